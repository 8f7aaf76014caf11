/*
 * Holds a file name that stays null until setFilename is called.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

/** The file that the player plays. */
public class VideoPlayerState {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
