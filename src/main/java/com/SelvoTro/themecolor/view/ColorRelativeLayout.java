/*
 * Relative layout that starts with the top-bar background color resource and subscribes to the
 * shared color manager only while attached to a window.
 */
package com.SelvoTro.themecolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.SelvoTro.themecolor.manager.ColorManager;
import com.SelvoTro.themecolor.manager.OnColorChangedListener;
import com.valsadex.coodisk.R;

public class ColorRelativeLayout extends RelativeLayout implements OnColorChangedListener {

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(R.color.app_top_bar_bg));
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.app_top_bar_bg));
    }

    public ColorRelativeLayout(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.app_top_bar_bg));
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering triggers an immediate onColorChanged call with the manager's current color.
        ColorManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the singleton's listener list from holding this view after
        // it leaves the window.
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onColorChanged(int newColor) {

    }
}
