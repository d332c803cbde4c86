/*
 * Starts system photo picks for single, collage and frame editing, turns the picked content into
 * file paths and hands them to PhotoEditorActivity along with the chosen TypePhotoEditor. The
 * frame path takes two steps: a frame arrives as the PHOTO_FRAMES_SCREEN result, is held in
 * photoFramesSelected, and a single-photo pick follows. typePhotoEditor is the state that links a
 * pick's start to its result. Ad views are registered under two keys that onDestroy releases.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.libsticker.enums.SortTabIcon;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.CustomLayoutAdvanced;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.RequestCode;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

/**
 * The main menu. MenuNative wires its buttons; the picks they start come back here and open the
 * photo editor.
 */
public class MenuActivity extends BaseActivity {
    private static final String TAG = "MenuActivity";

    /**
     * Built from the creation time, so each instance gets its own ad key; the menu-left key adds a
     * suffix to it.
     */
    public final String keyManagerAdMain = "" + System.currentTimeMillis();
    private final String keyManagerAdMenuLeft = keyManagerAdMain + "_MENU_LEFT";

    private DrawerLayout drawerMenu;
    /**
     * What the next picked photo opens: set when a pick starts, read when it returns.
     */
    private TypePhotoEditor typePhotoEditor = TypePhotoEditor.PHOTO_EDITOR;
    /**
     * Kept from the frame result until the following photo pick returns and the editor opens.
     */
    private PhotoFrames photoFramesSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        drawerMenu = findViewById(R.id.drawerMenu);
        MenuNative.handlerMenuNative(this);

        AdManager.getInstance().createAdvancedAndAddView(this, (LinearLayout) findViewById(R.id.layoutAdMenuLeft),
                CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this),
                AdSizeAdvanced.HEIGHT_300DP, null, keyManagerAdMenuLeft);

        // The splash offers the full ad only from the second launch on.
        SharePrefUtils.putBoolean("OPEN_FIRST_APP", false);
        // Only a launch whose intent carries this flag as true shows the full ad dialog; a missing
        // extra reads false.
        if (getIntent().getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false)) {
            AdManager.getInstance().showFullDialogMyAds(this);
        }
    }

    public void nextPicImageForPhotoEditor(boolean isTattoo, SortTabIcon sortTabIcon) {
        pickPhotos(TypePhotoEditor.PHOTO_EDITOR, false);
    }

    public void nextPicListImageForPhotoCollage() {
        pickPhotos(TypePhotoEditor.PHOTO_COLLAGE, true);
    }

    /**
     * The type is stored before the picker opens because the result intent does not carry it.
     * EXTRA_ALLOW_MULTIPLE is only a request to the picker, so a collage can still come back with
     * one photo.
     */
    private void pickPhotos(TypePhotoEditor type, boolean multiple) {
        typePhotoEditor = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    public void openMyPhoto() {
        startActivity(new Intent(this, PhotoGalleryActivity.class));
    }

    public void toggleSlideMenu() {
        if (drawerMenu.isDrawerOpen(GravityCompat.START)) {
            drawerMenu.closeDrawer(GravityCompat.START);
        } else {
            drawerMenu.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data end here, leaving typePhotoEditor and the held
        // frame as they were.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            photoFramesSelected = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
            // A chosen frame starts the second step at once: one photo, opened in frame mode.
            pickPhotos(TypePhotoEditor.PHOTO_FRAME, false);
        } else if (requestCode == RequestCode.PICK_IMAGE) {
            ArrayList<Uri> uris = getPickedUris(data);
            // Only collages are capped; going over the cap shows a message and opens nothing, so
            // the user must pick again.
            if (typePhotoEditor == TypePhotoEditor.PHOTO_COLLAGE && uris.size() > AppConst.MAX_SIZE_SELECT_PHOTO) {
                T.show(getString(R.string.message_select_max_photo, AppConst.MAX_SIZE_SELECT_PHOTO));
                return;
            }
            openPhotoEditor(getPickedPaths(uris));
        }
    }

    private void openPhotoEditor(ArrayList<String> paths) {
        // Failed copies are already dropped, so fewer than MIN_SIZE_SELECT_PHOTO usable paths
        // opens nothing.
        if (paths.size() < AppConst.MIN_SIZE_SELECT_PHOTO) return;
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, typePhotoEditor);
        if (typePhotoEditor == TypePhotoEditor.PHOTO_COLLAGE) {
            intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, paths);
            // The grid style is the photo count: three photos send 3.
            intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, paths.size());
        } else {
            // Single and frame modes use only the first path, even if more came back.
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, paths.get(0));
            if (typePhotoEditor == TypePhotoEditor.PHOTO_FRAME) {
                intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, photoFramesSelected);
            }
        }
        startActivity(intent);
    }

    private ArrayList<Uri> getPickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-select result lists its photos in ClipData, and a single pick uses getData; a
        // result with neither gives an empty list.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * The picked photos as readable files: a file Uri gives its path, any other is copied into
     * TEMP_PHOTO, which a .nomedia keeps out of the media store.
     */
    private ArrayList<String> getPickedPaths(ArrayList<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            // The time plus the index keeps names apart for copies made within the same
            // millisecond, such as <time>_0.jpg and <time>_1.jpg.
            File file = new File(AppConst.TEMP_PHOTO, System.currentTimeMillis() + "_" + i + ".jpg");
            try {
                file.getParentFile().mkdirs();
                // The marker file sits beside the copies; createNewFile leaves an existing one
                // alone.
                new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).createNewFile();
                InputStream in = getContentResolver().openInputStream(uri);
                // A null stream skips this photo without adding a path.
                if (in == null) continue;
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                out.close();
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                // A failed copy is logged and left out, so the list can be shorter than the picks.
                L.e(TAG, "" + e.getMessage());
            }
        }
        return paths;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code opens the gallery, and only when the permission is granted; a
        // refusal does nothing here.
        if (requestCode == RequestCode.CODE_NEXT_MY_PHOTO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMyPhoto();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both ad keys this instance registered.
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
    }
}
