package com.SelvoTro.dataMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.valsadex.coodisk.AppTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserContactsSDKHandler;

/** J13's contacts in a JVM of their own: a vCard on the drive read for the way back to the phone, and added to it. */
public class DataMigrationContactsTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** A card whose photo data is cut short, and names no type, does not stop the cards after it from being read. */
    @Test
    public void aCardWithACutPhotoLeavesTheNextCardsRead() throws Exception {
        File card = drive.newFile("Contacts.vcf");
        Files.write(card.toPath(), ("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ada Lovelace\r\nPHOTO;ENCODING=b:AQIDB\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Charles Babbage\r\nEND:VCARD\r\n").getBytes());
        MigToPhoneParserContactsSDKHandler contacts = new MigToPhoneParserContactsSDKHandler(RuntimeEnvironment.getApplication(),
                19, "", "", 0, null, TransType.BackupFile);
        ReflectionHelpers.setField(contacts, "tempBackupFile", card.getPath());
        contacts.parserContact(true);
        List<ContactData> read = ReflectionHelpers.getField(contacts, "mContactList");
        assertEquals(2, read.size());
        assertNull(read.get(0).getPhoto());
        assertEquals("Charles Babbage", read.get(1).getName());
    }

    /** The phone's contacts provider: keeps the data rows it is given. */
    public static class Contacts extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public Uri insert(Uri uri, ContentValues v) {
            rows.add(new ContentValues(v));
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The card is read for the way back to the phone and its contacts are added to the phone; gives the data rows added. */
    private List<ContentValues> restore(String card) throws Exception {
        Contacts.rows.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        File dir = drive.newFolder("Temp");
        File file = new File(dir, "Contacts.vcf");
        Files.write(file.toPath(), card.getBytes());
        MigToPhoneParserContactsSDKHandler contacts = new MigToPhoneParserContactsSDKHandler(RuntimeEnvironment.getApplication(),
                19, "", "", 0, type -> { }, TransType.BackupFile);
        ReflectionHelpers.setField(contacts, "tempBackupFile", file.getPath());
        ReflectionHelpers.setField(contacts, "tempBackupDir", dir);
        contacts.parserContact(true);
        contacts.beginTransferFileHandleProcess();
        return Contacts.rows;
    }

    /** A contact with a phonetic name comes back to the phone with it. */
    @Test
    public void aRestoredContactKeepsItsPhoneticName() throws Exception {
        List<ContentValues> rows = restore("BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Ada Lovelace\r\nSOUND:lovelace\r\nEND:VCARD\r\n");
        List<String> phonetic = new ArrayList<>();
        for (ContentValues v : rows) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(Data.MIMETYPE))) phonetic.add(v.getAsString(StructuredName.PHONETIC_FAMILY_NAME));
        }
        assertTrue(rows.toString(), phonetic.contains("lovelace"));
    }

    /** A contact's company and title, as the way to the drive writes them, come back to the phone. */
    @Test
    public void aRestoredContactKeepsItsCompany() throws Exception {
        List<ContentValues> rows = restore("BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Ada Lovelace\r\nORG:Analytical Engines\r\nTITLE:Analyst\r\nEND:VCARD\r\n");
        List<String> companies = new ArrayList<>();
        for (ContentValues v : rows) {
            if (Organization.CONTENT_ITEM_TYPE.equals(v.getAsString(Data.MIMETYPE))) {
                companies.add(v.getAsString(Organization.COMPANY) + "/" + v.getAsString(Organization.TITLE));
            }
        }
        assertEquals(rows.toString(), Collections.singletonList("Analytical Engines/Analyst"), companies);
    }
}
