/*
 * A ring gauge view. It draws a gray full circle, overlays a colored arc from the top sweeping
 * pointAngle degrees clockwise, and centers the used percentage as text with one decimal. setValue
 * stores the angle and percentage and invalidates the view. Each onDraw recomputes the center and
 * radius from the measured size and builds fresh Paint objects.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.valsadex.coodisk.R;

import java.text.DecimalFormat;

public class CircleView extends View {
    private int radius;
    private Context mContext;
    private Paint mPaintBg;
    private Paint mPaintArc;
    private Paint mPaintText;
    private int pointX;
    private int pointY;
    private RectF rectBg;
    /**
     * Given in unscaled units and multiplied by scaledDensity at draw time.
     */
    private int bgStrokeWidth = 5;
    /**
     * Supplied by the caller in degrees; nothing here derives it from usedPercent, so the arc and
     * the text can disagree.
     */
    private int pointAngle;
    private float usedPercent;

    public CircleView(Context context) {
        super(context);
        mContext = context;
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawArc(Canvas canvas) {
        calculatePoint();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so stroke width and text size both
        // grow with that preference.
        float scale = metrics.scaledDensity;

        rectBg = new RectF(pointX - radius, pointY - radius, pointX + radius, pointY + radius); //宽高相等，即正方形

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.STROKE);
        mPaintBg.setStrokeWidth(bgStrokeWidth * scale);
        mPaintBg.setColor(mContext.getResources().getColor(R.color.phone_background_gray));
        // The full background ring is drawn first so the progress arc paints over it.
        canvas.drawArc(rectBg, 0, 360, false, mPaintBg);

        mPaintArc = new Paint();
        mPaintArc.setAntiAlias(true);
        mPaintArc.setStyle(Paint.Style.STROKE);
        mPaintArc.setStrokeWidth(bgStrokeWidth * scale);
        mPaintArc.setColor(mContext.getResources().getColor(R.color.apptopbgcolor));
        // Android measures 0° at three o'clock, so -90 starts at twelve o'clock, and a positive
        // sweep runs clockwise.
        canvas.drawArc(rectBg, -90, pointAngle, false, mPaintArc);

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(mContext.getResources().getColor(R.color.explorer_name));
        mPaintText.setTextSize(25 * scale);
        TextPaint textPaint = new TextPaint(mPaintText);
        // The "##0.0" pattern always keeps at least one integer digit and one decimal: 7.26
        // formats as "7.3", and 0.5 as "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        String usedPercentStr = decimalFormat.format(usedPercent);
        float textWidth = textPaint.measureText(usedPercentStr);
        Paint.FontMetrics fm = mPaintText.getFontMetrics();
        int textHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
        // Width is measured without the "%" sign and the text is shifted 5 px further left. The
        // baseline sits a third of textHeight (integer division) below center, placing the text
        // roughly in the middle.
        canvas.drawText(usedPercentStr + "%", pointX - textWidth / 2.0F - 5.0F, pointY + textHeight / 3, mPaintText);
    }

    private void calculatePoint() {
        int cvheight = this.getMeasuredHeight();
        int cvwidth = this.getMeasuredWidth();
        pointX = cvwidth / 2;
        pointY = cvheight / 2;
        int minWH = Math.min(cvwidth, cvheight);
        // Leaves a 10 px margin inside the smaller side. A view under 20 px on that side gets a
        // negative radius.
        radius = minWH / 2 - 10;
    }

    public void setValue(int pointAngle, float usedPercent) {
        this.pointAngle = pointAngle;
        // Expects a fraction: 0.25 is stored as 25.0 and shown as "25.0%".
        this.usedPercent = usedPercent * 100;
        invalidate();
    }
}
