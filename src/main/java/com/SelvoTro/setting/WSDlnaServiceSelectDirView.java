/*
 * Shows a popup that lets the user browse a device's writable folders and pick one. Construction
 * first asks the logic object for the root list and then builds the popup, with a ListView bound
 * to dirBeans. Replies and child-folder requests come back as messages on mHandler, which rebuild
 * dirBeans and refresh the adapter. The back button walks up one level, reloads the root list, or
 * closes the popup. OK sends the path of the single selected entry to the caller's handler as a
 * message with what 9.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSDlnaServiceDirBean;
import valsadex.BasicHandleRelated.setting.handle.WSDlnaServiceDirAdapter;
import valsadex.BasicHandleRelated.setting.handle.WSDlnaServiceSelectDirViewLogic;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class WSDlnaServiceSelectDirView implements AdapterView.OnItemClickListener,  View.OnClickListener {


    /**
     * Built in initUI. Close_Menu_PopWin sets it to null after dismissing.
     */
    private PopupWindow  mSelectDirPopWin  = null;

    private Context mContext;

    private WSDlnaServiceSelectDirViewLogic  mLogic;
    /**
     * Message codes that mHandler dispatches. Case 3 expects the folder path as a String in
     * msg.obj.
     */
    public final static int HANDLER_FINISH_GET_ROOT_PATH = 1;
    public final static int HANDLER_FINISH_GET_FOLDER_PATH = 2;
    public final static int HANDLER_SEND_GET_CHILD_FOLDER = 3;
    public final static int HANDLER_SHOW_PROGRESSBAR = 4;
    public final static int HANDLER_CLOSE_PROGRESSBAR = 5;
    /**
     * The caller's handler. It receives only the final chosen path, from sendSelectDirSuccess.
     */
    private Handler mCmdHandler;

    private View parent;
    private ListView mLvDir;
    private ColorTextView mBtnOk;
    private ColorImageView mBtnBack;
    private TextView mTvTitle;
    private WSDlnaServiceDirAdapter mAdapter;
    private View  popviewlayout;

    /**
     * The same list object is handed to the adapter, so these methods clear and refill it in place
     * and then notify the adapter instead of replacing it.
     */
    private List<WSDlnaServiceDirBean> dirBeans = new ArrayList<WSDlnaServiceDirBean>();
    /**
     * Paths from the write ACL list, in reply order. The first entry's parent is the top level
     * that backToProviousDir will not go above.
     */
    private List<String> rootPaths = new ArrayList<String>();
    /**
     * The folder whose contents are listed. While the root list is shown, it holds the parent of
     * the first root path.
     */
    private String mCurrentFilePath;


    public WSDlnaServiceSelectDirView(Context context , View w, Handler handler) {

        mContext = context;
        mCmdHandler = handler;
        parent = w;
        // initData must run first because initUI binds mAdapter, which initData creates. The
        // progress message it posts is handled later, after initUI has set mLvDir.
        initData();
        initUI();
    }

    private void initUI(){

        popviewlayout = View.inflate(mContext, R.layout.ws_dlna_service_dir_select, null);
        mBtnBack = (ColorImageView) popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_back_btn);
        mBtnOk = (ColorTextView) popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_ok_btn);
        mTvTitle = (TextView) popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_title_tv);

        mBtnOk.setText(Strings.getString(R.string.App_Button_OK, mContext));
        mTvTitle.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory_Select, mContext));

        mBtnBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        mLvDir = (ListView) popviewlayout.findViewById(R.id.ws_dlna_service_dir_select_lv);
        // mAdapter is already built by initData and wraps the empty dirBeans list, which fills
        // when the replies arrive.
        mLvDir.setAdapter(mAdapter);
        mLvDir.setOnItemClickListener(this);

        mSelectDirPopWin = new PopupWindow(popviewlayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // 是否获取焦点
        mSelectDirPopWin.setFocusable(true);
        // 设置背景色
        mSelectDirPopWin.setBackgroundDrawable(new BitmapDrawable());
    }

    public void Open_Menu_PopWin() {
        mSelectDirPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The animation style is set after showing, and update() then applies the changed
        // attributes to the window that is already shown.
        mSelectDirPopWin.setAnimationStyle(R.style.PopupAnimation);
        mSelectDirPopWin.update();
        mSelectDirPopWin.setOutsideTouchable(true);
    }

    public void Close_Menu_PopWin() {
        if (mSelectDirPopWin != null && mSelectDirPopWin.isShowing()) {
            mSelectDirPopWin.dismiss();
            while (mSelectDirPopWin.isShowing()) ;
            // Clears the background of the layout inside the popup view before the window
            // reference is dropped.
            LinearLayout linear = (LinearLayout) popviewlayout.findViewById(R.id.select_save_path_layout);
            linear.setBackgroundDrawable(null);
            mSelectDirPopWin = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        // Marks the tapped row first and then clears every other row, so at most one entry is
        // selected. Tapping a selected row keeps it selected.
        mAdapter.getItem(postion).setIsSelected(true);
        checkOnlyOneSelect(postion);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ws_dlna_service_dir_select_back_btn ){
            backToProviousDir();
        }else if(v.getId() == R.id.ws_dlna_service_dir_select_ok_btn){
            selectDirOk();
        }
    }


    private void checkOnlyOneSelect(int postion){
        for(int i = 0 ; i < mAdapter.getCount();i++){
            if(mAdapter.getItem(i).getIsSelected() && i != postion){
                mAdapter.getItem(i).setIsSelected(false);
            }
        }
    }

    /**
     * mHandler is a field initializer, so it already exists here even though it is declared
     * further down.
     */
    private void initData() {
        mLogic = new WSDlnaServiceSelectDirViewLogic(mHandler);
        mAdapter = new WSDlnaServiceDirAdapter(mContext, dirBeans, mHandler);
        mLogic.sendGetRootArray();
        mHandler.sendEmptyMessage(HANDLER_SHOW_PROGRESSBAR);
    }

    private void handlerFinishGetRootPath() {
        closeProgresbar();

        // Only paths with write access become roots. If the list is empty, the previous rows and
        // mCurrentFilePath are left as they were.
        List<AclPathInfo> AcL = mLogic.getAdlist().getListWriteAclInfo();

        if (AcL.size() != 0) {
            rootPaths.clear();
            for (int i = 0; i < mLogic.getAdlist().getListWriteAclInfo().size(); i++) {
                rootPaths.add(mLogic.getAdlist().getListWriteAclInfo().get(i).getPath());
            }
            // For example, a first root of "/mnt/disk1" gives "/mnt". backToProviousDir then sees
            // that parent as the current path and closes.
            mCurrentFilePath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));
            dirBeans.clear();
            for(int j = 0 ; j < AcL.size() ; j++){
                WSDlnaServiceDirBean bean = new WSDlnaServiceDirBean();
                bean.setStrName(AcL.get(j).getName());
                bean.setStrPath(AcL.get(j).getPath());
                dirBeans.add(bean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void handlerFinishGetFolderPath() {
        closeProgresbar();
        List<ReceiveWebdavProfindFileInfo> listReceiveWebdavProfindFileInfo = mLogic.getRwpf().getListFolderInfo();
        String deviceIP = "http://" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
                getDeviceInfoBean().getDeviceIP();
        int deviceport = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
                getDeviceInfoBean().getPort();
        deviceIP = deviceIP + ":" + deviceport;
        if (listReceiveWebdavProfindFileInfo.size() != 0) {
            dirBeans.clear();
            for (int i = 0; i < listReceiveWebdavProfindFileInfo.size(); i++) {
                WSDlnaServiceDirBean bean = new WSDlnaServiceDirBean();
                bean.setStrName(UtilTools.getInfoUTF8toStr(listReceiveWebdavProfindFileInfo.get(i).getFileName()));
                bean.setStrPath(listReceiveWebdavProfindFileInfo.get(i).getFilePath().startsWith(deviceIP) ? listReceiveWebdavProfindFileInfo.get(i).getFilePath().
                        replace(deviceIP, "") : listReceiveWebdavProfindFileInfo.get(i).getFilePath());
                dirBeans.add(bean);
            }
        } else {
            // An empty folder clears the list rather than keeping the previous rows.
            dirBeans.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void backToProviousDir() {

        boolean bRoot = false;

        // Without a root list there is nowhere to go back to, so the popup closes.
        if (mLogic.getAdlist() == null || rootPaths == null || rootPaths.size() <= 0) {
            Close_Menu_PopWin();
            return;
        }

        String strParentPath = rootPaths.get(0).
                substring(0, rootPaths.get(0).lastIndexOf("/"));
        for (int i = 0; i < rootPaths.size(); i++) {
            // When the current folder is itself a root, back re-requests the root list. Its reply
            // resets mCurrentFilePath to the common parent.
            if (mCurrentFilePath.equals(rootPaths.get(i))) {
                bRoot = true;
                break;
            }
        }
        if (!bRoot) {
            // When the current path is the parent of the roots, the root list is on screen and
            // back closes the popup.
            if (mCurrentFilePath.equals(strParentPath)) {
                Close_Menu_PopWin();
                return;
            }
            // Drops the last segment. For example, "/mnt/disk1/a" becomes "/mnt/disk1", which is
            // then listed. A folder directly under the parent that is not a root closes the popup
            // instead.
            String prePath = mCurrentFilePath.
                    substring(0, mCurrentFilePath.lastIndexOf("/"));
            if (prePath.equals(strParentPath)) {
                Close_Menu_PopWin();
                return;
            }
            mLogic.sendGetChildFileList(prePath);
            // The path is updated when the request is sent, not when the reply arrives.
            mCurrentFilePath = prePath;
        }else{
            mLogic.sendGetRootArray();
        }
    }

    private void selectDirOk(){
        // Does nothing if the list is empty or no row is selected. Otherwise only the first
        // selected row is sent.
        if(dirBeans.size() == 0){
            return;
        }
        for(int i = 0 ; i < dirBeans.size();i++){
            if(dirBeans.get(i).getIsSelected()){
                sendSelectDirSuccess(dirBeans.get(i).getStrPath());
                break;
            }
        }
    }

    private void sendSelectDirSuccess(String path){
        Message msg = new Message();
        msg.what = 9;
        msg.arg1 = -1;
        msg.arg2 = -1;
        // The chosen path travels in obj. arg1 and arg2 are fixed at -1.
        msg.obj = path;

        mCmdHandler.sendMessage(msg);
    }

    /**
     * Bound to the looper of the thread that constructs this view. The base dispatch runs first,
     * and then the switch acts on the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_FINISH_GET_ROOT_PATH: {
                    handlerFinishGetRootPath();
                    break;
                }
                case HANDLER_FINISH_GET_FOLDER_PATH: {
                    handlerFinishGetFolderPath();
                    break;
                }
                case HANDLER_SEND_GET_CHILD_FOLDER: {
                    // The folder path arrives as a String in obj. It becomes the current path
                    // before the child list is requested, and the progress indicator is shown
                    // while the request is pending.
                    mCurrentFilePath = (String) msg.obj;
                    mLogic.sendGetChildFileList(mCurrentFilePath);
                    showProgressbar();
                    break;
                }
                case HANDLER_SHOW_PROGRESSBAR: {
                    showProgressbar();
                    break;
                }
                case HANDLER_CLOSE_PROGRESSBAR: {
                    closeProgresbar();
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void showProgressbar() {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // INVISIBLE keeps the list's space in the layout, so the popup does not resize while
        // loading.
        mLvDir.setVisibility(View.INVISIBLE);
    }

    private void closeProgresbar() {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        mLvDir.setVisibility(View.VISIBLE);
    }

}
