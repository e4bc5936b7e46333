/*
 * Runs the video-cast journey under Robolectric, from the video player's Cast button to the
 * control screen. It writes a short MP4 file onto a temporary drive and opens it from the media
 * tile. It registers a 90-second duration for the address the program's HTTP server gives that
 * file, then taps Cast. It checks the control screen before any device exists, adds a device and
 * picks it from the route menu. Finally it checks what the Cast manager reports through play,
 * pause and a seek. The static Cast manager references and the Cast function switch are shared
 * across tests, so the @Before and @After methods reset them around each run.
 */
package com.SelvoTro.google.cast.refplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.view.Menu;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.DLNA.MediaTile;
import com.SelvoTro.VideoPlayer.VideoPlayerActivity;
import com.SelvoTro.newmusicplayer.MusicPlayerActivityTest;
import com.google.android.gms.cast.MediaStatus;
import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;

/** J22: a video of the drive cast from the video player's Cast button, then played, paused and sought from the control screen. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)   // the program's threads' SystemClock.sleep waits as on a phone
public class GoogleTvStickPushControlActivityTest extends AppTest {
    /**
     * A fresh empty folder for each test stands in as the drive's root.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Before
    public void noCastDeviceYet() {   // the Cast library lives as long as the process; each test is a new start
        // Both static references to the Cast manager are cleared, so a device added by an earlier
        // test in the same JVM is not carried into this one.
        ReflectionHelpers.setStaticField(VideoCastManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WDApplication.class, "mCastMgr", null);
        FunctionSwitch.chromecast_function_switch = true;   // as a product's settings switch Cast on
    }

    @After
    public void switchOff() {
        // Put back for the other tests in the JVM, which expect Cast off and services not bound
        // for real.
        FunctionSwitch.chromecast_function_switch = false;
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void castVideoPlaysPausesAndSeeksOnTheDevice() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");   // a phone creates the HTTP server it binds
        // Eight bytes: a box size of 24 followed by "ftyp", so the file starts the way an MP4 file
        // does.
        Files.write(new File(drive.getRoot(), "movie.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Tile 2 of the launched home page lists the drive's files; tapping movie.mp4 must start
        // VideoPlayerActivity.
        VideoPlayerActivity video = MediaTile.tap(MediaTile.open(Start.launch(drive.getRoot()), 2), "movie.mp4", VideoPlayerActivity.class).get();
        // The key has to be the exact address the server hands out, so the port is read from the
        // running server rather than fixed.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("http://127.0.0.1:"   // a minute and a half long
                + HttpserverInstanse.getInstance().getPort() + "/card0/movie.mp4"), MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        View castButton = video.findViewById(R.id.iv_videoPlay_chromeCast_push_btn);
        assertTrue(castButton.isShown() && castButton.getWidth() > 0);   // a person sees it and has room to tap it
        castButton.performClick();
        // The tap must have started the control screen from the video player.
        GoogleTvStickPushControlActivity control = AppRun.next(video, GoogleTvStickPushControlActivity.class).get();
        assertEquals(control.getString(R.string.DLNA_Label_Mini_Box_Select),   // no Cast device yet
                ((TextView) control.findViewById(R.id.dlna_push_center_tv_info)).getText().toString());
        // With no device chosen, play and pause cannot be tapped.
        assertFalse(control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).isEnabled());

        VideoCastManager cast = VideoCastManager.getInstance();
        cast.addDevice("Kitchen TV");
        // A PopupMenu supplies an empty Menu, so the activity can inflate its options into it as
        // it would into the action bar.
        Menu menu = new PopupMenu(control, control.getWindow().getDecorView()).getMenu();   // the action bar's menu
        control.onCreateOptionsMenu(menu);
        // This goes through the same item handling a tap would, once the device added above is
        // present.
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);   // the person taps the Cast button
        // Gives the load and status callbacks time to run before the checks.
        AppRun.settle(300);
        assertEquals("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + "/card0/movie.mp4",
                cast.getRemoteMediaInformation().getContentId());   // the player hands its video over
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, cast.getPlaybackStatus());
        // 90000 ms is 90 seconds, which shows as 1:30.
        assertEquals("1:30", ((TextView) control.findViewById(R.id.dlna_push_bottom_tv_allTime)).getText().toString());

        // The same button toggles: the first tap pauses, the second plays again.
        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, cast.getPlaybackStatus());
        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, cast.getPlaybackStatus());

        SeekBar time = control.findViewById(R.id.dlna_push_bottom_sekbar);
        // setProgress alone only moves the bar; the reflective call below is what makes the screen
        // act on the drag.
        time.setProgress(time.getMax() / 2);   // the person drags to the middle and lets go
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, time, "onStopTrackingTouch");
        // When the bar's range spans the 90000 ms, its middle is 45000 ms, which shows as 0:45
        // below.
        assertEquals(45000, cast.getCurrentMediaPosition());
        assertEquals("0:45", ((TextView) control.findViewById(R.id.dlna_push_bottom_tv_usedTime)).getText().toString());
    }
}
