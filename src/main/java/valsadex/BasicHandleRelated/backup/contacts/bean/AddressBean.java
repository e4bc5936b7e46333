/*
 * Holds one postal address of a contact, split into its parts. Every part starts null until it is
 * set. typeID starts at 1 and label at an empty string, so an address made without a type is of
 * the "other" kind and has no label.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * A postal address of a contact, by its parts, with its type.
 */
public class AddressBean {
	//0自定义1其他2住宅3工作
	private int typeID = 1;
	//typeID为0时，填写此项
	private String label = "";
	private String country;
	private String province;
	private String city;
	private String street;
	private String postcode;
	private String pobox;
	private String neighborhood;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Nothing here ties label to typeID; a label set on a non-zero type is kept as it is, and
	 * readers decide whether to use it.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getPobox() {
		return pobox;
	}

	public void setPobox(String pobox) {
		this.pobox = pobox;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}
}
