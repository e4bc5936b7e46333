// Stand-in for the Cast companion library's VideoCastConsumerImpl, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: the callbacks VideoCastManager sends to
// its consumers; each does nothing until a consumer overrides it.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;

public class VideoCastConsumerImpl {

    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    public void onApplicationDisconnected(int errorCode) {
    }

    public void onDisconnected() {
    }

    public void onConnectionSuspended(int cause) {
    }

    public void onConnectivityRecovered() {
    }

    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
    }

    public void onFailed(int resourceId, int statusCode) {
    }

    public void onDataMessageReceived(String message) {
    }

    public void onRemoteMediaPlayerMetadataUpdated() {
    }
}
