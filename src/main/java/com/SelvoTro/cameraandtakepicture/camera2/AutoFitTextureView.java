/*
 * Sizes a TextureView so that it keeps the width-to-height ratio given to setAspectRatio, using
 * the largest such box that fits in the space the parent offers. Setting a ratio stores both
 * numbers and asks for a new layout. onMeasure then shrinks one side to match; while either number
 * is zero, the view takes the offered size unchanged.
 */
package com.SelvoTro.cameraandtakepicture.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this( context, attrs,0);
    }

    public AutoFitTextureView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(int width, int height) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO,"setAspectRatio() width = " + width + " height = " + height);
        // Zero passes this check and switches ratio fitting off in onMeasure, since that case
        // skips the division.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example with 4:3 in an offered 1080x1920: 1920*4/3 = 2560 is more than 1080, so the
            // width stays and the height becomes 1080*3/4 = 810. The integer division drops any
            // fraction.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}
