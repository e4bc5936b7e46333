/*
 * Adds a colored gap of space pixels above or below each RecyclerView child. getItemOffsets
 * reserves the gap, and onDraw paints it across the parent's width inside its padding. The
 * orientation given to the constructor picks top or bottom, and any other value reserves and draws
 * nothing.
 */
package com.SelvoTro.HomePage.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpaceColorItemDecoration extends RecyclerView.ItemDecoration {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerOrientation {
        int top = 1;
        int bottom = 2;
    }

    private int space; //分割线的宽或高
    private int mOrientation; //方向
    private Paint mPaint; //颜色

    /**
     * color is a color resource id, resolved into the paint once here.
     */
    public SpaceColorItemDecoration(Context context,int space,int color,@DividerOrientation int orientation){
        this.space = space;
        mPaint = new Paint();
        this.mOrientation = orientation;
        mPaint.setColor(context.getResources().getColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mOrientation) {
            case DividerOrientation.top:
                outRect.set(0,space,0,0);
                break;
            case DividerOrientation.bottom:
                outRect.set(0,0,0,space);
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Despite its name, this holds the gap height in pixels.
            int color = space;
            switch (mOrientation) {
                case DividerOrientation.top:
                    int top = view.getTop();
                    // For a top gap the rectangle runs from the child's top up to space pixels
                    // above it; a child top of 100 and space 8 give 100 and 92.
                    int bottom = top - color;
                    canvas.drawRect(left,top,right,bottom,mPaint);
                    break;
                case DividerOrientation.bottom:
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // A bottom gap starts below the child's bottom margin and follows its vertical
                    // translation. For example, bottom 200, margin 4, translation 0 and space 8
                    // paint from 204 to 212.
                    int topBn = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
                    int bottomBn = topBn + color;
                    canvas.drawRect(left, topBn, right, bottomBn, mPaint);
                    break;
            }
        }
    }
}
