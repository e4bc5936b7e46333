/*
 * Builds the explorer file-list toolbar: a right-hand strip of share, action and transfer buttons
 * sits beside the inherited left part and starts hidden. Clicks and search input become messages
 * for the command handler supplied through setCommandHandle. View-mode changes rewrite the
 * application-wide show style and broadcast FileShowViewModeChangeNotification. Sort choices come
 * back from a SortDialog through sortHandler and are forwarded as command 15 plus a
 * FileSortViewModeChangeNotification. Search focus swaps the create, change-view and home controls
 * for a cancel label, and the cancel click swaps them back.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreFileListViewItem;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.SelvoTro.dialog.SortDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class ExplorerFileListToolBarView extends FileListToolBarView implements View.OnClickListener, View.OnFocusChangeListener, SearchView.OnQueryTextListener {
	/**
	 * These view fields have no initializer, so values assigned to them from overridden methods
	 * while super(context) runs survive; an initializer here would reset them to null after the
	 * superclass constructor returns.
	 */
	protected RelativeLayout mRightLayout;

	protected ImageView mShareBtn;
	protected ImageView mCommandBtn;
	protected ImageView mDownloadBtn;
	/**
	 * Holds the most recent dialog; sortHandler reads the chosen styles back from it, so it must
	 * still be the dialog that sent the message.
	 */
	protected SortDialog mSortDialog = null;
	/**
	 * Read only by the cancel-search branch: when true, the create button stays hidden after a
	 * search is cancelled.
	 */
	protected boolean isDlnaManager = false;

	/**
	 * Used both as view ids and as onClick cases; initCurrentLayoutInfo anchors the left layout to
	 * this id.
	 */
	public static final int ID_TOOL_BAR_RIGHT_LAYOUT = 2;

	public static final int ID_TOOL_BAR_RIGHT_SHARE_BTN = 21;
	public static final int ID_TOOL_BAR_RIGHT_COMMAND_BTN = 22;
	public static final int ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN = 23;

	/**
	 * While true, each submit searches; a false value swallows exactly one submit and is then set
	 * back to true.
	 */
	private boolean isSerach = true;

	/**
	 * The toolbar views must already exist when the constructor body runs, because
	 * bandingClickListener dereferences every button without a check.
	 */
	public ExplorerFileListToolBarView(Context context) {
		super(context);
		initPathTextValue();
		bandingClickListener();
		initShowStyleData();
	}

	@Override
	public void setCommandHandle(Handler mCommandHandle) {
		this.mCommandHandle = mCommandHandle;
	}

	/**
	 * Field initializers run after super(context) returns and before the constructor body, so
	 * initShowStyleData reads the same application values again.
	 */
	protected int mBtnShowStyle = WDApplication.getInstance().getShowStyle();
	protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();

	private void initShowStyleData() {
		mBtnShowStyle = WDApplication.getInstance().getShowStyle();
		mCurSortStyle = WDApplication.getInstance().getSortStyle();
	}

	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		mRightLayout = null;
		mShareBtn = null;
		mCommandBtn = null;
		mDownloadBtn = null;
	}

	@Override
	protected void initChildViewContentInfo() {
		super.initChildViewContentInfo();
		initRightContentInfo();
	}

	protected void initRightContentInfo() {
		// The strip is added visible and then set to GONE, so it takes no layout space until
		// something makes it VISIBLE.
		mRightLayout = new RelativeLayout(mContext);
		mRightLayout.setId(ID_TOOL_BAR_RIGHT_LAYOUT);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		mRightLayout.setVisibility(View.VISIBLE);
		addView(mRightLayout);
		mRightLayout.setVisibility(View.GONE);
		mShareBtn = new ImageView(mContext);
		mShareBtn.setId(ID_TOOL_BAR_RIGHT_SHARE_BTN);
		mShareBtn.setImageResource(R.drawable.phone_explore_share_btn);
		mRightLayout.addView(mShareBtn);
		mCommandBtn = new ImageView(mContext);
		mCommandBtn.setId(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		mCommandBtn.setImageResource(R.drawable.phone_explore_action_btn);
		mRightLayout.addView(mCommandBtn);
		mDownloadBtn = new ImageView(mContext);
		mDownloadBtn.setId(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		mDownloadBtn.setImageResource(R.drawable.phone_explore_transfer_btn);
		mRightLayout.addView(mDownloadBtn);
	}

	@Override
	protected void initChildViewLayoutInfo() {
		super.initChildViewLayoutInfo();
		initRightLayoutInfo();
	}

	@Override
	protected void initCurrentLayoutInfo() {
		// Calls getId on mRightLayout, so initRightContentInfo must already have created the
		// strip; the left layout fills the space from the parent's left edge up to the strip.
		RelativeLayout.LayoutParams currentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		currentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left layout is given a LEFT_OF rule pointing at the right group's id.
		currentLayoutParams.addRule(RelativeLayout.LEFT_OF, mRightLayout.getId());
		mLeftLayout.setLayoutParams(currentLayoutParams);
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The fixed width replaces the WRAP_CONTENT given above: 210 dip converted to pixels for
		// the current screen, across which the three buttons are spread.
		rightLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 210);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightLayout.setLayoutParams(rightLayoutParams);
	}

	protected void initRightLayoutInfo() {
		// Share is pinned to the strip's left edge, command is centred and download is pinned to
		// the right edge, all vertically centred.
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		shareLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mShareBtn.setLayoutParams(shareLayoutParams);

		RelativeLayout.LayoutParams commandLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		commandLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		commandLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCommandBtn.setLayoutParams(commandLayoutParams);

		RelativeLayout.LayoutParams downloadLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downloadLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDownloadBtn.setLayoutParams(downloadLayoutParams);
	}

	protected void bandingClickListener() {
		// Every view referenced here must be non-null, so this must not run after
		// clearPropertyInfo.
		mShareBtn.setOnClickListener(this);
		mCommandBtn.setOnClickListener(this);
		mDownloadBtn.setOnClickListener(this);
		mCreatBtn.setOnClickListener(this);
		mChangeShow.setOnClickListener(this);
		mGoHomeIV.setOnClickListener(this);
		mSearchView.setOnClickListener(this);
		mSearchViewTv.setOnClickListener(this);
		mSearchView.setOnQueryTextFocusChangeListener(this);
		mSearchView.setOnQueryTextListener(this);
	}

	@Override
	public void onClick(View v) {
		// Button cases forward a message code to mCommandHandle; only the cancel branch changes
		// views locally and the home branch closes the screen.
		switch (v.getId()) {
		case ID_TOOL_BAR_RIGHT_SHARE_BTN:
			mCommandHandle.sendEmptyMessage(ExplorerFileListShowView.HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND);
			break;
		case ID_TOOL_BAR_RIGHT_COMMAND_BTN:
			mCommandHandle.sendEmptyMessage(ExplorerFileListShowView.HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND);
			break;
		case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN:
			mCommandHandle.sendEmptyMessage(ExplorerFileListShowView.HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND);
			break;
		case R.id.action_cretefolder:
			// No message is sent when both list and grid items report a root list; any other case
			// asks the handler to show the create dialog.
			if ((ExploreFileListViewItem.getIsRootList() && ExploreGridListViewItem.getIsRootList())) {

			} else {
				mCommandHandle.sendEmptyMessage(ExplorerFileListShowView.SHOW_CREATE_DIALOG);
			}
			break;
		case R.id.action_sortlist:
			// When getIsNameHide is true, the button cycles three display styles instead of
			// opening the sort dialog.
			if (DlnaFileManageActivity.getIsNameHide()) {// 图片页面时
				picChangShowListOrGrid();
			} else {
				showSortView();
			}
			break;
		case R.id.iv_toobar_action_gohome:
			// Clears the navigate bar's selection flag, then casts mContext, which must be an
			// Activity or the cast throws.
			FileListNavigateBarXMLView.setIsSelected(false);
			((Activity) mContext).finish();
			break;
		case R.id.search_cancel_tv:
			// Emptying the query here does not submit, so isSerach stays set and the next submit
			// searches normally.
			isSerach = true;
			// Passing false empties the text without submitting; the steps below undo what
			// onFocusChange hid.
			mSearchView.setQuery("", false);
			mSearchView.setQueryHint(Strings.getString(R.string.Explorer_Label_Search, mContext));
			mSearchView.clearFocus();
			if (!isDlnaManager) {
				mCreatBtn.setVisibility(View.VISIBLE);
			} else {
				mCreatBtn.setVisibility(View.GONE);
			}
			mChangeShow.setVisibility(View.VISIBLE);
			mGoHomeIV.setVisibility(View.VISIBLE);
			grayLine.setVisibility(View.VISIBLE);
			mSearchViewTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	protected void changShowViewListOrGrid() {
		// Flips list and grid: stored 101 becomes 102, 102 becomes 101, and 112 becomes 101. Any
		// other value is left as is, but it is still shown and broadcast.
		mCurrentVewState = WDApplication.getInstance().getShowStyle();
		if (mCurrentVewState == 101) {
			WDApplication.getInstance().setShowStyle(102);
			mCurrentVewState = 102;
		} else if (mCurrentVewState == 102) {
			WDApplication.getInstance().setShowStyle(101);
			mCurrentVewState = 101;
		} else if (mCurrentVewState == 112) {
			WDApplication.getInstance().setShowStyle(101);
			mCurrentVewState = 101;
		}
		showViewMode(mCurrentVewState);
		NotifyCode.sendBoradcastNotify("FileShowViewModeChangeNotification", 0, mCurrentVewState, -1);
	}

	private void showSortView() {
		// Refreshes the cached styles so a fresh dialog opens with the current application
		// settings.
		initShowStyleData();
		mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle);
		mSortDialog.show();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this instance, here
	 * the constructor's thread.
	 */
	private Handler sortHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ShowSortStyle.SSS_SORT_TIME_DOWN:
			case ShowSortStyle.SSS_SORT_TIME_UP:
			case ShowSortStyle.SSS_SORT_NAME_DOWN:
			case ShowSortStyle.SSS_SORT_NAME_UP:
			case ShowSortStyle.SSS_SORT_TYPE_UP:
			case ShowSortStyle.SSS_SORT_TYPE_DOWN:
				// The new styles are read from the dialog rather than from msg, and 15 is passed
				// on as the command code.
				changeShowSortStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(),
						15);
				break;
			case ShowSortStyle.SSS_SHOW_LIST:
			case ShowSortStyle.SSS_SHOW_GRID:
				changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(),
						13);

				break;
			default:
				break;
			}
		}
	};

	private void changeShowStyle(int showStyle, int sortStyle, int command) {
		// Logs the requested style, then flips the stored style through changShowViewListOrGrid.
		Log.e("ToolBar", "showStyle = " + showStyle);
		changShowViewListOrGrid();
	}

	private void changeShowSortStyle(int showStyle, int sortStyle, int command) {
		// Caches the chosen styles so the next sort dialog opens with them before the handler and
		// broadcast are told.
		mBtnShowStyle = showStyle;
		mCurSortStyle = sortStyle;
		App.sendCommandHandlerMessage(mCommandHandle, command, mBtnShowStyle, mCurSortStyle, App.DEFAULT_Obj);
		// 文件排序变化
		NotifyCode.sendBoradcastNotify("FileSortViewModeChangeNotification", 0, mCurSortStyle, -1);
	}

	private void picChangShowListOrGrid() {
		// Cycles three styles, 101 to 102 to 112 and back to 101; any other stored value is shown
		// and broadcast unchanged.
		mCurrentVewState = WDApplication.getInstance().getShowStyle();
		if (mCurrentVewState == 101) {
			WDApplication.getInstance().setShowStyle(102);
			mCurrentVewState = 102;
		} else if (mCurrentVewState == 102) {
			WDApplication.getInstance().setShowStyle(112);
			mCurrentVewState = 112;
		} else if (mCurrentVewState == 112) {
			WDApplication.getInstance().setShowStyle(101);
			mCurrentVewState = 101;
		}
		showViewMode(mCurrentVewState);
		NotifyCode.sendBoradcastNotify("FileShowViewModeChangeNotification", 0, mCurrentVewState, -1);
	}

	@Override
	public void clearPropertyInfo() {
		super.clearPropertyInfo();
		// Each reference is nulled after its background is dropped, so getShareBtn and
		// getCommandBtn return null afterwards.
		if (mShareBtn != null) {
			mShareBtn.setBackgroundDrawable(null);
			mShareBtn = null;
		}
		if (mCommandBtn != null) {
			mCommandBtn.setBackgroundDrawable(null);
			mCommandBtn = null;
		}
		if (mDownloadBtn != null) {
			mDownloadBtn.setBackgroundDrawable(null);
			mDownloadBtn = null;
		}
		if (mRightLayout != null) {
			mRightLayout.setBackgroundDrawable(null);
			mRightLayout = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// the first focus gain only arms the flag
			if (!isShow) {
				isShow = true;
				return;
			} else {
				mCreatBtn.setVisibility(View.GONE);
				mChangeShow.setVisibility(View.GONE);
				mGoHomeIV.setVisibility(View.GONE);
				grayLine.setVisibility(View.GONE);
				mSearchViewTv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Static, so it is shared by every toolbar instance, and this class only ever sets it to true.
	 */
	public static boolean isShow = false;

	/*-------------------- 搜索功能 -----------------*/
	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves keystrokes to SearchView's default handling; searching happens
		// only on submit.
		return false;
	}

	private void sendSearchFileHandler() {
		// The flag check and reset happen under the instance lock, so two submits cannot both see
		// the flag cleared.
		synchronized (this) {
			// A cleared flag suppresses one submit and is restored here; the cancel button no
			// longer clears it, so submits after a cancel search normally.
			if (!isSerach) {
				isSerach = true;
				return;
			}
			String searchQuery = mSearchView.getQuery().toString();
			// A query such as "abc" is sent as the message object; an empty query asks the list to
			// restore its unfiltered contents, and whitespace alone counts as non-empty.
			if (!TextUtils.isEmpty(searchQuery)) {
				Message message = Message.obtain();
				message.what = FileListShowView.HANDLER_MESSAGE_GET_SEARCH_LIST;
				message.obj = searchQuery;
				mCommandHandle.sendMessage(message);
			} else {
				mCommandHandle.sendEmptyMessage(FileListShowView.HANDLER_MESSAGE_GET_SEARCH_LIST_RESTORE);
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		sendSearchFileHandler();
		// Returning false lets SearchView also carry out its default submit action after the
		// message has been sent.
		return false;
	}

	public ImageView getShareBtn() {
		return mShareBtn;
	}

	public ImageView getCommandBtn() {
		return mCommandBtn;
	}

	/**
	 * Enabling shows the search view only when SUPPORT_SEARCH is set; disabling always hides it.
	 * Only the create button's enabled state changes, and the other buttons keep theirs.
	 */
	public void setViewEnable(boolean enable) {
		if (enable) {
			if (FunctionSwitch.SUPPORT_SEARCH) {
				mSearchView.setVisibility(View.VISIBLE);
			} else {
				mSearchView.setVisibility(View.GONE);
			}
			mCreatBtn.setEnabled(true);
		} else {
			if (FunctionSwitch.SUPPORT_SEARCH) {
				mSearchView.setVisibility(View.GONE);
			} else {
				mSearchView.setVisibility(View.GONE);
			}
			mSearchView.setVisibility(View.GONE);
			mCreatBtn.setEnabled(false);
		}
	}

	/**
	 * Empty hook called from the constructor before click listeners are bound; subclasses can
	 * override it to fill in path text.
	 */
	protected void initPathTextValue() {

	}

}
