/*
 * Turns one parsed VNode into a contact by walking its properties once, in order, and sorting each
 * by name into fields or typed lists. The name comes from a non-empty FN, or else from N joined by
 * nameOrderType. Phone, email and address types come from the TYPE parameters, and PREF marks an
 * entry primary. ORG and TITLE are paired whichever comes first. The three lists are created
 * lazily by the add methods, so they stay null for a card with no such entries.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.PropertyNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One contact as the vCard code sees it: name, phonetic name, notes, photo, phones, contact
 * methods (email, postal, IM ... by kind) and organizations. Kinds and types use the values of
 * android.provider.Contacts (KIND_EMAIL 1, KIND_POSTAL 2, KIND_IM 3, KIND_ORGANIZATION 4) and of
 * the phone and email types of ContactsContract.
 */
public class ContactStruct {

    /**
     * Selects the part order in joinName; any value other than JAPANESE gives the given-name-first
     * order.
     */
    public static final int NAME_ORDER_TYPE_ENGLISH = 0;
    public static final int NAME_ORDER_TYPE_JAPANESE = 1;

    static final int KIND_EMAIL = 1;
    static final int KIND_POSTAL = 2;
    static final int KIND_IM = 3;
    static final int KIND_ORGANIZATION = 4;
    static final int KIND_PHOTO = 6;
    static final int KIND_NOTE = 9;
    static final int KIND_WEBSITE = 10;

    static final int PHONE_TYPE_CUSTOM = 0;
    static final int PHONE_TYPE_HOME = 1;
    static final int PHONE_TYPE_MOBILE = 2;
    static final int PHONE_TYPE_WORK = 3;
    static final int PHONE_TYPE_FAX_WORK = 4;
    static final int PHONE_TYPE_FAX_HOME = 5;
    static final int PHONE_TYPE_PAGER = 6;
    static final int PHONE_TYPE_OTHER = 7;

    static final int TYPE_HOME = 1;
    static final int TYPE_WORK = 2;
    static final int TYPE_OTHER = 3;

    /**
     * Never assigned here, so it stays 0 unless a caller sets it.
     */
    public long contactId;

    public String name;

    public String phoneticName;

    public List<String> notes = new ArrayList<String>();

    /**
     * The last TITLE seen; an ORG that comes later takes it as its position.
     */
    public String title;

    public byte[] photoBytes;

    public String photoType;

    /**
     * Null until the first addPhone, and likewise for the two lists below, so readers must check
     * for null.
     */
    public List<PhoneData> phoneList;

    public List<ContactMethod> contactmethodList;

    public List<OrganizationData> organizationList;

    public static class PhoneData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public static class ContactMethod {
        public int kind;
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public static class OrganizationData {
        public int type;
        public String companyName;
        public String positionName;
        public boolean isPrimary;
    }

    /**
     * Appends in call order without checking for duplicates, so the same number added twice gives
     * two entries.
     */
    public void addPhone(int type, String data, String label, boolean isPrimary) {
        if (phoneList == null) {
            phoneList = new ArrayList<PhoneData>();
        }
        PhoneData phoneData = new PhoneData();
        phoneData.type = type;
        phoneData.data = data;
        phoneData.label = label;
        phoneData.isPrimary = isPrimary;
        phoneList.add(phoneData);
    }

    public void addContactmethod(int kind, int type, String data, String label, boolean isPrimary) {
        if (contactmethodList == null) {
            contactmethodList = new ArrayList<ContactMethod>();
        }
        ContactMethod contactMethod = new ContactMethod();
        contactMethod.kind = kind;
        contactMethod.type = type;
        contactMethod.data = data;
        contactMethod.label = label;
        contactMethod.isPrimary = isPrimary;
        contactmethodList.add(contactMethod);
    }

    public void addOrganization(int type, String companyName, String positionName, boolean isPrimary) {
        if (organizationList == null) {
            organizationList = new ArrayList<OrganizationData>();
        }
        OrganizationData organizationData = new OrganizationData();
        organizationData.type = type;
        organizationData.companyName = companyName;
        organizationData.positionName = positionName;
        organizationData.isPrimary = isPrimary;
        organizationList.add(organizationData);
    }

    /**
     * Builds the contact from one parsed vCard. nameOrderType decides how the parts of N are
     * joined when there is no FN: NAME_ORDER_TYPE_JAPANESE puts the family name first.
     */
    public static ContactStruct constructContactFromVNode(VNode node, int nameOrderType) {
        ContactStruct contact = new ContactStruct();
        String nameFromN = null;
        for (PropertyNode prop : node.propList) {
            String key = prop.propName;
            // A null value is treated as empty, so the length checks below never see null.
            String value = prop.propValue == null ? "" : prop.propValue;
            // PREF among the TYPE parameters makes the entry primary, as in TEL;TYPE=CELL,PREF.
            boolean isPrimary = prop.paramMap_TYPE.contains("PREF");
            if (key.equals("FN")) {
                // An empty FN is ignored so that N can still supply the name; a later non-empty FN
                // overrides an earlier one.
                if (value.length() > 0) {
                    contact.name = value;
                }
            } else if (key.equals("N")) {
                // Only the last N counts, and it is used after the loop only if no non-empty FN
                // was seen.
                nameFromN = joinName(prop.propValue_vector, nameOrderType);
            } else if (key.equals("SOUND") || key.equals("SORT-STRING") || key.startsWith("X-PHONETIC")) {
                if (value.length() > 0) {
                    // Several phonetic values are joined with spaces; "a" followed by "b" gives "a
                    // b".
                    contact.phoneticName = contact.phoneticName == null ? value : contact.phoneticName + " " + value;
                }
            } else if (key.equals("NOTE")) {
                if (value.length() > 0) {
                    contact.notes.add(value);
                }
            } else if (key.equals("TEL")) {
                if (value.length() > 0) {
                    contact.addPhone(phoneTypeOf(prop), value, null, isPrimary);
                }
            } else if (key.equals("EMAIL")) {
                if (value.length() > 0) {
                    contact.addContactmethod(KIND_EMAIL, emailTypeOf(prop), value, null, isPrimary);
                }
            } else if (key.equals("ADR")) {
                // Parts are trimmed and joined with single spaces, and empty parts are skipped;
                // the parts "", "x" and " y " give "x y".
                String address = joinNonEmpty(prop.propValue_vector);
                if (address.length() > 0) {
                    // WORK wins when both WORK and HOME are set; with neither, the type is
                    // TYPE_OTHER.
                    int type = prop.paramMap_TYPE.contains("WORK") ? TYPE_WORK
                            : prop.paramMap_TYPE.contains("HOME") ? TYPE_HOME : TYPE_OTHER;
                    contact.addContactmethod(KIND_POSTAL, type, address, null, isPrimary);
                }
            } else if (key.equals("ORG")) {
                String company = joinNonEmpty(prop.propValue_vector);
                if (company.length() > 0) {
                    // Organizations always get TYPE_HOME; a TITLE seen earlier becomes the
                    // position.
                    contact.addOrganization(TYPE_HOME, company, contact.title, isPrimary);
                }
            } else if (key.equals("TITLE")) {
                contact.title = value;
                if (contact.organizationList != null) {
                    // A TITLE after an ORG fills only the latest organization, and only if it has
                    // no position yet. So ORG, TITLE a, TITLE b leaves position a, while
                    // contact.title ends as b.
                    OrganizationData last = contact.organizationList.get(contact.organizationList.size() - 1);
                    if (last.positionName == null) {
                        last.positionName = value;
                    }
                }
            } else if (key.equals("PHOTO") || key.equals("LOGO")) {
                // Only the first PHOTO or LOGO that has decoded bytes is kept.
                if (contact.photoBytes == null && prop.propValue_bytes != null) {
                    contact.photoBytes = prop.propValue_bytes;
                    Iterator<String> types = prop.paramMap_TYPE.iterator();
                    // The first TYPE in HashSet iteration order is taken, and that order is not
                    // defined when several types are present.
                    if (types.hasNext()) {
                        contact.photoType = types.next();
                    }
                }
            }
        }
        if (contact.name == null) {
            // nameFromN is itself null when all of N's name parts are empty, and then the name
            // stays null.
            contact.name = nameFromN;
        }
        return contact;
    }

    /**
     * Checks in fixed priority: CELL, PAGER, WORK, HOME, then a bare FAX. For example,
     * TYPE=WORK,FAX gives PHONE_TYPE_FAX_WORK and TYPE=CELL,WORK gives PHONE_TYPE_MOBILE.
     */
    private static int phoneTypeOf(PropertyNode prop) {
        boolean fax = prop.paramMap_TYPE.contains("FAX");
        if (prop.paramMap_TYPE.contains("CELL")) {
            return PHONE_TYPE_MOBILE;
        } else if (prop.paramMap_TYPE.contains("PAGER")) {
            return PHONE_TYPE_PAGER;
        } else if (prop.paramMap_TYPE.contains("WORK")) {
            return fax ? PHONE_TYPE_FAX_WORK : PHONE_TYPE_WORK;
        } else if (prop.paramMap_TYPE.contains("HOME")) {
            return fax ? PHONE_TYPE_FAX_HOME : PHONE_TYPE_HOME;
        } else if (fax) {
            return PHONE_TYPE_FAX_HOME;
        }
        // The checks above match case-sensitively, but this X- check ignores case; any X- type
        // gives PHONE_TYPE_CUSTOM with a null label.
        for (String type : prop.paramMap_TYPE) {
            if (type.toUpperCase(Locale.US).startsWith("X-")) {
                return PHONE_TYPE_CUSTOM;
            }
        }
        // No recognised TYPE, including no TYPE at all, gives PHONE_TYPE_OTHER.
        return PHONE_TYPE_OTHER;
    }

    private static int emailTypeOf(PropertyNode prop) {
        // The order is HOME, then WORK, then CELL, so HOME,WORK gives TYPE_HOME.
        if (prop.paramMap_TYPE.contains("HOME")) {
            return TYPE_HOME;
        } else if (prop.paramMap_TYPE.contains("WORK")) {
            return TYPE_WORK;
        } else if (prop.paramMap_TYPE.contains("CELL")) {
            return 4;   // Email.TYPE_MOBILE
        }
        return TYPE_OTHER;
    }

    /** N is family;given;middle;prefix;suffix. */
    private static String joinName(List<String> parts, int nameOrderType) {
        // Missing trailing parts count as empty, and the prefix and suffix are never used.
        String family = parts.size() > 0 ? parts.get(0) : "";
        String given = parts.size() > 1 ? parts.get(1) : "";
        String middle = parts.size() > 2 ? parts.get(2) : "";
        List<String> ordered = new ArrayList<String>();
        // The parts F;G;M give "F M G" in Japanese order and "G M F" otherwise, with empty parts
        // dropped by joinNonEmpty.
        if (nameOrderType == NAME_ORDER_TYPE_JAPANESE) {
            ordered.add(family);
            ordered.add(middle);
            ordered.add(given);
        } else {
            ordered.add(given);
            ordered.add(middle);
            ordered.add(family);
        }
        String name = joinNonEmpty(ordered);
        // Returns null rather than an empty string, so the name stays null when N holds nothing.
        return name.length() == 0 ? null : name;
    }

    /**
     * Skips null and blank parts, trims each remaining part and joins them with single spaces; a
     * list with nothing usable gives an empty string.
     */
    private static String joinNonEmpty(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }
}
