// Stand-in for Firebase Instance ID: a token made on this device, kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install's token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token, made once. */
    public String getToken() {
        return token;
    }
}
