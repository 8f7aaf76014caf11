/*
 * Callback for the four swipe directions and a single tap that a touch listener reports.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

/** The gestures that OnScrollTouchListenerControl reports. */
public interface ISwipeRefresh {
    void leftSwipe();

    void rightSwipe();

    void upSwipe();

    void downSwipe();

    void onsingleClick();
}
