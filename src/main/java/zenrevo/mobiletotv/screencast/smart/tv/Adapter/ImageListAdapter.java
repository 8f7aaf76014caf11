/*
 * Adapter over a list of Album rows. Each cell is an image decoded from strImagePath at reduced
 * size, and ids are plain positions. decodeThumbnail is package-visible so that FolderListAdapter
 * can use the same sampling.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.R;

/** The cells of a folder's image grid. */
public class ImageListAdapter extends BaseAdapter {
    /**
     * The constructor keeps this reference, so later changes to the caller's list show up in
     * getCount and getView.
     */
    private final ArrayList<Album> imageList;
    private final Context context;

    public ImageListAdapter(ArrayList<Album> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    /** The image at the path, decoded at a quarter of its width and height for a grid cell. */
    static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction. A 4000x3000 photo decodes
        // to 1000x750, which is one sixteenth of the pixels.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_image, parent, false);
        }
        ((ImageView) convertView).setImageBitmap(decodeThumbnail(imageList.get(position).strImagePath));
        return convertView;
    }
}
