/*
 * Checks when ResultListener completes its task with the installation id. An entry counts as final
 * once its id is generated, whether it is unregistered, registered or carries an error; an entry
 * with no generated id leaves the task open, and onError returns false.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.installations.local.PersistedInstallationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.InstallationEntry;
import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class ResultListenerTest {
    private static final PersistedInstallationEntry EMPTY = PersistedInstallationEntry.INSTANCE;

    /**
     * accept reports whether it is done; the assertion ties that answer to the task's completion,
     * so the listener completes the task exactly when it says it is done.
     */
    private static String idOnceReached(PersistedInstallationEntry entry) {
        ResultSource<String> sink = new ResultSource<>();
        boolean done = new ResultListener(sink).accept(new InstallationEntry(entry));
        assertEquals(done, sink.getTask().isComplete());
        return done ? sink.getTask().getResult() : null;
    }

    @Test
    public void completesWithTheIdOnceTheEntryIsFinal() {
        assertEquals("fid", idOnceReached(EMPTY.withUnregisteredFid("fid")));
        assertEquals("fid", idOnceReached(EMPTY.withRegisteredFid("fid", "refresh", 1, "token", 60)));
        // An entry carrying an error still completes with its id.
        assertEquals("fid", idOnceReached(EMPTY.withUnregisteredFid("fid").withFisError("failed")));
    }

    @Test
    public void waitsWhileTheIdIsNotGenerated() {
        assertEquals(null, idOnceReached(EMPTY.withNoGeneratedFid()));
        // onError always returns false for a fresh listener.
        assertFalse(new ResultListener(new ResultSource<>()).onError(new Exception()));
    }

}
