/*
 * Keeps a stack of CenterView pages for the settings screens and shows only the top one inside a
 * parent RelativeLayout, with that page's title in a separate TextView. The constructor sets up a
 * Handler and pushes the first page. After that, pages are pushed and popped by direct calls, or
 * by sending the HANDLER_MESSAGE_NAVBAR codes when this class builds its own Handler; each page
 * gets that Handler in addNewView. mShowViewArray is the stack, with the last element as the
 * visible page, and mShowView is the view attached to the parent; the push and pop methods keep
 * the two in step. Popping when only one page is left calls handlerMessageHomeCommand instead.
 */
package com.SelvoTro.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class WifiSettingNavigateView {

    //核心父类view对象
    protected RelativeLayout mParentView;
    //显示当前view的分类名称
    protected TextView mShowTextTitle;
    //正在显示的view
    private CenterView mShowView = null;
    //事件处理类
    protected Handler mHandler = null;
    //和当前实体view相关的view集合
    private ArrayList<CenterView> mShowViewArray = new ArrayList<CenterView>();

    //handler事件标号
    public static final  int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND = 11;
    public static final  int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND = 12;
    /**
     * PUSH_NEWVIEW and CLEAR_PUSH_ALLVIEW expect msg.obj to be the CenterView to show;
     * handlerMessageCommandHandler casts it without a check.
     */
    public static final  int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW = 21;
    public static final  int HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW = 22;
    public static final  int HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH = 24;
    public static final  int HANDLER_MESSAGE_NAVBAR_POPALL = 25;
    public static final  int HANDLER_MESSAGE_NAVBAR_WAIT = 26;
    public static final  int HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS = 27;
    public static final  int HANDLER_MESSAGE_NAVBAR_LANGUAGE = 28;


    /**
     * When handler is null, a private Handler is built that routes messages to
     * handlerMessageCommandHandler; a caller-supplied handler is stored as is and does its own
     * dispatching. The title view and handler are set before the root page is pushed because
     * addNewView writes the title and hands the handler to the page.
     */
    public WifiSettingNavigateView(Handler handler,RelativeLayout pParentVIew,CenterView mContentView,TextView navbar_middle_tv) {
        mParentView = pParentVIew;
        mShowTextTitle = navbar_middle_tv;
        mShowTextTitle.setTextSize(16);
        if(handler == null){
            initCommandHandler();
        }else{
            mHandler = handler;
        }
        initRootViewInfo(mContentView);
    }


    protected void initCommandHandler(){
        // Overrides dispatchMessage rather than handleMessage, so every Message delivered to this
        // Handler goes straight to the switch.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }
    //事件处理类
    protected void handlerMessageCommandHandler(Message msg) {
        // Codes with no matching case are ignored. WAIT and WAIT_DISMISS only show or hide the
        // shared progress dialog and leave the stack alone.
        switch (msg.what) {
            case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND:{
                popFromNavigateView();
            }break;
            case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND:{
                handlerMessageHomeCommand();
            }break;
            case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW:{
                pushToNavigateView((CenterView)msg.obj);
            }break;
            case HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW:{
                pushViewClearBefore((CenterView) msg.obj);
            }break;
            case HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH:{
                popFromNavigateViewRefresh();
            }break;
            case HANDLER_MESSAGE_NAVBAR_POPALL:{
                popAllNavigateView();
            }break;
            case HANDLER_MESSAGE_NAVBAR_WAIT:{
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            }break;
            case HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS:{
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            }break;
        }
    }

    protected void initRootViewInfo(CenterView first){
        pushToNavigateView(first);
    }



    //执行handler事件
    public void handlerMessageHomeCommand() {
        // Hides the progress window, then posts the settingRestart broadcast; the pop methods call
        // this when only one page is left.
        MainFrameHandleInstance.getInstance().showProgressWin(false);
        NotifyCode.sendBoradcastNotify("settingRestart",0,"");
    }

    public void unregistBrocast(){
        // Calls deleteObject on every page, including the root, before emptying the stack; the
        // null check covers a list already released by clearPropertyInfo.
        if (mShowViewArray != null) {
            for (int i = 0; i < mShowViewArray.size(); i++) {
                CenterView needDestory = mShowViewArray.get(i);
                clearViewAtMemory(needDestory);
            }
            mShowViewArray.clear();
        }
    }

    protected CenterView addNewView(CenterView fragV){
        // Pages are compared by identity. A page already in the stack is not added again and gets
        // no new handler, and the current top is returned, which may be a different page. Example:
        // with stack [A, B], adding A returns B.
        if(!isExistView(fragV)){
            fragV.setHandler(mHandler);
            mShowTextTitle.setText(fragV.getStrTitle());
            mShowViewArray.add(fragV);
        }
        return getLastView();
    }

    private void pushViewClearBefore(CenterView mNeedShowView){
        // popAllNavigateView leaves the stack empty, so the new page becomes the only entry and
        // the new root.
        this.popAllNavigateView();
        mParentView.removeView(mShowView);
        mShowView = addNewView(mNeedShowView);
        mParentView.addView(mShowView);
    }

    protected boolean isExistView(CenterView mNeedCheckView){
        boolean isExist = false;
        for(int i=0;i<mShowViewArray.size();i++){
            if(mNeedCheckView == mShowViewArray.get(i)){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public void refreshTitle() {
        if(mShowViewArray != null && mShowViewArray.size()>0){
            CenterView last = mShowViewArray.get(mShowViewArray.size() - 1);
            if(last != null)
                this.mShowTextTitle.setText(last.getStrTitle());
        }
    }

    protected CenterView getLastView(){
        CenterView last = null;
        // Besides returning the top page, this also updates the title text; it returns null on an
        // empty stack.
        if(mShowViewArray.size()>0){
            last = mShowViewArray.get(mShowViewArray.size()-1);
            mShowTextTitle.setText(last.getStrTitle());
        }
        return last;
    }

    public void pushToNavigateView(CenterView mNeedShowView){
        // removeAllViews detaches every child of the parent, not only the previous page, so the
        // parent ends up holding just the new top page.
        mParentView.removeView(mShowView);
        mParentView.removeAllViews();
        mShowView = addNewView(mNeedShowView);
        mParentView.addView(mShowView);
    }

    public void popFromNavigateViewRefresh(){
        // A pop needs at least two pages: size 1 gives 0 and goes to the home command instead, so
        // the root page is not removed here.
        int lengh = mShowViewArray.size() - 1;
        if(lengh > 0){
            int length = mShowViewArray.size();
            CenterView fromView = mShowViewArray.remove(length - 1);
            clearViewAtMemory(fromView);
            mParentView.removeView(mShowView);
            mShowView = getLastView();
            // The page uncovered by the pop reloads its values before it is shown again.
            mShowView.refreshChildValue();
            mParentView.addView(mShowView);
        }else{
            handlerMessageHomeCommand();
        }
    }

    public void popFromNavigateView(){
        MainFrameHandleInstance.getInstance().showProgressWin(false);
        int lengh = mShowViewArray.size() - 1;
        if(lengh > 0){
            int length = mShowViewArray.size();
            CenterView fromView = mShowViewArray.remove(length - 1);
            // The flags come from the type of the page being popped, read before it is released,
            // and decide which page underneath must redraw once it is back on screen.
            boolean isRefluseIp = false;
            if (fromView instanceof WSWifiIpSetCV || fromView instanceof WSInputSSIDCV || fromView instanceof WSStaticCV || fromView instanceof WSDHCPCV || fromView instanceof WSPppoeCV)
                isRefluseIp = true;
            boolean isRefluseSecurity = fromView instanceof WSInputSSIDSecurityCV;
            clearViewAtMemory(fromView);

            mParentView.removeView(mShowView);
            mShowView = null;

            mShowView = getLastView();
            boolean isIpLast = mShowView instanceof  WSInternetSetCV;
            mParentView.addView(mShowView);
            mParentView.requestFocusFromTouch();
            // A WSInputSSIDCV reloads its values only when the popped page was a
            // WSInputSSIDSecurityCV; a WSInternetSetCV calls refluseUI only after one of the
            // IP-related pages.
            if (mShowView instanceof WSInputSSIDCV && isRefluseSecurity)
                ((WSInputSSIDCV) mShowView).refreshChildValue();
            if (isRefluseIp && isIpLast) {
                ((WSInternetSetCV) mShowView).refluseUI();
            }

        }else{
            handlerMessageHomeCommand();
        }
    }

    public void popAllNavigateView() {
        App.searchFileListView = null;
        int lengh = mShowViewArray.size() - 1;
        // Removes and releases pages from the top down while more than one remains. For [A, B, C],
        // C and then B go through clearViewAtMemory and A is left; the final clear() then drops A
        // without calling deleteObject on it.
        while(lengh > 0){
            int length = mShowViewArray.size();
            CenterView fromView = mShowViewArray.remove(length - 1);
            clearViewAtMemory(fromView);
            lengh = mShowViewArray.size() - 1;
        }
        mShowViewArray.clear();
    }

    /**
     * Takes any View and casts it to CenterView. A failed cast or an exception from deleteObject
     * is logged and swallowed, and null is ignored.
     */
    public void clearViewAtMemory(View needClear){
        if(needClear == null) return;
        try{
            ((CenterView)needClear).deleteObject();
        }catch(Exception ex){
            LogWD.writeMsg(ex);
        }
    }

    public void clearPropertyInfo() {
        if(mShowViewArray != null)
        {
            // Leaves the field null. refreshTitle and unregistBrocast check for that, but the
            // push, pop and lookup methods read the list directly, so call this only once the
            // navigator is no longer used.
            mShowViewArray.clear();
            mShowViewArray = null;
        }
    }


    protected void changeCurShowViewShowStyle(int needShowStyle){

    }


    protected int getNextNeedShowStyle(int curShowStyle) {
        return curShowStyle;
    }

    /**
     * Returns the live stack, not a copy, so changes made by a caller alter what the push and pop
     * methods see.
     */
    public ArrayList<CenterView> getShowViewArray() {
        return mShowViewArray;
    }

    /**
     * Replaces the stack with the given list object; mShowView and the parent's children are not
     * changed to match.
     */
    public void setShowViewArray(ArrayList<CenterView> mShowViewArray) {
        this.mShowViewArray = mShowViewArray;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler){
        this.mHandler = mHandler;
    }
}
