/*
 * Centring works on laid-out children only: smoothToCenter measures the child's midpoint against
 * the view's midpoint and smooth-scrolls by the difference. For a position without a child, it
 * first jumps there and retries once from a posted runnable.
 */
package com.SelvoTro.photoPreview.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal thumbnail strip that can bring an item to its centre.
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls so that the item at position sits in the middle; an item not laid out yet is
     * first scrolled into view, then centred.
     */
    public void smoothToCenter(final int position) {
        // The cast needs a LinearLayoutManager; any other manager type throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager == null) {
            return;
        }
        View child = manager.findViewByPosition(position);
        if (child == null) {
            scrollToPosition(position);
            post(new Runnable() {
                @Override
                public void run() {
                    // Looked up again after the jump; if the item is still absent, it is left
                    // where the jump put it.
                    View target = getLayoutManager().findViewByPosition(position);
                    if (target != null) {
                        centerChild(target);
                    }
                }
            });
            return;
        }
        centerChild(child);
    }

    private void centerChild(View child) {
        int childCenter = (child.getLeft() + child.getRight()) / 2;
        // A child at 500 to 600 in a view 400 wide has its centre at 550, so the view scrolls by
        // 350; a negative result scrolls back.
        smoothScrollBy(childCenter - getWidth() / 2, 0);
    }
}
