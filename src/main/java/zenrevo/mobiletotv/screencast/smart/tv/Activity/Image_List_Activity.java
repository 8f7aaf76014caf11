/*
 * Shows in a grid the images whose file path contains the folder name passed in the "name" extra,
 * and opens Image_View_Activity for a tapped image. imageList and selectedImagePosition are public
 * static and rebuilt by each onCreate, so anything reading them elsewhere sees the lists of the
 * latest instance. Query rows are kept only if their file exists on disk before the adapter gets
 * them. An adaptive banner fills banner_container, loaded the same way as on the folder screen.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Adapter.ImageListAdapter;
import zenrevo.mobiletotv.screencast.smart.tv.Const;
import zenrevo.mobiletotv.screencast.smart.tv.Glob;
import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.R;

public class Image_List_Activity extends AppCompatActivity
{

    private GridView gvFolderImages;
    private ImageListAdapter imageListAdapter;
    /**
     * Images of the current folder in cursor order; the grid position of a tap is an index into
     * it.
     */
    public static ArrayList<Album> imageList;
    /**
     * Created empty in onCreate; nothing in this class adds to it.
     */
    public static ArrayList<Integer> selectedImagePosition;

    private AdView adView;
    private FrameLayout adContainerView;

    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_list_activity);
        context = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.banner_container);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(Const.google_banner);
        adContainerView.addView(adView);
        loadBanner();

        selectedImagePosition = new ArrayList<Integer>();
        imageList = new ArrayList<Album>();
        imageList.clear();
        gvFolderImages = (GridView)findViewById(R.id.gvFolderImages);
        loadImageList();

        gvFolderImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int viewPagerPosition, long id) {
                // The tapped index goes to Glob.intViewPagerPosition, to pos and, as a string, to
                // the "position" extra; Image_View_Activity is started for a result under request
                // code 110.
                Glob.intViewPagerPosition = viewPagerPosition;
                pos = viewPagerPosition;
                Intent mIntent =new Intent(Image_List_Activity.this, Image_View_Activity.class);
                mIntent.putExtra("position", String.valueOf(viewPagerPosition));
                startActivityForResult(mIntent, 110);
            }
        });

    }

    /**
     * The size is set before loadAd, and the request carries a test device registration.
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


    /**
     * Banner width in dp is screen pixels divided by density: 720 pixels at density 2.0 gives 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Index of the last tapped image, 0 until a tap.
     */
    int pos;
    private void loadImageList()
    {
        // The name is matched with LIKE against the full DATA path, so "%Camera%" also matches any
        // other path containing that text, such as a folder named CameraRoll. A missing extra
        // turns the pattern into "%null%".
        String mFolderName = getIntent().getStringExtra("name");
        Cursor mCursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.DATA + " like ? ",
                new String[] {"%"+mFolderName+"%"},
                null
        );
        ArrayList<String> bucketIds=new ArrayList<>();
        // Cleared again so a repeated call does not append to the previous contents.
        imageList.clear();

        // A null cursor skips the loop, but the adapter below is still set, with an empty list.
        if (null==mCursor){
        } else {
            Album items;
            while(mCursor.moveToNext()) {
                items = new Album();

                items.id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                if(!bucketIds.contains(items.id)) {
                    items.name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    items.coverId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    items.strImagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // Rows whose file no longer exists on disk are skipped and never reach the
                    // grid.
                    File file = new File(items.strImagePath);
                    if (file.exists()) {
                        imageList.add(items);
                        bucketIds.add(items.strImagePath);
                    }
                } else {
                    imageList.get(bucketIds.indexOf(items.id)).count++;
                }
            }
            mCursor.close();
        }
        // A fresh adapter is built on every call, wrapping the shared static list.
        imageListAdapter = new ImageListAdapter(imageList, this );
        gvFolderImages.setAdapter(imageListAdapter);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Same connectivity check as the other screens: false when there is no active network.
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
