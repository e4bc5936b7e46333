/*
 * Builds a navigation bar in code: a left-hand RelativeLayout holds a back button and a hidden
 * select-all label. Taps go as commands to an external Handler or as selection changes to an
 * IFileEditModelHandle. The constructor runs the init steps in a fixed order: reset the
 * references, create and add the views, give them layout params, and only then bind click
 * listeners, because binding dereferences the views. Subclasses change the bar by overriding these
 * protected steps. With these implementations, showSearchLayout, hideSearchLayout and
 * clearSearchEt forward only when the instance is an ExplorerNavigateBarView and otherwise do
 * nothing.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IFileEditModelHandle;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorRelativeLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class NavigateBarView extends ColorRelativeLayout implements View.OnClickListener {
    /**
     * Ids set in code; onClick tells taps apart by them, so they must stay distinct from one
     * another.
     */
    public static final int ID_LEFT_LAYOUT_VIEW = 1;
    public static final int ID_NAVIGATE_BACK_BTN = 11;
    private static final int ID_SELECT_ALL = 12;

    protected ColorImageView mBackBtn;
    protected TextView mSelectAll;

    /**
     * True means the next tap on the select-all label selects everything; each select or unselect
     * flips it.
     */
    protected boolean isSelectAll = true;

    protected RelativeLayout mLeftLayout; // layout wrapper with select btn and back btn.
    protected Context mContext;
    protected Handler mCommandHandle;

    protected IFileEditModelHandle fileEditHandle;
    private int mDlnaType;

    public NavigateBarView(Context context) {
        super(context);
        mContext = context;
        // Views are created before listeners are bound because bandingClickListener dereferences
        // them.
        initChildContentAndLayoutViewInfo();
        bandingClickListener();
    }

    protected void initChildContentAndLayoutViewInfo() {
        initAllViewDeafultValueInfo();
        // 初始化子view的内容信息.
        initChildViewContentInfo();
        // 初始化布局对应的layout信息.
        initChildViewLayoutInfo();
    }

    /**
     * 初始化所有的view 默认成员属性值.
     */
    protected void initAllViewDeafultValueInfo() {
        // Clears the view references; the content step that follows creates them again.
        mLeftLayout = null;
        mBackBtn = null;
        mSelectAll = null;
    }

    /**
     * 初始化子层view的内容信息.
     */
    protected void initChildViewContentInfo() {
        initLeftContentInfo();
    }

    /**
     * 初始化左侧的view内容.
     */
    protected void initLeftContentInfo() {
        // Added to the bar with default params here; initCurrentLayoutInfo later replaces them
        // with MATCH_PARENT on both axes.
        mLeftLayout = new RelativeLayout(mContext);
        mLeftLayout.setId(ID_LEFT_LAYOUT_VIEW);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftLayout);

        mBackBtn = new ColorImageView(mContext);
        mBackBtn.setId(ID_NAVIGATE_BACK_BTN);

        mBackBtn.setImageResource(R.drawable.phone_explore_back_btn);
        mLeftLayout.addView(mBackBtn);

        mSelectAll = new TextView(mContext);
        mSelectAll.setId(ID_SELECT_ALL);
        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        mSelectAll.setTextSize(16);
        mSelectAll.setMaxLines(1);
        mSelectAll.setEllipsize(TextUtils.TruncateAt.END);
        mSelectAll.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
        // Stays hidden until edit mode makes it visible.
        mSelectAll.setVisibility(View.GONE);
        mSelectAll.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.addView(mSelectAll);
    }

    /**
     * 初始化所有的layout样式信息.
     */
    protected void initChildViewLayoutInfo() {
        // Runs after the content step, since both methods set params on views created there.
        initCurrentLayoutInfo(); // 更新当前视图的layout信息.
        initLeftLayoutInfo();
    }

    /**
     * 当前view的属性信息.
     */
    protected void initCurrentLayoutInfo() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLeftLayout.setLayoutParams(lp);
    }

    /**
     * 初始化左侧布局的样式信息. 刷新当前布局的layout信息.
     */
    protected void initLeftLayoutInfo() {
        // The back button is 40 dp wide and vertically centred, with the size given in dp through
        // dip2px.
        LayoutParams lp = new LayoutParams(AppSrceenInfo.getInstance().dip2px(mContext, 40), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mBackBtn.setLayoutParams(lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Select-all gets a 10 dp left margin plus 5 dp horizontal and 12 dp vertical padding,
        // which also enlarges its touch area.
        lp.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        mSelectAll.setLayoutParams(lp);
        mSelectAll.setPadding(AppSrceenInfo.getInstance().dip2px(mContext, 5), AppSrceenInfo.getInstance().dip2px(mContext, 12), AppSrceenInfo.getInstance()
                .dip2px(mContext, 5), AppSrceenInfo.getInstance().dip2px(mContext, 12));
    }

    /**
     * 相关控件绑定监听事件.
     */
    protected void bandingClickListener() {
        // The left layout is bound too, but onClick has no case for its id, so taps on its empty
        // area are consumed without any action.
        mLeftLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_NAVIGATE_BACK_BTN:
                // Requires setCommandHandle to have been called; the back command is sent to that
                // Handler as an empty message.
                mCommandHandle.sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
                break;
            case ID_SELECT_ALL:
                selectOrUnselectHandler();
                break;
        }
    }

    /**
     * 文件全选或新消
     */
    public void selectOrUnselectHandler() {
        // Trace: starting with isSelectAll true, the first tap selects all and leaves it false,
        // and the second tap unselects all and leaves it true again.
        if (isSelectAll) {
            selectAllHandler();
        } else {
            unSelectAllHandler();
        }

    }

    public void unSelectAllHandler() {
        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        // Requires setFileEditHandleHandle to have been called; the edit handle applies the
        // selection change to the data.
        fileEditHandle.selectAllData(false);
        isSelectAll = !isSelectAll;
    }

    public void selectAllHandler() {
        mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        fileEditHandle.selectAllData(true);
        isSelectAll = !isSelectAll;
    }

    public void showSearchLayout() {
        if (this instanceof ExplorerNavigateBarView)
            ((ExplorerNavigateBarView) this).showSearchLayout();
    }

    public void hideSearchLayout() {
        if (this instanceof ExplorerNavigateBarView)
            ((ExplorerNavigateBarView) this).hideSearchLayout();
    }

    public void clearSearchEt(boolean isNeedRefresh) {
        if (this instanceof ExplorerNavigateBarView)
            ((ExplorerNavigateBarView) this).clearSearchEt(isNeedRefresh);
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


    /**
     * Releases the back button, left layout, context and command Handler references for teardown;
     * mSelectAll and fileEditHandle keep theirs.
     */
    protected void clearPropertyInfo() {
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
        // Returns the default result, so the keyboard is hidden on each touch event delivered to
        // the bar itself.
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
