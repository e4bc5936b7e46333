/*
 * Model behind the main data migration screen: it builds the fixed list of three migration entries
 * and passes every other request to the delete-migration-file object from
 * DeleteFileInstance.getInstance(). It keeps no state of its own and fetches that shared object
 * again on each call.
 */
package com.SelvoTro.dataMigration.mode;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.contract.DataMigrationContract;
import com.SelvoTro.dataMigration.mode.bean.MigrationStep;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteFileInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * funcitondescribe:主界面数据迁移model
 */
public class DataMigrationMode implements DataMigrationContract.Mode {

    @Override
    public String getMigrationFileFolder() {
        // Returns whatever the SDK reports on each call, with no caching; Migration2PhoneMode
        // caches the same lookup instead.
        return DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().isExistFileInMigrationDir();
    }

    @Override
    public void getMigrationFileFolderForWiFi(IRecallHandle migrationRecallHandle) {
        // The answer reaches the caller through the supplied handle instead of a return value.
        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().isExistFileInMigrationDirForWiFi(migrationRecallHandle);
    }

    @Override
    public List<MigrationStep> getMigrationSteps() {
        // A new list is built on every call, so callers may change it freely; the order of the
        // adds below sets the order of the entries.
        List<MigrationStep> migrationSteps = new ArrayList<>();
        migrationSteps.add(new MigrationStep(Strings.getString(R.string.Migration_Item_PhoneToDevice), R.drawable.migration_phone_to_device));

        migrationSteps.add(new MigrationStep(Strings.getString(R.string.Migration_Item_DeviceToPhone), R.drawable.migration_device_to_phone));

        migrationSteps.add(new MigrationStep(Strings.getString(R.string.Migration_Item_DeleteData), R.drawable.migration_data_delete));

        return migrationSteps;
    }

    @Override
    public void deleteFileFolder() {
        // This makes the same call as DeleteMigrationDataMode.deleteMigrationData, so both screens
        // drive one shared deletion.
        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().startDeleteFile();
    }
}
