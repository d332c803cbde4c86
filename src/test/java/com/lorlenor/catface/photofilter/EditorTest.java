/*
 * Drives PhotoEditorActivity in its three modes. Before each test the splash and menu run as on a
 * launch. The editor is then built from an intent carrying the mode and, except for collage, the
 * path of a red JPEG. Helpers tap panel buttons, wait for lists that background loads fill, and
 * read the overlay bitmap to compare it with the filter assets. The tests cover previewing,
 * applying, clearing and backing out of filters, server frames, collage layouts, and a saved
 * picture reaching the gallery.
 */
package com.lorlenor.catface.photofilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoGalleryActivity;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make decoded bitmaps hold real pixels, which sameAs and getPixel depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {
    /**
     * Set by open and read by view, so each test calls open before any other helper.
     */
    private PhotoEditorActivity editor;

    @Before
    public void openMenuFirst() {
        openMenu();
    }

    /**
     * The type is put after the extras are merged, so it wins over a same-named key in extras.
     */
    private PhotoEditorActivity open(TypePhotoEditor type, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtras(extras)
                .putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, type);
        // A collage takes its photos from the picked-list extra instead of a single path.
        if (type != TypePhotoEditor.PHOTO_COLLAGE) {
            // Rewrites the same red file on each call.
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, photo("target/pictures", "red.jpg", Color.RED).getAbsolutePath());
        }
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        return editor;
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * The panel's items, once its background load has added them.
     */
    private ViewGroup items(int list) {
        ViewGroup listView = (ViewGroup) view(list);
        // Runs the main looper until the background load adds the list's first child, the
        // container whose children are the items.
        await(() -> listView.getChildCount() > 0);
        return (ViewGroup) listView.getChildAt(0);
    }

    private void back() {
        editor.onBackPressed();
        // Lets work posted by the back press run before anything is asserted.
        ShadowLooper.idleMainLooper();
    }

    private Bitmap overlay() {
        // Assumes the overlay holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) ((ImageView) view(R.id.imageFilter)).getDrawable()).getBitmap();
    }

    private Bitmap filter(int index) throws Exception {
        // Asset names are 1-based: index 2 reads filter/filter2.jpg.
        return BitmapFactory.decodeStream(editor.getAssets().open("filter/filter" + index + ".jpg"));
    }

    private void chooseFilter(int index) {
        tap(view(R.id.btnFilter));
        // Turns the 1-based index into a child position: chooseFilter(2) clicks child 1.
        items(R.id.listFilter).getChildAt(index - 1).performClick();
        await(() -> view(R.id.imageFilter).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filterPanelPreviewsFilterAtQuarterOpacityAndCancelOrBackRestoresApplied() throws Exception {
        open(TypePhotoEditor.PHOTO_EDITOR, new Intent());
        tap(view(R.id.btnFilter));
        assertEquals(View.VISIBLE, view(R.id.layoutListFilter).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutTopPhotoEditor).getVisibility());
        // Three filter assets give three items.
        assertEquals(3, items(R.id.listFilter).getChildCount());

        items(R.id.listFilter).getChildAt(1).performClick();
        await(() -> view(R.id.imageFilter).getVisibility() == View.VISIBLE);
        assertTrue(overlay().sameAs(filter(2)));
        ImageView overlay = (ImageView) view(R.id.imageFilter);
        // 63 is 255 / 4 in integer arithmetic, the quarter opacity a new preview starts at.
        assertEquals(63, overlay.getImageAlpha());
        ((SeekBar) view(R.id.seekBarAlphaFilter)).setProgress(50);
        // 127 is 255 / 2 truncated.
        assertEquals(127, overlay.getImageAlpha());
        // Cancel before any apply hides the overlay and brings the top bar back.
        tap(view(R.id.filterCancel));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutTopPhotoEditor).getVisibility());

        chooseFilter(2);
        tap(view(R.id.filterApply));
        chooseFilter(3);
        assertTrue(overlay().sameAs(filter(3)));
        // Original hides the preview of filter 3 but does not close the panel.
        tap(view(R.id.filterOriginal));
        assertEquals(View.GONE, overlay.getVisibility());
        // Back inside the panel returns to the last applied filter, 2, rather than to the original
        // photo, and closes the panel.
        back();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay().sameAs(filter(2)));
        assertEquals(View.GONE, view(R.id.layoutListFilter).getVisibility());

        // With no panel open, back finishes the editor.
        back();
        assertTrue(editor.isFinishing());
    }

    @Test
    @Config(qualifiers = "ar-rEG") // a locale with its own digits: the frame addresses keep 0-9
    public void frameModeListsServerFramesAndLaysTappedFrameOverPhoto() throws Exception {
        // Built with Gson so that only folder and totalImage are set; three images means three
        // frames.
        PhotoFrames cat = new Gson().fromJson("{\"folder\":\"Cat\",\"totalImage\":3}", PhotoFrames.class);
        open(TypePhotoEditor.PHOTO_FRAME, new Intent().putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, cat));
        // Frame mode hides the layout button.
        assertEquals(View.GONE, view(R.id.btnLayout).getVisibility());
        tap(view(R.id.btnFrame));
        assertEquals(View.VISIBLE, view(R.id.layoutListFrame).getVisibility());
        RecyclerView frames = (RecyclerView) view(R.id.horizontal_recycler_view);
        // The adapter's count follows totalImage.
        assertEquals(3, frames.getAdapter().getItemCount());
        // Waits until all three thumbnails are laid out and the last one has loaded from the
        // server.
        await(() -> frames.getChildCount() == 3 && ((ImageView) frames.getChildAt(2)).getDrawable() != null);

        ImageView frame = (ImageView) view(R.id.imageFrame);
        tap(frames.getChildAt(1));
        await(() -> frame.getDrawable() != null);
        // The cast relies on Glide handing back a GlideBitmapDrawable.
        Bitmap shown = ((GlideBitmapDrawable) frame.getDrawable()).getBitmap();
        // Frame 2 of the stand-in: a 20 px border, clear inside.
        assertEquals(Color.alpha(Color.TRANSPARENT), Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // Pixel (1, 1) lies inside the 20 px border, so it is fully opaque.
        assertEquals(255, Color.alpha(shown.getPixel(1, 1)));
    }

    @Test
    public void collageListsItsLayoutsAndLayoutThreePutsPhotosSideBySide() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Three green photos named 0.jpg to 2.jpg.
        for (int i = 0; i < 3; i++) paths.add(photo("target/pictures", i + ".jpg", Color.GREEN).getAbsolutePath());
        // The panels' background loads wait, so Layout is tapped before its list exists.
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the panel lists stay empty until it is
        // released.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        open(TypePhotoEditor.PHOTO_COLLAGE, new Intent().putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, paths)
                .putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 3));
        // Grid style 3 with three photos gives three cells.
        ViewGroup cells = (ViewGroup) view(R.id.layoutCollage);
        assertEquals(3, cells.getChildCount());
        // Collage mode hides the frame button.
        assertEquals(View.GONE, view(R.id.btnFrame).getVisibility());

        tap(view(R.id.btnLayout));
        // The layout panel opens even though its items have not loaded.
        assertEquals(View.VISIBLE, view(R.id.layoutListLayout).getVisibility());
        // The executor is restored first, so any task the queued loads start runs normally.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The loads run on the test thread, and their results reach the main looper that items
        // awaits.
        loads.forEach(Runnable::run);
        ViewGroup layouts = items(R.id.listLayout);
        assertEquals(3, layouts.getChildCount());
        // Child 2 is layout 3, which is 1-based as in OnListLayout.
        layouts.getChildAt(2).performClick();
        await(() -> cells.getChildCount() == 1);
        // Layout three replaces the cells with one group that holds all three photos.
        assertEquals(3, ((ViewGroup) cells.getChildAt(0)).getChildCount());
    }

    @Test
    public void saveWritesPictureWithItsFilterAndGalleryListsIt() throws Exception {
        open(TypePhotoEditor.PHOTO_EDITOR, new Intent());
        chooseFilter(2);
        tap(view(R.id.filterApply));
        tap(view(R.id.btnSave));

        // The save folder is relative and is deleted after each test, so exactly one file is
        // expected.
        File[] saved = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Picture_\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        // Red under the filter's blue (0x2196F3) at 63/255.
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // Filter blue applied at 63/255 gives green 0x96 × 63/255 ≈ 37 = 0x25 and blue 0xF3 ×
        // 63/255 ≈ 60 = 0x3C. The tolerance of 8 allows for JPEG loss.
        assertEquals(0xC0, Color.red(pixel), 8);
        assertEquals(0x25, Color.green(pixel), 8);
        assertEquals(0x3C, Color.blue(pixel), 8);

        // Saving sets this static flag, which is read across activities.
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        // Granted before the gallery is built, so it lists the folder instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_gallery_photo);
        await(() -> grid.getAdapter() != null);
        // The only saved picture is the gallery's first item.
        assertEquals(saved[0], grid.getAdapter().getItem(0));
    }
}
