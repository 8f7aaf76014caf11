/*
 * Lets a caller force the view's measured size. After both a width and a height above zero are
 * given, onMeasure ignores the parent's specs. Passing 0 for either one restores VideoView's own
 * measuring.
 */
package zenrevo.mobiletotv.screencast.smart.tv.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that measures at the size given to setFixedVideoSize, once one is given. */
public class CustomVideoView extends VideoView {
    private int fixedWidth;
    private int fixedHeight;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedVideoSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        // requestLayout makes the new size take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
