/*
 * Holds one typed phone number, email or website of a contact. Unlike the other beans, content
 * starts as an empty string, so getContent returns null only after setContent(null).
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * A phone number, email or website of a contact with its type (0 custom, then the label).
 */
public class PublicBean {
	//0自定义1其他2住宅3工作
	private int typeID = 1;
	//typeID为0时，填写此项
	private String label = "";
	private String content = "";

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
