// Robolectric shadow standing in for the P2P_jni native library behind the project's
// com.wd.jni.P2PJNIInterface. It keeps the list of bound devices; no P2P server or remote device
// is reachable here, so opening a way to a device, the web port and the licence look-up fail.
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

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int InitDll(boolean enableLog, String saveLogPath) {
		return 0;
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
		return P2P_ERR_UNREACHABLE;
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
		return P2P_ERR_UNREACHABLE;
	}

	/** No way is open to any device: status 0. */
	@Implementation
	protected int PjsuaDestDeviceStatus(P2POpenWayStatus status, String devID, String pid) {
		status.setStatus(0);
		return 0;
	}

	@Implementation
	protected int PjsuaDestDeviceDestroy(String devID, String pid) {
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
