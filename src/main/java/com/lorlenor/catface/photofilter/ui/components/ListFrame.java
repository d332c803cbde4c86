/*
 * Shows a sideways-scrolling strip of frame thumbnails over the photo editor and reports the
 * chosen frame to the host activity. The constructor binds the views and sizes the strip to 12
 * percent of the screen height. It then hands that height to the nested adapter so thumbnails are
 * scaled to fill it. The adapter builds a thumbnail URL and a full-image URL from the frame folder
 * and a 1-based item number. A tap passes the full URL and that number to the activity through
 * OnListFrame, and closing the panel also brings back the editor's top toolbar.
 */
package com.lorlenor.catface.photofilter.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.lorlenor.catface.photofilter.AppConst;
import com.lorlenor.catface.photofilter.R;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.interfaces.OnListFrame;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnListFrame onListFrame;

    @BindView(R.id.layoutListFrame)
    RelativeLayout layoutListFrame;

    @BindView(R.id.layoutBottomListFrame)
    LinearLayout layoutBottomListFrame;

    @BindView(R.id.frameCancel)
    ImageView frameCancel;

    @BindView(R.id.frameApply)
    ImageView frameApply;

    @BindView(R.id.loadingListFrame)
    ProgressBar loadingListFrame;

    @BindView(R.id.horizontal_recycler_view)
    RecyclerView recyclerViewListFrame;

    /**
     * Share of the screen height, in percent, given to the thumbnail strip.
     */
    private float PERCENT_HEIGHT_LIST_FRAME = 12f;
    private int widthFrameItem, heightListFrame;

    /**
     * The activity is stored as the OnListFrame listener, so it must implement that interface.
     * findID has to run before the adapter is built, because it computes heightListFrame and the
     * adapter copies that value.
     */
    public ListFrame(PhotoEditorActivity photoEditorActivity, View mView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        this.onListFrame = photoEditorActivity;
        findID(mView);

        recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewListFrame.setAdapter(new ListFrameAdapter(photoEditorActivity, photoFrames, heightListFrame, onListFrame));
    }
    private void findID(View mView) {
        ButterKnife.bind(this, mView);
        // A click listener makes the bottom bar consume taps, so they do not fall through to the
        // views behind the panel.
        layoutBottomListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ignore click
            }
        });

        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        // Dividing by 100f keeps the maths in float: with SCREEN.height 1920, 1920 / 100f * 12 =
        // 230.4, which is truncated to 230 pixels.
        heightListFrame = (int) (SCREEN.height / 100f * PERCENT_HEIGHT_LIST_FRAME);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }
    public void setVisibleLayout(final int visible) {
        // Visibility is compared when the method is called, so asking for the current state queues
        // no work and does not replay the fade-in.
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if(visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });

        }
    }
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Apply and cancel both go through frameCancel and hide the panel. The frame itself is
        // reported when its thumbnail is tapped, not here.
        switch (v.getId()) {
            case R.id.frameApply:
                frameCancel();
                break;
            case R.id.frameCancel:
                frameCancel();
                break;
        }
    }
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }
    /**
     * Returns true when the panel was open and has been closed, so the caller can treat the back
     * press as handled. Returns false when the panel was already hidden.
     */
    public boolean onBackPressed() {
        boolean isOff = false;
        if(layoutListFrame.getVisibility() == View.VISIBLE) {
            isOff = true;
            frameCancel();
        }
        return isOff;
    }

    static class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;
        private OnListFrame onListFrame;
        private String mCategory;
        private int heightListFrame;

        ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames, int heightFrame, OnListFrame listener) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            // The folder name is read once here and reused in every thumbnail and full-image URL.
            this.mCategory = photoFrames.getFolder();
            this.heightListFrame = heightFrame;
            this.onListFrame = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Items are numbered from 1, so position 0 fills the format with the folder and 1.
            // Locale.US keeps the number in ASCII digits whatever the device locale.
            String url = String.format(Locale.US, AppConst.URL_PHOTO_FRAME_THUMB, mCategory, (position + 1));

            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url,
                    new IOnResourceReady() {
                        @Override
                        public void OnResourceReady(Bitmap resource) {
                            // Fits the thumbnail to the strip height and keeps its aspect ratio.
                            // Multiplying before dividing keeps integer precision: a 300x200
                            // bitmap in a 230 pixel strip becomes 300 * 230 / 200 = 345 pixels
                            // wide.
                            int wdImageShow = resource.getWidth() * heightListFrame / resource.getHeight();

                            holder.imageThumbFrame.getLayoutParams().width = wdImageShow;
                            holder.imageThumbFrame.getLayoutParams().height = heightListFrame;
                            Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                            holder.imageThumbFrame.startAnimation(anim);
                        }

                        // When loading fails, nothing is resized or animated.
                        @Override
                        public void onLoadFailed() {

                        }
                    });

            // The listener keeps the position from this bind. It builds the full-size URL with the
            // same 1-based number that the thumbnail URL uses.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {

                    String url = String.format(Locale.US, AppConst.URL_PHOTO_FRAME_IMAGE, mCategory, (position + 1));

                    if(onListFrame != null) {
                        onListFrame.OnItemFrameClick(url, position + 1);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // The item count comes straight from the frame set, so frame numbers run from 1 up to
            // this total.
            return photoFrames.getTotalImage();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageThumbFrame;
            MyViewHolder(View view) {
                super(view);
                imageThumbFrame = view.findViewById(R.id.image_thumb_frame);

            }
        }
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }
}
