/*
 * Lays out two children side by side, the first filling the row and the second parked just past
 * its right edge, and lets a ViewDragHelper slide them together horizontally to reveal or hide the
 * second child. The drag callback clamps each child's offset and moves the other child by the same
 * dx. On release it snaps the right child fully shown or fully hidden and reports the result to
 * the listener, while computeScroll keeps that slide running frame by frame. The child references
 * are only set in onMeasure, so dragging, release and close all rely on a measure pass having run
 * with at least two children.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.View;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SweepView extends ViewGroup{
    private View mLeftChild;
    private View mRightChild;
    private onSweepViewListener mListener;
    /**
     * 最终是否打开
     */
    private boolean mIsOpened = false;

    private ViewDragHelper.Callback mCallBack = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, so a drag can start on either the content or the revealed
            // panel.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Bounds keep the two children adjacent; e.g. with a 1080 px left child and a 200 px
            // right child, the left child may move from -200 to 0 and the right child from 880 to
            // 1080.
            int maxLeft = 0;
            int minLeft = 0;
            if (child == mLeftChild) {
                minLeft = -mRightChild.getWidth();
                maxLeft = 0;
            } else if (child == mRightChild) {
                minLeft = mLeftChild.getWidth() - mRightChild.getWidth();
                maxLeft = mLeftChild.getWidth();
            }

            if (left < minLeft) {
                left = minLeft;
            } else if (left > maxLeft) {
                left = maxLeft;
            }

            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                          int dy) {
            // Shifting the other child by the same dx keeps them edge to edge, so dragging either
            // one moves both.
            if (changedView == mLeftChild) {
                mRightChild.layout(mRightChild.getLeft() + dx, 0,
                        mRightChild.getRight() + dx, mRightChild.getHeight());
            } else if(changedView == mRightChild){
                mLeftChild.layout(mLeftChild.getLeft() + dx, 0,
                        mLeftChild.getRight() + dx, mLeftChild.getHeight());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With no listener set, release returns before snapping, so the children stay where
            // the finger left them.
            if (mListener == null) {
                return;
            }
            // The threshold is the right child half revealed: with widths 1080 and 200, middle is
            // 980, so a right-child left of 1000 closes back to 1080 and one of 950 opens to 880.
            int middle = mLeftChild.getWidth() - mRightChild.getWidth()/2;
            int finalLeft;
            if (mRightChild.getLeft()> middle) {
                finalLeft = mLeftChild.getWidth();
                mIsOpened = false;
                mListener.isOpen(SweepView.this, mIsOpened);
            } else {
                finalLeft = mLeftChild.getWidth() - mRightChild.getWidth();
                mIsOpened = true;
                mListener.isOpen(SweepView.this, mIsOpened);
            }
            // Only the right child is animated; onViewPositionChanged carries the left child
            // along, and invalidate leads to computeScroll driving the slide.
            mDragHelper.smoothSlideViewTo(mRightChild, finalLeft, 0);
            invalidate();
        }
    };

    /**
     * Field initializers run in textual order, so this must stay below mCallBack or create would
     * receive null.
     */
    private ViewDragHelper mDragHelper = ViewDragHelper.create(this, mCallBack);

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public boolean isOpen(){
        return mIsOpened;
    }

    /**
     * Only the animated close is handled; it marks the view closed at once, before the slide
     * finishes, and does not notify the listener.
     */
    public void close(boolean animation) {
        if (animation) {
            mDragHelper.smoothSlideViewTo(mRightChild, mLeftChild.getWidth(), 0);
            mIsOpened = false;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the slide one step and returns true while motion remains, so
        // posting another frame repeats this until the target is reached.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mLeftChild = getChildAt(0);
        mRightChild = getChildAt(1);

        // The left child gets the parent's width spec and an exact height taken from its own
        // layout params, and the right child an exact width from its layout params, so those
        // values are used directly as pixel sizes.
        int height = MeasureSpec.makeMeasureSpec(mLeftChild.getLayoutParams().height,
                MeasureSpec.EXACTLY);
        mLeftChild.measure(widthMeasureSpec, height);

        int width = MeasureSpec.makeMeasureSpec(mRightChild.getLayoutParams().width,
                MeasureSpec.EXACTLY);
        mRightChild.measure(width, height);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLeftChild.layout(0, 0, 
                mLeftChild.getMeasuredWidth(), mLeftChild.getMeasuredHeight());
        // The right child starts just past the left child's right edge, which is the closed
        // position that the clamp and release code measure against.
        mRightChild.layout(mLeftChild.getMeasuredWidth(), 0, 
                mLeftChild.getMeasuredWidth() + mRightChild.getMeasuredWidth(), mLeftChild.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps this view the target for the rest of the gesture, so the drag
        // helper receives the move and up events it needs.
        return true;
    }

    public interface onSweepViewListener {
        void isOpen(SweepView sweepView, boolean isOpen);
    }

    public void setOnSweepViewListenerListener(onSweepViewListener listener) {
        mListener = listener;
    }
}
