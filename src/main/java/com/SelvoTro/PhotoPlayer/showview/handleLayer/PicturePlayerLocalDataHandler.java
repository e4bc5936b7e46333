/*
 * Deletes the current picture from local storage synchronously on the calling thread. deleteFile
 * converts the node's device path to a file path and deletes that file. On success it removes the
 * path from the local media library, clears the favourite and top records on a background thread
 * and calls deleteFileSuccess. A failed delete calls deleteFileFailed with an empty message.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate.UpdateForDeleteLocalMediaLib;

import java.io.File;

public class PicturePlayerLocalDataHandler extends PicturePlayerDataHandler {

    public PicturePlayerLocalDataHandler(
            IPicturePlayerDeleteFileFinished mDeleteFinish, FileNode currFileNode) {
        super(mDeleteFinish, currFileNode);
    }

    /*
     *删除文件指令
     */
    private boolean deleteFileCommand(String filePath) {
        // 根据文件路径创建file对象，调用file对象的delete方法，返回是否删除成功
        File f = new File(filePath);
        return f.delete();

    }
    protected void updateDeleteLocalMediaLib(String filePath) {
        // 更新新的媒体库
        new UpdateForDeleteLocalMediaLib().updateDeleteLocalMediaLib(filePath);
    }

    @Override
    public void deleteFile() {
        super.deleteFile();
        // The media library is updated with this converted path, while the fav and top records get
        // the unconverted getFileDevPath value.
        String filePath = UtilTools.getUTF8CodeInfoFromURL(mCurrDeleteFileNode.getFileDevPath());
        File file = new File(filePath);
        // A missing file returns here without calling either listener method.
        if (!file.exists()) {
            return;
        }
        boolean result = deleteFileCommand(filePath);
        if (result) {
            // 更新默认媒体库
            updateDeleteLocalMediaLib(filePath);
            // 更新索引
            updateDeleteFavAndTop(mCurrDeleteFileNode.getFileDevPath());
            mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
        } else {
            mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
        }
    }
}
