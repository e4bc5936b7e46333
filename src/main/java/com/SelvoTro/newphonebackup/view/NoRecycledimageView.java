/*
 * Wraps ImageView drawing in a catch: a RuntimeException of any cause from super.onDraw quietly
 * ends this frame's drawing instead of crashing the app.
 */
package com.SelvoTro.newphonebackup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A grid thumbnail whose bitmap may be recycled by the image cache while the view still shows
 * it: drawing a recycled bitmap is skipped instead of crashing.
 */
public class NoRecycledimageView extends ImageView {

    public NoRecycledimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": the next image set draws again
        }
    }
}
