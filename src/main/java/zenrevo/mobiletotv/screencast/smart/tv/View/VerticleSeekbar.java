/*
 * Makes a SeekBar vertical by swapping width and height at measure and size time, and then
 * rotating the canvas. The superclass therefore lays out and draws an ordinary horizontal bar
 * whose length is this view's height.
 */
package zenrevo.mobiletotv.screencast.smart.tv.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A SeekBar drawn bottom to top: a horizontal one measured with width and height swapped, turned a quarter. */
public class VerticleSeekbar extends SeekBar {
    public VerticleSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped makes the superclass size its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured a horizontal bar from swapped specs, so its result is swapped
        // back to get the real width and height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After rotating by -90 and then translating by -height, a point the superclass draws at x
        // lands at screen y = height - x. With height 300, x = 0 is drawn at the bottom and x =
        // 300 at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
