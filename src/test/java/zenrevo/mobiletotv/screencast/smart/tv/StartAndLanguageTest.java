/*
 * Robolectric tests for the launcher and language flow. They check that the stored language
 * position decides the launcher's label text, that each launcher row starts the right screen, and
 * that choosing a language stores its position, finishes the chooser, restarts MainActivity and
 * marks the chosen row. A further test checks that isOnline follows the active network on three
 * screens.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import zenrevo.mobiletotv.screencast.smart.tv.Activity.ChangelanguageActivity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Image_Folder_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Image_List_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.MainActivity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Mirroring_Activity;
import zenrevo.mobiletotv.screencast.smart.tv.Activity.Video_list_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLanguageTest {

    private static String label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the row's drawable was built from, so the selected marker can be
     * compared by id.
     */
    private static int drawableOf(ChangelanguageActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row of the language screen and returns the MainActivity that it restarts. */
    private static MainActivity choose(int row) {
        // A new chooser screen is built each time. Its onCreate reads the stored position, which
        // is what lets a later call see an earlier choice.
        ChangelanguageActivity screen = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        screen.findViewById(row).performClick();
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is built into a new MainActivity, so the labels reflect the language
        // just stored.
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    @Test
    public void startAppliesTheStoredLanguageAndOpensEachScreen() {
        // Position 4 is stored before the launcher is built. The check that follows shows that it
        // maps to French.
        new Preference(RuntimeEnvironment.getApplication()).setPosition(4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Duplication d'écran", label(main, R.id.txt_screen));

        // rows[i] must start screens[i], so the two arrays stay in the same order.
        int[] rows = {R.id.txt_screen, R.id.txt_photo, R.id.txt_video, R.id.txt_language};
        Class<?>[] screens = {Mirroring_Activity.class, Image_Folder_Activity.class, Video_list_Activity.class, ChangelanguageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void choosingALanguageStoresItAndRestartsInIt() {
        Preference preference = new Preference(RuntimeEnvironment.getApplication());
        MainActivity main = choose(R.id.lin_spenish);
        // Tapping the Spanish row stores position 2, and the restarted launcher shows Spanish
        // labels.
        assertEquals(2, preference.getPosition());
        assertEquals("Duplicación de pantalla", label(main, R.id.txt_screen));
        assertEquals("Idioma", label(main, R.id.txt_language));

        ChangelanguageActivity screen = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        // Only the stored row shows imag_selected; the English row does not.
        assertEquals(R.drawable.imag_selected, drawableOf(screen, R.id.img_spenish));
        assertNotEquals(R.drawable.imag_selected, drawableOf(screen, R.id.img_uk));

        main = choose(R.id.lin_uk);
        // The English row stores 0, which is also Preference's default.
        assertEquals(0, preference.getPosition());
        assertEquals("Screen Mirroring", label(main, R.id.txt_screen));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        ChangelanguageActivity language = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        Image_Folder_Activity folders = Robolectric.buildActivity(Image_Folder_Activity.class).setup().get();
        Image_List_Activity images = Robolectric.buildActivity(Image_List_Activity.class).setup().get();

        // A connected Wi-Fi network makes isOnline true on all three screens. Setting null as the
        // active network makes it false on all of them.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(language.isOnline() && folders.isOnline() && images.isOnline());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(language.isOnline() || folders.isOnline() || images.isOnline());
    }
}
