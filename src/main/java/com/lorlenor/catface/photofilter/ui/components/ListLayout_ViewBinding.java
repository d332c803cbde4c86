/*
 * Fills a ListLayout's view fields from an inflated view tree and clears them again. The
 * constructor resolves each id in source and assigns the view, failing if any view is missing or
 * has another type. unbind nulls the same six fields and can succeed only once.
 */
package com.lorlenor.catface.photofilter.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenor.catface.photofilter.R;

public class ListLayout_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private ListLayout target;

    @UiThread
    public ListLayout_ViewBinding(ListLayout target, View source) {
        this.target = target;

        target.layoutListLayout = Utils.findRequiredViewAsType(source, R.id.layoutListLayout,
                "field 'layoutListLayout'", RelativeLayout.class);

        target.layoutCancel = Utils.findRequiredViewAsType(source, R.id.layoutCancel,
                "field 'layoutCancel'", ImageView.class);

        target.layoutApply = Utils.findRequiredViewAsType(source, R.id.layoutApply,
                "field 'layoutApply'", ImageView.class);

        target.loadingListLayout = Utils.findRequiredViewAsType(source, R.id.loadingListLayout,
                "field 'loadingListLayout'", ProgressBar.class);

        target.listLayout = Utils.findRequiredViewAsType(source, R.id.listLayout,
                "field 'listLayout'", LinearLayout.class);

        target.layoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.layoutBottomLayout,
                "field 'layoutBottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind throws at the check above.
        this.target = null;

        // Nulling these fields drops the panel's references to its views.
        target.layoutListLayout = null;
        target.layoutCancel = null;
        target.layoutApply = null;
        target.loadingListLayout = null;
        target.listLayout = null;
        target.layoutBottomLayout = null;
    }


}
