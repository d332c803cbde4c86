package com.lorlenor.catface.photofilter.ui.statics;

import android.app.Activity;
import android.util.DisplayMetrics;

import mylibsutil.util.ExtraUtils;

/**
 * The screen size in pixels, read once by the splash; every screen sizes its views from it.
 */
public class SCREEN {
    public static int width;
    public static int height;

    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(activity);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }
}
