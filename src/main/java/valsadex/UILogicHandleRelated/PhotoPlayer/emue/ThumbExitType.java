/*
 * The outcomes that IPictureHandler.finishPictureHandle receives when work on one picture ends.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.emue;

/**
 * 图片播放时取原图/生成缩略图的结束状态
 */
public enum ThumbExitType {
    OriginPictureIsExist,
    OriginPictureAcceptSuccess,
    OriginPictureAcceptFail,
    OriginPicGenerateThumbSuccess,
    OriginPicGenerateThumbFauil
}
