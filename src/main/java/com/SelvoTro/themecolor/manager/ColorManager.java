/*
 * Holds one app-wide theme color and pushes each change to registered listeners. A listener gets
 * the current color as soon as it is added, then again on each later change to a different value.
 */
package com.SelvoTro.themecolor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ColorManager {

    public static final int DEFAULT_COLOR = -1;
    public static final int THEME_COLOR = 0xff23163a;
    public static final int BLACK_COLOR = 0xff000000;

    private static ColorManager instance;

    public static ColorManager getInstance() {
        if (instance == null) {
            instance = new ColorManager();
        }
        return instance;
    }

    private final List<OnColorChangedListener> listeners = new ArrayList<>();

    private int mCurrentColor = DEFAULT_COLOR;

    public void addListener(OnColorChangedListener listener) {
        // Null and already-registered listeners are ignored, and a new one is told the current
        // color before it joins the list.
        if (!listeners.contains(listener) && listener != null) {
            listener.onColorChanged(mCurrentColor);
            listeners.add(listener);
        }
    }

    public void removeListener(OnColorChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyColorChanged(int color) {
        // Passing the stored color again does nothing, so listeners only hear real changes.
        if (mCurrentColor == color)
            return;
        mCurrentColor = color;
        for (OnColorChangedListener listener : listeners) {
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
    }

    public void setSkinColor(Context context, int color) {
        notifyColorChanged(color);
    }

    public int getCurrentColor() {
        return mCurrentColor;
    }

    public int[] getSkinColor(Context context) {
        return null;
    }
}
