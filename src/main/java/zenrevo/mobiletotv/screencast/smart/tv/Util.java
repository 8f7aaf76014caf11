/*
 * Static int flags that live for the whole process. Nothing here sets or reads them.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

/** Player state shared by PlayVideoActivity's handlers. */
public class Util {
    public static int stopsongstop;
    public static int slideshow;
    public static int unhidealllayout;
    public static int rotationscreen;
}
