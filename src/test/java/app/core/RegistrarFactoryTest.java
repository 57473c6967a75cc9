/*
 * Checks that each RegistrarFactory constant builds the Firebase component of its kind from a
 * component container. The container gives out only the FirebaseApp, so each factory must manage
 * with that one dependency. The sessions component must keep the very same app instance it was
 * given.
 */
package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.sessions.FirebaseSessions;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrarFactoryTest {
    /** Gives the app and nothing else. */
    private static ComponentContainer containerOf(FirebaseApp app) {
        // get returns null for any type but FirebaseApp; providers call get only when asked, and
        // every set is empty.
        return new ComponentContainer() {
            public <T> T get(Class<T> type) {
                return type == FirebaseApp.class ? type.cast(app) : null;
            }

            public <T> Provider<T> getProvider(Class<T> type) {
                return () -> get(type);
            }

            public <T> Set<T> setOf(Class<T> type) {
                return Set.of();
            }

            public <T> Provider<Set<T>> setOfProvider(Class<T> type) {
                return Set::of;
            }
        };
    }

    @Test
    public void eachKindBuildsItsRegistrarsComponent() {
        // The options hold only an application id, an API key and a project id, enough for
        // initializeApp to accept them.
        FirebaseApp app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key")
                        .setProjectId("project").build());
        ComponentContainer container = containerOf(app);

        assertTrue(RegistrarFactory.INSTALLATIONS.create(container) instanceof FirebaseInstallations);
        // The sessions component keeps the app it got from the container, not a copy.
        assertSame(app, ((FirebaseSessions) RegistrarFactory.SESSIONS.create(container)).app);
    }
}
