/*
 * Launches the app through AppTest.launch and checks the splash: a full-screen window, back
 * ignored, nothing started at 999 ms, then MenuActivity started exactly 1000 ms after onCreate
 * with the full-ad flag false, and the splash finishing.
 */
package com.lorlenor.catface.photofilter;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.lorlenor.catface.photofilter.ui.activity.LoadingActivity;
import com.lorlenor.catface.photofilter.ui.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void launcherShowsSplashThenMenuAfterOneSecond() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApplication);
        LoadingActivity splash = launch().start().resume().visible().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        splash.onBackPressed();
        // Back on the splash is ignored, so it keeps running until its timer fires.
        assertFalse(splash.isFinishing());
        // Advances Robolectric's clock to one millisecond before the start is due.
        idleUntil(splashCreated + 999);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleUntil(splashCreated + 1000);
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // No full ad on the first launch.
        assertFalse(menu.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(splash.isFinishing());
    }
}
