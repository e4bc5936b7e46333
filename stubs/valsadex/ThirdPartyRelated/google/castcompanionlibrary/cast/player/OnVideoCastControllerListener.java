// Stand-in for the Cast companion library's OnVideoCastControllerListener, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: what the controller screen reports.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player;

import android.view.View;
import android.widget.SeekBar;

import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.CastException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

/**
 * Relays the cast controller screen's seek-bar, play/pause and configuration events; of these,
 * only the play/pause tap declares the cast exceptions.
 */
public interface OnVideoCastControllerListener {

    void onStopTrackingTouch(SeekBar seekBar);

    void onStartTrackingTouch(SeekBar seekBar);

    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onPlayPauseClicked(View v) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException;

    void onConfigurationChanged();
}
