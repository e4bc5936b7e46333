// Stand-in for Google Play services Cast's MediaStatus (com.google.android.gms.cast): the player
// states of a Cast receiver. Play services are not rebuilt here.
package com.google.android.gms.cast;

/**
 * This stub has only the state constants; Play services' MediaStatus also carries the receiver's
 * state, such as getPlayerState.
 */
public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
}
