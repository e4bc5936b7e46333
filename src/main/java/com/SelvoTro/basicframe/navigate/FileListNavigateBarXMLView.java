/*
 * Adds a right-hand multi-select/cancel label, a home button, a centre title and a search box to
 * the inflated navigation bar, and uses them to drive the file list's edit mode. Construction goes
 * through the base constructor: it inflates the layout, calls the overridden
 * initAllViewDeafultValueInfo (which also looks up the right-side views and builds the search
 * box), then the overridden bandingClickListener. Only after all that do this class's field
 * initializers and constructor body run. Edit mode is kept in the static isSelected flag, which
 * every instance shares; switchSelectMode and exitEditMode change it together with the back
 * button, the select-all label and the IFileEditModelHandle. Other code drives the bar through
 * mEditHandler messages, while sort-dialog results come in through sortHandler and are passed on
 * as commands to the Handler given in setCommandHandle.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarXMLView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.SortDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;

public class FileListNavigateBarXMLView extends NavigateBarXMLView {
    /**
     * View id given to the search box so that sibling views in the bar can be placed relative to
     * it.
     */
    public static final int ID_SEARCH_LAYOUT_VIEW = 31;
    protected RelativeLayout mRightLayout;
    protected TextView mMultiTv;
    protected TextView mHomeBtn;
    protected SearchRelativeLayout mSearchLayout;

    protected TextView dlnaTitleTv;

    /**
     * These initializers run only after the base constructor has returned, so any overridden init
     * method called from there still sees 0 in both fields.
     */
    protected int mBtnShowStyle = WDApplication.getInstance().getShowStyle();
    protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();

    protected SortDialog mSortDialog = null;

    public FileListNavigateBarXMLView(Context context) {
        super(context);

        // Assigns mBtnShowStyle its own value; subclasses that override changeShowButtonShowStyle
        // receive the application's stored show style here.
        changeShowButtonShowStyle(mBtnShowStyle);
        mHomeBtn.setVisibility(View.GONE);
        // With the base implementations, showSearchLayout and hideSearchLayout act only on
        // ExplorerNavigateBarXMLView instances, so for other subclasses both branches leave the
        // bar as it is.
        if (this instanceof ExplorerNavigateBarXMLView) {
            showSearchLayout();
        } else {
            hideSearchLayout();
        }
    }

    /**
     * 初始化所有的view 默认成员属性值.
     */
    @Override
    protected void initAllViewDeafultValueInfo() {
        // Called from the base constructor before bandingClickListener, so every view that later
        // gets a listener must already be found by the time this returns.
        super.initAllViewDeafultValueInfo();
        initChildViewContentInfo();
    }

    protected void initChildViewContentInfo() {
        initRightContentInfo();
    }

    /**
     * 初始化右侧的view内容.
     */
    protected void initRightContentInfo() {

        // contentView is the inflated bar, so these lookups rely on top_navigatebar_ll declaring
        // these ids; the setText below dereferences mMultiTv straight away.
        mRightLayout = (RelativeLayout) contentView.findViewById(R.id.rl_navigate_rightLayout);
        mMultiTv = (TextView) contentView.findViewById(R.id.tv_navigate_right_multiOrCancel);
        mHomeBtn = (TextView) contentView.findViewById(R.id.tv_navigate_right_homeBtn);
        dlnaTitleTv = (TextView) contentView.findViewById(R.id.tv_navigate_center_title);

        // Outside edit mode the label offers multi-select; switchSelectMode swaps it to Cancel and
        // back.
        mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect, getContext()));

        initSpaceContentInfo();
    }

    /**
     * 初始化中间居空的区域view信息.
     */
    protected void initSpaceContentInfo() {
        // The search box is created in code rather than looked up in the layout, and it starts
        // with its delete button hidden.
        mSearchLayout = new SearchRelativeLayout(mContext);
        mSearchLayout.setId(ID_SEARCH_LAYOUT_VIEW);
        mSearchLayout.setBackgroundResource(R.drawable.ic_explorerview_seachbar);
        mSearchLayout.hideSearchDelBtn();

    }

    /**
     * 初始化所有的layout样式信息.
     */
    protected void initChildViewLayoutInfo() {
        // The right side is laid out first, which anchors the search box to the left of the home
        // button; initSpaceLayoutInfo adds no steps.
        initRightLayoutInfo();
        initSpaceLayoutInfo();
    }

    protected void initSpaceLayoutInfo() {

    }

    /**
     * 切换多选模式与非多选模式
     */

    public void switchSelectMode() {
        // 是否进入编辑模式
        if (!isSelected) {
            // Entering edit mode hides the back button, shows the select-all label and turns the
            // right label into Cancel; for example, starting from isSelected false, one tap leaves
            // the bar in edit mode with isSelected true.
            mBackBtn.setVisibility(View.GONE);
            mMultiTv.setText(Strings.getString(R.string.App_Button_Cancel, getContext()));
            mSelectAll.setVisibility(View.VISIBLE);
            fileEditHandle.onEditModel(true);
        } else {
            // Leaving edit mode also clears the selection through unSelectAllHandler, which flips
            // isSelectAll instead of setting it to a fixed value.
            mBackBtn.setVisibility(View.VISIBLE);
            mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect, getContext()));
            mSelectAll.setVisibility(View.GONE);
            fileEditHandle.onEditModel(false);
            unSelectAllHandler();
        }
        // Toggled last so that the branch above is chosen from the state before the tap.
        isSelected = !isSelected;
    }

    /**
     * Does not check the current state first, so it can be called in or out of edit mode and
     * always ends with isSelected false.
     */
    public void exitEditMode() {
        mBackBtn.setVisibility(View.VISIBLE);
        mMultiTv.setText(Strings.getString(R.string.Explorer_label_MultiSelect, getContext()));
        mSelectAll.setVisibility(View.GONE);
        fileEditHandle.onEditModel(false);
        unSelectAllHandler();
        isSelected = false;
    }

    /**
     * Static, so one edit-mode flag is shared by every bar instance and by callers of getSelected
     * and setIsSelected.
     */
    static boolean isSelected = false;

    /**
     * @return 是否有编辑状态.
     */
    public static boolean getSelected() {
        return isSelected;
    }

    /**
     * 设置编辑模态，是否选中。
     *
     * @param isSelected
     */
    public static void setIsSelected(boolean isSelected) {
        // Changes only the flag; the labels, buttons and IFileEditModelHandle are left as they
        // are.
        FileListNavigateBarXMLView.isSelected = isSelected;
    }

    /**
     * 初始化右侧布局的样式信息. 刷新当前布局的layout信息.
     */
    protected void initRightLayoutInfo() {
        initSearchRightLayoutInfo();
    }

    /**
     * 搜索界面右侧的布局.
     */
    public void initSearchRightLayoutInfo() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the search box to the left of the home button, using RelativeLayout rules.
        lp.addRule(RelativeLayout.LEFT_OF, mHomeBtn.getId());
        mSearchLayout.setLayoutParams(lp);
    }

    /**
     * 相关控件绑定监听事件.
     */
    @Override
    protected void bandingClickListener() {
        // The base binds the left layout, back button and select-all label; this adds the
        // right-side controls so that onClick receives their taps.
        super.bandingClickListener();
        mHomeBtn.setOnClickListener(this);
        mMultiTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base onClick handles the left-side ids; the switch below handles the right-side
        // ones.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_navigate_right_multiOrCancel:// editmodel
                switchSelectMode();

                break;

            case R.id.tv_navigate_right_homeBtn:
                // Requires setCommandHandle to have been called, since the home command is posted
                // to that Handler.
                mCommandHandle.sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_HOME_COMMAND);
                break;
        }
    }

    @Override
    public void setCommandHandle(Handler commandHandle) {
        mCommandHandle = commandHandle;
    }

    /**
     * Stores both chosen styles and forwards them to the command Handler under the given command
     * code, so the receiver gets the show and sort style in one message.
     */
    private void changeShowStyle(int showStyle, int sortStyle, int command) {
        mBtnShowStyle = showStyle;
        mCurSortStyle = sortStyle;
        App.sendCommandHandlerMessage(mCommandHandle, command, mBtnShowStyle, mCurSortStyle, App.DEFAULT_Obj);
    }

    @Override
    public void hideSelectLayout() {
        mMultiTv.setVisibility(View.GONE);
    }

    @Override
    public void showSelectLayout() {
        mMultiTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeShowButtonShowStyle(int style) {
        // Only records the style; no view is changed here.
        mBtnShowStyle = style;

    }

    @Override
    protected void clearPropertyInfo() {
        super.clearPropertyInfo();
    }

    protected void initCurrentLayoutInfo() {

    }

    /**
     * Message codes handled by mEditHandler: 400 toggles edit mode, 401 and 402 hide or show the
     * multi-select label, 403 clears the selection, and 404 and 405 update the title count.
     */
    public static final int HIDE_MULTITV = 401;
    public static final int SHOW_MULTITV = 402;
    public static final int UNSELECT_ALLFILE = 403;
    public static final int SEDN_EDIT_MESSAGE = 400;
    public static final int UPDATA_FILE_SIZE = 404;
    public static final int UPDATA_SELECT_FILE_SIZE = 405;

    /**
     * Overrides dispatchMessage rather than handleMessage, so each message is switched on here
     * directly, on the Looper thread this Handler was created on.
     */
    public Handler mEditHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SEDN_EDIT_MESSAGE:
                    switchSelectMode();
                    break;
                case HIDE_MULTITV:
                    hideSelectLayout();
                    break;
                case SHOW_MULTITV:
                    showSelectLayout();
                    break;
                case UNSELECT_ALLFILE:
                    // Like unSelectAllHandler the label is reset, but isSelectAll is set back to
                    // true rather than toggled.
                    mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
                    fileEditHandle.selectAllData(false);
                    isSelectAll = true;
                    break;
                case UPDATA_FILE_SIZE:
                    // msg.obj must hold an Integer; the cast unboxes it, so a null or non-Integer
                    // obj throws.
                    int i = (int) msg.obj;
                    if (dlnaTitleTv != null) {
                        // 根据媒体类型显示标题
                        String mname;
                        // For example, mDlnaType 1 with obj 12 gives the music label followed by "
                        // (12)"; any type outside 1 to 4 falls back to the explorer label.
                        if (mDlnaType == 4) {
                            mname = Strings.getString(R.string.Main_Label_Document, mContext);
                        } else if (mDlnaType == 2) {
                            mname = Strings.getString(R.string.Main_Label_Vedio, mContext);
                        } else if (mDlnaType == 1) {
                            mname = Strings.getString(R.string.Main_Label_Music, mContext);
                        } else if (mDlnaType == 3) {
                            mname = Strings.getString(R.string.Main_Label_Photo, mContext);
                        } else {
                            mname = Strings.getString(R.string.Main_Label_Explorer, mContext);
                        }
                        dlnaTitleTv.setText(mname + " (" + i + ")");
                    }
                    break;
                case UPDATA_SELECT_FILE_SIZE:
                    int ii = (int) msg.obj;
                    // The selected count is shown only while in edit mode; otherwise the message
                    // is ignored and the title keeps its last text.
                    if (dlnaTitleTv != null && isSelected) {
                        String selct = Strings.getString(R.string.File_Show_Manager_Title_Select, mContext);
                        dlnaTitleTv.setText(selct + " (" + ii + ")");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Sort dialog results arrive here; each handled case reads the current values from
     * mSortDialog, so that field must be assigned before such a message is delivered.
     */
    private Handler sortHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 101 and 102 pass the dialog's styles on as a show-style change, and 201 to
                // 206 pass them on as a sort change; any other code is ignored.
                case 101:
                case 102:
                    changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), NavigateView.HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND);
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                    changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), NavigateView.HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND);
                    break;
            }
        }
    };
}
