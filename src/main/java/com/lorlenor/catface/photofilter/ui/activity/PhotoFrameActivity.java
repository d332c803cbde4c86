/*
 * Fetches the frame list with one asynchronous request, shows each entry's name and icon in a
 * grid, and finishes with the tapped entry as its result. The loading view stays until the request
 * ends either way; on failure the grid stays empty, and the back button is the way out.
 */
package com.lorlenor.catface.photofilter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;

import java.util.List;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Lists the frame categories from the server; the chosen one goes back to the caller under
 * BUNDLE_KEY_PHOTO_FRAME_SELECTED.
 */
public class PhotoFrameActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "PhotoFrameActivity";
    private GridView gridPhotoFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        gridPhotoFrame = findViewById(R.id.grid_photo_frame);
        // The column count is set before any adapter exists, since the adapter arrives only when
        // the request succeeds.
        gridPhotoFrame.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        gridPhotoFrame.setOnItemClickListener(this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.btnBack), new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        // The list is fetched again on every creation; nothing is cached here.
        getWebService().getPhotoFrames(AppConst.URL_PHOTO_FRAMES).enqueue(new NetworkCallback<List<PhotoFrames>>() {
            @Override
            public void onSuccess(List<PhotoFrames> photoFrames) {
                findViewById(R.id.loadingPhotoFrame).setVisibility(View.GONE);
                gridPhotoFrame.setAdapter(new PhotoFramesAdapter(photoFrames));
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "GET FAILED: " + error.getMessage());
                // The loading view is hidden on failure too, so the screen does not keep showing
                // it.
                findViewById(R.id.loadingPhotoFrame).setVisibility(View.GONE);
                T.show(R.string.message_load_photo_frames_failed);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so taps can only happen after a successful load.
        PhotoFrames photoFrames = (PhotoFrames) parent.getAdapter().getItem(position);
        // MenuActivity reads this extra when the request code is PHOTO_FRAMES_SCREEN, and then
        // asks for one photo.
        setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, photoFrames));
        finish();
    }

    private class PhotoFramesAdapter extends ArrayAdapter<PhotoFrames> {

        PhotoFramesAdapter(List<PhotoFrames> photoFrames) {
            super(PhotoFrameActivity.this, R.layout.item_photo_frame, photoFrames);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one, otherwise inflates item_photo_frame;
            // the name and icon are both reset each time, so no old entry shows through.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_photo_frame, parent, false);
            PhotoFrames photoFrames = getItem(position);
            ((TextView) view.findViewById(R.id.text_name_frame)).setText(photoFrames.getName());
            // The icon field holds a name relative to URL_TO_CATEGORY_ICON, joined by plain
            // concatenation.
            Glide.with(PhotoFrameActivity.this).load(AppConst.URL_TO_CATEGORY_ICON + photoFrames.getIcon())
                    .into((ImageView) view.findViewById(R.id.image_icon_frame));
            return view;
        }
    }
}
