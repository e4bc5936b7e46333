/*
 * A RelativeLayout base that turns navigation and search requests into command messages for the
 * Handler in mNavigateViewHandler, using codes 21, 22 and 32 to 34 through App helpers. The
 * handler is supplied by setNavigateViewHandler and dropped by clearPropertyInfo, while
 * mEditHandler is only stored and returned here. The thumbnail and refresh hooks have empty bodies
 * in this class.
 */
package com.SelvoTro.basicframe.filelist.showview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import valsadex.BasicHandleRelated.common.utils.App;

public class FileShowView extends RelativeLayout
{
    protected Handler mNavigateViewHandler = null;
    protected Handler mEditHandler;

    public FileShowView(Context context)
    {
        super(context);

    }

    public FileShowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public void pushViewToNavigateView(FileShowView subView)
    {
        // The view being pushed goes out as the message object, with both int arguments set to -1.
        App.sendCommandHandlerMessage(mNavigateViewHandler, 
                21,
                -1, -1, subView);
    }

    public void popAllNavigateView()
    {
        App.sendCommandHandlerMessage(mNavigateViewHandler, 
                22,
                -1, -1, App.DEFAULT_Obj);
    }
    public void alterThumbImageHandleIndex()
    {

    }
    public void endThumbImageHandleProcess()
    {

    }

    public void beginThumbImageHandleProcess()
    {

    }
    public void handlerMessageRefreshData(int message)
    {

    }
    public void showSearchLayout()
    {
        App.sendCommandHandlerEmptyMessage(mNavigateViewHandler, 
        		32);
    }
    public void hideSearchLayout()
    {
        App.sendCommandHandlerEmptyMessage(mNavigateViewHandler, 
        		33);
    }
    public void clearSearchLayout(boolean isSearch)
    {
        // isSearch travels boxed as the message object, with both int arguments -1.
        App.sendCommandHandlerMessage(mNavigateViewHandler, 
        		34,
                -1, -1, isSearch);
    }
    protected void clearPropertyInfo()
    {
        // Only the navigation handler is released; mEditHandler keeps its reference.
        mNavigateViewHandler = null;
    }
    public Handler getNavigateViewHandler() {
        return mNavigateViewHandler;
    }
    public void setNavigateViewHandler(Handler mNavigateViewHandler) {
        this.mNavigateViewHandler = mNavigateViewHandler;
    }
    public void setEditHandler(Handler mEditHandler){
    	this.mEditHandler=mEditHandler;
    }
    public Handler getmEditHandler(){
    	return mEditHandler;
    }
}
