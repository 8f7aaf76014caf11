/*
 * Has no layout of its own. It starts the system cast settings and finishes at once, so Back never
 * returns to it.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/** The device mirrors its screen itself: this opens the system's cast screen and closes. */
public class Mirroring_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
        finish();
    }
}
