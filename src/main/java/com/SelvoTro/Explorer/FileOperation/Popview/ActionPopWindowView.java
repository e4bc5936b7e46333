/*
 * Shows a drop-down list of file actions under an anchor view and turns the chosen row into a
 * command, 221 followed by an action code, on the handler passed to showPopupWindow. Rows 1 and 5
 * first open a RenameFileDialog, which returns the typed name through popHandler, and row 6 opens
 * a DeleteFileDialog that sends its own command. Checked case by case, each action code equals the
 * row position plus one. setComeFrom must be called before showPopupWindow, because the adapter
 * reads mComeFrom when it is built; setSelectCount and setIsFoler must be called before a click,
 * because the dialogs read them when opened.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ActionAdapter;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ActionPopWindowView implements AdapterView.OnItemClickListener {

	private Context context;
	private PopupWindow mPopupWindow;
	/**
	 * Selection state shared with the adapter: it starts at 0, and row 0 toggles it between 10 and
	 * 12.
	 */
	private int actionStatus = 0;
	
	private String oldFilePath = "";
	private String oldFileName = "";
	
	private boolean isLocal;
	private boolean isEmpty;
	
	private Handler mCmdHandler;
	
	private int itemposition;

	/**
	 * Defaults to an empty node, and the constructor replaces it only when a node is passed in.
	 */
	private FileNode mSelectFileNode = new FileNode();
	
	private boolean isSearch;
	
	public static final int COME_FROM_DLNA = 2;
	
	private int mComeFrom;

	private int selectCount;//选择的数量

	private boolean isFoler;

	private RenameFileDialog dialog ; //重命名窗口
	
	private static final int GET_FILE_NAME = 100; //获取名字的message信息
	
	private ActionAdapter actionAdapter;
	
	public ActionPopWindowView(Context _context, String filePath, String fileName, boolean local, boolean _isEmpty, FileNode fileNode,boolean _isSearch){
		context = _context;
		oldFilePath = filePath;
		oldFileName = fileName;
		isLocal = local;
		isEmpty = _isEmpty;
		if (fileNode != null) {
			mSelectFileNode = fileNode;
		}
		isSearch = _isSearch;
	}
	
	/**
	 * Must be called before any row can be clicked, because it sets mCmdHandler and mPopupWindow,
	 * which onItemClick uses; each call builds a new adapter and a new window.
	 */
	public void showPopupWindow(View View, Handler cmdHandler, int actionstatus, boolean _isServer){
		mCmdHandler = cmdHandler;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ppwView = inflater.inflate(R.layout.center_action_pop, null);

		ListView list = (ListView)ppwView.findViewById(R.id.center_action_pop_list);
		
		actionStatus = actionstatus;
		
		actionAdapter = new ActionAdapter(context, actionStatus, _isServer, isEmpty, isSearch,mComeFrom);
		list.setAdapter(actionAdapter);
		list.setOnItemClickListener(this);
		list.setSelector(new ColorDrawable(0));
		
		// The window is a fixed 200 by 350 dp. The drop-down x offset, minus half the popup width
		// plus half the anchor width, centers it under the anchor: at density 2 the popup is 400
		// px wide, so an 80 px anchor gives -200 + 40 = -160, and the popup's middle lands at 40
		// px, the anchor's middle.
		int width = AppSrceenInfo.getInstance().dip2px(200);
		int height = AppSrceenInfo.getInstance().dip2px(350);
		mPopupWindow = new PopupWindow(ppwView, width, height);

		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the popup, or the back key, dismiss it.
		Drawable background = context.getResources().getDrawable(R.drawable.phone_explorer_action_background);
		mPopupWindow.setBackgroundDrawable(background);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

		/**以下拉式 弹出 popupwindow*/
		mPopupWindow.showAsDropDown(View, -AppSrceenInfo.getInstance().dip2px(200)/2+View.getWidth()/2, 0);
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
		// Row 0 is the only row that does not close the popup at once, so switching into
		// multi-select can keep it open with refreshed rows.
		if (postion != 0) {
			mPopupWindow.dismiss();
		}
		
		switch (postion) {
		case 0:
			// Trace: from 0 the status becomes 10, so isMulti is true, 1 is sent, the status moves
			// to 12 and the popup stays open; tapping row 0 again finds 12, sends 0, sets 10 and
			// closes the popup.
			if (actionStatus == 0)
			{
				actionStatus = 10;
			}
			
			boolean isMulti = actionStatus == 10 ? true : false;
			
			if (mComeFrom == COME_FROM_DLNA) {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 1, isMulti?1:0, App.DEFAULT_Obj);	
			}else {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 1, isMulti?1:0, App.DEFAULT_Obj);
			}
			
			if (isMulti){
				actionStatus = 12;
			}
			else{
				actionStatus = 10;
			}
			actionAdapter.setActionStatus(actionStatus);
			actionAdapter.notifyDataSetChanged();
			
			if (!isMulti){
				mPopupWindow.dismiss();
			}
			break;
		case 1://新建文件夹
			// Create and rename send no command here; the dialog later reports the typed name to
			// popHandler with GET_FILE_NAME, and itemposition records which of the two actions
			// opened it.
			itemposition = 1;
			dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler ,Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder,context),
					Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead,context));
			
			dialog.setMsgwhat(GET_FILE_NAME);
			dialog.setItemposition(itemposition);
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.show();
			
			break;
		case 2:
			if (mComeFrom == COME_FROM_DLNA) {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1, App.DEFAULT_Obj);	
			}else {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1, App.DEFAULT_Obj);
			}		
			break;
		case 3:
			if (mComeFrom == COME_FROM_DLNA) {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 4, -1, App.DEFAULT_Obj);		
			}else {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 4, -1, App.DEFAULT_Obj);
			}		
			break;
		case 4:
			if (mComeFrom == COME_FROM_DLNA) {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);		
			}else {
				App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);
			}	
			break;
		case 5:
			itemposition = 5;
			dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler ,Strings.getString(R.string.Explorer_Button_File_Operate_Rename_Folder,context),
					Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead,context));

			dialog.setMsgwhat(GET_FILE_NAME);
			
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.setIsFolder(isFoler);
			if (mSelectFileNode != null) {
				dialog.setFileNode(mSelectFileNode);
			}
			dialog.setItemposition(itemposition);
			dialog.show();
			
			break;
		case 6:
			// The prompt depends on selectCount and isFoler as set before the click, and the
			// dialog sends the delete command to mCmdHandler itself.
			DeleteFileDialog deleteFileDialog = new DeleteFileDialog(context, this.selectCount,this.isFoler);
			deleteFileDialog.setmHandler(mCmdHandler);
			deleteFileDialog.dialogShow();
			break;
		case 7://刷新action
			App.sendCommandHandlerMessage(mCmdHandler, 221, 8, -1, App.DEFAULT_Obj);
			break;
		default:
			break;
		}
		
		// The outside listener runs after the built-in handling, for every row, including those no
		// case handles.
		this.itemClick(adapterView, view, postion, l);
	}
	
	public void itemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (null != itemClickListener) {
			itemClickListener.onItemClick(adapterView, view, position, id);
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener;
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener _listener) {
		itemClickListener = _listener;
	}
	
	public void setSelectCount(int count){
		this.selectCount = count;
	}
	
	public void setIsFoler(boolean isfolder){
		this.isFoler = isfolder;
	}
	
	public void setComeFrom(int _comefrom){
		mComeFrom = _comefrom;
	}
	
	public void setOldFilePath(String path)
	{
		 oldFilePath = path;
		
	}


	
	//处理新建文件夹和重命名的回调结果
	private Handler popHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The name is read from the shared dialog field, so it belongs to the most recently
			// opened dialog; row 1 becomes action code 2 and row 5 becomes 6.
			if (msg.what == GET_FILE_NAME) {
					if(mComeFrom == COME_FROM_DLNA)
					{
						if(itemposition == 1)
						{
							App.sendCommandHandlerMessage(mCmdHandler, 221,
			    	           		2, -1,dialog.getFnameStr());		
							
						}
						else if(itemposition == 5)
						{
							App.sendCommandHandlerMessage(mCmdHandler, 221,
			    	           		6, -1,dialog.getFnameStr());		
						}
					}
					else
					{
						if(itemposition == 1)
						{
							App.sendCommandHandlerMessage(mCmdHandler, 221,
			    	           		2, -1,dialog.getFnameStr());		
							
						}
						else if(itemposition == 5)
						{
							App.sendCommandHandlerMessage(mCmdHandler, 221,
			    	           		6, -1,dialog.getFnameStr());		
						}
					}
			}
				

		}
	};

}
