/*
 * Fills a ListFrame's view fields from an inflated view tree and clears them again. The
 * constructor looks up each id in source and assigns the view to the matching field, failing if a
 * view is missing or has another type. unbind nulls those same fields and can succeed only once
 * per binding.
 */
package com.lorlenor.catface.photofilter.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenor.catface.photofilter.R;

public class ListFrame_ViewBinding implements Unbinder {
    /**
     * Holds the bound panel until unbind; null means the bindings are already cleared.
     */
    private ListFrame target;

    @UiThread
    public ListFrame_ViewBinding(ListFrame target, View source) {
        this.target = target;

        target.layoutListFrame = Utils.findRequiredViewAsType(source, R.id.layoutListFrame,
                "field 'layoutListFrame'", RelativeLayout.class);
        target.layoutBottomListFrame = Utils.findRequiredViewAsType(source, R.id.layoutBottomListFrame,
                "field 'layoutBottomListFrame'", LinearLayout.class);
        target.frameCancel = Utils.findRequiredViewAsType(source, R.id.frameCancel,
                "field 'frameCancel'", ImageView.class);
        target.frameApply = Utils.findRequiredViewAsType(source, R.id.frameApply,
                "field 'frameApply'", ImageView.class);
        target.loadingListFrame = Utils.findRequiredViewAsType(source, R.id.loadingListFrame,
                "field 'loadingListFrame'", ProgressBar.class);
        target.recyclerViewListFrame = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view,
                "field 'recyclerViewListFrame'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFrame target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        // Nulling the fields drops the panel's references to its views.
        target.layoutListFrame = null;
        target.layoutBottomListFrame = null;
        target.frameCancel = null;
        target.frameApply = null;
        target.loadingListFrame = null;
        target.recyclerViewListFrame = null;


    }
}
