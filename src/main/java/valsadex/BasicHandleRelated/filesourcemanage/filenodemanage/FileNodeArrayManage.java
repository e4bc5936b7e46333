/*
 * Builds and maintains the in-memory list of FileNode entries for the folder or media view being
 * shown, filling it from Dropbox and Baidu paths, access-list folders, WebDAV PROPFIND and search
 * results, mounted-storage beans, local File arrays, database rows, DLNA lists and MediaStore
 * queries. Every loader funnels into addFileNodeToArray, which converts raw fields into a FileNode
 * and appends it to mFileNodeArray, so folders loaded by the bulk loaders sit before files in list
 * order. Selection, rename, ordered insertion and delete then act on that same list, and the
 * sorting helpers wrap its nodes in SortFile objects ordered newest first and grouped by day. Most
 * bulk loaders take mNodeArrayReadLock around the clear and fill, but the selection loops, the
 * getters and clearPropertyInfo run without it. The media getters page through a cursor and depend
 * on mMediaCursorPosition and isComplete carried between calls.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.database.Cursor;
import android.provider.MediaStore;

import com.SelvoTro.Language.StringsCloud;
import com.SelvoTro.sortFile.SortFile;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds one list of nodes plus derived lists (search hits, sortable wrappers, day groups); callers
 * receive the live lists, not copies.
 */
public class FileNodeArrayManage {
	/**
	 * Load modes for the list loaders: only PROPFIND_ADD_NODE_MODE_FOLDER_ONLY is tested, so any
	 * other value, including PROPFIND_ADD_NODE_MODE_FILE_ALL, loads folders and then files.
	 */
	public static final int PROPFIND_ADD_NODE_MODE_FOLDER_ONLY=1;
	public static final int PROPFIND_ADD_NODE_MODE_FILE_ALL=2;

	/**
	 * A ReentrantLock, so a thread already holding it may lock again; each locked method releases
	 * it on every return path it takes, including the early null returns.
	 */
	private Lock mNodeArrayReadLock = new ReentrantLock();
	//list store all file and folder info
	private List<FileNode> mFileNodeArray = new ArrayList<FileNode>();
	
	/**
	 * Receives every node addFileNodeToArray creates alongside mFileNodeArray; it is cleared only
	 * by addLocalAllFileInfoToArray(int, boolean), so other loaders keep adding to it.
	 */
	private List<FileNode> tempFileNodeArray = new ArrayList<FileNode>();
	//deep searched List
	private List<FileNode> searchFileNodeArray = new ArrayList<FileNode>();

	/**
	 * Rebuilt in place by getSortAbleFileArray; getSortFileArray then stores this same list object
	 * in sortFileArray, so both fields can refer to one list.
	 */
	private List<SortFile> sortAbleFileArray = new ArrayList<SortFile>();
	private List<SortFile> sortFileArray = new ArrayList<SortFile>();
	/**
	 * Day tag to the SortFile items of that day, in first-seen order because it is a
	 * LinkedHashMap; rebuilt by selectDay.
	 */
	private LinkedHashMap<String,LinkedList<SortFile>> timeTagArray = new LinkedHashMap<String, LinkedList<SortFile>>();
	private String  curFolderPath;
	/**
	 * Set true when a media page comes back short or a recursive directory walk handles a
	 * non-empty array; reset only by setComplete or addLocalAllFileInfoToArray with isClear.
	 */
	private boolean isComplete = false;
	/**
	 * Cursor row of the last MediaStore row read, including rows later skipped; -1 means before
	 * the first row, which Cursor.moveToPosition accepts.
	 */
	private int mMediaCursorPosition = -1;
	/**
	 * Results of getStatus; the two virtual values win over the single and multiple values
	 * whenever they apply.
	 */
	public static final int HAS_SELECT_NONE_ITEM=10;
	public static final int HAS_SELECT_SINGLE_ITEM=11;
	public static final int HAS_SELECT_MULTIPLE_ITEM=12;

	public static final int HAS_SELECT_VIRTURL_FILE=13;
	public static final int HAS_SELECT_VIRTURL_FOLDER=14;

	// get dropbox nodeinfo -------begin
	public void setFileNodeArrayValueFromDropBoxFolder(CloudPathInfo bean) {
		// Returns without touching the list when the bean is null or its path is empty; this
		// loader neither locks nor clears, it only appends one folder node.
		if(bean==null || bean.getPath().equals(""))
			return;
		// One trailing slash is removed by cutting at the last "/", so a path ending "/dir/"
		// becomes "/dir"; the node is named with the Dropbox label from StringsCloud and marked as
		// a local-device folder of origin type 7.
		addFileNodeToArray("", bean.getPath().endsWith("/")? bean.getPath().substring(0, bean.getPath().lastIndexOf("/")):bean.getPath(), StringsCloud.getCloudDropbox(WDApplication.getInstance()), "DIR", "0", "", "",false,7);
	}
	// get dropbox nodeinfo -------end

	// get baidu nodeinfo --------begin
	public void setFileNodeArrayValueFromBaiduFolder(BaiduPathInfo bean) {
		if(bean==null || bean.getPath().equals(""))
			return;
		// Unlike the Dropbox variant the path is stored as given, trailing slash included.
		addFileNodeToArray("", bean.getPath(), StringsCloud.getCloudBaidu(WDApplication.getInstance()), "DIR", "0", "", "",false,7);
	}
	// get baidu nodeinfo --------end

	// get UserManage Folder Info------------Begin
	public void setFileNodeArrayValueFromAclDirList(AclDirList Bean) {
		// The list is cleared before the null check, so a null bean leaves an empty list rather
		// than the previous contents.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (Bean == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		for(int i=0;i<Bean.getListAclInfo().size();i++) {
			addUserDirToArray(Bean.getListAclInfo().get(i));
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Each access-list entry becomes a folder node with size "0", no time, and the entry's limit
	 * string as its permission.
	 */
	private void addUserDirToArray(AclPathInfo userdirFolderBean) {
        String path = userdirFolderBean.getPath(); // file path in server
        String fileName = userdirFolderBean.getName();
        fileName.toUpperCase(Locale.getDefault());
        String fileType = "DIR";
        String fileSize = "0"; // file size in server
        String fileCreateTime = "";
        addFileNodeToArray("", path, fileName, fileType, fileSize,
                fileCreateTime, userdirFolderBean.getLimit(), false,
                7);
	}
	// get UserManage Folder Info-------------End

	// get file and folder list info for propfind begin
	public void setFileNodeArrayValueFromPropFind(ReceiveWebdavProfindFileList Bean, int addNodeMode){
		// Replaces the list with one PROPFIND page; folders are appended before files so the
		// folders-first order holds for addFolderNodeForSequence.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (Bean == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		if(addNodeMode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY){
			addFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
		}
		else {
			addFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
			addFileListNodeInfoToArray(Bean.getListAppInfo(), false);
		}

		mNodeArrayReadLock.unlock();
	}

	/**
	 * Same as setFileNodeArrayValueFromPropFind but without clearing, so each later page is
	 * appended after what is already loaded.
	 */
	public void addFileNodeArrayValueNextPage(ReceiveWebdavProfindFileList Bean, int addNodeMode) {
		mNodeArrayReadLock.lock();
		if (Bean == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		if(addNodeMode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY){
			addFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
		}else{
			addFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
			addFileListNodeInfoToArray(Bean.getListAppInfo(), false);
		}

		mNodeArrayReadLock.unlock();
	}
	// get file and folder list info for propfind end

	// get SearchFileList in file
	public void setFileNodeArrayValueFromSearchFileList(ReceiveSearchFileList Bean, int addNodeMode) {
		// Also appends without clearing, so search results are added to whatever the list already
		// holds.
		mNodeArrayReadLock.lock();
		if (Bean == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		if(addNodeMode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY){
			addFileListNodeInfoToArray(Bean.getmListFolderInfo(), true);
		}else{
			addFileListNodeInfoToArray(Bean.getmListFolderInfo(), true);
			addFileListNodeInfoToArray(Bean.getmListAppInfo(), false);
		}
		mNodeArrayReadLock.unlock();
	}
	private void addFileListNodeInfoToArray(List<ReceiveWebdavProfindFileInfo> infoList, boolean isDir) {
		for(int i=0;i<infoList.size();i++) {
			addProfindFileToArray(infoList.get(i), isDir);
		}
	}

	/**
	 * Folder entries are always typed "DIR" whatever their name; files get a type derived from the
	 * name's suffix, and the server time is reformatted by UtilTools.formatGMTDate before storing.
	 */
	private void addProfindFileToArray(ReceiveWebdavProfindFileInfo appBean, boolean isDir) {
		String path = appBean.getFilePath(); // file path in server
		String fileName = appBean.getFileName();
		String fileSize = appBean.getFileSize();
		String fileCreateTime = appBean.getFileTime();
		fileCreateTime=UtilTools.formatGMTDate(fileCreateTime);
		String fileLimit = appBean.getFileUserPerm();
		String fileType = UtilTools.getFileTypeFromName(fileName);
		if (isDir) {
			addFileNodeToArray("", path, fileName, "DIR", fileSize,
					fileCreateTime, fileLimit, false,
					8);
		} else {
			addFileNodeToArray("", path, fileName, fileType, fileSize,
					fileCreateTime, fileLimit, false, 8);
		}
	}
	
	// add location file bean to array
	public void addLocalFileInfoToArray(ArrayList<MountFileBean> list, int partType) {
		// Clears under the lock, then converts each mounted-storage bean; a null list leaves the
		// list empty.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (list == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		for(int i=0;i<list.size();i++) {
			addFileInfoToArray(list.get(i), partType);
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Both public File[] overloads force mode 2, so files are always loaded after folders; the
	 * two-argument form passes -1 to skip sorting.
	 */
	public void addLocalFileInfoToArray(File[] fileList , int partType ,int type){
		addLocalFileInfoToArray(fileList, partType,2, type);
	}
	public void addLocalFileInfoToArray(File[] fileList, int partType) {
		addLocalFileInfoToArray(fileList, partType,2, -1);
	}
	private void addFileInfoToArray(MountFileBean appBean, int partType) {

		String path = UtilTools.getURLCodeInfoFromUTF8(appBean.getMFBPath());
		/* Content 本地文件与排序时，需要转译;SDCARD需要再转译回来*/
		String fileName = UtilTools.getURLCodeInfoFromUTF8(appBean.getMFBName());
		String fileSize = appBean.getMFBSize();
		String fileCreateTime = appBean.getMFBTime();
		String fileLimit=appBean.getMFBLimit();
		String fileType=appBean.getMFBType();
		// Storage type 101 goes through the overload that also sets the external-SD flag; all
		// other beans leave that flag at its default.
		if(appBean.getMStorageType() == 101)
			addFileNodeToArray("", path, fileName, fileType, fileSize, fileCreateTime, fileLimit, true, partType, true);
		else
			addFileNodeToArray("", path, fileName, fileType, fileSize, fileCreateTime, fileLimit, true, partType);
	}

	/**
	 * Clears, drops hidden entries, and splits the rest into files and everything else, so
	 * anything that is not a plain file is treated as a folder.
	 */
	private void addLocalFileInfoToArray(File[] fileList, int partType,int mode , int type) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (fileList == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		
		List<File> fileListTemp=new ArrayList<>();
		List<File> folderListTemp=new ArrayList<>();
		for (File file : fileList) {
		    if(file.isHidden())
		        continue;
			if (file.isFile()) {
				fileListTemp.add(file);
			} else {
				folderListTemp.add(file);
			}
		}
		// With a sort type other than -1, folders and files are sorted separately by
		// ShowSortStyle, which keeps every folder ahead of every file.
		if (type != -1){
			ShowSortStyle.doSortForFile(folderListTemp, type);
			ShowSortStyle.doSortForFile(fileListTemp, type);}
		if(mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY){
			addFileListInfoToArray(folderListTemp, true, partType);
		}else{
			addFileListInfoToArray(folderListTemp, true, partType);
			addFileListInfoToArray(fileListTemp, false, partType);
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Returns null for any index outside 0 to size-1, including on an empty list.
	 */
	public FileNode getObjectAtIndex(int index) {
		mNodeArrayReadLock.lock();

		FileNode node = null;
		int ObjectCount = mFileNodeArray.size();

		if (index >= 0 && index < ObjectCount) {
			node = mFileNodeArray.get(index);
		}
		mNodeArrayReadLock.unlock();
		return node;
	}
	/**
	 * Reads from sortFileArray, filled by getSortFileArray, so indexes follow newest-first order;
	 * out of range it returns a fresh empty FileNode instead of null.
	 */
	public FileNode getObjectAtIndex2TimeBase(int index) {
		mNodeArrayReadLock.lock();
		FileNode node = new FileNode();
		int ObjectCount = sortFileArray.size();
		if (index >= 0 && index < ObjectCount) {
			node = sortFileArray.get(index).getFileNode();
		}
		mNodeArrayReadLock.unlock();
		return node;
	}

	private void addFileListInfoToArray(List<File> fileList, boolean isDir, int partType) {
		for (File file : fileList) {
			addFileInfoToArray(file, isDir, partType);
		}
	}

	/**
	 * Size is File.length() as text, time comes from UtilTools.getFileLastModifiedTime, and path
	 * and name pass through getURLCodeInfoFromUTF8 before storing.
	 */
	private void addFileInfoToArray(File file, boolean isDir, int partType) {
		String path = UtilTools.getURLCodeInfoFromUTF8(file.getPath());	
		String fileName = UtilTools.getURLCodeInfoFromUTF8(file.getName()); 
		String fileSize = "" + file.length();
		String fileCreateTime = UtilTools.getFileLastModifiedTime(file);
		String fileLimit=file.canWrite()?"rw":"r";//not the real user mange power
		String fileType  = UtilTools.getFileTypeFromName(fileName);
		if (isDir) {
			addFileNodeToArray("", path, fileName, "DIR", fileSize,
					fileCreateTime, fileLimit, true, partType);
		} else {
			addFileNodeToArray("", path, fileName, fileType, fileSize,
					fileCreateTime, fileLimit, true, partType);
		}
	}

	/**
	 * Central factory: derives the device path from filePath and the local flag, the type mark
	 * from fileType, and appends the node to both mFileNodeArray and tempFileNodeArray; callers
	 * that need the lock must hold it.
	 */
	private void addFileNodeToArray(String fileID,String filePath,String fileName,String fileType,String fileSize,String fileCreateTime,String limit,boolean isLocalDevice,int partType){
		FileNode node = new FileNode();
		node.setFileID(fileID);
		node.setFilePath(filePath);
		node.setFileName(fileName);
		node.setFileDevPath(node.converToDevicePath(filePath, isLocalDevice));
		node.setFileType(fileType);
		node.setFileSize(fileSize);
		node.setFileCreateTime(fileCreateTime);
		node.setLimit(limit);
		node.setFileTypeMarked(getFileTypeMarked(fileType));
		node.setFileIsLocal(isLocalDevice);
		// add partion type
		node.setfileOriginType(partType);
		mFileNodeArray.add(node);
		tempFileNodeArray.add(node);
	}
	/**
	 * Identical to the other overload except that it also records isMnt as the external-SD flag.
	 */
	private void addFileNodeToArray(String fileID,String filePath,String fileName,String fileType,String fileSize,String fileCreateTime,String limit,boolean isLocalDevice,int partType ,boolean isMnt){
		FileNode node = new FileNode();
		node.setFileID(fileID);
		node.setFilePath(filePath);
		node.setFileName(fileName);
		node.setFileDevPath(node.converToDevicePath(filePath, isLocalDevice));
		node.setFileType(fileType);
		node.setFileSize(fileSize);
		node.setFileCreateTime(fileCreateTime);
		node.setLimit(limit);
		node.setFileTypeMarked(getFileTypeMarked(fileType));
		node.setFileIsLocal(isLocalDevice);
		// add partion type
		node.setfileOriginType(partType);
		node.setExternalSDCard(isMnt);
		mFileNodeArray.add(node);
		tempFileNodeArray.add(node);
	}
	
	//for search button
	public void searchFileNodeArray(String filePath, String keyWord){
		// Lists only the direct children of filePath; listFiles returns null when filePath is not
		// a readable directory, and the load below then just leaves the list empty.
		File searchDir = new File(filePath);
		File[] itemList = searchDir.listFiles();
		//add the folder in
		addLocalFileInfoToArray(itemList, 4);
		String searText = UtilTools.getInfoUTF8toStr(keyWord);
		searchFileNodeArray.clear();
		if(mFileNodeArray!=null && mFileNodeArray.size()>0){
			for(int i=0;i<mFileNodeArray.size();i++){
				// Case-insensitive substring match on the decoded name; for example keyword "doc"
				// matches "MyDOCs.txt". Matches go to searchFileNodeArray and reach the visible
				// list only through addSearchFileNodeArray.
				if(UtilTools.getInfoUTF8toStr(mFileNodeArray.get(i).getFileName()).toLowerCase().contains(searText.toLowerCase())){
						searchFileNodeArray.add(mFileNodeArray.get(i));
				}
				else{
					// An empty keyword keeps every node.
					if(searText.equalsIgnoreCase("")){
						searchFileNodeArray.add(mFileNodeArray.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * Marks every node in the list; runs without the lock, as do unSelect and unClickAll.
	 */
	public void selectAll(){
		FileNode fileNode;
		for (Iterator<FileNode> it = mFileNodeArray.iterator();it.hasNext();) {
			fileNode = it.next();
			fileNode.setFileIsSelected(true);
		}
	}
	
	
	public void unSelect() {
		FileNode fileNode;
		for (Iterator<FileNode> it = mFileNodeArray.iterator(); it.hasNext();) {
			fileNode = it.next();
			fileNode.setFileIsSelected(false);
		}
	}
	public void unClickAll(){
		FileNode fileNode;
		for (Iterator<FileNode> it = mFileNodeArray.iterator(); it.hasNext();) {
			fileNode = it.next();
			fileNode.setClicked(false);
		}
	}


	// get the selected node which has only one choosed
	public FileNode getSelectFileNode() {
		// Returns the first selected node in list order, or null when none is selected; the lock
		// is released before either return.
		mNodeArrayReadLock.lock();
		FileNode fileNode;
		for (Iterator<FileNode> it = mFileNodeArray.iterator(); it.hasNext();) {
			fileNode = it.next();
			if (fileNode.isFileIsSelected()) {
				mNodeArrayReadLock.unlock();
				return fileNode;
			}
		}
		mNodeArrayReadLock.unlock();
		return null;
	}

	/**
	 * Builds a new list, but the nodes in it are the same objects as in mFileNodeArray, so changes
	 * to them show in the main list.
	 */
	public  List<FileNode> getAllSelectedFileNode(){
		mNodeArrayReadLock.lock();
		FileNode fileNode;
		List<FileNode> fileNodeList = new ArrayList<FileNode>();
		for (Iterator<FileNode> it = mFileNodeArray.iterator(); it.hasNext();) {
			fileNode = it.next();
			if (fileNode.isFileIsSelected()) {
				fileNodeList.add(fileNode);
			}
		}
		mNodeArrayReadLock.unlock();
		return fileNodeList;
	}
	
	//get status ---> single choose ,mul choose or not choose
	public int getStatus() {
		// Counts selection, then classifies: zero selected gives none; otherwise a selected
		// virtual folder is checked before a selected virtual file, and only when neither applies
		// does the count pick single or multiple.
		int count=selectedItemCount();
		if(count==0)
			return HAS_SELECT_NONE_ITEM;
		else if(count==1) {
			if(isChooseVirturlFolder())
				return HAS_SELECT_VIRTURL_FOLDER;
			else if(isChooseVirturlFile())
				return HAS_SELECT_VIRTURL_FILE;
			else
				return HAS_SELECT_SINGLE_ITEM;
		} else {
			if(isChooseVirturlFolder())
				return HAS_SELECT_VIRTURL_FOLDER;
			else if(isChooseVirturlFile())
				return HAS_SELECT_VIRTURL_FILE;
			else
				return HAS_SELECT_MULTIPLE_ITEM;	
		}
			
	}
	

	// choose item quantity
	public int selectedItemCount() {
		int count = 0;
		if(mFileNodeArray == null)
			return 0;
		for (FileNode node : mFileNodeArray) {
			if (node.isFileIsSelected()) {
				count++;
			}
		}
		return count;
	}

	// check whether the single selected file is ClopYun file
	public boolean isChooseVirturlFile() {
		// True when any selected node is flagged as a virtual cloud file, regardless of how many
		// are selected.
		for (FileNode node : mFileNodeArray) {
			if (node.isFileVirtualCloud()) {
				if(node.isFileIsSelected()){
					return true;	
				}
			}
		}
		return false;
	}

    // check whether the single selected Folder which is NasYun Publoc is Virturl Folder
    public boolean isChooseVirturlFolder() {
        for (FileNode node : mFileNodeArray) {
            // Only selected nodes whose type mark is the folder mark are checked, and only cloud
            // sync status 3 or 4 counts.
            if (node.isFileIsSelected() && node.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER){
                if((node.getCloudSyncStatus() == 4)
					|| (node.getCloudSyncStatus() == 3)) {
                    return true;
                }
            }
        }
		return false;
    }

	public String getCurFolderPath() {
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath) {
		this.curFolderPath = curFolderPath;
	}

	/**
	 * Renames only the first node whose name equals oldFileName exactly, then stops; it returns -1
	 * in every case.
	 */
	public int alterFileNameInfoToArray(String oldFileName, String fileName) {
		mNodeArrayReadLock.lock();
		int size = mFileNodeArray.size();
		FileNode node;
		for (int i = 0; i < size; i++) {
			node = mFileNodeArray.get(i);
			if (node.getFileName().equals(oldFileName)) {
				// Both paths are rebuilt as the parent part from UtilTools.getFilePath plus "/"
				// plus the new name.
				String filePath = UtilTools.getFilePath(node.getFilePath())
						+ "/" + fileName;
				String fileDevpath = UtilTools.getFilePath(node.getFileDevPath())
						+ "/" + fileName;
				node.setFileName(fileName);
				node.setFilePath(filePath);
				node.setFileDevPath(fileDevpath);
				// With no dot in the old name, lastIndexOf gives -1 and the whole name becomes the
				// old type; for example "a.txt" to "a.pdf" changes "txt" to "pdf" and re-marks the
				// node, while "a.txt" to "b.txt" keeps the old mark.
				String oldFileType = oldFileName.substring(oldFileName
				        .lastIndexOf(".") + 1);
				if (fileName.contains(".")) {
					String newFileType = fileName.substring(fileName
					        .lastIndexOf(".") + 1);
					if (!oldFileType.equals(newFileType)) {
						node.setFileTypeMarked(AdapterType
						        .getFileTypeMarked(newFileType));
					}
				} else {
					// A new name without any dot gets type mark 0.
					node.setFileTypeMarked(0);
				}
				break;
			}
		}
		mNodeArrayReadLock.unlock();
		return -1;
	}

	/**
	 * Dispatches on the type mark: folder-marked nodes go into the folder block, all others into
	 * the file part.
	 */
	public void addFileOrFolderToArray(FileNode node) {
		if (node.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
			addFolderToArray(node);
		} else {
			addFileToArray(node);
		}
	}

	public void addFileToArray(FileNode node) {
		addFileNodeForSequence(node);
	}
	
	//add file info in the tail of file array
	public void addFileArrayToArray(List<FileNode> nodeArray) {
		// Appends without the lock, without ordering and without duplicate checks.
		mFileNodeArray.addAll(nodeArray);
	}

	public void addFolderToArray(FileNode node) {
		addFolderNodeForSequence(node);
	}

	//add new folder to array
	public void addNewFolderInfoToArray(String folderName, String folderPath,boolean isLocalDevice,int  partType) {

		FileNode node = new FileNode();
		node.setFileID("");
		// The new folder's path is the parent path plus "/" plus its name; the node is inserted
		// ordered among folders and is not added to tempFileNodeArray.
		folderPath += "/" + folderName;
		node.setFilePath(folderPath);	
		node.setFileName(folderName);
		node.setFileDevPath(node.converToDevicePath(folderPath, isLocalDevice));
		node.setFileType("DIR");
		node.setFileSize("0");
		node.setFileCreateTime("");
		node.setLimit("");
		node.setFileTypeMarked(getFileTypeMarked("DIR"));
		node.setFileIsLocal(isLocalDevice);
		//add all partion type
		node.setfileOriginType(partType);
		addFolderNodeForSequence(node);
	}

	/**
	 * Scans non-folder entries only; the node goes right after the first file whose name is
	 * smaller by String.compareTo. For example, files "a", "c" and new "b": "b" compared with "a"
	 * is greater, so "b" is inserted at index 1, giving "a", "b", "c".
	 */
	private void addFileNodeForSequence(FileNode node) {

		int count = mFileNodeArray.size();
		boolean isAdd = false;
		for (int i = 0; i < count; i++) {
			FileNode node1 = mFileNodeArray.get(i);
			if (!node1.getFileType().equals("DIR")) {
				// file name is the same,ignore it
				if (node.getFileName().equals(node1.getFileName())) {
					isAdd = true;
					break;
				}
				// insert after the first file whose name is not greater
				if (node.getFileName().compareTo(node1.getFileName()) > 0)
				{
					mFileNodeArray.add(i + 1, node);
					isAdd = true;
					break;
				}
				
			}
		}
		// When no file name is smaller, the node is appended at the end of the list.
		if (!isAdd) {
			mFileNodeArray.add(node);
		}
	}

	/**
	 * Relies on folders forming the leading block of the list: the loop stops at the first
	 * non-folder entry and never looks past it.
	 */
	private void addFolderNodeForSequence(FileNode node) {
		int count = mFileNodeArray.size();
		boolean isAdd = false;
		int i;
		for (i = 0; i < count; i++) {
			FileNode node1 = mFileNodeArray.get(i);
			if (node1.getFileType().equals("DIR")) {
				if (node.getFileName().equals(node1.getFileName())) {
					isAdd = true;
					break;
				}// file name is the same,ignore it
				// insert after the first folder whose name is not greater
				if (node.getFileName().compareTo(node1.getFileName()) > 0)
				{
					// For example, folders "A", "C" and new "B": "B" is greater than "A", so it is
					// inserted at index 1, giving "A", "B", "C".
					mFileNodeArray.add(i + 1, node);
					isAdd = true;
					break;
				}
			} else {
				break;
			}
		}
		// If no folder name was smaller, i is the end of the folder block, so the node lands
		// before the first file, or at the end when the list holds only folders.
		if (!isAdd)
			mFileNodeArray.add(i, node);
	}

	// delete file or folder----begin
	public void deleteFileNode(FileNode node) {
		mNodeArrayReadLock.lock();
		// List.remove(Object) removes only the first element equal to node, and does nothing when
		// it is absent.
		mFileNodeArray.remove(node);
		mNodeArrayReadLock.unlock();
	}
	// delete file or folder ----end

	//get file and folder list info from dataBase begin
	public void setFileNodeArrayValueFromDataBase(List<DlnaFileInfoBean> beanList) {
		// Clears and rebuilds from database rows; unlike the other loaders there is no null check
		// on beanList.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		for(int i=0;i<beanList.size();i++) {
			addDlnaFileInfoBeanToArrayFromDataBase(beanList.get(i));
		}
		mNodeArrayReadLock.unlock();
	}

	private void addDlnaFileInfoBeanToArrayFromDataBase(DlnaFileInfoBean bean) {
		String path = bean.getFilePath();//file path in server
		String fileName=bean.getFileName();
		String fileSize=bean.getFileSize();
		String fileCreateTime=bean.getFileTime();
		String fileType = UtilTools.getFileTypeFromName(fileName);
		// A non-zero local flag marks the node as local; origin type is 1 when the save type is 1
		// and 2 for any other value.
		addFileNodeToArray("", path, fileName, fileType, fileSize, fileCreateTime,  "", bean.getIslocal()==0?false:true,bean.getSaveType()==1?1:2);
	}

	//get file and folder list info from dataBase end
	
	//get file and folder list info from an interface begin
	public void setFileNodeArrayValueFromDlnaInfo(DlnaFileList Bean, int addNodeMode, boolean isClearFile) {
		mNodeArrayReadLock.lock();
        // The clear runs before the null check, so a null bean with isClearFile still empties the
        // list, while isClearFile false appends a further page.
        if(isClearFile)
            mFileNodeArray.clear();
		if (Bean == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		if(addNodeMode == PROPFIND_ADD_NODE_MODE_FOLDER_ONLY){
			addDlnaFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
		}else{
			addDlnaFileListNodeInfoToArray(Bean.getListFolderInfo(), true);
			addDlnaFileListNodeInfoToArray(Bean.getListAppInfo(), false);
		}
		mNodeArrayReadLock.unlock();
	}

	private void addDlnaFileListNodeInfoToArray(List<DlnaFileInfo> Bean, boolean isDir) {
		for(int i=0;i< Bean.size();i++) {
			addDlnaFileInfoToArray(Bean.get(i), isDir);
		}
	}

	private void addDlnaFileInfoToArray(DlnaFileInfo Bean, boolean isDir) {
		String fileID = Bean.getFileID();
		// Paths are prefixed with AppPathInfo.getPathHead(2); the DLNA file ID is kept on the
		// node, and every node gets origin type 10.
		String path = AppPathInfo.getPathHead(2) + Bean.getFilePath(); // file path in
									            // server

		String fileName = Bean.getFileName();
		String fileSize = Bean.getFileSize();
		String fileCreateTime = Bean.getFileTime();
		String fileType = UtilTools.getFileTypeFromName(fileName);
		if (isDir) {
			addFileNodeToArray(fileID, path, fileName, "DIR", fileSize,
					fileCreateTime, "", false, 10);
		} else {
			addFileNodeToArray(fileID, path, fileName, fileType, fileSize,
					fileCreateTime, "", false, 10);
		}
	}
	//get file and folder list info from an interface end.
	public void addLocalAllFileInfoToArray(File[] fileList, int type) {
		// Clears under the lock, then fills with a recursive walk; the walk itself takes no lock
		// and does not clear.
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if (fileList == null) {
			mNodeArrayReadLock.unlock();
			return;
		}
		addLocalAllFileInfo(fileList, type);
		mNodeArrayReadLock.unlock();
	}
	 
	/**
	 * Walks directories depth first, skipping hidden entries and files under the thumbnail path,
	 * and adds only files whose type mark fits the requested type; folders themselves are never
	 * added.
	 */
	public void addLocalAllFileInfo(File[] fileList, int type) {
		if (fileList == null) {
			return;
		}
		if (fileList.length > 0) {
			for (File file : fileList) {
				if(file.isHidden())
					continue;
				if (file.isDirectory()) {
					File[] secondFileList = new File(file.getAbsolutePath()).listFiles();
					// An exception while walking a subdirectory is logged and the walk continues
					// with the next sibling.
					try {					
						addLocalAllFileInfo(secondFileList, type);
					} catch (Exception e) {
						LogWD.writeMsg(e);
					}					
				} else {
					if (file.getPath().contains(AppPathInfo.getThumbPath()))
						continue;
					if (type == 1) {//audio	
						if(getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==4)
								addFileInfoToArray(file, false,6);
					} else if (type == 2) {//video
						if(getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==6)
							addFileInfoToArray(file, false,6);
					} else if (type == 3) {//pic
						if(getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==2)
							addFileInfoToArray(file, false,6);
					} else if(type == 4){//search
                        // The search type keeps files whose type mark is 8, 10, 11, 12, 13 or 14;
                        // any type other than 1 to 4 keeps every file.
                        if(getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==8
                                ||getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==10
                                ||getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==13
                                ||getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==12
                                ||getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==11
                                ||getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName()))==14){
                            addFileInfoToArray(file, false,6);
                        }

                    }
					else {//other
						addFileInfoToArray(file, false,6);
					}
				}
			}
			// Set after each non-empty array, so any nested directory with entries also sets it.
			isComplete = true;
		}
	}
	/**
	 * Neither list is cleared here, so a non-empty list makes the chosen getter continue after
	 * mMediaCursorPosition; types other than 1, 2 and 3 do nothing.
	 */
	public void addLocalAllFileInfoToArray(int type ){
		mNodeArrayReadLock.lock();
			if(type==1){
				getMusicData();
			}else if(type==2){
				getVideoData();
			}else if(type==3){
				getPicData();
			}
		mNodeArrayReadLock.unlock();
	}
	/**
	 * tempFileNodeArray is always cleared, but mFileNodeArray is cleared only when isClear is set.
	 * Without a clear, the media getters continue after the last cursor row read as the next page.
	 */
	public void addLocalAllFileInfoToArray(int type,boolean isClear ) {
		// Clearing also resets isComplete, so the getter restarts at row 0 and completion is
		// judged afresh.
		mNodeArrayReadLock.lock();
			if(isClear){
				 isComplete = false;
				 mFileNodeArray.clear();
			}
		tempFileNodeArray.clear();
			if(type==1){
				getMusicData();
			}else if(type==2){
				getVideoData();
			}else if(type==3){
				getPicData();
			}
		mNodeArrayReadLock.unlock();
	}
	/**
	 * Pages through images newest first, up to 100 per call. Paging resumes after the last cursor
	 * row read by the previous call, and restarts from row 0 when mFileNodeArray is empty.
	 */
	public void getPicData() {
		String[] projection = new String[] {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Audio.Media.TITLE};
		int maxCount =100;
        DlnaFileList Bean=new DlnaFileList();
		// An empty list means a fresh listing; -1 places the cursor before the first row so
		// moveToNext lands on row 0.
		int currentPositon = mFileNodeArray.isEmpty() ? -1 : mMediaCursorPosition;
		// Images are ordered by modification time, newest first, so paging stays stable only while
		// the media store is unchanged between calls.
		Cursor cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED+" DESC");
		if (cursor != null) {
			cursor.moveToPosition(currentPositon);
			while (cursor.moveToNext()) {
				String videoID = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				String videoSource = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				// Saved before the skip checks, so rows skipped below still advance the resume
				// position.
				mMediaCursorPosition = cursor.getPosition();
				String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
				boolean videoSourceIsOK=true;
				if(videoSource==null||videoSource.contains(AppPathInfo.getCompareThumbPath())){//提出message缩略图
					continue;
				}
				File files =new File(videoSource);
				if(!files.exists()||0 == files.length()){//不存在或者0
					continue;
				}else {//当sd卡存在时，才需要进行已相同结构的数据去重
                    // When this page already holds entries and the path contains "/legacy/" or
                    // "/0/", a twin path with that segment swapped is built; a twin equal to a
                    // path already stored in this page makes the row be skipped.
                    if(Bean.getListAppInfo().size() != 0 && (videoSource.contains("/legacy/") || videoSource.contains("/0/"))){
                        String tempStrss = "";
                        if(videoSource.contains("/legacy/")){
                            tempStrss = videoSource.replace("/legacy/", "/0/");

                        }else if(videoSource.contains("/0/")){
                            tempStrss = videoSource.replace("/0/", "/legacy/");

                        }

                        for(int j = 0;j< Bean.getListAppInfo().size();j++){
                            if(tempStrss.equals(Bean.getListAppInfo().get(j).getFilePath())){
                                videoSourceIsOK = false;
                                break;
                            }
                        }
                    }//end 当sd卡存在时，才需要进行已相同结构的数据去重
                }

				if(videoSourceIsOK){
					DlnaFileInfo dlnaFileInfo = new DlnaFileInfo();
					videoSource= UtilTools.changeDefSDCardToMnt(videoSource);
					// The stored path is the one after UtilTools.changeDefSDCardToMnt; the type
					// field is the text after the last dot, or the whole path when it has none.
					dlnaFileInfo.setFileInfoValue(videoID, videoName, videoSource, "", videoSource.substring(videoSource.lastIndexOf(".")+1), "");
					Bean.addListAppInfo(dlnaFileInfo);
					maxCount--;
				}
				if(maxCount<=0){
					break;
				}
			}
			cursor.close();
		}
		// maxCount now holds 100 minus the rows kept, so this is true only when fewer than 50 were
		// kept: 30 kept leaves 70 and marks complete, 60 kept leaves 40 and does not.
		if(Bean.getListAppInfo().size()<maxCount){
			isComplete = true;
		}
		// Nodes are rebuilt from the file on disk, so size, time and permission come from the File
		// object, not from the cursor.
		for(DlnaFileInfo dlnaFile : Bean.getListAppInfo()){
            addFileInfoToArray(new File(dlnaFile.getFilePath()),false, 6);
        }
	}
	public void getMusicData() {
		// Same paging, skipping, deduplication and completion rules as getPicData, over the audio
		// store.
		String[] projection = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE };
		DlnaFileList Bean=new DlnaFileList();
		// No sort order is given, so rows follow the provider's default order.
		Cursor cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		int maxCount =  100;
		int currentPositon = mFileNodeArray.isEmpty() ? -1 : mMediaCursorPosition;
		if (cursor != null) {
			cursor.moveToPosition(currentPositon);

			while (cursor.moveToNext()) {
				String videoID = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				String videoSource = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				mMediaCursorPosition = cursor.getPosition();
				String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				boolean videoSourceIsOK=true;
				if(videoSource==null||videoSource.contains(AppPathInfo.getCompareThumbPath())){//提出message缩略图
					continue;
				}
				File files =new File(videoSource);
				if(!files.exists()||0 == files.length()){//不存在或者0
					 continue;
				}else {//当sd卡存在时，才需要进行已相同结构的数据去重
                    if(Bean.getListAppInfo().size() != 0&& (videoSource.contains("/legacy/") || videoSource.contains("/0/"))){
                        String tempStrss = "";
                        if(videoSource.contains("/legacy/")){
                            tempStrss = videoSource.replace("/legacy/", "/0/");

                        }else if(videoSource.contains("/0/")){
                            tempStrss = videoSource.replace("/0/", "/legacy/");
                        }

                        for(int j = 0;j< Bean.getListAppInfo().size();j++){
                            if(tempStrss.equals(Bean.getListAppInfo().get(j).getFilePath())){
                                videoSourceIsOK = false;
                                break;
                            }
                        }
                    }//end 当sd卡存在时，才需要进行已相同结构的数据去重
                }

				if(videoSourceIsOK){
					DlnaFileInfo  dlnaFileInfo = new DlnaFileInfo();
					videoSource= UtilTools.changeDefSDCardToMnt(videoSource);
					dlnaFileInfo.setFileInfoValue(videoID, videoName, videoSource, "", videoSource.substring(videoSource.lastIndexOf(".")+1), "");
					Bean.addListAppInfo(dlnaFileInfo);
					maxCount--;
				}
				if(maxCount<=0){
					break;
				}
			}
			cursor.close();
		}
		if(Bean.getListAppInfo().size()<maxCount){
			isComplete = true;
		}
		for(DlnaFileInfo dlnaFile : Bean.getListAppInfo()){
            addFileInfoToArray(new File(dlnaFile.getFilePath()),false, 6);
        }
	}
	public void getVideoData() {
		// Same paging, skipping, deduplication and completion rules as getPicData, over the video
		// store, with the provider's default order.
		String[] projection = new String[] {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Audio.Media.TITLE};

		DlnaFileList Bean=new DlnaFileList();
		Cursor cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		int maxCount =  100;
		 int currentPositon = mFileNodeArray.isEmpty() ? -1 : mMediaCursorPosition;
		if (cursor != null) {
			cursor.moveToPosition(currentPositon);
			while (cursor.moveToNext()) {
				String videoID = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String videoSource = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				mMediaCursorPosition = cursor.getPosition();
				String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				boolean videoSourceIsOK=true;
				if(videoSource==null||videoSource.contains(AppPathInfo.getCompareThumbPath())){//提出message缩略图
					continue;
				}
				File files =new File(videoSource);
				if(!files.exists()||0 == files.length()){//不存在或者0
					continue;
				}else{//当sd卡存在时，才需要进行已相同结构的数据去重
                    if(Bean.getListAppInfo().size() != 0&&(videoSource.contains("/legacy/") || videoSource.contains("/0/"))){
                        String tempStrss = "";
                        if(videoSource.contains("/legacy/")){
                            tempStrss = videoSource.replace("/legacy/", "/0/");

                        }else if(videoSource.contains("/0/")){
                            tempStrss = videoSource.replace("/0/", "/legacy/");
                        }

                        for(int j = 0;j< Bean.getListAppInfo().size();j++){
                            if(tempStrss.equals(Bean.getListAppInfo().get(j).getFilePath())){
                                videoSourceIsOK = false;
                                break;
                            }
                        }
                    }//end 当sd卡存在时，才需要进行已相同结构的数据去重
                }

				if(videoSourceIsOK){
					DlnaFileInfo  dlnaFileInfo = new DlnaFileInfo();
					videoSource= UtilTools.changeDefSDCardToMnt(videoSource);
					dlnaFileInfo.setFileInfoValue(videoID, videoName, videoSource, "", videoSource.substring(videoSource.lastIndexOf(".")+1), "");
					Bean.addListAppInfo(dlnaFileInfo);
					maxCount--;
				}
				if(maxCount<=0){
					break;
				}
			}
			cursor.close();
		}
		if(Bean.getListAppInfo().size()<maxCount){
			isComplete = true;
		}
		for(DlnaFileInfo dlnaFile : Bean.getListAppInfo()){
            addFileInfoToArray(new File(dlnaFile.getFilePath()),false, 6);
        }


	}

	/**
	 * Delegates to AdapterType, whose numeric marks drive the type filters and folder checks
	 * above.
	 */
	private int getFileTypeMarked(String suffixName) {
		return AdapterType.getFileTypeMarked(suffixName);
	}

	/**
	 * Clears the main and search lists only; tempFileNodeArray, the sort lists and the day groups
	 * keep their contents.
	 */
	public void clearPropertyInfo() {
		if(mFileNodeArray!=null&&mFileNodeArray.size()>0){
			mFileNodeArray.clear();
		}
		if(searchFileNodeArray!=null&&searchFileNodeArray.size()>0){
			searchFileNodeArray.clear();
		}
	}

	/**
	 * Returns the live list; changes made by the caller go straight into this manager's state,
	 * outside the lock.
	 */
	public List<FileNode> getFileNodeArray() {
		return mFileNodeArray;
	}

	/**
	 * Returns the same list as getFileNodeArray, folders and files together.
	 */
	public List<FileNode> getFolderNodeArray() {
		return mFileNodeArray;
	}
	/**
	 * Returns the list from the last getSortFileArray call, or the initial empty list before any
	 * call.
	 */
	public List<SortFile>  getSortFileList(){
		return  sortFileArray;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * Replaces the contents but keeps the same list object, so references handed out earlier see
	 * the new contents.
	 */
	public void setFileNodeArray(List<FileNode> nodeList) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		mFileNodeArray.addAll(nodeList);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Appends nodeList, clearing first only when isClear is set.
	 */
	public void setStorageFileNodeArray(List<FileNode> nodeList,boolean isClear) {
		mNodeArrayReadLock.lock();
		if(isClear)
			mFileNodeArray.clear();
		mFileNodeArray.addAll(nodeList);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Copies the last search hits into the main list, replacing its contents; the node objects are
	 * shared between both lists.
	 */
	public void addSearchFileNodeArray(){
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		for (FileNode node : searchFileNodeArray) {
			mFileNodeArray.add(node);
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Clears and refills the shared sortAbleFileArray, so a list returned earlier by
	 * getSortFileList or getSortFileArray is emptied and refilled in unsorted order.
	 */
	public List<SortFile> getSortAbleFileArray() {
		sortAbleFileArray.clear();
		FileNode node;
		int count = mFileNodeArray.size();
		for (int i = 0; i < count; i++) {
			node = mFileNodeArray.get(i);
			SortFile file = new SortFile();
			// The index is the node's position in mFileNodeArray at the time of the call.
			file.setIndex(i);
			file.setFileNode(node);
			file.setTime( getTime( node.getFileCreateTime() ) );
			file.setTimtTag( getTimeTag( node.getFileCreateTime() ) );
			sortAbleFileArray.add(file);
		}
		return sortAbleFileArray;
	}
	/**
	 * Takes the text before the first "T", else before the first space, else the whole string; a
	 * time without either separator becomes its own tag.
	 */
	private String getTimeTag(String time){
		String timeTag ="";
		if(time.contains("T")){
			timeTag =  time.substring(0, time.indexOf("T"));
		}else if(time.contains(" ")){
			timeTag =  time.substring(0, time.indexOf(" "));
		}else{
			timeTag = time;
		}
		return timeTag;
	}
	private long getTime(String time){
		// Parses with pattern "yyyy-MM-dd H:m:s" after turning "T" into a space; text that fails
		// to parse yields 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:m:s");
		long per = 0 ;
		time = time.replace("T", " ");
		try {
			Date date = format.parse(time);
			per = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return per;
	}
	/**
	 * Sorts newest first; Collections.sort is stable, so nodes with equal times keep their list
	 * order.
	 */
	public List<SortFile> getSortFileArray() {
		sortFileArray = getSortAbleFileArray();
		Collections.sort(sortFileArray,new ComparatorFile());
		return sortFileArray;
	}
	class ComparatorFile implements Comparator<SortFile> {
		/**
		 * Returns 1 when the first time is earlier, which puts larger times first; equal times
		 * give 0.
		 */
		public int compare(SortFile user1, SortFile user2) {
			if(user1.getTime() < user2.getTime()) return 1;
			else if(user1.getTime() == user2.getTime()) return 0;
			else return -1;
		}
	}
	/**
	 * Groups items by day tag in the order given; each new tag gets the next id starting at 0. For
	 * example tags X, X, Y, X give X the id 0 with three items and Y the id 1 with one.
	 */
	public LinkedHashMap<String,LinkedList<SortFile>> selectDay(List<SortFile> sortFiles) {
		int head  = 0 ;
		timeTagArray.clear();
		HashMap<String,Integer> headIDs = new HashMap<String,Integer>();
		for (SortFile sf:sortFiles) {
			String day = sf.getTimtTag();
			if (!timeTagArray.containsKey(day)) {
				LinkedList<SortFile> sortFileLinkedList = new LinkedList<SortFile>();
				sortFileLinkedList.add(sf);
				timeTagArray.put(day, sortFileLinkedList);
				sf.setHeadId(head);
				headIDs.put(day, head);
				head++;
			}else{
				LinkedList<SortFile> sortFileLinkedList = timeTagArray.get(day);
				sortFileLinkedList.addLast(sf);
				// Items after the first of a day reuse that day's id from headIDs.
				sf.setHeadId(headIDs.get(day));
			}
		}
		return timeTagArray ;
	}

	/**
	 * Copies every node through deepCloneObj, so edits to the returned nodes do not reach
	 * mFileNodeArray; it runs without the lock.
	 */
	public List<FileNode> getDeepCloneData(){
		List<FileNode>fileNodes = new ArrayList<FileNode>();
		for (FileNode node:mFileNodeArray){
			fileNodes.add(node.deepCloneObj());
		}
		return fileNodes;
	}
}
