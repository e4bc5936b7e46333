/*
 * Presenter for the migration start screen, which loads the migration steps into the view as soon
 * as it attaches. migrationPhoneToDevice and migrationDeviceToPhone check whether a migration
 * folder exists, then either open the transfer screen or show a dialog. When TRANSFER_CURRENT_WAY
 * is 1, the check is asynchronous: the direction is stored in curTestPath, the mode lists the
 * folder over Wi-Fi with this presenter as callback, and recallHandleSuccess or recallHandleError
 * finishes the decision. Otherwise the check is synchronous on mode.getMigrationFileFolder.
 * Phone-to-device with existing data warns that the data will be deleted, and device-to-phone
 * without data shows a no-data message.
 */
package com.SelvoTro.dataMigration.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.activity.Device2PhoneActivity;
import com.SelvoTro.dataMigration.activity.Phone2DeviceActivity;
import com.SelvoTro.dataMigration.base.BaseIPresenterImpl;
import com.SelvoTro.dataMigration.contract.DataMigrationContract;
import com.SelvoTro.dataMigration.mode.DataMigrationMode;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;

public class DataMigrationPresenter extends BaseIPresenterImpl<DataMigrationContract.View,DataMigrationContract.Mode>
        implements DataMigrationContract.Presenter,IRecallHandle {


    /**
     * Copied from FunctionSwitch when the class loads, and both migration methods read it to
     * choose between the callback path and the synchronous path.
     */
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

    public DataMigrationPresenter(DataMigrationContract.View view) {
        super(view);
    }

    /**
     * ---------------------------0.1、Lifecycle method start ------------------------------
     */

    @Override
    public void onAttach() {
        loadMigrationStepData();
    }


    /**
     * 创建m层
     *
     * @return {@link DataMigrationContract.Mode}
     */
    @Override
    public DataMigrationContract.Mode createMode() {
        return new DataMigrationMode();
    }

    /**
     * 方法说明：  实现页面销毁时进行的资源回收
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * ---------------------------End: Lifecycle method  ------------------------------
     */
    @Override
    public void loadMigrationStepData() {
        mode.getMigrationSteps();
        view.showMigrationItem(mode.getMigrationSteps());
    }
    /**
     * Direction of the pending Wi-Fi folder check: -1 before any request, 0 for phone to device, 1
     * for device to phone. The callbacks read it to pick the outcome, so while it is still -1 a
     * listing result changes nothing.
     */
    private int curTestPath=-1;

    /**
     * Synchronous check: the folder counts as existing when the name from the mode is neither null
     * nor empty.
     */
    public boolean checkFileFolderIsExist(){
        String fileFolder=mode.getMigrationFileFolder();
        return !TextUtils.isEmpty(fileFolder);
    }
    /**
     * Asynchronous check whose result arrives through the given handler's recall methods, and both
     * migration methods pass this presenter as that handler.
     */
    public void checkFileFolderIsExistForWiFi(IRecallHandle recallHandle){
        mode.getMigrationFileFolderForWiFi(recallHandle);
    }
    public void migrationPhoneToDevice() {
        // 1: folder check goes through the Wi-Fi request path
        if(TRANSFER_CURRENT_WAY == 1){
            // Set before the request is sent, so the callback knows which direction asked for the
            // listing.
            curTestPath=0;
            checkFileFolderIsExistForWiFi(this);
        }else{
            if(checkFileFolderIsExist()){
                // The device already holds migration data, so the user is warned it will be
                // deleted, and the folder name is passed along for display.
                view.showReminderDialog(Strings.getString(R.string.Migration_Msg_DeleteFile_Reminder),mode.getMigrationFileFolder());

            }else{
                // The view is cast to Activity here, so this path needs a view that is an
                // Activity.
                Phone2DeviceActivity.startSelf((Activity) view);
            }
        }


    }

    public void migrationDeviceToPhone() {
        if(TRANSFER_CURRENT_WAY == 1) {
            curTestPath=1;
            checkFileFolderIsExistForWiFi(this);
        }else{
            if(checkFileFolderIsExist()){
                // Restoring to the phone needs existing data, which is the opposite of the
                // phone-to-device case.
                Device2PhoneActivity.startSelf((Activity) view);
            }else{
                view.showReminderDialog(Strings.getString(R.string.Migration_Msg_NoData),null);
            }
        }
    }

    public String getFileFolderName(){
        // Returns null when no mode has been created.
        if(mode!=null){
            return mode.getMigrationFileFolder();
        }
        return null;
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Only folder-listing responses are acted on, and other task types fall through with no
        // effect.
        int currentTaskTypeID= taskSend.getTaskSendInfo().getTaskTypeID();
        // 2101: WebDAV folder listing task
        if(currentTaskTypeID == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST){
            if(curTestPath ==0){
                // Phone to device: a non-empty listing means earlier data exists, and only the
                // first entry's name, passed through UtilTools.getUTF8CodeInfoFromURL, is shown in
                // the deletion reminder.
                ReceiveWebdavProfindFileList receiveWebdavProfindFileList=(ReceiveWebdavProfindFileList)taskReceive.getReceiveData();
                List<ReceiveWebdavProfindFileInfo> receiveWebdavProfindFileInfoList=receiveWebdavProfindFileList.getListFolderInfo();
                if(receiveWebdavProfindFileInfoList.size()>0){
                    String folderInfo= UtilTools.getUTF8CodeInfoFromURL(receiveWebdavProfindFileInfoList.get(0).getFileName());
                    if(view!=null) {
                        view.showReminderDialog(Strings.getString(R.string.Migration_Msg_DeleteFile_Reminder), folderInfo);
                    }
                }else{
                    // An empty listing means there is nothing to delete, so the transfer screen
                    // opens at once.
                    Phone2DeviceActivity.startSelf((Activity) view);
                }
            }else if(curTestPath == 1){
                // Device to phone: any entry in the listing means there is data to restore.
                ReceiveWebdavProfindFileList receiveWebdavProfindFileList=(ReceiveWebdavProfindFileList)taskReceive.getReceiveData();
                if(receiveWebdavProfindFileList.getListFolderInfo().size()>0){
                    Device2PhoneActivity.startSelf((Activity) view);
                }else{
                    view.showReminderDialog(Strings.getString(R.string.Migration_Msg_NoData),null);
                }
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // A failed listing is treated as "no folder": phone to device goes on to the transfer
        // screen, and device to phone reports no data.
        int currentTaskTypeID= taskSend.getTaskSendInfo().getTaskTypeID();
        if(currentTaskTypeID == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST){
            if(curTestPath ==0){
               Phone2DeviceActivity.startSelf((Activity) view);
            }else if(curTestPath == 1){
                view.showReminderDialog(Strings.getString(R.string.Migration_Msg_NoData),null);
            }
        }
    }

    /**
     * Exceptions and progress reports produce no view change, so a check ending here leaves the
     * screen as it is.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }
}
