/*
 * Makes a horizontal SeekBar stand upright. Sizes and measure specs are passed to the parent with
 * width and height swapped, and drawing is rotated. Touches are mapped to progress here instead of
 * by the parent.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 纵向滑动条（音量）：横向SeekBar逆时针转90度绘制，底部为0，顶部为最大值
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// The canvas is rotated by -90 degrees, and translating it by -height shifts the rotated
		// drawing back into the visible area.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/**
	 * Sets the progress (listeners are told, not from the user) and moves the thumb to it.
	 */
	public synchronized void setVerticalProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				int height = getHeight() - getPaddingTop() - getPaddingBottom();
				float fromBottom = getHeight() - getPaddingBottom() - event.getY();
				// Example: height 200, no padding, max 100, touch at y 50 gives 150/200 = 0.75 and
				// progress 75. The clamp turns touches past either end into 0 or max.
				int progress = (int) (getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
				setVerticalProgress(progress);
				break;
			default:
				break;
		}
		return true;
	}
}
