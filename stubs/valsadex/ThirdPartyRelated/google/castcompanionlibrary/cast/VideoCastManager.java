// Stand-in for the Cast companion library's VideoCastManager, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary. Google Cast is not rebuilt: no Cast
// device is found unless a test adds one with addDevice(name). Tapping the media route menu item
// then connects to the first device found, and the device keeps the media, player state, position
// and volume the app gives it, and the media's length as MediaMetadataRetriever reads it from the url; nothing is streamed.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.media.MediaRouter;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.CastException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

public class VideoCastManager {

    private static VideoCastManager sInstance;

    private final String mApplicationId;
    private final Set<VideoCastConsumerImpl> mConsumers = new CopyOnWriteArraySet<VideoCastConsumerImpl>();
    private final List<MediaRouter.RouteInfo> mRoutes = new ArrayList<MediaRouter.RouteInfo>();
    private Context mContext;
    private int mFeatures;
    private boolean mStopOnDisconnect;
    private int mUiCounter;

    private MediaRouter.RouteInfo mSelectedRoute;
    private double mVolume = 1.0;
    private MediaInfo mRemoteMedia;
    private int mPlaybackStatus = MediaStatus.PLAYER_STATE_IDLE;
    private int mPosition;
    private long mDuration;

    private VideoCastManager(Context context, String applicationId) {
        mContext = context;
        mApplicationId = applicationId;
    }

    /**
     * Only the first call builds the manager, and targetActivity and dataNamespace are ignored;
     * the library opens targetActivity from its controllers and uses dataNamespace for data
     * messages.
     */
    public static synchronized VideoCastManager initialize(Context context, String applicationId,
                                                           Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager(context, applicationId);
        }
        return sInstance;
    }

    /**
     * This gives null before initialize, where the library throws IllegalStateException.
     */
    public static VideoCastManager getInstance() {
        return sInstance;
    }

    /**
     * The flags are only kept and no notification or lock-screen control is set up, unlike the
     * library.
     */
    public void enableFeatures(int capabilities) {
        mFeatures = capabilities;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void clearContext(Context context) {
        if (mContext == context) {
            mContext = null;
        }
    }

    public void setStopOnDisconnect(boolean stopOnDisconnect) {
        mStopOnDisconnect = stopOnDisconnect;
    }

    /** No session is kept between runs, so there is nothing to reconnect to. */
    public void reconnectSessionIfPossible(Context context, boolean showDialog) {
    }

    public void addVideoCastConsumer(VideoCastConsumerImpl listener) {
        if (listener != null) {
            mConsumers.add(listener);
        }
    }

    public void removeVideoCastConsumer(VideoCastConsumerImpl listener) {
        mConsumers.remove(listener);
    }

    public void incrementUiCounter() {
        mUiCounter++;
    }

    public void decrementUiCounter() {
        if (mUiCounter > 0) {
            mUiCounter--;
        }
    }

    /** Makes the menu item the route button: tapping it connects to the first device found. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item != null) {
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (!isConnected() && !mRoutes.isEmpty()) {
                        selectDevice(mRoutes.get(0));
                    }
                    return true;
                }
            });
        }
        return item;
    }

    /** A Cast device appears on the network (for tests: no device is ever found otherwise). */
    public MediaRouter.RouteInfo addDevice(String name) {
        MediaRouter.RouteInfo route = new MediaRouter.RouteInfo("route-" + mRoutes.size(), name);
        mRoutes.add(route);
        for (VideoCastConsumerImpl consumer : mConsumers) {
            consumer.onCastDeviceDetected(route);
        }
        return route;
    }

    private void selectDevice(MediaRouter.RouteInfo route) {
        mSelectedRoute = route;
        mPlaybackStatus = MediaStatus.PLAYER_STATE_IDLE;
        mRemoteMedia = null;
        mPosition = 0;
        ApplicationMetadata metadata = new ApplicationMetadata(mApplicationId);
        String sessionId = route.getId() + "-session";
        for (VideoCastConsumerImpl consumer : mConsumers) {
            consumer.onApplicationConnected(metadata, sessionId, true);
        }
    }

    /** There is no notification service in the stand-in. */
    public void stopNotificationService() {
    }

    public boolean isConnected() {
        return mSelectedRoute != null;
    }

    public String getDeviceName() {
        return mSelectedRoute == null ? null : mSelectedRoute.getName();
    }

    public double getVolume() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mVolume;
    }

    public void setVolume(double volume) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        checkConnectivity();
        mVolume = Math.max(0.0, Math.min(1.0, volume));
    }

    public void incrementVolume(double delta) throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        setVolume(getVolume() + delta);
    }

    public int getPlaybackStatus() {
        return mPlaybackStatus;
    }

    public MediaInfo getRemoteMediaInformation() {
        return mRemoteMedia;
    }

    public int getCurrentMediaPosition() {
        // The position does not advance while the status is playing; only loadMedia, seek, stop
        // and a new connection change it, unlike the library, which reads the device's moving
        // stream position.
        return mPosition;
    }

    /** The length of the loaded media, as the platform's MediaMetadataRetriever reads it from its url (0 unknown). */
    public long getMediaDuration() {
        return mRemoteMedia == null ? 0 : mDuration;
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int position)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mRemoteMedia = media;
        mPosition = position;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getContentId(), new java.util.HashMap<String, String>());
            // A url the retriever cannot read, or one with no duration (parseLong of null throws
            // NumberFormatException), leaves the length at 0.
            mDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            mDuration = 0;
        }
        mPlaybackStatus = autoPlay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        for (VideoCastConsumerImpl consumer : mConsumers) {
            consumer.onRemoteMediaPlayerMetadataUpdated();
        }
    }

    public void togglePlayback() throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        checkConnectivity();
        if (mRemoteMedia == null) {
            throw new CastException("No media is loaded on the device");
        }
        mPlaybackStatus = mPlaybackStatus == MediaStatus.PLAYER_STATE_PLAYING
                ? MediaStatus.PLAYER_STATE_PAUSED : MediaStatus.PLAYER_STATE_PLAYING;
    }

    public void seek(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mPosition = position;
    }

    public void stop() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mPlaybackStatus = MediaStatus.PLAYER_STATE_IDLE;
        mPosition = 0;
    }

    /**
     * Only NoConnectionException comes from here, whereas the library throws
     * TransientNetworkDisconnectionException instead while it is reconnecting.
     */
    private void checkConnectivity() throws NoConnectionException {
        if (!isConnected()) {
            throw new NoConnectionException("No Cast device is connected");
        }
    }
}
