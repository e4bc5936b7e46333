/*
 * Differs from ViewPager only in one catch around onInterceptTouchEvent; onTouchEvent is
 * unchanged, so a drag the pager already owns is still handled by ViewPager itself.
 */
package com.SelvoTro.photoPreview.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture viewer; a zoomed PhotoView keeps the drag (canScrollHorizontally)
 * until its edge is reached. A pinch on a page can make ViewPager lose track of the pointer;
 * the pager then leaves the event to the page.
 */
public class YViewPager extends ViewPager {

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
