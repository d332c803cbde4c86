/*
 * Remote-config style keys, each built by prepending the FBASE_ROOT prefix, for example
 * "CAT_FACE_PHOTO_FILTER_REQUEST_LIST_PHOTO_FRAME". getDefaultValues maps every key declared here
 * to the Integer 1.
 */
package com.lorlenor.catface.photofilter;

import java.util.HashMap;

public class FirebaseConstants {

    public static final String FBASE_ROOT = "CAT_FACE_PHOTO_FILTER_";

    public static final String FBASE_PHOTO_FRAME = FBASE_ROOT + "REQUEST_LIST_PHOTO_FRAME";
    public static final String FBASE_LIST_BACKGROUND = FBASE_ROOT + "REQUEST_LIST_BACKGROUND";
    public static final String FBASE_MENU_LEFT = FBASE_ROOT + "REQUEST_LIST_APP_MENU_LEFT";
    public static final String FBASE_CHECK_UPDATE = FBASE_ROOT + "REQUEST_CHECK_UPDATE_APP";
    public static final String FBASE_MORE_APP_SUGGEST = FBASE_ROOT + "REQUEST_MORE_APP_SUGGEST";
    public static final String FBASE_MORE_APP_FULL = FBASE_ROOT + "REQUEST_MORE_APP_FULL";
    public static final String FBASE_LIST_STICKER = FBASE_ROOT + "REQUEST_LIST_STICKER";
    public static final String FBASE_NAVIGATE_AD = FBASE_ROOT + "REQUEST_NAVIGATE_AD";

    /**
     * Builds a new mutable map on each call, so one caller's edits never reach another caller. A
     * key added above needs its own put here to get a default.
     */
    public static HashMap<String, Object> getDefaultValues () {
        HashMap<String, Object> data = new HashMap<>();

        data.put(FBASE_PHOTO_FRAME, 1);
        data.put(FBASE_LIST_BACKGROUND, 1);
        data.put(FBASE_MENU_LEFT, 1);
        data.put(FBASE_CHECK_UPDATE, 1);
        data.put(FBASE_MORE_APP_SUGGEST, 1);
        data.put(FBASE_MORE_APP_FULL, 1);
        data.put(FBASE_LIST_STICKER, 1);
        data.put(FBASE_NAVIGATE_AD, 1);

        return data;
    }
}
