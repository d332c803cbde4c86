/*
 * Binds the gallery activity's views for ButterKnife. The constructor finds each required view in
 * the source view, which defaults to the window's decor view, stores it in the activity's fields,
 * and routes taps on the back image to target.onClick. unbind clears those fields and that
 * listener. It works once; a second call throws IllegalStateException.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenor.catface.photofilter.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  private View imageBackView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error Utils raises when an id is missing or
    // the view has the wrong type.
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdMob, "field 'mLayoutAds'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", TextView.class);
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_gallery_photo, "field 'gridPhoto'", GridView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
    // Kept so unbind can remove the listener.
    imageBackView = view;
    // The debouncing listener stops rapid repeated taps from each calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, which makes any later unbind call throw.
    this.target = null;

    target.mLayoutAds = null;
    target.textTitle = null;
    target.btnBack = null;
    target.btnHome = null;
    target.gridPhoto = null;
    target.line = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
