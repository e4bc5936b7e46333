/*
 * Callback contract for tunnel status codes per session and session info changes.
 */
package com.tutk.IOTC;

public interface IP2PTunnelCallback {
	void onTunnelStatusChanged(int nErrorCode, int nSessionId);
	int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo p2PTunnelSessionInfo);
}
