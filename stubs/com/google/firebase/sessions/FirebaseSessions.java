// Stand-in for firebase-sessions' FirebaseSessions (see FirebaseSessionsRegistrar): it only holds
// the app it was made for; no session events are sent.
package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;

public class FirebaseSessions {
    public final FirebaseApp app;

    public FirebaseSessions(FirebaseApp app) {
        this.app = app;
    }
}
