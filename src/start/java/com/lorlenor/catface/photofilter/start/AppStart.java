/*
 * Walks the app's launch chain under Robolectric. It resolves the package's launcher intent,
 * builds each started activity with setup, and idles the main looper for two seconds so delayed
 * starts can fire. It then follows the next started intent until none is left. The last activity's
 * decor view is searched for tappable views and drawn into an ARGB bitmap, which is written as
 * PNG. AppTestRunner's constructor has already run StubServer.start, so the endpoint property is
 * set before the app loads.
 */
package com.lorlenor.catface.photofilter.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does: GlobalApplication, then the manifest's launcher activity,
 * until the menu shows. Prints the screens it passed and the menu's buttons, and saves the menu
 * screen as target/menu-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server stand-in: " + System.getProperty("server.endpoint"));
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends when nothing more was started or the intent has no explicit component. The
        // manifest must declare a launcher activity, otherwise screen is still null when the decor
        // view is read.
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws ClassCastException if the component named is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent keeps its extras, so each screen sees what the previous one sent.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getSimpleName());
            // Two seconds of Robolectric's clock, so a start posted with a delay, for example 1000
            // ms, fires before the next started activity is read.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // Only the oldest start per screen is followed; any later ones are left queued.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        printButtons(root);
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target folder is missing, FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/menu-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/menu-screen.png");
    }

    /**
     * Each view that reacts to a tap, by id, with the words it shows.
     */
    private static void printButtons(View view) {
        // An id is required because getResourceEntryName needs one, so clickable views without an
        // id are skipped. Touch listeners count as well as click listeners.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || shadowOf(view).getOnTouchListener() != null)) {
            System.out.println("button: " + view.getResources().getResourceEntryName(view.getId()) + " \"" + words(view).trim() + "\"");
        }
        if (view instanceof ViewGroup) {
            // Depth-first, parent before children, so buttons print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printButtons(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The words in a view, or beside it, for an icon.
     */
    private static String words(View view) {
        // A leaf such as an icon takes the text of its parent's whole subtree, which includes its
        // sibling labels.
        return text(view instanceof ViewGroup ? view : (View) view.getParent());
    }

    private static String text(View view) {
        // Each TextView, Buttons included, adds a leading space. Labels "Take" and "Photo" give "
        // Take Photo", which the caller's trim turns into "Take Photo".
        if (view instanceof TextView) return " " + ((TextView) view).getText();
        String text = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
