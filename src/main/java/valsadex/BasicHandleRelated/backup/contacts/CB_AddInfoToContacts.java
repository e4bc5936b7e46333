/*
 * Callers loop over a file. Each parseVCard call finds the next BEGIN:VCARD to END:VCARD block
 * from curFileLines, joins its lines with CRLF and parses it with VCardParser into a ContactStruct
 * held in curContact. addContact then turns that struct into one batch of
 * ContentProviderOperations: a RawContacts insert followed by Data rows that back-reference it.
 * The line cursor survives between calls, so one instance walks one list from start to end and has
 * no way to rewind.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VDataBuilder;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardParser;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cards of a vCard file one after the other (from its unfolded lines) and writes each
 * into the phone's contacts through the ContactsContract provider.
 */
public class CB_AddInfoToContacts {

	/**
	 * Index of the first line not yet read. It only moves forward and is never reset in this
	 * class.
	 */
	private int curFileLines;
	/**
	 * The card from the last parseVCard call, or null when that call found none. addContact reads
	 * it.
	 */
	private ContactStruct curContact;

	/** Lines of the file consumed so far. */
	public int getCurFileLines() {
		return curFileLines;
	}

	/**
	 * Reads the next card, from BEGIN:VCARD to END:VCARD, starting where the last one ended.
	 *
	 * @return the index of the line that ended the card, or -1 when no card is left
	 */
	public int parseVCard(ArrayList<String> lines) {
		// Cleared first, so a failed or exhausted parse never leaves the previous card for
		// addContact to write a second time.
		curContact = null;
		// Each pass handles one card. A card that fails to parse makes the loop try the next one
		// instead of returning.
		while (curFileLines < lines.size()) {
			int begin = -1;
			for (int i = curFileLines; i < lines.size(); i++) {
				String line = lines.get(i);
				// Matching ignores case and surrounding whitespace, so " begin:vcard " also starts
				// a card. Null lines are passed over.
				if (line != null && line.trim().equalsIgnoreCase("BEGIN:VCARD")) {
					begin = i;
					break;
				}
			}
			// No further start was found. Moving the cursor to the end makes later calls return -1
			// at once.
			if (begin < 0) {
				curFileLines = lines.size();
				return -1;
			}
			int end = -1;
			StringBuilder card = new StringBuilder();
			for (int i = begin; i < lines.size(); i++) {
				String line = lines.get(i);
				// Null entries are left out of the card text but do not end the card.
				if (line == null) {
					continue;
				}
				// Lines are rejoined with CRLF, the line ending vCard uses, before the text goes
				// to the parser as UTF-8.
				card.append(line).append("\r\n");
				if (line.trim().equalsIgnoreCase("END:VCARD")) {
					end = i;
					break;
				}
			}
			// A start with no matching end consumes the rest of the list.
			if (end < 0) {
				curFileLines = lines.size();
				return -1;
			}
			curFileLines = end + 1;
			try {
				VDataBuilder builder = new VDataBuilder();
				// Only the builder's first node is used. A parse that returns false or yields no
				// nodes leaves curContact null, and the loop goes on.
				if (new VCardParser().parse(card.toString(), "UTF-8", builder) && !builder.vNodeList.isEmpty()) {
					curContact = ContactStruct.constructContactFromVNode(builder.vNodeList.get(0), ContactStruct.NAME_ORDER_TYPE_ENGLISH);
					return end;
				}
			} catch (Exception e) {
				// A parse exception is logged and that card is dropped.
				LogWD.writeMsg(e);
			}
			// a card that cannot be read is skipped
		}
		// Reached when the last remaining card failed to parse, or when the cursor already stood
		// at the end.
		return -1;
	}

	/**
	 * Adds the card read last as a new contact of the account {name, type}; a groupId other than 0
	 * also puts it into that group.
	 */
	public void addContact(Context context, long groupId, String[] account) {
		// Nothing is written when the last parse found no card.
		if (curContact == null) {
			return;
		}
		ContactStruct contact = curContact;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// This insert is operation 0. Every Data row built by newData takes its raw contact id
		// from it.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account[0])
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account[1])
				.build());
		// A card without a name still gets a raw contact; only the name row is left out.
		if (contact.name != null) {
			ops.add(newData(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
					.withValue(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, contact.phoneticName)
					.build());
		}
		if (contact.phoneList != null) {
			// Each phone becomes its own Data row, with type and label copied as the struct holds
			// them.
			for (ContactStruct.PhoneData phone : contact.phoneList) {
				ops.add(newData(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(CommonDataKinds.Phone.NUMBER, phone.data)
						.withValue(CommonDataKinds.Phone.TYPE, phone.type)
						.withValue(CommonDataKinds.Phone.LABEL, phone.label)
						.build());
			}
		}
		// Contact methods of kinds other than 1 and 2 are not written.
		if (contact.contactmethodList != null) {
			for (ContactStruct.ContactMethod method : contact.contactmethodList) {
				if (method.kind == 1) {				// Contacts.KIND_EMAIL
					ops.add(newData(CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(CommonDataKinds.Email.ADDRESS, method.data)
							.withValue(CommonDataKinds.Email.TYPE, method.type)
							.build());
				} else if (method.kind == 2) {		// Contacts.KIND_POSTAL
					ops.add(newData(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, method.data)
							.withValue(CommonDataKinds.StructuredPostal.TYPE, method.type)
							.build());
				}
			}
		}
		if (contact.organizationList != null) {
			for (ContactStruct.OrganizationData org : contact.organizationList) {
				ops.add(newData(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
						.withValue(CommonDataKinds.Organization.COMPANY, org.companyName)
						.withValue(CommonDataKinds.Organization.TITLE, org.positionName)
						.build());
			}
		}
		List<String> notes = contact.notes;
		if (notes != null) {
			for (String note : notes) {
				ops.add(newData(CommonDataKinds.Note.CONTENT_ITEM_TYPE)
						.withValue(CommonDataKinds.Note.NOTE, note)
						.build());
			}
		}
		if (contact.photoBytes != null) {
			ops.add(newData(CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.Photo.PHOTO, contact.photoBytes)
					.build());
		}
		// A groupId of 0 adds no membership row.
		if (groupId != 0) {
			ops.add(newData(CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
					.withValue(CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId)
					.build());
		}
		try {
			// All rows go in one applyBatch call. An exception is only logged, and the caller gets
			// no sign of it.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	/**
	 * Builds a Data insert of the given MIME type whose RAW_CONTACT_ID is back-referenced to
	 * operation 0. The RawContacts insert must therefore stay first in the batch.
	 */
	private static ContentProviderOperation.Builder newData(String mimeType) {
		return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, mimeType);
	}
}
