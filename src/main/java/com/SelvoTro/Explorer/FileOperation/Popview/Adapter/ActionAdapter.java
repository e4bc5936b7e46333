/*
 * Backs a grid of file-operation buttons with seven entries: Select All, Create Folder, Copy, Cut,
 * Paste, Rename and Delete. The constructor builds each entry once as a map holding an icon id and
 * a string id. getView inflates or recycles a cell, fills it from that map, then hands it to
 * setItemFocuse. That method repaints the cell as active (focused icon, black text) or grayed
 * (disabled icon, gray text) from the action status, the transfer clipboard held by
 * TransferFileHandleInStance, the current explorer path and the root, empty, search and origin
 * flags given to the constructor. A position is at once the list index, the index into both icon
 * arrays and the value of the matching ACTIONADATER_ constant.
 */
package com.SelvoTro.Explorer.FileOperation.Popview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActionAdapter extends BaseAdapter {
	/**
	 * Selection state chosen by the caller; setItemFocuse has branches for 10 to 14, and initData
	 * reads it only to pick the first label (10 gives Select All, any other value Unselect All).
	 */
	private int mActionStatus = 10;
	private Context context;
	private static final int ACTIONADATER_SELECTALL = 0;
	private static final int ACTIONADATER_CRETEFOLDER = 1;
	private static final int ACTIONADATER_COPY = 2;
	private static final int ACTIONADATER_CUT = 3;
	private static final int ACTIONADATER_PASTE = 4;
	private static final int ACTIONADATER_RENAME = 5;
	private static final int ACTIONADATER_DELETE = 6;
	private static final int ACTIONADATER_TRANSFER = 7;
	/**
	 * When true, every cell is grayed and setItemFocuse returns before any other rule runs.
	 */
	private boolean mIsRootList = false; 
	/**
	 * When true, Select All is grayed whatever the status.
	 */
	private boolean mIsEmpty;
	/**
	 * When true, Create Folder and Paste are grayed.
	 */
	private boolean mIsSearch;
	/**
	 * The value 2 grays Create Folder; other values add no rule.
	 */
	private int mComeFrom;	
	private LayoutInflater mLayoutInflater;
	private static final String ACTION_IMAGE = "actionImage";
	private static final String ACTION_NAME = "actionName";	
	/**
	 * Active icons, indexed by the ACTIONADATER_ constants; the order must match
	 * itemUnFocuseImageIcon so one position picks the same action in both arrays.
	 */
	private int[] itemFocuseImageIcon = { R.drawable.explore_action_share_select_all_bt, R.drawable.explore_action_share_create_bt,
		R.drawable.explore_action_share_copy_bt, R.drawable.explore_action_share_cut_bt,
		R.drawable.explore_action_share_paste_bt,R.drawable.explore_action_share_rename_bt,
		R.drawable.explore_action_share_del_bt, R.drawable.explore_action_share_transfer_bt };
	/**
	 * Grayed counterparts of itemFocuseImageIcon, in the same order.
	 */
	private int[] itemUnFocuseImageIcon = { R.drawable.phone_explore_action_share_select_all_dis_bt, R.drawable.phone_explore_action_share_create_dis_bt,
		R.drawable.phone_explore_action_share_copy_dis_bt, R.drawable.phone_explore_action_share_cut_dis_bt,
		R.drawable.phone_explore_action_share_paste_dis_bt,R.drawable.phone_explore_action_share_rename_dis_bt,
		R.drawable.phone_explore_action_share_del_dis_bt, R.drawable.phone_explore_action_share_transfer_dis_bt };
	
	/**
	 * Filled by initData; each map has an ACTION_IMAGE and an ACTION_NAME entry, and the list
	 * index is the action position used everywhere else.
	 */
	private ArrayList<Map<String, Integer>> actionNamelist;

	
	/**
	 * Every flag is stored before initData runs, because initData reads mActionStatus to choose
	 * the first label.
	 */
	public ActionAdapter(Context context,int actionStatus,boolean isRootList, boolean isEmpty, boolean isSearch,int comeFrom) {
		this.context = context;
		this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mActionStatus = actionStatus;
		this.mIsRootList = isRootList;
		this.mIsEmpty = isEmpty;
		this.mIsSearch = isSearch;
		this.mComeFrom = comeFrom;
		initData();
	}

	@Override
	public int getCount() {
		// Seven, the entries added by initData.
		return actionNamelist.size();
	}

	@Override
	public Object getItem(int position) {
		return actionNamelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder =null;
		View view = convertView;
		// Inflates only when no recycled view is offered; the GridHolder set as the tag spares
		// repeated findViewById lookups on reuse.
		if(view == null) {
			holder = new GridHolder();
			view = mLayoutInflater.inflate(R.layout.explore_center_action, null);
			holder.center_action_img = (ImageView) view.findViewById(R.id.center_action_img);
			holder.center_action_tvname = (TextView) view.findViewById(R.id.center_action_tvname);
			holder.center_action_ll = (LinearLayout) view.findViewById(R.id.center_action_ll);
			view.setTag(holder);
		}else{
			holder = (GridHolder) convertView.getTag();
		}		
		// These are the defaults from the map, the focused icon and the stored label;
		// setItemFocuse may replace both, so it has to run after them.
		holder.center_action_img.setBackgroundResource(actionNamelist.get(position).get(ACTION_IMAGE));
		holder.center_action_tvname.setText(Strings.getString(actionNamelist.get(position).get(ACTION_NAME),context));
		setItemFocuse(holder,position);
		return view;
	}
	
	/**
	 * Builds one map per action in position order. The order of the add calls fixes the positions,
	 * so inserting an entry shifts every ACTIONADATER_ index, and both icon arrays must follow.
	 */
	private void initData(){
		actionNamelist = new ArrayList<Map<String,Integer>>();
		
		Map<String, Integer> selectAll = new HashMap<String, Integer>();
		selectAll.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_SELECTALL]);
		selectAll.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Select_All);
		// Replaces the name put just above: status 10 keeps Select All, anything else puts
		// Unselect All.
		if( mActionStatus == 10 )
		{
			selectAll.put( ACTION_NAME, R.string.Explorer_Button_File_Operate_Select_All );
		}else
		{
			selectAll.put( ACTION_NAME, R.string.Explorer_Button_File_Operate_Unselect_All);
		}	
		actionNamelist.add(selectAll);
		
		Map<String, Integer> createFolder = new HashMap<String, Integer>();
		createFolder.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_CRETEFOLDER]);
		createFolder.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Create_Folder);
		actionNamelist.add(createFolder);
		
		Map<String, Integer> copy = new HashMap<String, Integer>();
		copy.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_COPY]);
		copy.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Copy);
		actionNamelist.add(copy);
		
		Map<String, Integer> cut = new HashMap<String, Integer>();
		cut.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_CUT]);
		cut.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Cut);
		actionNamelist.add(cut);
		
		Map<String, Integer> paste = new HashMap<String, Integer>();
		paste.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_PASTE]);
		paste.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Paste);
		actionNamelist.add(paste);	
		
		Map<String, Integer> rename = new HashMap<String, Integer>();
		rename.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_RENAME]);
		rename.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Rename);
		actionNamelist.add(rename);
		
		Map<String, Integer> delete = new HashMap<String, Integer>();
		delete.put(ACTION_IMAGE, itemFocuseImageIcon[ACTIONADATER_DELETE]);
		delete.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Delete);
		actionNamelist.add(delete);
	}
	
	/**
	 * Views of one cell, kept as the cell view's tag.
	 */
	private class GridHolder{
		LinearLayout center_action_ll;
		ImageView center_action_img;
		TextView center_action_tvname;
	}

	/**
	 * Only stores the value; the labels built by initData are not rebuilt, so the change shows
	 * through setItemFocuse the next time getView runs for each cell.
	 */
	public void setActionStatus(int status)
	{
		mActionStatus = status;
	}
	/**
	 * Applies the status branch first, then a series of checks that can only gray a cell and never
	 * re-enable it, so they override whatever the branch set. Most grayed cells are made focusable
	 * and active cells non-focusable.
	 */
	private void setItemFocuse(GridHolder holder, final int position) {
		// Root list: every action is grayed, whatever the status.
		if ( mIsRootList )
		{
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			return;
		}
		// Status 10: only Select All, Create Folder and Paste can be active, and Select All has
		// its text reset to Select All.
		if( mActionStatus == 10 )
		{
			// The clipboard's origin path, the current folder and the number of clipboard entries;
			// only the Paste case uses them.
			String copyPath = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath();
			String explorerPath = AppPathInfo.getCurrentExplorerPath();
			int num = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getClipBoardArray().size();
			if( position == ACTIONADATER_COPY || position == ACTIONADATER_CUT || position == ACTIONADATER_RENAME || position == ACTIONADATER_DELETE || position == ACTIONADATER_TRANSFER )
			{
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else if( position == ACTIONADATER_SELECTALL )
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,context));
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));				
			}else if ( position == ACTIONADATER_PASTE )
			{
				// Paste gets gray text when the clipboard came from the folder now open and holds
				// entries. For example, origin "/sd/a", current "/sd/a" and size 3 give gray text.
				// Only the text colour changes, so the icon stays the focused one from getView and
				// focusability stays as a recycled row left it.
				if( copyPath != null && explorerPath != null && !copyPath.equals("") && !explorerPath.equals("") && copyPath.equals(explorerPath) && num != 0)
				{
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				}else
				{
					holder.center_action_ll.setFocusable(false);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				}
			}
			else
			{
				
				// Only Create Folder reaches this branch.
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}else if( mActionStatus == 11 )
		{
			// Status 11: every action except Paste is active and Select All reads Unselect All;
			// the Paste check here ignores the clipboard size.
			String copyPath = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath();
			String explorerPath = AppPathInfo.getCurrentExplorerPath();	
			if( position == ACTIONADATER_SELECTALL )
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, context));
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));				
			}else if( position == ACTIONADATER_PASTE )
			{
				if( copyPath != null && explorerPath != null && !copyPath.equals("") && !explorerPath.equals("") && copyPath.equals(explorerPath))
				{
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				}else
				{
					holder.center_action_ll.setFocusable(false);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				}
			}
			else
			{
				// Sets focus and text colour only; the icon stays the focused one set in getView.
				holder.center_action_ll.setFocusable(false);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));				
			}			
		}else if( mActionStatus == 12 )
		{
			// Status 12: the same as status 11 except that Rename is grayed.
			String copyPath = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath();
			String explorerPath = AppPathInfo.getCurrentExplorerPath();
			if( position == ACTIONADATER_RENAME )
			{
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);				
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));				
			}else if( position == ACTIONADATER_SELECTALL )
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, context));
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));	
			}else if( position == ACTIONADATER_PASTE )
			{
				if( copyPath != null && explorerPath != null && !copyPath.equals("") && !explorerPath.equals("") && copyPath.equals(explorerPath))
				{
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				}else
				{
					holder.center_action_ll.setFocusable(false);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				}
			}
			else
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}else if( mActionStatus == 14 )
		{
			// Status 14: Copy, Cut, Paste and Rename are grayed; Select All, Create Folder and
			// Delete are active, with Select All keeping the label initData chose.
			if ( position == ACTIONADATER_COPY || position == ACTIONADATER_CUT || position == ACTIONADATER_PASTE || position == ACTIONADATER_RENAME
					|| position == ACTIONADATER_TRANSFER )
			{
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}else if( mActionStatus == 13 )
		{
			// Status 13: Copy, Cut and Paste are grayed; Rename stays active, unlike status 14.
			if ( position == ACTIONADATER_COPY || position == ACTIONADATER_CUT || position == ACTIONADATER_PASTE || position == ACTIONADATER_TRANSFER )
			{
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else
			{
				holder.center_action_ll.setFocusable(false);
				holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}		
		
		/*
		 * 没有待粘贴的拷贝时，粘贴项灰处理
		 */
		if ( TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().isCopyFile() == false
				&& position == ACTIONADATER_PASTE )
		{
			// Runs after the status branch, so it overrides any active Paste that branch set.
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}
		/****************************************列表为空时，全选灰处理*****************************************/
		if ( mIsEmpty )
		{
			// Overrides every status, including one where Select All reads Unselect All.
			if( position == ACTIONADATER_SELECTALL )
			{
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}
		
		
		/* Dropbox 目录下，全选灰处理 */
		if ( CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath() != null
				&& CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath().equals("") == false 
				&& AppPathInfo.getCurrentExplorerPath() != null
				&& AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())
				&& holder.center_action_tvname.getText().equals(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, context)) 
				&& position == ACTIONADATER_SELECTALL )
		{
			// The test compares the cell's current text, so Select All is grayed only while it
			// reads Select All. The path check is a prefix match, so any folder under the Dropbox
			// root counts.
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}
		
		
		/****************************************搜索状态下，新建文件夹和粘贴灰处理*****************************************/
		if( mIsSearch && ( position == ACTIONADATER_CRETEFOLDER || position == ACTIONADATER_PASTE ) )
		{
			// Together with the clipboard check, Paste can be grayed by any one of several rules.
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}
		
		// Only Create Folder is affected; mComeFrom is read nowhere else.
		if( mComeFrom == 2 && position == ACTIONADATER_CRETEFOLDER )
		{
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}
	}
	
}
