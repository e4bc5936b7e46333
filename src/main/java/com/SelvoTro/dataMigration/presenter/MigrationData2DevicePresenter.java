/*
 * Presenter for sending phone data to the device: startMigrationData passes the selected content
 * list to the mode, and cancelMigrationData stops the transfer. Progress arrives as broadcasts
 * caught by a receiver registered in onAttach, and status and check broadcasts become messages on
 * mHandler. The handler updates the view: task begin shows the mode's current transfer info,
 * category codes mark a backup item, and end or cancel show the mode's finished summary. Two check
 * codes report missing permission or too little capacity. onDetach unregisters the receiver
 * instance created in onAttach, so the two must be called in that order.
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
import com.SelvoTro.dataMigration.contract.MigrationData2DeviceContract;
import com.SelvoTro.dataMigration.mode.Migration2DeviceMode;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;

import java.util.List;
import valsadex.BasicHandleRelated.application.WDApplication;

public class MigrationData2DevicePresenter extends BaseIPresenterImpl<MigrationData2DeviceContract.View, MigrationData2DeviceContract.Mode>
        implements MigrationData2DeviceContract.Presenter {
    public MigrationData2DevicePresenter(MigrationData2DeviceContract.View view) {
        super(view);
    }

    /**
     * ---------------------------0.1、Lifecycle method start ------------------------------
     */

    @Override
    public void onAttach() {
        registerReceiver();
    }

    @Override
    public void onDetach() {
        // Unregisters the instance created in registerReceiver, so onAttach must have run first.
        getActivity().unregisterReceiver(uiChangeBroadCast);
        super.onDetach();
    }

    /**
     * 创建m层
     *
     * @return {@link MigrationData2DeviceContract.Mode}
     */
    @Override
    public MigrationData2DeviceContract.Mode createMode() {
        return new Migration2DeviceMode();
    }
    /**
     * ---------------------------End: Lifecycle method  ------------------------------
     */
    @Override
    public void startMigrationData(List<SelectContent> list) {
        mode.startMigrationPhoneData2Device(list);
    }

    @Override
    public void cancelMigrationData() {
        mode.stopMigrationPhoneData2Device();
    }

    private final Handler mHandler = new Handler(){
        public void dispatchMessage(Message msg) {
            // Messages that arrive after the view is gone are dropped, so no view calls follow
            // detach.
            if(view==null){
                return;
            }
            switch (msg.what) {
                case TransferParserBasicHandler.BC_HANDLE_STATUS_TASK_BEGIN:
                    // Transfer info is read from the mode when the message is handled, not carried
                    // in the message.
                    view.showMigrationInfo(mode.getCurTransferTaskInfo());
                    break;
                // 13..17: a backup category has started
                case TransferContentHandle.BH_STATUS_TRANSFER_CONTACT:
                    // The category code itself is passed on, so the view can tell which item
                    // started.
                    view.onMigrationBackupItem(msg.what);
                    break;
                case TransferContentHandle.BH_STATUS_TRANSFER_PHOTO:
                    view.onMigrationBackupItem(msg.what);
                    break;
                case TransferContentHandle.BH_STATUS_TRANSFER_VEDIO:
                    view.onMigrationBackupItem(msg.what);
                    break;
                case TransferContentHandle.BH_STATUS_TRANSFER_MUSIC:
                    view.onMigrationBackupItem(msg.what);
                    break;
                case TransferContentHandle.BH_STATUS_TRANSFER_DOCUMENT:
                    view.onMigrationBackupItem(msg.what);
                    break;
                case TransferContentHandle.BH_STATUS_END:
                    // End and cancel are reported the same way, with whatever summary the mode
                    // holds at that moment.
                    view.onMigrationFinished(mode.getFinishedMigrationData());
                    break;
                case TransferContentHandle.BH_STATUS_CANCEL:
                    view.onMigrationFinished(mode.getFinishedMigrationData());
                    break;
                case TransferParserHandler.JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT:
                    view.showMsg(Strings.getString(R.string.Migration_Msg_NoPermission));
                    break;
                case TransferParserHandler.JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH:
                    view.showMsg(Strings.getString(R.string.Migration_Msg_NoCapacity));
                    // Low capacity also calls deviceNoEnoughCapacity after the message, while a
                    // permission failure only shows text.
                    view.deviceNoEnoughCapacity();
                    break;
            }
        }
    };

    private TransferUIChangeBroadCast uiChangeBroadCast;

    public void registerReceiver(){
        IntentFilter myIntenFilter = new IntentFilter();
        // These action strings must match the ones tested in handlerBroadcastReceiver, or the
        // broadcasts arrive but are ignored.
        myIntenFilter.addAction("MigrationTaskCheckTaskNotification");
        myIntenFilter.addAction("MigrationTaskHandleStatusNotification");
        myIntenFilter.addAction("MigrationTaskCommandFinishNotification");
        uiChangeBroadCast=new TransferUIChangeBroadCast();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //13之后采用适配的方式动态注册，之前使用本应用的签名权限
            getActivity().registerReceiver(uiChangeBroadCast, myIntenFilter,Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            getActivity().registerReceiver(uiChangeBroadCast, myIntenFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    public class TransferUIChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent){
            handlerBroadcastReceiver(intent);
        }
    }
    private void handlerBroadcastReceiver(Intent intent){
        // Status broadcasts and check broadcasts take separate methods, but both end in the same
        // handler switch.
        if(intent.getAction().equals("MigrationTaskHandleStatusNotification")){
            backupHandlerStatusNotify(intent);
        }else if(intent.getAction().equals("MigrationTaskCheckTaskNotification")){
            backupHandlerCheckNotify(intent);
        }
    }

    private void backupHandlerStatusNotify(Intent intent){
        int param1=intent.getIntExtra("BroadcastDefaultParam1Key",0);
        int param2=intent.getIntExtra("BroadcastDefaultParam2Key",0);
        // Missing extras default to 0, and param2 fills the code slot of
        // sendCommandHandlerMessage, so the status code travels in the second parameter key.
        App.sendCommandHandlerMessage(mHandler,param2, param1, param2, App.DEFAULT_Obj);
    }
    private void backupHandlerCheckNotify(Intent intent){
        int param1=intent.getIntExtra("BroadcastDefaultParam1Key",0);
        int param2=intent.getIntExtra("BroadcastDefaultParam2Key",0);
        // Check results follow the same route as status updates, so JUDGE_TYPE codes and status
        // codes share one switch and must have distinct values.
        App.sendCommandHandlerMessage(mHandler,param2, param1, param2, App.DEFAULT_Obj);
    }
}
