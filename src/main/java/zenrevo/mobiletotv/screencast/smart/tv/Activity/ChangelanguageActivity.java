/*
 * Shows a list of eleven language rows, marks the one whose index is stored in Preference, and
 * switches the app's locale when a row is tapped. The stored value is an index: position n stands
 * for getLangCode()[n], so the click handlers, the marking checks in onCreate and that array must
 * keep the same order. onCreate reapplies the stored language through setLaunguage. Each row's
 * handler marks its own image, calls changeLang with its code and then saves its index. changeLang
 * restarts the app at MainActivity only when the requested code differs from the current
 * configuration's language.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import zenrevo.mobiletotv.screencast.smart.tv.Preference;
import zenrevo.mobiletotv.screencast.smart.tv.R;

public class ChangelanguageActivity extends AppCompatActivity {

    /**
     * Selection markers, one per language; a marker is given the imag_selected drawable when its
     * language is the stored one or its row is tapped.
     */
    ImageView img_uk,img_portuguese,img_spenish,img_arabic,img_french,
            img_hindi,img_russian,img_thai,img_german,img_persian,img_indonasian;
    /**
     * Tappable rows, each carrying the click handler that applies one language code and stores its
     * index.
     */
    LinearLayout lin_uk,lin_portuguese,lin_spenish,lin_arabic,lin_french,
            lin_hindi,lin_russian,lin_thai,lin_german,lin_persian,lin_indonasin;

    /**
     * Row labels; onCreate only looks them up and nothing here changes their text.
     */
    TextView txt_uk,txt_portuguese,txt_spenish,txt_arabic,txt_french,
            txt_hindi,txt_russian,txt_thai,txt_german,txt_persian,txt_indonasian;
    /**
     * Source and store of the chosen language index, read with getPosition and written with
     * setPosition.
     */
    Preference preference;

    RelativeLayout layout;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelanguage);

        preference=new Preference(this);
        layout=findViewById(R.id.adView);

        int pos=0;
        pos=preference.getPosition();
        // Reapplies the stored language to this Context's resources so later lookups use it;
        // setLaunguage maps index 0 to the device default language rather than to the literal
        // "system".
        setLaunguage(ChangelanguageActivity.this,preference.getPosition());

        lin_uk=(LinearLayout)findViewById(R.id.lin_uk);
        lin_portuguese=(LinearLayout)findViewById(R.id.lin_portuguese);
        lin_spenish=(LinearLayout)findViewById(R.id.lin_spenish);
        lin_arabic=(LinearLayout)findViewById(R.id.lin_arabic);
        lin_french=(LinearLayout)findViewById(R.id.lin_french);
        lin_hindi=(LinearLayout)findViewById(R.id.lin_hindi);
        lin_russian=(LinearLayout)findViewById(R.id.lin_russian);
        lin_thai=(LinearLayout)findViewById(R.id.lin_thai);
        lin_german=(LinearLayout)findViewById(R.id.lin_german);
        lin_persian=(LinearLayout)findViewById(R.id.lin_persian);
        lin_indonasin=(LinearLayout)findViewById(R.id.lin_indonasian);

        txt_uk=(TextView)findViewById(R.id.txt_uk);
        txt_portuguese=(TextView)findViewById(R.id.txt_portuguese);
        txt_spenish=(TextView)findViewById(R.id.txt_spenish);
        txt_arabic=(TextView)findViewById(R.id.txt_arabic);
        txt_french=(TextView)findViewById(R.id.txt_french);
        txt_hindi=(TextView)findViewById(R.id.txt_hindi);
        txt_russian=(TextView)findViewById(R.id.txt_russian);
        txt_thai=(TextView)findViewById(R.id.txt_thai);
        txt_german=(TextView)findViewById(R.id.txt_german);
        txt_persian=(TextView)findViewById(R.id.txt_persian);
        txt_indonasian=(TextView)findViewById(R.id.txt_indonasian);


        img_uk=(ImageView)findViewById(R.id.img_uk);
        img_portuguese=(ImageView)findViewById(R.id.img_portuguese);
        img_spenish=(ImageView)findViewById(R.id.img_spenish);
        img_arabic=(ImageView)findViewById(R.id.img_arabic);
        img_french=(ImageView)findViewById(R.id.img_french);
        img_hindi=(ImageView)findViewById(R.id.img_hindi);
        img_russian=(ImageView)findViewById(R.id.img_russian);
        img_thai=(ImageView)findViewById(R.id.img_thai);
        img_german=(ImageView)findViewById(R.id.img_german);
        img_persian=(ImageView)findViewById(R.id.img_persian);
        img_indonasian=(ImageView)findViewById(R.id.img_indonasian);

        // Marks the row matching the stored index; the numbers follow the order of getLangCode, so
        // index 0 marks the English row and index 10 the Indonesian row.
        if(pos==0)
        {
            img_uk.setImageResource(R.drawable.imag_selected);
        }

        if(pos==1)
        {
            img_portuguese.setImageResource(R.drawable.imag_selected);
        }

        if(pos==2)
        {
            img_spenish.setImageResource(R.drawable.imag_selected);
        }

        if(pos==3)
        {
            img_arabic.setImageResource(R.drawable.imag_selected);
        }

        if(pos==4)
        {
            img_french.setImageResource(R.drawable.imag_selected);
        }

        if(pos==5)
        {
            img_hindi.setImageResource(R.drawable.imag_selected);
        }
        if(pos==6)
        {
            img_russian.setImageResource(R.drawable.imag_selected);
        }
        if(pos==7)
        {
            img_thai.setImageResource(R.drawable.imag_selected);
        }
        if(pos==8)
        {
            img_german.setImageResource(R.drawable.imag_selected);
        }
        if(pos==9)
        {
            img_persian.setImageResource(R.drawable.imag_selected);
        }
        if(pos==10)
        {
            img_indonasian.setImageResource(R.drawable.imag_selected);
        }


        // The English row passes "system". changeLang compares that string with the current
        // language code and, unless the configuration already carries it, sets a locale built from
        // it and restarts. The index 0 saved here is what setLaunguage later turns into the device
        // default language.
        lin_uk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_uk.setImageResource(R.drawable.imag_selected);
                changeLang("system");
                // Runs even though changeLang has already called finish and startActivity, because
                // those calls only schedule the change and do not end this method, so the index is
                // stored before the restarted screen reads it.
                preference.setPosition(0);
                System.out.println("preference value is 0");

            }
        });

        // Same pattern as the English row, with code "pt" and index 1; every row below repeats it
        // with its own code and index.
        lin_portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_portuguese.setImageResource(R.drawable.imag_selected);
                changeLang("pt");
                preference.setPosition(1);
                System.out.println("preference value is 1");
            }
        });

        lin_spenish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_spenish.setImageResource(R.drawable.imag_selected);
                changeLang("es");
                preference.setPosition(2);
                System.out.println("preference value is 2");
            }
        });

        lin_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_arabic.setImageResource(R.drawable.imag_selected);
                changeLang("ar");
                preference.setPosition(3);
                System.out.println("preference value is 3");
            }
        });

        lin_french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_french.setImageResource(R.drawable.imag_selected);
                changeLang("fr");
                preference.setPosition(4);
                System.out.println("preference value is 4");
            }
        });
        lin_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_hindi.setImageResource(R.drawable.imag_selected);
                changeLang("hi");
                preference.setPosition(5);
                System.out.println("preference value is 5");
            }
        });

        lin_russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_russian.setImageResource(R.drawable.imag_selected);
                changeLang("ru");
                preference.setPosition(6);
                System.out.println("preference value is 6");
            }
        });

        lin_thai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_thai.setImageResource(R.drawable.imag_selected);
                changeLang("th");
                preference.setPosition(7);
                System.out.println("preference value is 7");
            }
        });

        lin_german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_german.setImageResource(R.drawable.imag_selected);
                changeLang("de");
                preference.setPosition(8);
                System.out.println("preference value is 8");
            }
        });

        lin_persian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_persian.setImageResource(R.drawable.imag_selected);
                changeLang("fa");
                preference.setPosition(9);
                System.out.println("preference value is 9");
            }
        });

        lin_indonasin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_indonasian.setImageResource(R.drawable.imag_selected);
                changeLang("id");
                preference.setPosition(10);
                System.out.println("preference value is 10");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reports true when an active network exists and is connected or connecting; with no active
     * network getActiveNetworkInfo yields null and the result is false.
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

    /**
     * Language codes by stored index, for example index 2 is "es" and index 10 is "id". A new
     * array is built on every call, so a caller that edits its copy does not affect other callers.
     */
    public static String[] getLangCode() {
        String[] lang = {
                "system",
                "pt",
                "es",
                        "ar",
                        "fr",
                        "hi",
                        "ru",
                        "th",
                        "de",
                        "fa",
                        "id"
        };
        return lang;
    }


    @SuppressLint("WrongConstant")
    public  void changeLang(String lang) {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        String configLanguage = config.locale.getLanguage( );
        if (!configLanguage.equals(lang)) {
            config.locale = new Locale(lang);
            resources.updateConfiguration(config, dm);
            // Restart the app from MainActivity in a fresh task so the new locale applies everywhere
            Intent intent = new Intent(ChangelanguageActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // finish comes first, but the activity is only torn down after this call returns, so
            // startActivity still runs from a live context.
            finish();
            startActivity(intent);
        }
    }

    /**
     * Static and Context-taking, so it can apply the stored index to any screen, not only this
     * one, and unlike changeLang it never restarts anything. Index 0 takes the device default
     * language, for example "en" on an English device. Any other index reads getLangCode, so 3
     * gives "ar". The index must lie in 0 to 10, otherwise the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static  void setLaunguage(Context context, int position) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        String lang = "";

        if (position == 0) {
            lang = Locale.getDefault().getLanguage();
        } else {
            lang = getLangCode()[position];
        }
        config.locale = new Locale(lang);
        resources.updateConfiguration(config, dm);

    }
}
