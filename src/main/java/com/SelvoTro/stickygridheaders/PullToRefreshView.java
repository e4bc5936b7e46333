/*
 * Passes every touch on to its children and watches only the down and up events. Down stores the Y
 * position. Up fires the listener once when the finger moved upward further than the touch slop,
 * the first AbsListView child is scrolled fully to its end, no load is running, and not all pages
 * are loaded. mRefreshing stays set until onRefreshComplete, so pulls during a load are ignored.
 */
package com.SelvoTro.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a list or grid (its child from the layout) and asks for the next page when the user
 * pulls up past the last item. setComplete(true) says that all pages are loaded, so no more are
 * asked for; onRefreshComplete ends the current load.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mRefreshing = false;
	private boolean mComplete = false;
	private float mDownY;
	/**
	 * The density-scaled touch slop: an upward move shorter than this counts as a tap, not a pull.
	 */
	private final int mTouchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void setComplete(boolean complete) {
		mComplete = complete;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
	}

	private boolean isListAtEnd() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				AbsListView list = (AbsListView) child;
				int count = list.getCount();
				// Only the first AbsListView child is examined; an empty list, or one whose last
				// item is not yet visible, is not at the end.
				if (count == 0 || list.getLastVisiblePosition() < count - 1) {
					return false;
				}
				View last = list.getChildAt(list.getChildCount() - 1);
				// The last item must also be fully shown, with its bottom within the list height,
				// so a half-visible last row still returns false.
				return last != null && last.getBottom() <= list.getHeight();
			}
		}
		// Without any list child the pull never fires.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isEnabled()) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownY = ev.getY();
					break;
				case MotionEvent.ACTION_UP:
					// A positive difference means the finger moved up: a down at 800 and an up at
					// 700 with a slop of 24 gives 100 > 24.
					if (mDownY - ev.getY() > mTouchSlop && !mRefreshing && !mComplete
							&& mOnFooterRefreshListener != null && isListAtEnd()) {
						// Set before the callback and cleared only by onRefreshComplete, so the
						// listener gets one call per load.
						mRefreshing = true;
						mOnFooterRefreshListener.onFooterRefresh(this);
					}
					break;
			}
		}
		// Always delegates, so the list still scrolls and receives clicks as usual.
		return super.dispatchTouchEvent(ev);
	}
}
