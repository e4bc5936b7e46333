/*
 * Callback interface with one method, called for each zoom change PhotoView forwards.
 */
package com.SelvoTro.photoPreview.widget;

/**
 * Told of each change of a PhotoView's zoom: the step's factor and its focus point.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
