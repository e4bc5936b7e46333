/*
 * Plain holder that pairs a Baidu account record with a sync flag kept as a string. Both start
 * null and are set and read only through the accessors.
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

/**
 * Baidu cloud storage account information Bean
 *
 */
public class WSBaiduCloudStorageBean {

	// now store sync flag
	private String sync;

	private BaiduAccountInfo baiduAccountInfo;

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public BaiduAccountInfo getBaiduAccountInfo() {
		return baiduAccountInfo;
	}

	public void setBaiduAccountInfo(BaiduAccountInfo baiduAccountInfo) {
		this.baiduAccountInfo = baiduAccountInfo;
	}
}
