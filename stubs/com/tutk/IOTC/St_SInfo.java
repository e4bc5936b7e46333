// Stand-in for the TUTK IOTC SDK's session info struct (com.tutk.IOTC.St_SInfo): only the
// connection mode the project reads (0 P2P, 1 relay, 2 LAN).
package com.tutk.IOTC;

public class St_SInfo {
	public byte Mode;
}
