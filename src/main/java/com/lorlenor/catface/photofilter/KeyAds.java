/*
 * Ad identifiers for AdMob and Facebook. ID_ADMOB follows the AdMob app-ID form with a '~'
 * separator, while the KEY_ADMOB_* values use the ad-unit form with a '/' separator, so the two
 * kinds are not interchangeable.
 */
package com.lorlenor.catface.photofilter;

public class KeyAds {

    public static final String ID_ADMOB = "ca-app-pub-0000000000000000~0000000000";

    public static final String KEY_ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000001";
    public static final String KEY_ADMOB_FULL_BANNER = "ca-app-pub-0000000000000000/0000000002";
    public static final String KEY_ADMOB_ADVANCED = "ca-app-pub-0000000000000000/0000000003";
    public static final String KEY_ADMOB_VIDEO_REWARDED = "ca-app-pub-0000000000000000/0000000004";

    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

}
