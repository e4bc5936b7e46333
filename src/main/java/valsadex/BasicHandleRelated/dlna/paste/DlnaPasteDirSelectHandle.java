/*
 * Holds the state and message codes shared by the local and device variants of the
 * paste-destination folder picker. A subclass overrides the three send methods, fills
 * mFileNodeArray, adlist or rwpf, then posts a completion code to the handler given at
 * construction. The base send methods do nothing, so a plain instance never posts any message.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class DlnaPasteDirSelectHandle
{
	/**
	 * The local and device variants post codes 1, 2, 10 and 11 when work finishes; these classes
	 * never send codes 3 to 9.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_PATH = 1;
	public static final int HANDLER_FINISH_GET_CHILD_FOLDER = 2;
	public static final int HANDLER_SEND_GET_ROOT_PATH = 3;
	public static final int HANDLER_SEND_GET_CHILD_FOLDER = 4;
	public static final int HANDLER_SHOW_WAIT_PROGRESS = 5;
	public static final int HANDLER_CLOSE_WAIT_PROGRESS = 6;
	public static final int HANDLER_HIDE_BUTTON_ROOT_PATH = 7;
	public static final int HANDLER_SHOW_BUTTON_NOT_ROOT_PATH = 8;
	public static final int HANDLER_FINISH_ENTER_FOLDER_NAME = 9;
	public static final int HANDLER_CREATE_FOLDER_SUCCESS = 10;
	public static final int HANDLER_CREATE_FOLDER_FAIL = 11;

	protected String mCurrentPath;
	protected String mCreateFolderName;
	/**
	 * Starts as an empty list, but the local variant replaces the reference on each listing. A
	 * list obtained earlier from getFileNodeArray therefore does not see later results.
	 */
	protected List<FileNode> mFileNodeArray = new ArrayList<FileNode>();
	protected AclDirList adlist;
	protected ReceiveWebdavProfindFileList rwpf;
	/**
	 * Every completion message goes to this handler. The local variant posts it before its send
	 * method returns, and the device variant posts it from the reply callbacks.
	 */
	protected Handler mCmdHandler;

	public DlnaPasteDirSelectHandle(Handler handler)
	{
		mCmdHandler = handler;
	}

	public AclDirList getAdlist()
	{
		return adlist;
	}

	public void setAdlist(AclDirList adlist)
	{
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf()
	{
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf)
	{
		this.rwpf = rwpf;
	}

	public String getCreateFolderName()
	{
		return mCreateFolderName;
	}

	public void setCreateFolderName(String createFolderName)
	{
		this.mCreateFolderName = createFolderName;
	}

	public List<FileNode> getFileNodeArray()
	{
		return mFileNodeArray;
	}

	public void setFileNodeArray(List<FileNode> mFileNodeArray)
	{
		this.mFileNodeArray = mFileNodeArray;
	}

	/**
	 * The default does nothing and posts nothing, so a caller waiting for a completion code on a
	 * plain instance waits forever.
	 */
	public void sendGetRootArray()
	{
		;
	}

	public void sendGetChildFileList(String uri)
	{
		;
	}

	public void sendCreateFolderRequest(String fullPath)
	{
		;
	}
}
