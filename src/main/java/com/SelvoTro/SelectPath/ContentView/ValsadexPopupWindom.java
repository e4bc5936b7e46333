/*
 * PopupWindow whose showAsDropDown, on API 24 and later, replaces a MATCH_PARENT height with the
 * screen height below the anchor before showing.
 */
package com.SelvoTro.SelectPath.ContentView;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that drops down below its anchor. From Android 7 a drop-down whose height is
 * MATCH_PARENT covers the whole screen; here it is cut to the space below the anchor.
 */
public class ValsadexPopupWindom extends PopupWindow {

    public ValsadexPopupWindom(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // -1 is MATCH_PARENT; once set, the height is a number, so later shows keep the first
        // computed value.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == -1) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a screen 1920 pixels high and an anchor whose visible bottom is at 300 give
            // 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
