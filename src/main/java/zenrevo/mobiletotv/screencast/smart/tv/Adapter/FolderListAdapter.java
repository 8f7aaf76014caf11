/*
 * Reuses ImageListAdapter's list handling and thumbnail decoding, and replaces only the cell. Each
 * folder row shows the bucket's cover image as a quarter-size thumbnail, its name, and its image
 * count.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zenrevo.mobiletotv.screencast.smart.tv.Model.Album;
import zenrevo.mobiletotv.screencast.smart.tv.R;

/** The cells of the folder grid: each bucket's cover, name and count. */
public class FolderListAdapter extends ImageListAdapter {

    public FolderListAdapter(ArrayList<Album> albumList, Activity activity) {
        super(albumList, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and only its three views are rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_folder, parent, false);
        }
        // getItem returns the Album at this position from the superclass's list.
        Album album = (Album) getItem(position);
        ((ImageView) convertView.findViewById(R.id.ivFolderCover)).setImageBitmap(decodeThumbnail(album.strImagePath));
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(album.name);
        ((TextView) convertView.findViewById(R.id.tvFolderCount)).setText(String.valueOf(album.count));
        return convertView;
    }
}
