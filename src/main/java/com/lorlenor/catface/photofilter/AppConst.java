/*
 * Central static configuration for the app: storage paths, server URL templates, Intent bundle
 * keys, shared-preference keys, font pack settings and a collage colour palette. Many values are
 * joined from others while the class initializes, so they take the value their source had at that
 * moment. For example, TEMP_PHOTO copies PATH_FILE_SAVE_PHOTO when the class loads, and
 * reassigning the non-final PATH_FILE_SAVE_PHOTO later does not move TEMP_PHOTO, FOLDER_SAVE_ZIP
 * or FOLDER_SAVE_FONT_EXTRACT. Values built on BuildConfig.SERVER_ENDPOINT come from a system
 * property, so they are not compile-time constants and are fixed only when this class loads.
 */
package com.lorlenor.catface.photofilter;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    // Setting by Developer ==================================
    public static String NAME_STORE = "SAMPLE+DEV";
    /**
     * The endpoint is joined with no separator, so it must end with a slash; its default does,
     * giving that endpoint followed by "App".
     */
    public static final String LINK_ROOT_APP = BuildConfig.SERVER_ENDPOINT + "App";
    public static String NAME_STORE_VIDEO_MAKER = "com.editorchoice.videomakerfree";
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_CatFacePhotoFilter/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    /**
     * Arrays.asList returns a fixed-size list, so final stops reassignment but set() can still
     * replace an entry, while add() or remove() throws.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    // END Setting by Developer ==============================


    // ===== BACKGROUND COLOR COLLAGE =====//
    public static final int BACKGROUND_COLOR_DEFAULT_OF_COLLAGE = Color.WHITE;

    public static final String DOMAIN_IP = BuildConfig.SERVER_ENDPOINT;
    /**
     * A package name is appended directly after "id=", for example NAME_STORE_VIDEO_MAKER, to form
     * that package's store page.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    //================================== POTRAIT START ==============================//

    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    /**
     * Together with MIN_SIZE_SELECT_PHOTO, these bound how many photos one selection may hold: 1
     * to 9.
     */
    public static final int MAX_SIZE_SELECT_PHOTO = 9;

    public static final int COLUMNS_STATUS = 3;
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final int COLUMNS_GRID_FRAME = 3;

    //================================== POTRAIT END ==============================//

    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String DOT = ".";

    /**
     * Resolves to "mnt/sdcard/Pictures_CatFacePhotoFilter/.IMG/", a dot-prefixed subfolder of the
     * photo save path.
     */
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * NO_MEDIA is declared further down, but the forward reference works because it is a
     * compile-time String constant inlined here. The result is ".../.IMG/.nomedia", the marker
     * file that makes Android's media scanner skip the folder.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + AppConst.NO_MEDIA;
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + AppConst.NO_MEDIA;

    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    /**
     * String.format template taking a folder name and an integer index; ("X", 3) yields
     * ".../.IMG/Frames/X/.image_3.png".
     */
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";


    // DEFAULT IMAGE
    public static final String ASSETS = "file:///android_asset";

    public static final String NO_MEDIA = ".nomedia";
    public static final int DEFAULT_FILTER_ALPHA = 25;
    public static final String FORMAT_LAYOUT = ".png";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final int DELAY_RELOAD_ADS = 5000;

    public static String[] STICKER_COLOR = {"#f5f5f5", "#e7e7e7"};

    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String FOLDER_FILTER = "/Filter/";
    public static final String FORMAT_FILTER = ".jpg";


    /**
     * Resolves to the "sticker/" folder under the asset URI prefix and keeps the trailing slash,
     * so file names are appended directly.
     */
    public static final String ASSETS_TICKET = ASSETS + "/sticker/";

    /**
     * These three paths are relative to the server root and carry no DOMAIN_IP prefix, unlike
     * URL_TO_PHOTO_FRAMES below, so they form a full address only when joined with an endpoint.
     */
    public static final String URL_LIST_BACKGROUND = "App/PhotoEditor/Background/ListPhotoBackground.php";
    public static final String URL_PHOTO_FRAMES = "App/PhotoEditor/PhotoFrames/CatFacePhotoFilter_V4_SAMPLEDEV_PhotoFrames.php";
    public static final String URL_STICKER = "App/PhotoEditor/Stickers/CatFacePhotoFilter_SAMPLEDEV_Stickers.php";

    public static final String URL_TO_PHOTO_FRAMES = DOMAIN_IP + "App/PhotoEditor/PhotoFrames";

    /**
     * Both templates take a category folder (%s) and a frame number (%d); ("A", 2) gives
     * ".../PhotoFrames/A/Thumb/frame2.png" for the thumbnail and ".../PhotoFrames/A/frame2.png"
     * for the full image.
     */
    public static final String URL_PHOTO_FRAME_THUMB = URL_TO_PHOTO_FRAMES + "/%s/Thumb/frame%d.png";
    public static final String URL_PHOTO_FRAME_IMAGE = URL_TO_PHOTO_FRAMES + "/%s/frame%d.png";

    public static final int FRAME_COVER_HEIGHT = 181;

    /**
     * %s receives the whole icon file name, extension included; the category icon base below ends
     * with a slash for a name to be appended.
     */
    public static final String URL_TAB_STICKER_ICON = DOMAIN_IP + "App/PhotoEditor/Stickers/Sticker_Icon/%s";
    public static final String URL_TO_CATEGORY_ICON = DOMAIN_IP + "App/PhotoEditor/PhotoFrames/Category_Icon/";

    public static final int INDEX_ADS_CATEGORY_FRAME = 2;

    public static final String URL_TO_PHOTO_EFFECTS = DOMAIN_IP + "App/PhotoEditor/Effects";
    /**
     * %s receives only the effect name, because ".png" is already fixed in the template.
     */
    public static final String URL_EFFECT_THUMB = DOMAIN_IP + "App/PhotoEditor/Effects/Thumb/BestPhotoEditor/%s.png";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";

    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";

    /**
     * Some key values differ from their constant names, for example "LIST_PHOTO" and
     * "BUNDLE_KEY_FRAME_PATH". The sender and receiver must use the same constant, and values must
     * not collide within one bundle.
     */
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    /**
     * These strings are stored preference keys, so changing a value orphans data already saved
     * under the old key.
     */
    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_RELOAD_PHOTO_FRAME = "RELOAD_PHOTO_FRAME";
    public static final String SHARF_CACHE_BACKGROUND = "CACHE_LIST_BACKGROUND";
    public static final String SHARF_RELOAD_LIST_BACKGROUND = "RELOAD_LIST_BACKGROUND";
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";

    public static final String SHARE_PREFS_TUT_ZOOM_DONE = "TUT_ZOOM_DONE";
    public static final String SHARE_PREFS_FONT_PACK1 = "FONT_PACK_ONE";
    public static final String SHARE_PREFS_FONT_PACK2 = "FONT_PACK_TWO";
    public static final String SHARE_PREFS_FONT_PACK3 = "FONT_PACK_THREE";
    public static final String SHARE_PREFS_EFFECTS_LOCK = "EFFECTS_LOCK";
    public static final String SHARE_PREFS_RATE_APP = "RATE_APP_CACHED";
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARE_PREFS_FIRST_SHOW_RATE = "FIRST_SHOW_RATE";
    public static final String SHARE_PREFS_FONT_PACK1_UNLOCK = "PACK1_UNLOCK";
    public static final String SHARE_PREFS_FONT_PACK2_UNLOCK = "PACK2_UNLOCK";
    public static final String SHARE_PREFS_FONT_PACK3_UNLOCK = "PACK3_UNLOCK";

    /**
     * Each pack file name, its hash string and its SHARE_PREFS_FONT_PACKn keys pair up by the
     * number in their names.
     */
    public static final String FONT_PACK1 = "Pack1.zip";
    public static final String FONT_PACK2 = "Pack2.zip";
    public static final String FONT_PACK3 = "Pack3.zip";
    /**
     * Built as ".../Pictures_CatFacePhotoFilter/.Pack" with no trailing slash, so callers must add
     * the separator before a file name.
     */
    public static final String FOLDER_SAVE_ZIP = PATH_FILE_SAVE_PHOTO + ".Pack";
    public static final String FOLDER_SAVE_FONT_EXTRACT = PATH_FILE_SAVE_PHOTO + ".Fonts";
    public static final String FONT_PACK1_HASH = "28079E2992E6C217FEAF8BD72D014C0C";
    public static final String FONT_PACK2_HASH = "A65E33C196576405FE797C75F2E613D6";
    public static final String FONT_PACK3_HASH = "FBAEF0B70B858F8370C1809AA19B3B40";
    /**
     * The font base address is written out literally rather than derived from SERVER_ENDPOINT, so
     * the server.endpoint property does not redirect font downloads.
     */
    public static final String FONT_PATH = "http://203.0.113.10/App/PhotoEditor/Fonts/CatFace/";
    public static final int COUNT_DEFAULT_ASSETS_FONT = 10;

    public static final int PUSH_NO_LONGER_USER_DAY = 3; // Day
    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 24; // hour

    /**
     * Entries are six-digit RGB hex strings with no leading '#'. Index 0 holds "header" instead of
     * a colour, so actual colours start at index 1.
     */
    public static final String COLLAGE_COLOR_BKG[] = {"header", "FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121",
            "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17", "FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",
            "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C", "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717",
            "DCEDC8", "AED581", "8BC34A", "689F38", "33691E", "C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20",
            "B2DFDB", "4DB6AC", "009688", "00796B", "004D40", "B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064",
            "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1", "C5CAE9", "7986CB", "3F51B5", "303F9F", "1A237E",
            "D1C4E9", "9575CD", "673AB7", "512DA8", "311B92", "E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C",
            "F8BBD0", "F06292", "E91E63", "C2185B", "880E4F",
    };

    /* Analytics */
    public static final String ANALYTICS_TRACKING_ID = "UA-XXXXXXXX-X";
}
