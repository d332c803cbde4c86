/*
 * Fills PhotoDetailActivity's @BindView fields by looking up each id under a root view and casting
 * the result to the field's type, and clears them again in unbind. Each lookup passes its field
 * name, so a missing or wrongly typed view fails with a message naming that field. The
 * single-argument constructor uses the window's decor view as the root, so it must run after
 * setContentView.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenor.catface.photofilter.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_photo, "field 'mPager'", ViewPager.class);
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back_gallery, "field 'mImageBack'", ImageView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit_photo, "field 'mImageEdit'", ImageView.class);
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", ImageView.class);
    target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", ImageView.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_photo, "field 'mImageDelete'", ImageView.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdMob, "field 'mLayoutAds'", LinearLayout.class);
    target.btnDeletePhotoDetail = Utils.findRequiredViewAsType(source, R.id.btnDeletePhotoDetail, "field 'btnDeletePhotoDetail'", LinearLayout.class);
    target.btnSharePhotoDetail = Utils.findRequiredViewAsType(source, R.id.btnSharePhotoDetail, "field 'btnSharePhotoDetail'", LinearLayout.class);
    target.btnWallpaperPhotoDetail = Utils.findRequiredViewAsType(source, R.id.btnWallpaperPhotoDetail, "field 'btnWallpaperPhotoDetail'", LinearLayout.class);
    // line is declared as a plain View, so it is looked up without a cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind throws; the target reference is cleared before the fields, so the binding
    // holds no activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mImageBack = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.mLayoutAds = null;
    target.btnDeletePhotoDetail = null;
    target.btnSharePhotoDetail = null;
    target.btnWallpaperPhotoDetail = null;
    target.line = null;
  }
}
