/*
 * Drives MenuActivity under Robolectric. Each test taps a menu button and answers whatever the
 * menu starts: an image picker, the frame screen or a permission request. It gives that answer
 * through the shadow activity, then checks the Intent the menu starts next and its extras. pick
 * holds the sequence shared by the picker buttons: tap, check the GET_CONTENT request, return a
 * result or a cancel, and hand back the next started Intent. Robolectric queues started activities
 * in order, so a test must consume an earlier one before it can check that nothing new was
 * started.
 */
package com.lorlenor.catface.photofilter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.lorlenor.catface.photofilter.ui.activity.MenuActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoEditorActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoFrameActivity;
import com.lorlenor.catface.photofilter.ui.activity.PhotoGalleryActivity;
import com.lorlenor.catface.photofilter.ui.enums.TypePhotoEditor;
import com.lorlenor.catface.photofilter.ui.statics.SCREEN;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {
    /**
     * Folder passed to photo for the image files that the pickers return.
     */
    private static final String PICTURES = "target/pictures/";

    /**
     * The button's pick, answered with result (null: cancelled); returns what the answer started.
     */
    private static Intent pick(MenuActivity menu, int button, boolean multiple, Intent result) {
        tap(menu.findViewById(button));
        ShadowActivity.IntentForResult picker = next(menu);
        assertEquals(RequestCode.PICK_IMAGE, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The default is the opposite of the expected value, so a request with no
        // EXTRA_ALLOW_MULTIPLE at all fails here instead of passing by default.
        assertEquals(multiple, picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, !multiple));
        // A null result is delivered as RESULT_CANCELED with no data. Any other result is
        // delivered as RESULT_OK carrying that Intent.
        shadowOf(menu).receiveResult(picker.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult opened = next(menu);
        // Null when the answer started nothing, which the cancel and refusal cases assert.
        return opened == null ? null : opened.intent;
    }

    /**
     * The Intent must name a component. One built from an action alone has a null component, and
     * this line then throws NullPointerException.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void menuShowsHeaderAtImageRatioEmptyAdSlotAndRemembersFirstLaunch() {
        MenuActivity menu = openMenu();
        ViewGroup.LayoutParams header = menu.findViewById(R.id.photoMenu).getLayoutParams();
        assertEquals(SCREEN.width, header.width);
        // Integer division truncates: a width of 720 gives 598, and 1080 gives 1080 * 598 / 720 =
        // 897.
        assertEquals(SCREEN.width * 598 / 720, header.height);
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.layoutNativeAds)).getChildCount());
        // The default true means a missing key reads as true, so false proves the menu wrote the
        // flag.
        assertFalse(SharePrefUtils.getBoolean("OPEN_FIRST_APP", true));
    }

    @Test
    public void catFaceOpensEditorOnPickedFileAndCancelOpensNothing() throws Exception {
        MenuActivity menu = openMenu();
        File file = photo(PICTURES, "cat.jpg", Color.RED);
        // A file Uri is expected to reach the editor as that file's own absolute path.
        Intent editor = pick(menu, R.id.btnCatFace, false, new Intent().setData(Uri.fromFile(file)));
        assertOpens(PhotoEditorActivity.class, editor);
        assertEquals(file.getAbsolutePath(), editor.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        assertEquals(TypePhotoEditor.PHOTO_EDITOR, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));

        // A cancelled pick must leave nothing started.
        assertNull(pick(menu, R.id.btnCatFace, false, null));
    }

    @Test
    public void tattooCopiesPickedContentIntoTempFolderForEditor() throws Exception {
        MenuActivity menu = openMenu();
        Uri content = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {1, 2, 3};
        // Opening this content Uri through the menu's resolver yields these three bytes, so the
        // copy can be checked byte for byte.
        shadowOf(menu.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
        Intent editor = pick(menu, R.id.btnTattooMenu, false, new Intent().setData(content));
        assertOpens(PhotoEditorActivity.class, editor);
        File copy = new File(editor.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        // The editor must get a file inside AppConst.TEMP_PHOTO, not the content Uri itself.
        assertEquals(new File(AppConst.TEMP_PHOTO).getAbsolutePath(), copy.getParent());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // The copy step must also leave AppConst.HIDE_FOLDER_TEMP_PHOTO on disk.
        assertTrue(new File(AppConst.HIDE_FOLDER_TEMP_PHOTO).exists());
    }

    @Test
    public void collageOpensEditorWithOneToNinePhotosAndRefusesTen() throws Exception {
        MenuActivity menu = openMenu();
        ClipData three = null, ten = null;
        ArrayList<String> paths = new ArrayList<>();
        // Ten photo files are made. The first three go into both clips and into the expected path
        // list, and all ten go into the clip that must be refused.
        for (int i = 0; i < 10; i++) {
            File file = photo(PICTURES, i + ".jpg", Color.BLUE);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (i < 3) {
                paths.add(file.getAbsolutePath());
                // A ClipData takes its first item in the constructor and later ones through
                // addItem, hence the null checks.
                if (three == null) three = new ClipData("photos", new String[]{"image/*"}, item);
                else three.addItem(item);
            }
            if (ten == null) ten = new ClipData("photos", new String[]{"image/*"}, item);
            else ten.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(three);
        Intent editor = pick(menu, R.id.btnPhotoCollage, true, result);
        assertOpens(PhotoEditorActivity.class, editor);
        assertEquals(TypePhotoEditor.PHOTO_COLLAGE, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        assertEquals(paths, editor.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));
        // For three photos the editor must get grid style 3. The default 0 makes a missing extra
        // fail.
        assertEquals(3, editor.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));

        // Replaces the three-photo clip on the same result Intent with the ten-photo one.
        result.setClipData(ten);
        assertNull(pick(menu, R.id.btnPhotoCollage, true, result));
        // The refusal toast must carry the limit 9 in R.string.message_select_max_photo.
        assertEquals(menu.getString(R.string.message_select_max_photo, 9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoFrameListsServerCategoriesAndOpensFrameEditorOnPickedPhoto() throws Exception {
        MenuActivity menu = openMenu();
        tap(menu.findViewById(R.id.btnPhotoFrame));
        ShadowActivity.IntentForResult frames = next(menu);
        // The frame button opens the frame screen first, not the image picker.
        assertEquals(RequestCode.PHOTO_FRAMES_SCREEN, frames.requestCode);
        assertOpens(PhotoFrameActivity.class, frames.intent);

        // Robolectric only records the started Intent, so the frame screen is built here from that
        // same Intent.
        PhotoFrameActivity screen = Robolectric.buildActivity(PhotoFrameActivity.class, frames.intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid_photo_frame);
        // The category list loads later, so the test waits for the adapter to be set.
        await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Runs queued main-thread work so the grid has child views before getChildAt(0) is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Cat", ((TextView) grid.getChildAt(0).findViewById(R.id.text_name_frame)).getText().toString());
        // Tapping the first category must finish the screen with RESULT_OK. Its result Intent is
        // kept and later returned to the menu.
        shadowOf(grid).performItemClick(0);
        assertTrue(screen.isFinishing());
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Back from the frame screen opens nothing.
        shadowOf(menu).receiveResult(frames.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // With a frame chosen, the menu goes on to the image picker instead of the editor.
        shadowOf(menu).receiveResult(frames.intent, Activity.RESULT_OK, chosen);
        ShadowActivity.IntentForResult picker = next(menu);
        assertEquals(RequestCode.PICK_IMAGE, picker.requestCode);
        File file = photo(PICTURES, "frame.jpg", Color.GREEN);
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent editor = next(menu).intent;
        assertOpens(PhotoEditorActivity.class, editor);
        assertEquals(TypePhotoEditor.PHOTO_FRAME, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        assertEquals(file.getAbsolutePath(), editor.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        // The chosen category travels to the editor as a Serializable PhotoFrames, and its folder
        // must be the first category's.
        assertEquals("Cat", ((PhotoFrames) editor.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED)).getFolder());
    }

    @Test
    public void photoFrameScreenShowsMessageWhenServerIsDown() {
        openMenu();
        // Called after openMenu so this endpoint is the one in use. NetworkConfig.init also drops
        // the built service, so the frame screen's request goes to loopback port 1, where the
        // connection is expected to fail.
        NetworkConfig.init("http://127.0.0.1:1/", false);
        PhotoFrameActivity screen = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        String message = screen.getString(R.string.message_load_photo_frames_failed);
        // The toast appears only after the failed request returns, so the test waits for it.
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void makeVideoOpensStorePage() {
        MenuActivity menu = openMenu();
        tap(menu.findViewById(R.id.btnMakeVideo));
        Intent store = next(menu).intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + AppConst.NAME_STORE_VIDEO_MAKER, store.getDataString());
    }

    @Test
    public void myPhotoAsksStoragePermissionAndOpensGalleryOnlyWhenGranted() {
        MenuActivity menu = openMenu();
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        tap(menu.findViewById(R.id.btnMyPhoto));
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // Without the permission, the tap must ask for READ_EXTERNAL_STORAGE instead of opening
        // the gallery.
        assertEquals(RequestCode.CODE_NEXT_MY_PHOTO, request.requestCode);
        assertArrayEquals(read, request.requestedPermissions);
        // Consumed so that the later null check sees only what the denial starts.
        next(menu); // the system's permission dialog

        // The result is handed in directly as a denial, and nothing may start.
        menu.onRequestPermissionsResult(107, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Grants at application level so the later tap's permission check passes, not only this
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        menu.onRequestPermissionsResult(107, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpens(PhotoGalleryActivity.class, shadowOf(menu).getNextStartedActivity());
        // Once granted, the button opens the gallery at once.
        tap(menu.findViewById(R.id.btnMyPhoto));
        assertOpens(PhotoGalleryActivity.class, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void settingsButtonOpensSlideMenuAndClosesItOnNextTap() {
        MenuActivity menu = openMenu();
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawerMenu);
        tap(menu.findViewById(R.id.btnSettingMenu));
        // The state is read after showFrames, not right after the tap, since DrawerLayout opens
        // and closes with an animation.
        showFrames(menu);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tap(menu.findViewById(R.id.btnSettingMenu));
        showFrames(menu);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
