/*
 * Backs up a single named contact to the drive, then puts a vCard with only a phone number, and no
 * name, in front of the backed-up card. It reopens the contacts backup screen and expects the
 * drive's count to read two. It reuses ContactBackupTest's in-memory contacts provider, whose
 * static rows it resets first.
 */
package com.SelvoTro.newContactBackup;

import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newContactBackup.activity.BackupContactActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** J11 in a JVM of its own: a card on the drive without a name, as another phone may write. */
public class ContactBackupNamelessCardTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The backup screen still counts the drive's cards when one of them has no name. */
    @Test
    public void aBackedUpCardWithoutANameIsCounted() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // The rows and the raw-id counter are static and shared with ContactBackupTest, so both
        // are reset: row ids start at 1 and new raw ids at 11.
        ContactBackupTest.Contacts.rows.clear();
        ContactBackupTest.Contacts.rawIds = 10;
        ContactBackupTest.Contacts.add(1, "Ada Lovelace", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ada Lovelace");
        ContactBackupTest.Contacts.add(1, "Ada Lovelace", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550101");
        Robolectric.setupContentProvider(ContactBackupTest.Contacts.class, ContactsContract.AUTHORITY);

        // Position 5 on the home page opens the contacts backup screen, as the next line requires.
        home.onItemClick(null, 5);
        BackupContactActivity backup = AppRun.next(home, BackupContactActivity.class).get();
        AppRun.settle(2000);
        backup.findViewById(R.id.backup_btn).performClick();
        AppRun.settle(3000);
        // The backup folder holds only the file written by this tap, so the first entry is the
        // backup.
        File vcf = new File(drive.getRoot(), "Backup/Contacts Backup").listFiles()[0];
        String cards = new String(Files.readAllBytes(vcf.toPath()));
        // The nameless card goes first, with CRLF line ends like the written one, so the file
        // holds two cards.
        Files.write(vcf.toPath(), ("BEGIN:VCARD\r\nVERSION:3.0\r\nTEL;TYPE=CELL:5550199\r\nEND:VCARD\r\n" + cards).getBytes());
        // Closing the screen means the next tap opens a new one, which reads the edited file.
        backup.finish();

        home.onItemClick(null, 5);
        BackupContactActivity again = AppRun.next(home, BackupContactActivity.class).get();
        AppRun.settle(3000);
        String count = ((TextView) again.findViewById(R.id.back_up_num_tv)).getText().toString();
        // The message shows the whole label if the count is not 2.
        assertTrue(count, count.endsWith("(2)"));
    }
}
