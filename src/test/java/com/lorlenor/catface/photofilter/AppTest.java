package com.lorlenor.catface.photofilter;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorlenor.catface.photofilter.start.AppTestRunner;
import com.lorlenor.catface.photofilter.ui.activity.LoadingActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the app's tests: the launch as the launcher does it, time, waits and taps.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * When the splash's onCreate ran: its delays count from here.
     */
    protected long splashCreated;

    /**
     * The splash, created from the manifest's launcher intent. Nothing on the main thread has
     * run yet: the answers to its requests wait for idleUntil or await.
     */
    protected ActivityController<LoadingActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launch).create();
        splashCreated = SystemClock.uptimeMillis();
        return controller;
    }

    protected static void idleUntil(long uptimeMillis) {
        ShadowLooper.idleMainLooper(uptimeMillis - SystemClock.uptimeMillis(), MILLISECONDS);
    }

    /**
     * Runs the main thread until the condition holds: for answers from the server stand-in and
     * background tasks.
     */
    protected static void await(BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            // One task at a time: the condition may hold only until a later answer arrives.
            while (!main.isIdle()) {
                main.runOneTask();
                if (condition.getAsBoolean()) return;
            }
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("timed out");
    }

    /**
     * Lets requests in flight reach the main thread: for checking that something stays as it is.
     */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    /**
     * Real time, for other threads: SystemClock.sleep only moves Robolectric's clock.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger down and up on the view's centre.
     */
    protected static void tap(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
