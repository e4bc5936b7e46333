/*
 * List adapter for DLNA file rows built from dlna_common_listview_item, with a
 * DlnaSlideFileListViewItem holder kept in each row's tag. getView records the ListView's last
 * visible position, then binds the row and colours it by the node's clicked state. The click
 * listener handles two views. The checkbox sends open command 51 with an open type worked out from
 * the node. The cast/DLNA selector either shows a choice popup whose direction depends on the
 * recorded position, or sends message 17. updateItemView refreshes a single row for update types
 * 1, 2 and 4.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

/**
 * DLNA文档适配器
 */
public class DlnaSlideFileListShowListAdapter extends FileListShowListAdapter {
    /**
     * Last visible list position, refreshed on each getView call and read by the selector click
     * handler to choose the popup direction.
     */
    private int lastItemIndex;
    /**
     * Assigned only by the four-argument constructor. The three-argument constructor leaves it
     * null, while getView reads it on every call.
     */
    private ListView curList;

	public DlnaSlideFileListShowListAdapter(Context mContext, 
										List<FileNode> mFileNodeListObject, 
										Handler mCmdHandler) {
		
		super(mContext, mFileNodeListObject, mCmdHandler);
		
	}

	/* (non-Javadoc)
	 * Method name: getView
	 * Description: 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // This is read before the null and range checks, so it is updated even when no row is
	    // bound.
	    lastItemIndex = curList.getLastVisiblePosition();
        if(mFileNodeListObject == null) {
            
            return convertView;
        }
        
        
        int visibleItemCount 					= mFileNodeListObject.size();
        /*数据无效时不进行更新*/
        if(visibleItemCount == 0 || visibleItemCount <= position) {
            
            // For an empty list or an out-of-range position, the unbound convertView is returned
            // as it is, which may be null.
            return convertView;
        }
		
		
		DlnaSlideFileListViewItem mHolder              	= null;
		FileNode mFileNode								= mFileNodeListObject.get(position);
		
		if(convertView == null) {
			// Inflating with the parent but without attaching lets the row keep its layout
			// parameters from the XML.
			convertView 				= mInflater.inflate(R.layout.dlna_common_listview_item, parent,false);
			mHolder            			= new DlnaSlideFileListViewItem(mContext);
			mHolder.initChildViewContentInfo(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder  					= (DlnaSlideFileListViewItem)convertView.getTag();
		}
		
		/*根据点击状态设置背景*/
		if(mFileNode.isClicked()) {
			
			// Both branches set a background because rows are recycled; otherwise a reused row
			// would keep the previous row's highlight.
			convertView.setBackgroundResource(R.color.listview_item_color);
		}else {
			
			convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
		}
		

		initOnClickListener();
		
		
		mHolder.showItemViewInfo(mFileNode, onclicklistener, position);
		
		return convertView;

	}
	
    /**
	 * 初始化添加监听器，提供处理点击监听事件
	 */
	@Override
	protected void initOnClickListener() {
		
		onclicklistener 					= new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				if(v.getId() == R.id.item_ischeckbox) {
					
					// Ignores a position left over from a list that has since shrunk. For example,
					// a tag of 5 with 5 nodes returns.
					if((Integer)v.getTag() >= mFileNodeListObject.size()) {
						return;
					}
					
					// The progress window is shown before the open command is sent.
					MainFrameHandleInstance.getInstance().showProgressWin(true);

					FileNode mFileNode 			    = mFileNodeListObject.get((Integer)v.getTag());
	                // The open type defaults to 1. Origin type 2 gives 2, origin type 1 gives 3,
	                // and otherwise a favourite gives 2. Origin is checked first, so a favourite
	                // with origin type 1 still gets 3.
	                int mOpenType                   = 1;
	                int originType                  = mFileNode.getfileOriginType();
	                if(originType == 2) {
	                    
	                    mOpenType                   = 2;
	                }else if(originType == 1) {

	                    mOpenType                   = 3;
	                } else if(mFileNode.isFileIsFavorite()) {
	                    
	                    mOpenType                   = 2;
	                }
					
					/*传递打开文件命令*/
					App.sendCommandHandlerMessage(mCmdHandler, 
													51, 
													mOpenType, 
													(Integer)v.getTag(), 
													mFileNode);

				}
				else if(v.getId() == R.id.item_chromeOrDlnaSelect){
				    // The position comes from the selector view's tag; this branch does not check
				    // it against the list size.
				    int tagPosition = (Integer)v.getTag();
				    final FileNode node = mFileNodeListObject.get(tagPosition);
				    if(FunctionSwitch.chromecast_function_switch){
    				    DlnaAndCastChoicePoPwindow poPwindow = null;
    				    /*靠近列表底部的项向上弹出窗口*/
    				    if(lastItemIndex>4){
    				        if(tagPosition >= lastItemIndex-1){
    				            poPwindow = new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up, node);
    				            poPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
    				        }else{
    				            poPwindow = new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down, node);
                                poPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
    				        }
    				    }else{
    				        poPwindow = new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down, node);
    				        poPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
    				    }
				    }else{
				        // With the cast switch off, message 17 carries only the node, with both
				        // arguments set to -1.
				        Message mMessage    =   new Message();
                        mMessage.what       =   17;
                        mMessage.arg1       =   -1;
                        mMessage.arg2       =   -1;
                        mMessage.obj        =   node;
                        mCmdHandler.sendMessage(mMessage);
				    }
				}
			}
		};
	}

	/**
	 * 更新制定的列表Item视图信息。
	 * @param mPosition		列表Item索引。
	 * @param view			列表Item视图对象。
	 * @param mUpdateType	更新类型。
	 */
	@Override
	public void updateItemView(int mPosition, View view, int mUpdateType) {
		
		if(mFileNodeListObject == null) {
			
			return;
		}
		
		int visibleItemCount = mFileNodeListObject.size();
		/*数据无效或者视图为空时不进行更新*/
		if(visibleItemCount == 0 || visibleItemCount <= mPosition) {
			
			return;
		}
		
		if(view == null) {
			return;
		}
		
		FileNode mFileNode 							= mFileNodeListObject.get(mPosition);
		
		/*数据更新*/
		if (1 == mUpdateType) {
			
			DlnaSlideFileListViewItem mHolder 		= (DlnaSlideFileListViewItem)view.getTag();
			mHolder.updateItemValue(mPosition, mFileNode);
		} else if (2 == mUpdateType) {
			
			/*缩略图更新*/
			DlnaSlideFileListViewItem mHolder 		= (DlnaSlideFileListViewItem)view.getTag();
			mHolder.updateSingleItemImage(mFileNode);
		} else if(mUpdateType == 3) {
		} else if(mUpdateType == 4) {
			
			// Type 4 reads the tag as the base FileListViewItem to refresh the node's favourite
			// mark; type 3 does nothing.
			FileListViewItem mHolder  			= (FileListViewItem)view.getTag();
			mHolder.updateItemFavorite(mFileNode);
		}
		
	}

    /**
     * The only constructor that sets curList; DlnaSlideDocumentShowContentView uses it so that
     * getView can query the visible range.
     */
    public DlnaSlideFileListShowListAdapter(Context context, List<FileNode> objects, Handler handler, ListView curList) {
        super(context, objects, handler);
        this.curList = curList;
    }
	
}
