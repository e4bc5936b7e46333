/*
 * Shows a popup where the user picks a destination folder, on the network disk or on the phone,
 * for the pending clipboard items, and then starts the copy there. Row taps go to a loader object,
 * mLogic, which reports back as messages on mHandler. Message 1 carries a root list and 2 a child
 * list, 5 and 6 show and hide the spinner, 7 and 8 disable and enable OK and new-folder, and 9 to
 * 11 handle folder creation. Each result refills mDirBeans and binds a fresh adapter. mCurrentPath
 * tracks the folder on screen, and rootPaths holds the top-level folders that Back compares
 * against.
 */
package com.SelvoTro.DlnaSlideBaseframe.paste;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Explorer.FileOperation.Popview.RenameFileDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dlna.paste.DlnaPasteDirSelectBean;
import valsadex.BasicHandleRelated.dlna.paste.DlnaPasteDirSelectDeviceHandle;
import valsadex.BasicHandleRelated.dlna.paste.DlnaPasteDirSelectHandle;
import valsadex.BasicHandleRelated.dlna.paste.DlnaPasteDirSelectLocalHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class PasteDirSelectView implements AdapterView.OnItemClickListener, View.OnClickListener {
	private Context mContext;
	private View popviewlayout;
	private PopupWindow mSelectDirPopWin = null;
	private ListView mLvDir;
	private ColorTextView mBtnCancel;
	private ColorTextView mBtnOk;
	private ColorImageView mBtnBack;
	private ColorImageView mBtnCreateFolder;
	private PasteDirSelectAdpater mAdapter;
	private ProgressBar mPbWait;
	private DlnaPasteDirSelectHandle mLogic;
	private RenameFileDialog mDialog;
	/**
	 * Paths of the top-level folders from the last root fetch; the parent of the first one is
	 * taken as the level above the roots.
	 */
	private List<String> rootPaths = new ArrayList<String>();
	private String strEnterFolderName = "";
	private String mCurrentPath;
	/**
	 * Entries now on screen; each result handler clears and refills this list.
	 */
	private List<DlnaPasteDirSelectBean> mDirBeans = new ArrayList<DlnaPasteDirSelectBean>();
	/**
	 * Keeps the two source entries so the first page can be shown again without rebuilding them.
	 */
	private List<DlnaPasteDirSelectBean> mStartBeans = new ArrayList<DlnaPasteDirSelectBean>();
	private TextView mTvTitle;
	private boolean isStartBean = false;
	/**
	 * True while the two source entries are shown; Back then closes the popup instead of going up
	 * a level.
	 */
	private boolean isStartPage = false;
	private View parent;
	private List<FileNode> mSelectedFiles;
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				// root path list received
				isStartPage = false;
				handlerFinishGetRootPath();
				break;
			case 2:
				// child folder list received
				handlerFinishGetChildFolder();
				break;
			case 9:
				// folder name entered in the dialog
				handlerFinishEnterFolderName();
				break;
			case 10:
				handlerCreateFolderSuccess();
				break;
			case 11:
				handlerCreateFolderFail();
				break;
			//==================================进度条效果=========================================================================
			case 5:
				showProgressbar();
				break;
			case 6:
				closeProgresbar();
				break;
			//==================================显示按钮=========================================================================
			case 7:
				handlerHideButtonRootPath();
				break;
			case 8:
				handlerShowButtonNotRootPath();
				break;
			default:
				break;
			}

		}
	};


	/**
	 * initData must run before initUI, because initUI binds the mAdapter that initData creates;
	 * message 7 then leaves OK and new-folder unclickable on the first page.
	 */
	public PasteDirSelectView(Context context, View parent, List<FileNode> selectedFiles) {
		mContext = context;
		this.parent = parent;
		mSelectedFiles = selectedFiles;
		initData();
		initUI();
		setClickListener();
		isStartPage = true;
		mHandler.sendEmptyMessage(7);
		
	}

	private void initData(){
		DlnaPasteDirSelectBean bean;
		bean = new DlnaPasteDirSelectBean();
		bean.setStrName(Strings.getString(R.string.Explorer_Label_WiFi_Disk,mContext));
		// Both source entries have an empty path, so onItemClick tells them apart by their display
		// name.
		bean.setStrPath("");
		mDirBeans.add(bean);
		mStartBeans.add(bean);
		bean = new DlnaPasteDirSelectBean();
		bean.setStrName(Strings.getString(R.string.Explorer_Label_mydevice,mContext));
		bean.setStrPath("");
		mDirBeans.add(bean);
		mStartBeans.add(bean);
		mAdapter =new PasteDirSelectAdpater(mContext,mDirBeans,mHandler);
	}
	
	/**
	 * Clears the selected flag on every row except position.
	 */
	private void checkOnlyOneSelect(int position){
		for(int i=0 ;i<mAdapter.getCount();i++ ){
			if(mAdapter.getItem(i).getIsSelected()  && i != position )
				mAdapter.getItem(i).setIsSelected(false);
		}
	}
	
	private void initUI(){
		popviewlayout = View.inflate(mContext, R.layout.dlna_paste_dir_select, null);
		mBtnBack = (ColorImageView) popviewlayout.findViewById(R.id.dlna_paste_dir_select_back_btn);
		mBtnCreateFolder =  (ColorImageView) popviewlayout.findViewById(R.id.dlna_paste_dir_select_add_folder_btn);
		mBtnOk =  (ColorTextView) popviewlayout.findViewById(R.id.dlna_paste_dir_select_ok_btn);
		mBtnOk.setText(Strings.getString(R.string.App_Button_OK, mContext));
		mBtnCancel = (ColorTextView) popviewlayout.findViewById(R.id.dlna_paste_dir_select_cancel_btn);
		mBtnCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
		
		mPbWait =(ProgressBar) popviewlayout.findViewById(R.id.dlna_paste_dir_select_pb);
		mPbWait.setVisibility(View.GONE);
		mLvDir =  (ListView) popviewlayout.findViewById(R.id.dlna_paste_dir_select_lv);
		mLvDir.setAdapter(mAdapter);
		mLvDir.setOnItemClickListener(this);
		
		mSelectDirPopWin = new PopupWindow(popviewlayout,ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mSelectDirPopWin.setFocusable(true);
		mSelectDirPopWin.setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void setClickListener(){
		mLvDir.setOnItemClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnCreateFolder.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlna_paste_dir_select_ok_btn:
			saveSelectFolder();
			break;
		case R.id.dlna_paste_dir_select_cancel_btn:
			Close_Menu_PopWin();
			break;
		case R.id.dlna_paste_dir_select_back_btn:
			if(isStartPage)
				Close_Menu_PopWin();
			else
				backToProviousDir();
			break;
		case R.id.dlna_paste_dir_select_add_folder_btn:
			showCreateFolderDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String itemName = mAdapter.getItem(position).getStrName();
		// The two source entries are recognized by comparing the row name with the same localized
		// labels used in initData.
		if(mAdapter.getItem(position).getStrName().equals(Strings.getString(R.string.Explorer_Label_WiFi_Disk,mContext))){
			// Reuses the current loader if it is already of this kind, otherwise replaces it;
			// message 5 shows the spinner until the root result hides it.
			if(mLogic==null || !(mLogic instanceof DlnaPasteDirSelectDeviceHandle)){
				mLogic = new DlnaPasteDirSelectDeviceHandle(mHandler);
			}
			mLogic.sendGetRootArray();
			mHandler.sendEmptyMessage(5);
		}else if(mAdapter.getItem(position).getStrName().equals(Strings.getString(R.string.Explorer_Label_mydevice,mContext))){
			if(mLogic==null || !(mLogic instanceof DlnaPasteDirSelectLocalHandle)){
				mLogic = new DlnaPasteDirSelectLocalHandle(mHandler);
			}
			mLogic.sendGetRootArray();
			mHandler.sendEmptyMessage(5);
		}else{//从列表直接点进的肯定是文件夹
			// Any other row is a folder, and mCurrentPath is set before the request so that Back
			// and folder creation work from it; message 8 enables OK and new-folder.
			String path = mAdapter.getItem(position).getStrPath();
			mCurrentPath=path;
			mHandler.sendEmptyMessage(5);
			mLogic.sendGetChildFileList(path);
			mHandler.sendEmptyMessage(8);
		}
	}
	
	/**
	 * Handles a root result: it disables OK and new-folder so the root level itself cannot be
	 * chosen, then fills rootPaths and the list from the active loader. If the result is empty,
	 * the previous list stays and only the spinner is hidden.
	 */
	private void handlerFinishGetRootPath() {
		mHandler.sendEmptyMessage(7);
		if(mLogic instanceof DlnaPasteDirSelectDeviceHandle){
			List<AclPathInfo> mSystemManAclPathInfo = ((DlnaPasteDirSelectDeviceHandle)mLogic)
					.getAdlist().getListWriteAclInfo();
			if(!(mSystemManAclPathInfo.size()==0)){
				rootPaths.clear();
				for(int i=0 ;i<((DlnaPasteDirSelectDeviceHandle)mLogic).
						getAdlist().getListWriteAclInfo().size();i++){
					rootPaths.add( ((DlnaPasteDirSelectDeviceHandle)mLogic).
							getAdlist().getListWriteAclInfo().get(i).getPath());
				}
				// Example: if the first root is /r/a, rootParentPath is /r, which becomes
				// mCurrentPath and marks the level above the roots. For a path without a slash,
				// lastIndexOf gives -1 and substring throws.
				String rootParentPath = rootPaths.get(0).substring(0,rootPaths.get(0).lastIndexOf("/"));
				//将Root目录的上一级paht设置为当前的mCurrentPath
				mCurrentPath =rootParentPath;
				mDirBeans.clear();
				for(int i = 0; i < mSystemManAclPathInfo.size(); i++){
					DlnaPasteDirSelectBean info = new DlnaPasteDirSelectBean();
					info.setStrName(mSystemManAclPathInfo.get(i).getName());
					info.setStrPath(mSystemManAclPathInfo.get(i).getPath());
					mDirBeans.add(info);
				}
				// A new adapter is bound rather than notifying the old one, because the old
				// adapter may hold a different list, such as mStartBeans.
				mAdapter =new PasteDirSelectAdpater(mContext,mDirBeans,mHandler);
				mLvDir.setAdapter(mAdapter);
			}
		}else if(mLogic instanceof DlnaPasteDirSelectLocalHandle){
			List<FileNode> mLocalFilList = ((DlnaPasteDirSelectLocalHandle)mLogic).getFileNodeArray();
			if(mLocalFilList != null && mLocalFilList.size() != 0){
				rootPaths.clear();
				for(int i=0 ;i<mLocalFilList.size();i++){
					rootPaths.add( mLocalFilList.get(i).getFilePath());
				}
				// The local list is non-empty here, so rootPaths.get(0) exists.
				String rootParentPath = rootPaths.get(0).substring(0,rootPaths.get(0).lastIndexOf("/"));
				//将Root目录的上一级paht设置为当前的mCurrentPath
				mCurrentPath =rootParentPath;
				mDirBeans.clear();
				for(int i=0;i<mLocalFilList.size() ;i++){
					DlnaPasteDirSelectBean info = new DlnaPasteDirSelectBean();
					// Local names are decoded with getInfoUTF8toStr, while device root names are
					// shown as received.
					info.setStrName(UtilTools.getInfoUTF8toStr(mLocalFilList.get(i).getFileName()));
					info.setStrPath(mLocalFilList.get(i).getFilePath());
					mDirBeans.add(info);
				}
				mAdapter =new PasteDirSelectAdpater(mContext,mDirBeans,mHandler);
				mLvDir.setAdapter(mAdapter);
			}
		}
		// The message is queued, so the spinner hides after this handler returns.
		mHandler.sendEmptyMessage(6);
	}
	
	private void handlerFinishGetChildFolder(){
		mHandler.sendEmptyMessage(8);
		if(mLogic  instanceof DlnaPasteDirSelectDeviceHandle){
			List<ReceiveWebdavProfindFileInfo> mFolderInfoList = ((DlnaPasteDirSelectDeviceHandle)mLogic)
					.getRwpf().getListFolderInfo();
			// Device folder paths may arrive as full URLs. This prefix, built from the registered
			// device IP and port 80, is stripped so the stored paths look like the rootPaths
			// entries; for example, prefix P followed by /r/a/x becomes /r/a/x.
			String httpStr = "http://" + (RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getDeviceInfoBean()).getDeviceIP()+":80";
			if(mFolderInfoList.size()!=0){
				mDirBeans.clear();
				for(int i=0;i<mFolderInfoList.size() ;i++){
					DlnaPasteDirSelectBean info =new DlnaPasteDirSelectBean();
					info.setStrName(UtilTools.getInfoUTF8toStr(mFolderInfoList.get(i).getFileName()));
					if(mFolderInfoList.get(i).getFilePath().startsWith(httpStr)){
						String newPath = mFolderInfoList.get(i).getFilePath().replace(httpStr, "");
						info.setStrPath(newPath);
					}else{
						info.setStrPath(mFolderInfoList.get(i).getFilePath());
					}
					mDirBeans.add(info);
				}
			}else{
				// An empty folder clears the list, unlike the root handler, so the folder stays on
				// screen and can still be chosen or used for a new folder.
				mDirBeans.clear();
			}
			mAdapter =new PasteDirSelectAdpater(mContext,mDirBeans,mHandler);
			mLvDir.setAdapter(mAdapter);
		}else if(mLogic instanceof DlnaPasteDirSelectLocalHandle){
			List<FileNode> mFolderInfoList = ((DlnaPasteDirSelectLocalHandle)mLogic)
					.getFileNodeArray();
			// A null local result leaves the previous list and adapter in place.
			if(mFolderInfoList !=null){
				if(mFolderInfoList.size()>0){
					mDirBeans.clear();
					for(int i=0;i<mFolderInfoList.size() ;i++){
						DlnaPasteDirSelectBean info =new DlnaPasteDirSelectBean();
						info.setStrName(UtilTools.getInfoUTF8toStr(mFolderInfoList.get(i).getFileName()));
						info.setStrPath(mFolderInfoList.get(i).getFilePath());
						mDirBeans.add(info);
					}
				}else{
					mDirBeans.clear();
				}
				mAdapter =new PasteDirSelectAdpater(mContext,mDirBeans,mHandler);
				mLvDir.setAdapter(mAdapter);
			}
		}
		
		mHandler.sendEmptyMessage(6);
	}
	
	/**
	 * Only clickability changes; the listeners stay attached.
	 */
	private void handlerHideButtonRootPath(){
		if(mBtnOk.isClickable()){
			mBtnOk.setClickable(false);
		}
		if(mBtnCreateFolder.isClickable()){
			mBtnCreateFolder.setClickable(false);
		}
	}
	
	private void handlerShowButtonNotRootPath(){
		if(!mBtnOk.isClickable()){
			mBtnOk.setClickable(true);
		}
		if(!mBtnCreateFolder.isClickable()){
			mBtnCreateFolder.setClickable(true);
		}
	}
	
	/**
	 * Runs when the dialog posts message 9, which was set with setMsgwhat; mDialog is the dialog
	 * built in showCreateFolderDialog.
	 */
	private void handlerFinishEnterFolderName(){
		strEnterFolderName =mDialog.getFnameStr();
		createFolder();
	}
	
	/**
	 * Reloads mCurrentPath with the same request used to open a folder, so the new folder appears.
	 */
	private void handlerCreateFolderSuccess(){
		mHandler.sendEmptyMessage(5);
		mLogic.sendGetChildFileList(mCurrentPath);
	}
	
	private void handlerCreateFolderFail(){
	}
	/**
	 * Goes up one level. Example with roots /r/a and /r/b, so rootParentPath is /r: from /r/a/x
	 * the parent /r/a is not /r, so /r/a is listed and becomes mCurrentPath. From /r/a, a root,
	 * the roots are fetched again, and from /r the first page is shown. If no roots were ever
	 * loaded, the first page is shown.
	 */
	private void backToProviousDir(){
		if(mLogic instanceof DlnaPasteDirSelectDeviceHandle){
			if(((DlnaPasteDirSelectDeviceHandle)mLogic).getAdlist() == null ||rootPaths==null ||
					!(rootPaths.size() > 0) ){
				showStartPage();
			}else{
				String rootParentPath = rootPaths.get(0).substring(0,rootPaths.get(0).lastIndexOf("/"));
				boolean isCurrentPathRoot = false;
				for(int i=0 ;i<rootPaths.size();i++){
					if(mCurrentPath.equals(rootPaths.get(i))){
						isCurrentPathRoot = true;
						break;
					}	
				}
				if(isCurrentPathRoot){
					mHandler.sendEmptyMessage(5);
					mLogic.sendGetRootArray();
				}else{
					if(mCurrentPath.equals(rootParentPath)){
						showStartPage();
					}else{
						String newPath = mCurrentPath.substring(0,mCurrentPath.lastIndexOf("/"));
						if(newPath.equals(rootParentPath)){
							showStartPage();
						}else{
							mHandler.sendEmptyMessage(5);
							mLogic.sendGetChildFileList(newPath);
							mCurrentPath=newPath;
						}
					}
				}
			}				
		}else if(mLogic instanceof DlnaPasteDirSelectLocalHandle){
			// The phone branch follows the same rules as the device branch, using the local node
			// list as its loaded check.
			if(((DlnaPasteDirSelectLocalHandle)mLogic).getFileNodeArray() ==null ||rootPaths==null ||
					!(rootPaths.size() > 0) ){
				showStartPage();
			}else{
				String rootParentPath = rootPaths.get(0).substring(0,rootPaths.get(0).lastIndexOf("/"));
				boolean isCurrentPathRoot = false;
				for(int i=0 ;i<rootPaths.size();i++){
					if(mCurrentPath.equals(rootPaths.get(i))){
						isCurrentPathRoot = true;
						break;
					}	
				}
				if(isCurrentPathRoot){
					mHandler.sendEmptyMessage(5);
					mLogic.sendGetRootArray();
				}else{
					if(mCurrentPath.equals(rootParentPath)){
						showStartPage();
					}else{
						String newPath = mCurrentPath.substring(0,mCurrentPath.lastIndexOf("/"));
						if(newPath.equals(rootParentPath)){
							showStartPage();
						}else{
							mHandler.sendEmptyMessage(5);
							mLogic.sendGetChildFileList(newPath);
							mCurrentPath=newPath;
						}
					}
				}
			}				
		}
	}
	
	/**
	 * mLogic is kept, so picking the same source again reuses that loader; message 7 disables OK
	 * and new-folder again.
	 */
	private void showStartPage(){
		mAdapter= new PasteDirSelectAdpater(mContext,mStartBeans,mHandler);
		mLvDir.setAdapter(mAdapter);
		isStartPage = true;
		mAdapter.notifyDataSetChanged();
		mHandler.sendEmptyMessage(7);
	}


	//保存本次拷贝进去的文件夹路径
	private void saveSelectFolder() {
		// The transfer is set up with mCurrentPath as the destination before the popup closes.
		addTransferFileInfoFromBatchObject();
		Close_Menu_PopWin();
	}
	
	/**
	 * Configures the shared batch object and starts the copy, doing nothing when the clipboard is
	 * empty. The destination source is 1 for the phone loader and 2 otherwise, which includes a
	 * null mLogic.
	 */
	protected void addTransferFileInfoFromBatchObject() {
		BatchTransferTaskObject mBatch =TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
		String oldPath = mBatch.getOriginPath();
		if(mBatch.getClipBoardArray().size() == 0)
			return;
		
		int destiSource = mLogic instanceof DlnaPasteDirSelectLocalHandle ? 1 : 2;
		
		mBatch.setCopyFile(false);
		mBatch.setDestiPath(mCurrentPath);
		mBatch.setDestiSource(destiSource);
		
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromBatch();
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
		
		MainFrameHandleInstance.getInstance().showTransferManageActivity();
	}
	
	/**
	 * Builds one decoded path for each selected file, in selection order.
	 */
	private List<String>  getPathsFromFileNode(){
		List<String> clipboardList =new ArrayList<String>();
		for(int i = 0; i < mSelectedFiles.size(); i++){
			clipboardList.add(renameSdcardDir(mSelectedFiles.get(i).getFilePath()));
		}
		return clipboardList;
	}
	
	/**
	 * Returns the path decoded with getInfoUTF8toStr.
	 */
	private String renameSdcardDir(String dir) {
		String external = UtilTools.getExternalStoragePath();
		return UtilTools.getInfoUTF8toStr(dir);
	}

	/**
	 * Once Close_Menu_PopWin has set the window to null, calling this again throws, so each
	 * instance is opened for a single session.
	 */
	public void Open_Menu_PopWin() {
		mSelectDirPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mSelectDirPopWin.setAnimationStyle(R.style.PopupAnimation);
		mSelectDirPopWin.update();
		mSelectDirPopWin.setOutsideTouchable(true);
	}

	// 关闭弹出窗口
	public void Close_Menu_PopWin() {
		if ( mSelectDirPopWin != null) {
			if (mSelectDirPopWin.isShowing()) {
				mSelectDirPopWin.dismiss();
				while(mSelectDirPopWin.isShowing()){
					// wait until the window is dismissed
				}
				((LinearLayout)popviewlayout.findViewById(R.id.select_save_path_layout)).setBackgroundDrawable(null);
				// With the window set to null, later close calls do nothing.
				mSelectDirPopWin = null;
			}
		}
	}
	
	private void showCreateFolderDialog(){
		// isLocal tells the dialog whether the new folder is created on the phone.
		boolean isLocal = mLogic instanceof DlnaPasteDirSelectLocalHandle;
		mDialog=new RenameFileDialog(mContext,R.style.wdDialog,mHandler,Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder,mContext)
				,Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead,mContext));
		
		// The entered name comes back to mHandler as message 9.
		mDialog.setMsgwhat(9);
		mDialog.setItemposition(1);
		mDialog.setIsLocal(isLocal);
		mDialog.show();
	}
	
	private void createFolder(){
		//url 要带上名称
		String foldername;
		// Example: /r/a and the name n join to /r/a/n. The phone path is then encoded with
		// getUTF8CodeInfoFromURL, while the device path is sent as joined.
		if(mLogic  instanceof DlnaPasteDirSelectLocalHandle){
			String currentpath =mCurrentPath+"/"+strEnterFolderName;
			foldername =UtilTools.getUTF8CodeInfoFromURL(currentpath);
		}else{
			foldername =mCurrentPath+"/"+strEnterFolderName;
		}
		mLogic.sendCreateFolderRequest(foldername);
	}
	
	/**
	 * The list is hidden while the spinner is shown, so no row can be tapped during a load.
	 */
	private void showProgressbar(){
		mPbWait.setVisibility(View.VISIBLE);
		mLvDir.setVisibility(View.GONE);
	}
	
	private void closeProgresbar(){
		mPbWait.setVisibility(View.GONE);
		mLvDir.setVisibility(View.VISIBLE);
	}

}
