/*
 * Adds and removes a file's record in the per-user DLNA file table under save type 1 (top25) or 2
 * (favorite), then reports the outcome to the IFileListDBHandleCallBack given at construction.
 * Records are keyed by the registered user's UID, the file path and the save type. The local flag
 * and file type from the constructor are stored with each insert. The callback is invoked before
 * the public method returns.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class FileListDBHandle {

    private Boolean isLocal;
    private IFileListDBHandleCallBack iCallBack;

    private int dlnaFileType;
    /**
     * This constructor leaves iCallBack and isLocal null, so saving through an instance built here
     * fails when isLocal is unboxed; use a constructor that takes a callback.
     */
    public FileListDBHandle() {
    }
    /**
     * This constructor leaves dlnaFileType at 0 for every record saved.
     */
    public FileListDBHandle(IFileListDBHandleCallBack iCallBack, boolean isLocal) {
        this.iCallBack = iCallBack;
        this.isLocal = isLocal;
    }

    public FileListDBHandle(IFileListDBHandleCallBack iCallBack, int fileType, boolean isLocal) {
        this.iCallBack = iCallBack;
        this.isLocal = isLocal;
        this.dlnaFileType = fileType;
    }


    // save type 1: top25
    public void addTop25File(FileNode fileItem) {

        saveFileNodeToDataBase(fileItem, 1);

    }

    public void deleteTop25File(FileNode fileItem) {

        deleteFileNodeFromDataBase(fileItem, 1);
    }

    // save type 2: favorite
    public void addFavoriteFile(FileNode fileItem){
        saveFileNodeToDataBase(fileItem, 2);
    }
    public void deleteFavoriteFile(FileNode fileItem) {
        deleteFileNodeFromDataBase(fileItem, 2);
    }

    private void saveFileNodeToDataBase(FileNode fileItem, int saveType ){
        int islocal = isLocal ? 1:0;
        // A registered user must be present; the UID scopes both the duplicate check and the new
        // record.
        int userId = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

        DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
        dlnaFileInfoBean.setFileName(fileItem.getFileName());
        dlnaFileInfoBean.setFileOriginType(fileItem.getfileOriginType());
        dlnaFileInfoBean.setFilePath(fileItem.getFilePath());
        dlnaFileInfoBean.setFileSize(fileItem.getFileSize());
        dlnaFileInfoBean.setFileTime(fileItem.getFileCreateTime());
        dlnaFileInfoBean.setIslocal(islocal);
        dlnaFileInfoBean.setFileType(dlnaFileType);
        dlnaFileInfoBean.setSaveType(saveType);

        dlnaFileInfoBean.setUserID(userId);

        // A record that already exists for this user, path and type is not inserted again, and is
        // reported as not added.
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userId, dlnaFileInfoBean.getFilePath(),saveType )) {
            //是否存在
            optCallBackAdd(fileItem, saveType,false);

        }
        else if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfoBean)){
            //不存在插入数据
            optCallBackAdd(fileItem, saveType,true);
        }
        else if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userId, fileItem.getFilePath(), saveType)) {
            optCallBackAdd(fileItem, saveType,true);

        }
        else{
            optCallBackAdd(fileItem, saveType,false);
        }



    }

    private void deleteFileNodeFromDataBase(FileNode fileItem, int saveType){

        int userId = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userId, fileItem.getFilePath(), saveType)) {

            optCallBackDel(fileItem, saveType,true);

        }
        else if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userId, fileItem.getFilePath(), saveType)) {

            optCallBackDel(fileItem, saveType,true);

        }
        else{

            optCallBackDel(fileItem, saveType,false);
        }
    }

    private void optCallBackAdd(FileNode fileItem, int saveType,boolean isSuccess) {
        // Only save types 2 and 1 map to a callback; any other value produces no callback at all.
        if (saveType == 2) {
            iCallBack.didFinishedAddFavoriteFile(fileItem, isSuccess);
        }else if (saveType == 1) {
            iCallBack.didFinishedAddTop25File(fileItem, isSuccess);
        }
    }

    private void optCallBackDel( FileNode fileItem, int saveType,boolean isSuccess) {
        if (saveType == 2) {
            iCallBack.didFinishedDelFavoriteFile(fileItem, isSuccess);
        }else if (saveType == 1) {
            iCallBack.didFinishedDelTop25File(fileItem, isSuccess);
        }
    }
}
