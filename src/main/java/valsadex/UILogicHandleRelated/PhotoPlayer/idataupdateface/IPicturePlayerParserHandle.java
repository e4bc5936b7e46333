/*
 * Works through a whole node list from startIndex and reports to the delegate.
 * alterPictureHandleValue moves the current index, and the two finish methods take the result of
 * each original and thumbnail step.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * 图片播放数据解析：按当前位置依次取原图、生成缩略图
 */
public interface IPicturePlayerParserHandle {
    void beginFileArrayPictureHandleProcess(List<FileNode> nodeArray, int startIndex, IPictureHandleNotifyDelegate delegate);

    void stopFileArrayPictureHandleProcess();

    void alterPictureHandleValue(int currIndex);

    void finishGenePictureForFile(boolean isFinishAccept);

    void finishGenePictureForThumb();
}
