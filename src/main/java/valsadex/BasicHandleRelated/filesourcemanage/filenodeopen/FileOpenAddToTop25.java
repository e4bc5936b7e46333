/*
 * Records an opened file node in a per-user database table and then notifies listeners.
 * addFileNodeToTop25 copies the node's name, origin type, path, size, creation time and locality
 * into a DlnaFileInfoBean. It removes any stored record for the same user and path with save type
 * 1, inserts the new bean, and trims the user's stored records for that file type and locality.
 * Finally it broadcasts "ActionTop25Update" with the node attached.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.content.Context;
import android.content.Intent;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class FileOpenAddToTop25 {

    private Context mContext;

    public FileOpenAddToTop25(Context context) {
        this.mContext = context;
    }

    public void addFileNodeToTop25(FileNode fileNodeCurrent, int openFileType) {
        // An open type of 0 means nothing is stored and no broadcast is sent.
        if (openFileType == 0)
            return;
        // The current user's ID keys the existence check, the delete, the insert and the trim.
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        DlnaFileInfoBean mDlnaFileInfoBean = new DlnaFileInfoBean();
        mDlnaFileInfoBean.setFileName(fileNodeCurrent.getFileName());
        mDlnaFileInfoBean.setFileOriginType(fileNodeCurrent.getfileOriginType());
        mDlnaFileInfoBean.setFilePath(fileNodeCurrent.getFilePath());
        mDlnaFileInfoBean.setFileSize(fileNodeCurrent.getFileSize());
        mDlnaFileInfoBean.setFileTime(fileNodeCurrent.getFileCreateTime());
        // Locality is stored as 1 for local and 0 otherwise. The same flag is passed to the trim
        // call below.
        mDlnaFileInfoBean.setIslocal(fileNodeCurrent.isFileIsLocal() ? 1 : 0);
        mDlnaFileInfoBean.setFileType(openFileType);
        // Save type 1 matches the value given to isExistRecord and the delete, so only records of
        // this kind are replaced.
        mDlnaFileInfoBean.setSaveType(1);
        mDlnaFileInfoBean.setUserID(userID);
        // Any earlier record for this user and path is removed before the insert.
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, fileNodeCurrent.getFilePath(), 1)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, fileNodeCurrent.getFilePath(), 1);
        }
        SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(mDlnaFileInfoBean);
        // Trimming runs after the insert and is scoped to the user, the opened file type and the
        // locality flag.
        SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                .deleteOverFileInfoFromTop25WithFileInfo(userID, openFileType, fileNodeCurrent.isFileIsLocal() ? 1 : 0);

        // The broadcast follows the database steps. The node travels as the "FileNode" extra,
        // which requires FileNode to be a type an Intent extra accepts.
        sendBroadcast("ActionTop25Update", fileNodeCurrent);
    }

    private void sendBroadcast(String mAction, FileNode fileNode) {
        Intent mIntent = new Intent();
        mIntent.setAction(mAction);
        mIntent.putExtra("FileNode", fileNode);
        // The broadcast goes out through the Context given to the constructor, so that Context
        // must still be usable when this method runs.
        mContext.sendBroadcast(mIntent);
    }

}
