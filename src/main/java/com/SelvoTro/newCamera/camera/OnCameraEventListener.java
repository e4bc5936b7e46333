package com.SelvoTro.newCamera.camera;

/**
 * Callbacks from the camera screen for recording, photo capture and mode switching.
 */
public interface OnCameraEventListener {
    /**
     * 录制视频开始
     */
    void onRecorderVideoStart();

    /**
     * 视频录制错误
     */
    void onRecorderVideoFailed();

    /**
     * 录制视频完成
     *
     * @param filePath 视频路径
     */
    void onRecodeVideoSuccess(String filePath);

    /**
     * 视频改变时间
     *
     * @param recodeTime 当前时间
     */
    void onRecodeVideoTimeChanged(String recodeTime);


    /**
     * 拍照完成
     *
     * @param filePath 照片路径
     */
    void onPhotographSuccess(String filePath);

    /**
     * 拍照视频界面切换拍照
     */
    void onSwitchToPhotograph();

    /**
     * 拍照视频界面切换录视频
     */
    void onSwitchToRecodeVideo();

    /**
     * 拍照时候开始进行拍照动画
     */
    void onPhotographStart();

}
