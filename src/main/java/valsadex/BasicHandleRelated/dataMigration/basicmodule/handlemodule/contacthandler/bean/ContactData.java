/*
 * Holds one contact's name, picture name, birthday, photo bytes and its lists of numbers, emails,
 * addresses, organisations and notes. Each list field stays null until a matching add method
 * creates it on first use or a setter installs one, so a getter can return null for a contact that
 * has none. The setters put the caller's list in place as it is, and later add calls append to
 * that same list object. The four detail classes are inner classes, so each one is created through
 * an existing ContactData.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean;

import java.util.ArrayList;

/**
 * One contact read from the phone's contacts or from a vCard file, with its numbers, emails,
 * addresses, organisations, notes, birthday and photo.
 */
public class ContactData {

	private String name;
	private String picName;
	private String birthday;
	private byte[] photo;
	/**
	 * These lists start null, not empty, so code that reads them through the getters must check
	 * for null before it iterates.
	 */
	private ArrayList<NumberDetail> numbers;
	private ArrayList<EmailDetail> emails;
	private ArrayList<AddressDetail> addresses;
	private ArrayList<OrganisationDetail> organisations;
	private ArrayList<String> notes;

	/** A phone number with its ContactsContract.CommonDataKinds.Phone type. */
	public class NumberDetail extends valsadex.BasicHandleRelated.backup.contacts.bean.NumberDetail {
		/**
		 * Being an inner class, this needs an enclosing contact to be built from, as in
		 * contact.new NumberDetail(type, number).
		 */
		public NumberDetail(int type, String number) {
			super(type, number);
		}
	}

	/** An email address with its ContactsContract.CommonDataKinds.Email type. */
	public class EmailDetail extends valsadex.BasicHandleRelated.backup.contacts.bean.EmailDetail {
		public EmailDetail(int type, String email) {
			super(type, email);
		}
	}

	/** A postal address with its ContactsContract.CommonDataKinds.StructuredPostal type. */
	public class AddressDetail {
		private int type;
		private String address;

		public AddressDetail(int type, String address) {
			this.type = type;
			this.address = address;
		}

		public int getType() {
			return type;
		}
	}

	/** A company and the contact's title in it. */
	public class OrganisationDetail {
		private String organisation;
		private String title;

		public OrganisationDetail(String organisation, String title) {
			this.organisation = organisation;
			this.title = title;
		}

		public String getOrganisation() {
			return organisation;
		}

		public String getTitle() {
			return title;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public ArrayList<NumberDetail> getNumbers() {
		return numbers;
	}

	/**
	 * Installs the given list itself; a null argument puts the field back in its unset state, and
	 * the next addNumber then creates a fresh list.
	 */
	public void setNumber(ArrayList<NumberDetail> numbers) {
		this.numbers = numbers;
	}

	public void addNumber(NumberDetail number) {
		// The list is created on the first add, so one call on a new contact leaves a list of size
		// 1.
		if (numbers == null) {
			numbers = new ArrayList<NumberDetail>();
		}
		numbers.add(number);
	}

	public ArrayList<EmailDetail> getEmails() {
		return emails;
	}

	public void setEmail(ArrayList<EmailDetail> emails) {
		this.emails = emails;
	}

	public void addEmail(EmailDetail email) {
		if (emails == null) {
			emails = new ArrayList<EmailDetail>();
		}
		emails.add(email);
	}

	public void addAddress(AddressDetail address) {
		if (addresses == null) {
			addresses = new ArrayList<AddressDetail>();
		}
		addresses.add(address);
	}

	public ArrayList<OrganisationDetail> getOrganisations() {
		return organisations;
	}

	public void setOrganisations(ArrayList<OrganisationDetail> organisations) {
		this.organisations = organisations;
	}

	public void addOrganisation(OrganisationDetail organisation) {
		if (organisations == null) {
			organisations = new ArrayList<OrganisationDetail>();
		}
		organisations.add(organisation);
	}

	public ArrayList<String> getNotes() {
		return notes;
	}

	public void setNotes(ArrayList<String> notes) {
		this.notes = notes;
	}

	public void addNote(String note) {
		if (notes == null) {
			notes = new ArrayList<String>();
		}
		notes.add(note);
	}
}
