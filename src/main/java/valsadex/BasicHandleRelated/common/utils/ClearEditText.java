/*
 * An EditText whose right compound drawable acts as a clear button. The constructor saves that
 * drawable and hides it. A TextWatcher and onFocusChanged show it only while the field has focus
 * and holds text, and onTouchEvent empties the field when a touch is released over it.
 * setClearIconVisible swaps only the right slot, so the left, top and bottom drawables set in the
 * layout stay in place.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its right end (the field's right drawable) while it holds
 * text; a touch on the mark empties the field.
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable. It must be read before the first
		// setClearIconVisible(false), which removes it; with no right drawable in the layout the
		// mark never appears.
		mClearDrawable = getCompoundDrawables()[2];
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text changes made while the field lacks focus, such as setText from code, keep
				// the mark hidden.
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus hides the mark even when text remains.
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Testing the current right drawable means touches do nothing special while the mark is
		// hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area is the band from the drawable's left edge (width minus the total right
			// padding, which includes the drawable) to the inner edge of the plain right padding.
			// The vertical position is not checked.
			boolean touched = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touched) {
				setText("");
			}
		}
		// The event still goes to EditText, so focus and cursor handling run after the clear.
		// setText("") in turn hides the mark through the TextWatcher.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}
}
