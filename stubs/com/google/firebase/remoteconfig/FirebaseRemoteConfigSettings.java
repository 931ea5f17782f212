/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served. It
 * keeps the defaults it is given; there is no network here, so every fetch fails and nothing is
 * ever fetched to activate.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled);
        }
    }
}
