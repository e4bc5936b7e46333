/*
 * A mutable record of one cloud entry's name, path, directory flag and status. Two factories build
 * it from BaiduStatusInfo or CloudSyncInfo, so both reply types can be compared the same way.
 * compareBean and compareToFileNode return one of the three COMPARE_ constants.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class CloudFileStatusBean {
    /**
     * Result codes of the compare methods: 1 for a full match, 2 for the same entry with a
     * different status, 3 for a different entry.
     */
    public static final int COMPARE_BEAN_NOT_EQUAL = 3;
    public static final int COMPARE_BEAN_STATUS_CHANGE = 2;
    public static final int COMPARE_BEAN_EQUAL = 1;

    public String  mName = "";
    public String  mPath = "";
    public int     mDir = 0;
    public int     mStatus = 0;

    public CloudFileStatusBean(){
        mName = "";
        mPath = "";
        mDir = 0;
        mStatus = 0;
    }

    public CloudFileStatusBean(String name,String path,int isDir,int status) {
        mName = name;
        mPath = path;
        mDir = isDir;
        mStatus = status;
    }

    public static CloudFileStatusBean getBeanFromBaiduStatus(BaiduStatusInfo baiduStatusInfo){
        CloudFileStatusBean cloudFileStatusBean = new CloudFileStatusBean();
        cloudFileStatusBean.setName(baiduStatusInfo.getName());
        cloudFileStatusBean.setPath(baiduStatusInfo.getPath());
        cloudFileStatusBean.setDir(baiduStatusInfo.getDir());
        cloudFileStatusBean.setStatus(baiduStatusInfo.getStatus());
        return cloudFileStatusBean;
    }

    /**
     * The CloudSyncInfo's state becomes this bean's status.
     */
    public static CloudFileStatusBean getBeanFromDropboxStatus(CloudSyncInfo cloudSyncInfo) {
        CloudFileStatusBean cloudFileStatusBean = new CloudFileStatusBean();
        cloudFileStatusBean.setName(cloudSyncInfo.getName());
        cloudFileStatusBean.setPath(cloudSyncInfo.getPath());
        cloudFileStatusBean.setDir(cloudSyncInfo.getDir());
        cloudFileStatusBean.setStatus(cloudSyncInfo.getState());
        return cloudFileStatusBean;
    }

    /**
     * Name, path and dir decide identity, and status only separates EQUAL from STATUS_CHANGE. Same
     * name, path and dir with statuses 1 and 2 give 2; a different path gives 3 whatever the
     * statuses are.
     */
    public int compareBean(CloudFileStatusBean cloudFileStatusBean){
        if(getName().equals(cloudFileStatusBean.getName())
                && getPath().equals(cloudFileStatusBean.getPath())
                && getDir() == cloudFileStatusBean.getDir()){
            if(getStatus() ==  cloudFileStatusBean.getStatus()){
                return COMPARE_BEAN_EQUAL;
            }else{
                return COMPARE_BEAN_STATUS_CHANGE;
            }
        }else{
            return COMPARE_BEAN_NOT_EQUAL;
        }
    }

    /**
     * Matches on name and FileNode.getFilePath only, ignoring dir and status, so the result is
     * EQUAL or NOT_EQUAL and never STATUS_CHANGE.
     */
    public int compareToFileNode(FileNode fileNode){
        if(getName().equals(fileNode.getFileName())
                && getPath().equals(fileNode.getFilePath())){
            return COMPARE_BEAN_EQUAL;
        }else{
            return COMPARE_BEAN_NOT_EQUAL;
        }
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getDir() {
        return mDir;
    }

    public void setDir(int dir) {
        mDir = dir;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
