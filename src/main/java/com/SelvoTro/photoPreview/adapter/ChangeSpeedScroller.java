/*
 * Both startScroll overloads pass mDuration to super, so any duration the caller asks for is
 * replaced. setDuration sets the time for scrolls started after it; until then the time is 1500
 * ms.
 */
package com.SelvoTro.photoPreview.adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for the picture pager whose page change takes a set time.
 */
public class ChangeSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public ChangeSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
