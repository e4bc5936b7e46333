/*
 * Opens the video player with FunctionSwitch.SUPPORT_VLC_PLAY turned off and presses play, the
 * audio button and back. The test passes when none of these calls throws, the activity is
 * finishing, and its lifecycle runs down to destroy. switchBack puts the static switch back to
 * true and clears the binding property, so later tests in the JVM see the defaults.
 */
package com.SelvoTro.VideoPlayer;

import static org.junit.Assert.assertTrue;

import com.SelvoTro.DLNA.MediaTile;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newmusicplayer.MusicPlayerActivityTest;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

/** The video player of a product whose switch creates no VLC engine: its buttons and leaving it do not crash. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)   // the program's threads' SystemClock.sleep waits as on a phone
public class VideoPlayerWithoutEngineTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void theControlsAndLeavingDoNotCrash() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");   // a phone creates the HTTP server it binds
        Files.write(new File(drive.getRoot(), "movie.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // Set after launch and before the tap, so the player that opens next sees the switch off.
        FunctionSwitch.SUPPORT_VLC_PLAY = false;
        ActivityController<VideoPlayerActivity> video = MediaTile.tap(MediaTile.open(home, 2), "movie.mp4", VideoPlayerActivity.class);
        AppRun.settle(500);
        video.get().findViewById(R.id.player_overlay_play).performClick();
        video.get().findViewById(R.id.tv_videoview_changeaudio_btn).performClick();
        video.get().findViewById(R.id.player_overlay_back).performClick();
        assertTrue(video.get().isFinishing());
        // The teardown itself must not throw either.
        video.pause().stop().destroy();
    }

    @After
    public void switchBack() {
        FunctionSwitch.SUPPORT_VLC_PLAY = true;
        System.clearProperty("robolectric.bindRealServices");
    }
}
