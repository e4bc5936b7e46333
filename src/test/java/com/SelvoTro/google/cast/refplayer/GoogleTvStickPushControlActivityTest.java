package com.SelvoTro.google.cast.refplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.Menu;
import android.widget.AbsSeekBar;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaStatus;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

/** J22: a video of the drive cast to a Cast device, then played, paused and sought from the control screen. */
public class GoogleTvStickPushControlActivityTest extends AppTest {
    private static final String MOVIE = "http://127.0.0.1:5000/card0/movie.mp4";

    @Before
    public void noCastDeviceYet() {   // the Cast library lives as long as the process; each test is a new start
        ReflectionHelpers.setStaticField(VideoCastManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WDApplication.class, "mCastMgr", null);
    }

    @Test
    public void castVideoPlaysPausesAndSeeksOnTheDevice() {
        GoogleTvStickPushControlActivity control = open();
        VideoCastManager cast = VideoCastManager.getInstance();
        cast.addDevice("Kitchen TV");
        Menu menu = new PopupMenu(control, control.getWindow().getDecorView()).getMenu();   // the action bar's menu
        control.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);   // the person taps the Cast button
        AppRun.settle(300);
        assertEquals(MOVIE, cast.getRemoteMediaInformation().getContentId());
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, cast.getPlaybackStatus());
        assertEquals("3:00", ((TextView) control.findViewById(R.id.dlna_push_bottom_tv_allTime)).getText().toString());

        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, cast.getPlaybackStatus());
        control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, cast.getPlaybackStatus());

        SeekBar time = control.findViewById(R.id.dlna_push_bottom_sekbar);
        time.setProgress(time.getMax() / 2);   // the person drags to the middle and lets go
        ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, time, "onStopTrackingTouch");
        assertEquals(VideoCastManager.MEDIA_DURATION / 2, cast.getCurrentMediaPosition());
        assertEquals("1:30", ((TextView) control.findViewById(R.id.dlna_push_bottom_tv_usedTime)).getText().toString());
    }

    @Test
    public void withoutCastDeviceTheControlsStayOff() {
        GoogleTvStickPushControlActivity control = open();
        assertEquals(control.getString(R.string.DLNA_Label_Mini_Box_Select),
                ((TextView) control.findViewById(R.id.dlna_push_center_tv_info)).getText().toString());
        assertFalse(control.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).isEnabled());
        assertFalse(control.findViewById(R.id.dlna_push_bottom_sekbar).isEnabled());
    }

    /** The control screen as the video player opens it for the movie. */
    private static GoogleTvStickPushControlActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleTvStickPushControlActivity.class);
        intent.putExtra("media", Utils.fromMediaInfo(ChromeCastPushLogicLayer.buildMediaInfoFromPath(MOVIE)));
        intent.putExtra("startPoint", 0);
        intent.putExtra("shouldStart", true);
        return Robolectric.buildActivity(GoogleTvStickPushControlActivity.class, intent).setup().get();
    }
}
