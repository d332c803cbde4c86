/*
 * Splash screen that sets up the ad manager, refreshes the cached navigate advertisement and
 * schedules a recurring task, then opens MenuActivity after a short delay and closes itself.
 * loadDataNavigateAd chooses the advertisement source. With no cached JSON it requests the
 * advertisement from the web service, or sets none when offline. With a cache, checkFirebase
 * compares a remote config counter with the stored counter, refetching when they differ and
 * reading the cache otherwise. The navigation delay does not wait for ad loading, so the menu can
 * open before the advertisement is set.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.firebasetrackerlib.RemoteConfigUtils;
import com.bazooka.firebasetrackerlib.TimeoutUtils;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.AppUtils;
import com.lorlenor.catface.photofilter.FirebaseConstants;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import dg.admob.AdMobAd;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

import retrofit.Response;
import retrofit.Retrofit;

public class LoadingActivity extends BaseActivity {

    private static final String TAG = "LoadingActivity";

    private FirebaseUtils firebaseUtils;
    private TimeoutUtils timeoutUtils;
    /**
     * Set by the timeout runnable when it wins the race, so a later fetch callback ignores its
     * result.
     */
    private boolean timeout = false;
    /**
     * Set by the fetch callback when it runs first, so the timeout runnable skips its cache
     * fallback.
     */
    private boolean isCompleted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(LoadingActivity.this);

        // Runs before loading so the ad manager has its keys and show flags before any
        // advertisement is set on it.
        initAds();

        loadDataNavigateAd();

        if (L.isDEBUG()) AppUtils.genKeyHashFacebook(this);

        SCREEN.init(this);
        saveOpenApp();

        // Defaults to true, so a device with no stored value counts as a first open.
        final boolean isFirstOpenApp = SharePrefUtils.getBoolean("OPEN_FIRST_APP", true);
        // The menu opens after 1000 ms with a network connection and after 800 ms without one.
        int timeDelay = 1000;
        if (!UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this))
            timeDelay = 800;

        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                // Full dialog ads are requested only when this is 0 and it is not a first open; a
                // first open with 0 still passes false.
                int randomShowAds = UtilLib.getInstance().getRandomIndex(0, 2);
                if (randomShowAds == 0 && !isFirstOpenApp) {
                    nextMenuActivity(true);
                } else {
                    nextMenuActivity(false);
                }

            }
        }, timeDelay);
    }

    /**
     * Clears the ad manager and fills it with AdMob and Facebook keys and show flags; the key
     * branches follow the test flag set at the top of this method.
     */
    private void initAds() {
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);

        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();

        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER("YOUR_ADMOB_BANNER_ID");
            keyAdMobParameter.setKEY_ADMOB_FULL("YOUR_ADMOB_FULL_ID");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("YOUR_ADMOB_ADVANCED_ID");
        }

        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();


        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_FACEBOOK_BANNER_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_FACEBOOK_FULL_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_FACEBOOK_ADVANCED_ID");
        }

        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);

    }


    /**
     * The choice travels as a boolean extra, and finishing removes the splash from the back stack
     * so leaving the menu does not return here.
     */
    private void nextMenuActivity(boolean isShowFullDialogMyAds) {
        Intent menuActivity = new Intent(LoadingActivity.this, MenuActivity.class);
        menuActivity.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(menuActivity);
        finish();
    }


    public void saveOpenApp() {
        // Lưu thời gian mở app
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // Converts the hour setting to milliseconds, for example 6 hours gives 6 * 3600 * 1000 =
        // 21,600,000 ms.
        long interval = AppConst.HOUR_EVERY_CHECK_OPEN_APP_INTERVAL * 3600 * 1000;
        AppUtils.startTaskService(this, interval);
    }

    /**
     * Back is ignored, so the splash cannot be left before the delayed navigation fires.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void setCacheAd(String json) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_CACHE_NAVIGATE_APP, json);
    }

    private String getCacheAd() {
        return SharePrefUtils.getString(AppConst.SHARE_PREFS_CACHE_NAVIGATE_APP, "");
    }

    /**
     * Defaults to 1, matching the value stored when the advertisement is first fetched.
     */
    private int getLastCached() {
        return SharePrefUtils.getInt(AppConst.SHARF_RELOAD_NAVIGATE_AD, 1);
    }

    private void cachedReloadNavigateAd(int count) {
        SharePrefUtils.putInt(AppConst.SHARF_RELOAD_NAVIGATE_AD, count);
    }

    /**
     * Uses the cached JSON when present; otherwise it fetches online or clears the advertisement
     * offline. A parse that yields null also clears it through initAd.
     */
    private void loadDataFromCache() {
        String mJsonCached = getCacheAd();

        if (TextUtils.isEmpty(mJsonCached)) {

            if (UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this))
                requestNavigateAd();
            else {
                initAd(null);
            }

        } else {
            L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
            Advertisement adCached = new Gson().fromJson(mJsonCached, Advertisement.class);
            if (adCached != null)
                L.d(TAG, "LOCAL CACHED: " + adCached.getLocal());
            initAd(adCached);
        }
    }

    private void loadDataNavigateAd() {
        String mJsonCached = getCacheAd();
        if (TextUtils.isEmpty(mJsonCached)) {

            if (UtilLib.getInstance().haveNetworkConnection(LoadingActivity.this)) {
                // Records counter 1 for the first fetch, so a remote value of 1 on a later launch
                // is served from cache.
                cachedReloadNavigateAd(1);
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {
            checkFirebase();
        }
    }


    /**
     * Example: stored counter 1 and remote counter 3 stores 3 and refetches; next launch 3 equals
     * 3 and the cache is used. The counter is stored before the request finishes, so a failed
     * request still marks that value as seen.
     */
    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        final int lastCached = getLastCached();
        L.d(TAG, "LAST CHANGED: " + lastCached);
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(LoadingActivity.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // Whichever of this callback and the timeout runnable sets its flag first makes
                // the other skip its work.
                if (!timeout) {
                    isCompleted = true;
                    // Activation happens even for a failed fetch, so getLong below reads whatever
                    // values were activated.
                    frc.activateFetched();
                    if (task.isSuccessful()) {
                        // The remote value is read as a long and narrowed to int to compare with
                        // the stored counter.
                        final int navigateAdChanged = (int) frc.getLong(FirebaseConstants.FBASE_NAVIGATE_AD);
                        L.d(TAG, "TIMES CHANGED: " + navigateAdChanged);
                        if (navigateAdChanged != lastCached) {
                            L.d(TAG, ">> REQUEST NEW...");
                            cachedReloadNavigateAd(navigateAdChanged);
                            requestNavigateAd();
                        } else {
                            loadDataFromCache();
                        }

                    } else {
                        L.d(TAG, "Task UNSUCCESSFUL: ");
                        loadDataFromCache();
                    }
                }

            }
        });

        // Fall back to the cache if the remote config fetch does not complete in time
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompleted) {
                    timeout = true;
                    L.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else timeout = false;

            }
        });
    }


    /**
     * Writes the returned country into the advertisement and only then caches it as JSON, so the
     * cache always carries a country field. A failed lookup clears the advertisement that
     * requestNavigateAd had already set.
     */
    private void getCurrentCountryISO(final Advertisement ad) {
        getWebService().getLocalISO(System.getProperty("country.endpoint", "https://ipinfo.io/country")).enqueue(new retrofit.Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                L.d(TAG, "ISO: " + response.body());
                if (ad != null) {
                    ad.setLocal(response.body());
                    AdManager.getInstance().setAdvertisement(ad);
                    setCacheAd(new Gson().toJson(ad));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdManager.getInstance().setAdvertisement(null);
            }
        });
    }

    /**
     * On success the advertisement is set at once and the country lookup follows; the cache is
     * updated only by that lookup, so its failure leaves the previous cache as it was.
     */
    private void requestNavigateAd() {
        L.d(TAG, "requestNavigateAd...");
        getWebService().getNavigateAds(getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>() {
            @Override
            public void onSuccess(NetResponse<Advertisement> response) {
                final Advertisement ads = response.getData().getAdvertisement();
                L.d(TAG, "RESULT: " + ads.toString());
                initAd(ads);
                getCurrentCountryISO(ads);

            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "GET FAILED: " + error.getMessage());
                initAd(null);
            }
        });
    }


    /**
     * A null argument clears the manager's advertisement; a non-null one is logged before being
     * set.
     */
    private void initAd(Advertisement ads) {
        if (ads != null) {
            L.e(TAG, ads.toString());
        }
        AdManager.getInstance().setAdvertisement(ads);
    }
}
