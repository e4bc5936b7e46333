/*
 * Listener for video player state changes; only playerOnSeekState carries a value, an int seek
 * state.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.itf;

/**
 * 播放器状态回调
 */
public interface IVlcPlayerCompleted {
    void playerOnCompleted();

    void playerOnStarted();

    void playerOnStopped();

    void playerOnResumed();

    void playerOnPaused();

    void playerOnSeeked();

    void playerOnHwDecodeFailed();

    void playerOnFailed();

    void playerOnSeekState(int seek);
}
