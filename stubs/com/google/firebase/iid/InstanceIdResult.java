package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult (com.google.firebase:firebase-iid): this app
 * instance's id and push token.
 */
public final class InstanceIdResult {
    private final String id;
    private final String token;

    public InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return this.id;
    }

    public String getToken() {
        return this.token;
    }
}
