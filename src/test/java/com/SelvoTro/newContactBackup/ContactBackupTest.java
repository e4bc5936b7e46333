/*
 * Checks the contacts backup end to end, and the vCard and CSV formats on their own. The nested
 * Contacts provider, registered under the contacts authority, keeps data rows in a static list.
 * Its queries filter that list by URI path and selection arguments, and its inserts append rows
 * and hand out raw contact ids from a counter. The main test fills the provider with one contact
 * and backs it up from the home page tile to a vCard on the temporary drive. It then clears the
 * rows and restores the card through the restore screen. The other tests call the vCard field
 * reader and the CSV writer and reader directly.
 */
package com.SelvoTro.newContactBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newContactBackup.activity.BackupContactActivity;
import com.SelvoTro.newContactBackup.activity.RestoreContactActivity;
import com.SelvoTro.newContactBackup.entity.UserBean;
import com.SelvoTro.newContactBackup.util.CsvHelper;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsRestoreHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J11: the phone's contacts as a vCard file on the drive, and back. */
public class ContactBackupTest extends AppTest {
    /**
     * The drive root given to Start.launch; the backup lands under its Backup/Contacts Backup
     * folder.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The phone's contacts: data rows of raw contacts, as the contacts provider keeps them. */
    public static class Contacts extends ContentProvider {
        /**
         * Column order of each stored row: the indices used in query and insert refer to it, with
         * 1 contact_id, 2 raw_contact_id, 3 display_name, 4 mimetype and 5 data1.
         */
        static final String[] COLUMNS = {"_id", "contact_id", "raw_contact_id", "display_name", "mimetype", "data1", "data2", "data3", "photo_id"};
        /**
         * Static, so the rows survive across provider instances and the test can read and clear
         * them directly; the provider never resets them itself.
         */
        public static final List<Object[]> rows = new ArrayList<>();
        /**
         * The last raw contact id handed out by insert; each raw contact insert adds one to it.
         */
        public static long rawIds;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Picks a mime type from the URI path: phones and emails URIs keep only rows of their
            // kind, and any other URI leaves kind null so rows of all kinds pass.
            String kind = uri.getPath().contains("phones") ? ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    : uri.getPath().contains("emails") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE : null;
            // A null projection returns all nine columns.
            MatrixCursor c = new MatrixCursor(p != null ? p : COLUMNS);
            for (Object[] row : rows) {
                // With two or more selection arguments, the first must equal the row's contact_id
                // and the second, tested next, its mimetype; for example ("1", the phone type)
                // keeps only contact 1's phone row.
                if (kind != null && !kind.equals(row[4]) || a != null && a.length > 1 && !(row[1] + "").equals(a[0])) continue;
                if (a != null && a.length > 1 && !a[1].equals(row[4])) continue;
                Object[] out = new Object[c.getColumnCount()];
                // Copies each requested column by name; a requested name not in COLUMNS is left
                // null.
                for (int i = 0; i < out.length; i++) {
                    String col = c.getColumnName(i);
                    for (int j = 0; j < COLUMNS.length; j++) if (COLUMNS[j].equals(col)) out[i] = row[j];
                }
                c.addRow(out);
            }
            return c;
        }
        public static void add(long raw, String name, String mime, String data1) {
            // The _id is the list position plus one, both contact and raw id are raw, data2 is
            // always 2, data3 null and photo_id 0.
            rows.add(new Object[]{rows.size() + 1, raw, raw, name, mime, data1, 2, null, 0});
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // A raw contact insert stores no row and just returns the next id, for example 11 when
            // rawIds was 10.
            if (uri.getPath().contains("raw_contacts")) return ContentUris.withAppendedId(uri, ++rawIds);
            // A data insert needs raw_contact_id; the boxed value is unboxed to long here.
            long raw = v.getAsLong("raw_contact_id");
            String name = null;
            // Takes the name from an earlier row of the same raw contact, so a phone row added
            // after the name row carries the name too.
            for (Object[] row : rows) if (row[2].equals(raw) && row[3] != null) name = (String) row[3];
            // A structured name row sets the name and writes it onto the raw contact's earlier
            // rows, so rows inserted before the name still end up named.
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
                name = v.getAsString("data1");
                for (Object[] row : rows) if (row[2].equals(raw)) row[3] = name;
            }
            add(raw, name, v.getAsString("mimetype"), v.getAsString("data1"));
            // The returned id equals the new row's _id, which is the list size after adding.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Tile Contacts: backup writes the phone's contacts as a vCard on the drive; restore adds the card's contacts to a phone. */
    @Test
    public void contactsGoToTheDriveAsVCardAndComeBack() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // Resets the static provider state other tests may have left; with rawIds at 10, the first
        // restored raw contact gets 11.
        Contacts.rows.clear();
        Contacts.rawIds = 10;
        Contacts.add(1, "Ada Lovelace", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ada Lovelace");
        Contacts.add(1, "Ada Lovelace", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550101");
        Contacts.add(1, "Ada Lovelace", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ada@example.org");
        // Registered after the rows are in place, under the authority the app queries.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        home.onItemClick(null, 5);
        BackupContactActivity backup = AppRun.next(home, BackupContactActivity.class).get();
        AppRun.settle(2000);
        AppRun.shot(backup.getWindow().getDecorView(), "contacts-backup");
        backup.findViewById(R.id.backup_btn).performClick();
        AppRun.settle(3000);
        // Takes the first file in the backup folder, on the premise that this backup wrote exactly
        // one.
        File vcf = new File(drive.getRoot(), "Backup/Contacts Backup").listFiles()[0];
        String card = new String(Files.readAllBytes(vcf.toPath()));
        // The card is passed as the failure message so a mismatch shows what was written.
        assertTrue(card, card.contains("Ada Lovelace") && card.contains("5550101") && card.contains("ada@example.org"));

        Contacts.rows.clear();   // a new phone: the drive's vCard goes back onto it
        backup.findViewById(R.id.iv_backup).performClick();
        RestoreContactActivity restore = AppRun.next(backup, RestoreContactActivity.class).get();
        AppRun.settle(2000);
        restore.findViewById(R.id.tv_all).performClick();
        restore.findViewById(R.id.restore_btn).performClick();
        AppRun.settle(3000);
        List<String> restored = new ArrayList<>();
        // Each row as display_name:data1; the name is present because insert copies it onto the
        // raw contact's rows.
        for (Object[] row : Contacts.rows) restored.add(row[3] + ":" + row[5]);
        assertTrue(restored.toString(), restored.contains("Ada Lovelace:5550101") && restored.contains("Ada Lovelace:ada@example.org"));
    }

    /** The Wi-Fi disk's restore reads a card with two folded fields (lines continued by a space) and keeps what follows them. */
    @Test
    public void restoreReadsACardWithTwoFoldedFields() throws Exception {
        // NOTE and ADR are each folded onto a following line that starts with a space; TEL and END
        // come after the second fold and must still be read.
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nNOTE:first\r\n line\r\nFN:Ada Lovelace\r\nADR:;;12 St\r\n James Sq\r\nTEL:5550101\r\nEND:VCARD\r\n";
        // importVcfToContacts is an inner class, so it is created through a ContactsRestoreHandler
        // instance.
        List<String> fields = new ContactsRestoreHandler().new importVcfToContacts()
                .getAllFieldContent(new BufferedReader(new StringReader(card)), 9);
        assertTrue(fields.toString(), fields.contains("TEL:5550101") && fields.contains("END:VCARD"));
    }

    /** A contact whose name, note and address hold commas or a line break comes back from the backup's CSV as it went in. */
    @Test
    public void aContactWithCommasComesBackFromTheCsv() throws Exception {
        // Makes sure the folder of the fixed CSV path exists before writing.
        new File(CsvHelper.CSV_FILE_PATH).getParentFile().mkdirs();
        UserBean ada = new UserBean();
        // A comma in the name, and below both a comma and a line break in the note, must survive
        // the CSV round trip.
        ada.setUserName("Lovelace, Ada");
        ada.setUserId(7);
        ada.setNote("met in London,\nat the Society");
        UserBean.AddressInfo home = new UserBean.AddressInfo();
        home.address = "12 St James's Sq, London";
        home.type = 1;
        ada.getAddressList().add(home);
        assertTrue(CsvHelper.writeCsvFile(Collections.singletonList(ada)));
        // Reads back from the same fixed path the writer used.
        UserBean back = CsvHelper.readCsvFile().get(0);
        assertEquals("Lovelace, Ada", back.getUserName());
        assertEquals(7, back.getUserId());
        assertEquals("met in London,\nat the Society", back.getNote());
        assertEquals("12 St James's Sq, London", back.getAddressList().get(3).address);   // the first home address
    }

    /** A contact with one phone number comes back from the backup's CSV with it, in its own column. */
    @Test
    public void aContactWithOnePhoneComesBackFromTheCsv() throws Exception {
        new File(CsvHelper.CSV_FILE_PATH).getParentFile().mkdirs();
        UserBean ada = new UserBean();
        ada.setUserName("Ada Lovelace");
        ada.setUserId(7);
        UserBean.PhoneInfo mobile = new UserBean.PhoneInfo();
        mobile.number = "5550101";
        mobile.type = 2;
        ada.getPhoneList().add(mobile);
        assertTrue(CsvHelper.writeCsvFile(Collections.singletonList(ada)));
        List<UserBean> back = CsvHelper.readCsvFile();
        assertEquals(1, back.size());
        assertEquals("5550101", back.get(0).getPhoneList().get(6).number);   // the first mobile number
    }
}
