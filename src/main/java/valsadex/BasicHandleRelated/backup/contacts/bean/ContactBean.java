/*
 * Holds the single-valued parts of one contact. Every field starts null, and no setter checks,
 * trims or converts its input, so each getter returns exactly what was last set. The name is held
 * in five separate parts plus three phonetic parts, and the organization in company, title and
 * department.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * The single-valued parts of a contact: name parts, phonetic name, organization, nickname, birthday, photo and notes.
 */
public class ContactBean {
	private String namePrefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String nameSuffix;
	private String phoneticFamilyName;
	private String phoneticMiddleName;
	private String phoneticGivenName;
	/**
	 * company, title and department together describe the contact's one organization; each may be
	 * set without the others.
	 */
	private String company;
	private String title;
	private String department;
	private String nickName;
	/**
	 * Kept as text. No date format is enforced here, so the value is whatever the caller put in.
	 */
	private String birthday;
	/**
	 * Raw photo bytes. The array is stored and returned by reference, so a change to it after
	 * setImage or getImage also shows in this bean.
	 */
	private byte[] image;
	private String notes;

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getNameSuffix() {
		return nameSuffix;
	}

	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	public String getPhoneticFamilyName() {
		return phoneticFamilyName;
	}

	public void setPhoneticFamilyName(String phoneticFamilyName) {
		this.phoneticFamilyName = phoneticFamilyName;
	}

	public String getPhoneticMiddleName() {
		return phoneticMiddleName;
	}

	public void setPhoneticMiddleName(String phoneticMiddleName) {
		this.phoneticMiddleName = phoneticMiddleName;
	}

	public String getPhoneticGivenName() {
		return phoneticGivenName;
	}

	public void setPhoneticGivenName(String phoneticGivenName) {
		this.phoneticGivenName = phoneticGivenName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
