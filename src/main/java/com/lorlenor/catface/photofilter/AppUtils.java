/*
 * Static helpers used across the app: a lazily built analytics tracker, runtime-permission checks
 * and requests with the two dialogs that follow a refusal, a language test, logging of the signing
 * key hash, and the repeating alarm that fires CheckOpenAppReceiver. Only the tracker keeps state
 * between calls; every other method acts on the context or activity it is given.
 */
package com.lorlenor.catface.photofilter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorlenor.catface.photofilter.receiver.CheckOpenAppReceiver;

import java.security.MessageDigest;
import java.util.Locale;

import mylibsutil.util.L;

public class AppUtils {

    /**
     * Shared by all callers once built; getDefaultTracker creates it on first use and never resets
     * it.
     */
    private static Tracker tracker;

    /**
     * Synchronized so two first calls at once cannot both see null and build two trackers.
     */
    public static synchronized Tracker getDefaultTracker(Application application) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(application).newTracker(AppConst.ANALYTICS_TRACKING_ID);
        }
        return tracker;
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Tells why the permission is needed; the button runs onAllow, which asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onAllow) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_needed)
                .setPositiveButton(R.string.text_button_allow, onAllow)
                .show();
    }

    /**
     * The permission was refused for good: only the app's system settings page can grant it now.
     */
    public static void showRememberDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_refused)
                .setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.text_button_no, null)
                .show();
    }

    /**
     * Compares only the language part of the default locale, so Vietnamese with any region counts.
     */
    public static boolean isLocaleVn() {
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Logs the key hash that Facebook asks for: the base64 SHA of each of the app's signatures.
     */
    public static void genKeyHashFacebook(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature, so one hash never mixes into the next; the
                // Java provider name SHA means SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the string with a line break, which the log shows after the
                // hash.
                L.e("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            // Any failure, such as a missing package or digest algorithm, is only logged; the
            // empty-string prefix keeps a null message printable.
            L.e("KeyHash", "" + e.getMessage());
        }
    }

    /**
     * Schedules CheckOpenAppReceiver every interval milliseconds, replacing any earlier schedule.
     */
    public static void startTaskService(Context context, long interval) {
        // The same component, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent
        // on each call, which is why a new setRepeating call takes the place of the old alarm.
        Intent intent = new Intent(context, CheckOpenAppReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device, and the first run comes one interval from now: with a day's
        // worth of milliseconds, the first check is a day after this call. Repeating alarms are
        // inexact on recent Android versions.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
    }
}
