/*
 * Holds one lazily created, process-wide BackupTransferFileParserHandle built for the registered
 * user's UID, plus the backup counters that other code reads and writes through plain getters and
 * setters. getInstance creates the instance with a check, lock, check sequence on a static
 * ReentrantLock, so concurrent first calls produce one object. The constructor needs registered
 * user info to exist when it runs. clearBackupCount resets the four file counters before a new run
 * but leaves the total task count and progress as they are.
 */
package valsadex.BasicHandleRelated.backup.mediafile.instance;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * desribe:创建BackupTransferFileHandle单例
 */
public class BackupTransferFileHandleInStance
{
    /**
     * Static lock used only while creating the instance in getInstance; the getters and setters
     * take no lock.
     */
    private static Lock reentantLock = new ReentrantLock();

    /**
     * Public and non-final, so code can read or replace the instance directly without going
     * through getInstance.
     */
    public static BackupTransferFileHandleInStance transFHInStance = null;

    private BackupTransferFileParserHandle mTransferFileParserHandle;

    /**
     * The first check skips the lock once the instance exists; the second check under the lock
     * stops two threads racing on the first call from both constructing.
     */
    public static BackupTransferFileHandleInStance getInstance()
    {
        if (null == transFHInStance)
        {
            try
            {
                reentantLock.lock();
                if (null == transFHInStance)
                {
                    transFHInStance = new BackupTransferFileHandleInStance();
                }
            }
            finally
            {
                // Released in finally, so an exception from the constructor still frees the lock
                // for the next caller.
                reentantLock.unlock();
            }
        }
        return transFHInStance;
    }

    // 备份完成的文件个数
    private int mBackupFinishFileCount = 0;

    // 无需备份个数
    private int mBackupNoNeedBackupFileCount = 0;

    // 备份失败的文件个数
    private int mBackupFailedFileCount = 0;

    // 总共的备份文件数
    private int mBackupFileCount = 0;

    // 总备份任务数
    private int mAllTaskCount = 0;

    // 备份进度
    private int mSchdule = 0;

    /**
     * Reads the UID of the currently registered device user, so it must run after that user info
     * is set; the parser handle keeps the UID it was given at construction.
     */
    public BackupTransferFileHandleInStance()
    {
        super();

        int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        mTransferFileParserHandle = new BackupTransferFileParserHandle(uid);
    }

    public BackupTransferFileParserHandle getTransferFileParserHandle()
    {
        return mTransferFileParserHandle;
    }

    public void setTransferFileParserHandle(BackupTransferFileParserHandle transferFileParserHandle)
    {
        this.mTransferFileParserHandle = transferFileParserHandle;
    }

    public int getAllTaskCount()
    {
        return mAllTaskCount;
    }

    public void setAllTaskCount(int mAllTaskCount)
    {
        this.mAllTaskCount = mAllTaskCount;
    }

    public int getmBackupFinishFileCount()
    {
        return mBackupFinishFileCount;
    }

    public void setmBackupFinishFileCount(int mBackupFinishFileCount)
    {
        this.mBackupFinishFileCount = mBackupFinishFileCount;
    }

    public int getmBackupNoNeedBackupFileCount()
    {
        return mBackupNoNeedBackupFileCount;
    }

    public void setmBackupNoNeedBackupFileCount(int mBackupNoNeedBackupFileCount)
    {
        this.mBackupNoNeedBackupFileCount = mBackupNoNeedBackupFileCount;
    }

    public int getmBackupFailedFileCount()
    {
        return mBackupFailedFileCount;
    }

    public void setmBackupFailedFileCount(int mBackupFailedFileCount)
    {
        this.mBackupFailedFileCount = mBackupFailedFileCount;
    }

    public int getSchdule()
    {
        return mSchdule;
    }

    public void setSchdule(int mSchdule)
    {
        this.mSchdule = mSchdule;
    }

    public int getBackupFileCount()
    {
        return mBackupFileCount;
    }

    public void setBackupFileCount(int mBackupFileCount)
    {
        this.mBackupFileCount = mBackupFileCount;
    }

    /**
     * Zeroes the failed, finished, no-need and total file counters; the task count and progress
     * keep their values.
     */
    public void clearBackupCount()
    {
        this.setmBackupFailedFileCount(0);
        this.setmBackupFinishFileCount(0);
        this.setmBackupNoNeedBackupFileCount(0);
        this.setBackupFileCount(0);
    }

}
