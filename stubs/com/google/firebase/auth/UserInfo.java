package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's UserInfo: what one sign-in provider knows of the user.
 */
public interface UserInfo {
    String getProviderId();

    String getEmail();
}
