/*
 * Validates a dotted IPv4 string, returning true when it is malformed: a trailing dot, a part
 * count other than four, or any part outside isFieldSizeError's range for mHP.
 */
package valsadex.BasicHandleRelated.common.utils;

public class IPAddresValid {

	public static boolean isStrError(String str, boolean mHP) {
		String[] numArr = str.toString().split("\\.");
		// Split drops trailing empty parts, so "1.2.3.4." would pass as four fields without this
		// check; an empty string also fails here, since lastIndexOf gives -1.
		boolean isError = isStringExistPoint(str);// 判断IP字符串最后一位是否是'.'
		if (isError) {// true:是.false:不是
			return true;
		}
		if (numArr.length == 4) {
			//地址段 0～255.0～255.0～255.0～255
			for (int i = 0; i < numArr.length; i++) {
				isError = isFieldSizeError(numArr[i], i, mHP);
				if (isError) {
					return true;
				}
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 判断IP段是否超过规定范围
	 *
	 * @param str 要判断的字符
	 * @param i 要判断的IP段序号
	 * @param mHP true:0~255.0~255.0~255.0~255 , false:>0~255.0~255.0~255.>0~<255
	 * @return true:超出范围,false:未超出范围
	 */
	private static boolean isFieldSizeError(String str, int i, boolean mHP) {
		if (str.equals("")) {
			return true;
		}
		// Leading zeros such as "01" are rejected.
		if (str.length() > 1 && str.substring(0, 1).equalsIgnoreCase("0")) {
			return true;
		}
		if (str.length() > 3) {
			return true;
		} else {
			try {
				int numInt = Integer.parseInt(str);
				if (mHP) {
					if (numInt < 0 || numInt > 255) {
						return true;
					}
				} else {
					if (i == 0) {
						if (numInt <= 0 || numInt > 255)
							return true;
					} else if (i == 3) {
						if (numInt <= 0 || numInt >= 255)
							return true;
					} else {
						if (numInt < 0 || numInt > 255)
							return true;
					}
				}

			} catch (Exception e) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断IP字符串最后一位是否是'.'
	 *
	 * @param str 要判断的字符
	 * @return true:是'.',false:不是
	 */
	private static boolean isStringExistPoint(String str) {
		if (str.lastIndexOf(".") == (str.length() - 1)) {
			return true;
		}
		return false;
	}

}
