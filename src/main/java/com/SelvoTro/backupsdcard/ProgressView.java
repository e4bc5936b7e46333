/*
 * Compound view that inflates a layout with a text label and an icon and, after its children are
 * drawn, strokes a green arc over the icon whose sweep is progress out of max. The arc starts at
 * the top and sweeps clockwise. setProgress redraws at once, while setMax and setProgressEnable
 * take effect on the next draw.
 */
package com.SelvoTro.backupsdcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

public class ProgressView extends FrameLayout {
    private boolean isProgressEnable = true;
    private long mMax = 100;
    private long mProgress;

    private TextView mProgressText;
    private ImageView mProgressIcon;

    public void setProgressEnable(boolean isProgressEnable) {
        this.isProgressEnable = isProgressEnable;
    }

    public void setMax(long max) {
        this.mMax = max;
    }

    public void setProgress(long progress) {
        this.mProgress = progress;
        invalidate();
    }

    public void setNote(String note) {
        mProgressText.setText(note);
    }

    public void setIcon(int resId) {
        mProgressIcon.setImageResource(resId);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = View.inflate(context, R.layout.onesave_progressview, this);

        mProgressText = (TextView)root.findViewById(R.id.onesave_progress);
        mProgressIcon = (ImageView)root.findViewById(R.id.onesave_progress_icon);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the arc on top of the child views; a FrameLayout
        // skips onDraw by default, but dispatchDraw always runs.
        super.dispatchDraw(canvas);
        if (isProgressEnable) {
            Paint p = new Paint();
            p.setColor(Color.argb(0xff, 0x21, 0xbf, 0x63));//设置颜色
            p.setStyle(Paint.Style.STROKE);//设置画未圆弧
            p.setStrokeWidth(15);//设置画线宽度
            p.setAntiAlias(true);//设置去锯齿，让画线平滑
            // Inset 9 px on the left and top and 7 px on the right and bottom from the icon's
            // bounds, in this layout's coordinates.
            RectF rect = new RectF(mProgressIcon.getLeft() + 9, mProgressIcon.getTop() + 9,
                    mProgressIcon.getRight() - 7, mProgressIcon.getBottom() - 7);//画圆弧的矩形区域
            // Starts at -90 degrees, the top; with max 100 and progress 25 the sweep is 25 * 360 /
            // 100 = 90 degrees, a quarter circle.
            canvas.drawArc(rect, -90, mProgress * 360.0F / mMax, false, p);//画圆弧
        }
    }
}
