/*
 * Singleton that seeds Firebase Remote Config defaults from a JSON object, then fetches remote
 * values and activates them once a fetch succeeds. Each top-level key of the JSON becomes one
 * default. A fetch outcome is only logged, and nothing is reported back to the caller.
 */
package com.kp.core;

import android.support.annotation.NonNull;

import com.android.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class RemoteConfigManager {

    private final static RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    private RemoteConfigManager() {
    }

    public void applyConfig(JSONObject config) {
        if (config != null) {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // A key whose value cannot be read is logged and skipped, leaving the other
                    // defaults in place.
                    map.put(key, config.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteConfig.setDefaults(map);
            // Fetched values are cached for 900 seconds (15 * 60) before a new fetch goes to the
            // network.
            long interval = 15 * 60;
            // In debug logging mode, developer mode is turned on and the interval becomes 0, so
            // every call fetches fresh values.
            if(Logger.isDebug()) {
                remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings
                        .Builder().setDeveloperModeEnabled(true).build());
                interval = 0;
            }
            try {
                remoteConfig.fetch(interval).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.log("RemoteConfig: fetch complete! ");
                            // Activation makes fetched values replace the defaults for later
                            // reads; without it the fetched values stay unused.
                            remoteConfig.activateFetched();
                        } else {
                            Logger.log("RemoteConfig: " + task.getException().getLocalizedMessage());
                        }
                    }
                });
            }catch (Throwable throwable){
                throwable.printStackTrace();
                Logger.log("RemoteConfig: " + throwable.getLocalizedMessage());
            }
        }
    }

}
