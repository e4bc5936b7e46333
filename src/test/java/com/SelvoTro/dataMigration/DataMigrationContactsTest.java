package com.SelvoTro.dataMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valsadex.coodisk.AppTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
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
}
