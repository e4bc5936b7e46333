/*
 * Backs the screen that migrates data from the device to the phone: it forwards start and cancel
 * requests to Migration2PhoneMode and loads the list of items that can be migrated, either
 * synchronously from the mode or over WiFi through two WebDAV folder listings that return to
 * recallHandleSuccess. Progress arrives as local broadcasts, registered in onAttach and
 * unregistered in onDetach. Each broadcast is turned into a Handler message, and mHandler maps its
 * code onto view calls. curTestPath holds the step reached in the WiFi listing, so
 * initMigrationItems must run first to put it at 0.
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
import com.SelvoTro.dataMigration.contract.MigrationData2PhoneContract;
import com.SelvoTro.dataMigration.mode.Migration2PhoneMode;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import valsadex.BasicHandleRelated.application.WDApplication;

public class MigrationData2PhonePresenter extends BaseIPresenterImpl<MigrationData2PhoneContract.View, MigrationData2PhoneContract.Mode> implements MigrationData2PhoneContract.Presenter,IRecallHandle {

    /**
     * Created in registerReceiver and unregistered in onDetach, so onDetach only works after
     * onAttach has registered it; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private TransferUIChangeBroadCast uiChangeBroadCast;
    public MigrationData2PhonePresenter(MigrationData2PhoneContract.View view) {
        super(view);
    }

    @Override
    public void onAttach() {
        // Registration happens here and not in the constructor, so that broadcasts only arrive
        // while the presenter is attached to its activity.
        registerReceiver();
    }

    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(uiChangeBroadCast);
        super.onDetach();
    }

    @Override
    public MigrationData2PhoneContract.Mode createMode() {
        return new Migration2PhoneMode();
    }

    /**
     * Listens for three actions, but handlerBroadcastReceiver only acts on the status and check
     * notifications.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MigToPhoneTaskCheckTaskNotification");
        intentFilter.addAction("MigToPhoneTaskHandleStatusNotification");
        intentFilter.addAction("MigToPhoneTaskCommandFinishNotification");
        uiChangeBroadCast = new TransferUIChangeBroadCast();
        // From API 33 the flag form is used so the receiver is not exported; older releases take
        // the form with this app's own signature permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            //Android 13以后版本注册广播增加Flag为Context.RECEIVER_NOT_EXPORTED
            getActivity().registerReceiver(uiChangeBroadCast, intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            getActivity().registerReceiver(uiChangeBroadCast, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    public class TransferUIChangeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlerBroadcastReceiver(intent);
        }
    }

    private void handlerBroadcastReceiver(Intent intent) {
        // Both handled actions go through the same message path, so a status code from either one
        // lands in the same switch in mHandler.
        if (intent.getAction().equals("MigToPhoneTaskHandleStatusNotification")) {
            backupHandlerStautsNotify(intent);
        } else if (intent.getAction().equals("MigToPhoneTaskCheckTaskNotification")){
            backupHandlerCheckNotify(intent);
        }
    }

    @Override
    public void startMigrationData(List<SelectContent> selectContents) {
        mode.startMigrationData2Phone(selectContents);
    }

    @Override
    public void cancelMigrationData() {
        mode.stopMigrationDeviceData2Phone();
    }

    @Override
    public void initMigrationItems() {

        // With transfer way 1 the list comes back asynchronously: this presenter is passed as the
        // IRecallHandle, and curTestPath 0 marks that the first reply lists the root folder.
        if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1){
            curTestPath = 0;
            mode.getMigrationFileFolderItemsForWiFi(this, "");
            return;
        }

        ArrayList<String> items = mode.getMigrationFileFolderItems();
        // A null or empty list from the mode leaves the view unchanged, whereas the WiFi path
        // always ends by showing a list, even an empty one.
        if(items != null && items.size() > 0){
            view.showMigrationItems(items);
        }
    }

    /**
     * Overriding dispatchMessage sends every message straight into this switch, so no Runnable
     * callbacks or handleMessage are used. The no-argument Handler is bound to the looper of the
     * thread that builds the presenter.
     */
    private final Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case TransferParserBasicHandler.BC_HANDLE_STATUS_TASK_BEGIN: {
                    // The task info is only shown once the mode has a current task; a begin code
                    // with no task does nothing.
                    if (mode.getCurTransferTaskInfo() != null){
                        view.showMigrationInfo(mode.getCurTransferTaskInfo());
                    }
                    break;

                }
                case TransferContentHandle.BH_STATUS_END:
                // A finished transfer and a cancelled one both hand the view the same
                // finished-data result.
                case TransferContentHandle.BH_STATUS_CANCEL: {
                    view.onMigrationFinished(mode.getFinishedMigrationData());
                    break;
                }
                case TransferParserHandler.JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH:{
                        view.deviceNoEnoughCapacity();
                    break;
                }
                case TransferContentHandle.BH_STATUS_TRANSFER_CONTACT:
                case TransferContentHandle.BH_STATUS_TRANSFER_PHOTO:
                case TransferContentHandle.BH_STATUS_TRANSFER_VEDIO:
                case TransferContentHandle.BH_STATUS_TRANSFER_MUSIC:
                case TransferContentHandle.BH_STATUS_TRANSFER_DOCUMENT:{
                    // The view receives the raw status code so that it can tell which content type
                    // (contacts, photos, video, music, documents) is now being transferred.
                    view.onMigrationBackupItem(msg.what);
                    break;
                }
                case TransferParserHandler.JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT:{
                    view.showMsg(Strings.getString(R.string.Migration_Msg_NoPermission));
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void backupHandlerStautsNotify(Intent intent) {
        // Missing extras default to 0. The same fields and the same call are used in
        // backupHandlerCheckNotify, so both notifications give the handler identical messages.
        int defaultParam1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
        int defaultParam2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
        App.sendCommandHandlerMessage(mHandler, defaultParam2, defaultParam1, defaultParam2, App.DEFAULT_Obj);
    }

    private void backupHandlerCheckNotify(Intent intent) {
        int defaultParam1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
        int defaultParam2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
        App.sendCommandHandlerMessage(mHandler, defaultParam2, defaultParam1, defaultParam2, App.DEFAULT_Obj);
    }

    @Override
    public void recallHandleSuccess(final TaskSend taskSend, TaskReceive taskReceive) {

        // 2101: WebDAV PROPFIND folder listing
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {

            // First reply: only the first folder under the root is used. Its path is cut from
            // "/data/" onward, so for example "/mnt/sd/data/x" becomes "/data/x", and a path
            // without "/data/" is used whole. That folder is then listed with curTestPath 1.
            if (curTestPath == 0){
                List<ReceiveWebdavProfindFileInfo> folders = ((ReceiveWebdavProfindFileList)(taskReceive.getReceiveData())).getListFolderInfo();

                if (folders.size() > 0){
                    String folderPath = folders.get(0).getFilePath();
                    int idx = folderPath.indexOf("/data/");
                    if (idx > -1){
                        folderPath = folderPath.substring(idx);
                    }
                    curTestPath = 1;
                    mode.getMigrationFileFolderItemsForWiFi(this, folderPath);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // An empty root shows an empty list and stops here with curTestPath still 0.
                    view.showMigrationItems(arrayList);
                }
            } else if(curTestPath == 1){

                List<ReceiveWebdavProfindFileInfo> folders = ((ReceiveWebdavProfindFileList)(taskReceive.getReceiveData())).getListFolderInfo();
                List<String> strings = new ArrayList<>();

                final ArrayList<String> supportMigrationItem = new ArrayList<>();


                for (ReceiveWebdavProfindFileInfo info : folders){
                    strings.add(info.getFileName());
                }
                // Reset before the list is built, so a late or repeated listing reply is ignored
                // until initMigrationItems starts again.
                curTestPath = -1;
                // With no scheduler, fromArray runs filter, map and subscribe synchronously, so
                // supportMigrationItem is complete before showMigrationItems is called below.
                Observable.fromArray(strings.toArray(new String[strings.size()]))
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String s) throws Exception {
                                String[] items = Migration2PhoneMode.MigrationItems;
                                return Arrays.asList(items).contains(s);
                            }
                        })
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String s) throws Exception {
                                // The filter has already made sure that s is in MigrationItems, so
                                // the loop finds its index and returns the display string at that
                                // same index in MigrationItemsStrings.
                                String retStr = null;
                                for (int i = 0; i < Migration2PhoneMode.MigrationItems.length; i++) {
                                    if (s.equals(Migration2PhoneMode.MigrationItems[i])) {
                                        retStr = Migration2PhoneMode.MigrationItemsStrings[i];
                                    }
                                }
                                return retStr;
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                supportMigrationItem.add(s);
                            }
                        });

                view.showMigrationItems(supportMigrationItem);
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // A failed listing at either step shows an empty list, just as an empty root folder does;
        // curTestPath keeps its value until the next initMigrationItems.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST){
            ArrayList<String> arrayList = new ArrayList<>();
            view.showMigrationItems(arrayList);
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    //current test path,
    //0 test /
    //1 test /data/
    private int curTestPath = -1;
}
