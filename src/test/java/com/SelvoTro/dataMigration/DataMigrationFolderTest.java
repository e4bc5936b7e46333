package com.SelvoTro.dataMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.SelvoTro.newphonebackup.PhoneBackupTest;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;

/** J13, in a JVM of its own: the program keeps the first drive folder it is given, so DataMigrationTest takes no second case. */
public class DataMigrationFolderTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** A folder of the phone uploaded to the drive arrives there with its files. */
    @Test
    public void aPhoneFolderGoesToTheDrive() throws Exception {
        Start.launch(drive.getRoot());
        File folder = PhoneBackupTest.put(Environment.getExternalStorageDirectory() + "/Trip/IMG_8.jpg", "eight").getParentFile();
        CopyTaskInfoBean task = new CopyTaskInfoBean();
        task.setFileFolder(folder.getParent());
        task.setFileName("Trip");
        task.setSaveFolder("/card0");
        task.setSaveName("Trip");
        task.setTaskType(1);
        UploadTaskTransferHandle upload = new UploadTaskTransferHandle();
        ReflectionHelpers.setField(upload, "mCurTransferFile", task);   // the task the handle was started with
        assertTrue(upload.sendLocalCopyFileCommand());
        assertEquals("eight", new String(Files.readAllBytes(new File(drive.getRoot(), "Trip/IMG_8.jpg").toPath())));
    }
}
