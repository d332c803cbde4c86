/*
 * Shows the photo files passed in the intent as a swipeable full-screen pager that opens on the
 * selected file. A toolbar lets the user go back, edit, share, delete or set the current photo as
 * wallpaper, and a 100dp native ad sits in the footer. showListPhoto builds the pager only once
 * READ_EXTERNAL_STORAGE is granted; otherwise it asks for the permission, and
 * onRequestPermissionsResult either retries or shows a dialog. mPhotoFiles is shared by the
 * activity and the adapter: deleting a photo removes it from that list and rebuilds the pager. The
 * ad is created and destroyed under this instance's keyManagerAd.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.AppUtils;
import com.lorlenor.catface.photofilter.CustomLayoutAdvanced;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;
import com.lorlenor.catface.photofilter.ui.fragment.BaseFragment;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "PhotoDetailActivity";
    /**
     * Request code used both when asking for storage permission and to match the answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;
    @BindView(R.id.pager_photo)
    ViewPager mPager;
    @BindView(R.id.image_back_gallery)
    ImageView mImageBack;
    @BindView(R.id.image_edit_photo)
    ImageView mImageEdit;
    @BindView(R.id.image_share_photo)
    ImageView mImageShare;
    @BindView(R.id.image_set_wallpaper)
    ImageView mImageSetWallpaper;
    @BindView(R.id.image_delete_photo)
    ImageView mImageDelete;
    @BindView(R.id.layoutAdMob)
    LinearLayout mLayoutAds;
    @BindView(R.id.btnDeletePhotoDetail)
    LinearLayout btnDeletePhotoDetail;
    @BindView(R.id.btnSharePhotoDetail)
    LinearLayout btnSharePhotoDetail;
    @BindView(R.id.btnWallpaperPhotoDetail)
    LinearLayout btnWallpaperPhotoDetail;
    @BindView(R.id.line)
    View line;
    private static final int FOOTER_ORIGIN_HEIGHT = 178;
    /**
     * Icon size in pixels on a 720x1280 reference screen; resizeToolAction scales it to the real
     * screen.
     */
    private final int ICON_ORIGIN_WIDTH = 83;
    private final int ICON_ORIGIN_HEIGHT = 77;
    /**
     * Pager index shown when the pager is built; stays 0 if the selected path is not in the list,
     * and is reset to 0 after each delete.
     */
    private int mInitialPosition = 0;
    private ListImageAdapter mAdapter;
    /**
     * Read live by ListImageAdapter, so removing an entry here changes the pager's page count.
     */
    private List<File> mPhotoFiles;

    /**
     * Creation time as a string, distinct per instance, so AdManager can keep this screen's ads
     * apart and onDestroy releases only them.
     */
    public final String keyManagerAd = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);

        resizeToolAction();
        Bundle mBundle = getIntent().getExtras();
        String mImgSelectedPath = mBundle.getString(AppConst.BUNDLE_KEY_IMAGE_SELECTED);
        // Unchecked cast: the extra must hold a List<File>.
        mPhotoFiles = (List<File>) mBundle.getSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO);

        // get initial position
        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            // Linear search for the first file whose absolute path equals the selected path; with
            // files a, b, c and c selected, the pager opens at index 2.
            for (int i = 0, size = mPhotoFiles.size(); i < size; i++) {
                String mPath = mPhotoFiles.get(i).getAbsolutePath();
                if (mPath.equals(mImgSelectedPath)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }
            // Without a list no pager is built, and onClick then ignores every toolbar action
            // except back.
            showListPhoto();
        }
        NativeAppInstallAdView adViewAdMob = CustomLayoutAdvanced.getAdMobView100dp(this);
        RelativeLayout adViewFacebook = CustomLayoutAdvanced.getFacebookView100dp(this);
        int color = ExtraUtils.getColor(this, R.color.color_bkg_bottom_photo);
        // Both ad layouts get the footer colour before AdManager receives them. The declared types
        // require mainView to be a LinearLayout in the AdMob view and a RelativeLayout in the
        // Facebook view.
        LinearLayout mainViewAdMob = adViewAdMob.findViewById(R.id.mainView);
        mainViewAdMob.setBackgroundColor(color);
        RelativeLayout mainViewFacebook = adViewFacebook.findViewById(R.id.mainView);
        mainViewFacebook.setBackgroundColor(color);

        AdManager.getInstance().createAdvancedAndAddView(this, mLayoutAds, adViewAdMob, adViewFacebook, AdSizeAdvanced.HEIGHT_100DP, null, keyManagerAd);
    }

    private void resizeToolAction() {
        // Width and height scale separately by screen width and height: on 1080x1920 the icons
        // become 1080 * 83 / 720 = 124 by 1920 * 77 / 1280 = 115 pixels.
        int imageW = SCREEN.width * ICON_ORIGIN_WIDTH / 720;
        int imageH = SCREEN.height * ICON_ORIGIN_HEIGHT / 1280;
        ExtraUtils.setLayoutParams(mImageShare, imageW, imageH);
        ExtraUtils.setLayoutParams(mImageDelete, imageW, imageH);
        ExtraUtils.setLayoutParams(mImageSetWallpaper, imageW, imageH);
        // The divider is 5px at 720 wide; at 1080 wide it is 7.5, truncated to 7.
        float lineH = (float) (SCREEN.width * 5) / 720;
        line.getLayoutParams().height = (int) lineH;

        // Back, edit and the three action buttons all share the onClick handler defined at the end
        // of the class.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageBack, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageEdit, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnDeletePhotoDetail, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnWallpaperPhotoDetail, onClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSharePhotoDetail, onClick);
    }

    /**
     * Marked for API 23 because shouldShowRequestPermissionRationale is an Activity method from
     * that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO:
                // If granted, the pager is built. If denied with no rationale to show, which after
                // a denial means the user chose not to be asked again, AppUtils.showRememberDialog
                // runs. Any other denial shows a dialog whose button asks again.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showListPhoto();
                    L.e("Click button isPermissionAllow");
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e("Click button DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    L.e("DENIED");
                    showDenyDialog();
                }

                break;
        }

    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void setWallpaper(File photo) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ACTION_ATTACH_DATA with an image type, wrapped in a chooser, lets the user pick an app
        // to apply the photo, such as a wallpaper setter.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(photo), "image/*");
        intent.putExtra("jpg", "image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_set_wallpaper)), 1);
    }

    private File getCurrentPhoto() {
        // getItem builds a new ImageFragment for the current index rather than returning the page
        // on screen, so the result equals mPhotoFiles at the pager's current item; the adapter
        // must be set and the list non-empty.
        ListImageAdapter adapter = (ListImageAdapter) mPager.getAdapter();
        ImageFragment image = (ImageFragment) adapter.getItem(mPager.getCurrentItem());
        return image.getImageSource();
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    private void showListPhoto() {
        // Called from onCreate, after a permission grant and after each delete. An empty list
        // shows a message and closes the screen, so deleting the last photo finishes the activity.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // add adapter to view pager
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                // Each call installs a fresh adapter and jumps to mInitialPosition.
                mPager.setCurrentItem(mInitialPosition);
            } else {
                T.show(R.string.message_no_photo);
                finish();
            }
        } else {
            requestPermission();
        }
    }

    private void deletePhoto(final File file) {
        // A null, missing or already deleted file shows no dialog.
        if (file != null && file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.message_confirm_delete_photo);
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On success the entry is removed from mPhotoFiles, and showListPhoto rebuilds
                    // the pager at index 0; for example, deleting the third of three photos leaves
                    // two and shows the first. FILE_CHANGED is set so PhotoGalleryActivity can see
                    // that files changed. A failed delete only dismisses the dialog.
                    if (file.delete()) {
                        // rescan the deleted file
                        ExtraUtils.scanFile(PhotoDetailActivity.this, file.getAbsolutePath());
                        T.show(R.string.message_photo_deleted);
                        mAdapter.removePosition(mPager.getCurrentItem());
                        mInitialPosition = 0;
                        showListPhoto();
                        PhotoGalleryActivity.FILE_CHANGED = true;
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.text_button_no, null);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void shareImage(File file) {
        // Share text is a localized prefix, then the store base URL, then this package name; the
        // Vietnamese prefix is used when AppUtils.isLocaleVn is true.
        String msg = AppConst.BASE_GOOGLE_PLAY + getPackageName();
        if (AppUtils.isLocaleVn()) {
            msg = AppConst.MESSAGE_SHARE_VI + msg;
        } else {
            msg = AppConst.MESSAGE_SHARE + msg;
        }
        UtilLib.getInstance().shareImageAndText(this, file.getAbsolutePath(), getString(R.string.app_name), msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the ads registered under this instance's key.
        AdManager.getInstance().destroy(keyManagerAd);
    }

    /**
     * Pages come straight from mPhotoFiles, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {

        ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        void removePosition(int position) {
            mPhotoFiles.remove(position);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a removed photo never stays visible at a stale index.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }
    }


    /**
     * One pager page: an ImageView that Glide fills from the file the fragment was created for.
     */
    public static class ImageFragment extends BaseFragment {
        private ImageView mImage;
        private File mImageFile;

        public static ImageFragment newInstance(File image) {
            final ImageFragment imageFragment = new ImageFragment();
            imageFragment.init(image);
            return imageFragment;
        }

        /**
         * The file is also kept in the fragment arguments, so a fragment the system recreates gets
         * it back in onCreate.
         */
        public void init(File imageFile) {
            mImageFile = imageFile;
            Bundle args = new Bundle();
            args.putSerializable("IMAGE_FILE", imageFile);
            setArguments(args);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reading the file back from the arguments restores it whether the fragment came from
            // newInstance or was recreated by the system.
            mImageFile = (File) getArguments().getSerializable("IMAGE_FILE");
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_INSIDE shows the whole photo and never scales it up.
            mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (mImageFile != null) {
                // A null file leaves the view empty; otherwise Glide loads by path with a
                // placeholder, keeps the source data in its disk cache and fades the image in.
                Glide.with(this).load(mImageFile.getAbsolutePath())
                        .placeholder(R.drawable.mylibsutil_bg_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .animate(R.anim.fade_in)
                        .into(mImage);
            }
        }
    }

    private OnCustomClickListener onClick = new OnCustomClickListener() {
        @Override
        public void OnCustomClick(View v, MotionEvent event) {
            // Share, delete and wallpaper react through their enclosing buttons; the icons inside
            // are only sized. Without the permission the pager has no adapter and no current photo.
            if (mPager.getAdapter() == null && v.getId() != R.id.image_back_gallery) return;
            switch (v.getId()) {
                // The editor receives the file path and the PHOTO_EDITOR type.
                case R.id.image_edit_photo:
                    // open the photo editor
                    String pathFile = getCurrentPhoto().getAbsolutePath();

                    Intent mIntent = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
                    mIntent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, pathFile);
                    mIntent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TypePhotoEditor.PHOTO_EDITOR);
                    startActivity(mIntent);
                    break;
                case R.id.btnWallpaperPhotoDetail:
                    setWallpaper(getCurrentPhoto());
                    break;
                case R.id.btnDeletePhotoDetail:
                    // Delete and share also check for a non-empty list before reading the current
                    // item.
                    if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                        deletePhoto(getCurrentPhoto());
                    }
                    break;
                case R.id.btnSharePhotoDetail:
                    if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                        shareImage(getCurrentPhoto());
                    }
                    break;
                case R.id.image_back_gallery:
                    finish();
                    break;
            }
        }
    };
}
