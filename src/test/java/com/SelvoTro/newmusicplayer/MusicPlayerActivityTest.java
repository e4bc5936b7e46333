/*
 * Runs the music journey against an MP3 file listing on a temporary drive, with the program's HTTP
 * server bound for real. The start method writes two small tagged MP3 files and an empty one. It
 * registers a one-minute length for each tagged file and an error for the empty one under the
 * addresses the player requests. The test opens the music tile, plays a song, and pauses and
 * resumes it through the mini player's broadcast. It then moves the main looper's clock past a
 * song's end to check each play mode. mediaPlayer and playing read the player singleton's
 * MediaPlayer by reflection, and RealSleep makes the program's worker threads really sleep.
 */
package com.SelvoTro.newmusicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.DLNA.MediaTile;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/** J8: music on the drive listed; the player shows the ID3 artist, plays, pauses, goes on by the play mode. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)
public class MusicPlayerActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void playsPausesAndGoesOnByThePlayModeWithTheMiniPlayerFollowing() throws Exception {
        HomepageNewFlashActivity home = start();
        IMusicPlayerActivity player = open(home, "one.mp3").get();
        // The artist comes from one.mp3's ID3v2 tag, written by mp3 below.
        AppRun.until(() -> playing() && "Some Singer".equals(text(player, R.id.tv_controlbar_singer)));
        assertEquals("one.mp3", text(player, R.id.tv_controlbar_songname));
        assertEquals("[one.mp3, two.mp3, zero.mp3]", playList(player).toString());   // the songs' names, not their addresses

        player.findViewById(R.id.musicplayer_stop_or_start_bt).performClick();   // pause
        assertFalse(playing());
        // the mini player's play button reaches the home page, which plays on and shows it playing
        home.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
        AppRun.until(MusicPlayerActivityTest::playing);
        // The icon must be built from the red animation resource, the one shown while playing.
        assertEquals(R.drawable.music_play_animation_red,
                shadowOf(((ImageView) home.findViewById(R.id.iv_music_icon)).getDrawable()).getCreatedFromResId());
        NotificationManager notes = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Playing keeps exactly one notification up.
        assertEquals(1, shadowOf(notes).size());

        // the play mode decides what follows a song that ends: repeat one plays it again
        mode(player, IMusicPlayerActivity.AUDIO_REPEAT_ONE);
        // 61 seconds passes the 60000 ms registered for the song, so it ends; repeat one keeps
        // index 0.
        end();
        AppRun.until(() -> playing() && MusicPlayerInstance.getInstance().getCurIndex() == 0);
        // The next button moves on even in repeat one: index 0 goes to 1, two.mp3.
        player.findViewById(R.id.musicplayer_next_bt).performClick();   // a tap goes on all the same
        AppRun.until(() -> playing() && "Other Singer".equals(text(player, R.id.tv_controlbar_singer)));   // its ID3v1 tag
        assertEquals("two.mp3", text(player, R.id.tv_controlbar_songname));

        // the mini player's next lands on a song that cannot be played (an empty file): the player goes on past it
        mode(player, IMusicPlayerActivity.AUDIO_REPEAT_ALL);
        // From index 1, next goes to zero.mp3, whose data source throws; in repeat all the player
        // then wraps round to index 0.
        home.sendBroadcast(new Intent("ActionMiniPlayerNext"));
        AppRun.until(() -> playing() && MusicPlayerInstance.getInstance().getCurIndex() == 0);

        mode(player, IMusicPlayerActivity.AUDIO_PLAY_LIST);   // the list played once: it stops at its last song
        player.findViewById(R.id.musicplayer_next_bt).performClick();
        // Next goes from 0 to 1.
        AppRun.until(() -> playing() && MusicPlayerInstance.getInstance().getCurIndex() == 1);
        // two.mp3 ends, zero.mp3 fails, and with play-list-once there is nothing after it, so the
        // player screen finishes.
        end();   // then the empty file, which ends the list
        AppRun.until(player::isFinishing);
    }

    @After
    public void stopThePlayer() {
        // The player singleton lives for the whole JVM, so it is stopped before the next test
        // starts.
        MusicPlayerInstance.getInstance().stopMusic();
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The home page with two tagged songs and an empty one on the drive, served by the program's HTTP server. */
    private HomepageNewFlashActivity start() throws Exception {
        // Cleared again in the @After method.
        System.setProperty("robolectric.bindRealServices", "true");   // a phone creates the HTTP server it binds
        mp3("one.mp3", "First Song", "Some Singer", true);
        mp3("two.mp3", "Second Song", "Other Singer", false);
        // An empty file, listed like the others but with no audio.
        new File(drive.getRoot(), "zero.mp3").createNewFile();
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        // The address comes from the registered device's IP and port, so the shadow keys match the
        // player's requests exactly.
        String songs = "http://" + device.getDeviceIP() + ":" + device.getPort() + "/card0/";   // where the player asks for them
        for (String name : new String[]{"one.mp3", "two.mp3"}) {   // a minute of sound each
            // 60000 ms of length, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs + name), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Preparing this source throws, which drives the player's skip-past path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs + "zero.mp3"), new IOException("no audio in the file"));   // what a phone's player makes of it
        return home;
    }

    private static ActivityController<IMusicPlayerActivity> open(HomepageNewFlashActivity home, String name) {
        // Tile 4 lists the drive's music. The listing is checked before the tap so that a wrong
        // list fails here rather than later.
        DlnaFileManageActivity list = MediaTile.open(home, 4);
        assertEquals("[one.mp3, two.mp3, zero.mp3]", MediaTile.names(list).toString());
        return MediaTile.tap(list, name, IMusicPlayerActivity.class);
    }

    /**
     * Clicks the loop button until the static play status equals the wanted mode, however many
     * clicks that takes from the current one.
     */
    private static void mode(IMusicPlayerActivity player, int mode) {
        while (IMusicPlayerActivity.controlplaystatus != mode) {
            player.findViewById(R.id.musicplayer_loop_bt).performClick();
        }
    }

    private static MediaPlayer mediaPlayer() {
        // Two reflective steps: the singleton's musicPlayer field, then its mMediaPlayer. Either
        // is null before a song has been started.
        Object player = ReflectionHelpers.getField(MusicPlayerInstance.getInstance(), "musicPlayer");
        return player == null ? null : ReflectionHelpers.getField(player, "mMediaPlayer");
    }

    private static boolean playing() {
        MediaPlayer player = mediaPlayer();
        // A missing player counts as not playing, so polling before the first song just waits.
        return player != null && player.isPlaying();
    }

    /** The minute of the playing song goes by. */
    private static void end() {
        // Runs the main looper's tasks that fall due over 61 seconds, one second past the
        // registered 60000 ms, so the shadow player reports the song as finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    private static String text(IMusicPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static List<String> playList(IMusicPlayerActivity player) {
        ListView list = player.findViewById(R.id.lv_current_play);
        List<String> names = new ArrayList<>();
        // The adapter's items are SongsInfo; the names show whether the list holds names rather
        // than addresses.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((com.SelvoTro.newmusicplayer.bean.SongsInfo) list.getAdapter().getItem(i)).getSongName());
        }
        return names;
    }

    /** On a phone a worker thread's SystemClock.sleep waits; Robolectric's only moves the clock on. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // On the main looper thread a real sleep would block the looper the test drives, so
            // the paused clock is moved on instead.
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.advanceBy(Duration.ofMillis(millis));
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag the catch cleared, so the sleeping thread can still
                // see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** An MP3 of a few silent MPEG frames with an ID3v2.3 tag (TIT2, TPE1) before them, or only an ID3v1 tag after. */
    private void mp3(String name, String title, String artist, boolean v2) throws Exception {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frame(frames, "TIT2", title);
        frame(frames, "TPE1", artist);
        // The frames are built first because their total size goes into the tag header.
        int size = frames.size();
        try (FileOutputStream out = new FileOutputStream(new File(drive.getRoot(), name))) {
            if (v2) {
                // "ID3", version 3.0, no flags, then the size as four bytes of seven bits each,
                // with only the low two used, so frames must total under 16384 bytes. For one.mp3,
                // TIT2 is 10 + 11 = 21 bytes and TPE1 is 10 + 12 = 22, so the size is 43, written
                // as 0, 43.
                out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (size >> 7), (byte) (size & 0x7F)});
                frames.writeTo(out);
            }
            // 144 × 128000 / 44100 = 417.96, so an unpadded frame is 417 bytes. The bytes after
            // the header stay zero.
            byte[] mpeg = new byte[417];   // MPEG-1 layer III, 128 kbit/s, 44.1 kHz
            mpeg[0] = (byte) 0xFF; mpeg[1] = (byte) 0xFB; mpeg[2] = (byte) 0x90;
            for (int i = 0; i < 4; i++) out.write(mpeg);
            if (!v2) {
                // Titles and artists of at most 30 ISO-8859-1 characters fit their fields. Since
                // each character is one byte, length() is the byte count copied; the artist field
                // starts at 3 + 30 = 33.
                byte[] tag = new byte[128];   // "TAG", title 30, artist 30, album 30, year 4, comment 30, genre 1
                System.arraycopy(("TAG" + title).getBytes("ISO-8859-1"), 0, tag, 0, 3 + title.length());
                System.arraycopy(artist.getBytes("ISO-8859-1"), 0, tag, 33, artist.length());
                out.write(tag);
            }
        }
    }

    private static void frame(ByteArrayOutputStream out, String id, String text) throws Exception {
        // The leading zero byte is the frame's text-encoding byte, meaning ISO-8859-1.
        byte[] body = ("\0" + text).getBytes("ISO-8859-1");
        out.write(id.getBytes("ISO-8859-1"));
        // The frame size is four big-endian bytes, of which only the low two are set, so a body
        // must stay under 65536 bytes.
        out.write(new byte[]{0, 0, (byte) (body.length >> 8), (byte) body.length});
        // Two zero flag bytes end the ten-byte frame header.
        out.write(new byte[]{0, 0});
        out.write(body);
    }
}
