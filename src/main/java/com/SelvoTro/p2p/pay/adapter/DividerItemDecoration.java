package com.SelvoTro.p2p.pay.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's listDivider drawable after each child currently attached to a RecyclerView:
 * below each row in vertical mode, and to the right of each item in horizontal mode.
 * getItemOffsets reserves the same size on that side of every item, so each divider is drawn in
 * that gap instead of over the next item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;
    private int mOrientation;

    /**
     * 默认分割线：使用主题中的 listDivider
     * @param context
     * @param orientation 列表方向
     */
    public DividerItemDecoration(Context context, int orientation){
        //获取分割线  
        final TypedArray ta=context.obtainStyledAttributes(ATTRS);
        // The drawable is null if the theme sets no listDivider; drawing and getItemOffsets would
        // then dereference null and throw.
        mDivider=ta.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        ta.recycle();

        setOrientation(orientation);
    }

    /**
     * 设置方向
     * @param orientation
     */
    public void setOrientation(int orientation){
        // Only the two LinearLayoutManager constants pass. Any other value throws, and the field
        // keeps its old value.
        if(orientation!=HORIZONTAL_LIST&&orientation!=VERTICAL_LIST)
            throw  new IllegalArgumentException("invalid orientation");
        mOrientation=orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any orientation other than vertical draws horizontally; setOrientation lets only the two
        // valid values reach here.
        if(mOrientation==VERTICAL_LIST){
            drawVertical(c,parent);
        }else {
            drawHorizontal(c,parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent){
        // Vertical dividers span the list's inner width, from the left padding to the width minus
        // the right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //获得child的布局信息
            final RecyclerView recyclerView=new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin. A child with bottom 200,
            // bottomMargin 8 and a divider of intrinsic height 2 gets bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
    public void drawHorizontal(Canvas c, RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal case mirrors the vertical one: child right 150, rightMargin 4 and
            // intrinsic width 2 give left 154 and right 156, spanning the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The offset equals the divider's intrinsic size, at the bottom for vertical lists and on
        // the right for horizontal ones. itemPosition is not used, so the last item gets an offset
        // too.
        if(mOrientation== VERTICAL_LIST)
            outRect.set(0,0,0,mDivider.getIntrinsicHeight());
        else
            outRect.set(0,0,mDivider.getIntrinsicWidth(),0);
    }
}
