/*
 * Callback that receives the running byte total reported by TransferFileUtils.
 */
package valsadex.BasicHandleRelated.dataMigration;

public interface ITransferFileProgress {
    public void sendTransferProgress(int currTransferSize);
}
