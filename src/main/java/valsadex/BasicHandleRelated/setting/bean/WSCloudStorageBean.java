/*
 * Pairs a cloud user record with a sync flag string; both start null, and toString prints them,
 * labelling the user record as dropboxUserInfo.
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;

/**
 * Cloud storage account information Bean
 *
 */
public class WSCloudStorageBean {


	
	// now store sync flag
	private String sync;
	
	/**
	 * Set only through setCloudUserInfo, so getCloudUserInfo returns null until then.
	 */
	private CloudUserInfo cloudUserInfo;
	
	public String getSync() {
		return sync;
	}
	
	public CloudUserInfo getCloudUserInfo() {
		return cloudUserInfo;
	}

	public void setCloudUserInfo(CloudUserInfo cloudUserInfo) {
		this.cloudUserInfo = cloudUserInfo;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}
	
	@Override
	public String toString() {
		return "WSCloudStorageBean [dropboxUserInfo=" + cloudUserInfo + ", sync="
				+ sync + "]";
	}
	
}
