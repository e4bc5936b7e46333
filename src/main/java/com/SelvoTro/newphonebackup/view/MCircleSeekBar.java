/*
 * Draws from three flags and a progress value of 0 to 100. setProgress clamps the value and
 * redraws, onDraw turns progress into a sweep angle, and onTouchEvent turns a touch angle back
 * into progress. The geometry is recomputed on every draw from the current size, so no layout hook
 * is needed.
 */
package com.SelvoTro.newphonebackup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round upload progress over a thumbnail: a dimmed disc whose part that is done is cleared
 * clockwise from the top (or, in ring mode, a ring that fills). When it can move, dragging round
 * it sets the progress.
 */
public class MCircleSeekBar extends View {

    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean ringMode = true;
    private boolean canMove = true;
    private boolean showProgressBar = true;
    private int progress;

    public MCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.argb(128, 0, 0, 0));
        progressPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void setRingMode(boolean ringMode) {
        this.ringMode = ringMode;
        invalidate();
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 gives 0 and 140 gives 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring width is a tenth of the shorter side, so a 100 px view gets a 10 px ring.
        float stroke = size / 10f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In ring mode the radius loses half the stroke so the stroke stays inside the view: a 100
        // px view gives radius 45 in ring mode and 50 in fill mode.
        float radius = size / 2f - (ringMode ? stroke / 2f : 0f);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Progress 25 gives a 90 degree sweep, drawn clockwise from -90 degrees, which is the top.
        float sweep = 360f * progress / MAX;
        if (ringMode) {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(stroke);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
            if (showProgressBar) {
                canvas.drawArc(oval, -90f, sweep, false, progressPaint);
            }
        } else {
            // the part still to do stays dimmed
            backgroundPaint.setStyle(Paint.Style.FILL);
            // The dimmed wedge starts where the done part ends: at progress 25 it runs from 0
            // degrees for 270 degrees back to the top, and useCenter true makes it a pie slice.
            canvas.drawArc(oval, -90f + sweep, 360f - sweep, true, backgroundPaint);
            if (showProgressBar) {
                progressPaint.setStyle(Paint.Style.STROKE);
                progressPaint.setStrokeWidth(stroke / 2f);
                canvas.drawArc(oval, -90f, sweep, false, progressPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // atan2(dx, -dy) measures clockwise from the top because screen y grows downward: a touch
        // right of centre gives 90, below gives 180, left gives -90.
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) {
            // Turns -90 into 270, so a touch left of centre maps to progress 75.
            angle += 360;
        }
        // Every event type (down, move or up) sets progress; an angle of 359 rounds to 100.
        setProgress((int) Math.round(angle * MAX / 360));
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
