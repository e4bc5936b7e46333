/*
 * Receives a P2P command's outcome: failure with an error code, or success with a result.
 */
package valsadex.LibRelated.p2pmodule;

public interface IP2PCmdRecallHandle {

	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfo, long errorCode);
	
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfo, Object result);
}
