/*
 * Holds the values for a search request. A SendDlnaStandardParam is created and then initialized
 * with the server IP, a port (8200 unless one is given) and the fixed strings "dlna.csp", "dlna",
 * "SearchBrower" and "get". A container ID, the search criteria and a search type are kept in
 * separate fields beside it. Callers build the object, adjust the values through the setters and
 * read them back through the getters; the class does no other work with them.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;

public class DlnaSearchFileList {
    /**
     * These are preset values for mSearchType; the field starts at the "*" wildcard.
     */
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_ALL = "*";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_MUSIC = "1$4";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_MOVIE = "2$8";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_PICTURE = "3$B";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_DOCMENT = "4$8";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_BT = "5";
    public static final String DLNA_SEARCH_FILE_LIST_TYPE_RAR = "6";
    private SendDlnaStandardParam mSendDlnaStandardParam;
    /**
     * mContainerID and mSearchCriteria stay null unless the three- or four-argument constructors
     * or their setters fill them.
     */
    private String mContainerID;
    private String mSearchCriteria;
    private String mSearchType = DLNA_SEARCH_FILE_LIST_TYPE_ALL;
    /**
     * 连接指定IP
     * server ip
     */
    public DlnaSearchFileList(String pcip){
        // The object is created first and then initialized with port 8200; the port-taking
        // constructor differs only in the port it passes.
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, 8200, "dlna.csp", "dlna", "SearchBrower", "get");
    }
    /**
     * 连接指定IP 以及端口[默认为8200]
     * 默认为8200
     * @param pcip
     * @param port
     */
    public DlnaSearchFileList(String pcip, int port){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, port, "dlna.csp", "dlna", "SearchBrower", "get");
    }
    /**
     * CONSTRUCTION
     * @param searchCriteria　语句
     * @param containerID  根节点
     * @param pcip　SERVER IP
     */
    public DlnaSearchFileList(String searchCriteria, String containerID, String pcip){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, 8200, "dlna.csp", "dlna", "SearchBrower", "get");
        // The criteria and container are stored on this object, not inside mSendDlnaStandardParam.
        setSearchCriteria(searchCriteria);
        setContainerID(containerID);
    }
    /**
     * CONSTRUCTION
     * @param searchCriteria　语句
     * @param containerID  根节点
     * @param pcip　SERVER IP
     * @param port 协议端口
     */
    public DlnaSearchFileList(String searchCriteria, String containerID, String pcip, int port){
        mSendDlnaStandardParam = new SendDlnaStandardParam();
        mSendDlnaStandardParam.initSendStandardParam(pcip, port, "dlna.csp", "dlna", "SearchBrower", "get");
        setSearchCriteria(searchCriteria);
        setContainerID(containerID);
    }

    /**
     * get
     * @return SendDlnaStandardParam
     */
    public SendDlnaStandardParam getSendDlnaStandardParam() {
        return mSendDlnaStandardParam;
    }

    /**
     * Replacing the parameter object leaves the criteria, container and search type as they are,
     * because those live in their own fields.
     */
    public void setSendDlnaStandardParam(SendDlnaStandardParam sendDlnaStandardParam) {
        this.mSendDlnaStandardParam = sendDlnaStandardParam;
    }

    public String getContainerID() {
        return mContainerID;
    }

    public void setContainerID(String containerID) {
        this.mContainerID = containerID;
    }

    public String getSearchCriteria() {
        return mSearchCriteria;
    }

    public void setSearchCriteria(String searchCriteria) {
        this.mSearchCriteria = searchCriteria;
    }

    public String getSearchType() {
        return mSearchType;
    }

    /**
     * Any string is accepted here, not only the preset constants.
     */
    public void setSearchType(String searchType) {
        this.mSearchType = searchType;
    }
}
