/*
 * Dropbox variant of the cloud status refresh handle. sendCmd asks the registered device for the
 * sync info of the open path and passes this object as the reply handler, so replies reach the
 * base recall methods. getReceiveData converts a reply into CloudFileStatusBean entries in
 * mCurrentStatusList. updataFileArrayManager copies the statuses of beans marked for refresh onto
 * matching FileNodes, and addFileNodeFromCloudSyncInfo builds a virtual cloud FileNode from one
 * sync entry.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import com.wd.jniwlanconst.CommandSendID;
import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetSyncInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

public class DropboxCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle {

    /**
     * 构造函数，当前处理的 列表管理
     *
     * @param fileArrayManager 当前处理的 列表管理
     * @param currentOpenPath  当前处理的 文件列表路径
     * @param handleCallBack   回调
     */
    public DropboxCloudStatusRefreshHandle(FileNodeArrayManage fileArrayManager, String currentOpenPath,
                                           IDataSourceHandleCallBack handleCallBack, Handler handler) {
        super(fileArrayManager, currentOpenPath, handleCallBack, handler);
    }

    @Override
    protected void sendCmd() {

        // Sets the shared static flag on each send; nothing in this class clears it.
        CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);

        // Device IP and port are read from the registered device info at every send rather than
        // stored in the handle.
        CloudGetSyncInfo info = new CloudGetSyncInfo(
                RegistDeviceUserInfoInStance.getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().getPort());
        // The request carries the open folder path as given to the constructor.
        info.setPath(mCurrentOpenPath);

        //发送获取同步状态指令
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, CommandSendID.COMMAND_SEND_CLOUD_SYNC_INFO_GET,
                1, info);
    }

    @Override
    protected void getReceiveData(TaskReceive recv) {

        ListCloudSyncInfo listInfo = (ListCloudSyncInfo) recv.getReceiveData();

        // One entry with both name and path empty is read as an empty Dropbox folder and leaves no
        // beans; any other list is converted entry by entry, and both branches mark the read as
        // finished.
        if (listInfo.getList().size() == 1 &&
                listInfo.getList().get(0).getName().equals("") &&
                listInfo.getList().get(0).getPath().equals("")) {

            //dropbox 列表为空
            mCurrentStatusList.clear();
            isAllFinish = true;
        } else {

            isAllFinish = true;

            // Clearing first keeps only this reply's entries, in reply order.
            mCurrentStatusList.clear();
            for (CloudSyncInfo info : listInfo.getList()) {

                CloudFileStatusBean cloudBean =
                        CloudFileStatusBean.getBeanFromDropboxStatus(info);

                mCurrentStatusList.add(cloudBean);
            }
        }
    }

    protected void addFileNodeFromCloudSyncInfo(CloudSyncInfo info) {

        String IP = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().
                getDeviceInfoBean().getDeviceIP();
        int port = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().
                getDeviceInfoBean().getPort();

        FileNode fNode = new FileNode();
        // The decoded name is used as is, so this name matches the one given by info.getName().
        fNode.setFileName(UtilTools.getInfoUTF8toStr(info.getName()));
        fNode.setFileDevPath(info.getPath());
        fNode.setFilePath("http://" + IP + ":" + port + fNode.getFileDevPath());
        fNode.setFileIsLocal(false);
        fNode.setCloudSyncStatus(4);

        fNode.setFileCreateTime(info.getTime());
        // A dir value of 1 gives type mark 1 and no file type; any other value derives both from
        // the raw, undecoded name.
        if (info.getDir() == 1) {
            fNode.setFileTypeMarked(1);
        } else {
            fNode.setFileType(UtilTools.getFileTypeFromName(info.getName()));
            fNode.setFileTypeMarked(AdapterType.
                    getFileTypeMarked(UtilTools.getFileTypeFromName(info.getName())));
        }
        // The entry's state replaces the value set above, so the node ends with the device's
        // reported state.
        fNode.setCloudSyncStatus(info.getState());
        fNode.setFileVirtualCloud(true);

        mCurrentFileArrayManager.addFileToArray(fNode);
    }

    @Override
    protected void updataFileArrayManager() {

        // Nothing to do when no bean changed or the folder list is empty.
        if (mNeedRefreshStatusList.size() == 0 || mCurrentFileArrayManager.getFileNodeArray().size() == 0)
            return;

        // Each changed bean scans the folder list for a node with the same name and device path;
        // only the first match takes the bean's status, and a bean with no match is skipped.
        for (int i = 0; i < mNeedRefreshStatusList.size(); i++) {
            String name = mNeedRefreshStatusList.get(i).getName();
            String path = mNeedRefreshStatusList.get(i).getPath();

            for (int j = 0; j < mCurrentFileArrayManager.getFileNodeArray().size(); j++) {
                String fileName = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileName();
                String filePath = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileDevPath();

                if (name.equals(fileName) &&
                        path.equals(filePath)) {
                    mCurrentFileArrayManager.getFileNodeArray().get(j).setCloudSyncStatus(
                            mNeedRefreshStatusList.get(i).getStatus()
                    );
                    break;
                }
            }
        }
    }

    private void updataFileNode(FileNode fielNode, int status) {
        // Writes only when the status differs from the node's current one.
        if (fielNode.getCloudSyncStatus() != status) {
            fielNode.setCloudSyncStatus(status);
        }
    }
}
