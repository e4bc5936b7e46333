/*
 * Checks that the phone backup scan still finishes when MediaStore lists an image row whose file
 * path is null. A subclass of PhoneBackupTest's fake provider puts such a row ahead of the real
 * rows. The test then expects the one real photo to be counted. It reuses PhoneBackupTest's static
 * image list together with its put, scan and count helpers, so it clears that shared list before
 * it installs its own provider.
 */
package com.SelvoTro.newphonebackup;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** J10's scan in a JVM of its own: a MediaStore row with no file path, as a phone may list, first. */
public class PhoneBackupScanTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The phone's MediaStore images, after a row whose file path is null. */
    public static class MediaWithNoPathRow extends PhoneBackupTest.Media {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The parent always builds a MatrixCursor from Media.images, so the cast holds, and
            // its real rows are copied after the pathless one.
            MatrixCursor c = (MatrixCursor) super.query(uri, p, s, a, o);
            // Only image queries get the extra row; any other URI gets the parent's cursor
            // unchanged.
            if (!uri.toString().contains("images")) return c;
            MatrixCursor out = new MatrixCursor(c.getColumnNames());
            Object[] row = new Object[c.getColumnCount()];
            // The pathless row takes _id 99, apart from the parent's ids 1, 2, 3… for a short
            // list; _data is null and every other column holds the same name.
            for (int j = 0; j < row.length; j++) row[j] = c.getColumnName(j).equals("_id") ? 99 : c.getColumnName(j).equals("_data") ? null : "IMG_0.jpg";
            out.addRow(row);
            while (c.moveToNext()) {
                Object[] r = new Object[c.getColumnCount()];
                // getString turns every value into text, so numeric columns such as _id come back
                // as strings; a null stays null.
                for (int j = 0; j < r.length; j++) r[j] = c.getString(j);
                out.addRow(r);
            }
            return out;
        }
    }

    /** The row with no path is left out; the scan still ends and counts the photo that is there. */
    @Test
    public void scanSkipsAnImageRowWithNoPath() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // images is static and outlives each test, so it is emptied before the one real photo is
        // added.
        PhoneBackupTest.Media.images.clear();
        PhoneBackupTest.Media.images.add(PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_4.jpg", "four"));
        Robolectric.setupContentProvider(MediaWithNoPathRow.class, MediaStore.AUTHORITY);

        // count returns the label from its first '(' onward, so "(1)" means only IMG_4 was counted
        // and the null-path row was skipped.
        assertEquals("(1)", PhoneBackupTest.count(PhoneBackupTest.scan(home)));
    }
}
