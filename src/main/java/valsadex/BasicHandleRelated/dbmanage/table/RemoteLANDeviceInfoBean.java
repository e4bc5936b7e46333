/*
 * Pairs a device bean with its remote-device record and adds an online state, one of the three
 * TYPE constants, as the existing field comment describes.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class RemoteLANDeviceInfoBean {
	
    public static final int TYPE_OFFLINE = 0;
	
	public static final int TYPE_LOCAL = 1;
	
	public static final int TYPE_ONLINE = 2;
	

	private DeviceInfoBean deviceInfoBean;
	
	private RemoteDeviceInfoBean remDevInfoBean;
	
	//用于标示远程设备是否在线 0 不在线 1 在局域网 2 在外网
	private int isOnLine = 0;
	/**
	 * Creates fresh empty inner beans so both getters return non-null objects right away; isOnLine
	 * stays at TYPE_OFFLINE.
	 */
	public RemoteLANDeviceInfoBean() {
		deviceInfoBean = new DeviceInfoBean();
		remDevInfoBean = new RemoteDeviceInfoBean();
	}
	/**
	 * Stores the two given references as they are, null included, without copying them; isOnLine
	 * keeps its initial 0.
	 */
	public RemoteLANDeviceInfoBean(DeviceInfoBean deviceInfoBean,
			RemoteDeviceInfoBean remDevInfoBean) {
		setDeviceInfoBean(deviceInfoBean);
		setRemDevInfoBean(remDevInfoBean);
		
	}
	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}
	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}
	public RemoteDeviceInfoBean getRemDevInfoBean() {
		return remDevInfoBean;
	}
	public void setRemDevInfoBean(RemoteDeviceInfoBean remDevInfoBean) {
		this.remDevInfoBean = remDevInfoBean;
	}
	public int getIsOnLine() {
		return isOnLine;
	}
	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}


	@Override
	public String toString() {
		return "RemoteLANDeviceInfoBean [deviceInfoBean=" + deviceInfoBean
				+ ", remDevInfoBean=" + remDevInfoBean + ", isOnLine="
				+ isOnLine + "]";
	}
	
}
