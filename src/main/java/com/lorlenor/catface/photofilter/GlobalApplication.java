/*
 * Process-wide startup: onCreate initializes logging and utilities, configures the network library
 * with the build's endpoint and mode, and starts the tracker and Firebase crash logging.
 * attachBaseContext runs before onCreate, which is why MultiDex is installed there.
 */
package com.lorlenor.catface.photofilter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        L.setDEBUG(BuildConfig.DEBUG);
        L.e("RUN", GlobalApplication.class.getSimpleName());

        // Util init
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());

        // Express Util init
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, BuildConfig.DEV_MODE);
        AppUtils.getDefaultTracker(this);
        FirebaseUtils.getInstance(getApplicationContext());
        FirebaseUtils.setLogCrashEnable(true);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any class they contain is loaded, which must happen
        // before onCreate runs.
        MultiDex.install(this);
    }

}
