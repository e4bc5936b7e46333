/*
 * Draws a round gauge: a water area clipped to a circle, whose top edge is a sine wave at the
 * height given by the level ratio, with a border ring drawn over it. Each setter stores its ratio
 * and calls invalidate, so calling setWaveTranslateRatio again and again makes the wave slide
 * while the level stays put.
 */
package com.SelvoTro.HomePage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round storage gauge of the home page: a circle filled with water up to the level ratio (the used
 * share of the disk, 0 to 1), whose wave moves sideways with the translate ratio (animated from 0
 * to 1 by "waveTranslateRatio").
 */
public class WaterWaveProgress extends View {
    private static final int WAVE_COLOR = 0xFF3FA9F5;
    private static final int BORDER_COLOR = 0xFFB3DCFA;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mCirclePath = new Path();

    private float mWaveLevelRatio = 0.0f;
    private float mWaveTranslateRatio = 0.0f;

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(WAVE_COLOR);
        mWavePaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(BORDER_COLOR);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4);
    }

    public void setWaveLevelRatio(float waveLevelRatio) {
        // Clamped to 0..1, so 1.3 draws as full and -0.2 as empty.
        mWaveLevelRatio = Math.max(0.0f, Math.min(1.0f, waveLevelRatio));
        invalidate();
    }

    public void setWaveTranslateRatio(float waveTranslateRatio) {
        // Not clamped; the sine repeats every waveLength, so ratios 0 and 1 draw the same wave and
        // an animation from 0 to 1 loops without a jump.
        mWaveTranslateRatio = waveTranslateRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The stroke width is taken off so the border line stays inside the view: a 200x240 view
        // gives a radius of 100 - 4 = 96.
        float radius = Math.min(width, height) / 2.0f - mBorderPaint.getStrokeWidth();
        float cx = width / 2.0f;
        float cy = height / 2.0f;

        // water: a sine wave at the level, clipped to the circle
        float top = cy + radius - 2 * radius * mWaveLevelRatio;
        // No wave when empty or full, so those states show no water or a full disc with a straight
        // edge.
        float amplitude = mWaveLevelRatio > 0.0f && mWaveLevelRatio < 1.0f ? radius / 12.0f : 0.0f;
        float waveLength = 2 * radius;
        float shift = mWaveTranslateRatio * waveLength;
        mWavePath.reset();
        // The path starts at the bottom-left, follows the wave in 2-pixel steps and closes along
        // the bottom, so everything below the wave is filled; the clip then cuts it round.
        mWavePath.moveTo(cx - radius, cy + radius);
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            double angle = 2 * Math.PI * (x - (cx - radius) + shift) / waveLength;
            mWavePath.lineTo(x, top + (float) (amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.close();

        mCirclePath.reset();
        mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mCirclePath);
        canvas.drawPath(mWavePath, mWavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, mBorderPaint);
    }
}
