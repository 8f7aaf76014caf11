/*
 * Passes every touch event to a GestureDetector and turns its callbacks into ISwipeRefresh calls.
 * A fling is classified by the larger of its horizontal and vertical travel, and a lifted single
 * tap reports onsingleClick.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the gestures on a view: a swipe along its longer axis and a single tap, reported to the
 * ISwipeRefresh.
 */
public class OnScrollTouchListenerControl implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public OnScrollTouchListenerControl(Context context, final ISwipeRefresh swipeRefresh) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event keeps the detector receiving the rest of the
                // gesture. Without it, no fling or tap would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                swipeRefresh.onsingleClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Ties go to the vertical branch. For example, dx = 50 and dy = -50 have equal
                // sizes, and since dy is not positive the result is upSwipe.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Screen x grows to the right and y grows downward, so a positive dx is a
                    // right swipe and a positive dy is a down swipe.
                    if (dx > 0) {
                        swipeRefresh.rightSwipe();
                    } else {
                        swipeRefresh.leftSwipe();
                    }
                } else if (dy > 0) {
                    swipeRefresh.downSwipe();
                } else {
                    swipeRefresh.upSwipe();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, which is true for handled gestures, so the view consumes
        // those touches.
        return gestureDetector.onTouchEvent(event);
    }
}
