/*
 * An ImageView that is always measured as a square whose side is the width its parent offers.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewLayout extends ImageView
{

    public ImageViewLayout(Context context)
    {
        super(context);
    }

    public ImageViewLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // The width spec, now EXACTLY, is passed for both dimensions. E.g. a 300px-wide offer
        // yields a 300 by 300 view whatever height was allowed, and an UNSPECIFIED width gives 0
        // by 0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
