/*
 * Builds the editing screen from the launch intent: the type decides which photos are decoded and
 * which panels exist, and the photo list feeds either the single image or the collage grid. Once
 * the edit area first has a width, fitPhoto sizes layoutPhoto and the filter overlay to it. Panel
 * picks arrive through the On* callbacks, and the top bar's buttons through OnCustomClick. Saving
 * renders layoutPhoto into a JPEG.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.components.ListFilter;
import com.lorlenor.catface.photofilter.ui.components.ListFrame;
import com.lorlenor.catface.photofilter.ui.components.ListLayout;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListFilter;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListFrame;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Edits one photo, a collage of several, or one photo in a frame: filters for all three, frames
 * and collage layouts in their own modes, and save.
 */
public class PhotoEditorActivity extends BaseActivity implements OnListFilter, OnListFrame, OnListLayout,
        OnCustomClickListener {
    private static final String TAG = "PhotoEditorActivity";

    /**
     * The space the picture is fitted into; its size is known only after the first layout pass.
     */
    private FrameLayout layoutEditArea;
    /**
     * The picture: sized to the photo as it shows, or a square in collage mode. Save draws it.
     */
    private FrameLayout layoutPhoto;
    private LinearLayout layoutCollage;
    private ImageView imageFilter;
    private ImageView imageFrame;

    private TypePhotoEditor typePhotoEditor;
    /**
     * Decoded at screen scale, with one entry outside collage mode; the first entry also serves as
     * the filter panel's preview.
     */
    private final List<Bitmap> photos = new ArrayList<>();
    private ToolsTop toolsTop;
    private ListFilter listFilter;
    private ListFrame listFrame;
    private ListLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        FrameLayout layoutRoot = findViewById(R.id.layoutRoot);
        layoutEditArea = findViewById(R.id.layoutEditArea);
        layoutPhoto = findViewById(R.id.layoutPhoto);
        layoutCollage = findViewById(R.id.layoutCollage);
        imageFilter = findViewById(R.id.imageFilter);
        imageFrame = findViewById(R.id.imageFrame);

        typePhotoEditor = (TypePhotoEditor) getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR);
        // A missing type falls back to single-photo editing.
        if (typePhotoEditor == null) typePhotoEditor = TypePhotoEditor.PHOTO_EDITOR;
        toolsTop = new ToolsTop(this, typePhotoEditor);
        listFilter = new ListFilter(this, imageFilter);

        if (typePhotoEditor == TypePhotoEditor.PHOTO_COLLAGE) {
            for (String path : getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK)) {
                photos.add(decodePhoto(path));
            }
            // The grid style defaults to the photo count when the extra is absent.
            int gridStyle = getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, photos.size());
            listLayout = new ListLayout(this, layoutRoot, gridStyle);
            // Starts with one column, so each photo fills its own full-width row until a layout is
            // picked.
            OnItemLayoutClick(1);
        } else {
            photos.add(decodePhoto(getIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR)));
            ((ImageView) findViewById(R.id.imagePhoto)).setImageBitmap(photos.get(0));
            if (typePhotoEditor == TypePhotoEditor.PHOTO_FRAME) {
                PhotoFrames photoFrames = (PhotoFrames) getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
                // Only frame mode creates listFrame, and only collage mode creates listLayout; the
                // others stay null, which onBackPressed and onDestroy check for.
                listFrame = new ListFrame(this, layoutRoot, photoFrames);
            }
        }
        listFilter.setBackgroundForBgItemOrigin(photos.get(0));

        // Waits for the first layout with a non-zero width, then removes itself so the fit runs
        // only once.
        layoutEditArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutEditArea.getWidth() == 0) return;
                layoutEditArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fitPhoto();
            }
        });
    }

    /**
     * Decoded at no more than about the screen's size.
     */
    private Bitmap decodePhoto(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits the screen's longer side: a 4000 by
        // 3000 photo on a 1080 by 1920 screen tries 4000, then 2000, then stops at 4 and decodes
        // at about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Sizes the picture to the largest rectangle of the photo's shape that the editing area holds.
     */
    private void fitPhoto() {
        int areaWidth = layoutEditArea.getWidth();
        int areaHeight = layoutEditArea.getHeight();
        if (typePhotoEditor == TypePhotoEditor.PHOTO_COLLAGE) {
            // A collage gets the largest square: a 1080 by 1500 area gives 1080 by 1080.
            int side = Math.min(areaWidth, areaHeight);
            ExtraUtils.setLayoutParams(layoutPhoto, side, side);
        } else {
            Bitmap photo = photos.get(0);
            // The smaller ratio keeps both sides inside the area: a 1000 by 750 photo in a 1080 by
            // 1500 area scales by 1.08, giving 1080 by 810.
            float scale = Math.min((float) areaWidth / photo.getWidth(), (float) areaHeight / photo.getHeight());
            ExtraUtils.setLayoutParams(layoutPhoto, (int) (photo.getWidth() * scale), (int) (photo.getHeight() * scale));
        }
        resizeFilter();
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    /**
     * Fits the filter overlay to the rectangle where the picture shows.
     */
    public void resizeFilter() {
        // Reads the layout params rather than the measured size, so it holds right after fitPhoto
        // sets them and before a new layout pass.
        ExtraUtils.setLayoutParams(imageFilter, layoutPhoto.getLayoutParams().width, layoutPhoto.getLayoutParams().height);
    }

    public void showPhotoFilter(boolean isShow) {
        imageFilter.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnItemFilterClick(int index) {
        // Index 3 gives ASSET_FOLDER_FILTER_NAME + "/filter3" + FORMAT_FILTER.
        String path = AppConst.ASSET_FOLDER_FILTER_NAME + "/filter" + index + AppConst.FORMAT_FILTER;
        try {
            InputStream in = getAssets().open(path);
            Bitmap filter = BitmapFactory.decodeStream(in);
            in.close();
            imageFilter.setImageBitmap(filter);
            listFilter.setCurrentPhotoFilter(filter);
            resizeFilter();
            showPhotoFilter(true);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; the previous overlay stays as it was.
            L.e(TAG, path + ": " + e.getMessage());
        }
    }

    @Override
    public void OnItemFrameClick(String url, int index) {
        // Glide loads asynchronously, so the frame image appears once its download completes.
        Glide.with(this).load(url).into(imageFrame);
    }

    /**
     * Puts the collage's cells in index columns, row by row.
     */
    @Override
    public void OnItemLayoutClick(int index) {
        layoutCollage.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new row opens at every index-th photo, so index must be at least 1. Five photos
            // with index 2 give rows of 2, 2 and 1; the last row keeps a weight sum of 2, so its
            // single cell is half width.
            if (i % index == 0) {
                row = new LinearLayout(this);
                row.setWeightSum(index);
                // Each row has weight 1, so all rows share the height equally.
                layoutCollage.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(photos.get(i));
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnBackEditor:
                onBackPressed();
                break;
            case R.id.btnFilter:
                listFilter.setVisibleLayout(View.VISIBLE);
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                break;
            case R.id.btnFrame:
                // listFrame exists only in frame mode, and ToolsTop shows btnFrame only then;
                // btnLayout and listLayout pair the same way for collages.
                listFrame.setVisibleLayout(View.VISIBLE);
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                break;
            case R.id.btnLayout:
                listLayout.setVisibleLayout(View.VISIBLE);
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                break;
            case R.id.btnSave:
                savePhoto();
                break;
        }
    }

    /**
     * Writes the picture as it shows into PATH_FILE_SAVE_PHOTO as Picture_<time>.jpg.
     */
    private void savePhoto() {
        // The output has layoutPhoto's on-screen pixel size, not the photo's decoded size.
        Bitmap bitmap = Bitmap.createBitmap(layoutPhoto.getWidth(), layoutPhoto.getHeight(), Bitmap.Config.ARGB_8888);
        layoutPhoto.draw(new Canvas(bitmap));
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
        File file = new File(folder, AppConst.NAME_PHOTO_SAVE + "_" + System.currentTimeMillis() + AppConst.DOT + "jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100, the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            T.show("" + e.getMessage());
            // This return means the scan, the gallery flag and the saved message happen only after
            // the file was written.
            return;
        }
        ExtraUtils.scanFile(this, file.getAbsolutePath());
        PhotoGalleryActivity.FILE_CHANGED = true;
        T.show(getString(R.string.message_photo_saved, file.getAbsolutePath()));
    }

    /**
     * An open panel closes first.
     */
    @Override
    public void onBackPressed() {
        if (listFilter.onBackPressed()) return;
        // listFrame and listLayout are null outside their modes, hence the checks.
        if (listFrame != null && listFrame.onBackPressed()) return;
        if (listLayout != null && listLayout.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listFilter.onDestroy();
        if (listLayout != null) listLayout.onDestroy();
    }

    /**
     * The editor's top bar: back, filter, frame (frame mode), layout (collage mode) and save.
     */
    public static class ToolsTop {
        private final View layoutTopPhotoEditor;

        ToolsTop(PhotoEditorActivity activity, TypePhotoEditor type) {
            layoutTopPhotoEditor = activity.findViewById(R.id.layoutTopPhotoEditor);
            // Each mode-specific button shows only in its own mode, so its click never reaches a
            // null panel.
            activity.findViewById(R.id.btnFrame).setVisibility(type == TypePhotoEditor.PHOTO_FRAME ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.btnLayout).setVisibility(type == TypePhotoEditor.PHOTO_COLLAGE ? View.VISIBLE : View.GONE);
            // All five buttons report to the activity's OnCustomClick through the scaling touch
            // helper; hidden ones get the listener too.
            for (int id : new int[]{R.id.btnBackEditor, R.id.btnFilter, R.id.btnFrame, R.id.btnLayout, R.id.btnSave}) {
                UtilLib.getInstance().setOnCustomTouchViewScale(activity.findViewById(id), activity);
            }
        }

        public void setVisibleLayoutTopPhotoEditor(int visible) {
            layoutTopPhotoEditor.setVisibility(visible);
        }
    }
}
