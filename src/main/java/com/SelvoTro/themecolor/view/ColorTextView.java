/*
 * Text view whose background follows a theme color, starting from the manager's theme color. A new
 * color either tints an image-style background or replaces a plain color background, and touch
 * down and up re-apply the stored color.
 */
package com.SelvoTro.themecolor.view;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.SelvoTro.themecolor.manager.ColorManager;
import com.SelvoTro.themecolor.manager.OnColorChangedListener;

public class ColorTextView extends TextView implements OnColorChangedListener {

	private Context            mContext;
	private final static int   DEFAULT_COLOR  = ColorManager.THEME_COLOR;
	private int                color          = DEFAULT_COLOR;

	public ColorTextView(Context mContext, AttributeSet attrs, int defStyle) {
		super(mContext, attrs, defStyle);
	}

	public ColorTextView(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		this.setBackgroundColor(DEFAULT_COLOR);
	}

	public ColorTextView(Context mContext, AttributeSet attr) {
		super(mContext, attr);
		this.mContext = mContext;
		this.setBackgroundColor(DEFAULT_COLOR);
	}

	@Override
	 public void onColorChanged(int newColor) {
        // The same color is skipped; otherwise it is stored so later touch events repaint with it.
        if (color == newColor)
            return;
        this.color = newColor;
        setCustomBackgroundColor(newColor);

    }
	
	public void setCustomBackgroundColor(int color){
        // A drawable that is not a plain color is tinted by a lighting filter that multiplies its
        // channels by the color, so its shape stays; a missing or ColorDrawable background is
        // replaced with a solid fill.
        if (getBackground() != null &&
                !(getBackground() instanceof ColorDrawable)) {
            getBackground().setColorFilter(new LightingColorFilter(color, 1));
        } else {
            setBackgroundColor(color);
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setCustomBackgroundColor(color);
		
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			setCustomBackgroundColor(color);
		}
		return super.onTouchEvent(event);
	}

}
