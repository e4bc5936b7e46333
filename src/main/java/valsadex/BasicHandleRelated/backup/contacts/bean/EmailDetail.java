/*
 * Holds one email address with an integer type code. The constructor turns an empty string into
 * null, so callers only need a null check.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

public class EmailDetail {
    protected int _type; //邮箱类型，分别对应ContactsContract.CommonDataKinds.Email类中的类型
    protected String _email; //邮箱号码

    public EmailDetail(int type, String email) {
        _type = type;
        _email = !ContactUtils.isNotNull(email) ? null : email;
    }

    public int getType() {
        return _type;
    }

    public String getEmail() {
        return _email;
    }

}
