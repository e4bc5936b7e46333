/*
 * Listener that receives a session's transfer-mode value each time the P2P handler reads it.
 */
package valsadex.BasicHandleRelated.userregister.remote;

public interface ITUTKP2PHandlerRecall {
    public void statusChangeRecall(int transferMode);
}
