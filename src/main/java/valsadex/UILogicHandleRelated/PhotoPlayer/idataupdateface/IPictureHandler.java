/*
 * Handles one picture at a time: beginThreadToGenerateFilePicture receives the node, its index and
 * the PicturePlayerParserHandle, stopThreadToGenerateFilePicture cancels the work, and
 * finishPictureHandle ends it with a ThumbExitType outcome.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;

/**
 * 单个图片文件的原图获取与缩略图生成
 */
public interface IPictureHandler {
    void beginThreadToGenerateFilePicture(FileNode playBean, int fileIndex, PicturePlayerParserHandle parserHandle);

    void stopThreadToGenerateFilePicture();

    void finishPictureHandle(ThumbExitType exitType);

    void beginGeneratePictureHandleForFileNodePicture();

    void beginGeneratePictureHandleForLocalFile();
}
