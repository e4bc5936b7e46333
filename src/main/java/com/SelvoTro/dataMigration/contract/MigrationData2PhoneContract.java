/*
 * Interfaces for moving data from the device back to the phone. The presenter's initMigrationItems
 * sets up the transfer types, and the view's showMigrationItems takes folder names as a string
 * list, the same type MigrationFolderAdapter is built from. The mode lists those folders either by
 * return value or, for WiFi, through an IRecallHandle callback for a named folder. It then runs
 * the transfer from the chosen SelectContent list and reports the current transfer info and the
 * finished entries.
 */
package com.SelvoTro.dataMigration.contract;

import com.SelvoTro.dataMigration.base.inter.IMode;
import com.SelvoTro.dataMigration.base.inter.IPresenter;
import com.SelvoTro.dataMigration.base.inter.IView;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class MigrationData2PhoneContract {
    public interface Presenter extends IPresenter {

        /**
         * 初始化传输类型
         */
        void initMigrationItems();

        /**
         * 开始传输数据
         */
        void startMigrationData(List<SelectContent> selectContentList);

        void cancelMigrationData();
    }

    /**
     * 迁移数据到本地的接口
     */
    public interface Mode extends IMode {
        /**
         * 当前的传输信息
         * 注意调用来判断状态
         */
        CurTransferInfo getCurTransferTaskInfo();

        void init();

        /**
         * Returns the folder names directly; this list type matches MigrationFolderAdapter's
         * constructor argument.
         */
        ArrayList<String> getMigrationFileFolderItems();

        /**
         * Returns nothing, so the folder names for fileFolderName have to come back through
         * recallHandle.
         */
        void getMigrationFileFolderItemsForWiFi(IRecallHandle recallHandle, String fileFolderName);

        void startMigrationData2Phone(List<SelectContent> selectContentList);

        void stopMigrationDeviceData2Phone();

        /**
         * Finished entries in the same form as the device-bound contract, suitable for
         * MigrationFinishAdapter.
         */
        ArrayList<MigrationDetail> getFinishedMigrationData();

        String getMigrationFileFolder();
    }

    public interface View extends IView {
        /**
         * The string list here is the same type MigrationFolderAdapter takes to build its checkbox
         * rows.
         */
        void showMigrationItems(ArrayList<String> migrationFolders);

        //显示当前的进度
        void showMigrationInfo(CurTransferInfo curTransferInfo);

        void onMigrationBackupItem(int progress);

        void showMsg(String msg);

        void onMigrationFinished(ArrayList<MigrationDetail> finishedLabels);

        void deviceNoEnoughCapacity();

    }
}
