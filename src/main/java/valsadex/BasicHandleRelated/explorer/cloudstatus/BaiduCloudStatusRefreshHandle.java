/*
 * Baidu-specific subclass of CloudFilesStatusRefreshHandle that requests upload statuses for the
 * open path and copies them onto file nodes. sendCmd sends the status command to the registered
 * device, and getReceiveData replaces mCurrentStatusList with the parsed reply.
 * updataFileArrayManager writes statuses from mNeedRefreshStatusList onto the file nodes they
 * match. The protected overrides share inherited state with the base class, including
 * mCurrentOpenPath, mCloudRootPath, the two status lists, isAllFinish and the file array manager.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import com.wd.jniwlanconst.CommandSendID;
import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfoList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

public class BaiduCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle{

    public BaiduCloudStatusRefreshHandle(FileNodeArrayManage currentFileArrayManager, String cloudRootPath, IDataSourceHandleCallBack callback, Handler handler) {
        super(currentFileArrayManager, cloudRootPath, callback,handler);
    }

    @Override
    protected void  sendCmd(){
        // The flag on the parser singleton is set before the command goes out.
        CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);
        // Device IP and port both come from the registered device user info.
        GetBaiduGetStatus getBaiduGetStatus = new GetBaiduGetStatus(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),getBaiduPort() );
        // The open path is converted with getUTF8Info2 before it is put in the request.
        getBaiduGetStatus.setPath(UtilTools.getUTF8Info2(mCurrentOpenPath));
        // This handler is passed as the receiver of the command's reply.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_BAIDUPCS_STATUS_GET,
                1,
                getBaiduGetStatus);

    }

    private int getBaiduPort() {
         return RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    @Override
    protected void getReceiveData(TaskReceive taskReceive) {
        // The cast assumes the reply data for this command is a BaiduStatusInfoList.
        BaiduStatusInfoList baiduStatusInfoList =  (BaiduStatusInfoList)taskReceive.getReceiveData();

        // A reply of exactly one entry with both name and path empty empties the list and sets
        // isAllFinish; any other reply, including one with two entries, goes to the else branch.
        if (baiduStatusInfoList.getStatusList().size() ==1&&
                baiduStatusInfoList.getStatusList().get(0).getName().equals("") &&
                baiduStatusInfoList.getStatusList().get(0).getPath().equals("")) {
            mCurrentStatusList.clear();
            isAllFinish = true;
        }else{
            isAllFinish = false;
            // The list is replaced rather than merged, so entries missing from this reply are
            // dropped.
            mCurrentStatusList.clear();
            for (BaiduStatusInfo baiduStatusInfo : baiduStatusInfoList.getStatusList()) {
                CloudFileStatusBean cloudFileStatusBean = CloudFileStatusBean.getBeanFromBaiduStatus(baiduStatusInfo);
                mCurrentStatusList.add(cloudFileStatusBean);
            }
        }
    }

    @Override
    protected void finishAccpetFileSuccessHandle() {

        if(!mCurrentOpenPath.contains(mCloudRootPath)){
            return;
        }
    }

    @Override
    protected void updataFileArrayManager(){
        // Returns early with nothing to apply or no nodes to update.
        if (mNeedRefreshStatusList.size() == 0){
            return;
        }
        if (mCurrentFileArrayManager.getFileNodeArray().size() == 0){
            return;
        }
        // Each status is matched by name and device path against every node, and the first match
        // takes the status before the inner loop breaks. For example, status ("a.jpg", "/d/a.jpg")
        // updates only the first node whose name and device path are equal to those.
        for(int i = 0;i<mNeedRefreshStatusList.size();i++){//遍历请求来的状态列表

            String refreshName = mNeedRefreshStatusList.get(i).getName();
            String refreshPath = mNeedRefreshStatusList.get(i).getPath();

            for(int j =0;j<mCurrentFileArrayManager.getFileNodeArray().size();j++){
                String name = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileName();
                String path = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileDevPath();
                if(refreshName.equals(name) && refreshPath.equals(path)){
                    mCurrentFileArrayManager.getFileNodeArray().get(j).setBaiduUploadStatus(mNeedRefreshStatusList.get(i).getStatus());
                    break;
                }
            }
        }

    }

}
