// Stand-in for the TUTK P2PTunnel SDK's session info struct handed to
// IP2PTunnelCallback.onTunnelSessionInfoChanged.
package com.tutk.IOTC;

public class sP2PTunnelSessionInfo {
	private final int mSID;
	private final String mRemoteIP;
	private final int mNatType;

	public sP2PTunnelSessionInfo(int sid, String remoteIP, int natType) {
		mSID = sid;
		mRemoteIP = remoteIP;
		mNatType = natType;
	}

	public int getSID() {
		return mSID;
	}

	public String getRemoteIP() {
		return mRemoteIP;
	}

	public int getNatType() {
		return mNatType;
	}
}
