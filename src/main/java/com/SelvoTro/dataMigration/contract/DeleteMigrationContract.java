/*
 * Interfaces for the screen that deletes migrated data. The presenter starts or cancels the
 * deletion, and the mode performs it and reports progress as a two-element array. The view
 * receives the file info, a callback per deleted type and a final finished call.
 */
package com.SelvoTro.dataMigration.contract;

import com.SelvoTro.dataMigration.base.inter.IMode;
import com.SelvoTro.dataMigration.base.inter.IPresenter;
import com.SelvoTro.dataMigration.base.inter.IView;
import com.SelvoTro.dataMigration.mode.bean.DeleteMigrationFileInfo;

public class DeleteMigrationContract {

    public interface Presenter extends IPresenter {
        void startDeleteData();

        void cancelDeleteData();
    }

    public interface Mode extends IMode {
        void deleteMigrationData();

        void cancelDeleteData();

        //注意：总长度为两位，第一个值为总数，，第二个值为已经删除的总数
        int[] getDeleteProgress();
    }

    public interface View extends IView {
        void showDeleteDataInfo(DeleteMigrationFileInfo deleteMigrationFileInfo);

        void onDeleteDataItem(String migTypeStr);

        void onDeleteDataFinished();
    }
}
