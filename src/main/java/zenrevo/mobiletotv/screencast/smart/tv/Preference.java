/*
 * Wraps one int in the private "language" SharedPreferences file. Reads default to 0 when nothing
 * has been saved.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored language position, an index of ChangelanguageActivity.getLangCode(); 0, the device's
 * default language, until one is chosen.
 */
public class Preference {
    private static final String KEY_POSITION = "position";
    private final SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    public int getPosition() {
        return sharedPreferences.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int position) {
        // apply() updates the in-memory value at once, so a following getPosition sees it, and it
        // writes to disk in the background.
        sharedPreferences.edit().putInt(KEY_POSITION, position).apply();
    }
}
