// Stand-in for the Cast companion library's VideoCastControllerFragment, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: a fragment without a view that loads the
// media of its arguments ("media", "startPoint", "shouldStart") on the connected Cast device and
// keeps the controller screen (its activity) in step with the device's player.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.cast.MediaInfo;

import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.CastException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

public class VideoCastControllerFragment extends Fragment implements OnVideoCastControllerListener {

    private IVideoCastController mCastController;
    private MediaInfo mSelectedMedia;
    private boolean mMediaLoaded;

    public static VideoCastControllerFragment newInstance(Bundle extras) {
        VideoCastControllerFragment fragment = new VideoCastControllerFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCastController = (IVideoCastController) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mMediaLoaded) {
            Bundle extras = getArguments();
            mSelectedMedia = Utils.toMediaInfo(extras.getBundle("media"));
            try {
                VideoCastManager.getInstance().loadMedia(mSelectedMedia,
                        extras.getBoolean("shouldStart"), extras.getInt("startPoint", 0));
                mMediaLoaded = true;
            } catch (TransientNetworkDisconnectionException e) {
                mCastController.closeActivity();
                return;
            } catch (NoConnectionException e) {
                mCastController.closeActivity();
                return;
            }
        }
        updateController();
    }

    @Override
    public void onDetach() {
        mCastController = null;
        super.onDetach();
    }

    /**
     * Only the stream type, status, seek bar and enabled state are set, and only on creation and
     * on a configuration change; the library's fragment also fills the title lines and image and
     * refreshes the seek bar on a timer while playing.
     */
    private void updateController() {
        if (mCastController == null || mSelectedMedia == null) {
            return;
        }
        VideoCastManager manager = VideoCastManager.getInstance();
        mCastController.setStreamType(mSelectedMedia.getStreamType());
        mCastController.setPlaybackStatus(manager.getPlaybackStatus());
        mCastController.updateSeekbar(manager.getCurrentMediaPosition(), (int) manager.getMediaDuration());
        mCastController.updateControllersStatus(manager.isConnected());
    }

    @Override
    public void onConfigurationChanged() {
        updateController();
    }

    @Override
    public void onPlayPauseClicked(View v) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        VideoCastManager manager = VideoCastManager.getInstance();
        manager.togglePlayback();
        mCastController.setPlaybackStatus(manager.getPlaybackStatus());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            VideoCastManager.getInstance().seek(seekBar.getProgress());
        } catch (TransientNetworkDisconnectionException e) {
            mCastController.closeActivity();
        } catch (NoConnectionException e) {
            mCastController.closeActivity();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
