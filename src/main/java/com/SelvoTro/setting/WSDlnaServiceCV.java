/*
 * Settings panel for the device's DLNA service: it shows and edits the on/off state, the service
 * name and up to five shared directories. The constructor requests the current DLNA info. The two
 * callbacks, successRecall and errorRecall, then chain further requests: after the info arrives,
 * the root path array is requested, and the directory list callback stores the root name/path
 * pairs and refreshes the view. Every UI change from a callback is posted to mHandler. Edits are
 * kept locally in isOpen, the name field and mSelectListPaths, and are sent only when the save
 * button is pressed.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

/**
 * One instance is both the click listener for every control in the panel and the receiver of
 * command results from cmdSendHandler.
 */
public class WSDlnaServiceCV extends CenterView implements View.OnClickListener, WiFiCmdRecallHandle {
    private View parentView;
    private ColorTextView addDirBtn,saveOperationBtn;
    private ImageView delDirViewTv1,delDirViewTv2,delDirViewTv3,delDirViewTv4,delDirViewTv5,dlnaSwitchBtn;
    private LinearLayout showDirLayout1,showDirLayout2,showDirLayout3,showDirLayout4,showDirLayout5,contentView;
    private TextView showDirTv1,showDirTv2,showDirTv3,showDirTv4,showDirTv5,
            dlnaServiceTitleTv,dlnaNameTitleTv,dlnaDirTitleTv;

    private EditText showNameEdt;
    /**
     * Local switch state. It is set from the DLNA info's enable flag, flipped by the switch
     * button, forced false when fetching the info fails, and sent as-is on save.
     */
    private boolean isOpen;

    /**
     * Root entries, each pairing a display name with a device path, used to convert between paths
     * and shown names. While this is null, paths are displayed unchanged.
     */
    private List<AclPathInfo> rootArrayData;

    /**
     * Matches the five fixed rows in the layout. The add button refuses to open the picker once
     * the list reaches this size.
     */
    private static final int DLNA_SERVICE_DIRECTORY_MAXIMUM = 5;

    private WiFiApInfoHandle cmdSendHandler;
    private WSDlnaServiceSelectDirView mSelectDirView;
    /**
     * Null until the get-info command succeeds. showOpenDlnaView dereferences it, so
     * updataViewShow checks it first.
     */
    private DlnaInfo mDlnaInfo;

    private final int WSDLNA_SERVICE_REFRESH_UI = 1;
    private final int WSDLNA_SERVICE_SHOW_PG = 2;
    private final int WSDLNA_SERVICE_CLOSE_PG = 3;

    private final int WSDLNA_SERVICE_BACK = 4;
    /**
     * Public because mHandler is handed to WSDlnaServiceSelectDirView in onClick. A message with
     * this code must carry the chosen path as a String in obj.
     */
    public static final int WSDLNA_SERVICE_SELECT_DIR_SUCCESS = 9;

    /**
     * Device paths currently selected. showOpenDlnaView replaces this with the DLNA info's path
     * list, and later adds and deletes operate on whatever list it then holds.
     */
    private List<String> mSelectListPaths = new ArrayList<>();

    /**
     * Handler created with the constructing thread's looper, so callbacks post codes here and the
     * view changes run on that thread. handleMessage is not overridden, so the super call does
     * nothing extra before the switch.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch(msg.what) {
                case WSDLNA_SERVICE_CLOSE_PG:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    break;

                case WSDLNA_SERVICE_SHOW_PG:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    break;

                case WSDLNA_SERVICE_REFRESH_UI:
                    updataViewShow();
                    break;

                case WSDLNA_SERVICE_SELECT_DIR_SUCCESS:
                    selectDirSuccess((String) msg.obj);
                    break;

                case WSDLNA_SERVICE_BACK:
                    // Forwards code 1003 to the container's handler obtained from getHandler.
                    getHandler().sendEmptyMessage(1003);
                    break;
            }
        }
    };

    /**
     * Order matters: the layout must be inflated into this view before initUI can find its
     * children, and listeners need those fields set. The progress dialog is shown right after the
     * first request and is closed by whichever callback answers it.
     */
    public WSDlnaServiceCV(Context context) {
        super(context);
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"WSDlnaServiceCV()");

        parentView = getInflater().inflate(R.layout.ws_dlnaserver_info, this);
        initUI();
        initlistener();
        cmdSendHandler = new WiFiApInfoHandle(this);
        cmdSendHandler.sendGetDlnaSwitchStatusCmd();

        mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
    }

    public WSDlnaServiceCV(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Binds all child views and sets the initial state: switch drawn as off, save button hidden,
     * labels taken from the localized string table.
     */
    public void initUI()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"initUI()");

        dlnaSwitchBtn = (ImageView) findViewById(R.id.ws_dlna_service_switch_tv);
        dlnaServiceTitleTv = (TextView) findViewById(R.id.ws_dlna_service_dlnaServiceTitle_tv);
        dlnaNameTitleTv = (TextView) findViewById(R.id.ws_dlna_service_dlnaNameTitle_tv);
        dlnaDirTitleTv = (TextView) findViewById(R.id.ws_dlna_service_dlnaDirTitle_tv);
        addDirBtn = (ColorTextView) findViewById(R.id.ws_dlna_service_addDir_tv);
        saveOperationBtn = (ColorTextView) findViewById(R.id.ws_dlna_service_saveOpt_tv);
        contentView = (LinearLayout) findViewById(R.id.ws_dlna_service_contentView_layout);
        showNameEdt = (EditText) findViewById(R.id.ws_dlna_service_nameContent_tv);

        showDirLayout1 = (LinearLayout) findViewById(R.id.ws_dlna_Service_showdir_layout1);
        showDirLayout2 = (LinearLayout) findViewById(R.id.ws_dlna_Service_showdir_layout2);
        showDirLayout3 = (LinearLayout) findViewById(R.id.ws_dlna_Service_showdir_layout3);
        showDirLayout4 = (LinearLayout) findViewById(R.id.ws_dlna_Service_showdir_layout4);
        showDirLayout5 = (LinearLayout) findViewById(R.id.ws_dlna_Service_showdir_layout5);

        showDirTv1 = (TextView) findViewById(R.id.ws_dlna_service_showdir_tv1);
        showDirTv2 = (TextView) findViewById(R.id.ws_dlna_service_showdir_tv2);
        showDirTv3 = (TextView) findViewById(R.id.ws_dlna_service_showdir_tv3);
        showDirTv4 = (TextView) findViewById(R.id.ws_dlna_service_showdir_tv4);
        showDirTv5 = (TextView) findViewById(R.id.ws_dlna_service_showdir_tv5);

        delDirViewTv1 = (ImageView) findViewById(R.id.ws_dlna_service_deldirView_tv1);
        delDirViewTv2 = (ImageView) findViewById(R.id.ws_dlna_service_deldirView_tv2);
        delDirViewTv3 = (ImageView) findViewById(R.id.ws_dlna_service_deldirView_tv3);
        delDirViewTv4 = (ImageView) findViewById(R.id.ws_dlna_service_deldirView_tv4);
        delDirViewTv5 = (ImageView) findViewById(R.id.ws_dlna_service_deldirView_tv5);

        // The delete icons get the same multiply tint that the switch receives when it is turned
        // on.
        delDirViewTv1.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
        delDirViewTv2.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
        delDirViewTv3.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
        delDirViewTv4.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
        delDirViewTv5.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);

        dlnaSwitchBtn.setImageResource(R.drawable.ic_settingview_statusbtn_off);
        dlnaSwitchBtn.clearColorFilter();

        // Save stays hidden until the user changes something: a toggle, an added or deleted
        // directory, or a new name.
        saveOperationBtn.setVisibility(View.GONE);

        dlnaServiceTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service,getContext()));
        dlnaNameTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Name,getContext()));
        dlnaDirTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory_Select,getContext()));

        addDirBtn.setText(Strings.getString(R.string.Login_Label_Remote_Add,getContext()));
        saveOperationBtn.setText(Strings.getString(R.string.Settings_Button_Save,getContext()));
    }

    /**
     * All buttons share this object's onClick, which tells them apart by view id.
     */
    public void initlistener()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"initlistener()");

        dlnaSwitchBtn.setOnClickListener(this);
        addDirBtn.setOnClickListener(this);
        saveOperationBtn.setOnClickListener(this);

        delDirViewTv1.setOnClickListener(this);
        delDirViewTv2.setOnClickListener(this);
        delDirViewTv3.setOnClickListener(this);
        delDirViewTv4.setOnClickListener(this);
        delDirViewTv5.setOnClickListener(this);

        // The name watcher decides whether the save button is visible as the name field changes.
        showNameEdt.addTextChangedListener(dlnaNameChangeListener);
    }

    /**
     * The content area is shown only when the service is on and the DLNA info has been loaded.
     * Otherwise it is hidden. For example, after a failed info fetch, isOpen is false, so the
     * content area is hidden.
     */
    private void updataViewShow() {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"updataViewShow()");

        if(isOpen && mDlnaInfo!=null){
            showOpenDlnaView();
        }else{
            showCloseDlnaView();
        }
    }

    /**
     * Draws the switch as on, fills the name field and loads the path list from mDlnaInfo. Setting
     * the name text fires the watcher; since it equals the server name, save is hidden again.
     */
    private void showOpenDlnaView(){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"showOpenDlnaView()");

        dlnaSwitchBtn.setImageResource(R.drawable.ic_settingview_statusbtn_on);
        dlnaSwitchBtn.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);

        contentView.setVisibility(View.VISIBLE);
        showNameEdt.setText(mDlnaInfo.getDlnaName());
        mSelectListPaths = mDlnaInfo.getDlnaPathList();
        int pathSize = mSelectListPaths.size();
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"showOpenDlnaView() 获取到的Dlna路径数量为: "+pathSize);
        showDirView(pathSize);
    }

    private void showCloseDlnaView(){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"showCloseDlnaView()");

        contentView.setVisibility(View.GONE);
    }

    /**
     * Shows rows 1 to pathSize, after hiding all five. With 3 paths, rows 1–3 can appear and rows
     * 4–5 stay hidden. A count of 0 or above 5 returns early, leaving the rows as they were. A row
     * whose converted name is empty stays hidden.
     */
    private void showDirView(int pathSize){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"showDirView() pathSize = "+pathSize);

        if(pathSize <=0 || pathSize > 5){
            return;
        }

        hideAllDirView();
        for(int i=0;i<pathSize;i++){
            switch (i){
                case 0:
                    String firstDirName = changePathToName(mSelectListPaths.get(i));
                    if(!firstDirName.isEmpty()){
                        showDirLayout1.setVisibility(View.VISIBLE);
                        showDirTv1.setText(firstDirName);
                    }
                    break;
                case 1:
                    String secondDirName = changePathToName(mSelectListPaths.get(i));
                    if(!secondDirName.isEmpty()){
                        showDirLayout2.setVisibility(View.VISIBLE);
                        showDirTv2.setText(secondDirName);
                    }
                    break;
                case 2:
                    String thirdDirName = changePathToName(mSelectListPaths.get(i));
                    if(!thirdDirName.isEmpty()){
                        showDirLayout3.setVisibility(View.VISIBLE);
                        showDirTv3.setText(thirdDirName);
                    }
                    break;
                case 3:
                    if(!changePathToName(mSelectListPaths.get(i)).isEmpty()){
                        showDirLayout4.setVisibility(View.VISIBLE);
                        showDirTv4.setText(changePathToName(mSelectListPaths.get(i)));
                    }
                    break;
                case 4:
                    if(!changePathToName(mSelectListPaths.get(i)).isEmpty()){
                        showDirLayout5.setVisibility(View.VISIBLE);
                        showDirTv5.setText(changePathToName(mSelectListPaths.get(i)));
                    }
                    break;
            }
        }
    }

    /**
     * Resets all five rows to GONE so that a shorter list does not leave stale rows visible.
     */
    private void hideAllDirView(){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"hideAllDirView()");

        showDirLayout1.setVisibility(View.GONE);
        showDirLayout2.setVisibility(View.GONE);
        showDirLayout3.setVisibility(View.GONE);
        showDirLayout4.setVisibility(View.GONE);
        showDirLayout5.setVisibility(View.GONE);
    }

    /**
     * Only logs the code before passing it to CenterView.
     */
    @Override
    public void sendHandleMsg(int what) {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"sendHandleMsg() what = "+what);
        super.sendHandleMsg(what);
    }

    /**
     * Merges a newly picked directory into the list. The path is first converted with
     * UtilTools.getInfoUTF8toStr, and matching uses String.contains on those strings.
     */
    private void selectDirSuccess(String path){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"selectDirSuccess() path = "+path);

        String selectPath = UtilTools.getInfoUTF8toStr(path);

        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"selectDirSuccess() selectPath = "+selectPath);

        boolean hasRoot = false,hasAddSelectPath=false;
        // The loop walks backwards so that remove(index) never shifts an element that has not been
        // visited yet. A path appended during the loop lands past the current index and is not
        // revisited. Example: list [/a/b, /a/c] and pick /a gives both entries removed and /a
        // added once, so [/a]. Picking /a/b/x while /a/b is listed sets hasRoot and leaves the
        // list unchanged.
        for(int index=mSelectListPaths.size()-1;index>=0;index--){
            if(selectPath.contains(mSelectListPaths.get(index)) || selectPath.equals(mSelectListPaths.get(index))) {
                hasRoot = true;
            }else if(mSelectListPaths.get(index).contains(selectPath)){
                mSelectListPaths.remove(index);
                if(!hasAddSelectPath){
                    mSelectListPaths.add(selectPath);
                    hasAddSelectPath=true;
                }
            }
        }

        // A path that neither lies inside a listed entry nor replaced any entry is appended as a
        // new item.
        if(!hasRoot && !hasAddSelectPath) {
            mSelectListPaths.add(selectPath);
        }

        // mSelectDirView is the picker opened by the add button. It is closed before the rows are
        // redrawn.
        mSelectDirView.Close_Menu_PopWin();
        if(mSelectListPaths.size()>0){
            saveOperationBtn.setVisibility(View.VISIBLE);
            showDirView(mSelectListPaths.size());
        }else{
            hideAllDirView();
        }
    }

    /**
     * Turns a device path into a display name. The first root whose path occurs in origPath has
     * every occurrence replaced by its name; for example, root (SD, /mnt/sd1) turns /mnt/sd1/Music
     * into SD/Music. No match returns the path unchanged, and so does a null root list. An empty
     * but non-null root list returns an empty string, which showDirView treats as a hidden row.
     */
    private String changePathToName(String origPath){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"changePathToName() origPath = "+origPath);

        String changePath = origPath;
        if(rootArrayData != null) {
            changePath = "";
            String rootName, rootPath;
            for (int i = 0; i < rootArrayData.size(); i++) {
                rootName = rootArrayData.get(i).getName();
                rootPath = rootArrayData.get(i).getPath();
                if (origPath.indexOf(rootPath) != -1) {
                    changePath = origPath.replace(rootPath, rootName);
                    break;
                } else {
                    changePath = origPath;
                }
            }
        }

        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"changePathToName() changePath = "+changePath);
        return changePath;
    }

    /**
     * Inverse of changePathToName, used to find which list entry a displayed row stands for. The
     * first root whose name occurs in the text has its name replaced by its path. Null input or a
     * null root list returns the input. An empty non-null root list returns null, which
     * List.remove then matches only against a null entry.
     */
    private String changeNameToPath(String changeName){
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"changeNameToPath() changeName = "+changeName);

        String delPath = changeName;
        if(changeName != null && rootArrayData != null){
            delPath = null;
            String rootPath, rootName;
            for (int i = 0; i < rootArrayData.size(); i++) {
                rootName = rootArrayData.get(i).getName();
                rootPath = rootArrayData.get(i).getPath();
                if (changeName.indexOf(rootName) != -1) {
                    delPath = changeName.replace(rootName, rootPath);
                    break;
                } else {
                    delPath = changeName;
                }
            }
        }

        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"changeNameToPath() delPath = "+delPath);
        return delPath;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ws_dlna_service_addDir_tv:
                // A null list is also treated as room to add. Otherwise the size is checked
                // against the five-row limit.
                if(mSelectListPaths == null || mSelectListPaths.size() < DLNA_SERVICE_DIRECTORY_MAXIMUM) {
                    // A fresh picker is built on each press and given mHandler, through which the
                    // selection arrives as WSDLNA_SERVICE_SELECT_DIR_SUCCESS.
                    mSelectDirView = new WSDlnaServiceSelectDirView(getContext(),parentView,mHandler);
                    mSelectDirView.Open_Menu_PopWin();
                }else{
                    Toast.makeText(getContext(),Strings.getString(R.string.Settings_MSG_Dlna_Directory_Maximum,getContext()),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ws_dlna_service_saveOpt_tv:
                //点击保存
                mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
                // Saves the switch state, the current field text and the live path list in one
                // command. The outcome arrives in successRecall or errorRecall with the set-info
                // id.
                String mtv = showNameEdt.getText().toString();
                List<String> path = mSelectListPaths;
                cmdSendHandler.sendSetDlnaSwitchStatusCmd(isOpen,mtv,path);
                break;
            case R.id.ws_dlna_service_switch_tv:
                //点击开或关
                if(isOpen){
                    dlnaSwitchBtn.setImageResource(R.drawable.ic_settingview_statusbtn_off);
                    dlnaSwitchBtn.clearColorFilter();
                    isOpen = false;
                    showCloseDlnaView();
                }else{
                    isOpen = true;
                    dlnaSwitchBtn.setImageResource(R.drawable.ic_settingview_statusbtn_on);
                    dlnaSwitchBtn.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
                    //第一次显示时，需要获取Dlna信息successRecall()中显示
                    if(mDlnaInfo == null){
                        cmdSendHandler.sendGetDlnaSwitchStatusCmd();
                        mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
                    }else{
                        showOpenDlnaView();
                    }
                }
                // Either toggle direction counts as a change, so save becomes available.
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.ws_dlna_service_deldirView_tv1:
                // The list entry is found by converting the row's displayed name back into a path.
                // The row is only hidden, not re-laid out, so the remaining rows keep their
                // positions until the next showDirView.
                showDirLayout1.setVisibility(View.GONE);
                mSelectListPaths.remove(changeNameToPath(showDirTv1.getText().toString()));
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.ws_dlna_service_deldirView_tv2:
                showDirLayout2.setVisibility(View.GONE);
                mSelectListPaths.remove(changeNameToPath(showDirTv2.getText().toString()));
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.ws_dlna_service_deldirView_tv3:
                showDirLayout3.setVisibility(View.GONE);
                mSelectListPaths.remove(changeNameToPath(showDirTv3.getText().toString()));
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.ws_dlna_service_deldirView_tv4:
                showDirLayout4.setVisibility(View.GONE);
                mSelectListPaths.remove(changeNameToPath(showDirTv4.getText().toString()));
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.ws_dlna_service_deldirView_tv5:
                showDirLayout5.setVisibility(View.GONE);
                mSelectListPaths.remove(changeNameToPath(showDirTv5.getText().toString()));
                saveOperationBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every result first closes the progress dialog. The get-info step reopens it while the root
     * list is still pending.
     */
    @Override
    public void successRecall(int commandSendId) {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"successRecall() commandSendID = "+commandSendId);

        mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG);
        switch (commandSendId){
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                rootArrayData = cmdSendHandler.getAdlist().getListWriteAclInfo();
                mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO:
                mDlnaInfo = cmdSendHandler.getmDlnaInfo();
                // Only an enable value of 1 counts as on. Any other value is treated as off.
                if(mDlnaInfo.getEnable() == 1){
                    isOpen = true;
                }else {
                    isOpen = false;
                }
                // Roots are fetched before the view is refreshed so that paths can be displayed as
                // root names.
                cmdSendHandler.sendRootPathArray();
                mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
                break;

            case CommandSendID.COMMAND_SEND_SERVICE_SET_DLNA_INFO:
                // A successful save is reported to the container's handler with code 11.
                getHandler().sendEmptyMessage(11);
                break;
        }
    }

    /**
     * Failure paths still close the progress dialog. A failed root list refreshes with
     * rootArrayData possibly null, so raw paths are shown. A failed info fetch forces the closed
     * view. Any other command, such as a save, broadcasts the handle's error info instead.
     */
    @Override
    public void errorRecall(int commandSendId) {
        LogWD.writeMsg(this,LogManagerWD.MODE_FRAMEWORK,"errorRecall() commandSendID = "+commandSendId+" errorCode = "+cmdSendHandler.getErrorCode());

        mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG);
        switch (commandSendId){
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
                break;
            case CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO:
                isOpen = false;
                mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
                break;
            default:
                NotifyCode.sendBoradcastNotify("settingError",0,cmdSendHandler.getErrorInfo());
                break;

        }
    }

    /**
     * Save is shown only while the field holds non-empty text that differs from the name loaded
     * from the device. Clearing the field or typing the original name back hides save, even if
     * other changes are pending.
     */
    private TextWatcher dlnaNameChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().isEmpty() && !mDlnaInfo.getDlnaName().equals(s.toString())){
                if (mDlnaInfo != null && !mDlnaInfo.getDlnaName().equals(s.toString())){
                    saveOperationBtn.setVisibility(View.VISIBLE);
                }
            }else{
                saveOperationBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
