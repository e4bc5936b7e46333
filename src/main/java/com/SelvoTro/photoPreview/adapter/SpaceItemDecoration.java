/*
 * Every item gets the same left and right offset, so two neighbours sit 2 * space apart while the
 * first and last items get one space at the edge; 8 px gives 16 px gaps.
 */
package com.SelvoTro.photoPreview.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (px) on both sides of each thumbnail.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
