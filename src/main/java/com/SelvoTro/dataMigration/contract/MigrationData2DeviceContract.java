/*
 * Interfaces for moving selected phone content to the device. The presenter starts a transfer from
 * a list of SelectContent and can cancel it. The mode runs the transfer and exposes the current
 * transfer info and the finished entries. The view receives progress, messages, the finished list
 * and a low-capacity notice.
 */
package com.SelvoTro.dataMigration.contract;

import com.SelvoTro.dataMigration.base.inter.IMode;
import com.SelvoTro.dataMigration.base.inter.IPresenter;
import com.SelvoTro.dataMigration.base.inter.IView;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;

import java.util.ArrayList;
import java.util.List;

public class MigrationData2DeviceContract {

    public interface Presenter extends IPresenter {
        void startMigrationData(List<SelectContent> selectContentList);

        void cancelMigrationData();
    }

    /**
     * 上传数据到设备
     */
    public interface Mode extends IMode {
        /**
         * 当前的传输信息
         * 注意调用来判断状态
         */
        CurTransferInfo getCurTransferTaskInfo();

        /**
         * These MigrationDetail entries are the kind MigrationFinishAdapter shows as success/total
         * rows.
         */
        ArrayList<MigrationDetail> getFinishedMigrationData();

        void startMigrationPhoneData2Device(List<SelectContent> selectContentList);

        void stopMigrationPhoneData2Device();

        void init();
    }

    public interface View extends IView {
        //显示当前的进度
        void showMigrationInfo(CurTransferInfo curTransferInfo);

        void onMigrationBackupItem(int progress);

        void showMsg(String msg);

        void onMigrationFinished(ArrayList<MigrationDetail> finishedLabels);

        void deviceNoEnoughCapacity();

    }


}
