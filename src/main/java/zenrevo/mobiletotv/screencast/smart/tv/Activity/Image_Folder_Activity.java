/*
 * Builds a grid of the device's image folders from MediaStore, one entry per bucket with its first
 * image as cover and a tally of the rest, and opens Image_List_Activity for the tapped folder by
 * its display name. Below Android M the folders are read at once. From M on, READ_EXTERNAL_STORAGE
 * must be granted first; otherwise it is requested, and a grant arriving in
 * onRequestPermissionsResult recreates the activity so onCreate runs the query again. An adaptive
 * banner fills banner_container, and the back key waits on an interstitial ad before the screen
 * closes.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Adapter.FolderListAdapter;
import zenrevo.mobiletotv.screencast.smart.tv.Const;
import zenrevo.mobiletotv.screencast.smart.tv.Glob;
import zenrevo.mobiletotv.screencast.smart.tv.LoadingDialog;
import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.R;

public class Image_Folder_Activity extends AppCompatActivity {
    /**
     * Folders in cursor order. Stays null when the permission is missing, and the grid then gets
     * no adapter.
     */
    public ArrayList<Album> mAlbumsList;
    Context context;
    /**
     * context and activity both hold this instance; the permission helpers use them.
     */
    private Activity activity;
    private GridView gvAlbum;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_folder_activity);
        context = this;
        activity = this;

        // Starts the Mobile Ads SDK; the completion callback is empty, so the banner load below
        // does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.banner_container);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        // Const.google_banner supplies the unit id, which has to be set before loadAd is called.
        adView.setAdUnitId(Const.google_banner);
        adContainerView.addView(adView);
        loadBanner();


        findViewById(R.id.lin_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Image_Folder_Activity.this, Mirroring_Activity.class);
                startActivity(intent);
            }
        });

        gvAlbum = (GridView) findViewById(R.id.gvAlbum);
        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Increments the shared Glob.intCount before each folder opens;
                // Image_List_Activity receives the folder's display name, not its bucket id.
                Glob.intCount++;
                Intent mIntent = new Intent(Image_Folder_Activity.this, Image_List_Activity.class);
                mIntent.putExtra("name", mAlbumsList.get(position).name);
                startActivity(mIntent);
            }
        });

        // Below M the storage permission is granted at install time, so the query runs directly;
        // this branch and the permitted branch below do the same work.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            mAlbumsList = new ArrayList<>();
            mAlbumsList.clear();

            Cursor mCursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            // bucketIds grows in step with mAlbumsList, so a bucket id's index in it is also the
            // index of that folder's Album. The first row of a bucket fills in the name, cover id
            // and path, and each later row only raises that Album's count. For rows in buckets A,
            // B, A the list ends as [A, B] and A's count goes up once.
            ArrayList<String> bucketIds = new ArrayList<>();
            // A null cursor leaves the adapter unset and the grid empty.
            if (mCursor != null) {
                Album items;
                while (mCursor.moveToNext()) {
                    items = new Album();
                    items.id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    if (!bucketIds.contains(items.id)) {
                        items.name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        items.coverId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        items.strImagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        mAlbumsList.add(items);
                        bucketIds.add(items.id);
                    } else {
                        mAlbumsList.get(bucketIds.indexOf(items.id)).count++;
                    }
                }
                // The cursor is closed before the adapter is attached; the adapter is handed the
                // finished list, not the cursor.
                mCursor.close();
                gvAlbum.setAdapter(new FolderListAdapter(mAlbumsList, this));
            }

        } else {
            if (checkPermission()) {
                mAlbumsList = new ArrayList<>();
                mAlbumsList.clear();

                Cursor mCursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                // Same grouping as in the pre-M branch above.
                ArrayList<String> bucketIds = new ArrayList<>();
                if (mCursor != null) {
                    Album items;
                    while (mCursor.moveToNext()) {
                        items = new Album();
                        items.id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                        if (!bucketIds.contains(items.id)) {
                            items.name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            items.coverId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            items.strImagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            mAlbumsList.add(items);
                            bucketIds.add(items.id);
                        } else {
                            mAlbumsList.get(bucketIds.indexOf(items.id)).count++;
                        }
                    }
                    mCursor.close();
                    gvAlbum.setAdapter(new FolderListAdapter(mAlbumsList, this));
                }

            } else {
                // Without the permission the grid stays empty until the user answers the request.
                requestPermission();
            }
        }
    }

    /**
     * The request registers one test device, and the adaptive size is applied before loadAd.
     */
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"
                ).build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp: 1080 pixels at density 3.0 gives 360, and the cast drops any
        // fraction, so 1079 pixels gives 359.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    /**
     * super.onBackPressed is not called, so back alone does not close the screen. A loading dialog
     * that the user cannot dismiss stays up while an interstitial loads, and finish runs only
     * after that ad is closed or fails to load.
     */
    @Override
    public void onBackPressed() {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getFragmentManager(), "");

        final InterstitialAd interstitial = new InterstitialAd(Image_Folder_Activity.this);
        interstitial.setAdUnitId(Const.google_full);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // A loaded ad is shown at once; closing it leads to onAdClosed.
                interstitial.show();
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is already granted; this check is used only on Android
     * M and later.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Request code 1 is the value onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denial, or an empty result when the request is interrupted, leaves the screen
                // as it is.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // onCreate lists the folders now that the permission is granted.
                    recreate();
                }
                break;
        }
    }

    /**
     * True when an active network is connected or connecting; with none, getActiveNetworkInfo
     * returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
}
