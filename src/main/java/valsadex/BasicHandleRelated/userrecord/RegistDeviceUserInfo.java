/*
 * Holds the login record for one device session: the device-user bean, the user bean, a combined
 * remote/LAN device bean and the ACL directory list. Device info and remote device info have no
 * fields of their own. They are read and written through the combined bean. The ACL list is the
 * only input to the DLNA root path lookup.
 */
package valsadex.BasicHandleRelated.userrecord;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;

/**
 * 
 * 简述：登录模式下记录的信息 private
 * RemoteLANDeviceInfoBean remLANDevInfoBean ; 在远程登录模式下 该字段为复制
 * DeviceUserInfoBean 字段
 * 
 * private DeviceUserInfoBean devUserInfoBean , 复制类型；记录多个设备登录
 * 
 * private AclDirList mAclDirList；记录权限信息
 */
public class RegistDeviceUserInfo {

	private DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();
	private UserInfoBean userInfoBean = new UserInfoBean();
	/**
	 * Backs both the device-info and the remote-device-info accessors, so replacing it through
	 * setRemLANDevInfoBean also changes what getDeviceInfoBean and getRemoteDeviceInfoBean return.
	 */
	private RemoteLANDeviceInfoBean remLANDevInfoBean = new RemoteLANDeviceInfoBean();

	public DeviceUserInfoBean getDevUserInfoBean() {
		return devUserInfoBean;
	}

	public void setDevUserInfoBean(DeviceUserInfoBean devUserInfoBean) {
		this.devUserInfoBean = devUserInfoBean;
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return remLANDevInfoBean.getDeviceInfoBean();
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.remLANDevInfoBean.setDeviceInfoBean(deviceInfoBean);
	}

	public UserInfoBean getUserInfoBean() {
		return userInfoBean;
	}

	public void setUserInfoBean(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}

	public RemoteDeviceInfoBean getRemoteDeviceInfoBean() {
		return remLANDevInfoBean.getRemDevInfoBean();
	}

	public void setRemoteDeviceInfoBean(
			RemoteDeviceInfoBean remoteDeviceInfoBean) {
		this.remLANDevInfoBean.setRemDevInfoBean(remoteDeviceInfoBean);
	}

	public RemoteLANDeviceInfoBean getRemLANDevInfoBean() {
		return remLANDevInfoBean;
	}

	public void setRemLANDevInfoBean(RemoteLANDeviceInfoBean remLANDevInfoBean) {
		this.remLANDevInfoBean = remLANDevInfoBean;
	}

	/**
	 * Starts null until set, and getDlnaRootPath treats null as having no root path.
	 */
	private AclDirList mAclDirList;

	public AclDirList getmAclDirList() {
		return mAclDirList;
	}

	public void setmAclDirList(AclDirList mAclDirList) {
		this.mAclDirList = mAclDirList;
	}

	/**
	 * Scans the ACL paths in list order and returns the first one that contains "UsbDisk1" after
	 * position 0. For example, "/UsbDisk1/Music" (index 1) is returned, while "UsbDisk1/Music"
	 * (index 0) is skipped. Returns null when no ACL list is set or no path matches.
	 */
	public String getDlnaRootPath() {
		if (mAclDirList == null) {
			return null;
		}
		String dlnaRootPath = null;
		for (int i = 0; i < mAclDirList.getListAclInfo().size(); i++) {
			String path = mAclDirList.getListAclInfo().get(i).getPath();
			int index = path.indexOf("UsbDisk1");
			if (index > 0) {
				dlnaRootPath = path;
				break;
			}
		}
		return dlnaRootPath;
	}
}
