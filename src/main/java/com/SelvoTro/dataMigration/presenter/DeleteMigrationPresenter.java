/*
 * Presenter for the screen that deletes earlier migration data. onAttach registers a receiver for
 * two broadcast actions, and each broadcast is turned into a message on mHandler. The handler maps
 * stage codes to a label in the view, the finished code to onDeleteDataFinished, and the per-file
 * code to a progress object built from the mode's counts. startDeleteData and cancelDeleteData
 * forward straight to the mode. onDetach unregisters the receiver instance created in onAttach, so
 * the two must be called in that order.
 */
package com.SelvoTro.dataMigration.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.base.BaseIPresenterImpl;
import com.SelvoTro.dataMigration.contract.DeleteMigrationContract;
import com.SelvoTro.dataMigration.mode.DeleteMigrationDataMode;
import com.SelvoTro.dataMigration.mode.bean.DeleteMigrationFileInfo;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteMigrationFileBasic;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteMigrationFileSDK;
import valsadex.BasicHandleRelated.application.WDApplication;

public class DeleteMigrationPresenter  extends BaseIPresenterImpl<DeleteMigrationContract.View, DeleteMigrationContract.Mode>
        implements DeleteMigrationContract.Presenter {
    public DeleteMigrationPresenter(DeleteMigrationContract.View view) {
        super(view);
    }

    /**
     * 创建m层
     *
     * @return {@link DeleteMigrationContract.Mode}
     */
    @Override
    public DeleteMigrationContract.Mode createMode() {
        return new DeleteMigrationDataMode();
    }

    /**
     * 方法说明：  实现页面销毁时进行的资源回收
     */
    @Override
    public void onDetach() {
        // Relies on onAttach having run, because it unregisters the receiver instance stored
        // there.
        unregisterReceiver();
        super.onDetach();
    }

    @Override
    public void onAttach() {
        registerReceiver();
    }

    @Override
    public void startDeleteData() {
        mode.deleteMigrationData();
    }
    @Override
    public void cancelDeleteData() {
        mode.cancelDeleteData();
    }

    /**
     * Each of the five stage codes maps to one localized label, and any other code leaves the view
     * untouched.
     */
    private void handleMessageStatusDeleting(int what){
        if(what==DeleteMigrationFileBasic.DMF_HANDLE_DELETE_CONTACTS){
            view.onDeleteDataItem(Strings.getString(R.string.Migration_Label_DeleteContacts));
        }else if(what==DeleteMigrationFileBasic.DMF_HANDLE_DELETE_PICTURES){
            view.onDeleteDataItem(Strings.getString(R.string.Migration_Label_DeletePhotos));
        }else if(what==DeleteMigrationFileBasic.DMF_HANDLE_DELETE_VIDEOS){
            view.onDeleteDataItem(Strings.getString(R.string.Migration_Label_DeleteVideos));
        }else if(what==DeleteMigrationFileBasic.DMF_HANDLE_DELETE_MUSIC){
            view.onDeleteDataItem(Strings.getString(R.string.Migration_Label_DeleteMusics));
        }else if(what==DeleteMigrationFileBasic.DMF_HANDLE_DELETE_DOCUMENTS){
            view.onDeleteDataItem(Strings.getString(R.string.Migration_Label_DeleteDocuments));
        }
    }
    private void handleMessageStatusEnd(){
        view.onDeleteDataFinished();
    }


    /**
     * A fresh info object is built for each update, and a null name leaves curDeleteFileName at
     * its default of null.
     */
    private void handleMessageDeletingFile(String fileName){
        DeleteMigrationFileInfo deleteMigrationFileInfo = new DeleteMigrationFileInfo();
        if(fileName!=null){
            deleteMigrationFileInfo.curDeleteFileName=fileName;
        }
        // The array is read as max at index 0 and progress at index 1, so for example {40, 12}
        // shows 12 of 40.
        int[] progress = mode.getDeleteProgress();
        deleteMigrationFileInfo.max= progress[0];
        deleteMigrationFileInfo.progress= progress[1];
        view.showDeleteDataInfo(deleteMigrationFileInfo);

    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter.
     * Overriding dispatchMessage runs the switch for every message before any Message callback or
     * handleMessage.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // deletion stages: contacts, photos, videos, music, documents
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_CONTACTS:
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_PICTURES:
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_VIDEOS:
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_MUSIC:
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_DOCUMENTS:
                    handleMessageStatusDeleting(msg.what);
                    break;
                case DeleteMigrationFileBasic.DMF_HANDLE_DELETE_FINISHED:
                    handleMessageStatusEnd();
                    break;
                // Per-file updates carry the file path in msg.obj, which
                // deleteSingleFileHandlerNotify supplies from the intent's string extra.
                case DeleteMigrationFileSDK.DFH_DELETING_FILE:
                    String fileName= (String) msg.obj;
                    handleMessageDeletingFile(fileName);
                    break;
            }
        }
    };
    /**
     * Replaced on each registerReceiver call, and unregisterReceiver acts on whichever instance is
     * current.
     */
    private DeleteFileUIChangeBroadCast uiChangeBroadCast;
    public void unregisterReceiver(){
        getActivity().unregisterReceiver(uiChangeBroadCast);
    }



    public void registerReceiver(){
        IntentFilter myIntenFilter = new IntentFilter();
        // These action strings must match the ones tested in handlerBroadcastReceiver, or the
        // broadcasts arrive but are ignored.
        myIntenFilter.addAction("DeleteFileNotification");
        myIntenFilter.addAction("DeleteSingleFileNotification");
        uiChangeBroadCast=new DeleteFileUIChangeBroadCast();
        // From Android 13 the receiver is registered as not exported, and before that it takes
        // this app's own signature permission, so only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //13之后采用适配的方式动态注册，之前使用本应用的签名权限
            getActivity().registerReceiver(uiChangeBroadCast, myIntenFilter,Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            getActivity().registerReceiver(uiChangeBroadCast, myIntenFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Inner class so onReceive can hand the intent to this presenter's handler method.
     */
    protected class DeleteFileUIChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent){
            handlerBroadcastReceiver(intent);
        }
    }
    private void handlerBroadcastReceiver(Intent intent){
        // Only the two registered actions are expected, and each is routed to its own conversion
        // into a handler message.
        if(intent.getAction().equals("DeleteFileNotification")){
            deleteFileHandlerNotify(intent);
        }
        else if(intent.getAction().equals("DeleteSingleFileNotification")){
            deleteSingleFileHandlerNotify(intent);
        }
    }
    private void deleteFileHandlerNotify(Intent intent){
        // Missing extras default to 0, and param2 fills the code slot of
        // sendCommandHandlerMessage, so the stage or finish code travels in the second parameter
        // key.
        int param1=intent.getIntExtra("BroadcastDefaultParam1Key",0);
        int param2=intent.getIntExtra("BroadcastDefaultParam2Key",0);
        App.sendCommandHandlerMessage(mHandler,param2, param1, param2, App.DEFAULT_Obj);
    }

    private void deleteSingleFileHandlerNotify(Intent intent){
        int param1=intent.getIntExtra("BroadcastDefaultParam1Key",0);
        // For single-file broadcasts the code comes from the first parameter key and the path from
        // the string key, with -1 as the second argument.
        String filepath=intent.getStringExtra("BroadcastDefaultStringKey");
        App.sendCommandHandlerMessage(mHandler,param1,param1, -1,filepath);
    }


}
