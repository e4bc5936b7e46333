/*
 * Converts between lists of UserBean contacts and vCard text files under the backup cache
 * directory. readVCardFile parses the file at V_CARD_FILE_DW_PATH into beans, mapping each vCard
 * property and its TYPE parameters to bean fields and numeric type codes. writeVCardFile composes
 * one vCard per bean into V_CARD_FILE_PATH and reports progress through a static listener.
 * deletePointBackUpUser chains the two: it reads the V_CARD_FILE_DW_PATH file, drops entries whose
 * user id matches the given contacts, and rewrites the vCard and CSV files from the rest. The only
 * state kept between calls is the listener set through setOnBackUpListener.
 */
package com.SelvoTro.newContactBackup.util;

import android.text.TextUtils;
import android.util.Log;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.PropertyNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VDataBuilder;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardComposer;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardException;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardParser;
import com.SelvoTro.newContactBackup.common.BackupConstants;
import com.SelvoTro.newContactBackup.entity.UserBean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class VCardHelper {

    private static final String TAG = "VCardHelper";
    /**
     * Appended directly to the cache path, so V_CARD_FILE_PATH is that path followed by ".vcf"
     * with no further base name.
     */
    public static final String V_CARD_FILE_NAME = ".vcf";
    public static final String V_CARD_FILE_DW_NAME = "backup_dw.vcf";
    public static final String V_CARD_FILE_PATH = BackupConstants.BACK_UP_CACHE_DATA + V_CARD_FILE_NAME;
    /**
     * Read by readVCardFile and removed by deleteBackUpFile; writeVCardFile writes to
     * V_CARD_FILE_PATH instead.
     */
    public static final String V_CARD_FILE_DW_PATH = BackupConstants.BACK_UP_CACHE_DATA + V_CARD_FILE_DW_NAME;
    /**
     * Static and public, so one listener serves every caller and stays set until replaced; null
     * turns off progress callbacks.
     */
    public static OnBackUpListener mListener;

    /**
     * 从VCard文件中读取数据
     *
     * @return 读取的客户信息列表
     */
    public static List<UserBean> readVCardFile() {
        // Any exception below is caught, so the caller gets whatever beans were added before the
        // failure, or an empty list when the file cannot be opened or parsed.
        List<UserBean> customerList = new ArrayList<>();
        VCardParser parser = new VCardParser();
        VDataBuilder builder = new VDataBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(V_CARD_FILE_DW_PATH), "UTF-8"));
            String vCardString = "";
            String line;
            while ((line = br.readLine()) != null) {
                // The parser takes one string, so the whole file is joined here with every line
                // ending in "\n".
                vCardString += line + "\n";
            }
            boolean parsed = parser.parse(vCardString, "UTF-8", builder);
            if (!parsed) {
                System.out.println("1111111");
                throw new VCardException("Could not parse vCard file: " + V_CARD_FILE_DW_PATH);
            }
            System.out.println("22222222222");
            // Each VNode becomes one UserBean in the same order the builder produced them.
            for (VNode contact : builder.vNodeList) {
                ArrayList<PropertyNode> propList = contact.propList;
                UserBean bean = new UserBean();

                for (PropertyNode node : propList) {
                    Log.i(TAG, "read file --->> key:" + node.propName + "  value:" + node.propValue);
                    String key = node.propName;
                    // Properties with an empty value are skipped before any key check, so no
                    // branch below sees an empty propValue.
                    if (TextUtils.isEmpty(node.propValue)) {
                        continue;
                    }
                    if (key.equals("VERSION")) {
                        // the version line carries no contact data
                    } else if (key.equals("FN")) {
                        // FN always overwrites the name, while NAME only fills it when still null;
                        // if NAME appears before FN, FN replaces it.
                        bean.setUserName(node.propValue);
                    } else if (key.equals("NAME")) {
                        if (bean.getUserName() == null) {
                            bean.setUserName(node.propValue);
                        }
                    } else if (key.equals("ADR")) {
                        boolean allEmpty = true;
                        // A structured address whose parts are all empty is skipped, even though
                        // the joined propValue was non-empty.
                        for (String value : node.propValue_vector) {
                            if (value.length() > 0) {
                                allEmpty = false;
                                break;
                            }
                        }
                        if (allEmpty) {
                            continue;
                        }
                        int type = -1;
                        // HOME gives 1 and WORK or COMPANY give 2, overriding earlier values;
                        // POSTAL, PARCEL, DOM and INTL leave the type unchanged; X- and any other
                        // label set 0 only if nothing was set yet. For TYPE=X-OTHER,WORK the trace
                        // is 0, then 2.
                        for (String typeString : node.paramMap_TYPE) {
                            if (typeString.equalsIgnoreCase("HOME")) {
                                type = 1;
                            } else if (typeString.equalsIgnoreCase("WORK") || typeString.equalsIgnoreCase("COMPANY")) {
                                type = 2;
                            } else if (typeString.equalsIgnoreCase("POSTAL")
                                    || typeString.equalsIgnoreCase("PARCEL")
                                    || typeString.equalsIgnoreCase("DOM")
                                    || typeString.equalsIgnoreCase("INTL")) {
                            } else if (typeString.toUpperCase().startsWith("X-")) {
                                if (type < 0) {
                                    type = 0;
                                }
                            } else if (type < 0) {
                                type = 0;
                            }
                        }

                        // No deciding label, e.g. only TYPE=POSTAL or no TYPE at all, leaves -1,
                        // which defaults to home (1).
                        if (type < 0) {
                            type = 1;
                        }

                        boolean first = true;
                        String addressString;

                        List<String> addressArray = node.propValue_vector;
                        int len = addressArray.size();
                        if (len > 1) {
                            StringBuilder builder2 = new StringBuilder();
                            // With a Japanese default locale the components are joined last to
                            // first; elsewhere first to last. In both cases empty parts are
                            // dropped and one space separates the rest, e.g. ["", "", "1 Main St",
                            // "Springfield", "", "12345", ""] gives "1 Main St Springfield 12345".
                            if (Locale.getDefault().getCountry().equals(Locale.JAPAN.getCountry())) {
                                for (int j = len - 1; j >= 0; j--) {
                                    String addressPart = addressArray.get(j);
                                    if (addressPart.length() > 0) {
                                        if (!first) {
                                            builder2.append(' ');
                                        }
                                        first = false;
                                        builder2.append(addressPart);
                                    }
                                }
                            } else {
                                for (int j = 0; j < len; j++) {
                                    String addressPart = addressArray.get(j);
                                    if (addressPart.length() > 0) {
                                        if (!first) {
                                            builder2.append(' ');
                                        }
                                        first = false;
                                        builder2.append(addressPart);
                                    }
                                }
                            }
                            addressString = builder2.toString().trim();
                        } else {
                            // With at most one component, the raw property value is used as is.
                            addressString = node.propValue;
                        }

                        UserBean.AddressInfo addressInfo = new UserBean.AddressInfo();
                        addressInfo.address = addressString;
                        addressInfo.type = type;
                        // Inserting at index 0 leaves addresses, and likewise emails and phones,
                        // in reverse of their order in the file.
                        bean.getAddressList().add(0, addressInfo);
                    } else if (key.equals("ORG")) {
                        List<String> orgArray = node.propValue_vector;
                        int len = orgArray.size();
                        StringBuilder builder2 = new StringBuilder();
                        // Organization parts are joined with single spaces, empty parts included,
                        // so ["Acme", ""] gives "Acme " with a trailing space.
                        Iterator<String> iter = orgArray.iterator();
                        while (iter.hasNext()) {
                            builder2.append(iter.next());
                            if (iter.hasNext()) {
                                builder2.append(' ');
                            }
                        }
                        bean.setCompany(builder2.toString());
                        // The company type is always set to 1 for any ORG read from the file.
                        bean.setCompanyType(1);
                    } else if (key.equals("EMAIL")) {
                        int type = -1;
                        // HOME gives 1, WORK 2 and CELL 0, each overriding earlier labels; X- and
                        // unknown labels give 0 only if nothing was set; no label at all falls
                        // back to 3.
                        for (String typeString : node.paramMap_TYPE) {
                            if (typeString.equalsIgnoreCase("HOME")) {
                                type = 1;
                            } else if (typeString.equalsIgnoreCase("WORK")) {
                                type = 2;
                            } else if (typeString.equalsIgnoreCase("CELL")) {
                                type = 0;
                            } else if (typeString.toUpperCase().startsWith("X-")) {
                                if (type < 0) {
                                    type = 0;
                                }
                            } else if (type < 0) {
                                type = 0;
                            }
                        }
                        if (type < 0) {
                            type = 3;
                        }
                        UserBean.EmailInfo emailInfo = new UserBean.EmailInfo();
                        emailInfo.email = node.propValue;
                        emailInfo.type = type;
                        bean.getEmailList().add(0, emailInfo);
                    } else if (key.equals("TEL")) {
                        int type = -1;
                        // HOME gives 1, WORK 3, CELL 2 and PAGER 6, each overriding earlier
                        // labels; X- and unknown labels give 0 only if nothing was set; with no
                        // label the number is treated as home (1).
                        for (String typeString : node.paramMap_TYPE) {
                            if (typeString.equalsIgnoreCase("HOME")) {
                                type = 1;
                            } else if (typeString.equalsIgnoreCase("WORK")) {
                                type = 3;
                            } else if (typeString.equalsIgnoreCase("CELL")) {
                                type = 2;
                            } else if (typeString.equalsIgnoreCase("PAGER")) {
                                type = 6;
                            } else if (typeString.toUpperCase().startsWith("X-")) {
                                if (type < 0) {
                                    type = 0;
                                }
                            } else if (type < 0) {
                                type = 0;
                            }
                        }
                        if (type < 0) {
                            type = 1;
                        }
                        UserBean.PhoneInfo phoneInfo = new UserBean.PhoneInfo();
                        phoneInfo.number = node.propValue;
                        phoneInfo.type = type;
                        bean.getPhoneList().add(0, phoneInfo);
                    } else if (key.equals("NOTE")) {
                        bean.setNote(node.propValue);
                    } else if (key.equals("URL")) {
                        bean.setWebsite(node.propValue);
                    } else if (key.equals("PHOTO")) {
                        bean.setAvatarDatas(node.propValue);
                    } else if (key.equals("UID")) {
                        try {
                            // A non-numeric UID is ignored, leaving the bean's user id as UserBean
                            // initialised it.
                            bean.setUserId(Long.parseLong(node.propValue));
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                customerList.add(bean);
            }
        } catch (Exception e) {
            System.out.println("e: " + e);
            Log.w(TAG, "read VCard file fail:" + e.getMessage());
        } finally {
            try {
                // Closing in finally releases the file on both the success and the failure path;
                // close errors are ignored.
                if (null != br) {
                    br.close();
                }
                br = null;
            } catch (Exception e) {
            }
        }
        return customerList;
    }

    /**
     * update customer info
     *
     * @param details newest customer information
     */
    public static boolean writeVCardFile(List<UserBean> details) {
        // Null or empty input returns false before the output file is opened, so an existing file
        // is left untouched.
        if (details == null || details.size() == 0) {
            return false;
        }

        // Iterates over a copy taken now, so changes made to details while writing do not affect
        // this loop.
        CopyOnWriteArrayList<UserBean> customerArrayList = new CopyOnWriteArrayList<UserBean>(details);

        OutputStreamWriter writer = null;
        try {
            // FileOutputStream without append truncates any existing file, so the output holds
            // only this call's contacts.
            writer = new OutputStreamWriter(new FileOutputStream(V_CARD_FILE_PATH), "UTF-8");

            VCardComposer composer = new VCardComposer();
            int i = 0;
            for (UserBean info : customerArrayList) {
                ContactStruct contactStruct = new ContactStruct();
                contactStruct.name = info.getUserName();
                contactStruct.contactId = info.getUserId();
                // Each list is checked for null and emptiness, and company, note and website for
                // null, so absent fields add nothing to the ContactStruct.
                if (info.getPhoneList() != null && info.getPhoneList().size() > 0) {
                    for (UserBean.PhoneInfo phoneInfo : info.getPhoneList()) {
                        // The numeric type is passed both as the type and, as text, as the label.
                        contactStruct.addPhone(phoneInfo.type, phoneInfo.number, String.valueOf(phoneInfo.type), true);
                    }
                }
                if (info.getEmailList() != null && info.getEmailList().size() > 0) {
                    for (UserBean.EmailInfo emailInfo : info.getEmailList()) {
                        contactStruct.addContactmethod(1, emailInfo.type, emailInfo.email, null, true);
                    }
                }
                if (info.getAddressList() != null && info.getAddressList().size() > 0) {
                    for (UserBean.AddressInfo addressInfo : info.getAddressList()) {
                        contactStruct.addContactmethod(2, addressInfo.type, addressInfo.address, null, true);
                    }
                }
                if (info.getCompany() != null) {
                    contactStruct.addContactmethod(4, info.getCompanyType(), info.getCompany(), null, true);
                }
                if (info.getNote() != null) {
                    contactStruct.addContactmethod(9, 0, info.getNote(), null, true);
                }
                if (info.getWebsite() != null) {
                    contactStruct.addContactmethod(10, info.getWebsiteType(), info.getWebsite(), null, true);
                }
                if (info.getImList() != null && info.getImList().size() > 0) {
                    for (UserBean.ImInfo imInfo : info.getImList()) {
                        contactStruct.addContactmethod(3, imInfo.type, imInfo.im, null, true);
                    }
                }
                if (!TextUtils.isEmpty(info.getAvatarDatas())) {
                    contactStruct.addContactmethod(6, 0, info.getAvatarDatas(), null, true);
                }

                // Any VCardException from composing stops the loop and makes the method return
                // false; contacts already written remain in the file.
                String vCardFile = composer.createVCard(contactStruct, 2);
                Log.i(TAG, "VCardFile:" + vCardFile);

                writer.write(vCardFile);
                writer.write("\n");
                // i only advances while a listener is set. With one, the first contact reports
                // index 0 and the log then shows 1.
                if (mListener != null) {
                    mListener.onBackUpSuccess(i++);
                    Log.d(TAG, "writeVCardFile ______________________________" + i);

                }
            }
            // The finally block still runs after this return, closing the writer so buffered
            // output reaches the file.
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (VCardException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Delete point backed up user
     */
    public static boolean deletePointBackUpUser(List<UserBean> details) {
        // Null or empty input returns false without reading or rewriting anything.
        if (details == null || details.size() == 0) {
            return false;
        }
        try {
            List<UserBean> allBackUpList = readVCardFile();
            List<UserBean> saveList = new ArrayList<UserBean>();
            // Removals happen on this copy while matches are searched in the unchanged
            // allBackUpList, so the loop indices stay valid.
            saveList.addAll(allBackUpList);

            long backUpUserId, allUserId;
            for (int i = 0; i < details.size(); i++) {
                backUpUserId = details.get(i).getUserId();

                // The break means each entry in details removes at most the first backup entry
                // with the same user id.
                for (int j = 0; j < allBackUpList.size(); j++) {
                    allUserId = allBackUpList.get(j).getUserId();
                    if (backUpUserId == allUserId) {
                        saveList.remove(allBackUpList.get(j));
                        break;
                    }
                }
            }
            // The writeVCardFile result is returned, so false is reported when the vCard write
            // fails, including when every entry was removed.
            boolean written = writeVCardFile(saveList);
            // The CSV file is rewritten from the same remaining list whatever the vCard write
            // returned, and its own result is not checked.
            CsvHelper.writeCsvFile(saveList);
            return written;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 删除备份文件
     */
    public static boolean deleteBackUpFile() {
        // Returns whatever FileUtil.deleteFile reports for the V_CARD_FILE_DW_PATH file;
        // V_CARD_FILE_PATH is not touched.
        return FileUtil.deleteFile(V_CARD_FILE_DW_PATH);
    }

    /**
     * 设置数据备份监听
     */
    public static void setOnBackUpListener(OnBackUpListener listener) {
        // Replaces any earlier listener for all callers, since the field is static.
        VCardHelper.mListener = listener;
        Log.d(TAG, "setOnBackUpListener ++++++++++++++++++++++++++++++++++");

    }

    public interface OnBackUpListener {
        /**
         * Called once for each contact written, with a zero-based count of contacts completed so
         * far in the current writeVCardFile call.
         */
        void onBackUpSuccess(int index);
    }

}
