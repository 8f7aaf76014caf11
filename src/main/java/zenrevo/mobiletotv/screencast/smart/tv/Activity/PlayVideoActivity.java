/*
 * Plays a video full-screen. The video comes either as the data of a view intent, or as an index
 * into the list that Video_list_Activity shares, and the activity steps through that list on
 * completion or through next and previous. onCreate wires every control. A once-a-second Runnable
 * posted on the seek bar keeps the progress and elapsed time in step. Swipes reported through
 * ISwipeRefresh seek by 1/200 of the duration or change the music volume, and each swipe shows a
 * short-lived AsyncTask overlay. Dialogs set brightness, display size and audio mute, or show file
 * properties. The system screen brightness is saved and forced to 150 at start, then put back in
 * onDestroy, and the static flags in Util and Glob steer pausing, control visibility and the
 * screen lock.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Glob;
import zenrevo.mobiletotv.screencast.smart.tv.ISwipeRefresh;
import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.OnScrollTouchListenerControl;
import zenrevo.mobiletotv.screencast.smart.tv.R;
import zenrevo.mobiletotv.screencast.smart.tv.Util;
import zenrevo.mobiletotv.screencast.smart.tv.VideoPlayerState;
import zenrevo.mobiletotv.screencast.smart.tv.View.CustomVideoView;
import zenrevo.mobiletotv.screencast.smart.tv.View.VerticleSeekbar;

/**
 * Implements View.OnClickListener for the four images registered in bindView, and ISwipeRefresh so
 * that OnScrollTouchListenerControl, attached to the video view, can report swipes and taps back
 * to this activity.
 */
@SuppressLint({"WrongConstant"})
public class PlayVideoActivity extends AppCompatActivity implements View.OnClickListener, ISwipeRefresh {
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    // Kept in a field so the slider listener inside the dialog can dismiss the dialog that holds
    // it when the drag ends.
    public AlertDialog alertDialogbrithness;
    // Used for the mute toggle and for the one-step volume changes, always on STREAM_MUSIC.
    public AudioManager audio;
    public LinearLayout bottumlaout;
    private ImageView btnnext;
    private ImageView btnprevise;
    private ImageView btnpro;
    public ImageView btnpuaseplay;
    private ImageView btnzoominout;
    private int cachedHeight;
    // Reset to 150 every time the brightness dialog opens, and set to the last slider value when
    // the finger lifts.
    public int curBrightnessValue;
    // Target position in milliseconds that the swipe tasks compute, seek to and display.
    public int currentPosition;
    private int currentpostion;
    private SharedPreferences.Editor editor;
    LayoutInflater inflater;
    private boolean isFullscreen;
    private ImageView ivBackForImageEditActivity;
    private ImageView ivMoreForSingleImage;
    public LinearLayout linearlayouttop;
    private LinearLayout llTopHeaderContainer;
    private LinearLayout llaudio;
    private LinearLayout llback;
    private LinearLayout llnext;
    private LinearLayout llplayerbrithness;
    private LinearLayout llprevise;
    private LinearLayout llpro;
    private LinearLayout llpuaseplay;
    private LinearLayout llscreenlock;
    private LinearLayout llzoominout;
    private int mSeekPosition;
    private PopupMenu popup;
    // Index of the last audio dialog choice. It starts at 0, so the first entry is checked the
    // first time the dialog opens.
    public int postion;
    public VerticleSeekbar seekVolume;
    public SeekBar seekbarvideo;
    // Index into videoList. It wraps in both directions and stays 0 for a view intent, so the
    // first next from a view launch goes to index 1 of the shared list.
    private int selectedVideoPosition;
    public Uri selectedVideoUri;
    private SharedPreferences sharedPreferences;
    private TextView songname;
    // Brightness the user had before playback, saved to preferences and written back in onDestroy.
    // It is 150 when the setting cannot be read.
    private int systemBrightness;
    public TextView textViewLeft;
    public TextView textViewRight;
    public TextView txtScalView;
    public ImageView unscreenlock;
    // After onCreate this is the same list object as Video_list_Activity.videoList, so next and
    // previous walk that shared list.
    private ArrayList<Album> videoList;
    // Used here only to carry the selected URI string from onCreate to setVideoPath.
    private VideoPlayerState videoPlayerState;
    public CustomVideoView videoView;
    // Display height and width in pixels, read once in onCreate. The zoom choices are percentages
    // of these values.
    public int videoViewHeight;
    public int videoViewWidth;
    private FrameLayout video_layout;
    public int videoheight;
    private int videosongcount;
    public int videowidth;
    // Last music-stream volume read. The swipe methods read it and the overlay tasks read it again
    // to show it.
    public int volume_level;
    // Refreshes the seek bar and elapsed time once a second while the video runs
    public Runnable onEverySecond = new Runnable() {
        public void run() {
            if (PlayVideoActivity.this.seekbarvideo != null) {
                PlayVideoActivity.this.seekbarvideo.setProgress(PlayVideoActivity.this.videoView.getCurrentPosition());
                PlayVideoActivity.this.textViewLeft.setText(PlayVideoActivity.getTimeForTrackFormat(PlayVideoActivity.this.videoView.getCurrentPosition(), true));
            }
            // While playing, the tick reposts itself. When playback stops and the pause flag is
            // not 1, it rewinds to 0 and keeps ticking. When the user paused (flag 1), the chain
            // ends here.
            if (PlayVideoActivity.this.videoView.isPlaying()) {
                PlayVideoActivity.this.seekbarvideo.postDelayed(PlayVideoActivity.this.onEverySecond, 1000);
            } else if (Util.stopsongstop != 1) {
                PlayVideoActivity.this.videoView.seekTo(0);
                PlayVideoActivity.this.seekbarvideo.postDelayed(PlayVideoActivity.this.onEverySecond, 1000);
            }
            // Runs on every tick, so a volume overlay shown by a swipe task can vanish within a
            // second rather than after its full 2 s.
            PlayVideoActivity.this.seekVolume.setVisibility(View.GONE);
            PlayVideoActivity.this.txtScalView.setVisibility(View.GONE);
        }
    };
    // Index of the last display-size choice (0 original through 4 for 100%), used to pre-check the
    // size dialog.
    public int zoominoutpostion = 0;

    // Sets up playback and all controls in one pass. The permission check must come before any
    // brightness write, and the views must be found before their listeners are set. The source is
    // loaded at the top and loaded again near the end, after the prepared listener is attached.
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_video);
        this.videoList = new ArrayList<>();
        this.videoList.clear();
        // A view launch from another app carries its video as the intent's data. Otherwise the
        // "position" extra is a decimal string indexing Video_list_Activity.videoList. A missing
        // or non-numeric value throws NumberFormatException, and an out-of-range one throws
        // IndexOutOfBoundsException.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            this.selectedVideoUri = getIntent().getData();
        } else {
            this.selectedVideoPosition = Integer.parseInt(getIntent().getStringExtra("position"));
            this.selectedVideoUri = Uri.parse(Video_list_Activity.videoList.get(this.selectedVideoPosition).strImagePath);
        }
        // The empty list made above is replaced by the shared list, so the next and previous
        // handlers index the same entries as the launching screen.
        this.videoList = Video_list_Activity.videoList;
        bindView();
        this.videoView = (CustomVideoView) findViewById(R.id.video_view);
        this.videoPlayerState = new VideoPlayerState();
        // Changing the screen brightness needs the write-settings permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                // The activity finishes right after opening the settings screen, so after granting
                // the permission the user has to open the video again.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 200);
                finish();
                return;
            }
        }
        // The preference file stores the user's system brightness, which onDestroy puts back.
        // The player then writes the fixed value 150, on the 0–255 scale that screen_brightness
        // uses.
        this.sharedPreferences = getSharedPreferences("SCREEN_BRIGHTNESS", MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        this.systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
        this.editor.putInt("systemBrightness", this.systemBrightness);
        // commit writes synchronously, so the saved brightness is stored before the forced value
        // overwrites the system setting.
        this.editor.commit();
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
        // Playback starts at once. The prepared listener set further down decides whether it keeps
        // running.
        this.videoView.setVideoURI(this.selectedVideoUri);
        this.videoView.start();
        this.bottumlaout = (LinearLayout) findViewById(R.id.linearlayoutbottm);
        this.linearlayouttop = (LinearLayout) findViewById(R.id.linearlayouttop);
        this.seekVolume = (VerticleSeekbar) findViewById(R.id.seekVolume);
        // The vertical bar only displays the volume level set by swipes, so it does not take
        // clicks itself.
        this.seekVolume.setClickable(false);
        this.bottumlaout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayVideoActivity.this.bottumlaout.setVisibility(View.VISIBLE);
            }
        });
        this.linearlayouttop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayVideoActivity.this.linearlayouttop.setVisibility(View.VISIBLE);
            }
        });
        this.audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.txtScalView = (TextView) findViewById(R.id.txtScalView);
        this.txtScalView.setVisibility(View.GONE);
        // Stored so the list branch near the end can reload the same source through setVideoPath.
        this.videoPlayerState.setFilename(this.selectedVideoUri.toString());
        this.seekbarvideo = (SeekBar) findViewById(R.id.seekBar1);
        this.songname = (TextView) findViewById(R.id.songname);
        this.btnzoominout = (ImageView) findViewById(R.id.zoominout);
        // Shows the last path segment of the URI string as the title.
        this.songname.setText(new File(this.selectedVideoUri.toString()).getName());
        this.unscreenlock = (ImageView) findViewById(R.id.unsreecnlock);
        this.videoView = (CustomVideoView) findViewById(R.id.video_view);
        this.llzoominout = (LinearLayout) findViewById(R.id.llzoominout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The full display size becomes the default video size, which the original choice in the
        // size dialog restores.
        this.videoViewHeight = displayMetrics.heightPixels;
        this.videoViewWidth = displayMetrics.widthPixels;
        this.videoView.setFixedVideoSize(this.videoViewWidth, this.videoViewHeight);
        // Runs after the full-screen size is set, so a rotation flag of 1 replaces it with a
        // shorter size.
        call();
        this.btnpuaseplay = (ImageView) findViewById(R.id.puaseplay);
        this.llpuaseplay = (LinearLayout) findViewById(R.id.llpuaseplay);
        this.llpuaseplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PlayVideoActivity.this.videoView.isPlaying()) {
                    if (PlayVideoActivity.this.videoView != null) {
                        // Pausing records the position in Glob.current and sets Glob.check.
                        // onPrepared reads Glob.check and then skips its automatic start.
                        Util.stopsongstop = 1;
                        Glob.current = PlayVideoActivity.this.videoView.getCurrentPosition();
                        Glob.check = true;
                        PlayVideoActivity.this.videoView.pause();
                        // One tick is posted so the bar shows the paused position. With the flag
                        // at 1, that tick does not repost.
                        PlayVideoActivity.this.seekbarvideo.postDelayed(PlayVideoActivity.this.onEverySecond, 1000);
                        PlayVideoActivity.this.btnpuaseplay.setImageBitmap(null);
                        PlayVideoActivity.this.btnpuaseplay.setImageBitmap(BitmapFactory.decodeResource(PlayVideoActivity.this.getResources(), R.drawable.ic_play));
                    }
                } else if (PlayVideoActivity.this.videoView != null) {
                    // Clearing the flag lets the tick chain keep reposting while the video runs.
                    Util.stopsongstop = 0;
                    PlayVideoActivity.this.videoView.start();
                    PlayVideoActivity.this.seekbarvideo.postDelayed(PlayVideoActivity.this.onEverySecond, 1000);
                    PlayVideoActivity.this.btnpuaseplay.setImageBitmap(null);
                    PlayVideoActivity.this.btnpuaseplay.setImageBitmap(BitmapFactory.decodeResource(PlayVideoActivity.this.getResources(), R.drawable.ic_pause));
                }
            }
        });
        this.llnext = (LinearLayout) findViewById(R.id.llnext);
        this.llnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.llprevise = (LinearLayout) findViewById(R.id.llprevise);
        this.llprevise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.llplayerbrithness = (LinearLayout) findViewById(R.id.llplayerbrithness);
        this.llplayerbrithness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayVideoActivity.this.inflater = (LayoutInflater) PlayVideoActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View brightnessView = PlayVideoActivity.this.inflater.inflate(R.layout.brithness_xml, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayVideoActivity.this);
                builder.setView(brightnessView);
                SeekBar seekBar = (SeekBar) brightnessView.findViewById(R.id.seekBar12);
                // The slider always opens at 150, whatever the current system brightness is.
                PlayVideoActivity.this.curBrightnessValue = 150;
                seekBar.setProgress(PlayVideoActivity.this.curBrightnessValue);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress = 0;

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        this.progress = progress;
                        // Each slider step is written straight to the system setting, so the
                        // screen changes live while dragging.
                        Settings.System.putInt(PlayVideoActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PlayVideoActivity.this.curBrightnessValue = this.progress;
                        // The dialog closes as soon as the finger lifts, so each adjustment is one
                        // drag.
                        PlayVideoActivity.this.alertDialogbrithness.dismiss();
                    }
                });
                PlayVideoActivity.this.alertDialogbrithness = builder.create();
                PlayVideoActivity.this.alertDialogbrithness.show();
            }
        });
        this.llback = (LinearLayout) findViewById(R.id.llback);
        this.llback.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View view) {
                PlayVideoActivity.this.onBackPressed();
            }
        });
        this.llzoominout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final CharSequence[] screenSizes = {"Orignal", "25%", "50%", "75%", "100%"};
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayVideoActivity.this);
                builder.setTitle("Select Screen size");
                builder.setSingleChoiceItems(screenSizes, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The == comparisons match because the array entries and the literals
                        // compared with them are the same interned string constants.
                        if (screenSizes[which] == "Orignal") {
                            PlayVideoActivity.this.videoView.setFixedVideoSize(PlayVideoActivity.this.videoViewWidth, PlayVideoActivity.this.videoViewHeight);
                            dialogInterface.dismiss();
                            PlayVideoActivity.this.zoominoutpostion = 0;
                        } else if (screenSizes[which] == "25%") {
                            // Integer arithmetic truncates, so a 1080 by 2340 display gives 270 by
                            // 585 at 25%, and a 1081 width gives 810 at 75%.
                            PlayVideoActivity.this.videoView.setFixedVideoSize((PlayVideoActivity.this.videoViewWidth * 25) / 100, (PlayVideoActivity.this.videoViewHeight * 25) / 100);
                            dialogInterface.dismiss();
                            PlayVideoActivity.this.zoominoutpostion = 1;
                        } else if (screenSizes[which] == "50%") {
                            PlayVideoActivity.this.videoView.setFixedVideoSize((PlayVideoActivity.this.videoViewWidth * 50) / 100, (PlayVideoActivity.this.videoViewHeight * 50) / 100);
                            dialogInterface.dismiss();
                            PlayVideoActivity.this.zoominoutpostion = 2;
                        } else if (screenSizes[which] == "75%") {
                            PlayVideoActivity.this.videoView.setFixedVideoSize((PlayVideoActivity.this.videoViewWidth * 75) / 100, (PlayVideoActivity.this.videoViewHeight * 75) / 100);
                            dialogInterface.dismiss();
                            PlayVideoActivity.this.zoominoutpostion = 3;
                        } else if (screenSizes[which] == "100%") {
                            PlayVideoActivity.this.videoView.setFixedVideoSize((PlayVideoActivity.this.videoViewWidth * 100) / 100, (PlayVideoActivity.this.videoViewHeight * 100) / 100);
                            dialogInterface.dismiss();
                            PlayVideoActivity.this.zoominoutpostion = 4;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Runs after show(), once the dialog's list exists, and marks the last size
                // chosen.
                dialog.getListView().setItemChecked(PlayVideoActivity.this.zoominoutpostion, true);
            }
        });
        this.llaudio = (LinearLayout) findViewById(R.id.llaudio);
        this.llaudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only two fixed entries exist, and choosing one toggles the mute. No track is
                // actually selected.
                final CharSequence[] audioTracks = {"Audio track #1 -English", "Disable"};
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayVideoActivity.this);
                builder.setTitle("Select audio track");
                builder.setSingleChoiceItems(audioTracks, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // "Disable" mutes the music stream and the track entry unmutes it. postion
                        // keeps the chosen index so the reopened dialog marks it.
                        if (audioTracks[which].equals("Audio track #1 -English")) {
                            PlayVideoActivity.this.postion = which;
                            // The mute applies to the whole music stream, not only to this video's
                            // player.
                            PlayVideoActivity.this.audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            dialogInterface.dismiss();
                        } else if (audioTracks[which].equals("Disable")) {
                            PlayVideoActivity.this.audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            PlayVideoActivity.this.postion = which;
                            dialogInterface.dismiss();
                        } else {
                            PlayVideoActivity.this.postion = which;
                            dialogInterface.dismiss();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getListView().setItemChecked(PlayVideoActivity.this.postion, true);
            }
        });
        this.btnpro = (ImageView) findViewById(R.id.btnpro);
        // The properties button is hidden for a view intent and shown for a launch from the list.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            this.btnpro.setVisibility(View.INVISIBLE);
        } else {
            this.btnpro.setVisibility(View.VISIBLE);
        }
        this.llpro = (LinearLayout) findViewById(R.id.llpro);
        this.llpro.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {
                final Dialog dialog =new Dialog(PlayVideoActivity.this);
                dialog.setContentView(R.layout.dialog_properties_layout);
                // The File is built from the URI string. When no file exists at that path,
                // length() is 0 and the size reads 0.0 MB.
                File file = new File(PlayVideoActivity.this.selectedVideoUri.toString());
                ((TextView) dialog.findViewById(R.id.tvFileName)).setText(file.getName());
                ((TextView) dialog.findViewById(R.id.tvFilePath)).setText(PlayVideoActivity.this.selectedVideoUri.toString());
                ((TextView) dialog.findViewById(R.id.tvFileSize)).setText(String.valueOf((file.length() / 1024) / 1000.0f) + " MB");
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(PlayVideoActivity.this.selectedVideoUri.toString());
                // A file without the video width and height keys yields null, and the resolution
                // then stays 0 * 0.
                int width = 0;
                int height = 0;
                try {
                    width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The retriever is released before the dialog is built, so its native resources
                // are not held while the dialog is open.
                // Since API 29 release() declares IOException.
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((TextView) dialog.findViewById(R.id.tvFileResolution)).setText(width + " * " + height);
                ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.create();
                dialog.show();
            }
        });
        this.llscreenlock = (LinearLayout) findViewById(R.id.llscreenlock);
        // Locking toggles both bars, shows the unlock icon and sets Util.unhidealllayout to 55.
        // While it is 55, taps on the video and single clicks no longer toggle the bars.
        this.llscreenlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PlayVideoActivity.this.bottumlaout.getVisibility() == View.VISIBLE) {
                    PlayVideoActivity.this.bottumlaout.setVisibility(View.GONE);
                } else {
                    PlayVideoActivity.this.bottumlaout.setVisibility(View.VISIBLE);
                }
                if (PlayVideoActivity.this.linearlayouttop.getVisibility() == View.VISIBLE) {
                    PlayVideoActivity.this.linearlayouttop.setVisibility(View.GONE);
                } else {
                    PlayVideoActivity.this.linearlayouttop.setVisibility(View.VISIBLE);
                }
                PlayVideoActivity.this.unscreenlock.setVisibility(View.VISIBLE);
                Util.unhidealllayout = 55;
            }
        });
        this.unscreenlock = (ImageView) findViewById(R.id.unsreecnlock);
        // Unlocking hides the icon, toggles both bars back and clears the lock value. Setting
        // slideshow to 1 makes the next hideshowLayout call take its second branch.
        this.unscreenlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PlayVideoActivity.this.unscreenlock.setVisibility(View.GONE);
                if (PlayVideoActivity.this.bottumlaout.getVisibility() == View.VISIBLE) {
                    PlayVideoActivity.this.bottumlaout.setVisibility(View.GONE);
                } else {
                    PlayVideoActivity.this.bottumlaout.setVisibility(View.VISIBLE);
                }
                if (PlayVideoActivity.this.linearlayouttop.getVisibility() == View.VISIBLE) {
                    PlayVideoActivity.this.linearlayouttop.setVisibility(View.GONE);
                } else {
                    PlayVideoActivity.this.linearlayouttop.setVisibility(View.VISIBLE);
                }
                Util.unhidealllayout = 0;
                Util.slideshow = 1;
            }
        });

        textViewLeft =  findViewById(R.id.start);
        textViewRight =  findViewById(R.id.end);

        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // If playback from the early start() is already running when preparation
                // completes, it is paused here. Otherwise the video size is recorded and playback
                // starts, unless a pause set Glob.check.
                if (PlayVideoActivity.this.videoView.isPlaying()) {
                    PlayVideoActivity.this.videoView.pause();
                } else {
                    PlayVideoActivity.this.videowidth = mediaPlayer.getVideoWidth();
                    PlayVideoActivity.this.videoheight = mediaPlayer.getVideoHeight();
                    Util.slideshow = 1;

                    if (!Glob.check) {
                        PlayVideoActivity.this.videoView.start();
                    }
                }
                // The bar's maximum is the duration in milliseconds, so progress, seekTo and
                // getCurrentPosition all share the same unit.
                PlayVideoActivity.this.seekbarvideo.setMax(PlayVideoActivity.this.videoView.getDuration());
                textViewRight.setText(getTimeForTrackFormat(PlayVideoActivity.this.videoView.getDuration(), true));
                // Starts the once-a-second tick after every preparation, including the one for
                // each next or previous video.
                PlayVideoActivity.this.seekbarvideo.postDelayed(PlayVideoActivity.this.onEverySecond, 1000);
            }
        });


        // A view intent reloads its URI directly. The list case reloads the stored path and,
        // through showVideo, adds auto-advance on completion.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            this.videoView.setVideoURI(this.selectedVideoUri);
        } else {
            this.videoView.setVideoPath(this.videoPlayerState.getFilename());
            showVideo();
        }
        // The touch control gets this activity twice, as context and as the ISwipeRefresh that
        // receives swipes and single taps.
        this.videoView.setOnTouchListener(new OnScrollTouchListenerControl(this, this));
        this.videoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap always hides the top bar first, then toggles both bars unless the screen
                // is locked.
                PlayVideoActivity.this.linearlayouttop.setVisibility(View.GONE);
                if (Util.unhidealllayout != 55) {
                    PlayVideoActivity.this.hideshowLayout();
                }
            }
        });
        this.seekbarvideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from onEverySecond and the swipe
                // tasks arrive with fromUser false and would otherwise feed back into seekTo.
                if (fromUser) {
                    PlayVideoActivity.this.videoView.seekTo(progress);
                }
            }
        });
    }

    // Ends the once-a-second tick and puts back the user's brightness. Neither was started when
    // onCreate finished early to ask for the write-settings grant.
    protected void onDestroy() {
        super.onDestroy();
        if (this.sharedPreferences != null) {
            // removeCallbacks drops only the pending posts of this Runnable from the seek bar's
            // queue.
            this.seekbarvideo.removeCallbacks(this.onEverySecond);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, this.systemBrightness);
        }
    }

    // Both branches toggle both bars the same way. The only difference is the flag: slideshow 0
    // becomes 1, and any other value becomes 0, so repeated calls alternate it.
    public void hideshowLayout() {
        if (Util.slideshow == 0) {
            if (this.bottumlaout.getVisibility() == View.VISIBLE) {
                this.bottumlaout.setVisibility(View.GONE);
            } else {
                this.bottumlaout.setVisibility(View.VISIBLE);
            }
            if (this.linearlayouttop.getVisibility() == View.VISIBLE) {
                this.linearlayouttop.setVisibility(View.GONE);
            } else {
                this.linearlayouttop.setVisibility(View.VISIBLE);
            }
            Util.slideshow = 1;
            return;
        }
        if (this.bottumlaout.getVisibility() == View.VISIBLE) {
            this.bottumlaout.setVisibility(View.GONE);
        } else {
            this.bottumlaout.setVisibility(View.VISIBLE);
        }
        if (this.linearlayouttop.getVisibility() == View.VISIBLE) {
            this.linearlayouttop.setVisibility(View.GONE);
        } else {
            this.linearlayouttop.setVisibility(View.VISIBLE);
        }
        Util.slideshow = 0;
    }

    // Only when Util.rotationscreen is 1, the video gets the full display width and 500 pixels
    // less height. For example, a 1920-pixel-high display gives 1420.
    public void call() {
        if (Util.rotationscreen == 1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.videoView.setFixedVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels - 500);
        }
    }

    // Registers this activity as the click listener for four images. onClick handles only next and
    // previous, and the back and more images fall to its default case.
    private void bindView() {
        this.ivBackForImageEditActivity = (ImageView) findViewById(R.id.ivBackForImageEditActivity);
        this.ivBackForImageEditActivity.setOnClickListener(this);
        this.ivMoreForSingleImage = (ImageView) findViewById(R.id.ivMoreForSingleImage);
        this.ivMoreForSingleImage.setOnClickListener(this);
        this.llTopHeaderContainer = (LinearLayout) findViewById(R.id.llTopHeaderContainer);
        this.btnprevise = (ImageView) findViewById(R.id.btnprevise);
        this.btnprevise.setOnClickListener(this);
        this.btnnext = (ImageView) findViewById(R.id.btnnext);
        this.btnnext.setOnClickListener(this);
    }

    // Formats milliseconds as m:ss, padding minutes to two digits when padMinutes is set
    public static String getTimeForTrackFormat(int milliseconds, boolean padMinutes) {
        int minutes = milliseconds / 60000;
        // Seconds are the remainder after whole minutes, and minutes are not wrapped into hours.
        // 125000 ms gives "02:05" with padMinutes true or "2:05" with padMinutes false, and 3725000 ms gives
        // "62:05".
        int seconds = (milliseconds - ((minutes * 60) * 1000)) / 1000;
        // padMinutes adds a leading zero only below ten minutes. Seconds are always two digits, so
        // 65000 ms gives "1:05" unpadded.
        String time = ((padMinutes && minutes < 10) ? "0" : "") + minutes + ":";
        if (seconds < 10) {
            return time + "0" + seconds;
        }
        return time + seconds;
    }

    // Only the list branch calls this, so only videos launched from the list advance to the next
    // one on completion.
    private void showVideo() {
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayVideoActivity.this.btnnext();
            }
        });
    }

    // Advances and wraps past the end. With three items, index 2 goes to 0. With an empty list,
    // get(0) throws IndexOutOfBoundsException.
    public void btnnext(){
            this.selectedVideoPosition++;
            if (this.selectedVideoPosition >= this.videoList.size()) {
                this.selectedVideoPosition = 0;
            }
            // The new source is prepared again, so onPrepared resets the seek bar maximum and the
            // end time for it.
            this.videoView.setVideoPath(this.videoList.get(this.selectedVideoPosition).strImagePath);
            this.selectedVideoUri = Uri.parse(this.videoList.get(this.selectedVideoPosition).strImagePath);
            this.songname.setText(new File(this.selectedVideoUri.toString()).getName());
            this.videoView.start();

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnnext:
                btnnext();
                return;
            case R.id.btnprevise:
                // Previous wraps to the last entry. With three items, index 0 goes to 2, and an
                // empty list gives index -1, which makes get throw.
                this.selectedVideoPosition--;
                if (this.selectedVideoPosition < 0) {
                    this.selectedVideoPosition = this.videoList.size() - 1;
                }
                this.videoView.setVideoPath(this.videoList.get(this.selectedVideoPosition).strImagePath);
                this.selectedVideoUri = Uri.parse(this.videoList.get(this.selectedVideoPosition).strImagePath);
                this.songname.setText(new File(this.selectedVideoUri.toString()).getName());
                this.videoView.start();
                return;
            default:
                return;
        }
    }


    // Each swipe starts its own task, so quick repeated swipes each seek once and each hide the
    // overlay after its own 2 s.
    public void leftSwipe() {
        new AsyncSlow().execute();
    }

    public void rightSwipe() {
        new AsyncFast().execute();
    }

    public void upSwipe() {
        // Flags 0 leave out FLAG_SHOW_UI, so no system volume panel appears and AsyncVolumeUp shows
        // the app's own indicator.
        this.volume_level = this.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.audio.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume_level + 1, 0);
        new AsyncVolumeUp().execute();
    }

    public void downSwipe() {
        this.volume_level = this.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Lowers the music stream by one step without the system panel, then shows the app's
        // indicator through AsyncVolumeDown.
        this.audio.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume_level - 1, 0);
        new AsyncVolumeDown().execute();
    }

    // Called from the touch control for a single tap. It respects the lock, and while unlocked it
    // also hides the volume and time overlays at once.
    public void onsingleClick() {
        if (Util.unhidealllayout != 55) {
            hideshowLayout();
            this.txtScalView.setVisibility(View.GONE);
            this.seekVolume.setVisibility(View.GONE);
        }
    }

    // Shows the current volume level overlay for 2 s after a down swipe. AsyncVolumeUp does the same
    // after an up swipe.
    private class AsyncVolumeDown extends AsyncTask<Void, Void, Void> {
        private AsyncVolumeDown() {
        }

        public void onPreExecute() {
            // Read again after the swipe's change, so the overlay shows the new level.
            PlayVideoActivity.this.volume_level = PlayVideoActivity.this.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if ((PlayVideoActivity.this.volume_level > 0 && PlayVideoActivity.this.volume_level < PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3) || ((PlayVideoActivity.this.volume_level <= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 || PlayVideoActivity.this.volume_level >= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2) && PlayVideoActivity.this.volume_level != 0 && PlayVideoActivity.this.volume_level >= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2)) {
                PlayVideoActivity.this.txtScalView.setText(PlayVideoActivity.this.volume_level + "");
                PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
                PlayVideoActivity.this.seekVolume.setVisibility(View.VISIBLE);
                PlayVideoActivity.this.seekVolume.setProgress(PlayVideoActivity.this.volume_level);
                return;
            }
            PlayVideoActivity.this.txtScalView.setText(PlayVideoActivity.this.volume_level + "");
            PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
            PlayVideoActivity.this.seekVolume.setVisibility(View.VISIBLE);
            PlayVideoActivity.this.seekVolume.setProgress(PlayVideoActivity.this.volume_level);
        }

        /**
         * The sleep runs on the background thread, so the 2 s overlay lifetime does not block the
         * UI.
         */
        public Void doInBackground(Void... voidArr) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * onPostExecute runs on the UI thread, which is why it can hide the views directly.
         */
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            PlayVideoActivity.this.txtScalView.setVisibility(View.GONE);
            PlayVideoActivity.this.seekVolume.setVisibility(View.GONE);
        }
    }

    private class AsyncVolumeUp extends AsyncTask<Void, Void, Void> {
        private AsyncVolumeUp() {
        }

        public void onPreExecute() {
            PlayVideoActivity.this.volume_level = PlayVideoActivity.this.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // As in AsyncVolumeDown, both branches display the same thing, so the level ranges tested
            // have no visible effect.
            if ((PlayVideoActivity.this.volume_level > 0 && PlayVideoActivity.this.volume_level < PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3) || ((PlayVideoActivity.this.volume_level <= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 || PlayVideoActivity.this.volume_level >= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2) && PlayVideoActivity.this.volume_level != 0 && PlayVideoActivity.this.volume_level >= PlayVideoActivity.this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2)) {
                PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
                PlayVideoActivity.this.seekVolume.setVisibility(View.VISIBLE);
                PlayVideoActivity.this.txtScalView.setText(PlayVideoActivity.this.volume_level + "");
                PlayVideoActivity.this.seekVolume.setProgress(PlayVideoActivity.this.volume_level);
                return;
            }
            // The same four steps as the first branch, with visibility set before the text, which
            // gives the same result on screen.
            PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
            PlayVideoActivity.this.seekVolume.setVisibility(View.VISIBLE);
            PlayVideoActivity.this.txtScalView.setText(PlayVideoActivity.this.volume_level + "");
            PlayVideoActivity.this.seekVolume.setProgress(PlayVideoActivity.this.volume_level);
        }

        public Void doInBackground(Void... voidArr) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            PlayVideoActivity.this.txtScalView.setVisibility(View.GONE);
            PlayVideoActivity.this.seekVolume.setVisibility(View.GONE);
        }
    }

    // Seeks backward by duration/200 ms and shows the target time with the step in seconds. For
    // example, at 120000 ms in a 600000 ms video the step is 3000, the target is 117000, and the
    // overlay reads " 01:57" and "-3.0".
    private class AsyncSlow extends AsyncTask<String, String, String> {
        private AsyncSlow() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            PlayVideoActivity.this.currentPosition = PlayVideoActivity.this.videoView.getCurrentPosition();
            PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
            // duration/200 is integer division, so a clip shorter than 200 ms gives a step of 0
            // and the swipe does not move.
            PlayVideoActivity.this.currentPosition = PlayVideoActivity.this.videoView.getCurrentPosition() - (PlayVideoActivity.this.videoView.getDuration() / 200);
            PlayVideoActivity.this.videoView.seekTo(PlayVideoActivity.this.currentPosition);
            PlayVideoActivity.this.txtScalView.setText(" " + PlayVideoActivity.getTimeForTrackFormat(PlayVideoActivity.this.currentPosition, true)
                    + "\n-" + (((float) (PlayVideoActivity.this.videoView.getDuration() / 200)) / 1000.0f));
            // When paused, the tick chain is not updating the bar, so the new position is shown
            // here. While playing, the next tick does it.
            if (!PlayVideoActivity.this.videoView.isPlaying()) {
                PlayVideoActivity.this.seekbarvideo.setProgress(PlayVideoActivity.this.currentPosition);
                textViewLeft.setText(getTimeForTrackFormat(PlayVideoActivity.this.currentPosition, true));
            }
        }

        /**
         * Only keeps the time overlay up for 2 s. The seek itself already happened in
         * onPreExecute.
         */
        public String doInBackground(String... strArr) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(String str) {
            PlayVideoActivity.this.txtScalView.setVisibility(View.GONE);
        }
    }

    // Mirror of AsyncSlow that seeks forward by duration/200 ms. At 120000 ms in a 600000 ms
    // video, it reaches 123000 and the overlay reads " 02:03" and "+3.0".
    private class AsyncFast extends AsyncTask<String, String, String> {
        private AsyncFast() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            PlayVideoActivity.this.currentPosition = PlayVideoActivity.this.videoView.getCurrentPosition();
            PlayVideoActivity.this.txtScalView.setVisibility(View.VISIBLE);
            PlayVideoActivity.this.currentPosition = PlayVideoActivity.this.videoView.getCurrentPosition() + (PlayVideoActivity.this.videoView.getDuration() / 200);
            PlayVideoActivity.this.videoView.seekTo(PlayVideoActivity.this.currentPosition);
            PlayVideoActivity.this.txtScalView.setText(" " + PlayVideoActivity.getTimeForTrackFormat(PlayVideoActivity.this.currentPosition, true)
                    + "\n+" + (((float) (PlayVideoActivity.this.videoView.getDuration() / 200)) / 1000.0f));
            // As in AsyncSlow, the bar and elapsed time are updated by hand only when playback is
            // not running.
            if (!PlayVideoActivity.this.videoView.isPlaying()) {
                PlayVideoActivity.this.seekbarvideo.setProgress(PlayVideoActivity.this.currentPosition);
                textViewLeft.setText(getTimeForTrackFormat(PlayVideoActivity.this.currentPosition, true));
            }
        }

        public String doInBackground(String... strArr) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Hides only the time overlay. The volume bar is left to the tick and the volume tasks.
         */
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            PlayVideoActivity.this.txtScalView.setVisibility(View.GONE);
        }
    }

}
