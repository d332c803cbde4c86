/*
 * Launches the splash screen and checks how the cross-promotion ad reaches AdManager. It comes
 * from the server on first launch, from the JSON cached in shared preferences when the stored
 * reload counter allows, and as null when offline. Every test reads the ad back through the
 * AdManager singleton and waits with await, since the lookups finish later than the launch. The
 * last test fires the daily alarm by hand. Its receiver posts a notification that reopens the
 * splash screen only when the last open is far enough back.
 */
package com.lorlenor.catface.photofilter;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bazooka.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.lorlenor.catface.photofilter.receiver.CheckOpenAppReceiver;
import com.lorlenor.catface.photofilter.ui.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashDataTest extends AppTest {
    /**
     * Name "Cached" and country VN differ from the server's ad, so finding them in AdManager
     * proves the cache was used.
     */
    private static final String CACHED_AD = "{\"name\":\"Cached\",\"local\":\"VN\"}";
    /**
     * 86,400,000 ms. The long literal keeps products such as 4 * DAY in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static Advertisement ad() {
        return AdManager.getInstance().getAdvertisement();
    }

    @Test
    public void firstLaunchOnlineHandsServerAdToAdManagerThenCachesItWithCountry() {
        launch();
        await(() -> ad() != null);
        assertTrue(ad().toString().contains("name=Video Maker"));
        // A first launch stores reload counter 1 alongside the ad.
        assertEquals(1, SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0));
        // Awaited on the ad itself: an earlier test's lookup still in flight may write the cache.
        await(() -> "US".equals(ad().getLocal()));
        // The cached JSON is read back with Gson to show it holds the server's ad and the country
        // US.
        Advertisement cached = new Gson().fromJson(SharePrefUtils.getString("CACHE_NAVIGATE_APP", ""), Advertisement.class);
        assertEquals("US", cached.getLocal());
        assertTrue(cached.toString().contains("name=Video Maker"));
    }

    @Test
    public void cachedAdWithSameCounterReachesAdManagerWithoutRequest() {
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", CACHED_AD);
        launch();
        await(() -> ad() != null);
        // Settles first so that any request still running would already have replaced the ad. VN
        // proves none did.
        settle();
        assertEquals("VN", ad().getLocal());
        assertTrue(ad().toString().contains("name=Cached"));
    }

    @Test
    public void changedCounterRequestsAdAgain() {
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", CACHED_AD);
        // Counter 2 differs from the 1 a launch writes, so the cached ad must give way to the
        // server's.
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", 2);
        launch();
        await(() -> ad() != null && ad().toString().contains("name=Video Maker"));
        assertEquals(1, SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0));
    }

    @Test
    public void offlineGivesAdManagerNullAndMenuAfter800ms() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoadingActivity splash = launch().get();
        // At 799 ms after creation nothing has started yet. At 800 ms the next screen has.
        idleUntil(splashCreated + 799);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(splashCreated + 800);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        settle();
        // Offline, AdManager is expected to end up with no ad at all.
        assertNull(ad());
    }

    @Test
    public void dailyCheckNotifiesUserAwayForThreeDaysAndTapOpensApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        // The check repeats once every DAY.
        assertEquals(DAY, alarm.getIntervalMs());
        assertEquals(CheckOpenAppReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - DAY);
        // Sends the alarm's PendingIntent as the alarm would, reaching CheckOpenAppReceiver.
        alarm.operation.send();
        settle();
        // An app last opened one day ago gets no notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - 4 * DAY);
        alarm.operation.send();
        settle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Four days away gets exactly one notification, and tapping it opens LoadingActivity.
        assertEquals(1, posted.size());
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
