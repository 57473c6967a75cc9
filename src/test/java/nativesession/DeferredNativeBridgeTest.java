/*
 * Checks that DeferredNativeBridge answers as a not-ready bridge with a no-op session until its
 * PendingDeferred is given a component. It then replays the opens it queued and forwards later
 * calls straight through. A simple NativeBridge records each open as one string so the test can
 * see the exact arguments that reached it.
 */
package nativesession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import events.PendingDeferred;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import va.SessionOptions;

@RunWith(RobolectricTestRunner.class)
public class DeferredNativeBridgeTest {
    /** A native component that is ready and has every session it opened. */
    static final class NativeComponent implements NativeBridge {
        /**
         * Each entry is "id path startedAt", for example "s1 /sessions/s1 100".
         */
        final List<String> opened = new ArrayList<>();
        final NativeSessionData session = new NativeSessionData() {
        };

        public NativeSessionData getSession(String id) {
            // The same object is returned for every id, so the test can check identity.
            return session;
        }

        public boolean hasSession(String id) {
            // Matching on the id plus a space keeps "s1" from matching an entry for "s10".
            return opened.stream().anyMatch(open -> open.startsWith(id + " "));
        }

        public void openSession(String id, String path, long startedAt, SessionOptions options) {
            opened.add(id + " " + path + " " + startedAt);
        }

        public boolean isReady() {
            return true;
        }
    }

    @Test
    public void queuesOpensUntilTheComponentArrives() {
        PendingDeferred<NativeBridge> deferred = new PendingDeferred<>();
        DeferredNativeBridge bridge = new DeferredNativeBridge(deferred);
        NativeComponent component = new NativeComponent();

        bridge.openSession("s1", "/sessions/s1", 100L, new SessionOptions());
        assertFalse(bridge.isReady());
        assertFalse(bridge.hasSession("s1"));
        assertSame(DeferredNativeBridge.noopSession, bridge.getSession("s1"));
        assertTrue(component.opened.isEmpty());

        // Setting the deferred replays the queued open with its original arguments.
        deferred.set(() -> component);

        assertEquals(List.of("s1 /sessions/s1 100"), component.opened);
        assertTrue(bridge.isReady());
        assertTrue(bridge.hasSession("s1"));
        assertSame(component.session, bridge.getSession("s1"));

        bridge.openSession("s2", "/sessions/s2", 200L, new SessionOptions());
        // Once the component is set, opens go straight to it without queuing.
        assertEquals(2, component.opened.size());
    }
}
