/*
 * Holds the ad unit ids as public, non-final static strings, which any class can read or reassign
 * at run time.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

/** Ad unit ids: the banner and the interstitial (full screen) ad. */
public class Const {
    public static String google_banner = "ca-app-pub-3940256099942544/6300978111";
    public static String google_full = "ca-app-pub-3940256099942544/1033173712";
}
