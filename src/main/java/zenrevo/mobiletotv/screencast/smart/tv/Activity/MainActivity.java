/*
 * Launcher screen. It applies the stored language, inflates the menu, and then wires four rows so
 * that each one starts its own screen.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import zenrevo.mobiletotv.screencast.smart.tv.Preference;
import zenrevo.mobiletotv.screencast.smart.tv.R;

/**
 * The launcher screen. ChangelanguageActivity restarts it after a language is chosen, so it
 * applies the stored language before its labels are inflated.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because labels take the locale that is active when
        // they are inflated. With position 4 stored, txt_screen reads "Duplication d'écran".
        ChangelanguageActivity.setLaunguage(this, new Preference(this).getPosition());
        setContentView(R.layout.activity_main);

        open(R.id.txt_screen, Mirroring_Activity.class);
        open(R.id.txt_photo, Image_Folder_Activity.class);
        open(R.id.txt_video, Video_list_Activity.class);
        open(R.id.txt_language, ChangelanguageActivity.class);
    }

    /**
     * Binds a click on the row with this id to start the given activity class. A new listener
     * instance is made for each row.
     */
    private void open(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
