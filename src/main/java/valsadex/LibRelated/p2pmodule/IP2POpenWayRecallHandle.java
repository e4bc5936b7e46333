/*
 * Callback that receives a recall type, a message code and a data ID.
 */
package valsadex.LibRelated.p2pmodule;

public interface IP2POpenWayRecallHandle {
	public void recallHandleWithOpenWay(int recallType, int recallMsg, long dataID);	
}
