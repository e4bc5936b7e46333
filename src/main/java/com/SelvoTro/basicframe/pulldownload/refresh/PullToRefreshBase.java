/*
 * Wraps an AbsListView made by the subclass and watches touches for an upward swipe that ends
 * while the last item is fully shown, then calls the listener's onRefresh. mRefreshing blocks
 * further calls until onRefreshComplete, and onRefreshComplete(true) blocks them for good until a
 * later onRefreshComplete(false).
 */
package com.SelvoTro.basicframe.pulldownload.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A list or grid that loads more when the user pulls up past its last item. The listener's
 * onRefresh loads; setLastItemAutoRefreshing marks a load started by the list itself;
 * onRefreshComplete ends the loading and says whether all data is there (then no more loads).
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	protected T mRefreshableView;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing = false;
	private boolean mDataComplete = false;
	private float mDownY;
	private final int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Called from the base constructor, so subclass fields are not yet set when
		// createRefreshableView runs.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * The next page is being loaded (started from the last item, not by a pull).
	 */
	public void setLastItemAutoRefreshing() {
		mRefreshing = true;
	}

	public void onRefreshComplete(boolean dataComplete) {
		mRefreshing = false;
		mDataComplete = dataComplete;
	}

	private boolean isLastItemVisible() {
		int count = mRefreshableView.getCount();
		if (count == 0) {
			return false;
		}
		// The last adapter position must be on screen at all.
		if (mRefreshableView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		// Its bottom must also lie within the list's height, so a half-shown last row does not
		// count.
		return last != null && last.getBottom() <= mRefreshableView.getHeight();
	}

	private void startRefresh() {
		// One load at a time, none after the data is complete, none without a listener.
		if (mRefreshing || mDataComplete || mOnRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		mOnRefreshListener.onRefresh();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Needs an upward swipe longer than the touch slop: down at y 800 and up at y 700
				// with a slop of 16 moves 100 and qualifies.
				if (mDownY - ev.getY() > mTouchSlop && isLastItemVisible()) {
					startRefresh();
				}
				break;
		}
		// The event is always passed on, so the list scrolls normally whether or not a load
		// starts.
		return super.dispatchTouchEvent(ev);
	}
}
