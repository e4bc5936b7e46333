/*
 * Model for clearing migration data: start, cancel and progress polling each pass through to the
 * shared delete-file object, so progress shows whatever deletion that object is currently running.
 */
package com.SelvoTro.dataMigration.mode;

import com.SelvoTro.dataMigration.contract.DeleteMigrationContract;

import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteFileInstance;

/**
 * funcitondescribe:清除移动设备数据 model
 */
public class DeleteMigrationDataMode implements DeleteMigrationContract.Mode {
    /**
     * 删除文件夹数据
     */
    @Override
    public void deleteMigrationData() {
        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().startDeleteFile();
    }

    /**
     * 停止删除数据
     */
    @Override
    public void cancelDeleteData() {
        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().cancelDeleteFile();
    }

    /**
     * 返回删除进度
     */
    @Override
    public int[] getDeleteProgress() {
        // Index 0 holds the total count and index 1 the current index, for example {10, 3}; both
        // are read afresh on every poll.
        int[] values = new int[2];
        values[0] = DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().getmDeleteCount();
        values[1] = DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().getmCurrDeleteIndex();
        return values;
    }
}
