/*
 * Drives migration of content to the phone. It creates one parser handler per selected content
 * type (contacts, photos, videos, music, documents), each writing into its own subfolder of the
 * migrate-to-phone directory. When TRANSFER_CURRENT_WAY is 1, contacts are read first and their
 * result callback starts a chain through photos, videos, music and documents; each file-list
 * result arriving through the IRecallHandle callbacks moves the chain to the next selected type.
 * The static curTestType records which type's list request is outstanding, and the chain ends in
 * startTransferContact. In the other mode each selected type is started back to back without
 * waiting. In both modes, the handler field of an unselected type is set to null.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone;

import android.content.Context;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler.MigToPhoneParserContactsHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserDocumentSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserMusicSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserPhotosSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserVideosSDKHandler;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class MigToPhoneContentHandler extends TransferContentHandle implements IRecallHandle{
	/**
	 * Which file type's list request is outstanding in the chained mode: 0 photos, 1 videos, 2
	 * music, 3 documents. It is static, so every instance shares one value.
	 */
	public static int curTestType = -1;	//测试wifi的扰动
	/**
	 * Read only by recallHandleSuccess. With its initial -1 the chain-advancing branch runs; a
	 * value of 0 routes the result to the current handler without moving on.
	 */
	public static int curTestPath = -1;
	public MigToPhoneContentHandler(Context context) {
		super(context);
	}
	@Override
	protected void initNotifyParamInfo() {
		// Only the status notification name is set here; the other notification fields are left as
		// the superclass has them.
		mHandlerStatusNotify = "MigToPhoneTaskHandleStatusNotification";
	}
	
	@Override
	protected void initTransferDir() {
		String migDir = TransferPathInfo.getMigToPhoneDir();
		// Each content type gets its own subfolder of the migrate-to-phone directory, for example
		// migDir + "/Photos" on a system whose separator is "/".
		mContactDir = migDir + File.separator + "Contacts";
		mPicturesDir = migDir + File.separator + "Photos";
		mMusicDir = migDir + File.separator + "Musics";
		mVideoDir = migDir + File.separator + "Videos";
		mDocumentDir = migDir + File.separator + "Documents";	
	}

	@Override
	protected void accpetTransferContent() {
		// A status broadcast goes out before any content is requested.
		NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0, BH_STATUS_GET_DATA, -1);
		// Mode 1 runs the types one at a time, each started from the callback of the previous one;
		// any other value starts every selected type at once below.
		if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1)	{//测试wifi
			// A non-null acceptBSC result means the type was selected.
			if(acceptBSC(SelectContentType.SCT_CONTACTS) != null)	{
				acceptContactContent();
				// Registering this object lets the contact read report back through
				// recallHandleSuccess or recallHandleError, which then start the file-type chain.
				mTransferParserContactHandler.setIRecallHandle(this);
				mTransferParserContactHandler.getContactInfo();
			}else	{
				// With contacts unselected, the chain starts here directly at the first selected
				// file type instead of waiting for a contact callback.
				mTransferParserContactHandler = null;
				if (acceptBSC(SelectContentType.SCT_PHOTO) != null)	{
					acceptPicturesContent();
					curTestType = 0;
					// Only the list request is sent here. Its result arrives in
					// recallHandleSuccess, which hands it to the handler chosen by curTestType and
					// then moves to the next type.
					accpetTransferFileListForWiFi(isNew, mTransferParserPicturesHandler, this);
				} else	{
					mTransferParserPicturesHandler = null;
					if(acceptBSC(SelectContentType.SCT_VIDEO) != null)	{
						acceptVideosContent();
						curTestType = 1;
						accpetTransferFileListForWiFi(isNew, mTransferParserVideosHandler, this);
					} else	{
						mTransferParserVideosHandler = null;
						curTestType = 2;
						if(acceptBSC(SelectContentType.SCT_MUSIC) != null) {
							acceptMusicContent();
							accpetTransferFileListForWiFi(isNew, mTransferParserMusicHandler, this);
						} else	{
							mTransferParserMusicHandler = null;
							if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
								acceptDocumentContent();
								curTestType = 3;
								accpetTransferFileListForWiFi(isNew, mTransferParserDocumentsHandler, this);
							} else	{
								mTransferParserDocumentsHandler = null;
								// With nothing selected, contact transfer starts at once.
								startTransferContact();
							}
						}
					}
				}
			}
		}
		else	{
			// In this mode no callback is registered, and each selected type is started
			// immediately after the previous one.
			if(acceptBSC(SelectContentType.SCT_CONTACTS) != null)	{
				acceptContactContent();
				mTransferParserContactHandler.getContactInfo();
			} else	{
				mTransferParserContactHandler = null;
			}
			if(acceptBSC(SelectContentType.SCT_PHOTO) != null)	{
				acceptPicturesContent();
				accpetTransferFileList(isNew, mTransferParserPicturesHandler);
			} else	{
				mTransferParserPicturesHandler = null;
			}
			if(acceptBSC(SelectContentType.SCT_VIDEO) != null)	{
				acceptVideosContent();
				accpetTransferFileList(isNew, mTransferParserVideosHandler);
			} else	{
				mTransferParserVideosHandler = null;
			}
			if(acceptBSC(SelectContentType.SCT_MUSIC) != null)	{
				acceptMusicContent();
				accpetTransferFileList(isNew, mTransferParserMusicHandler);
			} else	{
				mTransferParserMusicHandler = null;
			}
			if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
				acceptDocumentContent();
				accpetTransferFileList(isNew, mTransferParserDocumentsHandler);
			} else	{
				mTransferParserDocumentsHandler = null;
			}
		}
	}

	@Override
	protected void acceptContactContent() 
	{
		// The numeric task types passed to these constructors (19, 2, 6, 4, 12) are forwarded to
		// the parser handlers unchanged; the second path is always empty.
		mTransferParserContactHandler = new MigToPhoneParserContactsHandler(mContext, 19, 
				mContactDir, "",	mUserID,iBackupContentFinished,TransType.BackupFile);
	}
	@Override
	protected void acceptPicturesContent() 
	{
		mTransferParserPicturesHandler = new MigToPhoneParserPhotosSDKHandler(mContext, 2,
				mPicturesDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}

	@Override
	protected void acceptVideosContent() 
	{
		mTransferParserVideosHandler = new MigToPhoneParserVideosSDKHandler(mContext, 6,
				mVideoDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}
	@Override
	protected void acceptMusicContent() 
	{
		mTransferParserMusicHandler = new MigToPhoneParserMusicSDKHandler(mContext, 4,
				mMusicDir, "",mUserID, iBackupContentFinished,TransType.BackupFile);
	}

	@Override
	protected void acceptDocumentContent() 
	{
		mTransferParserDocumentsHandler = new MigToPhoneParserDocumentSDKHandler(mContext,
				12, mDocumentDir, "",mUserID, 
				iBackupContentFinished,TransType.BackupFile);
	}

	/**
	 * Routes callback results by the task type of the request that succeeded.
	 */
	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		int tasktypeID = send.getTaskSendInfo().getTaskTypeID();
		switch (tasktypeID) {
		// A file-list result. It is dispatched on curTestType, which still names the type whose
		// request is outstanding; the next type is picked only after the current handler has taken
		// the list.
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			ReceiveWebdavProfindFileList fileInfo = (ReceiveWebdavProfindFileList) receive.getReceiveData();
			if(curTestPath == 0)	{
				if(curTestType == 0)	{
					this.mTransferParserPicturesHandler.acceptReadyBackupFileListBack(fileInfo, this);
				} else if(curTestType == 1)	{
					this.mTransferParserVideosHandler.acceptReadyBackupFileListBack(fileInfo, this);
				} else if(curTestType == 2)	{
					this.mTransferParserMusicHandler.acceptReadyBackupFileListBack(fileInfo, this);
				} else if(curTestType == 3)	{
					this.mTransferParserDocumentsHandler.acceptReadyBackupFileListBack(fileInfo, this);
				}
			}
			else	{
				// Each branch below hands the list to the current handler and then falls through
				// the remaining types in order. For example, with photos and documents selected: a
				// result at 0 goes to the pictures handler, then video and music are skipped and
				// documents are requested with curTestType 3. The next result goes to the
				// documents handler, and then startTransferContact runs.
				if(curTestType == 0)	{
					this.mTransferParserPicturesHandler.acceptReadyBackupFileListBack(fileInfo, this);
					if(acceptBSC(SelectContentType.SCT_VIDEO) != null)	{
						acceptVideosContent();
						curTestType = 1;
						accpetTransferFileListForWiFi(isNew, mTransferParserVideosHandler, this);
					} else	{
						mTransferParserVideosHandler = null;
						if(acceptBSC(SelectContentType.SCT_MUSIC) != null) {
							acceptMusicContent();
							curTestType = 2;
							accpetTransferFileListForWiFi(isNew, mTransferParserMusicHandler, this);
						} else	{
							mTransferParserMusicHandler = null;
							if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
								acceptDocumentContent();
								curTestType = 3;
								accpetTransferFileListForWiFi(isNew, mTransferParserDocumentsHandler, this);
							} else	{
								mTransferParserDocumentsHandler = null;
								startTransferContact();
							}
						}
					}
				} else if(curTestType == 1)	{
					this.mTransferParserVideosHandler.acceptReadyBackupFileListBack(fileInfo, this);
					if(acceptBSC(SelectContentType.SCT_MUSIC) != null) {
						acceptMusicContent();
						curTestType = 2;
						accpetTransferFileListForWiFi(isNew, mTransferParserMusicHandler, this);
					} else	{
						mTransferParserMusicHandler = null;
						if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
							acceptDocumentContent();
							curTestType = 3;
							accpetTransferFileListForWiFi(isNew, mTransferParserDocumentsHandler, this);
						} else	{
							mTransferParserDocumentsHandler = null;
							startTransferContact();
						}
					}
				} else if(curTestType == 2)	{
					this.mTransferParserMusicHandler.acceptReadyBackupFileListBack(fileInfo, this);
					if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
						acceptDocumentContent();
						curTestType = 3;
						accpetTransferFileListForWiFi(isNew, mTransferParserDocumentsHandler, this);
					} else	{
				mTransferParserDocumentsHandler = null;
						startTransferContact();
					}
				} else if(curTestType == 3)	{
					this.mTransferParserDocumentsHandler.acceptReadyBackupFileListBack(fileInfo, this);
					startTransferContact();
				}
			}
			break;
		// A successful file download ends the contact read started by getContactInfo. The contacts
		// are parsed with true, and then the file-type chain begins.
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
			mTransferParserContactHandler.parserContact(true);
			startFileTypeChain();
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the chain at the first selected file type; with none selected, contact transfer starts.
	 */
	private void startFileTypeChain() {
		// Same selection order as the chained branch of accpetTransferContent: each unselected
		// type has its handler set to null and the next type is tried.
		if(acceptBSC(SelectContentType.SCT_PHOTO) != null)	{
			acceptPicturesContent();
			curTestType = 0;
			accpetTransferFileListForWiFi(isNew, mTransferParserPicturesHandler, this);
		} else	{
			mTransferParserPicturesHandler = null;
			if(acceptBSC(SelectContentType.SCT_VIDEO) != null)	{
				acceptVideosContent();
				curTestType = 1;
				accpetTransferFileListForWiFi(isNew, mTransferParserVideosHandler, this);
			} else	{
				mTransferParserVideosHandler = null;
				if(acceptBSC(SelectContentType.SCT_MUSIC) != null) {
					acceptMusicContent();
					curTestType = 2;
					accpetTransferFileListForWiFi(isNew, mTransferParserMusicHandler, this);
				} else	{
					mTransferParserMusicHandler = null;
					if(acceptBSC(SelectContentType.SCT_DOCUMENT) != null)	{
						acceptDocumentContent();
						curTestType = 3;
						accpetTransferFileListForWiFi(isNew, mTransferParserDocumentsHandler, this);
					} else	{
						mTransferParserDocumentsHandler = null;
						startTransferContact();
					}
				}
			}
		}
	}
	/**
	 * Progress callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
		
	}
	/**
	 * A failed contact read still calls parserContact, with false, and then starts the chain at
	 * the first selected file type.
	 */
	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		int tasktypeID = send.getTaskSendInfo().getTaskTypeID();
		switch (tasktypeID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
			// The contact handler is told the read failed (false), and the chain still goes on, so
			// file types are migrated even when contacts could not be read.
			mTransferParserContactHandler.parserContact(false);
			startFileTypeChain();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Exceptions are ignored, so in the chained mode the next step starts only from the success
	 * and error callbacks.
	 */
	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
		
	}
}
