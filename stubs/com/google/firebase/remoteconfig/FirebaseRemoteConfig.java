/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served. It
 * keeps the defaults it is given; there is no network here, so every fetch fails and nothing is
 * ever fetched to activate.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.d("RemoteConfig", "fetch, cache expiration " + cacheExpirationSeconds + " s: no network");
        return Tasks.forException(new Exception("The remote config server cannot be reached"));
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }
}
