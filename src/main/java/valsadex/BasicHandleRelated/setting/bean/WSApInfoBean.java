/*
 * Serializable holder for one access point's data as shown in a list: an ApInfo it owns, plus a
 * string check marker and a join flag.
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

import java.io.Serializable;

/**
 * Hold AP info data
 *
 */
public class WSApInfoBean implements Serializable{

	private static final long serialVersionUID = 3551503899730688809L;
	private ApInfo apInfo = null;
	private String isCheck = "";
	
	
	private boolean isJoin = false;
    
	public WSApInfoBean(){
		apInfo = new ApInfo();
	}
	
	/**
	 * Copies five fields of the argument into the owned ApInfo instead of keeping the caller's
	 * reference; a null argument throws NullPointerException.
	 */
	public void setApInfo(ApInfo apInfo ){
		
		this.apInfo.setDbm(apInfo.getDbm());
		this.apInfo.setDefault(apInfo.getDefault());
		this.apInfo.setDhcpStatus(apInfo.getDhcpStatus());
		this.apInfo.setWanIP(apInfo.getWanIP());
		this.apInfo.setWifiInfo(apInfo.getWifiInfo());
	}
	
	public ApInfo getApInfo (){
		return apInfo;
	}
	
	
	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
}
