/*
 * Linear layout whose background is set once from the top bar color resource in its constructor.
 * Like the other color views, it is in ColorManager's listener set only while attached to a
 * window.
 */
package com.SelvoTro.themecolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.SelvoTro.themecolor.manager.ColorManager;
import com.SelvoTro.themecolor.manager.OnColorChangedListener;
import com.valsadex.coodisk.R;

/**
 * The linear twin of ColorRelativeLayout: the top bar color as background, registered with
 * ColorManager only while attached to a window.
 */
public class ColorLinearLayout extends LinearLayout implements OnColorChangedListener {

    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolved from the resource at construction time.
        setBackgroundColor(getResources().getColor(R.color.app_top_bar_bg));
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is tied to the window lifetime, so a detached layout gets no theme
        // callbacks and is not held by the singleton.
        ColorManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onColorChanged(int newColor) {

    }
}
