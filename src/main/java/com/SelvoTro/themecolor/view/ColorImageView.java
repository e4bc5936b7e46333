/*
 * Joins ColorManager's listeners only between attach and detach, so the singleton holds no
 * reference to it once it leaves the window. A theme change only stores the new value in color,
 * which starts as ColorManager.THEME_COLOR.
 */
package com.SelvoTro.themecolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.SelvoTro.themecolor.manager.ColorManager;
import com.SelvoTro.themecolor.manager.OnColorChangedListener;

/**
 * Image view that takes part in the theme color: it registers with ColorManager only while
 * attached to a window, like ColorRelativeLayout; its image keeps its own colors.
 */
public class ColorImageView extends ImageView implements OnColorChangedListener {

    private int color = ColorManager.THEME_COLOR;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        ColorManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the add in onAttachedToWindow; a view attached again registers again.
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onColorChanged(int newColor) {
        this.color = newColor;
    }
}
