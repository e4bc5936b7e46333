/*
 * Both public methods pass their saveType to deleteRecord. It looks up the current user's UID and
 * removes the matching row from the DLNA file info table only after isExistRecord finds it, so a
 * file with no such record is left alone.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * 删除文件后清除当前用户对此文件的收藏（saveType 2）和置顶（saveType 1）记录
 */
public class UpdateForDeleteFavAndTopRecord {

    private static final int SAVE_TYPE_TOP = 1;
    private static final int SAVE_TYPE_FAV = 2;

    public void deleteFav(String filePath) {
        deleteRecord(filePath, SAVE_TYPE_FAV);
    }

    public void deleteTop(String filePath) {
        deleteRecord(filePath, SAVE_TYPE_TOP);
    }

    private void deleteRecord(String filePath, int saveType) {
        // The getter chain has no null checks, so a registered user must be present.
        int userID = RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getUserInfoBean().getUID();
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                .isExistRecord(userID, filePath, saveType)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .deleteDlnaFileInfoWithFileInfo(userID, filePath, saveType);
        }
    }
}
