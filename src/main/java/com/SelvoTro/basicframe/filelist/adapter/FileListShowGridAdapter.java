/*
 * Wraps a caller's FileNode list in an ArrayAdapter that, as written here, only reports a size:
 * getView hands back the recycled row untouched and updateItemView does nothing. The handler,
 * inflater, context and image flag are stored for subclasses to use.
 */
package com.SelvoTro.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class FileListShowGridAdapter extends ArrayAdapter<FileNode>{
    
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<FileNode> mFileNodeListObject;
    protected Handler mCmdHandler;
    
    public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
    public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
    public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;

    protected boolean isLoadImage;
    
    public FileListShowGridAdapter(Context context, List<FileNode> fileNodeList, Handler cmdHandler) {
        // android.R.id.text1 is passed as the resource argument; the overridden getView never lets
        // ArrayAdapter inflate rows from it.
        super(context, android.R.id.text1, fileNodeList);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFileNodeListObject = fileNodeList;
        mCmdHandler = cmdHandler;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list instead of asking the superclass to count it.
        if(mFileNodeListObject == null){
            return 0 ;
        }
        return super.getCount();
    }
    
    protected View.OnClickListener onclicklistener;
    protected void initOnClickListener(){
    	
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view as given, which is null when the list view has no row to
        // reuse.
        return convertView;
    }
    
    public void updateItemView(int updateIndex, View updateView, int updateType){
        
    }
    
    public void setIsLoadImage(boolean isLoadImageParam){
        isLoadImage = isLoadImageParam;
    }

}
