/*
 * Base for contact backup handlers: it holds the parsed contact list, the contact being written,
 * the finished and error counters and a cancel flag for subclasses to share. A subclass fills
 * mContactList, walks it while raising mBackupFinishedCount and calling sendProgressNotity, and
 * checks isCancelHandler to stop early. deleteAllTransferTask only sets that flag. The count
 * getters and getCurTransferTaskName expose this state to callers while a backup runs.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler;

import android.content.Context;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

public class TransferParserContactBasicHandler extends TransferParserBasicHandler {
	protected int mBackupFinishedCount = 0; // 已经处理完成的个数
	protected int mErrorCount = 0; // 出错的个数
    /**
     * Used as a modulus in sendProgressNotity, so it must stay non-zero or that call throws
     * ArithmeticException.
     */
    protected int mSendProgress = 50; // 发送消息的速度. 每增加指定的个组发送一个消息
    protected boolean isCancelHandler = false; // 是否取消处理
    
    protected List<ContactData> mContactList = new ArrayList<ContactData>();
    protected ContactData mCurrContactInfo;

    public TransferParserContactBasicHandler(Context parserContext, int handlerTaskId, String handlerPath,
                                             String handlerName, int handlerType, IBackupContentFinished iBackupContentFinished, TransType transType) {
		super(parserContext, handlerTaskId, handlerPath, handlerName,
                handlerType, iBackupContentFinished, transType);
	}

    @Override
    public void beginTransferFileHandleProcess() {

    }

    @Override
    public void getContactInfo() {

    }

    @Override
    public void deleteAllTransferTask(int taskId) {
        // Nothing stops here; a running loop sees the flag on its next check and ends then.
        isCancelHandler = true;
    }
    
    /**
 	 * 发送状态到应用层
 	 * @param count
 	 */
 	protected void sendProgressNotity(int count) {
 		// With the default of 50, counts 50, 100 and 150 send a broadcast, while 1 to 49 send
 		// none.
 		if (count % mSendProgress == 0) {
 			notifyStatusTaskBegin();
 		}
 	}

     protected void notifyStatusTaskBegin() {
         // Passes fixed values 0 and -1 with the task-begin status code; the progress itself is
         // read back through the getters below.
         NotifyCode.sendBoradcastNotify(
                 mHandlerStatusNotify,
                 0,
                 BC_HANDLE_STATUS_TASK_BEGIN,
                 -1
         );
     }
     @Override
     public int getCurrFinishedCount() {
         return mBackupFinishedCount;
     }

     @Override
     public int getCurrErrorCount() {
         return mErrorCount;
     }

    @Override
    public String getCurTransferTaskName() {
        // mCurrContactInfo is only set once a backup loop has taken a contact, so calling this
        // earlier dereferences null.
        return mCurrContactInfo.getName();
    }
}
