// Stand-in for the maker's Firebase tracker library: hands out the remote config with its
// defaults; crash logging is a setting only.
package com.bazooka.firebasetrackerlib;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class FirebaseUtils {
    private static FirebaseUtils instance;

    public static FirebaseUtils getInstance(Context context) {
        if (instance == null) instance = new FirebaseUtils();
        return instance;
    }

    public static void setLogCrashEnable(boolean enable) {
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isDevMode, HashMap<String, Object> defaults) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(defaults);
        return config;
    }
}
