// Stand-in for the TUTK IOTC SDK (com.tutk.IOTC.IOTCAPIs): only the session check the project
// calls. A session exists only while P2PTunnelAPIs holds it (a peer a test has set).
package com.tutk.IOTC;

public class IOTCAPIs {
	public static final int IOTC_ER_INVALID_SID = -14;

	public static int IOTC_Session_Check(int nSID, St_SInfo info) {
		P2PTunnelAPIs.Peer peer = P2PTunnelAPIs.sessionPeer(nSID);
		if (peer == null) {
			return IOTC_ER_INVALID_SID;
		}
		// Only Mode is filled here; the SDK's call fills in the whole session info.
		info.Mode = peer.mode;
		return 0;
	}
}
