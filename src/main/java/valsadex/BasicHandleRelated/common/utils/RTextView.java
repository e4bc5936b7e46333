/*
 * A TextView drawn over a transparent, round-cornered border in its own text colour.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view on a round-cornered background.
 */
public class RTextView extends TextView {

	public RTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		// The 4dp radius and 1dp stroke both scale by density, and the stroke width is cut to
		// whole pixels: 2 px at density 2.625. The stroke takes the text colour at construction,
		// so a later setTextColor leaves the border unchanged.
		background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
		background.setColor(0x00000000);
		background.setStroke((int) getResources().getDisplayMetrics().density, getCurrentTextColor());
		setBackground(background);
	}
}
