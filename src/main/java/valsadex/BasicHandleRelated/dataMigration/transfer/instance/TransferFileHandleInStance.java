/*
 * Holds one process-wide TransferFileParserHandle, built eagerly with argument 0 when the class
 * loads and replaceable through the setter.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.instance;

import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.TransferFileParserHandle;

public class TransferFileHandleInStance {


    /**
     * The instance is created during class initialisation, so getInstance needs no locking.
     */
    public static TransferFileHandleInStance transFHInStance = new TransferFileHandleInStance();

    private TransferFileParserHandle mTransferFileParserHandle;
    public static TransferFileHandleInStance getInstance()
    {
        return transFHInStance;
    }

    private TransferFileHandleInStance()
    {
        mTransferFileParserHandle = new TransferFileParserHandle(0);
    }

    public TransferFileParserHandle getTransferFileParserHandle() {
        return mTransferFileParserHandle;
    }

    public void setTransferFileParserHandle(TransferFileParserHandle mTransferFileParserHandle) {
        this.mTransferFileParserHandle = mTransferFileParserHandle;
    }

    /**
     * Delegates to the current parser handle; if null was set through the setter, it returns false
     * instead of dereferencing.
     */
    public boolean ismIsBeginWorkThread() {
        if(mTransferFileParserHandle!=null)
        {
            return mTransferFileParserHandle.ismIsBeginWorkThread();

        }
        return false;
    }
}
