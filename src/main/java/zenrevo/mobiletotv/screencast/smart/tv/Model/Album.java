/*
 * A single mutable record with public fields that is used for bucket, image and video rows alike.
 * Each screen fills only the fields it needs.
 */
package zenrevo.mobiletotv.screencast.smart.tv.Model;

/** An image bucket, an image or a video from MediaStore. */
public class Album {
    public String id;
    public String name;
    public String strImagePath;
    public long coverId;
    // The number of images in a bucket; its first row counts.
    public int count = 1;
}
