/*
 * Callback through which the color manager hands out a new theme color.
 */
package com.SelvoTro.themecolor.manager;

public interface OnColorChangedListener {
    public void onColorChanged(int newColor);
}
