/*
 * Holds one address-book contact as a Serializable bean with plain getters and setters, plus
 * nested value types for phones, emails, addresses and IM entries. Identity works at three levels:
 * equals matches on userId alone, compare matches on userName alone, and compare1 requires the
 * same id and the same toString text before checking that each phone, email and address of this
 * contact appears in the other's lists. Those containment checks use the nested equals methods,
 * which ignore spaces and some other characters, so two copies of a number or address that differ
 * only in formatting still match.
 */
package com.SelvoTro.newContactBackup.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人对象
 */

public class UserBean implements Serializable {

    private static final long serialVersionUID = 8338895398924888917L;

    private long userId;

    private String userName;

    private String address;

    private String note;

    private String company;

    private String website;

    private int websiteType;

    private String im;

    private int imType;

    private int emailType;

    private int mAddressType;

    /**
     * Kept apart from phoneList and has no setter; getPhoneNum returns this same list, so callers
     * fill it in place.
     */
    private List<String> phoneNum = new ArrayList<>();

    private String avatarDatas;// 头像的64编码字段

    private boolean isCheck;// 是否被选中

    private String sortLetters;              //汉字首字母

    private List<PhoneInfo> phoneList = new ArrayList<>();     //存放一个用户对应的电话列表

    private List<EmailInfo> emailList = new ArrayList<>();    //存放一个用户对应的电子邮箱列表

    private int companyType;

    private List<AddressInfo> addressList = new ArrayList<>();   //存放一个用户对应的地址信息

    private List<ImInfo> imList = new ArrayList<>();

    public List<PhoneInfo> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<PhoneInfo> phoneList) {
        this.phoneList = phoneList;
    }

    public List<EmailInfo> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<EmailInfo> emailList) {
        this.emailList = emailList;
    }

    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }

    public List<ImInfo> getImList() {
        return imList;
    }

    public void setImList(List<ImInfo> imList) {
        this.imList = imList;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getWebsiteType() {
        return websiteType;
    }

    public void setWebsiteType(int websiteType) {
        this.websiteType = websiteType;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getPhoneNum() {
        return phoneNum;
    }

    public String getAvatarDatas() {
        return avatarDatas;
    }

    public void setAvatarDatas(String avatarDatas) {
        this.avatarDatas = avatarDatas;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Two beans are equal when their userId matches, whatever their other fields hold, so contains
     * and remove on UserBean lists match by id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserBean == false) {
            return false;
        }

        UserBean user = (UserBean) o;

        return user.getUserId() == this.userId;

    }

    /**
     * Returns true only when u has the same userId and the same toString text once semicolons are
     * removed, and also contains every non-null phone, email and address of this contact. The
     * check runs one way: u may carry extra entries and still match. Website, IM and avatar are
     * not compared. Where this contact's list is non-empty, u's matching list must be non-null.
     */
    public boolean compare1(UserBean u) {

        boolean isEquals = false;

        long id = u.getUserId();

        // Removing semicolons from both sides means, for example, a name 'Li;Lei' and a name
        // 'LiLei' compare as equal when the id, company and note also match.
        String name = u.toString();
        name = name.replace(";", "");

        if (id == this.userId
                && (name.equals(this.toString().replace(";", "")))) {

            isEquals = true;
        } else {
            return false;
        }

        if (isEquals) {
            // 比较电话号码
            if (null != this.getPhoneList() && (this.getPhoneList().size() > 0)) {
                for (PhoneInfo phoneInfo : getPhoneList()) {

                    if (null != phoneInfo) {
                        // contains goes through PhoneInfo.equals, so '138 0000*' here matches
                        // '1380000' in u's list.
                        if (!u.getPhoneList().contains(phoneInfo)) {            //备份的通信录是否存在手机通讯录的电话号码
                            return false;
                        }

                    }

                }
            }

            // 比较 Email

            if (null != this.getEmailList() && (this.getEmailList().size() > 0)) {
                for (EmailInfo emailInfo : getEmailList()) {

                    Log.d("emailInfo", "手机emailInfo:----- " + emailInfo);

                    if (null != emailInfo) {

                        Log.d("emailInfo", "备份EmailList: " + u.getEmailList().toString());
                        if (!u.getEmailList().contains(emailInfo)) {
                            return false;
                        }

                    }
                }
            }

            // 比较地址
            if (null != this.getAddressList() && (this.getAddressList().size() > 0)) {
                for (AddressInfo addressInfo : getAddressList()) {

                    Log.d("addressInfo", "手机addressInfo: ----" + addressInfo);

                    if (null != addressInfo) {


                        Log.d("addressInfo", "备份AddressList: " + u.getAddressList().toString());
                        if (!u.getAddressList().contains(addressInfo)) {
                            return false;
                        }

                    }
                }
            }

        }

        return isEquals;
    }

    /*
     * 对比联系人
     *
     */
    public boolean compare(UserBean u) {

        boolean isEquals = false;

        String name = u.getUserName();

        if (name != null && name.equals(this.userName)) {

            isEquals = true;
        }

        return isEquals;
    }

    /*
     * 该联系人详细信息的字符串
     */
    public String toString() {

        // Joins id, name, company and note, then strips spaces and every occurrence of the text
        // null, which removes fields that were null. Example: id 7, name 'Wang Fang', company and
        // note null gives '7Wang Fangnullnull', then '7WangFangnullnull', then '7WangFang'. A name
        // that contains the letters null loses them as well.
        String uname = getUserId() + getUserName() + getCompany() + getNote();
        uname = uname.replace(" ", "");
        uname = uname.replace("null", "");
        return uname;

    }

    private boolean isShowOrHide = false;

    public boolean isShowOrHide() {
        return isShowOrHide;
    }

    public void setShowOrHide(boolean isShowOrHide) {
        this.isShowOrHide = isShowOrHide;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Defines no equals of its own, and compare1 never reads the IM list.
     */
    public static class ImInfo {
        public String label;
        public String im;
        public int type;

        @Override
        public String toString() {
            return null != im ? im.replace(" ", "") : null;
        }
    }

    public static class AddressInfo {
        public String label;
        public String address;
        public int type;

        /**
         * Compares addresses after removing spaces and line breaks, so 'Road 1\nCity' equals
         * 'Road1City'. The argument must be an AddressInfo, and both addresses must be non-null,
         * because the cast and the replace calls run unchecked.
         */
        @Override
        public boolean equals(Object o) {
            AddressInfo other = (AddressInfo) o;
            String address1 = other.address.replace(" ", "").replace("\n", "");

            String address2 = address.replace(" ", "").replace("\n", "");

            if (address1.equals(address2)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return null != address ? address.replace(" ", "") : null;
        }
    }

    public static class EmailInfo {
        public String label;
        public String email;
        public int type;

        @Override
        public boolean equals(Object o) {
            EmailInfo other = (EmailInfo) o;
            String email1 = other.email.replace(" ", "");

            String email2 = email.replace(" ", "");

            if (email1.equals(email2)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return null != email ? email.replace(" ", "") : null;
        }

    }

    public static class PhoneInfo {
        public String label;
        public String number;
        public int type;


        @Override
        public boolean equals(Object o) {         //.replace 是为了排除特殊字符的影响，两表号码比对
            PhoneInfo other = (PhoneInfo) o;
            String phone1 = other.number.replace(" ", "").replace("#", "").replace("*", "");

            String phone2 = number.replace(" ", "").replace("#", "").replace("*", "");


            if (phone1.equals(phone2)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Returns the number as stored, without the stripping that equals applies.
            return null != number ? number : null;
        }
    }

}
