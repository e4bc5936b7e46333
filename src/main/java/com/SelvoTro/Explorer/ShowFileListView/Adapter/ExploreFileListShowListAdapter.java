/*
 * Shows the file list in list mode. getCount first removes every entry whose decoded name is
 * "system volume information", ignoring case, from the list the adapter holds, then reports the
 * size. getView binds rows through an ExploreFileListViewItem kept in each view's tag and passes
 * the shared select-model and image-loading flags. Clicks post a select-file message to
 * mCmdHandler. setDataSourceChange swaps the list reference.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class ExploreFileListShowListAdapter extends FileListShowListAdapter{

    public ExploreFileListShowListAdapter(Context context, List<FileNode> dataSource, Handler handler) {
        super(context, dataSource, handler);
    }

    @Override
    public int getCount() {

        // 不显示 System Volume Information
        if (mFileNodeListObject != null) {
            // The removal changes the held list itself, so getView's positions index the filtered
            // list.
            for(int i=0; i<mFileNodeListObject.size(); i++){
                String fileName = "";
                try {
                    fileName = UtilTools.getUTF8CodeInfoFromURL(mFileNodeListObject.get(i).getFileName());
                }catch (Exception e){
                    // An entry whose name cannot be decoded is kept and the loop moves on.
                    continue;
                }
                if("system volume information".equalsIgnoreCase(fileName)){
                    // remove(Object) drops the first element equal to this node.
                    mFileNodeListObject.remove(mFileNodeListObject.get(i));
                }

            }
        }
        // A null list reports 0 rows.
        if(mFileNodeListObject!=null)
            return mFileNodeListObject.size();
        else return 0;
    }


    /**
     * 列表适配器绘制项目UI
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (mFileNodeListObject == null)
       {
            return convertView;
        }

        final FileNode  fileNode;
        ExploreFileListViewItem fileitem;
        int itemCount = mFileNodeListObject.size();
        // With 5 rows, position 5 or higher returns the recycled view without binding.
        if (itemCount == 0 || itemCount <= position) {
            return convertView;
        }
        fileNode = mFileNodeListObject.get(position);

        if (convertView == null)
       {
            convertView = mInflater.inflate(R.layout.explore_filelist_item_listview, parent,false);

            fileitem = new ExploreFileListViewItem(mContext);
            fileitem.initChildViewContentInfo(convertView);
           convertView.setTag(fileitem);
        }
        else
        {
            fileitem = (ExploreFileListViewItem)convertView.getTag();
        }

        //每个组件根据共同状态
        //设置组件状态信息
        fileitem.setIsLoadImage(isLoadImage);

        // The click listener is recreated on every bind and replaces the shared field used by all
        // rows.
        initOnClickListener();

       // Select mode is pushed on every bind, so a recycled row follows the adapter's current
       // mode.
       fileitem.setIsSelectModel(isSelectModel);

        fileitem.showItemViewInfo(fileNode, onclicklistener, position);

        return convertView;
    }



    @Override
    protected void initOnClickListener() {
        /** 点击事件 */
        onclicklistener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tagged index at or past the current size is ignored, so a row bound before the
                // list shrank posts nothing.
                if((int) v.getTag() >= mFileNodeListObject.size()){
                    return;
                }
                Message msg = mCmdHandler.obtainMessage();
                msg.arg1 = (int) v.getTag();
                msg.obj = mFileNodeListObject.get((int) v.getTag());
                msg.what = FileListShowContentView.HANDLER_MESSAGE_FILE_LIST_SELECT_FILE;
                mCmdHandler.sendMessage(msg);

            }
        };
    }

    /**
     * Only the reference is replaced; nothing here notifies the view, so the caller must trigger a
     * redraw.
     */
    public void setDataSourceChange(List<FileNode> dataSource) {
        mFileNodeListObject = dataSource;
    }

}
