package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;

/**
 * Request bean for browsing DLNA content. Defaults are object 0 (shared disk list),
 * BrowseDirectChildren and user type 0 (admin).
 */
public class DlnaGetFileList {
    private SendDlnaStandardParam mSendDlnaStandardParam;
    private int mObjectID = 0;
    private String mBrowseFlag = "BrowseDirectChildren";
    private int mUserType = 0;
    /**
     * Object IDs 0 to 6 match the list in the setObjectID comment; 0 is also the field default.
     */
    public static final int DLNA_GET_FILE_LIST_OBJECTID_COMMON = 0;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_MUSIC = 1;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_MOVIE = 2;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_PICTURE = 3;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_DOCMENT = 4;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_BT = 5;
    public static final int DLNA_GET_FILE_LIST_OBJECTID_RAR = 6;
    /**
     * User type 0 is the field default, so callers that never set it are sent as admin.
     */
    public static final int DLNA_USER_TYPE_ADMIN = 0;
    public static final int DLNA_USER_TYPE_GEUST = 1;
    /**
     * 初始化
     * ObjectId 00
     * @param pcip PC IP
     */
    public DlnaGetFileList(String pcip){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, 8200, "dlna.csp", "dlna", "GetBrower", "get");
    }
    /**
     * INIT
     * @param pcip
     * @param port port default 8200
     */
    public DlnaGetFileList(String pcip, int port){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam( pcip, port, "dlna.csp","dlna", "GetBrower", "get");
    }
    /**
     * INIT
     * @param objectId
     * @param pcip
     */
    public DlnaGetFileList(int objectId ,String pcip){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, 8200, "dlna.csp", "dlna", "GetBrower", "get");
        setObjectID(objectId);
    }
    /**
     * INIT
     * @param pcip
     * @param port port default 8200
     */
    public DlnaGetFileList(int objectId ,String pcip, int port){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, port, "dlna.csp", "dlna", "GetBrower", "get");
        setObjectID(objectId);
    }
    /**
     * INIT
     * @param objectId
     * @param userType 0 ADMIN  1 GUEST
     * @param pcip
     * @param port port default 8200
     */
    public DlnaGetFileList(int objectId ,String pcip, int port,  int userType){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, port, "dlna.csp", "dlna", "GetBrower", "get");
        setObjectID(objectId);
        setUserType(userType);
    }
    /**
     * get
     * @return userType
     */
    public int getUserType() {
        return mUserType;
    }

    /**
     * Any int is stored as is; only 0 and 1 have named constants.
     */
    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    /**
     * get
     * @return SendDlnaStandardParam
     */
    public SendDlnaStandardParam getSendDlnaStandardParam() {
        return mSendDlnaStandardParam;
    }

    /**
     * SET
     * @param sendDlnaStandardParam
     */
    public void setSendDlnaStandardParam(SendDlnaStandardParam sendDlnaStandardParam) {
        this.mSendDlnaStandardParam = sendDlnaStandardParam;
    }
    /**
     * get
     * @return ObjectID
     */
    public int getObjectID() {
        return mObjectID;
    }
    /**
     * SET
     * 00：主目录（共享磁盘列表）；
     * 01：音乐；
     * 02：影片；
     * 03：图片；
     * 04：文档；
     * 05：BT
     * 06：压缩包；
     * @param objectID
     */
    public void setObjectID(int objectID) {
        this.mObjectID = objectID;
    }
    /**
     * get
     * @return BrowseFlag
     */
    public String getBrowseFlag() {
        return mBrowseFlag;
    }
    /**
     * SET
     * BrowseMetadata: 获取 DIDL-Lite morsel 为 ObjectID；
     * BrowseDirectChildren:：获取 ObjectID 的子节点。
     * @param browseFlag
     */
    public void setBrowseFlag(String browseFlag) {
        this.mBrowseFlag = browseFlag;
    }

    /**
     * SET
     * @param requestedCount 请求返回的文件个数。
     * @param startingIndex 在搜索结果中的起始索引号。
     */
    public void setDlnaStandardParam(long requestedCount, long startingIndex){
        mSendDlnaStandardParam.setRequestedCount(requestedCount);
        mSendDlnaStandardParam.setStartingIndex(startingIndex);
    }
}
