/*
 * Lists picture files from the drive and from the phone's MediaStore, newest first, then opens one
 * in the viewer, zooms it with a double tap and slides to the next. Phone pictures come from a
 * SortedMedia provider that sorts PhoneBackupTest's shared static image list when asked for a
 * descending order. PathlessRow adds a row with no path, to check that the phone list passes over
 * it.
 */
package com.SelvoTro.photoPreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.DLNA.MediaTile;
import com.SelvoTro.newphonebackup.PhoneBackupTest;
import com.SelvoTro.photoPreview.widget.PhotoView;
import com.SelvoTro.photoPreview.widget.YViewPager;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** J6: pictures on the drive and on the phone listed newest first; the viewer opens one, zooms it and slides to the next. */
public class PicPreviewActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();
    @Rule public TemporaryFolder phone = new TemporaryFolder();

    @Test
    public void listsDriveAndPhonePicturesAndViewsZoomsAndSlides() throws Exception {
        File pictures = new File(drive.getRoot(), "DCIM");
        pictures.mkdirs();
        // The older modification time puts old.png after new.jpg in the newest-first list.
        picture(new File(pictures, "old.png")).setLastModified(1_500_000_000_000L);
        picture(new File(pictures, "new.jpg"));
        // A non-picture file on the drive must not show in the list.
        new FileOutputStream(new File(drive.getRoot(), "notes.txt")).close();
        DlnaFileManageActivity list = MediaTile.open(Start.launch(drive.getRoot()), 0);
        assertEquals("[new.jpg, old.png]", MediaTile.names(list).toString());

        File camera = phone.newFolder("DCIM", "Camera");   // the phone's tab: MediaStore's pictures, newest first
        PhoneBackupTest.Media.images.clear();
        PhoneBackupTest.Media.images.add(picture(new File(camera, "older.png")));
        PhoneBackupTest.Media.images.get(0).setLastModified(1_500_000_000_000L);
        PhoneBackupTest.Media.images.add(picture(new File(camera, "newer.jpg")));
        // gone.jpg is never written, so its row has a path but no file: zero length and
        // modification time 0.
        PhoneBackupTest.Media.images.add(new File(camera, "gone.jpg"));   // indexed but no longer on the phone
        Robolectric.setupContentProvider(SortedMedia.class, MediaStore.AUTHORITY);
        // The local tab lists the phone's pictures, and the device tab below goes back to the
        // drive.
        list.findViewById(R.id.tabbarview_bottom_local_rl).performClick();
        AppRun.settle(1500);
        // gone.jpg is missing from the list even though MediaStore returned its row.
        assertEquals("[newer.jpg, older.png]", MediaTile.names(list).toString());
        list.findViewById(R.id.tabbarview_bottom_device_rl).performClick();
        AppRun.settle(500);
        assertEquals("[new.jpg, old.png]", MediaTile.names(list).toString());

        PicPreviewActivity viewer = MediaTile.tap(list, "new.jpg", PicPreviewActivity.class).get();
        AppRun.settle(1000);
        TextView name = viewer.findViewById(R.id.tv_pic_name);
        assertEquals("new.jpg", name.getText().toString());
        YViewPager pager = viewer.findViewById(R.id.viewpager);
        // The viewer keeps several pages as children; only the one on screen gets the double tap.
        PhotoView photo = shown(pager);
        doubleTap(photo);
        AppRun.settle(500);
        // A double tap should zoom past 1.5; the message shows the real scale if it does not.
        assertTrue(String.valueOf(photo.getScale()), photo.getScale() > 1.5f);

        // Item 1 is the second in newest-first order, so the name label changes to old.png.
        pager.setCurrentItem(1);   // slides on
        AppRun.settle(1000);
        assertEquals("old.png", name.getText().toString());
    }

    /** A MediaStore picture row without a path (DATA null) is passed over; the phone's other pictures are listed. */
    @Test
    public void aPhonePictureRowWithoutAPathIsPassedOver() throws Exception {
        PhoneBackupTest.Media.images.clear();
        PhoneBackupTest.Media.images.add(picture(new File(phone.newFolder("DCIM", "Camera"), "shot.jpg")));
        DlnaFileManageActivity list = MediaTile.open(Start.launch(drive.getRoot()), 0);
        // The provider is set up after the list opens; the phone tab queries it only when tapped.
        Robolectric.setupContentProvider(PathlessRow.class, MediaStore.AUTHORITY);
        list.findViewById(R.id.tabbarview_bottom_local_rl).performClick();
        AppRun.settle(1500);
        assertEquals("[shot.jpg]", MediaTile.names(list).toString());
    }

    /** SortedMedia with one more picture row that has an id but no path. */
    public static class PathlessRow extends SortedMedia {
        /**
         * Only column 0 is set, to 99, which is _id under the default projection; every other
         * value, _data included, is null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = (MatrixCursor) super.query(uri, p, s, a, o);
            if (uri.toString().contains("images")) {
                Object[] row = new Object[c.getColumnCount()];
                row[0] = 99;
                c.addRow(row);
            }
            return c;
        }
    }

    /** The phone's MediaStore, answering newest first when asked (PhoneBackupTest's fake keeps the order it was given). */
    public static class SortedMedia extends PhoneBackupTest.Media {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Sorts the shared static list in place, newest first, and only for an order ending in
            // DESC; the new order stays for later queries. gone.jpg, with a modification time of
            // 0, ends up last.
            if (o != null && o.endsWith("DESC")) images.sort((x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            return super.query(uri, p, s, a, o);
        }
    }

    private static File picture(File file) throws Exception {
        // A 64×48 bitmap of one colour, saved as PNG or JPEG by file extension, so the list and
        // the viewer get a real decodable picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static PhotoView shown(YViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with 480-pixel pages, page 1 has left 480 when scrollX is 480.
            if (child instanceof PhotoView && child.getLeft() == pager.getScrollX()) return (PhotoView) child;
        }
        // Fails the test if no child lines up with the scroll offset.
        throw new AssertionError("no picture shown");
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each tap's DOWN and UP share one down time, and the taps start 100 ms apart, with
            // each UP 40 ms after its DOWN; for example, i = 3 gives down t+100 and event time
            // t+140, all at the view's centre.
            long down = t + (i / 2) * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + (i % 2) * 40, actions[i], x, y, 0));
        }
    }
}
