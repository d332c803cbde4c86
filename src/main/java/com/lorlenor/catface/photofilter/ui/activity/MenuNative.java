/*
 * Sets up the main menu screen's views for a MenuActivity. It finds the menu buttons, the header
 * image and a native-ad container, sizes the header image to the screen width, and sends every
 * button tap through one switch that calls back into the activity. handlerMenuNative is the entry
 * point and must run after the activity's layout is set, because each step reads views from it. A
 * 300dp native ad is requested into the container, and once it loads it takes the header image's
 * place.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.libsticker.enums.SortTabIcon;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.CustomLayoutAdvanced;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.RequestCode;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

/**
 * Acts as the single click listener for the six LinearLayout buttons, and, through a forwarding
 * touch listener, for the settings icon.
 */
public class MenuNative implements View.OnClickListener {

    private MenuActivity menuActivity;

    private LinearLayout layoutPhotoMenu;
    private LinearLayout layoutNativeAds;
    private LinearLayout btnCatFace;
    private LinearLayout btnPhotoFrame;
    private LinearLayout btnPhotoCollage;
    private LinearLayout btnTattooMenu;
    private LinearLayout btnMakeVideo;
    private LinearLayout btnMyPhoto;
    private ImageView btnSettingMenu;
    private ImageView photoMenu;

    /**
     * Runs the three setup steps in a fixed order: findId fills the fields that resize and
     * setOnClickListener then use, so moving either step earlier would hit null fields. The
     * instance is not kept here; the listeners it registers hold the only references to it.
     */
    public static void handlerMenuNative(MenuActivity activity) {
        MenuNative menu = new MenuNative(activity);
        menu.findId();
        menu.resize();
        menu.setOnClickListener();
    }

    public MenuNative(MenuActivity activity) {
        this.menuActivity = activity;
    }

    private void findId() {
        layoutPhotoMenu = menuActivity.findViewById(R.id.layoutPhotoMenu);
        layoutNativeAds = menuActivity.findViewById(R.id.layoutNativeAds);
        btnCatFace = menuActivity.findViewById(R.id.btnCatFace);
        btnPhotoFrame = menuActivity.findViewById(R.id.btnPhotoFrame);
        btnPhotoCollage = menuActivity.findViewById(R.id.btnPhotoCollage);
        btnTattooMenu = menuActivity.findViewById(R.id.btnTattooMenu);
        btnMakeVideo = menuActivity.findViewById(R.id.btnMakeVideo);
        btnMyPhoto = menuActivity.findViewById(R.id.btnMyPhoto);
        photoMenu = menuActivity.findViewById(R.id.photoMenu);
        btnSettingMenu = menuActivity.findViewById(R.id.btnSettingMenu);

        // The ad is registered under the activity's keyManagerAdMain key, with the 300dp AdMob and
        // Facebook layouts as the two candidate views.
        AdManager.getInstance().createAdvancedAndAddView(menuActivity, layoutNativeAds,
                CustomLayoutAdvanced.getAdMobView300dp(menuActivity),
                CustomLayoutAdvanced.getFacebookView300dp(menuActivity),
                AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
            @Override
            public void OnLoaded() {
                // On load the container grows to 300dp converted to pixels and the header image is
                // hidden, so the ad replaces the picture; the cast requires the container's parent
                // to be a LinearLayout.
                int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutNativeAds.getLayoutParams();
                layoutParams.height = height;
                layoutNativeAds.setLayoutParams(layoutParams);
                photoMenu.setVisibility(View.GONE);
            }

            // Closing the ad or failing to load leaves the layout untouched, so the header image
            // stays visible when no ad arrives.
            @Override
            public void OnCloseAds() {

            }

            @Override
            public void OnLoadFail() {

            }
        }, menuActivity.keyManagerAdMain);
    }

    private void setOnClickListener() {
        btnCatFace.setOnClickListener(this);
        btnPhotoFrame.setOnClickListener(this);
        btnPhotoCollage.setOnClickListener(this);
        btnTattooMenu.setOnClickListener(this);
        btnMakeVideo.setOnClickListener(this);
        btnMyPhoto.setOnClickListener(this);

        // The settings icon gets a scaling touch handler instead of a plain click listener; it
        // forwards to onClick so it shares the same switch as the buttons.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSettingMenu, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onClick(v);
            }
        });
    }

    private void resize() {
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(menuActivity);
        // full screen width, keeping the 720x598 ratio of the menu image
        int imgWidth = displayMetrics.widthPixels;
        // Integer math truncates: a 1080px-wide screen gives 1080 * 598 / 720 = 897px.
        int imgHeight = imgWidth * 598 / 720;
        // The existing params object is edited in place without setLayoutParams, so the new size
        // applies on the next layout pass.
        photoMenu.getLayoutParams().width = imgWidth;
        photoMenu.getLayoutParams().height = imgHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCatFace:
                // Cat face and tattoo use the same picker; the true flag and SortTabIcon.TATTOO
                // select the tattoo variant.
                menuActivity.nextPicImageForPhotoEditor(false, SortTabIcon.NONE);

                break;
            case R.id.btnPhotoFrame:
                Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
                // The result comes back to MenuActivity's onActivityResult under this request code.
                menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);

                break;
            case R.id.btnPhotoCollage:
                menuActivity.nextPicListImageForPhotoCollage();
                break;
            case R.id.btnTattooMenu:
                menuActivity.nextPicImageForPhotoEditor(true, SortTabIcon.TATTOO);

                break;
            case R.id.btnMakeVideo:
                // Opens the store detail page named by AppConst.NAME_STORE_VIDEO_MAKER rather than
                // an in-app screen.
                UtilLib.getInstance().showDetailApp(menuActivity, AppConst.NAME_STORE_VIDEO_MAKER);

                break;
            case R.id.btnMyPhoto:
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // My Photo opens only when isPermissionAllow returns true for
                        // READ_EXTERNAL_STORAGE; CODE_NEXT_MY_PHOTO is the request code passed to
                        // that check.
                        if (UtilLib.getInstance().isPermissionAllow(menuActivity, RequestCode.CODE_NEXT_MY_PHOTO,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            menuActivity.openMyPhoto();
                        }
                    }
                });
                break;
            case R.id.btnSettingMenu:
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        menuActivity.toggleSlideMenu();

                    }
                });
                break;
            default:
                break;
        }
    }
}
