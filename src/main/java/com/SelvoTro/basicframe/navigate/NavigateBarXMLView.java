/*
 * Inflated counterpart of NavigateBarView: the bar's views come from the top_navigatebar_ll layout
 * instead of being built in code, with the same back, select-all and search-forwarding behaviour
 * on top. The constructor inflates the layout, lets initAllViewDeafultValueInfo look up the
 * children, and only then binds click listeners. Subclasses that override those steps therefore
 * find the inflated children already present.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarXMLView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IFileEditModelHandle;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorRelativeLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class NavigateBarXMLView extends ColorRelativeLayout implements View.OnClickListener {

    protected ColorImageView mBackBtn;
    protected TextView mSelectAll;

    /**
     * True means the next tap selects everything; selectAllHandler and unSelectAllHandler each
     * flip it.
     */
    protected boolean isSelectAll = true;

    protected RelativeLayout mLeftLayout; // layout wrapper with select btn and back btn.
    protected Context mContext;
    protected Handler mCommandHandle;
    protected IFileEditModelHandle fileEditHandle;
    /**
     * Protected so that subclasses such as FileListNavigateBarXMLView can read the media type
     * directly when choosing a title.
     */
    protected int mDlnaType;

    /**
     * Root for the findViewById lookups in this class and its subclasses.
     */
    public View contentView;

    public NavigateBarXMLView(Context context) {
        super(context);
        mContext = context;
        // Inflating with a non-null root attaches the layout to this bar and returns that root, so
        // contentView refers to the bar itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.top_navigatebar_ll, this);
        initChildContentAndLayoutViewInfo();
        bandingClickListener();
    }

    protected void initChildContentAndLayoutViewInfo() {
        // Only the lookup step runs here; subclasses add their own content by overriding
        // initAllViewDeafultValueInfo, which still runs before bandingClickListener.
        initAllViewDeafultValueInfo();
    }

    /**
     * 初始化所有的view 默认成员属性值.
     */
    protected void initAllViewDeafultValueInfo() {
        // The casts rely on the layout declaring these ids with these view types; a mismatch
        // throws ClassCastException during construction.
        mLeftLayout = (RelativeLayout) contentView.findViewById(R.id.rl_navigate_leftLayout);
        mBackBtn = (ColorImageView) contentView.findViewById(R.id.civ_navigate_left_backBtn);
        mSelectAll = (TextView) contentView.findViewById(R.id.tv_navigate_left_selectAllBtn);

        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, getContext()));
    }

    /**
     * 相关控件绑定监听事件.
     */
    protected void bandingClickListener() {
        // The left layout is bound but has no case in onClick, so taps on its empty area are
        // consumed without action.
        mLeftLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_navigate_left_backBtn:
                // Requires setCommandHandle to have been called; the back command is sent to that
                // Handler as an empty message.
                mCommandHandle.sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
                break;
            case R.id.tv_navigate_left_selectAllBtn:
                selectOrUnselectHandler();
                break;
        }
    }

    /**
     * 文件全选或新消
     */
    public void selectOrUnselectHandler() {
        // Trace: with isSelectAll true, a tap selects all and sets it false; the next tap
        // unselects all and sets it true.
        if (isSelectAll) {
            selectAllHandler();
        } else {
            unSelectAllHandler();
        }

    }

    public void unSelectAllHandler() {
        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        // Requires setFileEditHandleHandle to have been called beforehand.
        fileEditHandle.selectAllData(false);
        isSelectAll = !isSelectAll;
    }

    public void selectAllHandler() {
        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        fileEditHandle.selectAllData(true);
        isSelectAll = !isSelectAll;
    }

    public void showSearchLayout() {
        if (this instanceof ExplorerNavigateBarXMLView)
            ((ExplorerNavigateBarXMLView) this).showSearchLayout();
    }

    public void hideSearchLayout() {
        if (this instanceof ExplorerNavigateBarXMLView)
            ((ExplorerNavigateBarXMLView) this).hideSearchLayout();
    }

    public void clearSearchEt(boolean isNeedRefresh) {
        if (this instanceof ExplorerNavigateBarXMLView)
            ((ExplorerNavigateBarXMLView) this).clearSearchEt(isNeedRefresh);
    }

    public void hideSelectLayout() {
    }

    public void showSelectLayout() {
    }

    public void changeShowButtonShowStyle(int style) {
    }

    public void setCommandHandle(Handler commandHandle) {
        mCommandHandle = commandHandle;
    }


    protected void clearPropertyInfo() {
        // Only the back button, left layout, context and command Handler are released; mSelectAll,
        // fileEditHandle and contentView keep their references.
        if (mBackBtn != null) {
            mBackBtn = null;
        }

        mContext = null;
        mCommandHandle = null;
        mLeftLayout = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏系统软键盘.
        UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
        // Returns the default result, so the soft keyboard is hidden on each touch event delivered
        // to the bar itself.
        return super.onTouchEvent(event);
    }

    public int getmDlnaType() {
        return mDlnaType;
    }

    public void setmDlnaType(int mDlnaType) {
        this.mDlnaType = mDlnaType;
    }

    public void setFileEditHandleHandle(IFileEditModelHandle fileEditHandle) {
        this.fileEditHandle = fileEditHandle;
    }
}
