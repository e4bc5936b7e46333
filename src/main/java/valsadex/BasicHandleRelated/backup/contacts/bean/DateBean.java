/*
 * Holds one special day of a contact. date is plain text with no format check. typeID starts at 1
 * and label at an empty string, so a new DateBean is of the "other" kind.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * A special day of a contact (anniversary, other, custom) with its type.
 */
public class DateBean {
	//0自定义1其他2纪念日
	private int typeID = 1;
	//typeID为0时，填写此项
	private String label = "";
	private String date;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
