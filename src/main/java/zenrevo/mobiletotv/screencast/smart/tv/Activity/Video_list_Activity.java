/*
 * Lists video files by display name and opens the tapped one in PlayVideoActivity. videoList and
 * the ListView's name list are filled in the same loop, so list position i is also index i in
 * videoList. Loading waits for READ_EXTERNAL_STORAGE: it runs right away if the permission is
 * already granted, or from the permission callback once the user grants it.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.R;

/**
 * Lists the videos of MediaStore whose files exist, by file name. Tapping one plays it in
 * PlayVideoActivity, which reads videoList for it and for next and previous.
 */
public class Video_list_Activity extends AppCompatActivity {
    /**
     * Static, so it outlives this screen and is shared with the player. Each onCreate replaces it
     * with a new empty list, which means an older instance's list is dropped.
     */
    public static ArrayList<Album> videoList;
    private ListView lvVideoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        videoList = new ArrayList<>();
        lvVideoList = (ListView) findViewById(R.id.lvVideoList);
        lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Video_list_Activity.this, PlayVideoActivity.class);
                // The position is sent as a string, such as "3". It indexes videoList, which
                // matches the visible rows because both lists were built together.
                intent.putExtra("position", String.valueOf(position));
                startActivity(intent);
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideoList();
        } else {
            // Request code 1 is the value that onRequestPermissionsResult checks before loading.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void loadVideoList() {
        // Clearing first keeps a second load from adding duplicates to the static list.
        videoList.clear();
        ArrayList<String> names = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 is _ID, 1 is DISPLAY_NAME
        // and 2 is DATA. With no selection and no sort order, rows come in whatever order the
        // provider returns.
        Cursor cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album video = new Album();
                video.id = cursor.getString(0);
                video.name = cursor.getString(1);
                video.strImagePath = cursor.getString(2);
                // Rows whose file is gone from disk are skipped. A name is added only together
                // with its Album, so the two lists stay aligned.
                if (new File(video.strImagePath).exists()) {
                    videoList.add(video);
                    names.add(video.name);
                }
            }
            cursor.close();
        }
        // If the query returned null, the adapter is set over an empty list and the screen shows
        // no rows.
        lvVideoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result loads nothing and leaves the list without an adapter.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideoList();
        }
    }
}
