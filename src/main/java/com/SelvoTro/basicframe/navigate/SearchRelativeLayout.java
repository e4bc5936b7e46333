/*
 * Builds a search row laid out in code: a search icon on the left, a single-line text field in the
 * middle and a delete button on the right. A tap on the icon, or the keyboard's search action,
 * sends the field's text as HANDLER_MESSAGE_NAVBAR_SEARCH to the command handler, but only when
 * the text is not blank. The delete button clears the field and sends an empty search. The command
 * handler starts null and is set only through setmCmdHandler.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class SearchRelativeLayout extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * These ids serve both as anchors for the layout rules and as the keys onClick switches on.
	 */
	public static final int ID_SEARCH_ET = 301;
	public static final int ID_SEARCH_IM = 302;
	public static final int ID_SEARCH_DEL_BTN = 303;

	private EditText mSearchEt = null;
	private ImageView mSearchIm = null;

	private Button mSearchDelBtn = null;

	private Context mContext = null;

	private Handler mCmdHandler = null;

	/**
	 * The order matters: the views are created before they are laid out, because the layout rules
	 * read their ids. The listeners are bound last, once the views exist.
	 */
	public SearchRelativeLayout(Context pContext) {
		super(pContext);

		this.mContext = pContext;

		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}

	public void initAllViewDeafultValueInfo() {
		mSearchEt = null;
		mSearchIm = null;
		mSearchDelBtn = null;
	}

	public void initChildViewContentInfo() {
		mSearchIm = new ImageView(mContext);
		mSearchIm.setId(ID_SEARCH_IM);
		mSearchIm.setImageResource(R.drawable.ic_explorerview_seach);
		addView(mSearchIm);

		mSearchEt = new EditText(mContext);
		mSearchEt.setId(ID_SEARCH_ET);
		mSearchEt.setSingleLine(true);
		mSearchEt.setTextSize(20);
		mSearchEt.setBackgroundDrawable(null);

		mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchEt.setOnEditorActionListener(searchActionListener);
		addView(mSearchEt);

		mSearchDelBtn = new Button(mContext);
		mSearchDelBtn.setId(ID_SEARCH_DEL_BTN);
		mSearchDelBtn.setBackgroundResource(R.drawable.draw_delete_bt);
		addView(mSearchDelBtn);
	}

	/**
	 * The icon is 30 dp square with a 2 dp left margin, and the button is 20 dp square with a 2 dp
	 * right margin. The field is 44 dp tall and stretches between them through the RIGHT_OF and
	 * LEFT_OF rules. These rules resolve by id, so the order of addView does not matter.
	 */
	public void initChildViewLayoutInfo() {
		android.widget.RelativeLayout.LayoutParams mSearchIconImParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		mSearchIconImParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mSearchIconImParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchIconImParams.width = AppSrceenInfo.getInstance().dip2px(
				mContext, 30);
		mSearchIconImParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 30);
		mSearchIconImParams.leftMargin = AppSrceenInfo.getInstance().dip2px(
				mContext, 2);
		mSearchIm.setLayoutParams(mSearchIconImParams);

		android.widget.RelativeLayout.LayoutParams mSearchEtParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
		mSearchEtParams.addRule(RelativeLayout.RIGHT_OF, mSearchIm.getId());
		mSearchEtParams.addRule(RelativeLayout.LEFT_OF, mSearchDelBtn.getId());
		mSearchEtParams.height = AppSrceenInfo.getInstance().dip2px(mContext,
				44);
		mSearchEtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchEt.setLayoutParams(mSearchEtParams);

		android.widget.RelativeLayout.LayoutParams mSearchButtonLayoutParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
		mSearchButtonLayoutParams.rightMargin = AppSrceenInfo.getInstance()
				.dip2px(mContext, 2);
		mSearchButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mSearchButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchButtonLayoutParams.width = AppSrceenInfo.getInstance().dip2px(
				mContext, 20);
		mSearchButtonLayoutParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 20);
		mSearchDelBtn.setLayoutParams(mSearchButtonLayoutParams);
	}

	public void bandingClickListener() {
		mSearchDelBtn.setOnClickListener(this);
		mSearchIm.setOnClickListener(this);
	}

	/**
	 * Only the delete button and the icon have this listener, so the default branch is the icon. A
	 * text of only spaces sends nothing. Text that passes the check is sent untrimmed, so "  a "
	 * is sent as is.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case ID_SEARCH_DEL_BTN:
			mSearchEt.setText("");
			App.sendCommandHandlerMessage(this.getmCmdHandler(),
					NavigateView.HANDLER_MESSAGE_NAVBAR_SEARCH, -1, -1, "");
			break;
		default:
			if (!mSearchEt.getText().toString().trim().equals("")) {
				UtilTools
						.hideSoftKeyboard(view.getContext(), view
								.getWindowToken());
				App.sendCommandHandlerMessage(this.getmCmdHandler(),
						NavigateView.HANDLER_MESSAGE_NAVBAR_SEARCH, -1, -1,
						this.getInputString());
			}
			break;
		}
	}

	/**
	 * Toggles only the clickable flag of the field and the icon. The delete button is left
	 * unchanged.
	 */
	public void setSearchRelativeLayoutEnable(boolean enableBoolean) {
		mSearchEt.setClickable(enableBoolean);
		mSearchIm.setClickable(enableBoolean);
	}

	/**
	 * Sends a search only for the IME search action with non-blank text. It always returns false,
	 * so the default editor action handling still runs after it.
	 */
	private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
			boolean boo = false;
			if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
				if (!mSearchEt.getText().toString().trim().equals("")) {
					boo = true;
				}
			}

			if (boo) {
				UtilTools.hideSoftKeyboard(v.getContext(), v.getWindowToken());
				App.sendCommandHandlerMessage(
						getmCmdHandler(),
						NavigateView.HANDLER_MESSAGE_NAVBAR_SEARCH, -1, -1,
						getInputString());
			}

			return false;
		}

	};

	private String getInputString() {
		return mSearchEt.getText().toString();
	}

	public Handler getmCmdHandler() {
		return mCmdHandler;
	}

	public void setmCmdHandler(Handler pCmdHandler) {
		this.mCmdHandler = pCmdHandler;
	}

	/**
	 * Clears the text without sending a search message, unlike the delete button.
	 */
	public void setSearchEtEmpty(boolean clearSearchBtn) {
		mSearchEt.setText("");
	}

	public void showSearchDelBtn() {
		this.mSearchDelBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE keeps the button's space, so the field's LEFT_OF bound and width stay the same.
	 */
	public void hideSearchDelBtn() {
		this.mSearchDelBtn.setVisibility(View.INVISIBLE);
	}

}
