/*
 * Each smooth scroll builds a new LinearSmoothScroller whose speed comes from
 * mMillisecondsPerInch, so setSpeedSlow takes effect on the next scroll, and nothing here sets the
 * value back to 25.
 */
package com.SelvoTro.photoPreview.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scroll speed can be slowed for the thumbnail strip.
 */
public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    private float mMillisecondsPerInch = 25f;

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        mMillisecondsPerInch = 100f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroller asks the layout manager which direction leads to the target.
                return ScrollSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi, 25 gives about 0.052 ms per px, so 1000 px
                // takes about 52 ms, while 100 makes it about 208 ms.
                return mMillisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
