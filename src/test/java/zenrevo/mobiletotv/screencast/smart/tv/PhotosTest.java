/*
 * Robolectric tests for the photo path: the folder grid, permission handling, the back-press ad
 * dialog, the folder's image grid, the viewer and the mirroring screen. Each test starts from the
 * same fake MediaStore. Camera has three rows, one of them without a file, and Screenshots has one
 * row. Tests that reach the viewer must open Camera first, because the viewer reads the static
 * image list that the folder screen fills.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zenrevo.mobiletotv.screencast.smart.tv.Activity.Image_Folder_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Image_List_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Image_View_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Mirroring_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private FakeMediaStore store;
    private String secondCameraImage;

    /**
     * The rows are added in order, so Camera is the first bucket. The file for gone.jpg is never
     * written, which lets tests tell per-row counts from existence filtering.
     */
    @Before
    public void setUp() throws Exception {
        store = FakeMediaStore.install();
        store.add("images", "Camera", "a.jpg", 10);
        secondCameraImage = store.add("images", "Camera", "b.jpg", 10);
        store.add("images", "Screenshots", "c.png", 10);
        store.add("images", "Camera", "gone.jpg", -1);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static GridView grid(android.app.Activity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    /** Opens the photo screen and taps the first folder, Camera. */
    private static Image_List_Activity openCamera() {
        // Storage is granted before the screen is built, so it loads in onCreate without asking.
        FakeMediaStore.grantStorage();
        Image_Folder_Activity folders = Robolectric.buildActivity(Image_Folder_Activity.class).setup().get();
        GridView gvAlbum = grid(folders, R.id.gvAlbum);
        // A tap at position 0 opens Camera, and the intent it starts is passed to the list screen,
        // which carries the folder it should show.
        gvAlbum.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(Image_List_Activity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
    }

    @Test
    public void folderGridShowsEachBucketWithItsCountAndTheMirroringRow() {
        FakeMediaStore.grantStorage();
        Image_Folder_Activity folders = Robolectric.buildActivity(Image_Folder_Activity.class).setup().get();
        ListAdapter adapter = grid(folders, R.id.gvAlbum).getAdapter();
        // The four rows collapse into two buckets.
        assertEquals(2, adapter.getCount());
        View camera = adapter.getView(0, null, grid(folders, R.id.gvAlbum));
        assertEquals("Camera", text(camera, R.id.tvFolderName));
        // The count is 3 because it includes gone.jpg: the folder count is per row, not per
        // existing file.
        assertEquals("3", text(camera, R.id.tvFolderCount));
        assertTrue(((ImageView) camera.findViewById(R.id.ivFolderCover)).getDrawable() instanceof BitmapDrawable);
        // Screenshots has one row, which gives Album's starting count of 1.
        assertEquals("1", text(adapter.getView(1, null, grid(folders, R.id.gvAlbum)), R.id.tvFolderCount));
        assertTrue(((FrameLayout) folders.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        // The mirroring row on this screen starts the same screen that the launcher's row starts.
        folders.findViewById(R.id.lin_screen).performClick();
        assertEquals(Mirroring_Activity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderGridAsksForStorageAndListsOnceGranted() {
        ActivityController<Image_Folder_Activity> controller = Robolectric.buildActivity(Image_Folder_Activity.class).setup();
        // Without the permission, onCreate only requests it, and the grid has no adapter.
        assertNull(grid(controller.get(), R.id.gvAlbum).getAdapter());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        FakeMediaStore.answerStorageRequest(controller.get());
        // Idling the main looper runs any work that the grant posted before the grid is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid(controller.get(), R.id.gvAlbum).getAdapter().getCount());
    }

    @Test
    public void backShowsTheLoadingDialogThenClosesWhenTheInterstitialFails() {
        // The storage permission is not granted here, because this test only concerns Back.
        Image_Folder_Activity folders = Robolectric.buildActivity(Image_Folder_Activity.class).setup().get();
        folders.onBackPressed();
        folders.getFragmentManager().executePendingTransactions();
        Fragment shown = folders.getFragmentManager().findFragmentByTag("");
        assertTrue(shown instanceof LoadingDialog);
        // Right after Back the dialog is up and the activity is not yet finishing.
        assertFalse(folders.isFinishing());

        // Idling lets the pending ad load complete under the test environment. After that the
        // dialog is removed and the activity finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isAdded());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void imageListShowsTheFolderImagesWhoseFilesExistAndOpensTheTappedOne() {
        Image_List_Activity images = openCamera();
        GridView gvFolderImages = grid(images, R.id.gvFolderImages);
        // Camera shows 2 of its 3 rows, because gone.jpg's file does not exist. The static
        // imageList holds the same 2 images.
        assertEquals(2, gvFolderImages.getAdapter().getCount());
        assertEquals(2, Image_List_Activity.imageList.size());

        // Position 1 is b.jpg, the second existing Camera image.
        gvFolderImages.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(images).getNextStartedActivityForResult().intent;
        assertEquals(Image_View_Activity.class.getName(), viewer.getComponent().getClassName());
        // The position travels as the string "1", which the viewer parses.
        assertEquals("1", viewer.getStringExtra("position"));
    }

    @Test
    public void viewerShowsTheImageAtThePosition() {
        // openCamera is called only to fill Image_List_Activity.imageList, which the viewer
        // indexes into.
        openCamera();
        Intent viewer = new Intent(RuntimeEnvironment.getApplication(), Image_View_Activity.class).putExtra("position", "1");
        Image_View_Activity activity = Robolectric.buildActivity(Image_View_Activity.class, viewer).setup().get();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivFullImage)).getDrawable();
        // The bitmap must come from b.jpg's path, which proves that position 1 was looked up in
        // the list.
        assertEquals(secondCameraImage, shadowOf(image.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void mirroringOpensTheCastSettingsAndCloses() {
        Mirroring_Activity mirroring = Robolectric.buildActivity(Mirroring_Activity.class).setup().get();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(mirroring).getNextStartedActivity().getAction());
        assertTrue(mirroring.isFinishing());
    }
}
