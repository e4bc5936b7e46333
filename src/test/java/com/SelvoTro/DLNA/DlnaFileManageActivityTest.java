/*
 * Two document list tests: one for a drive folder opened from the home page and one for the Wi-Fi
 * disk opened from its own home page. Each writes files to a temporary folder, registers a PDF
 * reader and opens the list. It then finds the visible non-empty ListView, taps report.pdf and
 * checks that the file of the ACTION_VIEW intent holds the written bytes. The After method clears
 * the Wi-Fi disk root property and the device status so later tests start logged out.
 */
package com.SelvoTro.DLNA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.SelvoTro.HomePage.HomePageWiFiDiskActivity;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J9: the documents on the drive, listed by type, and one opened with another app. */
public class DlnaFileManageActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void documentsOfTheDriveAreListedAndOneOpensInAnotherApp() throws Exception {
        Files.write(new File(drive.getRoot(), "notes.txt").toPath(), "hello".getBytes());
        Files.write(new File(drive.getRoot(), "report.pdf").toPath(), "%PDF-1.4".getBytes());
        // The mp3 lets the assertion below show that music is left out of the document list.
        Files.write(new File(drive.getRoot(), "song.mp3").toPath(), "ID3".getBytes());
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // The reader is registered before the list opens, so an app that accepts PDFs exists when
        // the tap comes.
        installReader(home);

        MainFrameHandleInstance.getInstance().showDocumentActivity(home);
        DlnaFileManageActivity docs = AppRun.next(home, DlnaFileManageActivity.class).get();
        AppRun.settle(2000);
        View root = docs.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080x1920 by hand gives the list its rows
        // before shownList searches it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView list = shownList(root);
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Names come from the adapter's FileNode items, not from child views, so rows out of view
        // still count.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((FileNode) adapter.getItem(i)).getFileName());
        // Sorting makes the check independent of the list's own order.
        names.sort(null);
        assertEquals("[notes.txt, report.pdf]", names.toString());   // documents only

        for (int i = 0; i < adapter.getCount(); i++) {
            // The PDF is found by name because its position depends on the app's sort order.
            if (((FileNode) adapter.getItem(i)).getFileName().equals("report.pdf")) shadowOf(list).performItemClick(i);
        }
        AppRun.settle(1500);
        // getNextStartedActivity also removes the intent from the queue.
        Intent open = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(open.getData().getPath()).toPath())));
    }

    @After
    public void wifiDiskOff() {
        // Clearing the property keeps later tests from finding the Wi-Fi disk root.
        System.clearProperty(WifiDiskStandIn.ROOT_PROPERTY);
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_NONE);   // no login left for the next test
    }

    /** J9 on the Wi-Fi disk: its Documents button lists the disk's documents; a tap downloads one and opens it in another app. */
    @Test
    public void aDocumentOfTheWifiDiskOpensInAnotherApp() throws Exception {
        Files.write(new File(drive.getRoot(), "report.pdf").toPath(), "%PDF-1.4".getBytes());
        // The property is set to the temporary folder's path before the disk's home page starts.
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, drive.getRoot().getAbsolutePath());
        AppRun.phone();
        Activity home = Robolectric.buildActivity(HomePageWiFiDiskActivity.class).setup().get();
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        installReader(home);
        home.findViewById(R.id.main_centre_documents_ll).performClick();
        DlnaFileManageActivity docs = AppRun.next(home, DlnaFileManageActivity.class).get();
        // The listing arrives asynchronously, so the test polls until the PDF's name is shown.
        AppRun.until(() -> MediaTile.names(docs).contains("report.pdf"));
        ListView list = shownList(docs.getWindow().getDecorView());
        // Row 0 is tapped because report.pdf is the only file written in this test.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Polls instead of waiting a fixed time, because the intent starts only after the
        // download.
        AppRun.until(() -> shadowOf(docs).peekNextStartedActivity() != null);
        Intent open = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(open.getData().getPath()).toPath())));   // the downloaded copy
    }

    /** The phone's card, with room, and a PDF reader installed. */
    private static void installReader(Activity home) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The card gets 1000 blocks, all free and available.
        ShadowStatFs.registerStats(AppPathInfo.app_sdcard, 1000, 1000, 1000);
        ComponentName reader = new ComponentName("org.example.reader", "org.example.reader.Open");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(reader);
        // Filters for both SEND and VIEW with the PDF type let the reader match whichever of the
        // two the app resolves.
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_VIEW}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addDataType("application/pdf");
            shadowOf(home.getPackageManager()).addIntentFilterForActivity(reader, filter);
        }
    }

    /**
     * Depth-first search for the first shown ListView whose adapter has items. A list that is not
     * shown or is empty is passed over for its children, and null means none was found.
     */
    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getCount() > 0) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
