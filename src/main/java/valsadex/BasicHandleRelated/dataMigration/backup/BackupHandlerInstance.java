/*
 * Holds one shared transfer task handle for the process through an eagerly created singleton.
 * getTransferContentHandle returns null until initBackupHandlerInstance runs, and each later init
 * call replaces the handle with a new one built from the given context.
 */
package valsadex.BasicHandleRelated.dataMigration.backup;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;

public class BackupHandlerInstance {

    private static BackupHandlerInstance ourInstance = new BackupHandlerInstance();

    public static BackupHandlerInstance getInstance() {
        return ourInstance;
    }

    private TransferContentHandle transferContentHandle;

    private BackupHandlerInstance() {

    }

    /*
        初始化句柄实例
     */
    public void initBackupHandlerInstance(Context context){

        transferContentHandle = new TransferContentHandle(context);
    }

    /*
        获取传输任务句柄
     */
    public TransferContentHandle getTransferContentHandle(){
        return transferContentHandle;
    }

    /*
        判断任务线程是否在工作
     */
    public boolean ismIsBeginWorkThread(){

        // Starts as false so a query made before initialization reports no running work instead of
        // failing.
        boolean isWork = false;
        if(transferContentHandle != null){
            isWork = transferContentHandle.ismIsBeginWorkThread();
        }
        return isWork;
    }
}
