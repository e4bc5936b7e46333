/*
 * Drives data migration between the phone and the drive. In one test, photos go phone to drive and
 * back, and the drive's Migration folder is then emptied through the delete step. In the other, a
 * contact card's inline photo is read by the contacts parser. Fake media entries come from
 * PhoneBackupTest's provider. The parser's private fields are set and read by reflection. The
 * static helpers laidOut, check and files lay out lists, tick rows and walk folders for regular
 * files.
 */
package com.SelvoTro.dataMigration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.dataMigration.activity.DataMigrationActivity;
import com.SelvoTro.dataMigration.activity.DeleteMigrationDataActivity;
import com.SelvoTro.dataMigration.activity.Device2PhoneActivity;
import com.SelvoTro.dataMigration.activity.Phone2DeviceActivity;
import com.SelvoTro.newphonebackup.PhoneBackupTest;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserContactsSDKHandler;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J13: data migration between the phone and the drive. */
public class DataMigrationTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The chosen kind (photos) goes phone to drive, then drive to phone; deleting the migrated data empties the drive's Migration folder. */
    @Test
    public void photosGoToTheDriveAndBackAndTheMigratedDataIsDeleted() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // The image list is static, so it is cleared to drop entries left by earlier tests.
        PhoneBackupTest.Media.images.clear();
        File photo = PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_7.jpg", "seven");
        PhoneBackupTest.Media.images.add(photo);
        // This video is on the phone but is never ticked, so it must not reach the drive.
        PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/VID_7.mp4", "not chosen");
        Robolectric.setupContentProvider(PhoneBackupTest.Media.class, MediaStore.AUTHORITY);
        // The external storage is given 1000 blocks, 500 of them free and 500 available, so
        // migration to the phone finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);   // the phone's free space

        MainFrameHandleInstance.getInstance().showMigrationActivity(home);
        DataMigrationActivity migration = AppRun.next(home, DataMigrationActivity.class).get();
        AppRun.settle(1000);
        AppRun.shot(migration.getWindow().getDecorView(), "migration");
        // Rows exist only after layout, so getChildAt works only after laidOut.
        RecyclerView steps = laidOut(migration.findViewById(R.id.rl_migration_step));

        steps.getChildAt(0).performClick();   // phone to drive
        Phone2DeviceActivity toDrive = AppRun.next(migration, Phone2DeviceActivity.class).get();
        AppRun.shot(toDrive.getWindow().getDecorView(), "migration-phone-to-drive");
        check(toDrive.findViewById(R.id.rv_migration_item), 1);   // Photos
        toDrive.findViewById(R.id.btn_start).performClick();
        AppRun.settle(4000);
        List<Path> onDrive = files(drive.getRoot());
        assertEquals(onDrive.toString(), 1, onDrive.size());
        // The photo must be the only file on the drive, under Migration, one folder, then Photos.
        assertTrue(onDrive.toString(), onDrive.get(0).toString().matches(".*/Migration/.*/Photos/IMG_7.jpg"));
        toDrive.finish();

        // The phone's copy is deleted, so the copy found later must have come back from the drive.
        photo.delete();
        steps.getChildAt(1).performClick();   // drive to phone
        Device2PhoneActivity toPhone = AppRun.next(migration, Device2PhoneActivity.class).get();
        AppRun.settle(2000);
        AppRun.shot(toPhone.getWindow().getDecorView(), "migration-drive-to-phone");
        check(toPhone.findViewById(R.id.rv_migration_item), 0);   // the one kind the drive holds: Photos
        toPhone.findViewById(R.id.btn_start).performClick();
        AppRun.settle(4000);
        // Only files named IMG_7.jpg under APP_SDCARD count; get(0) below fails if none came back.
        List<Path> back = files(new File(GetAllDataSourceHandler.APP_SDCARD)).stream()
                .filter(p -> p.toString().endsWith("IMG_7.jpg")).collect(Collectors.toList());
        assertEquals(back.toString(), "seven", new String(Files.readAllBytes(back.get(0))));
        toPhone.finish();

        steps.getChildAt(2).performClick();   // delete the migrated data, and confirm
        // The delete row first asks for confirmation; the migration is deleted only after OK is
        // pressed.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_ok).performClick();
        DeleteMigrationDataActivity delete = AppRun.next(migration, DeleteMigrationDataActivity.class).get();
        AppRun.settle(3000);
        AppRun.shot(delete.getWindow().getDecorView(), "migration-delete");
        // files counts regular files only, so folders left empty on the drive do not fail this.
        assertEquals(0, files(drive.getRoot()).size());
    }

    /** A contact card with an inline photo, read for the way back to the phone, keeps its photo. */
    @Test
    public void aContactCardKeepsItsPhoto() throws Exception {
        File card = drive.newFile("Contacts.vcf");
        Files.write(card.toPath(), "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ada Lovelace\r\nPHOTO;ENCODING=b;TYPE=JPEG:AQID\r\nEND:VCARD\r\n".getBytes());
        MigToPhoneParserContactsSDKHandler contacts = new MigToPhoneParserContactsSDKHandler(RuntimeEnvironment.getApplication(),
                19, "", "", 0, null, TransType.BackupFile);
        // The private tempBackupFile field points the parser at this card, in place of a
        // downloaded backup.
        ReflectionHelpers.setField(contacts, "tempBackupFile", card.getPath());
        contacts.parserContact(true);
        // Reads the parsed contacts from the private mContactList field.
        List<ContactData> read = ReflectionHelpers.getField(contacts, "mContactList");
        assertArrayEquals(new byte[]{1, 2, 3}, read.get(0).getPhoto());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // MeasureSpec 0 is UNSPECIFIED, so the list measures at the size its rows need before
        // layout gives it 1080 by 1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Ticks the row's checkbox, as the person does. */
    static void check(RecyclerView kinds, int row) {
        ((CompoundButton) ((ViewGroup) laidOut(kinds).getChildAt(row)).getChildAt(0)).setChecked(true);
    }

    /**
     * Walks the whole tree and keeps regular files only, so folders are never counted.
     */
    static List<Path> files(File dir) throws Exception {
        return Files.walk(dir.toPath()).filter(Files::isRegularFile).collect(Collectors.toList());
    }
}
