/*
 * Pairs a number type with a number, and stores an empty or null number as null.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

public class NumberDetail {
	protected int _type;
	protected String _num;
	
	public NumberDetail(int _type, String _num) {
		this._type = _type;
		this._num = (_num!=null&&_num.length()>0)?_num:null;
	}

	public int getType() {
		return _type;
	}

	public String getNumber() {
		return _num;
	}
}
