/*
 * Checks PhotoGalleryActivity and PhotoDetailActivity against real files in the save folder:
 * listing order and column count, opening a detail at the tapped position, and the share,
 * wallpaper and edit intents the detail starts. It also covers deleting through a confirmation
 * dialog, the message and close when the folder is absent or is a plain file, and the permission
 * flow with request codes 1111 and 2222. Helpers read the latest dialog and the grid adapter's
 * File items, waiting for the adapter the gallery sets after its load.
 */
package com.lorlenor.catface.photofilter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenor.catface.photofilter.ui.activity.PhotoDetailActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoGalleryActivity;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Before
    public void openMenuFirst() {
        // The splash and menu run first, as on a launch.
        openMenu();
    }

    private static GridView grid(PhotoGalleryActivity gallery) {
        GridView grid = (GridView) gallery.findViewById(R.id.grid_gallery_photo);
        // The adapter appears only after the gallery's load, so the grid is awaited rather than
        // read at once.
        await(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Three saved photos and a file that is no photo; the gallery open on them.
     */
    private ActivityController<PhotoGalleryActivity> galleryOfThree() throws Exception {
        // Three photos plus a text file; later counts of 3 show that the non-photo is left out.
        for (int i = 1; i <= 3; i++) photo(AppConst.PATH_FILE_SAVE_PHOTO, "Picture_" + i + ".jpg", Color.RED);
        new File(AppConst.PATH_FILE_SAVE_PHOTO, "note.txt").createNewFile();
        // Granted before setup, so the gallery lists the folder at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // The controller is returned so a test can pause and resume the gallery.
        return Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
    }

    private static ActivityController<PhotoDetailActivity> openDetail(PhotoGalleryActivity gallery, int position) {
        shadowOf(grid(gallery)).performItemClick(position);
        // next pops both queues of started intents and returns the one started for a result.
        Intent detail = next(gallery).intent;
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup();
    }

    /**
     * The dialog's button, pressed; its handler runs on the main thread.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The button's handler may post work, which runs here before any check.
        ShadowLooper.idleMainLooper();
    }

    private static String message() {
        // android.R.id.message is the AlertDialog's message text view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static File shown(PhotoGalleryActivity gallery, int position) {
        return (File) grid(gallery).getAdapter().getItem(position);
    }

    @Test
    public void galleryShowsSavedPhotosInFourColumnsAsTheListingReversed() throws Exception {
        PhotoGalleryActivity gallery = galleryOfThree().get();
        GridView grid = grid(gallery);
        // The grid shows four columns.
        assertEquals(4, grid.getNumColumns());
        // File.listFiles has no defined order, so the expected order is built from the same
        // listing, reversed, rather than from the names.
        List<File> photos = new ArrayList<>(Arrays.asList(new File(AppConst.PATH_FILE_SAVE_PHOTO)
                .listFiles((FileFilter) file -> file.getName().endsWith(".jpg"))));
        Collections.reverse(photos);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) assertEquals(photos.get(i), shown(gallery, i));
    }

    @Test
    public void detailOpensAtTappedPhotoAndSharesSetsWallpaperAndEditsIt() throws Exception {
        PhotoGalleryActivity gallery = galleryOfThree().get();
        File photo = shown(gallery, 1);
        // Turned: the pages the pager gets back still show their photos.
        PhotoDetailActivity detail = openDetail(gallery, 1).recreate().get();
        // After the rebuild the pager is still on the tapped position, 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager_photo)).getCurrentItem());
        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        assertFalse(pages.isEmpty());
        for (Fragment page : pages) {
            // Only photo pages are checked; other fragments in the manager are skipped.
            if (page instanceof PhotoDetailActivity.ImageFragment) assertNotNull(((ImageView) page.getView()).getDrawable());
        }
        Uri uri = Uri.fromFile(photo);

        tap(detail.findViewById(R.id.btnSharePhotoDetail));
        // The started intent is a chooser; the real send intent is inside it as EXTRA_INTENT.
        Intent share = next(detail).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(detail.findViewById(R.id.btnWallpaperPhotoDetail));
        // Wallpaper also goes through a chooser, with ATTACH_DATA and the photo as its data.
        Intent wallpaper = next(detail).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertEquals(uri, wallpaper.getData());

        // Edit starts the editor directly, with no chooser, passing the path and the PHOTO_EDITOR
        // type.
        tap(detail.findViewById(R.id.image_edit_photo));
        Intent editor = next(detail).intent;
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        assertEquals(TypePhotoEditor.PHOTO_EDITOR, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
    }

    @Test
    public void confirmedDeleteRemovesFileAndPageAndGalleryShowsTheRest() throws Exception {
        ActivityController<PhotoGalleryActivity> controller = galleryOfThree();
        File photo = shown(controller.get(), 0);
        PhotoDetailActivity detail = openDetail(controller.get(), 0).get();
        tap(detail.findViewById(R.id.btnDeletePhotoDetail));
        assertEquals(detail.getString(R.string.message_confirm_delete_photo), message());
        // Confirming deletes the file and drops the pager from three pages to two.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager_photo)).getAdapter().getCount());

        // Pausing and resuming makes the gallery list the folder again; the new list arrives
        // asynchronously, and the grid lookup is checked for null before its count is read.
        controller.pause().resume();
        await(() -> controller.get().findViewById(R.id.grid_gallery_photo) != null
                && ((GridView) controller.get().findViewById(R.id.grid_gallery_photo)).getCount() == 2);
    }

    @Test
    public void missingFolderOrOneThatCannotBeListedShowsMessageAndCloses() throws Exception {
        // The save folder was removed after the previous test, so nothing exists at the save path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        String message = gallery.getString(R.string.message_no_photo);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gallery.isFinishing());

        File save = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        save.getParentFile().mkdirs();
        // A plain file at the save path, whose parents are made first, cannot be listed as a
        // folder; createNewFile returns true only if the file is new.
        assertTrue(save.createNewFile());
        // Clears the first toast, so the wait below sees the second gallery's message.
        ShadowToast.reset();
        PhotoGalleryActivity unlisted = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unlisted.isFinishing());
    }

    @Test
    public void detailWithoutPermissionAsksForItAndIgnoresThePhotoButtons() throws Exception {
        // The detail takes its photos as a list of File objects in an extra.
        ArrayList<File> photos = new ArrayList<>(Collections.singletonList(photo(AppConst.PATH_FILE_SAVE_PHOTO, "Picture_1.jpg", Color.RED)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, photos);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        // Without the grant, the detail asks with request code 2222 during setup.
        assertEquals(2222, shadowOf(detail).getLastRequestedPermission().requestCode);
        // Drops anything started during setup, so the null check below sees only what the taps
        // started.
        shadowOf(detail).clearNextStartedActivities();
        for (int id : new int[]{R.id.image_edit_photo, R.id.btnWallpaperPhotoDetail, R.id.btnSharePhotoDetail}) {
            tap(detail.findViewById(id));
        }
        // None of the three buttons starts anything without the permission.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionExplainsAndAsksAgainThenOffersSettingsWhenRefusedForGood() {
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // Without the grant, the gallery asks with request code 1111 during setup.
        assertEquals(1111, shadowOf(gallery).getLastRequestedPermission().requestCode);
        String[] read = {READ};
        // -1 is PackageManager.PERMISSION_DENIED.
        int[] denied = {-1};

        // With a rationale wanted, a refusal shows the explanation, and its positive button sends
        // a new request with the same code.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        gallery.onRequestPermissionsResult(1111, read, denied);
        assertEquals(gallery.getString(R.string.message_permission_needed), message());
        ShadowActivity.PermissionsRequest first = shadowOf(gallery).getLastRequestedPermission();
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(gallery).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1111, again.requestCode);

        // With no rationale, Android treats the refusal as final, so the refused message appears
        // and its button opens the app's settings page.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        gallery.onRequestPermissionsResult(1111, read, denied);
        assertEquals(gallery.getString(R.string.message_permission_refused), message());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(gallery).getNextStartedActivity();
        // Earlier starts are still queued in the shadow, so intents are popped until the settings
        // one comes up.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(gallery).getNextStartedActivity();
        }
        // The settings page is opened for this package through a package: URI.
        assertEquals("package:" + gallery.getPackageName(), settings.getDataString());
    }
}
