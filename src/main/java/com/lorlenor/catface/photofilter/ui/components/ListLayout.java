/*
 * Shows a row of grid-layout thumbnails for one grid style and reports the picked layout number to
 * the editor activity. On construction it binds views, sizes the row to 12 percent of the screen
 * height and makes square items at 70 percent of that. It then starts building one item per file
 * in the style's asset folder through UtilLib's background helper, and the finished row is
 * attached when that completes. Each item loads its PNG from the assets with Glide and gets the
 * normal tint, while the item held in itemLayoutSelected carries the selected tint. Cancel, apply
 * and back on an open panel hide it and restore the top toolbar.
 */
package com.lorlenor.catface.photofilter.ui.components;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListLayout;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.io.IOException;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnListLayout onListLayout;

    @BindView(R.id.layoutListLayout)
    RelativeLayout layoutListLayout;

    @BindView(R.id.layoutBottomLayout)
    LinearLayout layoutBottomLayout;

    @BindView(R.id.layoutCancel)
    ImageView layoutCancel;

    @BindView(R.id.layoutApply)
    ImageView layoutApply;

    @BindView(R.id.loadingListLayout)
    ProgressBar loadingListLayout;

    @BindView(R.id.listLayout)
    LinearLayout listLayout;


    /**
     * Row height and item size in pixels, set by findID; items are square.
     */
    private int heightListLayout, widthLayoutItem, heightLayoutItem;
    /**
     * Grid style whose asset folder supplies the layouts; it appears in every image path.
     */
    private int indexGridStyle = -1;
    /**
     * The item drawn with the selected tint. The background load sets it to the first item it
     * inflates, so that item counts as chosen from the start.
     */
    private RelativeLayout itemLayoutSelected = null;
    private int colorItemLayout, colorItemLayoutSelect;

    private float PERCENT_HEIGHT_LIST_LAYOUT = 12f;

    /**
     * Set by the doBackGround callback. It stays null until that callback runs, and in that case
     * onDestroy has nothing to cancel.
     */
    private AsyncTaskLoader asyncTaskLoaderLoadLayout;



    /**
     * Colours and the listener are set before findID, because findID starts the load whose items
     * use them.
     */
    public ListLayout(PhotoEditorActivity photoEditorActivity, FrameLayout mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        this.colorItemLayout = ExtraUtils.getColor(photoEditorActivity, R.color.color_item_layout);
        this.colorItemLayoutSelect = ExtraUtils.getColor(photoEditorActivity, R.color.color_item_layout_selected);
        setOnListLayout(photoEditorActivity);
        findID(mainView);


    }

    private void findID(View mView) {
        ButterKnife.bind(this, mView);

        // A click listener makes the bottom bar consume taps, so they do not reach the views
        // behind it.
        layoutBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ignore clicks in this layout;
            }
        });

        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // With SCREEN.height 1920 the row is 230 pixels high (1920 / 100f * 12 = 230.4,
        // truncated).
        heightListLayout = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_LAYOUT);
        listLayout.getLayoutParams().height = heightListLayout;

        // Items take 70 percent of the row: 230 / 100f * 70 = 161 pixels, used for both width and
        // height.
        heightLayoutItem = (int) (heightListLayout / 100f * 70f);
        widthLayoutItem = heightLayoutItem;

        // Loading starts inside the constructor, so the row fills in after the constructor has
        // returned.
        loadLayout();
    }

    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Holds the row built in the background until onCompleted attaches it.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // An empty or unreadable asset folder gives 0. The row is then added with no
                // items, and itemLayoutSelected stays null.
                int totalLayout = getTotalLayouts();
                LayoutInflater inflater = LayoutInflater.from(photoEditorActivity);
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);
                for(int j = 0; j < totalLayout; j++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_list_layout, null);
                    if(itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }

                    // Items are numbered from 1, matching both the PNG names and the index passed
                    // to OnItemLayoutClick.
                    setOnClickLayout(mRelativeLayout, j+1);
                    mLinearLayout.addView(mRelativeLayout);
                    // Image loading for each item is handed to UtilLib's handler helper rather
                    // than done inside this loop.
                    displayLayouts(mRelativeLayout, j+1);

                }
            }

            @Override
            public void onCompleted() {
                // The spinner is hidden first, then the finished row is added and fades in.
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);

                listLayout.addView(mLinearLayout);

                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                asyncTaskLoaderLoadLayout = asyncTaskLoader;
            }
        });
    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                final ImageView imageLayout = mRelativeLayout.findViewById(R.id.imageLayout);

                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";

                L.e("TAG", "displayLayouts path = " + path);

                // The image is decoded at its original size and scaled down to the item square
                // only when it is ready. DiskCacheStrategy.ALL caches both the source and the
                // result.
                Glide.with(photoEditorActivity).load(Uri.parse(path))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {

                                // The size requested is heightLayoutItem by heightLayoutItem,
                                // matching the square item size set just below.
                                Bitmap resizeBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);

                                imageLayout.getLayoutParams().width = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;

                                imageLayout.setImageBitmap(resizeBitmap);

                                // Every loaded item gets the normal tint, including the
                                // preselected one. setVisibleLayout repaints the selected item in
                                // the selected tint when the panel opens.
                                setColorForItemSelect(imageLayout, colorItemLayout);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });

    }

    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // Tapping the item that is already selected does nothing and sends no
                        // callback.
                        if(itemLayoutSelected != mRelativeLayout) {
                            // Reached only when no item was selected yet, so only the new item is
                            // tinted.
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;
                                ImageView mLayoutItemCurrent = itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(mLayoutItemCurrent, colorItemLayoutSelect);
                                if(onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            } else {
                                // The old item gets the normal tint back before the selection
                                // moves.
                                ImageView mLayoutItemPrevious = itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(mLayoutItemPrevious, colorItemLayout);

                                itemLayoutSelected = mRelativeLayout;
                                ImageView mLayoutItemCurrent = itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(mLayoutItemCurrent, colorItemLayoutSelect);
                                if(onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SRC_ATOP paints the colour over the drawable's opaque pixels only, so transparent areas stay
     * clear. A null view, or an item whose image has not loaded yet, is skipped.
     */
    private void setColorForItemSelect(ImageView imageItemLayout, int color) {
        if(imageItemLayout != null) {
            Drawable myIcon = imageItemLayout.getDrawable();
            if(myIcon != null) {
                myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                imageItemLayout.setImageDrawable(myIcon);
            }
        }
    }

    /**
     * Counts the entries in the style's asset folder. An IOException is printed, and the count is
     * then 0.
     */
    private int getTotalLayouts() {
        String sPathAsset = AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle;
        int total = 0;
        try {
            String[] files = photoEditorActivity.getAssets().list(sPathAsset);
            total = files.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    public void setVisibleLayout(final int visible) {
        // Checked when called, so nothing is queued when the panel already has this visibility.
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    // No item exists before the background load inflates one, or when the asset
                    // folder is empty.
                    if (itemLayoutSelected != null) {
                        ImageView mLayoutItemSelected = itemLayoutSelected.findViewById(R.id.imageLayout);
                        setColorForItemSelect(mLayoutItemSelected, colorItemLayoutSelect);
                    }

                    layoutListLayout.setVisibility(visible);
                    if(visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });

        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Apply and cancel both end by hiding the panel. The layout itself is reported when its
        // item is tapped.
        switch (v.getId()) {
            case R.id.layoutApply:
                layoutCancel();
                break;
            case R.id.layoutCancel:
                layoutCancel();
                break;
        }
    }
    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true if an open panel was closed, so the caller can treat the back press as handled.
     */
    public boolean onBackPressed() {
        boolean isOff = false;
        if(layoutListLayout.getVisibility() == View.VISIBLE) {
            isOff = true;
            layoutCancel();
        }
        return isOff;
    }

    /**
     * Cancels the background row build if its loader has been received. If the loader was never
     * received, this does nothing.
     */
    public void onDestroy() {
        if(asyncTaskLoaderLoadLayout != null) {
            asyncTaskLoaderLoadLayout.cancel(true);
        }
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    /**
     * The constructor passes the activity here. With a null listener, item taps only move the
     * highlight.
     */
    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }

}
