/*
 * A transparent EditText stretched over a row of six TextView boxes takes the digit input, and its
 * TextWatcher redraws the boxes from the current text on every change. When the text reaches six
 * characters, the keyboard is hidden if setCloseKeyboard(true) was called, and then the listener
 * gets the code. Both settings can be changed at any time and take effect on the next completed
 * entry.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of a six-digit code: one box for each digit. Once all digits are typed the listener gets
 * the code; with setCloseKeyboard(true) the keyboard is closed then as well.
 */
public class VerifyCodeView extends FrameLayout {

	public interface OnTextChangListener {
		void afterTextChanged(String s);
	}

	private static final int CODE_LENGTH = 6;
	private final EditText mEditText;
	private final TextView[] mCodeViews = new TextView[CODE_LENGTH];
	private OnTextChangListener mListener;
	private boolean mCloseKeyboard = false;

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout boxes = new LinearLayout(context);
		boxes.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < CODE_LENGTH; i++) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			tv.setTextColor(Color.BLACK);
			tv.setText("_");
			// Width 0 with weight 1 gives each of the six boxes an equal share of the row.
			boxes.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mCodeViews[i] = tv;
		}
		addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mEditText = new EditText(context);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Input is capped at six characters, so the completion branch runs again only after a
		// deletion brings the length back to six.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
		mEditText.setCursorVisible(false);
		mEditText.setBackgroundColor(Color.TRANSPARENT);
		// The typed digits themselves stay invisible; only the boxes show progress.
		mEditText.setTextColor(Color.TRANSPARENT);
		// The field is added after the boxes and fills the whole view, so it sits on top and any
		// tap on the boxes focuses it.
		addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCode(s.toString());
				// For example, typing the sixth digit of "123456" lands here; "12345" only redraws
				// the boxes.
				if (s.length() == CODE_LENGTH) {
					if (mCloseKeyboard) {
						CloseKeyboard();
					}
					if (mListener != null) {
						mListener.afterTextChanged(s.toString());
					}
				}
			}
		});
	}

	private void showCode(String code) {
		for (int i = 0; i < CODE_LENGTH; i++) {
			// The digits are never shown; with "123" the boxes read as three dots followed by
			// three underscores.
			mCodeViews[i].setText(i < code.length() ? "\u25CF" : "_");
		}
	}

	public void setListener(OnTextChangListener listener) {
		mListener = listener;
	}

	public void setCloseKeyboard(boolean closeKeyboard) {
		mCloseKeyboard = closeKeyboard;
	}

	public void clearText() {
		// The watcher runs on this change too, so all boxes go back to underscores, and the
		// listener is not called because the length is 0.
		mEditText.setText("");
	}

	public void CloseKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The EditText's window token is used, so this has an effect only while the field is
			// attached to a window.
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}
	}
}
