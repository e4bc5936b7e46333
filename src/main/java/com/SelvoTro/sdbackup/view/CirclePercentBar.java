/*
 * Draws a ring progress indicator sized from the smaller side of the view. onDraw paints a gray
 * full circle, overlays a blue round-capped arc whose sweep follows the clamped process value, and
 * centers the whole-number percent. setProcess is the only input and requests the redraw.
 */
package com.SelvoTro.sdbackup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The SD card backup progress: a ring that fills clockwise from the top with the percent in its
 * middle.
 */
public class CirclePercentBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float process;

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E90FF"));
        textPaint.setColor(Color.parseColor("#1E90FF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** @param process 0 to 100 */
    public void setProcess(float process) {
        // Clamping makes out-of-range input draw an empty or full ring, so 130 becomes 100 and -5
        // becomes 0.
        this.process = Math.max(0f, Math.min(100f, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the side, and the radius subtracts one stroke so the centered
        // stroke stays inside the view: a 240 px side gives stroke 20, radius 110, and an outer
        // edge at 120.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // A start of -90 degrees is twelve o'clock, and 45 percent sweeps 360 * 45 / 100 = 162
        // degrees clockwise.
        canvas.drawArc(oval, -90f, 360f * process / 100f, false, arcPaint);
        textPaint.setTextSize(size / 5f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centered on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) process + "%", cx, textY, textPaint);
    }
}
