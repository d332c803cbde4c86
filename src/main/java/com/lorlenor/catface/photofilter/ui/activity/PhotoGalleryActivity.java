/*
 * Shows the photos saved in one fixed folder as a grid and opens a detail screen for the tapped
 * photo. onCreate binds the views, then either loads at once if read-storage permission is held or
 * asks for it; the permission callback loads on grant or shows one of two dialogs on denial.
 * Loading lists the folder on a worker thread and hands the result to the UI thread, which either
 * fills the grid or, if nothing is found, shows a message and closes the screen. A public static
 * flag makes onResume reload once and then clear it. An ad view is created under a per-instance
 * key and destroyed with that same key in onDestroy.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.AppUtils;
import com.lorlenor.catface.photofilter.CustomLayoutAdvanced;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.adapter.GalleryAdapter;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoGalleryActivity";
    @BindView(R.id.layoutAdMob)
    LinearLayout mLayoutAds;

    @BindView(R.id.text_action_bar_title)
    TextView textTitle;
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.btnHome)
    TextView btnHome;
    @BindView(R.id.grid_gallery_photo)
    GridView gridPhoto;

    @BindView(R.id.line)
    View line;


    /**
     * Backs the grid adapter and is also sent whole to the detail screen; it stays null until a
     * load finds at least one file.
     */
    private List<File> mPhotoFiles;
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    /**
     * Taken from the clock when the activity is constructed; the same key is used to create the ad
     * and to destroy it.
     */
    public final String keyManagerAd = "" + System.currentTimeMillis();
    /**
     * Static, so any class can set it and every gallery instance sees it; onResume clears it after
     * starting a reload.
     */
    public static boolean FILE_CHANGED = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_gallery);
        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);
        btnHome.setVisibility(View.GONE);
        // line thickness scaled to the screen width
        float h = ((float) SCREEN.width) * 5 / 720;
        // The cast truncates: a 1080-px-wide screen gives 1080*5/720 = 7.5, so 7 px; a 720-px
        // screen gives 5 px.
        line.getLayoutParams().height = (int) h;
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        // Without the permission nothing loads here; loading then waits for
        // onRequestPermissionsResult.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        AdManager.getInstance().createAdvancedAndAddView(PhotoGalleryActivity.this, mLayoutAds, CustomLayoutAdvanced.getAdMobView100dp(PhotoGalleryActivity.this),
                CustomLayoutAdvanced.getFacebookView100dp(PhotoGalleryActivity.this), AdSizeAdvanced.HEIGHT_100DP, null, keyManagerAd);

    }

    private void requestPermission() {
        AppUtils.requestPermission(PhotoGalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            // Re-checks the permission instead of reading grantResults.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                L.e(TAG, "Click button REMEMBER DENIED");
                AppUtils.showRememberDialog(PhotoGalleryActivity.this);
            } else {
                // Plain denial: the dialog's button calls requestPermission again, which can
                // repeat this callback.
                showDenyDialog();
                L.e(TAG, "DENIED");
            }

        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(PhotoGalleryActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void reloadPhoto() {
        // Only exceptions raised while starting the worker reach this catch; exceptions thrown
        // later on the worker or UI thread do not.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        if (FILE_CHANGED) {
            // The reload runs asynchronously, so the flag is cleared before the new list is in
            // place.
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Disk listing runs off the UI thread.
                final File[] files = getListImageFromSDCard();

                // Adapter and view changes must happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing folder (null) and an empty folder both end the activity.
                        if (files != null && files.length > 0) {
                            // Copied into an ArrayList, which is Serializable; gotoPhotoDetail
                            // relies on this for its cast.
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            GalleryAdapter adapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                            gridPhoto.setAdapter(adapter);
                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the folder does not exist or cannot be listed, otherwise only names ending
     * with an accepted extension. Case-sensitive.
     */
    private File[] getListImageFromSDCard() {
        File f = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        if (f.exists()) {
            File[] list = f.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    boolean isValid = false;
                    // A name is accepted by the first extension it ends with; a name with no match
                    // is rejected.
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(ext)) {
                            isValid = true;
                            break;
                        }
                    }
                    return isValid;
                }
            });

            // Arrays.asList is a view backed by the array, so reversing it reverses the returned
            // array in place.
            if (list != null) Collections.reverse(Arrays.asList(list));
            return list;
        }
        return null;
    }

    @OnClick({R.id.image_back})
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter's getItem returning a File.
        File fi = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(fi.getAbsolutePath());
    }

    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConst.BUNDLE_KEY_IMAGE_SELECTED, imagePathSelected);
        // Sends the whole list along with the chosen path.
        bundle.putSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO, (Serializable) mPhotoFiles);
        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the key that created the ad in onCreate.
        AdManager.getInstance().destroy(keyManagerAd);
    }
}
