/*
 * Draws a gray rectangular outline around each visible child of a RecyclerView during the
 * decoration pass, which runs before the children themselves are drawn, so each item's own content
 * paints over its outline.
 */
package com.SelvoTro.HomePage.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsadex.coodisk.R;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A new Paint with default stroke settings is made on every draw pass, and the color is
        // resolved from resources each time.
        Paint p = new Paint();
        p.setColor(parent.getContext().getResources().getColor(R.color.appgray));
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // getX and getY include translation, so outlines follow items while they move or
            // animate.
            float left = child.getX();
            float top = child.getY();
            float right = left + child.getWidth();
            float bottom = top + child.getHeight();

            //画上边线
            c.drawLine(left, top, right, top, p);

            //画右边线
            c.drawLine(right, top, right, bottom, p);

            //画下边线
            c.drawLine(right, bottom, left, bottom, p);

            //画左边线
            c.drawLine(left, bottom, left, top, p);
        }
        super.onDraw(c, parent, state);
    }
}
