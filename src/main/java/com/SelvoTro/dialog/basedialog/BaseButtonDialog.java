/*
 * Builds the two buttons in code, side by side with equal width, and gives them fixed resource ids
 * and labels taken from Strings. Both pairs of id getters return the same two ids, so callers may
 * use either pair.
 */
package com.SelvoTro.dialog.basedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * The Cancel and OK buttons at the bottom of the app's dialogs. The dialog hands one click
 * listener to both and tells them apart by getBaseDialogCancelbtn / getBaseDialogOKbtn, which are
 * R.id.basedialog_cancelbtn / R.id.basedialog_okbtn (some dialogs compare with those directly).
 */
public class BaseButtonDialog extends LinearLayout {

	private Button mCancelBtn;
	private Button mOkBtn;

	public BaseButtonDialog(Context context) {
		super(context);
		init(context);
	}

	public BaseButtonDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mCancelBtn = new Button(context);
		mCancelBtn.setId(R.id.basedialog_cancelbtn);
		mOkBtn = new Button(context);
		mOkBtn.setId(R.id.basedialog_okbtn);
		// Width 0 with weight 1 splits the row evenly between the two buttons; each button gets
		// its own LayoutParams.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(mCancelBtn, lp);
		addView(mOkBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// Labels are read once here; calling setViewText again later refreshes them after the
		// language changes.
		setViewText();
	}

	/**
	 * The button labels in the language chosen now.
	 */
	public void setViewText() {
		mCancelBtn.setText(Strings.getString(R.string.App_Button_Cancel, getContext()));
		mOkBtn.setText(Strings.getString(R.string.App_Button_OK, getContext()));
	}

	public void setBtnOnClickListener(OnClickListener listener) {
		mCancelBtn.setOnClickListener(listener);
		mOkBtn.setOnClickListener(listener);
	}

	/**
	 * OK can be pressed (true) or is greyed out (false).
	 */
	public void setBtnOkValid(boolean valid) {
		mOkBtn.setEnabled(valid);
		// Alpha 0.5 gives the greyed look and goes back to 1.0 when OK becomes valid again.
		mOkBtn.setAlpha(valid ? 1.0f : 0.5f);
	}

	public int getBaseDialogCancelbtn() {
		return mCancelBtn.getId();
	}

	public int getBaseDialogOKbtn() {
		return mOkBtn.getId();
	}

	/**
	 * Returns the same id as getBaseDialogCancelbtn; getOkButtonId likewise matches
	 * getBaseDialogOKbtn.
	 */
	public int getCancelButtonId() {
		return mCancelBtn.getId();
	}

	public int getOkButtonId() {
		return mOkBtn.getId();
	}

	public Button getCancelBtn() {
		return mCancelBtn;
	}

	public Button getOkButton() {
		return mOkBtn;
	}
}
