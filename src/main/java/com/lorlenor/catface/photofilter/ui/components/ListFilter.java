/*
 * Runs the photo editor's filter panel. It binds the panel's views from the activity window and
 * builds one thumbnail tile for each entry in the filter asset folder on a background task. Tile
 * taps go to the activity through OnListFilter, and a seek bar maps 0–100 percent onto the overlay
 * ImageView's 0–255 alpha. currentPhotoFilter holds the overlay being tried and lastPhotoFilter
 * the one last applied. Apply copies current into last, while Cancel and Back restore last or hide
 * the overlay. The activity's layout must already be set when the constructor runs, because
 * binding reads views from its decor view at once.
 */
package com.lorlenor.catface.photofilter.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListFilter;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.io.IOException;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
    @BindView(R.id.layoutListFilter)
    RelativeLayout layoutListFilter;
    @BindView(R.id.txtAlphaFilter)
    TextView txtAlphaFilter;
    @BindView(R.id.txtTitleAlphaFilter)
    TextView txtTitleAlphaFilter;
    @BindView(R.id.filterOriginal)
    RelativeLayout filterOriginal;
    @BindView(R.id.bgOriginFilter)
    ImageView bgOriginFilter;
    @BindView(R.id.seekBarAlphaFilter)
    SeekBar seekBarAlphaFilter;
    @BindView(R.id.filterCancel)
    ImageView filterCancel;
    @BindView(R.id.filterApply)
    ImageView filterApply;
    @BindView(R.id.loadingListFilter)
    ProgressBar loadingListFilter;
    @BindView(R.id.listFilter)
    LinearLayout listFilter;

    /**
     * Share of the screen height given to the filter strip, in percent: on a 1920-pixel-tall
     * screen, 12 gives 230 pixels.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private int heightListFilter;
    private int heightLayoutItem;
    private int widthLayoutItem;
    /**
     * currentPhotoFilter is the overlay now previewed; lastPhotoFilter is the one confirmed by
     * Apply, which Cancel and Back fall back to.
     */
    private Bitmap currentPhotoFilter, lastPhotoFilter;
    private OnListFilter onListFilter;
    private PhotoEditorActivity photoEditorActivity;
    private ImageView photoFilter;
    private AsyncTaskLoader asyncTaskLoaderLoadFilter;
    /**
     * Decoded once in the constructor; removeFilter scales it to the last filter's size to replace
     * that filter.
     */
    private Bitmap maskBitmap;
    /**
     * Set by removeFilter and cleared by Apply; isShowFilter reports its inverse.
     */
    private boolean isClearFilter = false;


    public ListFilter(PhotoEditorActivity photoEditorActivity, ImageView imageFilter) {
        this.photoEditorActivity = photoEditorActivity;
        this.photoFilter = imageFilter;
        maskBitmap = BitmapFactory.decodeResource(photoEditorActivity.getResources(), R.drawable.mylibsutil_bg_null);
        // The activity itself receives the tile taps, so it must implement OnListFilter.
        setOnListFilter(photoEditorActivity);
        findID();
    }

    private void findID() {
        // Binding against the decor view resolves every @BindView field from the whole activity
        // tree; the generated binding throws if any id is missing or has another type.
        ButterKnife.bind(this, photoEditorActivity.getWindow().getDecorView());
        // Swallows clicks so they do not reach the views behind the panel.
        layoutListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The scale-on-touch helper routes taps on these three views to OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);
        // Integer size of the strip: for example, 1920 / 100 × 12 = 230.4, truncated to 230.
        heightListFilter = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_FILTER);
        listFilter.getLayoutParams().height = heightListFilter;
        heightLayoutItem = heightListFilter;
        // Tiles are as tall as the strip and 8/10 as wide, so 230 gives 184.
        widthLayoutItem = (int) (heightListFilter / 10f * 8f);


        filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;
        // Must run after the tile sizes above are set, because displayFilter reads them when each
        // thumbnail arrives.
        loadFilter();
    }

    private void loadFilter() {
        // Tiles are inflated in onDoBackGround into a LinearLayout that has no parent, and that
        // layout is attached to listFilter only in onCompleted.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                final int totalFilters = getTotalFilter();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                // With an empty or unreadable asset folder the count is 0, so no tiles are made
                // and only the spinner is hidden.
                for (int i = 0; i < totalFilters; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
                    // Filter indexes start at 1: the first tile (i = 0) loads filter1.jpg and
                    // reports index 1 when tapped.
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);

                    // The image load is posted through the handler, and the tile's layout sizes
                    // are applied only in the load callback.
                    displayFilter(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                // Hides the spinner and fades it out, then adds the built tiles and fades the
                // strip in.
                loadingListFilter.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListFilter.startAnimation(mAnimation);

                listFilter.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listFilter.startAnimation(mAnimation);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                // Kept so onDestroy can cancel a load still in progress.
                asyncTaskLoaderLoadFilter = asyncTaskLoader;
            }
        });
    }

    private void displayFilter(final RelativeLayout mRelativeLayout, int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = mRelativeLayout.findViewById(R.id.image_icon_check);

                try {
                    // Glide decodes the asset at full size, which is then scaled down here; a
                    // failed load leaves the tile at its inflated size with no image.
                    Glide.with(photoEditorActivity).load(Uri.parse("file:///android_asset/filter/filter" + index + ".jpg")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            // Scaled to a square heightLayoutItem on each side, then shown in a
                            // frame widthLayoutItem wide, for example 230×230 in a 184-wide view.
                            Bitmap resize = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                            image_frame.getLayoutParams().width = widthLayoutItem;
                            image_frame.getLayoutParams().height = heightLayoutItem;
                            image_frame.setImageBitmap(resize);

                            image_selected.getLayoutParams().width = widthLayoutItem;
                            image_selected.getLayoutParams().height = heightLayoutItem;

                            mRelativeLayout.getLayoutParams().width = widthLayoutItem;
                            mRelativeLayout.getLayoutParams().height = heightLayoutItem;

                            // The check icon is a square a quarter of the tile width: 184 gives
                            // 46.
                            int pWHIconCheck = (int) (widthLayoutItem / 100f * 25f);
                            image_icon_check.getLayoutParams().width = pWHIconCheck;
                            image_icon_check.getLayoutParams().height = pWHIconCheck;

                            // The icon starts hidden, and nothing in this class shows it.
                            image_icon_check.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
                } catch (IllegalArgumentException e) {
                }
            }
        });
    }

    private void setOnClickFilter(RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is posted through the handler, and it is dropped if no listener is set.
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (onListFilter != null)
                            onListFilter.OnItemFilterClick(index);
                    }
                });
            }
        });
    }

    /**
     * The number of entries in the filter asset folder sets how many tiles are built. An
     * IOException yields 0.
     */
    private int getTotalFilter() {
        int totalFilter = 0;
        try {
            String[] files = photoEditorActivity.getAssets().list(AppConst.ASSET_FOLDER_FILTER_NAME);
            totalFilter = files.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalFilter;
    }

    private void setOnListFilter(OnListFilter onListFilter) {
        this.onListFilter = onListFilter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (photoFilter != null) {
            // Maps percent to alpha with truncation: 50 gives 127 (127.5 cut down), and 100 gives
            // 255.
            int alpha = (int) (progress * 2.55f);
            L.d("PHOTOFILTER", "ALPHA: " + alpha);
            photoFilter.setImageAlpha(alpha);
            // The label shows the percentage, not the alpha value.
            txtAlphaFilter.setText(progress + " %");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.filterCancel:
                filterCancel();
                break;
            case R.id.filterApply:
                // Apply commits the previewed overlay as the one to restore and cancels any
                // earlier removeFilter.
                isClearFilter = false;
                lastPhotoFilter = currentPhotoFilter;

                setVisibleLayout(View.GONE);
                photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
                break;
            case R.id.filterOriginal:
                // Original clears only the preview; lastPhotoFilter is kept, so a later Cancel
                // still brings back the applied filter.
                currentPhotoFilter = null;
                photoEditorActivity.showPhotoFilter(false);
                break;
        }
    }

    private void filterCancel() {
        // With nothing applied, Cancel just hides the overlay. Otherwise it puts back the last
        // applied bitmap and has the activity resize and show it.
        if (lastPhotoFilter == null) {
            photoEditorActivity.showPhotoFilter(false);
        } else {
            currentPhotoFilter = lastPhotoFilter;
            photoFilter.setImageBitmap(lastPhotoFilter);
            photoEditorActivity.resizeFilter();
            photoEditorActivity.showPhotoFilter(true);
        }

        // Both branches close the panel and bring back the top toolbar.
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Scales down only images wider than a tile, keeping the aspect ratio: 1000×800
                // with a 184-wide tile gives a height of 184×800/1000 = 147.
                if (bitmap != null && bitmap.getWidth() > widthLayoutItem) {
                    int heightTmp = widthLayoutItem * bitmap.getHeight() / bitmap.getWidth();
                    Bitmap newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
                    bgOriginFilter.setImageBitmap(newBitmap);
                } else {
                    bgOriginFilter.setImageBitmap(bitmap);
                }
            }
        });
    }

    public boolean onBackPressed() {
        boolean isBackPress = false;
        // Returns true only when the open panel was closed through Cancel, which tells the caller
        // the back press was used.
        if (layoutListFilter.getVisibility() == View.VISIBLE) {
            filterCancel();
            isBackPress = true;
        }
        return isBackPress;
    }

    public void setVisibleLayout(final int visible) {
        // Does nothing when the panel is already in the requested state, so the fade-in and
        // seek-bar reset do not repeat.
        if (layoutListFilter != null && layoutListFilter.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFilter.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFilter.startAnimation(mAnimation);

                        // With a filter applied, the seek bar follows the overlay's current alpha.
                        // Otherwise it starts at 255/4 = 63.75, which is progress 25.
                        if (photoFilter != null) {
                            if (lastPhotoFilter != null) {
                                setAlphaProgress(photoFilter.getImageAlpha());
                            } else {
                                setAlphaProgress(255 / 4f);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setAlphaProgress(float alpha) {
        // Turns alpha back into percent with truncation: 127 gives 49, so 50 percent reads back as
        // 49.
        int progress = (int) (alpha / 2.55f);
        L.d("PHOTOFILTER", "PROGRESS: " + progress);
        // setProgress calls onProgressChanged when the value changes, so this also sets the
        // overlay's alpha and the label.
        seekBarAlphaFilter.setProgress(progress);
    }

    public void removeFilter() {
        if (lastPhotoFilter != null) {
            // The scaled mask becomes both the current and the last filter, so a later Cancel
            // restores the mask rather than the removed filter.
            currentPhotoFilter = Bitmap.createScaledBitmap(maskBitmap, lastPhotoFilter.getWidth(), lastPhotoFilter.getHeight(), true);
            lastPhotoFilter = currentPhotoFilter;
            isClearFilter = true;
        }
    }

    public void onDestroy() {
        if (asyncTaskLoaderLoadFilter != null) {
            // Passing true allows the running background load to be interrupted.
            asyncTaskLoaderLoadFilter.cancel(true);
        }
    }

    public void setCurrentPhotoFilter(Bitmap bitmap) {
        currentPhotoFilter = bitmap;
    }

    public Bitmap getPhotoFilter() {
        return currentPhotoFilter;
    }

    /**
     * Stays false from removeFilter until the next Apply.
     */
    public boolean isShowFilter() {
        return !isClearFilter;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }
}
