/*
 * Both callbacks identify the picture by its index in the node list given to the parser.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

/**
 * 图片处理完成后通知界面刷新
 */
public interface IPictureHandleNotifyDelegate {
    void refreshPictureShowForFileNode(int index, boolean isFileExist);

    void refreshThumbShowForFileNode(int index);
}
