/*
 * Holds one instant-messaging entry of a backed-up contact: its category code, protocol code and
 * address. The labels apply only when the matching code is 0 (custom). Both codes default to 1,
 * and that value stays when the reader matches no case.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * @ClassName: IMBean
 * @Description: IM信息
 */
public class IMBean {
	//0自定义1其他2住宅3工作
	private int typeID=1;
	//typeID为0时，填写此项
	private String label="";
    /**
     * 0自定义,3AIM,4Google小王,5Icq,6Jabber,7MSN,8NetMeeting,9QQ,
     * 10Skype,11Yahoo
     */
	private int IMType=1;
	//IMType为0,填写此项
	private String IMLabel="";
	//IM内容
	private String IMContent="";
	
	public int getTypeID() {
		return typeID;
	}
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getIMType() {
		return IMType;
	}
	public void setIMType(int iMType) {
		IMType = iMType;
	}
	public String getIMLabel() {
		return IMLabel;
	}
	public void setIMLabel(String iMLabel) {
		IMLabel = iMLabel;
	}
	public String getIMContent() {
		return IMContent;
	}
	public void setIMContent(String iMContent) {
		IMContent = iMContent;
	}
}
