/*
 * Lets the user choose a destination folder for a copy or move, on either local storage or the
 * device. Two FolderListView instances, one per source, share one layout slot and one loading
 * overlay. mCurrentSelect decides which list is shown and which one receives the back, create and
 * paste actions. The lists report through a shared Handler, and a paste message broadcasts the
 * chosen path and closes the screen with RESULT_OK. The same Handler drives the SD card permission
 * flow: a tips dialog, the system folder tree picker, and storing the granted tree URI.
 */
package com.SelvoTro.SelectPath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.newfilerwapi.ApplyPermiTipsDialog;
import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.SelectPath.ContentView.FolderListView;
import com.SelvoTro.SelectPath.ContentView.ValsadexPopupWindom;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyAndMoveActivity extends Activity implements View.OnClickListener{
    
    private TextView mChangeShow;
    private TextView mCancel;
    private ImageView mBack;
	private TextView mCreateTV;
	private TextView mPasteTV;
    
    private Handler mHandler;
    private ListView mListView;
    PopupWindow popupWindow;
    private RelativeLayout showViewLayout;
    private RelativeLayout bottomLayout;  //底部按钮
    
    private FolderListView deviceListView;
    private FolderListView localListView;
    
    private ApplyPermiTipsDialog mPermissionDialog;

    
    /**
     * Holds 0 or 1; it indexes disk and picks the list view, matching SourceIndexLocal and
     * SourceIndexDevice.
     */
    private int mCurrentSelect = 0; //当前选择的是本地还是设备

    /**
     * Left at the default 0, so local is index 0 and device is index 1 in both disk and the popup
     * list.
     */
    public static int SourceIndexLocal; //本地
    public static int SourceIndexDevice = 1; //设备
   
    
    /**
     * The order must follow the SourceIndex values, because popup positions are used directly as
     * mCurrentSelect.
     */
    private String[] disk = { Strings.getString(R.string.Explorer_Label_mydevice, this),
    		Strings.getString(R.string.Select_Path_Disk_Device, this)}; // 磁盘数组
    protected RelativeLayout loadRelativeLayout;

    
    public static final String FILE_TRANSFER_TYPE = "file_transfer_type";
    
    public static final int FILE_COPY = 0;
    public static final int FILE_MOVE = 1;
    
    /**
     * Overwritten by the FileOptSourceKey extra in initData. A value of 1 starts on the local
     * list; 0 starts on the device list only when the device status is 1.
     */
    private int sourceType = 1;
    
    /**
     * In this class it only chooses which analytics keys a paste records.
     */
    private int fileTransferType = FILE_COPY;
    
    
    protected void initHandler(){
        // Overriding dispatchMessage sends every message, including those from the list views and
        // the permission dialog, to handlerMessageCommandHandler.
        mHandler = new Handler(){
            public void dispatchMessage(android.os.Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }
    
    
    /**
     * handler消息
     *
     * @param msg
     */
    protected void handlerMessageCommandHandler(Message msg) {
        String path;
        switch (msg.what) {
        // Message 1 hides the loading overlay and refreshes the bottom bar, since the shown list
        // may have moved to or from its root.
        case 1: {
            loadRelativeLayout.setVisibility(View.GONE);
            updateBottomView();
        }
            break;
        case FolderListView.ACTION_COMMAND_PASTE_FILE: {
            // obj carries the destination folder path chosen in the list view.
            path = (String) msg.obj;
            pasteExitView(path);
        }
            break;
        case 100: {
        	// The tips dialog is shown only while the activity is not finishing, no tree URI has
        	// been saved yet and SystemUtil.isAndroid5() returns true.
        	if(isFinishing() == false && ApplySdcardPermission.getInstance().getSaveUriPreference() == null && SystemUtil.isAndroid5()) {
        		mPermissionDialog = new ApplyPermiTipsDialog(CopyAndMoveActivity.this, mHandler);
        		mPermissionDialog.show();
        	}
        }
            break;
        case ApplyPermiTipsDialog.APTD_OK: {
        	if(isFinishing() == false && mPermissionDialog != null) {
        		mPermissionDialog.dismiss();
        	}
        	
			// Request code 11 must match the check in onActivityResult.
			startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"),
					11);
        }
            break;
        default:
            break;
        }
    }

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_show);
        UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
        // 设置Handler
        this.initHandler();
        ApplySdcardPermission.getInstance().initApplySdcardPermission(this);
        // initData runs before initView because initView reads sourceType to pick the starting
        // list.
        initData();
        initView();
        initListener();
        setComponentsContent();
        ApplySdcardPermission.getInstance().setmPermissionHandler(mHandler);
        
        // Starts loading the root of the initially selected list once both views are attached.
        requestRootListBySelectType(mCurrentSelect);
        
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
            		"获取到的Uri为: " + treeUri + "; treeUri_getPath = " + treeUri.getPath());

			// Only a tree path that ends in ':' and does not contain 'primary' is stored. For
			// example, '/tree/ABCD-1234:' passes, while '/tree/primary:' and
			// '/tree/ABCD-1234:DCIM' return here.
			if (!":".equals(treeUri.getPath().substring(treeUri.getPath().length() - 1))
					|| treeUri.getPath().contains("primary")) {
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
						"选择的路径不需要授权或授权失败");
				return;
			}

			
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
					"选择成功回调 " + "\ndata = " + data + " " + "\ntreeUri = "  + treeUri);
			
            ApplySdcardPermission.getInstance().setSaveUriPreference(treeUri);

            // Keeps only the read and write grant bits from the result, which is what
            // takePersistableUriPermission accepts, so the grant persists.
            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    

    private void initView() {
        mChangeShow = (TextView) findViewById(R.id.change_show);
        mCancel = (TextView) findViewById(R.id.change_cancel);
        mBack = (ImageView) findViewById(R.id.change_back);
        mCreateTV = (TextView) findViewById(R.id.create);
        mPasteTV = (TextView) findViewById(R.id.paste);
        
        showViewLayout = (RelativeLayout) findViewById(R.id.show_view_layout);
        this.initLoadingView();
        
        bottomLayout = (RelativeLayout) findViewById(R.id.change_show_bottom_bar);
        
        // false builds the device list and true builds the local list; both report to the same
        // Handler and use the same loading overlay.
        deviceListView = new FolderListView(this, false);
        deviceListView.setHandle(mHandler);
        
        localListView = new FolderListView(this, true);
        localListView.setHandle(mHandler);
        
        deviceListView.setLoadingView(loadRelativeLayout);
        
        localListView.setLoadingView(loadRelativeLayout);
        
        initCurrentLayoutInfo();
        
        // For example, sourceType 0 with device status 1 opens the device list, while sourceType 0
        // with any other status falls back to local.
        if (sourceType == 1) {
        	mCurrentSelect = SourceIndexLocal;
        	mChangeShow.setText(disk[mCurrentSelect]);
        } else if (sourceType == 0 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
        	mCurrentSelect = SourceIndexDevice;
        	mChangeShow.setText(disk[mCurrentSelect]);
        } else {
        	mCurrentSelect = SourceIndexLocal;
        	mChangeShow.setText(disk[mCurrentSelect]);
        }
        
        // Stored in the static TabBarActivity.DEST_PATHTYPE; a selection in the popup updates it
        // again.
        TabBarActivity.DEST_PATHTYPE = mCurrentSelect;
        
        showFolderListViewBySelectType(mCurrentSelect);
        
        updateBottomView();
    }
    
    
    private void initLoadingView(){
    	loadRelativeLayout = (RelativeLayout) findViewById(R.id.show_view_loading);
    	TextView tv = (TextView) findViewById(R.id.dlnaslide_progress_tv);
    	tv.setText(Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing, this));
    }
    
    /**
     * 初始化文件列表的情况
     */
    protected void initCurrentLayoutInfo(){
    	// Both lists fill the same container, and showFolderListViewBySelectType keeps only one of
    	// them visible at a time.
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        deviceListView.setLayoutParams(lp);
        showViewLayout.addView(deviceListView);
        
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        localListView.setLayoutParams(lp1);
        showViewLayout.addView(localListView);
        
    }
    
    private void initData() {
        //获取这个activity的来源
        Bundle data = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent extra means sourceType 0 and
        // FILE_COPY.
        sourceType = data.getInt("FileOptSourceKey");
        fileTransferType = data.getInt(FILE_TRANSFER_TYPE);
    }
    
   
    
    private void initListener() {
        mChangeShow.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCreateTV.setOnClickListener(this);
        mPasteTV.setOnClickListener(this);
    }

    private void setComponentsContent() {
    	mCancel.setText(Strings.getString(R.string.App_Button_Cancel, this));
    	mCreateTV.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, this));
    	mPasteTV.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Paste, this));
    }
    
    private void updateListViewHandle() {
        FolderListView listView = getCurrentShowListView();
        // 判断是否 进入root页, 如果是则展示加载中(因为可能加载时间过长)
        List<String> paths = listView.getPaths();
        showFolderListViewBySelectType(mCurrentSelect);
        
        if (paths.size() == 0) {
        	// Set after showFolderListViewBySelectType, because that method always hides the
        	// overlay.
        	loadRelativeLayout.setVisibility(View.VISIBLE);
        	listView.requestRootList();
        }
    }
    
    private FolderListView getCurrentShowListView(){
        FolderListView objectListView;
        // Any value other than SourceIndexDevice maps to the local list.
        if(mCurrentSelect == SourceIndexDevice) {
        	objectListView = deviceListView;
        } else {
        	objectListView = localListView;
        }
        return objectListView;
    }
    
    private void showFolderListViewBySelectType(int selectType){
    	// Shows exactly one of the two lists and always hides the loading overlay, so a caller
    	// that needs the overlay must show it afterwards.
    	if(selectType == SourceIndexDevice) {
        	deviceListView.setVisibility(View.VISIBLE);
        	localListView.setVisibility(View.GONE);
        } else {
        	deviceListView.setVisibility(View.GONE);
        	localListView.setVisibility(View.VISIBLE);
        }
    	loadRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * 根据操作,更新底部按钮视图
     */
    private void updateBottomView() {
    	FolderListView objectListView = getCurrentShowListView();;
        // Create and paste are hidden at the root list, so a folder must be opened before a
        // destination can be chosen.
        if (objectListView.isRootList()) {
        	bottomLayout.setVisibility(View.GONE);
        } else {
        	bottomLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 发送broadcast,并退出
     * @param path
     */
    private void pasteExitView(String path) {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "pasteExitView() 广播发送的当前路径为: "
                + path);
        // Code 99 and the path go to listeners of FileShowViewEditChangeNotification before the
        // lists are cleared and the activity finishes with RESULT_OK.
        NotifyCode.sendBoradcastNotify("FileShowViewEditChangeNotification", 99, path);
        clearObjects();
        this.setResult(RESULT_OK);
        finish();
    }
    
    private void requestRootListBySelectType(int selectType){
    	if(selectType == SourceIndexDevice) {
    		deviceListView.requestRootList();
    	} else {
    		localListView.requestRootList();
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.change_cancel:
			finish();
            break;
        case R.id.change_back:
        	backHandle();
        	break;
        case R.id.change_show:
        	popChangeDataView(v); 
            break;
        case R.id.create:
        	Map<String, String> argm2 = new HashMap<String, String>();
			argm2.put("新建文件夹", "新建文件夹");
			UMengEventUtil.onFileModulEvent(CopyAndMoveActivity.this, argm2);
        	createHandle();
        	break;
        case R.id.paste:

        	if (fileTransferType == FILE_COPY) {
        		Map<String, String> argm = new HashMap<String, String>();
				// Analytics only: sourceType 1 with mCurrentSelect 0 records 设备 and 设备到本地. Both
				// branches then call pasteHandle.
				argm.put("文件复制路径", sourceType == 0 ? "本地"
						: "设备");
				argm.put("文件复制方式", sourceType != 1
						? "本地到"  + (mCurrentSelect == 0 ? "本地" : "设备") 
						: "设备到" + (mCurrentSelect == 0 ? "本地" : "设备") );
				UMengEventUtil.onFileModulEvent(CopyAndMoveActivity.this, argm);
        		pasteHandle();
        	} else {
        		Map<String, String> argm1 = new HashMap<String, String>();
				argm1.put("文件移动路径", sourceType == 0 ? "本地"
						: "设备");
				argm1.put("文件移动方式", sourceType != 1
						? "本地到"  + (mCurrentSelect == 0 ? "本地" : "设备") 
						: "设备到" + (mCurrentSelect == 0 ? "本地" : "设备"));
				UMengEventUtil.onFileModulEvent(CopyAndMoveActivity.this, argm1);
        		pasteHandle();
        	}
        	
            break;
        default:
            break;
        }

    }

    
    private void createHandle() {
    	loadRelativeLayout.setVisibility(View.VISIBLE);
    	getCurrentShowListView().showCreateFolderDialog();
	}
   
    
    
    /**
     * 粘贴操作
     */
    private void pasteHandle() {
    	getCurrentShowListView().pasteHandle();
    }
    /**
     * 底部回退按钮点击事件
     */
    private void backHandle() {
    	FolderListView objectListView = getCurrentShowListView();
    	// paths holds the browsed levels, and its size decides whether back closes the screen,
    	// returns to the root list or opens the parent folder.
    	List<String> paths = objectListView.getPaths();
        if (paths == null) {
            return;
        }
        int len = paths.size();
        if (len == 2) {
            // At depth 2 a single volume means there is no root list to return to, so back closes
            // the screen.
            if (objectListView.getIsOnlyOneVolume()){
                this.clearObjects();
                finish();
            }else{
                objectListView.requestRootList();
            }
        }else if (len <= 1) {
            this.clearObjects();
            finish();
        } else if (len > 0) {
            // Three or more entries: for [A, B, C] this requests folder B, the second to last.
            String path = paths.get(len - 2);
            objectListView.requestFolderList(path);
        }
        
    }

    private void clearObjects(){
    	// Both list views are cleared whenever the screen closes through back or paste; the cancel
    	// button calls finish without this step.
    	deviceListView.clearPropertyInfo();
    	localListView.clearPropertyInfo();
    }
    /**
     * 点击back按钮
     */
    @Override
    public boolean onKeyDown(final int i, final KeyEvent keyEvent) {
        // Returning true stops the system from finishing the activity, so back walks up the folder
        // levels instead.
        if (i == KeyEvent.KEYCODE_BACK) {
            this.backHandle();// 回退
            return true;
        } else {
            return super.onKeyDown(i, keyEvent);
        }
    }

    private void popChangeDataView(View v) {
    	
        // 用户点击后默认设置mChangeShow 填充当前文件路径
        mChangeShow.setText(disk[mCurrentSelect]);
        mChangeShow.setSelected(true);
        View contentView = View.inflate(this, R.layout.change_show_dialog, null);
        mListView = (ListView) contentView.findViewById(R.id.dialog_listview);
        mListView.setAdapter(new DiskAdapter());
        // 参一： 内容view 参二 宽 参三 高
        popupWindow = new ValsadexPopupWindom(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup gets a background drawable so that touches outside it can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown 20 pixels below the title view.
        popupWindow.showAsDropDown(v, 0, 20);
       
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// showFolderListViewBySelectType hides this overlay again unless the chosen list
				// still needs its root loaded.
				loadRelativeLayout.setVisibility(View.VISIBLE);
				if(position==0){
					mChangeShow.setText(disk[position]);
				}else if(position==1){
					mChangeShow.setText(disk[position]);
				}
				
				// position is used directly as the source index, which relies on the order of
				// disk.
				mCurrentSelect = position;
				TabBarActivity.DEST_PATHTYPE = mCurrentSelect;
				popupWindow.dismiss();
				popupWindow = null;
				updateListViewHandle();
				updateBottomView();
			}
		});
        // Runs on any dismissal, including outside touches, to restore the back button and clear
        // the title's selected state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mBack.setVisibility(View.VISIBLE);
				mChangeShow.setSelected(false);
			}
		});
    }

    /**
     * Supplies the two disk labels to the source popup; the row index equals the source index.
     */
    private class DiskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return disk.length;
        }

        @Override
        public Object getItem(int position) {
            return disk[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Text and selected state are set only when a row is inflated; a recycled convertView
            // is returned as it is.
            if (null == view) {
                view = View.inflate(CopyAndMoveActivity.this, R.layout.dialog_chang_show_item, null);
                TextView tv_disk = (TextView) view.findViewById(R.id.dialog_tv_disk);
                if (position == mCurrentSelect) {
                    tv_disk.setSelected(true);
                }
                tv_disk.setText(disk[position]);
            }
            return view;
        }

    }
}
