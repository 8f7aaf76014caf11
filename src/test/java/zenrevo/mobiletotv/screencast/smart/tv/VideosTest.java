/*
 * Robolectric tests that drive the video list and the player activity end to end. setUp fills a
 * fake media store with three entries and resets two static flags. The helpers open the list, tap
 * its first row, and build PlayVideoActivity from the intent the list started. Most tests begin
 * with play(), act on views by id, and check the results through Robolectric shadows. The fields
 * controller, player, videoView and video are set only by play(), so they stay null in tests that
 * never call it.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zenrevo.mobiletotv.screencast.smart.tv.Activity.PlayVideoActivity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Video_list_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.View.CustomVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String first;
    private String second;
    /**
     * These four fields are null until play() runs, and each test gets a fresh instance, so
     * nothing carries over between tests.
     */
    private ActivityController<PlayVideoActivity> controller;
    private PlayVideoActivity player;
    private CustomVideoView videoView;
    private ShadowVideoView video;

    @Before
    public void setUp() throws Exception {
        // add returns the stored file path, and the tests later compare that path with what the
        // player was given.
        FakeMediaStore store = FakeMediaStore.install();
        first = store.add("video", "Movies", "first.mp4", 10240);
        // The entry added with size -1 is expected to be left out, which is why the list test
        // counts two rows rather than three.
        store.add("video", "Movies", "deleted.mp4", -1);
        second = store.add("video", "Movies", "second.mp4", 10);
        // These are static, so they keep their values across tests in the same class loader;
        // resetting them here starts each test from known state.
        Util.unhidealllayout = 0;
        Glob.check = false;
    }

    private Video_list_Activity openList() {
        // Storage is granted before the activity is built so its first setup can read the store.
        // The permission test skips this step to see the request.
        FakeMediaStore.grantStorage();
        return Robolectric.buildActivity(Video_list_Activity.class).setup().get();
    }

    /** Opens the list and taps its first video. */
    private void play() {
        Video_list_Activity list = openList();
        ListView lvVideoList = (ListView) list.findViewById(R.id.lvVideoList);
        // A null view with position 0 selects the first row, which is first.mp4.
        lvVideoList.performItemClick(null, 0, 0);
        // The player is built from the intent the list actually fired, so the extras the list puts
        // on it are exercised as well.
        controller = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        player = controller.get();
        videoView = (CustomVideoView) player.findViewById(R.id.video_view);
        video = shadowOf(videoView);
    }

    private int iconOf(int id) {
        // Returns the resource id the bitmap was decoded from. This assumes the ImageView holds a
        // BitmapDrawable and throws ClassCastException otherwise.
        return shadowOf(((BitmapDrawable) ((ImageView) player.findViewById(id)).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private AlertDialog openDialog(int row) {
        player.findViewById(row).performClick();
        // Returns the most recently shown dialog; the cast assumes the row opens an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A finger drawn over the video from (x, y) by (dx, dy) in 100 ms. */
    private void swipe(float x, float y, float dx, float dy) {
        // All events share one down time, and four steps follow 25 ms apart, the last being UP.
        // For example, swipe(50, 200, 200, 0) moves through x = 100, 150, 200 and lifts at 250
        // after 100 ms. Zero deltas make a plain tap.
        long down = SystemClock.uptimeMillis();
        videoView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            int action = step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            videoView.dispatchTouchEvent(MotionEvent.obtain(down, down + 25 * step, action, x + dx * step / 4, y + dy * step / 4, 0));
        }
    }

    @Test
    public void listShowsTheVideosWhoseFilesExistAndPlaysTheTappedOne() {
        ListView lvVideoList = (ListView) openList().findViewById(R.id.lvVideoList);
        // Three entries were added, and only the two with a real size are expected.
        assertEquals(2, lvVideoList.getAdapter().getCount());
        assertEquals("first.mp4", lvVideoList.getAdapter().getItem(0));
        assertEquals("second.mp4", lvVideoList.getAdapter().getItem(1));

        play();
        assertEquals(first, video.getVideoPath());
        assertTrue(videoView.isPlaying());
        assertEquals("first.mp4", text(R.id.songname));
    }

    @Test
    public void aViewIntentFromAnotherAppPlaysItsVideo() {
        Uri uri = Uri.fromFile(new File(second));
        // ACTION_VIEW with a file Uri stands for a video opened from outside the list. The player
        // is expected to use setVideoURI with the same Uri string and take the name from it.
        player = Robolectric.buildActivity(PlayVideoActivity.class, new Intent(Intent.ACTION_VIEW, uri, app, PlayVideoActivity.class)).setup().get();
        assertEquals(uri.toString(), shadowOf((CustomVideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("second.mp4", text(R.id.songname));
    }

    @Test
    public void listAsksForStorageAndListsOnceGranted() {
        ActivityController<Video_list_Activity> controller = Robolectric.buildActivity(Video_list_Activity.class).setup();
        // Without grantStorage, the list's first act is expected to be a request for
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        // Once the request is answered, the same two rows are expected to appear without
        // rebuilding the activity.
        FakeMediaStore.answerStorageRequest(controller.get());
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.lvVideoList)).getAdapter().getCount());
    }

    @Test
    public void pauseAndPlaySwapTheIcon() {
        play();
        player.findViewById(R.id.llpuaseplay).performClick();
        assertFalse(videoView.isPlaying());
        // While paused, the button shows the play icon, and the icon switches back to pause after
        // resuming.
        assertEquals(R.drawable.ic_play, iconOf(R.id.puaseplay));

        player.findViewById(R.id.llpuaseplay).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, iconOf(R.id.puaseplay));
    }

    @Test
    public void nextAndPreviousWrapAndCompletionPlaysTheNext() {
        play();
        // Previous from index 0 wraps to the last video and next from the last wraps to the first,
        // so with two videos each click swaps them.
        player.findViewById(R.id.btnprevise).performClick();
        assertEquals(second, video.getVideoPath());
        assertEquals("second.mp4", text(R.id.songname));
        player.findViewById(R.id.btnnext).performClick();
        assertEquals(first, video.getVideoPath());
        // The listener is called with a null MediaPlayer, so the completion handler must not rely
        // on its argument.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(second, video.getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void seekBarShowsTheTimesAndSeeks() {
        play();
        // The duration is set before onPrepared because the prepared handler reads it: 125000 ms
        // is 2 min 5 s, shown as "02:05".
        video.setDuration(125000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar1);
        assertEquals(125000, seekBar.getMax());
        assertEquals("02:05", text(R.id.end));

        // fromUser true marks a user drag, so the player is expected to seek. 61000 ms is shown as
        // "01:01".
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 61000, true);
        assertEquals(61000, videoView.getCurrentPosition());
        // Running the main looper for one second lets the posted progress updates run, which fills
        // the start label and moves the bar.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("01:01", text(R.id.start));
        assertEquals(61000, seekBar.getProgress());

        controller.destroy();
        // After destroy, a seek must not change the label, so the periodic updates are expected to
        // stop when the activity is destroyed.
        videoView.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("01:01", text(R.id.start));
    }

    @Test
    public void brightnessAndScreenSizeDialogsAndTheUsersBrightnessComesBack() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // The user's brightness is set to 80; the player is expected to set 150 while open and put
        // 80 back on destroy.
        Settings.System.putInt(resolver, "screen_brightness", 80);
        play();
        assertEquals(150, Settings.System.getInt(resolver, "screen_brightness"));
        SeekBar brightness = (SeekBar) openDialog(R.id.llplayerbrithness).findViewById(R.id.seekBar12);
        // Moving the dialog's bar is expected to write the value straight into the system setting.
        brightness.setProgress(200);
        assertEquals(200, Settings.System.getInt(resolver, "screen_brightness"));

        shadowOf(openDialog(R.id.llzoominout)).clickOnItem(2);
        // Unspecified measure specs force onMeasure to run, so the measured size reflects the mode
        // chosen in the zoom dialog: half the display width and height.
        videoView.measure(0, 0);
        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;
        assertEquals(width / 2, videoView.getMeasuredWidth());
        assertEquals(height / 2, videoView.getMeasuredHeight());

        controller.destroy();
        assertEquals(80, Settings.System.getInt(resolver, "screen_brightness"));
    }

    @Test
    public void audioDialogMutesAndUnmutesTheMusic() {
        play();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Item 1 of the audio dialog is expected to mute STREAM_MUSIC and item 0 to unmute it.
        shadowOf(openDialog(R.id.llaudio)).clickOnItem(1);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        shadowOf(openDialog(R.id.llaudio)).clickOnItem(0);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void propertiesShowNamePathSizeAndResolution() {
        // Values registered for first's path under keys 18 and 19 are expected to appear as "1280
        // * 720".
        ShadowMediaMetadataRetriever.addMetadata(first, 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(first, 19, "720");
        play();
        player.findViewById(R.id.llpro).performClick();
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("first.mp4", ((TextView) properties.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals(first, ((TextView) properties.findViewById(R.id.tvFilePath)).getText().toString());
        // The size given in setUp is 10240 bytes; 10240 / 1048576 ≈ 0.0098, which is shown as
        // "0.01 MB" at two decimals.
        assertEquals("0.01 MB", ((TextView) properties.findViewById(R.id.tvFileSize)).getText().toString());
        assertEquals("1280 * 720", ((TextView) properties.findViewById(R.id.tvFileResolution)).getText().toString());

        player.findViewById(R.id.btnnext).performClick();
        player.findViewById(R.id.llpro).performClick();
        properties = ShadowDialog.getLatestDialog();
        assertEquals("second.mp4", ((TextView) properties.findViewById(R.id.tvFileName)).getText().toString());
        // No metadata was registered for second, so both dimensions are expected to show as 0.
        assertEquals("0 * 0", ((TextView) properties.findViewById(R.id.tvFileResolution)).getText().toString());
    }

    @Test
    public void lockHidesTheBarsAndIgnoresTapsUntilUnlocked() {
        play();
        player.findViewById(R.id.llscreenlock).performClick();
        assertFalse(shown(R.id.linearlayoutbottm) || shown(R.id.linearlayouttop));
        assertTrue(shown(R.id.unsreecnlock));
        // A tap while locked must not bring the bottom bar back.
        swipe(100, 100, 0, 0);
        assertFalse(shown(R.id.linearlayoutbottm));

        player.findViewById(R.id.unsreecnlock).performClick();
        assertTrue(shown(R.id.linearlayoutbottm) && shown(R.id.linearlayouttop));
        assertFalse(shown(R.id.unsreecnlock));
    }

    @Test
    public void swipesSeekAndChangeTheVolumeAndATapTogglesTheBars() {
        play();
        video.setDuration(600000);
        // The duration is set first because the seek is limited to it. Starting at 60000, a 200 px
        // swipe right is expected to add 3000 ms and label the change "+3.0"; the same swipe left
        // returns to 60000.
        videoView.seekTo(60000);
        swipe(50, 200, 200, 0);
        assertEquals(63000, videoView.getCurrentPosition());
        assertTrue(shown(R.id.txtScalView));
        assertTrue(text(R.id.txtScalView).endsWith("+3.0"));
        swipe(250, 200, -200, 0);
        assertEquals(60000, videoView.getCurrentPosition());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 5, a 200 px upward swipe is expected to raise the volume by one
        // step and show it as "6". A downward swipe lowers it again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        swipe(100, 300, 0, -200);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shown(R.id.seekVolume));
        assertEquals("6", text(R.id.txtScalView));
        swipe(100, 100, 0, 200);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With no movement, each tap toggles both bars, first hiding them and then showing them.
        swipe(100, 100, 0, 0);
        assertFalse(shown(R.id.linearlayoutbottm) || shown(R.id.linearlayouttop));
        swipe(100, 100, 0, 0);
        assertTrue(shown(R.id.linearlayoutbottm) && shown(R.id.linearlayouttop));
    }

    @Test
    public void withoutTheWriteSettingsGrantItAsksForItAndCloses() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying the write-settings app op for this uid and package makes the player lack the
        // grant it checks for on start.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        openList();
        // The list is opened first, as in play(), but the player is built from an intent made by
        // hand, with the position given as the string "0".
        Intent play = new Intent(app, PlayVideoActivity.class).putExtra("position", "0");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The request is expected to target this app's own package, followed by the player
        // finishing.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
