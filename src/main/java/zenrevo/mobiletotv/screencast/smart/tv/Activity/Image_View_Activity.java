/*
 * Shows one image full screen. The list position arrives as a string extra, and the image's path
 * is looked up in Image_List_Activity's static list, so that list must already hold the folder the
 * position came from. The file is decoded at full size, with no sampling.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import zenrevo.mobiletotv.screencast.smart.tv.R;

/** Shows the image at the "position" extra of Image_List_Activity.imageList, filling the screen. */
public class Image_View_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_activity);
        // The extra is a decimal string, such as "1", so it is parsed before use. A missing or
        // non-numeric extra makes parseInt throw NumberFormatException.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        ImageView ivFullImage = (ImageView) findViewById(R.id.ivFullImage);
        ivFullImage.setImageBitmap(BitmapFactory.decodeFile(Image_List_Activity.imageList.get(position).strImagePath));
    }
}
