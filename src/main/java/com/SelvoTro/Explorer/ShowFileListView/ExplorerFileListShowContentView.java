/*
 * Drives the explorer's file-list content area. Command messages are sent to refresh handlers, and
 * anything unrecognised falls back to the base class. The list and grid adapters are bound to the
 * data source's shared FileNode array, and type 3 also gets a day-grouped time grid. When a file's
 * selection is toggled, the tab bar handler is sent messages enabling the toolbar and enabling or
 * disabling sharing, and then only the affected views are refreshed. Paged queries ask the data
 * source for the next page after the base class runs.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import android.os.Message;
import android.widget.RelativeLayout;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowGridAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowListAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreSetFileListGridView;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.sortFile.PicGroupHeadShowAdapter;
import com.SelvoTro.sortFile.SortFile;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 功能：本地浏览 内容界面处理
 */
public class ExplorerFileListShowContentView extends FileListShowContentView {

	public ExplorerFileListShowContentView(RelativeLayout layout, FileListDataSourceOptHandle currentDataSoureOpt) {
		super(layout, currentDataSoureOpt);
	}
	
	public ExplorerFileListShowContentView(RelativeLayout layout, FileListDataSourceOptHandle src, int dlnaType, DlnaRoot dlnaroot){
		super(layout, src, dlnaType, dlnaroot);
	}

	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		// Tracks whether a case matched, so unmatched messages are passed to the base handler
		// exactly once.
		boolean isHandler = true;
		switch(msg.what) {
		case HANDLER_MESSAGE_UPDATE_ALL_DATA:
			updateAllDataInfo();
			break;
		case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
			FileNode fileNode = (FileNode) msg.obj;
			handlerMessageForFileListSelectFile(msg.arg1, fileNode);
			break;
		case HANDLER_MESSAGE_ACTION_SELECT_ALL:
			handlerMessageForActionSelectAll();
			break;
		case HANDLER_MESSAGE_ACTION_CREATE_FOLDER:
			handlerMessageForActionCreateFolder();
			break;
		case HANDLER_MESSAGE_ACTION_RENAME_FILE:
			handlerMessageForActionRenameFile(msg.arg1);
			break;
		case HANDLER_MESSAGE_ACTION_DELETE_FILE:
			handlerMessageForActionDeleteFile();
			break;
		default:
			isHandler = false;
			break;
		}
		
		if (!isHandler) {
			super.handlerMessageCommandHandler(msg);
		}
	}
	
	@Override
	protected void initFileListAdapterValue() {
		// The list and grid adapters wrap the same FileNode array from the data source, so a
		// selection flag set on a node shows in both views.
		mFileListAdapter = new ExploreFileListShowListAdapter(mParentView.getContext(), fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		// 设置显示Grid Adapter 
		mFileGridAdapter = new ExploreFileListShowGridAdapter(mParentView.getContext(), fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
		
		// Only for type 3 are the sorted files grouped by manage.selectDay into an
		// insertion-ordered map, which feeds the time-grouped picture grid.
		if (mDlnaType == 3) {
			FileNodeArrayManage manage = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage();
			List<SortFile> sortFileList = manage.getSortFileArray();
			LinkedHashMap<String, LinkedList<SortFile>> linkedHashMap = manage.selectDay(sortFileList);
			picGroupHeadShowAdapter = new PicGroupHeadShowAdapter(mParentView.getContext(), sortFileList, mTimeGridview,mHandler, mCmdHandler,linkedHashMap);
			mTimeGridview.setAdapter(picGroupHeadShowAdapter);
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				mTimeGridview.setNumColumns(4);
			} else {
				mTimeGridview.setNumColumns(8);
			}
		}

	}
	
	@Override
	protected void setGridViewProperty(){
		// 设置显示Grid的属性 列数，横向间隔
		mSetFileListGridView = new ExploreSetFileListGridView();
		// 列数：手机 4 , pad 8
		if(AppSrceenInfo.getInstance().isPhoneVersion()) {
			mFileListGridShowView.setNumColumns(4);
		} else {
			mFileListGridShowView.setNumColumns(8);
		}
		// 隐藏文件名时设置横向间隔
		boolean isNameHide = DlnaFileManageActivity.getIsNameHide();
		if (isNameHide) {
			// Extra horizontal spacing is applied only when file names are hidden; otherwise the
			// grid keeps its default spacing.
			mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		}
	}
	
	/**
	 * 当前浏览界面 文件列表 中 选择 文件槽 事件 经过长按 或者按钮 点击 选择 部分文件
	 * @param selectIndex 当前文件在当前文件列表的条目序号
	 * @param selectFileNode 当前文件的文件结点信息
	 */
	protected void handlerMessageForFileListSelectFile(int selectIndex, FileNode selectFileNode) {
		// Selected and clicked flags are always toggled together, so a second press on the same
		// file undoes the first.
		if (selectFileNode.isFileIsSelected()) {
			selectFileNode.setFileIsSelected(false);
			selectFileNode.setClicked(false);
		}
		else {
			selectFileNode.setFileIsSelected(true);
			selectFileNode.setClicked(true);
		}
		// 更新当前文件列表视图
		mFileListAdapter.notifyDataSetChanged();
		// 获取当前选中文件个数
		boolean nowIsMixMarked = true;
		boolean hasTypeOneMarked = false;
		int selectNumber = fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode().size();
		
		// 利用Handler发送选择文件个数
		Message message = Message.obtain();
		FileNodeArrayManage sourceDataFileNodeArrayManage = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage();
		List<FileNode> allSelectedFileNode = sourceDataFileNodeArrayManage.getAllSelectedFileNode();
		// A single selection blocks sharing only if it is a folder. With several selected files,
		// nowIsMixMarked stays true only if every one is a picture or an unsupported picture, and
		// the first folder found ends the scan.
		if (allSelectedFileNode.size()==1) {
			FileNode fileNode = allSelectedFileNode.get(0);
			if (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
				hasTypeOneMarked = true;
			}else if (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE) {
				Long.parseLong(fileNode.getFileSize());
			}
		}else {
			//多选
			for (FileNode fileNode : allSelectedFileNode) {
				if (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
					hasTypeOneMarked = true;
					break;
				}
				if ((fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC) || (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT)) {
					continue;
				}
				nowIsMixMarked = false;
			}
		}
		
		// Share-state examples: three pictures are shareable; two pictures plus one video are not
		// shareable; one video alone is shareable; any selection containing a folder is not
		// shareable.
		if (selectNumber >= 1) {
			// 发送选择 单个文件 事件 激活 导航栏中的选择事件按钮
			message.what = TabBarView.TABBAR_IS_ABLE;
			TabBarView.mHandler.sendMessage(message);
			// 发送选择 单个文件或多个文件 事件 导航栏中的操作事件弹出式菜单事件按钮 更新
			Message opMessage = Message.obtain();
			if (hasTypeOneMarked) {
				opMessage.what = TabBarView.TABBAR_IS_SHAREUNABLE;
				TabBarView.mHandler.sendMessage(opMessage);
			} 
			else if((selectNumber != 1) && !nowIsMixMarked) {
				opMessage.what = TabBarView.TABBAR_IS_SHAREUNABLE;
				TabBarView.mHandler.sendMessage(opMessage);
			} 
			else {
				opMessage.what = TabBarView.TABBAR_IS_SHAREABLE;
				TabBarView.mHandler.sendMessage(opMessage);
			}
			
		}else {
			// 发送没有选择 单个文件 事件 取消激活 导航栏中的选择事件按钮
			message.what = TabBarView.TABBAR_IS_UNABLE;
			TabBarView.mHandler.sendMessage(message);
			
			// 发送没有选择 多个文件事件 导航栏中的操作事件弹出式菜单事件按钮 更新
			Message opMessage = Message.obtain();
			opMessage.what = TabBarView.TABBAR_IS_SHAREUNABLE;
			TabBarView.mHandler.sendMessage(opMessage);
		}
		
		
		// 获取当前界面显示类型
		if ((WDApplication.getInstance().getShowStyle() == ShowSortStyle.SSS_SHOW_TIME_GRID)
				&& picGroupHeadShowAdapter != null) {
			picGroupHeadShowAdapter.notifyDataSetChanged();
		} 
		else {
			updateSpecItemAllInfo(selectIndex);
		}
	}
	
	/**
	 * 全选 
	 */
	protected void handlerMessageForActionSelectAll() {
		// Selecting all, creating a folder, renaming and deleting all refresh the full data set
		// rather than single items.
		updateAllDataInfo();
	}
	
	/**
	 * 新建文件夹事件
	 */
	protected void handlerMessageForActionCreateFolder() {
		updateAllDataInfo();
	}
	
	/**
	 * 重命名文件事件
	 */
	protected void handlerMessageForActionRenameFile(int nDataSourceType) {
		updateAllDataInfo();
	}
	
	/**
	 * 删除文件事件
	 */
	protected void handlerMessageForActionDeleteFile() {
		updateAllDataInfo();
	}
	
	/**
	 * 分页查询文件列表
	 */
	@Override
	protected void queryFileListAsPage(){
		super.queryFileListAsPage();
		// The next page is requested after the base paging step, and only when both the operation
		// handle and its accept handle exist.
		if(fileListDataSourceOptHandle != null && fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForNextPage();
		}
	}
	
	/**
	 * 清除数据
	 */
	@Override
	public void clearPropertyInfo(){
		// Adds nothing to the base cleanup.
		super.clearPropertyInfo();
		
	}
}
