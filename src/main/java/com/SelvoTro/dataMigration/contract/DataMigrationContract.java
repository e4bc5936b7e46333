/*
 * Groups the view, mode and presenter interfaces for the data migration entry screen. The
 * presenter extends IPresenter, so it also carries attach and detach. The mode supplies the step
 * list and the migration folder, and the presenter can start a transfer in either direction.
 * Folder lookups come in a returning form and in a callback form that takes an IRecallHandle.
 */
package com.SelvoTro.dataMigration.contract;

import com.SelvoTro.dataMigration.base.inter.IMode;
import com.SelvoTro.dataMigration.base.inter.IPresenter;
import com.SelvoTro.dataMigration.base.inter.IView;
import com.SelvoTro.dataMigration.mode.bean.MigrationStep;

import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;

/**
 * 数据迁移
 */
public class DataMigrationContract {

    public interface View extends IView {
        /**
         * 显示迁移操作的界面
         */
        void showMigrationItem(List<MigrationStep> migrationStep);

        /**
         * @param path 目标的文件路径
         */
        void showReminderDialog(String path, String size);
    }

    public interface Mode extends IMode {

        List<MigrationStep> getMigrationSteps();

        /**
         * Returns nothing, so any folder result from this form has to arrive through recallHandle.
         */
        void getMigrationFileFolderForWiFi(IRecallHandle recallHandle);

        String getMigrationFileFolder();

        void deleteFileFolder();
    }

    public interface Presenter extends IPresenter {
        void loadMigrationStepData();

        void migrationPhoneToDevice();
        void migrationDeviceToPhone();

        boolean checkFileFolderIsExist();



        /**
         * This is the callback counterpart of checkFileFolderIsExist; its answer comes through
         * recallHandle, not a return value.
         */
        void checkFileFolderIsExistForWiFi(IRecallHandle recallHandle);

        String getFileFolderName();

    }

}
