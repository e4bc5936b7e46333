/*
 * Fetches explorer listings from the registered device and stages them for the file-node array.
 * The accept methods build request objects from the device IP, port and user name, and send them
 * through DeviceCommunicateJniLibInstance with this object as the recall handle.
 * recallHandleSuccess and recallHandleError store each reply in a field and report a result code
 * to idatafinishCallBack. syncFileListToFileNodeArray reads what those callbacks stored, so it
 * only has data after one of them has run. It copies the reply into mFileNodeArrayManage according
 * to curPathStatus, sets the completion flag and clears the field. The root listing chains up to
 * three requests: user directories, then the Dropbox path, then the Baidu path, each cloud step
 * only when supported and switched on.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduPath;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

import java.util.concurrent.locks.ReentrantLock;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class ExplorerDeviceDataSourceHandle extends ExplorerDataSourceHandle implements IRecallHandle
{
    private static final long       serialVersionUID  = 847780801471687868L;
    /**
     * Root directory list from the last user-dir reply; read and then cleared by the root-list
     * branch of syncFileListToFileNodeArray.
     */
    private AclDirList              adlist;
    /**
     * Last PROPFIND page reply, read by both the next-page and the default branch of the sync;
     * only the default branch sets it back to null.
     */
    private ReceiveWebdavProfindFileList rwpf;
    /**
     * Dropbox and Baidu folder replies from the root-list chain; both are merged into the array
     * and cleared together during the root-list sync.
     */
    private CloudPathInfo cloudPathinfo;
    private BaiduPathInfo baiduPathInfo;
    /**
     * Latest search page reply; recallHandleSuccess also reads it to decide whether the search
     * should go on.
     */
    protected ReceiveSearchFileList mRsfl;
    /**
     * Start position for the next search request: reset to 0 by sendBeginSearchFile, and advanced
     * after each reply that does not end the search.
     */
    private int                     searchStartIndex  = 0;

    public ExplorerDeviceDataSourceHandle(IDataSourceHandleCallBack ifinish, FileNodeArrayManage fileNodeArrayManage,
            boolean isNeed)
    {
        super(ifinish, fileNodeArrayManage, isNeed);
    }

    /**
     * Turns the stored reply into file nodes while holding mNodeArrayReadLock. A full page leaves
     * the listing incomplete so more can be requested, and a short page marks it complete.
     */
    @Override
    public void syncFileListToFileNodeArray()
    {
        // The lock is created here when none has been set yet, so the sync can always lock.
        if (null == mNodeArrayReadLock)
        {
            mNodeArrayReadLock = new ReentrantLock();
        }
        mNodeArrayReadLock.lock();
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "syncFileListToFileNodeArray() curPathStatus = " + curPathStatus);
        switch (curPathStatus)
        {
            // Root list: completion is judged only from the ACL directory count, e.g. 10
            // directories with a page count of 50 mark it complete. The Dropbox and Baidu folders
            // are merged afterwards and do not count toward the page.
            case CURRENT_FOLDER_STATUS_ROOT_LIST:
            {
                if (null != adlist)
                {
                    int size = adlist.getListAclInfo().size();
                    if (size < getPageCount())
                    {
                        setComplete(true);
                    }
                    else
                    {
                        setComplete(false);
                    }
                }
                mFileNodeArrayManage.setFileNodeArrayValueFromAclDirList(adlist);
                // Clearing the staged replies keeps a later sync from merging the same directories
                // and cloud folders a second time.
                adlist = null;
                mFileNodeArrayManage.setFileNodeArrayValueFromDropBoxFolder(cloudPathinfo);
                mFileNodeArrayManage.setFileNodeArrayValueFromBaiduFolder(baiduPathInfo);
                cloudPathinfo = null;
                baiduPathInfo = null;
                CloudFilesStatusParserHandle.getInstance().setIsExist(true);
            }
                break;
            case CURRENT_FOLDER_STATUS_SEARCH_PATH:
            {
                if (null != mRsfl)
                {
                    // Search pages count folders plus apps; if getPageCount() returns 50, then 12
                    // folders and 8 apps give 20, which is below 50, so the search listing is
                    // marked complete.
                    int size = mRsfl.getmListFolderInfo().size() + mRsfl.getmListAppInfo().size();
                    if (size < getPageCount())
                    {
                        setComplete(true);
                    }
                    else
                    {
                        setComplete(false);
                    }
                }
                mFileNodeArrayManage.setFileNodeArrayValueFromSearchFileList(mRsfl, 2);
                mRsfl = null;

            }
                break;
            // Next page: the reply is appended to the nodes already present instead of replacing
            // them.
            case CURRENT_FOLDER_STATUS_NEXT_PAGE:
            {
                if (null != rwpf)
                {
                    int size = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                    if (size < getPageCount())
                    {
                        setComplete(true);
                    }
                    else
                    {
                        setComplete(false);
                    }
                }
                mFileNodeArrayManage.addFileNodeArrayValueNextPage(rwpf, 2);
            }
                break;
            // Select mode leaves the node array and the completion flag untouched.
            case CURRENT_FOLDER_STATUS_SELECT:
                break;
            default:
            {
                if (null != rwpf)
                {
                    int size = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                    // Paged plain listings compare against one less than the page count: with 50,
                    // a 49-entry reply still counts as full, while 48 marks the listing complete.
                    // Without paging, sendGetChildFileList asked for up to 100000 entries in one
                    // request, so the listing is treated as complete.
                    if (isNeedPage)
                    {
                        if (size < getPageCount()-1)
                        {
                            setComplete(true);
                        }
                        else
                        {
                            setComplete(false);
                        }
                    }
                    else
                    {
                        setComplete(true);
                    }
                }
                // With no stored reply the current nodes are kept as they are.
                if (null != rwpf)
                {
                    mFileNodeArrayManage.setFileNodeArrayValueFromPropFind(rwpf, 2);
                }
                rwpf = null;
            }
                break;
        }
        if(null != mNodeArrayReadLock){
        	mNodeArrayReadLock.unlock();
        }
    }

    /**
     * Begins the cloud-status pass only when the current folder holds a Baidu or Dropbox folder
     * for a service the device supports and whose function switch is on. When support or the
     * switch is missing, the contain check is skipped and stays false.
     */
    @Override
    public void startGetCloudStatus()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "startGetCloudStatus()");
        boolean isSupportDropBox = GetSupportService.getInstance().isSupportDropBox();
        boolean isSupportBaidu = GetSupportService.getInstance().isSupportBaiduCloud();
        boolean containBaidu = false,containDropbox = false; 
        if(isSupportBaidu && FunctionSwitch.baidu_cloud_function_switch){
        	containBaidu = CloudFilesStatusParserHandle.getInstance().isContainBaiduCloudFolder(curFolderPath, curPathStatus == CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH);
        }
        if(isSupportDropBox && FunctionSwitch.dropbox_cloud_function_switch){
        	containDropbox = CloudFilesStatusParserHandle.getInstance().isContainDropboxFolder(curFolderPath, curPathStatus == CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH);
        }
        if((isSupportBaidu && containBaidu) || (isSupportDropBox && containDropbox)){
        	CloudFilesStatusParserHandle.getInstance().beginCloudFileStautshandleProcess(mFileNodeArrayManage,
        			curFolderPath, idatafinishCallBack);
        }
       
    }

    /**
     * Asks the device library to cancel pending PROPFIND listing tasks for the registered device
     * IP. The TaskSendInfo carries the type of task to cancel, while the command sent is the
     * cancel command.
     */
    @Override
    public void cancelCurrAllSendTask()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "cancelCurrAllSendTask()");
        TaskSendInfo taskInfo = new TaskSendInfo();
        taskInfo.setTaskTypeID(CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST);
        taskInfo.setTaskCmdID(1);
        TaskSend sts = new TaskSend();
        sts.setID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP());
        sts.setTaskSendInfo(taskInfo);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK, 1, sts);
    }

    @Override
    protected void acceptRootFolderList()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptRootFolderList()");
        // The directory reply starts the root-list chain in recallHandleSuccess.
        sendGetRootArray();
    }

    @Override
    protected void acceptFileListForFolderPath(String filePath)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptFileListForFolderPath() filePath = " + filePath);
        // Uses the stored sortType; acceptFileListForFolderPathCustomSort is the variant taking
        // explicit sort values.
        sendGetChildFileList(filePath);
    }

    
    @Override
    protected void acceptFileListForFolderPathCustomSort(String filePath, int sortMode, int sortType)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptFileListForFolderPathCustomSort() filePath = "+filePath+" sorMode = "+sortMode+" sortType = "+sortType);
        sendGetChildFileListCustomSort(filePath, sortMode, sortType);
    }

    /**
     * The property info is cleared here and again in sendBeginSearchFile after the request is
     * queued.
     */
    @Override
    protected void acceptBeginSearchFile(String optPath, String fileName)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptBeginSearchFile() optPath = "+optPath+" fileName = "+fileName);
        mFileNodeArrayManage.clearPropertyInfo();
        sendBeginSearchFile(fileName);
    }

    /**
     * optPath is only logged; the request always searches under curFolderPath.
     */
    @Override
    protected void acceptSearchFile(String optPath, String fileName)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptSearchFile() optPath = "+optPath+" fileName = "+fileName);
        sendAccpetSearchFile(curFolderPath, fileName);
    }

    /**
     * fileName is only logged; sendEndSearchFile sends curSearchKeyWord instead.
     */
    @Override
    protected void acceptEndSearchFile(String optPath, String fileName)
    {
       LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptEndSearchFile() optPath = "+optPath+" fileName = "+fileName);
       sendEndSearchFile();
    }

    /**
     * Starts a new search from position 0. The path goes through the same getUTF8CodeInfoFromURL
     * and getURLCodeInfoFromUTF8 pair used by the get and end search requests, so all three send
     * it in the same form.
     */
    private void sendBeginSearchFile(String searchName)
    {
       LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendBeginSearchFile() fileName = "+searchName);
       searchStartIndex = 0;
       String path = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(curFolderPath));
       BeginSearchFile tsf = new BeginSearchFile(path, RegistDeviceUserInfoInStance.getInstance()
               .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), searchName, RegistDeviceUserInfoInStance
               .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
       DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE, 1, tsf);
       mFileNodeArrayManage.clearPropertyInfo();
    }

    private void sendEndSearchFile()
    {
       LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendEndSearchFile()");
       // The device is told which folder and keyword to stop searching, taken from the current
       // state, not from any argument.
       String path1 = curFolderPath;
       String fileName = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(path1));
       EndSearchFile tsf = new EndSearchFile(fileName, RegistDeviceUserInfoInStance.getInstance()
               .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), curSearchKeyWord, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
       DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_END_SEARCH_FILE, 1, tsf);
    }

    /**
     * Requests up to 200 search hits beginning at searchStartIndex; recallHandleSuccess moves that
     * index forward when more results are wanted.
     */
    private void sendAccpetSearchFile(String optPath, String fileName)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendAccpetSearchFile() optPath = "+optPath+" fileName = "+fileName);
        int startPos = searchStartIndex;
        String path = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(optPath));
        GetSearchFile sgsfl = new GetSearchFile(path, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), fileName, startPos, 200, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE, 1, sgsfl);
    }

    /**
     * Requests the directory list for the registered user name on the registered device IP and
     * port.
     */
    private void sendGetRootArray()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendGetRootArray()");
        GetUserDirList sgudl = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, sgudl);
    }
    
    /**
     * Requests the Dropbox folder info; its reply or its error moves the root-list chain on to the
     * Baidu step when Baidu is enabled.
     */
    private void sendGetDropBoxPath(){
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendGetDropBoxPath()");
    	CloudGetPathInfo getPathInfo = new CloudGetPathInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_CLOUD_PATH_INFO_GET, getPathInfo);
    }
    
    /**
     * Requests the Baidu folder path; recallHandleSuccess and recallHandleError both finish the
     * root listing with RESULT_SUCCESS for this request.
     */
    @Override
    public void sendGetBaiduPath(){
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendGetBaiduPath()");
    	GetBaiduPath getPathInfo = new GetBaiduPath(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), getBaiduPort());
    	DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_PATH_GET, getPathInfo);
    }
    
    private int getBaiduPort(){
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "getBaiduPort()");
    	return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Requests a page of the folder's children sorted by the stored sortType, with 0-based
     * positions. A paged next-page request starts at the number of nodes already loaded, so with
     * 50 loaded it starts at 50. Any other request starts at 0, and non-paged requests ask for up
     * to 100000 entries.
     */
    private void sendGetChildFileList(String filePath)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendGetChildFileList() path = "+filePath);
        // Ends any cloud-status pass from the previous listing before a new listing request goes
        // out.
        CloudFilesStatusParserHandle.getInstance().endCloudFileStautshandleProcess();
        int startPos = mFileNodeArrayManage.getFileNodeArray().size();
        if (startPos == 0)
        {
            startPos = 0;
        }
        int pageCount = getPageCount();
        if (isNeedPage == false)
        {
             startPos = 0;
             pageCount = 100000;
        }
        // only a next-page request continues after the nodes already loaded
        if (curPathStatus != CURRENT_FOLDER_STATUS_NEXT_PAGE)
        {
            startPos = 0;
        }
        DeviceInfoBean deviceInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean();
        // getSortMode and getSortDir split sortType into the sort field and direction the request
        // carries.
        PropFindPageFile sgfl = new PropFindPageFile(filePath, deviceInfo.getDeviceIP(), startPos, pageCount,
                getSortMode(sortType), getSortDir(sortType), RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, sgfl);
    }

    /**
     * Same request with the caller's sort values, but with 1-based positions and one extra entry
     * per page. With 30 nodes loaded, a next-page request starts at 31 and asks for getPageCount()
     * + 1 entries. Every other request starts at 1, and non-paged ones ask for 200.
     */
    private void sendGetChildFileListCustomSort(String filePath, int sortMode, int sortType)
    {
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "sendGetChildFileListCustomSort() path = "+filePath+" sortMode = "+sortMode+" sortType = "+sortType);
        int startPos = mFileNodeArrayManage.getFileNodeArray().size();
        if (startPos == 0)
        {
            startPos = 1;
        }
        else
        {
            startPos = startPos +1 ;
        }
        int pageCount = getPageCount() + 1;
        if (isNeedPage == false)
        {
             startPos = 1;
             pageCount = 200;
        }
        if (curPathStatus != CURRENT_FOLDER_STATUS_NEXT_PAGE)
        {
            startPos = 1;
        }
        DeviceInfoBean deviceInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean();
        PropFindPageFile sgfl = new PropFindPageFile(filePath, deviceInfo.getDeviceIP(), startPos, pageCount,
                sortMode, sortType, RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, sgfl);
    }
    

    
    /**
     * Maps sortType to a sort field: name gives 0, time 1 and type 2; any other value falls back
     * to 0.
     */
    private int getSortMode(int sortType)
    {
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "getSortMode() sortType = "+sortType);
        int sortMode = 0;
        switch (sortType)
        {
            case ShowSortStyle.SSS_SORT_NAME_DOWN:
            case ShowSortStyle.SSS_SORT_NAME_UP:
                sortMode = 0;
                break;

            case ShowSortStyle.SSS_SORT_TIME_DOWN:
            case ShowSortStyle.SSS_SORT_TIME_UP:
                sortMode = 1;
                break;

            case ShowSortStyle.SSS_SORT_TYPE_DOWN:
            case ShowSortStyle.SSS_SORT_TYPE_UP:
                sortMode = 2;
                break;
        }
        return sortMode;
    }

    /**
     * Descending (DOWN) styles give 1 and every other value 0; e.g. SSS_SORT_TIME_UP becomes field
     * 1 with direction 0.
     */
    private int getSortDir(int sortType)
    {
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "getSortDir() sortType = "+sortType);
        int sortDir = 0;
        switch (sortType)
        {
            case ShowSortStyle.SSS_SORT_NAME_DOWN:
            case ShowSortStyle.SSS_SORT_TIME_DOWN:
            case ShowSortStyle.SSS_SORT_TYPE_DOWN:
                sortDir = 1;
                break;

        }
        return sortDir;
    }

    /**
     * Stores each reply and picks the next step from the type of the request that produced it.
     */
    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive receiveTask)
    {
    	int successTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "recallHandleSuccess() successTypeID = "+successTypeID);
        switch (successTypeID)
        {
            // After the directories arrive, the Dropbox path is fetched first if enabled, else the
            // Baidu path, and success is reported at once only when neither is enabled.
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
            {
                adlist = (AclDirList) receiveTask.getReceiveData();
                boolean isSupportDropBox = GetSupportService.getInstance().isSupportDropBox();
                boolean isSupportBaidu = GetSupportService.getInstance().isSupportBaiduCloud();
                if(isSupportDropBox && FunctionSwitch.dropbox_cloud_function_switch){
                	sendGetDropBoxPath();
                }else if(isSupportBaidu && FunctionSwitch.baidu_cloud_function_switch){
                	sendGetBaiduPath();
                }else{
                	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                }
            }
                break;
            // When the listed folder contains an enabled cloud folder, the callback gets
            // RESULT_CLOUD_GET_STATUS_START instead of RESULT_SUCCESS. Otherwise cloud status is
            // marked as not being fetched before success is reported.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            {
            	
                rwpf = (ReceiveWebdavProfindFileList) receiveTask.getReceiveData();
                boolean isSupportDropBox = GetSupportService.getInstance().isSupportDropBox();
                boolean isSupportBaidu = GetSupportService.getInstance().isSupportBaiduCloud();
                boolean containBaidu = false,containDropbox = false; 
                if(isSupportBaidu && FunctionSwitch.baidu_cloud_function_switch){
                	containBaidu = CloudFilesStatusParserHandle.getInstance().isContainBaiduCloudFolder(curFolderPath, curPathStatus == CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH);
                }
                if(isSupportDropBox && FunctionSwitch.dropbox_cloud_function_switch){
                	containDropbox = CloudFilesStatusParserHandle.getInstance().isContainDropboxFolder(curFolderPath, curPathStatus == CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH);
                }
                if((isSupportBaidu && containBaidu)){
                	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_START);
                }else if((isSupportDropBox && containDropbox)){
                	 idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_START);
                }else{
                	CloudFilesStatusParserHandle.getInstance().setIsExist(true);
                	CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(false);
                	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                }
            }
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE:
            {
            	// Begin-search only opens the search; GET_SEARCH_LIST tells the callback that a
            	// search page can now be requested.
            	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
            }
            	break;
            case CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE:
            {
                mRsfl = (ReceiveSearchFileList) receiveTask.getReceiveData();
                // A stopped search with no hits ends at once. Otherwise hits are counted with the
                // nodes already loaded: with a page count of 50, 45 loaded plus 10 received reach
                // 55, so success is reported and the search is ended.
                if (mRsfl.getmSeachStatu().equals("stop"))
                {
                    if (mRsfl.getmListAppInfo().size() == 0 && mRsfl.getmListFolderInfo().size() == 0)
                    {
                        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                        // The callback is told first, then the search on the device is closed.
                        sendEndSearchFile();
                    }
                    else
                    {
                        int listNum = mFileNodeArrayManage.getFileNodeArray().size() +mRsfl.getmListAppInfo().size() + mRsfl.getmListFolderInfo().size();
                        if (listNum >= getPageCount())
                        {
                            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                            sendEndSearchFile();
                        }
                        else
                        {
                            // The next start is the reply's start position plus its request count,
                            // not plus the hits received. So with 20 loaded and 10 received (30,
                            // below 50), startpos 0 with count 200 moves on to 200.
                            searchStartIndex = mRsfl.getmStartpos() + mRsfl.getmRequestCount();
                            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
                        }
                    }
                }
                else
                {
                    // A search that is still running follows the same count rule as a stopped one
                    // with hits.
                    int listNum = mFileNodeArrayManage.getFileNodeArray().size() +mRsfl.getmListAppInfo().size() + mRsfl.getmListFolderInfo().size();
                    if (listNum >= getPageCount())
                    {
                        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                        sendEndSearchFile();
                    }
                    else
                    {
                        searchStartIndex = mRsfl.getmStartpos() + mRsfl.getmRequestCount();
                        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
                    }
                }
            }
                break;
            // The Dropbox root is the reply path up to its last slash: /a/b gives /a and /b gives
            // an empty root. An empty path or a path with no slash sets nothing. Either way the
            // chain then continues to Baidu when enabled.
            case CommandSendID.COMMAND_SEND_CLOUD_PATH_INFO_GET:{
            	cloudPathinfo = (CloudPathInfo)receiveTask.getReceiveData();
                if(null != cloudPathinfo){
                	String path = cloudPathinfo.getPath();
                	int index = path.lastIndexOf("/");
                	if(!path.equals("") && (index != -1)){
                		String pathRoot = path.substring(0, index);
                		if(GetSupportService.getInstance().isSupportDropBox() && FunctionSwitch.dropbox_cloud_function_switch){
                			CloudFilesStatusParserHandle.getInstance().setDropboxCloudRootPath(pathRoot);
                		}
                	}
                }
                if(GetSupportService.getInstance().isSupportBaiduCloud() && FunctionSwitch.baidu_cloud_function_switch){
                	sendGetBaiduPath();
                }else{
                	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                }
            	
            }
            	break;
            // The Baidu reply ends the root chain with success even when it carries no data; the
            // root path is only recorded when Baidu is supported and switched on.
            case CommandSendID.COMMAND_SEND_BAIDUPCS_PATH_GET:
            	baiduPathInfo = (BaiduPathInfo)receiveTask.getReceiveData();
            	if(null != baiduPathInfo && GetSupportService.getInstance().isSupportBaiduCloud()
            			&& FunctionSwitch.baidu_cloud_function_switch){
            		CloudFilesStatusParserHandle.getInstance().setBaiduCloudRootPath(baiduPathInfo.getPath());
            	}
            	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
            	break;
        }
    }

    /**
     * Maps failures to result codes by the type of the failed request.
     */
    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive receiveTask)
    {
    	int errorTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
    	long errorCode = receiveTask.getErrorinfo().getErrCode();
    	LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "recallHandleError() errorTypeID = "+errorTypeID+" errorCode = "+errorCode);
        switch (errorTypeID)
        {
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_FAIL);
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE:
            	// A 403 on begin-search is reported as RESULT_NOT_SUPPORT rather than as a plain
            	// failure.
            	if(errorCode == 403){
            		idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_NOT_SUPPORT);
            	}else{
            		idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_FAIL);
            	}
            	break;
            // A failed cloud path lookup does not fail the root listing: the chain moves on to
            // Baidu or reports success. A failed Baidu lookup also reports success.
            case CommandSendID.COMMAND_SEND_CLOUD_PATH_INFO_GET:
            	if(GetSupportService.getInstance().isSupportBaiduCloud()&& FunctionSwitch.baidu_cloud_function_switch){
            		sendGetBaiduPath();
            	}else{
            		idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
            	}
            	break;
            case CommandSendID.COMMAND_SEND_BAIDUPCS_PATH_GET:
            	idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
            	break;
            // Every other request type, including listing pages and search pages, reports
            // RESULT_FAIL.
            default:
                idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_FAIL);
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive receiveTask)
    {
        // Exceptions get the same handling as errors, so the callback receives the same result
        // codes.
        recallHandleError(sendTask, receiveTask);
    }

    /**
     * Progress notifications are ignored; only final success, error or exception reach the
     * callback.
     */
    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive receiveTask)
    {
    }

}
