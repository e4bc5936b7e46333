/*
 * A RelativeLayout that is always measured as a square sized by the width its parent offers,
 * whatever height is available.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout
{

    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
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

        // Children are measured against the width spec in both dimensions. E.g. a 250px-wide offer
        // gives a 250 by 250 layout, and an UNSPECIFIED width gives 0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
