/*
 * Extends the player's PhotoView to pass its onScaleChange calls on to a single listener, which
 * can be set or replaced at any time.
 */
package com.SelvoTro.photoPreview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable page of the picture pager; tells its listener of each zoom change.
 */
public class PhotoView extends com.SelvoTro.PhotoPlayer.photoview.PhotoView {

    private OnScaleChangedListener mScaleChangeListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }

    @Override
    protected void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // The override does not call super, and with no listener set the change goes nowhere from
        // here.
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(scaleFactor, focusX, focusY);
        }
    }
}
