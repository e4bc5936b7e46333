/*
 * Serializes lists of contact UserBeans into one CSV file at CSV_FILE_PATH and parses that file
 * back into UserBeans. writeCsvFile lays out each contact in a fixed column order: the name
 * fields, id, company and note, then three slots for each of four email types, four address types
 * and five phone types, then the photo. readCsvFile reads those same positions by fixed index, so
 * the two methods must change together. quote and splitCsvLine are the matching escape and split
 * halves of that format. deletePointBackUpUser rewrites the file without chosen contacts, and the
 * static mListener, set through setOnBackUpListener, receives per-row progress during writes.
 */
package com.SelvoTro.newContactBackup.util;

import android.util.Log;

import com.SelvoTro.newContactBackup.common.BackupConstants;
import com.SelvoTro.newContactBackup.entity.UserBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CsvHelper {
    public static final String TAG = "CsvHelper";
    /**
     * Progress callback shared by every call of writeCsvFile in the process; it stays set until
     * setOnBackUpListener replaces it, and while it is null no progress is reported and the row
     * counter is not advanced.
     */
    public static OnBackUpListener mListener;
    public static final String CSV_FILE_NAME = ".csv";
    /**
     * The backup path is BackupConstants.BACK_UP_CACHE_DATA with the .csv suffix appended;
     * writeCsvFile, readCsvFile and deleteBackUpFile all use this same path.
     */
    public static final String CSV_FILE_PATH = BackupConstants.BACK_UP_CACHE_DATA + CSV_FILE_NAME;

    /**
     * Writes the header plus one 46-column row per contact to CSV_FILE_PATH as UTF-8. It returns
     * false for a null or empty list without touching the file, and false on any I/O failure.
     * A value holding a comma, a double quote or a line break is written in double quotes with its
     * quotes doubled, so it stays in its column; other values are written as they are.
     */
    public static boolean writeCsvFile(List<UserBean> list){
        if(list == null || list.size() == 0){
            return false;
        }
        BufferedWriter bw = null;
        try {
            // Opening a FileOutputStream without append mode truncates any existing file here, so
            // each call replaces the whole backup rather than adding to it. UTF-8 matches the
            // charset readCsvFile decodes with.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(CSV_FILE_PATH),"UTF-8"));
            // The header names the columns in the order the rows are written and ends with a comma
            // after PHOTO. readCsvFile skips this line, so its text is never parsed by this class.
            bw.write("N-F,N-L,FN,UID,ORG,NOTE,EMAIL:CUSTOM1,EMAIL:CUSTOM2,EMAIL:CUSTOM3," +
                    "EMAIL:HOME1,EMAIL:HOME2,EMAIL:HOME3," +
                    "EMAIL:WORK1,EMAIL:WORK2,EMAIL:WORK3," +
                    "EMAIL:OTHER1,EMAIL:OTHER2,EMAIL:OTHER3," +
                    "ADR:CUSTOM1,ADR:CUSTOM2,ADR:CUSTOM3,ADR:HOME1,ADR:HOME2,ADR:HOME3," +
                    "ADR:WORK1,ADR:WORK2,ADR:WORK3,ADR:OTHER1,ADR:OTHER2,ADR:OTHER3," +
                    "TEL:CUSTOM1,TEL:CUSTOM2,TEL:CUSTOM3,TEL:HOME1,TEL:HOME2,TEL:HOME3,TEL:MOBILE1,TEL:MOBILE2,TEL:MOBILE3," +
                    "TEL:WORK1,TEL:WORK2,TEL:WORK3,TEL:OTHER1,TEL:OTHER2,TEL:OTHER3,"
                    +"PHOTO,");
            bw.newLine();
            // Zero-based count of rows reported to the listener; it advances only inside the
            // listener check below, so it stays 0 when no listener is set.
            int i = 0;
            for (UserBean bean : list) {
                // Columns 0 and 2 both get the user name, with an empty column 1 between them;
                // readCsvFile reads the name back from column 2 and ignores columns 0 and 1.
                String name = bean.getUserName();
                String fullName = bean.getUserName();
                // The id is written unquoted; readCsvFile parses column 3 back with
                // Long.parseLong, so it must stay a plain number.
                String uId = String.valueOf(bean.getUserId());
                // Defaulting to an empty string keeps a missing company, and below a missing note,
                // from being written as the text null, which string concatenation would produce
                // from a null reference.
                String company ="";
                if(bean.getCompany()!=null) {
                    company = bean.getCompany();
                }
                String note = "";
                if(bean.getNote()!=null) {
                    note = bean.getNote();
                }

                String photo = "";
                if(bean.getAvatarDatas()!=null) {
                    // Line breaks and spaces are removed so the encoded photo stays on a single
                    // line. readCsvFile ends a record at a line break outside quotes, and the
                    // photo must stay in the last column, index 45.
                    photo = bean.getAvatarDatas().replace("\n", "").replace(" ", "");
                }

                // Each list collects the already quoted values of one type, in the order of the
                // contact's list; the email lists fill columns 6 to 17 in header order custom,
                // home, work, other.
                ArrayList<String> email_Custom = new ArrayList<>();
                ArrayList<String> email_Home = new ArrayList<>();
                ArrayList<String> email_Work = new ArrayList<>();
                ArrayList<String> email_Other = new ArrayList<>();

                // Addresses fill columns 18 to 29 in the same custom, home, work, other order.
                ArrayList<String> address_Custom = new ArrayList<>();
                ArrayList<String> address_Home = new ArrayList<>();
                ArrayList<String> address_Work = new ArrayList<>();
                ArrayList<String> address_Other = new ArrayList<>();

                // Phones have a fifth group, mobile, so they fill columns 30 to 44 as custom,
                // home, mobile, work, other, with the photo after them in column 45.
                ArrayList<String> phone_Custom = new ArrayList<>();
                ArrayList<String> phone_Home = new ArrayList<>();
                ArrayList<String> phone_Mobile = new ArrayList<>();
                ArrayList<String> phone_Work = new ArrayList<>();
                ArrayList<String> phone_Other = new ArrayList<>();

                if(bean.getEmailList()!=null) {
                    if (bean.getEmailList().size() > 0) {
                        // Email type 0 is custom, 1 home, 2 work, and every other value, negative
                        // ones included, falls into other; for example a type of 5 lands in
                        // columns 15 to 17 and is read back as type 3.
                        for (UserBean.EmailInfo info : bean.getEmailList()) {
                            if (info.type == 0) {
                                email_Custom.add(quote(info.email));
                            } else if (info.type == 1) {
                                email_Home.add(quote(info.email));
                            } else if (info.type == 2) {
                                email_Work.add(quote(info.email));
                            } else {
                                email_Other.add(quote(info.email));
                            }
                        }
                    }
                }

                if(bean.getAddressList()!=null) {
                    if (bean.getAddressList().size() > 0) {
                        // Addresses use the same type split as emails: 0 custom, 1 home, 2 work,
                        // anything else other.
                        for (UserBean.AddressInfo info : bean.getAddressList()) {
                            if (info.type == 0) {
                                address_Custom.add(quote(info.address));
                            } else if (info.type == 1) {
                                address_Home.add(quote(info.address));
                            } else if (info.type == 2) {
                                address_Work.add(quote(info.address));
                            } else {
                                address_Other.add(quote(info.address));
                            }
                        }
                    }
                }

                if(bean.getPhoneList()!=null) {
                    if (bean.getPhoneList().size() > 0) {
                        // Unlike emails, phone type 2 means mobile and 3 means work; every other
                        // value, for example 4 or 7, goes to the other group, which readCsvFile
                        // restores as type 7.
                        for (UserBean.PhoneInfo info : bean.getPhoneList()) {
                            if (info.type == 0) {
                                phone_Custom.add(quote(info.number));
                            } else if (info.type == 1) {
                                phone_Home.add(quote(info.number));
                            } else if (info.type == 2) {
                                phone_Mobile.add(quote(info.number));
                            } else if (info.type == 3) {
                                phone_Work.add(quote(info.number));
                            } else {
                                phone_Other.add(quote(info.number));
                            }
                        }
                    }
                }

                //写入名字
                bw.write(quote(name) + "," + "," + quote(fullName) + "," + uId + ","
                        + quote(company) + "," + quote(note) + ",");
                //写入邮箱地址-自定义
                if (email_Custom.size() == 0) {
                    // Each type group always writes exactly three comma-terminated slots, so the
                    // columns after it stay aligned. Entries beyond the third are dropped. For
                    // example, one custom email "a@x" writes "a@x,,,".
                    bw.write(",,,");
                } else if (email_Custom.size() == 1) {
                    bw.write(email_Custom.get(0) + ",,,");
                } else if (email_Custom.size() == 2) {
                    bw.write(email_Custom.get(0) + ","
                            + email_Custom.get(1) + ",,");
                } else {

                    bw.write(email_Custom.get(0) + ","
                            + email_Custom.get(1) + ","
                            + email_Custom.get(2) + ",");


                }

                //写入邮箱地址-家庭
                if (email_Home.size() == 0) {
                    bw.write(",,,");
                } else if (email_Home.size() == 1) {
                    bw.write(email_Home.get(0) + ",,,");
                } else if (email_Home.size() == 2) {
                    bw.write(email_Home.get(0) + ","
                            + email_Home.get(1) + ",,");
                } else {

                    bw.write(email_Home.get(0) + ","
                            + email_Home.get(1) + ","
                            + email_Home.get(2) + ",");


                }
                //写入邮箱地址-工作
                if (email_Work.size() == 0) {
                    bw.write(",,,");
                } else if (email_Work.size() == 1) {
                    bw.write(email_Work.get(0) + ",,,");
                } else if (email_Work.size() == 2) {
                    bw.write(email_Work.get(0) + ","
                            + email_Work.get(1) + ",,");
                } else {

                    bw.write(email_Work.get(0) + ","
                            + email_Work.get(1) + ","
                            + email_Work.get(2) + ",");


                }
                //写入邮箱地址-其他
                if (email_Other.size() == 0) {
                    bw.write(",,,");
                } else if (email_Other.size() == 1) {
                    bw.write(email_Other.get(0) + ",,,");
                } else if (email_Other.size() == 2) {
                    bw.write(email_Other.get(0) + ","
                            + email_Other.get(1) + ",,");
                } else {

                    bw.write(email_Other.get(0) + ","
                            + email_Other.get(1) + ","
                            + email_Other.get(2) + ",");


                }
                //写入地址-自定义
                if (address_Custom.size() == 0) {
                    bw.write(",,,");
                } else if (address_Custom.size() == 1) {
                    bw.write(address_Custom.get(0) + ",,,");
                } else if (address_Custom.size() == 2) {
                    bw.write(address_Custom.get(0) + "," + address_Custom.get(1) + ",,");
                } else {
                    bw.write(address_Custom.get(0) + ","
                            + address_Custom.get(1) + ","
                            + address_Custom.get(2) + ",");
                }

                //写入地址-家庭
                if (address_Home.size() == 0) {
                    bw.write(",,,");
                } else if (address_Home.size() == 1) {
                    bw.write(address_Home.get(0) + ",,,");
                } else if (address_Home.size() == 2) {
                    bw.write(address_Home.get(0) + ","
                            + address_Home.get(1) + ",,");
                } else {

                    bw.write(address_Home.get(0) + ","
                            + address_Home.get(1) + ","
                            + address_Home.get(2) + ",");


                }
                //写入地址-工作
                if (address_Work.size() == 0) {
                    bw.write(",,,");
                } else if (address_Work.size() == 1) {
                    bw.write(address_Work.get(0) + ",,,");
                } else if (address_Work.size() == 2) {
                    bw.write(address_Work.get(0) + ","
                            + address_Work.get(1) + ",,");
                } else {

                    bw.write(address_Work.get(0) + ","
                            + address_Work.get(1) + ","
                            + address_Work.get(2) + ",");


                }
                //写入地址-其他
                if (address_Other.size() == 0) {
                    bw.write(",,,");
                } else if (address_Other.size() == 1) {
                    bw.write(address_Other.get(0) + ",,,");
                } else if (address_Other.size() == 2) {
                    bw.write(address_Other.get(0) + ","
                            + address_Other.get(1) + ",,");
                } else {

                    bw.write(address_Other.get(0) + ","
                            + address_Other.get(1) + ","
                            + address_Other.get(2) + ",");


                }
                //写入电话-自定义
                if (phone_Custom.size() == 0) {
                    bw.write(",,,");
                } else if (phone_Custom.size() == 1) {
                    bw.write(phone_Custom.get(0) + ",,,");
                } else if (phone_Custom.size() == 2) {
                    bw.write(phone_Custom.get(0) + ","
                            + phone_Custom.get(1) + ",,");
                } else {

                    bw.write(phone_Custom.get(0) + ","
                            + phone_Custom.get(1) + ","
                            + phone_Custom.get(2) + ",");


                }

                //写入电话-家庭
                if (phone_Home.size() == 0) {
                    bw.write(",,,");
                } else if (phone_Home.size() == 1) {
                    bw.write(phone_Home.get(0) + ",,,");
                } else if (phone_Home.size() == 2) {
                    bw.write(phone_Home.get(0) + ","
                            + phone_Home.get(1) + ",,");
                } else {

                    bw.write(phone_Home.get(0) + ","
                            + phone_Home.get(1) + ","
                            + phone_Home.get(2) + ",");


                }
                //写入电话-手机
                if (phone_Mobile.size() == 0) {
                    bw.write(",,,");
                } else if (phone_Mobile.size() == 1) {
                    bw.write(phone_Mobile.get(0) + ",,,");
                } else if (phone_Mobile.size() == 2) {
                    bw.write(phone_Mobile.get(0) + ","
                            + phone_Mobile.get(1) + ",,");
                } else {

                    bw.write(phone_Mobile.get(0) + ","
                            + phone_Mobile.get(1) + ","
                            + phone_Mobile.get(2) + ",");


                }
                //写入电话-工作
                if (phone_Work.size() == 0) {
                    bw.write(",,,");
                } else if (phone_Work.size() == 1) {
                    bw.write(phone_Work.get(0) + ",,,");
                } else if (phone_Work.size() == 2) {
                    bw.write(phone_Work.get(0) + ","
                            + phone_Work.get(1) + ",,");
                } else {

                    bw.write(phone_Work.get(0) + ","
                            + phone_Work.get(1) + ","
                            + phone_Work.get(2) + ",");


                }
                //写入电话-其他
                if (phone_Other.size() == 0) {
                    bw.write(",,,");
                } else if (phone_Other.size() == 1) {
                    bw.write(phone_Other.get(0) + ",,,");
                } else if (phone_Other.size() == 2) {
                    bw.write(phone_Other.get(0) + ","
                            + phone_Other.get(1) + ",,");
                } else {

                    bw.write(phone_Other.get(0) + ","
                            + phone_Other.get(1) + ","
                            + phone_Other.get(2) + ",");


                }
                // The photo closes the row with no comma after it and without quoting, so a comma
                // or double quote in it would split or shift this last column on reading. An
                // absent photo leaves the row ending in the comma of the last phone slot.
                bw.write(photo + "");
                // BufferedWriter.newLine writes the platform line separator; readLine in
                // readCsvFile accepts \n, \r or \r\n, so any of them ends the record.
                bw.newLine();
                // The listener gets the zero-based index of the row just written, because i is
                // passed before it increments: three contacts report 0, 1 and 2. The log line then
                // prints the incremented value, 1 to 3.
                if (mListener != null) {
                    mListener.onBackUpSuccess(i++);
                    Log.d(TAG, "writeVCardFile ______________________________"+i);
                }

            }
            // Every row has been handed to the writer; the buffered data reaches the file when the
            // finally block closes it.
            return true;

        } catch (FileNotFoundException e) {
            // Raised when the path cannot be opened for writing, for example when its directory
            // does not exist; like any other IOException it yields false.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bw != null) {
                try {
                    // Closing flushes the remaining buffered rows. It runs after the return value
                    // is chosen, so a failure here is only printed and does not change that value.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the contacts from CSV_FILE_PATH, one UserBean per record, in file order. It never
     * returns null: a missing file gives an empty list, and any exception while reading or
     * parsing, such as a short row or a non-numeric id, stops the reading and returns the contacts
     * built before it.
     */
    public static List<UserBean> readCsvFile() {
        List<UserBean> mList = new ArrayList<>();
        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(CSV_FILE_PATH),"UTF-8"));
            // Skips the header row. On an empty file this read returns null, the loop below never
            // runs and the list stays empty.
            reader.readLine();
            while ((line = reader.readLine()) != null) {
                // A quoted value may hold line breaks, so lines are joined until its quotes close.
                String next;
                // If the file ends while a quote is still open, this loop stops with the record
                // unclosed; the split below then returns null and the first index access throws,
                // which ends the whole read through the catch.
                while (splitCsvLine(line) == null && (next = reader.readLine()) != null) {
                    // readLine drops the line terminator, so any line break inside a quoted value
                    // comes back as \n, even when it was written as \r\n or \r.
                    line += "\n" + next;
                }
                // The appended line break ends up at the end of the last field, so the stored
                // avatar data ends with that line break.
                line += "\n";
                // Fields are split on the commas outside quotes, as writeCsvFile quotes them.
                String[] itemStr = splitCsvLine(line);
                UserBean userBean = new UserBean();
                // Index 2 is the full name column; column 0, written with the same value, and the
                // empty column 1 are not read.
                userBean.setUserName(itemStr[2]);
                // A blank or non-numeric id throws NumberFormatException here, which ends the
                // whole read, not just this record.
                userBean.setUserId(Long.parseLong(itemStr[3]));
                userBean.setCompany(itemStr[4]);
                userBean.setNote(itemStr[5]);
                // Index 45 is the last column, so a record with fewer fields throws
                // ArrayIndexOutOfBoundsException here or at an earlier index and stops the read.
                // With no photo the value is the single appended \n.
                userBean.setAvatarDatas(itemStr[45]);

                // splitCsvLine never yields null elements, so these checks always pass. All three
                // slots of each group are added, empty strings included, because an empty slot is
                // kept as "" as long as a later column is non-empty.
                if (itemStr[6] != null) {
                    for (int m = 6; m <= 8; m++) {
                        if (itemStr[m] != null) {
                            UserBean.EmailInfo info = new UserBean.EmailInfo();
                            info.email = itemStr[m];
                            // Restored types mirror the write-side grouping: columns 6 to 8 give
                            // 0, 9 to 11 give 1, 12 to 14 give 2, and 15 to 17 give 3.
                            info.type = 0;
                            userBean.getEmailList().add(info);
                        }

                    }
                }

                if (itemStr[9] != null) {
                    for (int m = 9; m <= 11; m++) {
                        if (itemStr[m] != null) {
                            UserBean.EmailInfo info = new UserBean.EmailInfo();
                            info.email = itemStr[m];
                            info.type = 1;
                            userBean.getEmailList().add(info);
                        }
                    }
                }
                if (itemStr[12] != null) {
                    for (int m = 12; m <= 14; m++) {
                        if (itemStr[m] != null) {
                            UserBean.EmailInfo info = new UserBean.EmailInfo();
                            info.email = itemStr[m];
                            info.type = 2;
                            userBean.getEmailList().add(info);
                        }

                    }
                }
                if (itemStr[15] != null) {
                    for (int m = 15; m <= 17; m++) {
                        if (itemStr[m] != null) {
                            UserBean.EmailInfo info = new UserBean.EmailInfo();
                            info.email = itemStr[m];
                            // Any email type outside 0 to 2 was written into this group, so its
                            // original number is lost and comes back as 3.
                            info.type = 3;
                            userBean.getEmailList().add(info);
                        }
                    }
                }
                if (itemStr[18] != null) {

                    for (int m = 18; m <= 20; m++) {
                        if (itemStr[m] != null) {
                            UserBean.AddressInfo info = new UserBean.AddressInfo();
                            info.address = itemStr[m];
                            // Address columns 18 to 29 map back to types 0, 1, 2 and 3 in groups
                            // of three, the same numbering as emails.
                            info.type = 0;
                            userBean.getAddressList().add(info);
                        }
                    }
                }
                if (itemStr[21] != null) {
                    for (int m = 21; m <= 23; m++) {
                        if (itemStr[m] != null) {
                            UserBean.AddressInfo info = new UserBean.AddressInfo();
                            info.address = itemStr[m];
                            info.type = 1;
                            userBean.getAddressList().add(info);
                        }

                    }
                }
                if (itemStr[24] != null) {
                    for (int m = 24; m <= 26; m++) {
                        if (itemStr[m] != null) {
                            UserBean.AddressInfo info = new UserBean.AddressInfo();
                            info.address = itemStr[m];
                            info.type = 2;
                            userBean.getAddressList().add(info);
                        }

                    }
                }
                if (itemStr[27] != null) {
                    for (int m = 27; m <= 29; m++) {
                        if (itemStr[m] != null) {
                            UserBean.AddressInfo info = new UserBean.AddressInfo();
                            info.address = itemStr[m];
                            info.type = 3;
                            userBean.getAddressList().add(info);
                        }

                    }
                }
                if (itemStr[30] != null) {
                    for (int m = 30; m <= 32; m++) {
                        if (itemStr[m] != null) {
                            UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                            info.number = itemStr[m];
                            // Phone columns 30 to 44 map back to 0 custom, 1 home, 2 mobile, 3
                            // work and, further below, 7 for other.
                            info.type = 0;
                            userBean.getPhoneList().add(info);
                        }

                    }
                }
                if (itemStr[33] != null) {
                    for (int m = 33; m <= 35; m++) {
                        if (itemStr[m] != null) {
                            UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                            info.number = itemStr[m];
                            info.type = 1;
                            userBean.getPhoneList().add(info);
                        }

                    }
                }

                if (itemStr[36] != null) {
                    for (int m = 36; m <= 38; m++) {
                        if (itemStr[m] != null) {
                            UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                            info.number = itemStr[m];
                            info.type = 2;
                            userBean.getPhoneList().add(info);
                        }


                    }
                }
                if (itemStr[39] != null) {
                    for (int m = 39; m <= 41; m++) {
                        if (itemStr[m] != null) {
                            UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                            info.number = itemStr[m];
                            info.type = 3;
                            userBean.getPhoneList().add(info);
                        }

                    }
                }
                if (itemStr[42] != null) {

                    for (int m = 42; m <= 44; m++) {
                        if (itemStr[m] != null) {
                            UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                            info.number = itemStr[m];
                            // The other group comes back as 7, not as the number that was written:
                            // a phone saved with type 4 is restored with type 7.
                            info.type = 7;
                            userBean.getPhoneList().add(info);
                        }

                    }
                }

                // The contact is added only after all its fields have been parsed, so a record
                // that throws part way is not in the returned list.
                mList.add(userBean);
            }
        } catch (Exception e) {
            // Catching every Exception, not only IOException, makes a malformed record end the
            // read with a warning, and the method still returns the contacts gathered so far.
            Log.w(TAG, "read Csv file fail:" + e.getMessage());
        }finally {
            if(reader!= null) {
                try {
                    // Close failures are ignored; the contacts already read are returned
                    // regardless.
                    reader.close();
                } catch (Exception excp) {
                }
            }
        }
        return mList;
    }
    /**
     * Removes the given contacts by user id from the full list returned by
     * VCardHelper.readVCardFile and writes the remainder to CSV_FILE_PATH through writeCsvFile.
     * Returns false for a null or empty argument or when anything throws, true otherwise.
     */
    public static boolean deletePointBackUpUser(List<UserBean> pointUserBeans) {

        boolean isDelete = false;
        if (pointUserBeans == null || pointUserBeans.size() == 0) {
            return isDelete;
        }
        try {
            List<UserBean> all = VCardHelper.readVCardFile();
            List<UserBean> remain = new ArrayList<>();
            // remain is a copy so entries can be removed from it while all is scanned by index;
            // removing from all itself would shift the indices during the loop.
            remain.addAll(all);
            for (int i = 0; i < pointUserBeans.size(); i++) {
                for (int j = 0; j < all.size(); j++) {
                    // Because of the break, only the first contact in all with a matching id is
                    // removed for each entry of pointUserBeans; if two stored contacts share an id
                    // and one entry asks for it, one of the two remains.
                    if (pointUserBeans.get(i).getUserId() == all.get(j).getUserId()) {
                        remain.remove(all.get(j));
                        break;
                    }
                }
            }
            // writeCsvFile truncates and rewrites the whole file with the remaining contacts;
            // isDelete reports that the read and the rewrite ran without throwing.
            writeCsvFile(remain);
            isDelete = true;
        } catch (Exception e) {
        }
        return isDelete;
    }
    /**
     * Puts a value holding a comma, a double quote or a line break in double quotes, doubling its
     * quotes. Other values, null included, are returned as they are.
     */
    private static String quote(String value) {
        // The (?s) flag lets the dot match line breaks, which matches() needs for values with more
        // than one break: without it, a\nb\nc would not match and would be written unquoted across
        // several lines.
        if (value == null || !value.matches("(?s).*[,\"\r\n].*")) {
            return value;
        }
        // Example: the value say "hi", a is written as "say ""hi"", a", which splitCsvLine reads
        // back as one column.
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * Splits one record on its commas. A value that starts with a double quote runs to its closing
     * quote, with "" read as one quote, and keeps the commas and line breaks inside it. Returns
     * null while a quoted value is still open at the end of the text.
     */
    private static String[] splitCsvLine(String line) {
        // field is reused for every column and cleared after each one is stored.
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        int i = 0;
        while (true) {
            // A double quote opens a quoted value only as the first character of a field; anywhere
            // else it is kept as ordinary text.
            if (i < line.length() && line.charAt(i) == '"') {
                i++;
                while (true) {
                    if (i >= line.length()) {
                        // The text ended inside the quotes; null tells readCsvFile to append the
                        // next physical line and try again.
                        return null;
                    }
                    char c = line.charAt(i++);
                    if (c != '"') {
                        field.append(c);
                    } else if (i < line.length() && line.charAt(i) == '"') {
                        field.append('"');
                        i++;
                    } else {
                        // A single quote closes the value; any characters after it up to the next
                        // comma are appended unquoted, so "ab"cd gives abcd.
                        break;
                    }
                }
            }
            // Unquoted text, or the remainder after a closing quote, runs to the next comma or the
            // end of the text.
            while (i < line.length() && line.charAt(i) != ',') {
                field.append(line.charAt(i++));
            }
            fields.add(field.toString());
            field.setLength(0);
            // The field just stored reached the end, so the record is complete. A record ending in
            // a comma still gets a final empty field: a,"b,c", splits into a, b,c and an empty
            // string.
            if (i >= line.length()) {
                return fields.toArray(new String[0]);
            }
            // Steps over the separating comma so the next field starts after it.
            i++;
        }
    }

    /**
     * Deletes the backup at CSV_FILE_PATH; the result is whatever FileUtil.deleteFile returns for
     * that path.
     */
    public static boolean deleteBackUpFile() {
        return FileUtil.deleteFile(CSV_FILE_PATH);
    }

    /**
     * Progress callback for writeCsvFile, called once per written row with that row's zero-based
     * index.
     */
    public interface OnBackUpListener {
        void onBackUpSuccess(int progress);
    }
    /**
     * Replaces the single static listener used by all writes; passing null turns progress
     * reporting off.
     */
    public static void setOnBackUpListener(OnBackUpListener listener) {
        CsvHelper.mListener = listener;
        Log.d(TAG, "setOnBackUpListener ++++++++++++++++++++++++++++++++++");
    }
}
