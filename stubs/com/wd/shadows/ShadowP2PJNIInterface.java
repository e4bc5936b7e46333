// Robolectric shadow standing in for the P2P_jni native library behind the project's
// com.wd.jni.P2PJNIInterface. It keeps the list of bound devices. No remote device is reachable
// unless a test makes the Wi-Fi disk stand-in the peer by its SN (setPeer): then the look-up of that
// SN answers it (device and server id: the SN; no licence) and a way to it opens; the web port and
// every other device fail.
package com.wd.shadows;

import com.wd.jni.P2PJNIInterface;
import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(P2PJNIInterface.class)
public class ShadowP2PJNIInterface {
	/** The code the library gives when the server or device cannot be reached. */
	public static final int P2P_ERR_UNREACHABLE = -1;

	private static final Map<String, String> sBound = new LinkedHashMap<String, String>();
	private static volatile String sPeer, sWay;   // the reachable device's SN; the device a way is open to

	/** For tests: the Wi-Fi disk stand-in, by its SN, is the device the P2P service reaches (null: none). */
	public static void setPeer(String sn) {
		sPeer = sn;
		sWay = null;
	}

	/**
	 * Under Robolectric this empty body replaces P2PJNIInterface's own static initializer, which
	 * therefore never runs in tests.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int PjsuaInit(String fileName, String fileFlashPath) {
		return 0;
	}

	@Implementation
	protected int PjsuaGetlist(P2PBindNodeList list) {
		synchronized (sBound) {
			for (String devId : sBound.keySet()) {
				P2PBindNode node = new P2PBindNode();
				node.setDeviceID(devId);
				node.setDeviceFlag(1);
				list.addP2PBindNode(node);
			}
		}
		return 0;
	}

	@Implementation
	protected int PjsuaBind(String devID, String authKey) {
		synchronized (sBound) {
			sBound.put(devID, authKey);
		}
		return 0;
	}

	@Implementation
	protected int PjsuaUnbind(String devID) {
		synchronized (sBound) {
			sBound.remove(devID);
		}
		return 0;
	}

	@Implementation
	protected int PjsuaGetDeviceAndLicenseWithSN(TempRemoteInfoFormSN info, String devID) {
		if (devID == null || !devID.equals(sPeer)) {
			return P2P_ERR_UNREACHABLE;
		}
		info.setDevId(devID);
		info.setDeviceIDAndLicense(devID, "");
		return 0;
	}

	@Implementation
	protected int PjsuaDestroy() {
		return 0;
	}

	@Implementation
	protected int PjsuaGetWebPort() {
		return P2P_ERR_UNREACHABLE;
	}

	@Implementation
	protected int PjsuaDestDeviceInit(String devID, String pid) {
		if (devID == null || !devID.equals(sPeer)) {
			return P2P_ERR_UNREACHABLE;
		}
		sWay = devID;
		return 0;
	}

	/** Status 2 while a way is open to the device, else 0. */
	@Implementation
	protected int PjsuaDestDeviceStatus(P2POpenWayStatus status, String devID, String pid) {
		status.setStatus(devID != null && devID.equals(sWay) ? 2 : 0);
		return 0;
	}

	@Implementation
	protected int PjsuaDestDeviceDestroy(String devID, String pid) {
		if (devID != null && devID.equals(sWay)) {
			sWay = null;
		}
		return 0;
	}

	@Implementation
	protected int PjsuaSetAndroidVer(String ver) {
		return 0;
	}

	@Implementation
	protected void PjsuaDeviceReset() {
		synchronized (sBound) {
			sBound.clear();
		}
	}

	@Implementation
	protected int PjsuaSetDevVer(String ver) {
		return 0;
	}
}
