/*
 * Static helpers for contact import and export. One builds a timestamped database file name and
 * one tests strings for content. The rest translate type codes. convertPhoneType, convertWebType
 * and the get*Type import methods map small integer codes to ContactsContract constants.
 * getPhoneType and getWebType map ContactsContract constants back to those codes for export. In
 * every switch, a code that is not listed falls to a default instead of failing.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.os.Build;
import android.provider.ContactsContract;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactUtils {
    /**
     * 获得数据库的名字，依靠当前的日期加上设备型号作为名字
     *
     * @return
     */
    public static String getDatabaseName() {
        // The name is a 14-digit local timestamp to the second, then Build.MODEL, then ".db". Two
        // calls in the same second on one device return the same name, and any spaces in the model
        // string end up in the file name.
        Date now = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        String afiledate = dateformat.format(now);
        return afiledate + Build.MODEL + ".db";
    }

    /**
     * 判断联系人的某项是否为空
     *
     * @param name
     * @return
     */
    public static boolean isNotNull(String name) {
        // Returns false for both null and "", but true for whitespace such as " " because length
        // is 1.
        if (name != null && name.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 提供手机设备代码转换
     *
     * @param phoneType
     * @return
     */
    public static int convertPhoneType(int phoneType) {
        // This is the inverse of getPhoneType for codes 1, 3, 4, 5, 6, 7 and 12. Code 2, and any
        // unlisted code such as 0 or 8, becomes TYPE_HOME. So a TYPE_CUSTOM number exported as 0
        // comes back as TYPE_HOME.
        switch (phoneType) {
            case 1:
                return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            case 3:
                return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            case 4:
                return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
            case 5:
                return ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
            case 6:
                return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
            case 7:
                return ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK;
            case 12:
                return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
            default:
                return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        }

    }

    /**
     * 手机端网址类型
     *
     * @param type
     * @return
     */
    public static int convertWebType(int type) {
        // Only 1, 4 and 5 are distinguished; every other code, including 7, which getWebType emits
        // for homepages, becomes TYPE_HOMEPAGE.
        switch (type) {
            case 1:
                return ContactsContract.CommonDataKinds.Website.TYPE_HOME;
            case 4:
                return ContactsContract.CommonDataKinds.Website.TYPE_BLOG;
            case 5:
                return ContactsContract.CommonDataKinds.Website.TYPE_PROFILE;
            default:
                return ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE;
        }
    }

    /**
     * 导入地址类型转换
     *
     * @param type
     * @return
     */
    public static int getAddressType(int type) {
        // Codes 0 to 3 are custom, other, home and work. Any code outside that range falls back to
        // TYPE_OTHER, the same as 1.
        switch (type) {
            case 0:
                return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM;
            case 1:
                return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
            case 2:
                return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
            case 3:
                return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
            default:
                return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
        }
    }

    /**
     * 导入生日类型转换
     *
     * @param type
     * @return
     */
    public static int getDateType(int type) {
        // Codes 0, 1 and 2 are custom, other and anniversary. The default is TYPE_BIRTHDAY, so 3
        // or any other unlisted code yields a birthday event.
        switch (type) {
            case 0:
                return ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM;
            case 1:
                return ContactsContract.CommonDataKinds.Event.TYPE_OTHER;
            case 2:
                return ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY;
            default:
                return ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
        }
    }

    /**
     * 导入邮箱类型转换
     *
     * @param type
     * @return
     */
    public static int getEmailType(int type) {
        // Uses the same 0 to 3 layout as getAddressType, with unknown codes mapped to TYPE_OTHER.
        switch (type) {
            case 0:
                return ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
            case 1:
                return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
            case 2:
                return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            case 3:
                return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            default:
                return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
        }
    }

    /**
     * 即时通讯，导出时转换  wifi数据库类型转数据库类型
     */
    public static int getIMLiType(int type) {
        // Codes 0, 1 and 2 all collapse to PROTOCOL_CUSTOM, and 4 to 11 each pick one protocol.
        // Code 3 is not listed, so it and any code above 11 reach the default and give
        // PROTOCOL_AIM.
        switch (type) {
            case 0:
            case 1:
            case 2:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
            case 4:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK;
            case 5:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ;
            case 6:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER;
            case 7:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN;
            case 8:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING;
            case 9:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ;
            case 10:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE;
            case 11:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO;
            default:
                return ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM;
        }

    }

    /**
     * 导入即时通讯  类型转化  数据库存储type
     *
     * @param type
     * @return
     */
    public static int getIMType(int type) {
        // Codes 0 to 3 map to custom, other, home and work, and any other value maps to
        // TYPE_OTHER. This mirrors getEmailType, but for the Im type rather than its protocol.
        switch (type) {
            case 0:
                return ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM;
            case 1:
                return ContactsContract.CommonDataKinds.Im.TYPE_OTHER;
            case 2:
                return ContactsContract.CommonDataKinds.Im.TYPE_HOME;
            case 3:
                return ContactsContract.CommonDataKinds.Im.TYPE_WORK;
            default:
                return ContactsContract.CommonDataKinds.Im.TYPE_OTHER;
        }
    }

    /**
     * 向导出的文件(vcf)中导出电话类型转换
     *
     * @param typeID
     * @return
     */
    public static int getPhoneType(int typeID) {
        // Produces the codes that convertPhoneType reads back, for example TYPE_FAX_WORK to 12 to
        // TYPE_FAX_WORK. TYPE_HOME and any unlisted type fall out of the switch to the return of
        // 2.
        switch (typeID) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
                return 0;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return 1;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return 3;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return 12;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return 4;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return 5;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return 6;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return 7;
        }
        return 2;
    }

    /**
     * 向导出的文件(vcf)中导出网址类型转换
     *
     * @param typeID
     * @return
     */
    public static int getWebType(int typeID) {
        // Both TYPE_HOMEPAGE and the default give 7. TYPE_CUSTOM gives 0, which convertWebType
        // turns back into TYPE_HOMEPAGE.
        switch (typeID) {
            case ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM:
                return 0;
            case ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE:
                return 7;
            case ContactsContract.CommonDataKinds.Website.TYPE_BLOG:
                return 4;
            case ContactsContract.CommonDataKinds.Website.TYPE_PROFILE:
                return 5;
            case ContactsContract.CommonDataKinds.Website.TYPE_HOME:
                return 1;
            default:
                return 7;
        }
    }


}
