// Stand-in for the Cast companion library's IVideoCastController, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: the screen that shows and controls
// what plays on the Cast device.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player;

import android.graphics.Bitmap;

public interface IVideoCastController {

    void setOnVideoCastControllerChangedListener(OnVideoCastControllerListener listener);

    void setImage(Bitmap bitmap);

    void setPlaybackStatus(int state);

    void setStreamType(int streamType);

    void updateSeekbar(int position, int duration);

    void setLine1(String line1);

    void setLine2(String line2);

    void updateControllersStatus(boolean enabled);

    void adjustControllersForLiveStream(boolean isLive);

    void closeActivity();

    void showLoading(boolean visible);
}
