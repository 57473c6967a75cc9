// Stand-in for firebase-sessions' FirebaseSessionsRegistrar: every served firebase-sessions needs
// firebase-common 20.3+ and firebase-components 17.1+, while this stack has 19.3.0 and 16.0.0.
// Its one component builds a FirebaseSessions for the app.
package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

public class FirebaseSessionsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // Registers only this component, without the library-version component that the real
        // registrar also adds.
        return Collections.singletonList(Component.builder(FirebaseSessions.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new FirebaseSessions(container.get(FirebaseApp.class)))
                .build());
    }
}
