package valsadex.BasicHandleRelated.explorer.datasource;

import android.text.TextUtils;

import com.SelvoTro.Language.Strings;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

/**
 * @ClassName: ExplorerStorageDataSourceHandler
 * @Description: The data source processing class for Storage
 */
public class ExplorerStorageDataSourceHandler extends ExplorerDataSourceHandle
{
    
    // Whether to load complete
    private boolean isComplete = false;
    
    // Whether the node array is cleared on the next sync
    private boolean isClear = true;

    // file node array
    private List<FileNode> fileNodeList;
    
    public ExplorerStorageDataSourceHandler(IDataSourceHandleCallBack idatafinishCallBack, FileNodeArrayManage mFileNodeArrayManage, boolean singleDrawRoot)
    {
        super(idatafinishCallBack, mFileNodeArrayManage, singleDrawRoot);
        // Accumulates nodes between an accept call and the next sync, which empties it after
        // handing it over.
        fileNodeList = new ArrayList<FileNode>();
    }
    
    @Override
    public void syncFileListToFileNodeArray()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "syncFileListToFileNodeArray()");
        mNodeArrayReadLock.lock();
        
        // Every state except select takes the same path: the nodes are handed over with the
        // current isClear flag and the list is emptied.
        if (curPathStatus == CURRENT_FOLDER_STATUS_ROOT_LIST || curPathStatus == CURRENT_FOLDER_STATUS_NEXT_PAGE || curPathStatus == CURRENT_FOLDER_STATUS_SEARCH_PATH)
        {
            mFileNodeArrayManage.setStorageFileNodeArray(fileNodeList, isClear);
            fileNodeList.clear();
        }
        else if (curPathStatus == CURRENT_FOLDER_STATUS_SELECT)
        {
            // Do not deal with
        }
        else
        {
            mFileNodeArrayManage.setStorageFileNodeArray(fileNodeList, isClear);
            fileNodeList.clear();
        }
        
        if (isComplete)
        {
            // Once loading is complete beforePath is left unchanged, so the next read of this
            // folder starts again from offset 0.
            setComplete(true);
        }
        else
        {
            // Recording the folder here is what lets the next acceptFileListForFolderPath on the
            // same folder continue from the current array size.
            beforePath = curFolderPath;
            setComplete(false);
        }
        
        mNodeArrayReadLock.unlock();
    }
    
    @Override
    protected void acceptRootFolderList()
    {
        // Loop bound is the card count from Constants; each pass queries the partitions of one
        // card index.
        int cards = Constants.CARD;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptRootFolderList() cards = " + cards);
        for (int i = 0; i < cards; i++)
        {
            // With a single card the index jumps to whichever card is online: if only card 1 is
            // online, i becomes 1, card 1 is queried, then i++ makes 2 and the loop ends; if
            // neither card is online, i stays 0.
            if (cards == 1) {
                // the current index of datacard should be set from signal(Constants.CARD1_IS_ONLINE)
                if (Constants.CARD0_IS_ONLINE)
                {
                    i = 0;
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "CARD0_IS_ONLINE-----：" + i);
                }
                else if (Constants.CARD1_IS_ONLINE)
                {
                    i = 1;
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "CARD1_IS_ONLINE-----：" + i);
                }
                else
                {
                    // do nothing
                }
            }
            // Get card message channel
            if ((RegistDeviceUserInfoInStance.getInstance().getmCurrentDeviceCard() == 1) && (cards > 1))
            {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "get card0：");
                RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(-1);
                continue;
            }
            final ArrayList<AOADevicePartInfo> partArray = new ArrayList<AOADevicePartInfo>();
            // getPartInfoList fills partArray for card i; a nonzero errCode adds no nodes for that
            // card, but the loop and the final success callback still go ahead.
            int errCode = UStorageDeviceCommandAPI.getInstance().getPartInfoList(i, partArray, 0);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptRootFolderList() errCode = " + errCode);
            if (errCode == 0)
            {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptRootFolderList() partArraySize = " + partArray.size());
                for (AOADevicePartInfo part : partArray)
                {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, part.toString());
                    // Each partition becomes a directory node (type "DIR", marker 1) whose path
                    // and device path are both the mount directory.
                    FileNode mFileNode = new FileNode();
                    mFileNode.setFileIsLocal(false);
                    mFileNode.setFileType("DIR");
                    mFileNode.setFileTypeMarked(1);
                    mFileNode.setFilePath(part.mountDir);
                    mFileNode.setFileDevPath(part.mountDir);
                    // The label depends on the card index and the device name: index 0 gets the
                    // public-disk title on "AStorage", otherwise the external-storage title; other
                    // indices get the encryption-disk or SD-card title. A non-empty volume name is
                    // appended only when the card has several partitions, so two partitions with
                    // volume "A" give "<title>/A".
                    if (i == 0)
                    {
                        if ("AStorage".equals(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName()))
                        {
                            if (!TextUtils.isEmpty(part.volumeName) && partArray.size() > 1)
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Homepage_OTG_Pubilc_Disk, WDApplication.getInstance()) + "/" + part.volumeName);
                            }
                            else
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Homepage_OTG_Pubilc_Disk, WDApplication.getInstance()));
                            }
                        }
                        else
                        {
                            if (!TextUtils.isEmpty(part.volumeName) && partArray.size() > 1)
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Home_externalStorage_title, WDApplication.getInstance()) + "/" + part.volumeName);
                            }
                            else
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Home_externalStorage_title, WDApplication.getInstance()));
                            }
                        }
                    }
                    else
                    {
                        if ("AStorage".equals(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName()))
                        {
                            if (!TextUtils.isEmpty(part.volumeName) && partArray.size() > 1)
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Homepage_OTG_Encryption_Disk, WDApplication.getInstance()) + "/" + part.volumeName);
                            }
                            else
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Homepage_OTG_Encryption_Disk, WDApplication.getInstance()));
                            }
                        }
                        else
                        {
                            if (!TextUtils.isEmpty(part.volumeName) && partArray.size() > 1)
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Explorer_Local_SDcard, WDApplication.getInstance()) + "/" + part.volumeName);
                            }
                            else
                            {
                                mFileNode.setFileName(Strings.getString(R.string.Explorer_Local_SDcard, WDApplication.getInstance()));
                            }
                        }
                    }
                    fileNodeList.add(mFileNode);
                }
            }
            // Get card message channel
            if (RegistDeviceUserInfoInStance.getInstance().getmCurrentDeviceCard() == 0)
            {
                // A current device card of 0 means only the first card processed is wanted: the
                // selector is reset and the loop stops, so with cards = 2 index 1 is never
                // queried.
                RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(-1);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "get card1：");
                break;
            }
        }
        // The card selector is reset after the loop as well, so a selection applies to one root
        // listing only.
        RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(-1);
        // Regardless of the success of the operation, the current can be stored in the array
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
    }
    
    @Override
    protected void acceptFileListForFolderPath(String filePath)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptFileListForFolderPath() filePath = " + filePath);
        
        // The device API expects its own sort codes, so the display sort style is mapped first.
        int sortTypeModel = getSortTypeModel();
        int offsetIndex;
        // A repeated read of the same folder while loading is incomplete asks for the next page
        // from the current array size and appends; otherwise the read starts at 0 and replaces.
        if (!isComplete && beforePath.equals(curFolderPath))
        {
            // The offset is the number of nodes already shown: with 50 loaded, the next request
            // starts at index 50 and isClear = false makes the sync append.
            offsetIndex = mFileNodeArrayManage.getFileNodeArray().size();
            isClear = false;
        }
        else
        {
            offsetIndex = 0;
            isClear = true;
        }
        
        int offsetMark = getPageCount();
        // With paging off, a single request from index 0 for up to 10000 entries replaces the
        // whole list.
        if (!isNeedPage)
        {
            offsetMark = 10000;
            offsetIndex = 0;
        }
        // The path arrives URL-encoded and is decoded before it is sent to the device.
        String mPath = UtilTools.getUTF8CodeInfoFromURL(filePath);
        List<FileInfo> fileInfos;
        if (isOnlyGetDir())
        {
            // Directory-only mode uses a call that takes no offset, count or sort order, so paging
            // has no effect there.
            fileInfos = UStorageDeviceCommandAPI.getInstance().getFileDirListForPath(mPath);
        }
        else
        {
            fileInfos = UStorageDeviceCommandAPI.getInstance().getFileListForPath(mPath, offsetIndex, offsetMark, sortTypeModel, false);
        }
         if (fileInfos != null)
        {
            for (FileInfo fileInfo : fileInfos)
            {
                // Names starting with "." are dropped, but they still count toward
                // fileInfos.size() in the completeness test below.
                if (!fileInfo.getFileName().startsWith(".")) {
                    FileNode mFileNode = new FileNode();
                    mFileNode.setFileIsLocal(false);
                    String fileDevPath = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
                    // The file path is a loopback HTTP URL (port of the local server plus the
                    // re-encoded device path), while the device path keeps just the encoded path.
                    mFileNode.setFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + fileDevPath);
                    mFileNode.setFileDevPath(fileDevPath);
                    mFileNode.setFileSize("" + fileInfo.getFileSize());
                    String type = UtilTools.getFileTypeFromName(fileInfo.getFileName());
                    mFileNode.setFileType(type);
                    int fileTypeMarked = AdapterType.getFileTypeMarked(type);
                    if (fileInfo.isFolder())
                    {
                        // Folders always get marker 1, the same one used for partition nodes,
                        // whatever their name's extension gives.
                        fileTypeMarked = 1;
                    }
                    mFileNode.setFileTypeMarked(fileTypeMarked);
                    mFileNode.setFileName(fileInfo.getFileName());
                    mFileNode.setFileCreateTime(UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime()));
                    // Add all the records in the record table data source
                    fileNodeList.add(mFileNode);
                }
            }
        }
        
        // A full page means more records may follow, so loading is not complete yet
        if (fileInfos != null && fileInfos.size() >= offsetMark)
        {
            // A full page means more may follow: with a page of 20, getting 20 back leaves loading
            // incomplete, while 13 back, or a null list, marks it complete.
            isComplete = false;
        }
        else
        {
            isComplete = true;
        }
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
    }
    
    @Override
    protected void acceptFileListForFolderPathCustomSort(String filePath, int offsetIndex, int offsetMark)
    {
    }

    @Override
    protected void acceptSearchFile(String filePath, String fileName)
    {
    }

    /**
     * Translates sortType into the device API's sort code; any style not listed falls back to name
     * descending.
     */
    private int getSortTypeModel()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "getSortTypeModel()");
        
        int sortTypeModel = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
        switch (sortType)
        {
            case ShowSortStyle.SSS_SORT_NAME_DOWN:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
                break;
            
            case ShowSortStyle.SSS_SORT_NAME_UP:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
                break;
            
            case ShowSortStyle.SSS_SORT_TIME_DOWN:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
                break;
            
            case ShowSortStyle.SSS_SORT_TIME_UP:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_TYPE_UP:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType();
                break;

            case ShowSortStyle.SSS_SORT_TYPE_DOWN:
                sortTypeModel = Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType();
                break;
            default:
                break;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "getSortTypeModel() result = " + sortTypeModel);
        return sortTypeModel;
    }
    
    @Override
    protected void acceptBeginSearchFile(String folderPath, String searchKey)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptBeginSearchFile() optPath = " + folderPath + " searchKey = " + searchKey);
        
        UstorageSearchInfo searchInfo = new UstorageSearchInfo();
        String mKey = UtilTools.getUTF8CodeInfoFromURL(searchKey);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "searchKey--------：" + mKey);
        // The search is started on the device for the decoded key within folderPath; its results
        // are read back afterwards in a separate call.
        int errCode = UStorageDeviceCommandAPI.getInstance().vsSearch(mKey, 5, folderPath, searchInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptBeginSearchFile() errCode = " + errCode);
        if (errCode == 0)
        {
            // Query operations are not paged
            isClear = true;
            // Results are read back with the same type value 5 that was passed to vsSearch.
            List<FileInfo> mList = UStorageDeviceCommandAPI.getInstance().getFileListForType(5, 0, 200, 1, false);
            // A missing list is treated as an empty result.
            if (mList == null)
            {
                mList = new ArrayList<FileInfo>();
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "acceptBeginSearchFile() fileSize = " + mList.size());
            for (FileInfo fileInfo : mList)
            {
                if (!fileInfo.getFileName().startsWith(".")) {
                    FileNode mFileNode = new FileNode();
                    mFileNode.setFileIsLocal(false);
                    String fileDevPath = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
                    mFileNode.setFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + fileDevPath);
                    mFileNode.setFileDevPath(fileDevPath);
                    mFileNode.setFileSize("" + fileInfo.getFileSize());
                    String type = UtilTools.getFileTypeFromName(fileInfo.getFileName());
                    mFileNode.setFileType(type);
                    int fileTypeMarked = AdapterType.getFileTypeMarked(type);
                    if (fileInfo.isFolder())
                    {
                        fileTypeMarked = 1;
                    }
                    mFileNode.setFileTypeMarked(fileTypeMarked);
                    mFileNode.setFileName(fileInfo.getFileName());
                    mFileNode.setFileCreateTime(UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime()));
                    // Add all the records in the record table data source
                    fileNodeList.add(mFileNode);
                }
            }
            // Marking the search complete stops the sync from recording beforePath, so a later
            // folder read does not treat it as a page to continue.
            isComplete = true;
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        }
        else
        {
            // On a failed search no nodes are added, and the callback gets GET_SEARCH_LIST instead
            // of success.
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
        }
        
    }
    
}
