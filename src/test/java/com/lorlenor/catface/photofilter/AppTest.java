package com.lorlenor.catface.photofilter;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorlenor.catface.photofilter.start.AppTestRunner;
import com.lorlenor.catface.photofilter.ui.activity.LoadingActivity;
import com.lorlenor.catface.photofilter.ui.activity.MenuActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /**
     * The menu, as the splash opens it.
     */
    protected MenuActivity openMenu() {
        LoadingActivity splash = launch().start().resume().visible().get();
        idleUntil(splashCreated + 1000);
        return Robolectric.buildActivity(MenuActivity.class, next(splash).intent).setup().get();
    }

    /**
     * A photo in the app's save folder, or in any folder: a small JPEG of one colour.
     */
    protected static File photo(String folder, String name, int color) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The app writes under the relative folder mnt/ (AppConst.PATH_FILE_SAVE_PHOTO).
     */
    @After
    public void deleteAppFiles() {
        delete(new File("mnt"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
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
     * Half a second of screen frames: drawing runs the views' scroll animations.
     */
    protected static void showFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
            root.draw(canvas);
        }
    }

    /**
     * The next screen the activity started, with its request code.
     */
    protected static ShadowActivity.IntentForResult next(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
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
