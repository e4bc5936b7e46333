package com.SelvoTro.dlnaorcastcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.Login.LoginActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J22: a video of the Wi-Fi disk pushed to a DLNA renderer the disk reports, played, paused and sought there. */
public class DlnaPushControlActivityTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void pushedVideoPlaysPausesAndSeeksOnTheRenderer() throws Exception {
        DlnaPushControlActivity control = push("Living room TV");
        WifiDiskStandIn renderer = WifiDiskStandIn.get();
        assertEquals("uuid:Living room TV /UsbDisk1/movie.mp4 PLAYING 00:00:00 30", renderer.rendererState());
        assertEquals(WifiDiskStandIn.RENDERER_DURATION, text(control, R.id.dlna_push_bottom_tv_allTime));

        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        AppRun.settle(300);
        assertEquals("uuid:Living room TV /UsbDisk1/movie.mp4 PAUSED_PLAYBACK 00:00:00 30", renderer.rendererState());
        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        SeekBar time = control.findViewById(R.id.dlna_push_bottom_sekbar);
        control.onProgressChanged(time, time.getMax() / 2, true);   // the person drags to the middle and lets go
        control.onStopTrackingTouch(time);
        AppRun.settle(300);
        assertEquals("uuid:Living room TV /UsbDisk1/movie.mp4 PLAYING 00:01:30 30", renderer.rendererState());

        control.findViewById(R.id.pushview_top_tool_back_bt).performClick();
        AppRun.settle(300);
        assertEquals("uuid:Living room TV /UsbDisk1/movie.mp4 STOPPED 00:01:30 30", renderer.rendererState());
    }

    @Test
    public void withSeveralRenderersThePersonChoosesOne() throws Exception {
        DlnaPushControlActivity control = push("Living room TV", "Bedroom TV");
        assertEquals("null null NO_MEDIA_PRESENT 00:00:00 30", WifiDiskStandIn.get().rendererState());
        ListView choice = shadowOf(control.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals("Bedroom TV", choice.getAdapter().getItem(1));
        choice.performItemClick(choice.getAdapter().getView(1, null, choice), 1, 1);
        AppRun.settle(300);
        assertEquals("uuid:Bedroom TV /UsbDisk1/movie.mp4 PLAYING 00:00:00 30", WifiDiskStandIn.get().rendererState());
        control.findViewById(R.id.pushview_top_tool_back_bt).performClick();
    }

    @Test
    public void withoutRendererNothingIsPushedAndTheControlsStayOff() throws Exception {
        DlnaPushControlActivity control = push();
        assertEquals("null null NO_MEDIA_PRESENT 00:00:00 30", WifiDiskStandIn.get().rendererState());
        assertEquals(control.getString(R.string.DLNA_Label_Mini_Box_Select), text(control, R.id.dlna_push_center_tv_info));
        assertFalse(control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).isEnabled());
    }

    /** Logs in to the Wi-Fi disk holding movie.mp4, with these renderers on its network, and pushes the movie. */
    private DlnaPushControlActivity push(String... renderers) throws Exception {
        Files.write(new File(disk.getRoot(), "movie.mp4").toPath(), new byte[64]);
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        WifiDiskStandIn.get().setUser("admin", "secret");
        WifiDiskStandIn.get().setRenderers(renderers);
        AppRun.phone();
        AppRun.settle(1000);   // the search the application started finds the disk
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView found = login.findViewById(R.id.login_list_local_lv);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ((TextView) login.findViewById(R.id.login_user_pwd_edittext)).setText("secret");
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        AppRun.settle(1500);

        FileNode movie = new FileNode();
        movie.setFileName("movie.mp4");
        movie.setFileDevPath("/" + WifiDiskStandIn.VOLUME + "/movie.mp4");
        movie.setFileTypeMarked(AdapterType.getFileTypeMarked("mp4"));
        MainFrameHandleInstance.getInstance().showDlnaPushControlActivity(login, movie);
        DlnaPushControlActivity control = AppRun.next(login, DlnaPushControlActivity.class).get();
        AppRun.settle(800);
        return control;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
