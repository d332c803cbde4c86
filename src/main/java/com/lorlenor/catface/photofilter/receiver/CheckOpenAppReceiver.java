/*
 * Runs on each alarm tick, compares the stored last-open time with now, and either returns quietly
 * or posts a single reminder notification that opens LoadingActivity.
 */
package com.lorlenor.catface.photofilter.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.activity.LoadingActivity;

import mylibsutil.util.SharePrefUtils;

/**
 * The check that AppUtils.startTaskService schedules: a user who has not opened the app for
 * PUSH_NO_LONGER_USER_DAY days gets a notification whose tap opens the app.
 */
public class CheckOpenAppReceiver extends BroadcastReceiver {
    /**
     * Created on Android O and later just before posting; the app name is its visible label.
     */
    private static final String CHANNEL_ID = "REMINDER";
    /**
     * A fixed id, so a later reminder replaces one still in the tray rather than stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final long DAY = 24 * 3600 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no stored time, the default is now, so the gap is zero and nothing is posted until
        // a last-open time has been saved.
        long lastOpenApp = SharePrefUtils.getLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // The gap must reach the full span: with a three-day setting, a last open 72 hours ago
        // posts, and one 71 hours ago returns here.
        if (System.currentTimeMillis() - lastOpenApp < AppConst.PUSH_NO_LONGER_USER_DAY * DAY) return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK because the start comes from a receiver, outside any activity.
        Intent open = new Intent(context, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_come_back_title))
                .setContentText(context.getString(R.string.notification_come_back_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
