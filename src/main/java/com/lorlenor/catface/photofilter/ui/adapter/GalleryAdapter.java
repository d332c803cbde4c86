/*
 * Backs a grid with a fixed list of files, loading each file through Glide into a center-cropped
 * tile sized from the screen width.
 */
package com.lorlenor.catface.photofilter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.io.File;
import java.util.List;

/**
 * The gallery grid: one square thumbnail a file, COLUMNS_GRID_GALLERY to a row.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<File> files;

    public GalleryAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each tile is one column's share of the screen width: 1080 pixels over 3 columns
            // gives 360-pixel squares, and integer division drops any remainder.
            int size = SCREEN.width / AppConst.COLUMNS_GRID_GALLERY;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Every bind reloads, so a recycled view shows the placeholder until its new file loads.
        Glide.with(context).load(getItem(position)).placeholder(R.drawable.mylibsutil_bg_null)
                .centerCrop().into(imageView);
        return imageView;
    }
}
