/*
 * Feeds a sticky-header grid with a flat list of SortFile items, each carrying its FileNode, time
 * tag and header id; items sharing a header id fall under one header. Each cell is drawn by an
 * ExploreGridListViewItem, and a tap sends message code 32 with the item's position and FileNode
 * to mHandler. In selection mode each header shows an icon that reflects whether every node of its
 * group, found in the map by tag, is selected. Tapping the icon selects or clears the whole group,
 * sends code 100 and redraws.
 */
package com.SelvoTro.sortFile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.SelvoTro.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 按时间分组显示图片的GridView适配器
 * 
 *
 */
public class PicGroupHeadShowAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	private final Context mContext;

	/**
	 * Receives item taps (code 32) and group selection changes (code 100).
	 */
	private Handler mHandler;

	private LayoutInflater mInflater;

	private boolean isLoadImage;
	
	private GridView mGridView;
	
	private Handler mCmdHandler;

	protected View.OnClickListener onclicklistener;
	
	/**
	 * Flat item list in display order; the positions given to getView and getHeaderView index into
	 * it.
	 */
	private List<SortFile> sortFileList;

	/**
	 * Maps each time tag to all items of that group; getHeaderView expects an entry for every tag
	 * used in sortFileList.
	 */
	private LinkedHashMap<String, LinkedList<SortFile>> stringLinkedListLinkedHashMap;

	public PicGroupHeadShowAdapter(Context context, List<SortFile> mDataList, GridView gridView,Handler handler,
			Handler cmdHandler, LinkedHashMap<String, LinkedList<SortFile>> stringLinkedListLinkedHashMap) {
		this.sortFileList = mDataList;
		this.mContext = context;
		this.mHandler = handler;
		this.mCmdHandler = cmdHandler;
		mInflater = LayoutInflater.from(mContext);
		this.mGridView = gridView;
		this.stringLinkedListLinkedHashMap = stringLinkedListLinkedHashMap;
	}

	@Override
	public int getCount() {
		return sortFileList.size();
	}

	@Override
	public Object getItem(int i) {
		return sortFileList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		FileNode fileNode = sortFileList.get(position).getFileNode();
		ExploreGridListViewItem itemView = null;
		// A new cell is inflated only when there is no view to recycle; recycled cells carry their
		// ExploreGridListViewItem in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.explore_filelist_item_gridview, viewGroup, false);
			itemView = new ExploreGridListViewItem();
			itemView.setContext(mContext);
			itemView.initChildViewContentInfo(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (ExploreGridListViewItem) convertView.getTag();
		}
		// isLoadImage is applied on every bind, so after changing it a redraw also updates
		// recycled cells.
		itemView.setIsLoadImage(isLoadImage);
		// A new listener is built on each bind; it reads the position from the clicked view rather
		// than from this call.
		initOnClickListener();
		itemView.showItemViewInfo(fileNode, onclicklistener, position);
		return convertView;
	}

	protected void initOnClickListener() {
		onclicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on the clicked view's tag holding the item's position as an Integer,
				// which indexes sortFileList to fetch the FileNode.
				Message msg = mHandler.obtainMessage();
				msg.arg1 = (Integer) v.getTag();
				msg.obj = sortFileList.get((Integer) v.getTag()).getFileNode();
				msg.what = 32;
				mHandler.sendMessage(msg);
			}
		};
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder headerViewHolder = null;
		if (convertView == null) {
			headerViewHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header_item, parent,false);
			headerViewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_header);
			headerViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.group_all_select);
			convertView.setTag(headerViewHolder);
		}else {
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}

		// The header for a position takes its text from that item's tag and its group members from
		// the map.
		final String timtTag = sortFileList.get(position).getTimtTag();
		headerViewHolder.mTextView.setText(timtTag);
		final LinkedList<SortFile> sortFiles = stringLinkedListLinkedHashMap.get(timtTag);
		// Stays true outside selection mode; in selection mode it turns false at the first
		// unselected node, so a group of three with two selected ends false and shows the normal
		// icon.
		boolean tempIsSelect = true;
		if (FileListNavigateBarXMLView.getSelected()) {
			for (SortFile sortFile : sortFiles) {
				if (!sortFile.getFileNode().isFileIsSelected()) {
					tempIsSelect = false;
					break;
				}
			}
			if (tempIsSelect) {
				headerViewHolder.mImageView.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
			}else {
				headerViewHolder.mImageView.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
			}
			headerViewHolder.mImageView.setVisibility(View.VISIBLE);
		}else {
			headerViewHolder.mImageView.setVisibility(View.GONE);
		}
		
		// The state is captured at bind time; groupSelectAll calls notifyDataSetChanged, so
		// headers are bound again and the value is refreshed after each toggle.
		final boolean tempIsSelect1 = tempIsSelect;
		headerViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				groupSelectAll(sortFiles,tempIsSelect1);
			}
		});
		
		return convertView;
	}
	
	@Override
	public long getHeaderId(int position) {
		// Header grouping follows this id: items with the same head id appear under one header.
		return sortFileList.get(position).getHeadId();
	}
	
	/**
	 * 整组全选或取消全选
	 */
	private void groupSelectAll(LinkedList<SortFile> sortFiles, boolean tempIsSelect) {
		// 判断当前是否是编辑状态，如果是编辑状态就进行下面操作
		if (FileListNavigateBarXMLView.getSelected()) {
			// 遍历数据
			FileNode fileNode = null;
			for (SortFile sortFile : sortFiles) {
				fileNode = sortFile.getFileNode();
				// If every node was selected, all are cleared; otherwise all are selected, so a
				// partly selected group becomes fully selected.
				if (tempIsSelect) {
					fileNode.setFileIsSelected(false);
					fileNode.setClicked(false);
				}else {
					fileNode.setFileIsSelected(true);
					fileNode.setClicked(true);
				}
			}
			// Code 100 tells mHandler the selection changed; notifyDataSetChanged then redraws the
			// cells and the header icons.
			Message msg = Message.obtain();
			msg.what = 100;
			mHandler.sendMessage(msg);
			notifyDataSetChanged();
		}
	}
	
	public class ViewHolder {
		public ImageView mImageView;
	}

	public class HeaderViewHolder {
		public TextView mTextView;
		public ImageView mImageView;
	}

	
	/**
	 * @param mCmdHandler the mCmdHandler to set
	 */
	public void setmCmdHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	/**
	 * 更新数据
	 * 
	 * @param sortFileList
	 */
	public void setSortFileList(List<SortFile> sortFileList) {
		// Replaces the list without notifying; callers need notifyDataSetChanged to redraw.
		this.sortFileList = sortFileList;
	}

	/**
	 * 获取数据
	 * 
	 * @return 数据源
	 */
	public List<SortFile> getSortFileList() {
		return sortFileList;
	}
	
	/**
	 * @param stringLinkedListLinkedHashMap the stringLinkedListLinkedHashMap to set
	 */
	public void setStringLinkedListLinkedHashMap(
			LinkedHashMap<String, LinkedList<SortFile>> stringLinkedListLinkedHashMap) {
		// Must stay consistent with sortFileList, since headers look up their group here by tag.
		this.stringLinkedListLinkedHashMap = stringLinkedListLinkedHashMap;
	}

	public void setIsLoadImage(boolean isLoadImage) {
		// Takes effect on the next bind of each cell.
		this.isLoadImage = isLoadImage;
	}
	
}
