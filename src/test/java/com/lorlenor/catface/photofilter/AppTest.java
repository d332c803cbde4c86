package com.lorlenor.catface.photofilter;

import android.content.Intent;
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

/**
 * Helpers for the app's tests: the launch as the launcher does it, time, waits and taps.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * When the splash's onCreate ran: its delays count from here.
     */
    protected long splashCreated;

    protected LoadingActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launch).create();
        splashCreated = SystemClock.uptimeMillis();
        return controller.start().resume().visible().get();
    }

    protected static void idleUntil(long uptimeMillis) {
        ShadowLooper.idleMainLooper(uptimeMillis - SystemClock.uptimeMillis(), MILLISECONDS);
    }

    /**
     * Runs the main thread until the condition holds: for answers from the server stand-in and
     * background tasks.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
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
