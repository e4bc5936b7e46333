/*
 * Runs one device command per file over a list of files, as a single shared instance.
 * encyptOrDecipheringFileBegin fills the queue mFileNodes on a new thread. encyptFile then takes
 * the head, reports progress to the delegate, and either skips the file or sends one command with
 * this object as the callback target. Each success, error or exception reply removes the head and
 * calls encyptFile again, so the next command is sent only after the previous one is answered.
 * Failed files collect in mErrorFileNode, which the dialogs read after encyptDecipheringEnd.
 */
package com.SelvoTro.encyptdeciphering;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetEncryptFileParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EncyptDecipheringInstance implements IRecallHandle{

    private static EncyptDecipheringInstance instance = null;
    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static EncyptDecipheringInstance getInstance() {
        if(instance == null)
        {
            try {
                reentantLock.lock();
                if(instance == null)
                {
                    instance = new EncyptDecipheringInstance();
                }

            } finally {
                reentantLock.unlock();
            }
        }

        return instance;
    }
    private static Lock reentantLock = new ReentrantLock();

    /**
     * mTotalNum is the queue length at the start of a run; mCurrNum counts the files taken so far
     * and is reset to 0 only when a run ends.
     */
    private int mTotalNum;
    private int mCurrNum;
    private IEncyptDecipheringDelegate iEncyptDecipheringDelegate;
    /**
     * Holds the files that failed or were skipped in the current run; it is cleared when each run
     * starts and is handed out by reference through getmErrorFileNode.
     */
    private List<FileNode> mErrorFileNode = new ArrayList<FileNode>();
    private List<FileNode> mFileNodes = new ArrayList<FileNode>();

    /**
     * Returns at once, because the state reset and the run happen on a new thread. The selected
     * list is copied into mFileNodes, so removing finished items never changes the caller's list.
     */
    public void encyptOrDecipheringFileBegin(final List<FileNode> allSelectedFileNode,final int encyptType,final String password, final IEncyptDecipheringDelegate iDelegate){
        new Thread(  ) {
            @Override
            public void run() {
                mErrorFileNode.clear();
                mFileNodes.clear();
                mTotalNum = allSelectedFileNode.size();
                mEncyptType = encyptType;
                mMd5Password = password;
                mFileNodes.addAll( allSelectedFileNode);
                iEncyptDecipheringDelegate = iDelegate;
                encyptFile();
            }
        }.start();
    }

    private FileNode mCurrFileNode;
    /**
     * The head stays in mFileNodes until its reply arrives, which is why every callback removes
     * index 0.
     */
    private void encyptFile(){
        if(mFileNodes!=null&&mFileNodes.size()>0){
            mCurrFileNode = mFileNodes.get( 0 );
            // mCurrNum is incremented first, so the first file reports currNum 1. The UtilTools
            // result is multiplied by 100 and truncated by the cast, e.g. a returned 0.333 gives
            // 33.
            int progress = ( int ) (UtilTools.getRoundDecimal( ++mCurrNum,mTotalNum,3 )*100);
            iEncyptDecipheringDelegate.reflashEncyptDecipheringProgress( mCurrFileNode,progress,mCurrNum );
            // With type 1 (ENCYPT), a name already ending in .enc gets code 20106704 and is
            // skipped without contacting the device; the recursive call moves straight to the next
            // file.
            if(mCurrFileNode.getFileName().endsWith(".enc")&&mEncyptType == 1){
                mCurrFileNode.setErrorCode(20106704);
                mErrorFileNode.add( mCurrFileNode );
                mFileNodes.remove( 0 );
                encyptFile();
            }else{
                encyptFile2Command();
            }
        }else{
            // Reached when the queue is used up, or when it was empty from the start; the counters
            // are reset so the next run counts from zero.
            mTotalNum = 0;
            mCurrNum = 0;
            iEncyptDecipheringDelegate.encyptDecipheringEnd();
        }

    }

    private String mMd5Password;
    private int mEncyptType;
    /**
     * Builds the command for mCurrFileNode from the registered device's IP and port, the file's
     * device path passed through both UtilTools conversions, the password and the type.
     */
    private void encyptFile2Command() {
        String deviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port  = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        String remoteFile = mCurrFileNode.getFileDevPath();
        String urlCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(remoteFile));
        SetEncryptFileParam setEncryptFileParam = new SetEncryptFileParam(deviceIP,port);
        setEncryptFileParam.setParam(urlCodeInfoFromUTF8,mMd5Password,mEncyptType);

        // recallHandleException compares the task id against this same value, 635.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 635,11,setEncryptFileParam);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int taskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        switch (taskTypeID){
            case CommandSendID.COMMAND_SEND_STORAGE_SET_ENCRYPT_FILE:
                if(mFileNodes.size()>0) {
                    mFileNodes.remove( 0 );
                    encyptFile();
                }else{
                    FunctionSwitch.support_encypt = true;
                }
                break;
            default:
                break;
        }



    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        if(taskSend.getTaskSendInfo().getTaskTypeID() == 635 && mFileNodes.size()>0) {
            mErrorFileNode.add( mCurrFileNode );
            mFileNodes.remove(0);
            encyptFile();
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int taskTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        long errCode = taskReceive.getErrorinfo().getErrCode();

        switch (taskTypeID){
            case CommandSendID.COMMAND_SEND_STORAGE_SET_ENCRYPT_FILE:
                if(mCurrFileNode!=null&&mFileNodes.size()>0) {
                    mCurrFileNode.setErrorCode(( int ) errCode);
                    mErrorFileNode.add( mCurrFileNode );
                    mFileNodes.remove(0);
                    encyptFile();
                }else{
                    if(errCode!=20100000){
                        FunctionSwitch.support_encypt = true;
                    }else{
                        FunctionSwitch.support_encypt = false;
                    }
                }

                break;
            default:
                break;
        }
    }

    public List<FileNode> getmErrorFileNode() {
        return mErrorFileNode;
    }

    /**
     * Sends a fixed path, password and type 1 with the same task ids; when called outside a run,
     * nothing is queued, so its reply only updates FunctionSwitch.support_encypt.
     */
    public void encyptFile2Command2Enable(){
        String deviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port  = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        SetEncryptFileParam setEncryptFileParam = new SetEncryptFileParam(deviceIP,port);
        setEncryptFileParam.setParam("/data/usb/1","123456",1);

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 635,11,setEncryptFileParam);
    }

    /**
     * Set by the password dialog after a run with no errors, and carries the MD5 key.
     */
    private FileNode mPlayFileNode;

    public FileNode getmPlayFileNode() {
        return mPlayFileNode;
    }

    public void setmPlayFileNode(FileNode mPlayFileNode) {
        this.mPlayFileNode = mPlayFileNode;
    }
}
