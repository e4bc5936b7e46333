/*
 * Draws a background bitmap cropped to cpwidth×cpheight, then a red arc starting at 130° and
 * sweeping pointAngle degrees, then the used fraction as percent text. Size, arc rectangle, stroke
 * widths and text position all come from setters rather than from measurement; with the default
 * size of 0 no bitmap is drawn. setPointSweepAngle derives the angle and percent from byte counts
 * but does not invalidate, so the caller must trigger a redraw.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valsadex.coodisk.R;

import java.math.BigDecimal;

public class CustomProgressBar extends View {
    private Context mContext;
    private Paint mPaint;
    private Bitmap mBitmap;

    /**
     * With 0° at three o'clock, the range 130°→410° (50°) leaves an 80° gap centered at six
     * o'clock.
     */
    private final int startAngle = 130;
    private final int sweepAngle = 280;
    private int pointAngle = 0;
    private float usedPercent = 0;

    // 视图宽高
    private int cpwidth = 0;
    private int cpheight = 0;
    // 笔杆宽度
    private int pointArcStroke = 9;
    // 文字笔画宽度
    private int pointFontStroke = 9;
    private int rectFLeft = 22;
    private int rectFTop = 22;
    private int rectFRight = 103;
    private int rectFBottom = 103;
    private int pfontX = 100;
    private int pfontY = 100;
    private int textSize = 100;

    public CustomProgressBar(Context context) {
        super(context);

        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_settingview_disk_progress_bar);
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // keep image size
        Rect rect = new Rect(0, 0, cpwidth, cpheight);
        // Source and destination are the same rectangle, so the bitmap is drawn unscaled and
        // cropped to the view size.
        canvas.drawBitmap(mBitmap, rect, rect, null);

        // set pen color, style, size
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth((float) pointArcStroke);
        // draw the arc's edge
        canvas.drawArc(new RectF(rectFLeft, rectFTop, rectFRight, rectFBottom), startAngle, pointAngle, false, mPaint);

        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth((float) pointFontStroke);
        mPaint.setTextSize((float) textSize);
        // The two-decimal fraction is multiplied by 100 and concatenated directly: 0.57 prints as
        // "57.0%".
        canvas.drawText(usedPercent * 100 + "%", pfontX, pfontY, mPaint);
    }

    public int getPointAngle() {
        return pointAngle;
    }

    public void setPointAngle(int pointAngle) {
        this.pointAngle = pointAngle;
    }

    public void setPointSweepAngle(long used, long total) {
        // Divides the 280° track into 28 slots of 10°, and step is the byte count per slot. For
        // total=1000, step=35. A total below 28 makes step 0 and the next line throws
        // ArithmeticException.
        long step = total / (long) (sweepAngle / 10);
        // Integer division snaps the angle to whole slots: used=500 gives 500/35=14, times 10, so
        // 140°. Nothing clamps it, so used above total gives more than 280°.
        pointAngle = (int) (used / step * 10);
        // pointAngle/10 is integer 14, and 14/28f = 0.5, so the percent moves in steps of 1/28
        // (about 3.57%).
        BigDecimal bp = new BigDecimal(pointAngle / 10 / (sweepAngle / 10f));
        // Rounded half-up to two decimals, so 0.5 is stored as 0.50 and displayed as "50.0%".
        usedPercent = bp.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public float getCpwidth() {
        return cpwidth;
    }

    public void setCpwidth(int cpwidth) {
        this.cpwidth = cpwidth;
    }

    public float getCpheight() {
        return cpheight;
    }

    public void setCpheight(int cpheight) {
        this.cpheight = cpheight;
    }

    public void setPointStroke(int pas, int pfs) {
        pointArcStroke = pas;
        pointFontStroke = pfs;
    }

    public void setViewSize(int width, int height) {
        cpwidth = width;
        cpheight = height;
    }

    /**
     * All values are pixels: the arc's bounding rectangle, the text baseline origin and the text
     * size.
     */
    public void setRectFSize(int rl, int rt, int rr, int rb, int px, int py, int tz) {
        rectFLeft = rl;
        rectFTop = rt;
        rectFRight = rr;
        rectFBottom = rb;
        pfontX = px;
        pfontY = py;
        textSize = tz;
    }
}
