/*
 * Copies the builder's provider id, scopes and parameters into public fields, unlike Firebase's
 * class, which keeps them internal and gives the id through getProviderId().
 */
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication's OAuthProvider: the provider id, scopes and custom
 * parameters of an OAuth sign-in.
 */
public final class OAuthProvider {
    public final String providerId;
    public final List<String> scopes;
    public final Map<String, String> customParameters;

    private OAuthProvider(Builder builder) {
        this.providerId = builder.providerId;
        this.scopes = new ArrayList<>(builder.scopes);
        this.customParameters = new HashMap<>(builder.customParameters);
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    /**
     * Collects the scopes and parameters of an OAuthProvider.
     */
    public static final class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();
        private final Map<String, String> customParameters = new HashMap<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public Builder addCustomParameter(String key, String value) {
            this.customParameters.put(key, value);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(this);
        }
    }
}
