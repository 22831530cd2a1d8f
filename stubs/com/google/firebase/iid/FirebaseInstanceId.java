package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

import tasks.PendingTask;
import tasks.PendingTaskImpl;

/**
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid, not on this build's
 * class path): gives this app instance an id and a push token. No push service is reached: the id
 * is made once per process, and the token is made from it (and the sender id), so the code that
 * registers the token with the cloud account can run.
 */
public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Completes with an InstanceIdResult for the default sender.
     */
    public PendingTask getInstanceId() {
        return PendingTaskImpl.forResult(new InstanceIdResult(this.id, this.makeToken("default", "FCM")));
    }

    /**
     * Declares IOException as the real call does (it may reach the network); this one never
     * throws.
     */
    public String getToken(String senderId, String scope) throws IOException {
        return this.makeToken(senderId, scope);
    }

    /**
     * Revokes the token of senderId and scope. No push service is reached, so nothing is revoked:
     * the next getToken gives the same token again. Declares IOException as the real call does.
     */
    public void deleteToken(String senderId, String scope) throws IOException {
    }

    private String makeToken(String senderId, String scope) {
        return "local-" + scope + "-" + senderId + "-" + this.id;
    }
}
