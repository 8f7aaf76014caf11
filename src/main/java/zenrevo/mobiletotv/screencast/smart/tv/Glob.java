/*
 * These static fields live as long as the process and are shared by every screen that reads or
 * writes them. Nothing here sets them.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

/** State shared between screens. */
public class Glob {
    public static int intCount;
    public static int intViewPagerPosition;
    // Where the player was paused, and whether it was paused by the user.
    public static int current;
    public static boolean check;
}
