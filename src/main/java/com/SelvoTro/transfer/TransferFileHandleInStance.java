/*
 * Lazily creates one shared holder for the transfer task parser, built for the registered user's
 * UID. Other screens reach the task lists through getTransferFileParserHandle, and
 * setTransferFileParserHandle swaps the object every later caller gets.
 */
package com.SelvoTro.transfer;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文件传输管理者
 */
public class TransferFileHandleInStance {
    public static TransferFileHandleInStance transFHInStance = null;
    private static Lock reentantLock = new ReentrantLock();
    private TransferFileParserHandle mTransferFileParserHandle;

    public static TransferFileHandleInStance getInstance() {
        if (transFHInStance == null) {
            try {
                reentantLock.lock();
                // The null check is repeated while the lock is held, so a thread that waited on
                // the lock does not build a second instance.
                if (transFHInStance == null) {
                    transFHInStance = new TransferFileHandleInStance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return transFHInStance;
    }

    public TransferFileHandleInStance() {
        // The UID is read through the registered user's info, so each object in that chain must be
        // non-null when the instance is first created.
        int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        mTransferFileParserHandle = new TransferFileParserHandle(uid);
    }

    /**
     * 获取TransferFileParserHandle对象.
     *
     * @return mTransferFileParserHandle
     */
    public TransferFileParserHandle getTransferFileParserHandle() {
        return mTransferFileParserHandle;
    }

    /**
     * 设置mTransferFileParserHandle.
     *
     * @param mTransferFileParserHandle :
     */
    public void setTransferFileParserHandle(TransferFileParserHandle mTransferFileParserHandle) {
        this.mTransferFileParserHandle = mTransferFileParserHandle;
    }

}
