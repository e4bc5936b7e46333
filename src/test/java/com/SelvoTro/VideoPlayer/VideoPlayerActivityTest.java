/*
 * Plays a video from the drive through the application's local HTTP server and checks that the
 * position left is offered on the next play. The file on the drive holds only the start of an MP4
 * header. The one-minute length comes from metadata registered with Robolectric's retriever for
 * the exact URL that the player uses. The shown helper fires the surface callbacks that a real
 * window would fire. The player helper reads the player's private videoHandler so that its
 * position and subtitle count can be checked.
 */
package com.SelvoTro.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.DLNA.MediaTile;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;
import com.SelvoTro.VideoPlayer.widget.ReplayVideoDialog;
import com.SelvoTro.VideoPlayer.widget.SubtitleOrAudioListDialog;
import com.SelvoTro.newmusicplayer.MusicPlayerActivityTest;
import com.renvenix.httpserver.HttpserverInstanse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;

/** J7: a video on the drive listed and played; the position left is kept and offered on the next play. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)   // the program's threads' SystemClock.sleep waits as on a phone
public class VideoPlayerActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void playsAndOffersToGoOnWhereItWasLeft() throws Exception {
        // unbind clears this property after the test, so later tests in the same JVM do not bind
        // real services.
        System.setProperty("robolectric.bindRealServices", "true");   // a phone creates the HTTP server it binds
        // Only eight bytes: a box size of 24 and the ftyp tag, enough for the file to be listed
        // and tapped.
        Files.write(new File(drive.getRoot(), "movie.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Files.write(new File(drive.getRoot(), "movie.srt").toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHi\n".getBytes());
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // The key must equal the URL the player opens, with the server's port and the /card0 path;
        // 60000 ms is shown as 01:00.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("http://127.0.0.1:"   // a minute long
                + HttpserverInstanse.getInstance().getPort() + "/card0/movie.mp4"), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");

        DlnaFileManageActivity list = MediaTile.open(home, 2);
        assertEquals("[movie.mp4]", MediaTile.names(list).toString());
        ActivityController<VideoPlayerActivity> first = MediaTile.tap(list, "movie.mp4", VideoPlayerActivity.class);
        shown(first);
        AppRun.shot(first.get().getWindow().getDecorView(), "video");   // the player as it opens
        AppRun.until(() -> "01:00".equals(text(first, R.id.player_overlay_length)));   // its length, read when it plays
        assertEquals("movie.mp4", text(first, R.id.player_overlay_videoname));
        // The count becomes 1 only once movie.srt, beside the video, has been found during
        // playback.
        AppRun.until(() -> player(first).getSubtitleCount() == 1);   // the subtitle beside the video, found when it plays
        first.get().findViewById(R.id.tv_videoview_changesubtitle_btn).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof SubtitleOrAudioListDialog);
        ListView subtitles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_SADialog_content);
        assertEquals("movie.srt", ((SubtitleOrAudioBean) subtitles.getItemAtPosition(0)).getShowContent());
        ShadowDialog.getLatestDialog().dismiss();
        // Advances the main looper's clock by twenty seconds of playback time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));   // twenty seconds watched
        SeekBar bar = first.get().findViewById(R.id.player_overlay_seekbar);
        SeekBar.OnSeekBarChangeListener finger = shadowOf(bar).getOnSeekBarChangeListener();
        // Starting and stopping the touch with no progress change in between seeks to where the
        // bar already stands.
        finger.onStartTrackingTouch(bar);   // the thumb touched and let go where it stands: the place is kept
        finger.onStopTrackingTouch(bar);
        // 19000 rather than 20000 allows for the bar's rounding of the position.
        assertTrue(player(first).getCurrentPosition() >= 19000);
        // Runs the lifecycle down to destroy; the position is written to the play record on the
        // way.
        first.pause().stop().destroy();   // left: the position goes to the play record

        ActivityController<VideoPlayerActivity> again = MediaTile.tap(list, "movie.mp4", VideoPlayerActivity.class);
        shown(again);
        // Both conditions are needed: a replay dialog that exists but is not yet showing cannot
        // take the click.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof ReplayVideoDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();   // go on from there
        AppRun.settle(500);
        long from = player(again).getCurrentPosition();
        // Resuming starts at least at the twenty seconds that were watched, not at zero.
        assertTrue(from >= 20000);
        // A rising position shows that playback continues, not just a seek.
        AppRun.until(() -> player(again).getCurrentPosition() > from);   // and plays on
    }

    @After
    public void unbind() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The window shows: Android creates the video's surface. */
    private static void shown(ActivityController<VideoPlayerActivity> video) {
        // Robolectric does not create a surface on its own, so without this the player would never
        // get one to draw on.
        SurfaceView surface = video.get().findViewById(R.id.video_player_surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Every callback the player registered gets surfaceCreated with the fake holder.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }

    private static VideoHandler player(ActivityController<VideoPlayerActivity> video) {
        // Reads the private field named videoHandler by reflection, so renaming that field breaks
        // these tests.
        return org.robolectric.util.ReflectionHelpers.getField(video.get(), "videoHandler");
    }

    private static String text(ActivityController<VideoPlayerActivity> video, int id) {
        return ((TextView) video.get().findViewById(id)).getText().toString();
    }
}
