/*
 * Drives the video player's DLNA push from login to the control screen, and checks that play,
 * pause, seek and back reach the renderer by reading the state string WifiDiskStandIn reports. The
 * push helper writes a movie into a temporary folder and gives Robolectric's metadata retriever a
 * 90000 ms length for it. It then points WifiDiskStandIn at that folder with the requested
 * renderers, turns the DLNA push switch on and walks home page, explorer and video player to the
 * control activity. Each test acts on that activity and waits with AppRun.settle before reading
 * the state, giving the program's threads time to send the commands.
 */
package com.SelvoTro.dlnaorcastcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivityTest;
import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.VideoPlayer.VideoPlayerActivity;
import com.SelvoTro.newmusicplayer.MusicPlayerActivityTest;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.DlnaPushLogicLayer;

/** J22: a video of the Wi-Fi disk pushed from the video player's DLNA button to a renderer the disk reports, played, paused and sought there. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)   // the program's threads' SystemClock.sleep waits as on a phone
public class DlnaPushControlActivityTest extends AppTest {
    /**
     * A fresh root folder for each test, handed to WifiDiskStandIn through a system property in
     * push.
     */
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @After
    public void switchOff() {
        // The switch is a static field, so without this reset a later test in the same JVM would
        // still find DLNA push on.
        FunctionSwitch.dlna_push_function_switch = false;
    }

    @Test
    public void pushedVideoPlaysPausesAndSeeksOnTheRenderer() throws Exception {
        DlnaPushControlActivity control = push("Living room TV");
        WifiDiskStandIn renderer = WifiDiskStandIn.get();
        // The state reads as renderer id, media path, transport state, position and a last field
        // that stays 30 throughout these tests; right after the push the one renderer plays from
        // 00:00:00.
        assertEquals("uuid:Living room TV /data/UsbDisk1/movie.mp4 PLAYING 00:00:00 30", renderer.rendererState());
        // The 90000 ms registered in push is 1 min 30 s, shown as 00:01:30.
        assertEquals("00:01:30", text(control, R.id.dlna_push_bottom_tv_allTime));   // the movie's own length

        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        AppRun.settle(300);
        // The first click pauses: the transport state changes while the position stays at
        // 00:00:00.
        assertEquals("uuid:Living room TV /data/UsbDisk1/movie.mp4 PAUSED_PLAYBACK 00:00:00 30", renderer.rendererState());
        // The second click resumes; it gets no settle of its own, and the assertion after the seek
        // checks PLAYING and the new place together.
        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        SeekBar time = control.findViewById(R.id.dlna_push_bottom_sekbar);
        // Half of the bar's maximum maps to half of 90 s, so once onStopTrackingTouch sends the
        // seek the renderer is expected at 00:00:45.
        control.onProgressChanged(time, time.getMax() / 2, true);   // the person drags to the middle and lets go
        control.onStopTrackingTouch(time);
        AppRun.settle(300);
        assertEquals("uuid:Living room TV /data/UsbDisk1/movie.mp4 PLAYING 00:00:45 30", renderer.rendererState());

        control.findViewById(R.id.pushview_top_tool_back_bt).performClick();
        AppRun.settle(300);
        // Back ends the push: the renderer is STOPPED but keeps the position it had reached.
        assertEquals("uuid:Living room TV /data/UsbDisk1/movie.mp4 STOPPED 00:00:45 30", renderer.rendererState());
    }

    @Test
    public void aTouchOnTheTimeBarThatDoesNotMoveItKeepsThePlace() throws Exception {
        DlnaPushControlActivity control = push("Living room TV");
        SeekBar time = control.findViewById(R.id.dlna_push_bottom_sekbar);
        control.onStartTrackingTouch(time);   // the thumb touched and let go where it stands
        // With no onProgressChanged between touch and release, the release must not move the
        // renderer, so the position stays 00:00:00.
        control.onStopTrackingTouch(time);
        AppRun.settle(300);
        assertEquals("uuid:Living room TV /data/UsbDisk1/movie.mp4 PLAYING 00:00:00 30", WifiDiskStandIn.get().rendererState());
        // Leaves the control screen, which stops the push as the first test checks.
        control.findViewById(R.id.pushview_top_tool_back_bt).performClick();
    }

    @Test
    public void withSeveralRenderersThePersonChoosesOne() throws Exception {
        DlnaPushControlActivity control = push("Living room TV", "Bedroom TV");
        // With two renderers nothing is pushed until one is picked, so the renderer state is still
        // empty.
        assertEquals("null null NO_MEDIA_PRESENT 00:00:00 30", WifiDiskStandIn.get().rendererState());
        // The choice opens in a popup window, and its list is taken from the latest popup
        // Robolectric recorded.
        ListView choice = shadowOf(control.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals("Bedroom TV", choice.getAdapter().getItem(1));
        // Picking position 1, the second renderer given to push, sends the movie there.
        choice.performItemClick(choice.getAdapter().getView(1, null, choice), 1, 1);
        AppRun.settle(300);
        assertEquals("uuid:Bedroom TV /data/UsbDisk1/movie.mp4 PLAYING 00:00:00 30", WifiDiskStandIn.get().rendererState());
        control.findViewById(R.id.pushview_top_tool_back_bt).performClick();
    }

    @Test
    public void withoutRendererNothingIsPushedAndTheControlsStayOff() throws Exception {
        DlnaPushControlActivity control = push();
        assertEquals("null null NO_MEDIA_PRESENT 00:00:00 30", WifiDiskStandIn.get().rendererState());
        // With no renderer the info text asks for a box to be selected, and play/pause is
        // disabled.
        assertEquals(control.getString(R.string.DLNA_Label_Mini_Box_Select), text(control, R.id.dlna_push_center_tv_info));
        assertFalse(control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).isEnabled());
    }

    /**
     * Converts between bar progress and renderer time text directly on DlnaPushLogicLayer, with no
     * screen.
     */
    @Test
    public void aRendererTimeWithAFractionOfASecondKeepsBothDigitsOfTheSeconds() {
        SeekBar time = new SeekBar(RuntimeEnvironment.getApplication());
        time.setMax(100);
        DlnaPushLogicLayer logic = new DlnaPushLogicLayer(null);
        // Progress 50 of a maximum of 100 against 0:01:30.000 is 45 s, written 00:00:45; the
        // fraction after the seconds must not cut off their digits.
        assertEquals("00:00:45", logic.stringToTarget(50, "0:01:30.000", time));   // UPnP's H:MM:SS.F form
        // The reverse conversion: 0:00:45.000 of 0:01:30.000 is half of the maximum of 100, so 50.
        assertEquals(50, logic.stringToTarget("0:00:45.000", "0:01:30.000", time));
    }

    /** Logs in to the Wi-Fi disk holding a 1:30 movie.mp4, with these renderers on its network, opens the movie from the
     *  explorer and taps the video player's DLNA button. */
    private DlnaPushControlActivity push(String... renderers) throws Exception {
        File movie = new File(disk.getRoot(), "movie.mp4");
        // Zero bytes are enough because the length is read through ShadowMediaMetadataRetriever,
        // registered next for this same path.
        Files.write(movie.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(movie.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        // With no arguments the disk reports no renderer, the case the last screen test covers.
        WifiDiskStandIn.get().setRenderers(renderers);
        FunctionSwitch.dlna_push_function_switch = true;   // as a product's settings switch DLNA push on
        AppRun.phone();
        Activity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        home.findViewById(R.id.tv_homeview_top_center_storage_fileManager_Btn).performClick();
        Activity explorer = AppRun.next(home, ExplorerFileManageActivity.class).get();
        // Gives the explorer time to list the disk before movie.mp4 is clicked.
        AppRun.settle(1500);
        ExplorerFileManageActivityTest.click(explorer, "movie.mp4");
        AppRun.settle(500);
        VideoPlayerActivity video = AppRun.next(explorer, VideoPlayerActivity.class).get();
        View dlna = video.findViewById(R.id.iv_videoPlay_dlna_push_btn);
        assertTrue(dlna.isShown() && dlna.getWidth() > 0);   // a person sees it and has room to tap it
        dlna.performClick();
        DlnaPushControlActivity control = AppRun.next(video, DlnaPushControlActivity.class).get();
        // Gives the control screen time to find the renderers and, when there is just one, push to
        // it before the tests read the state.
        AppRun.settle(800);
        return control;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
