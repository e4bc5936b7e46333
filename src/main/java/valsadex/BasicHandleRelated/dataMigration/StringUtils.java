/*
 * Digit-only check that returns true when every character is an ASCII 0-9.
 */
package valsadex.BasicHandleRelated.dataMigration;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * @param str
     * @return true - string只能是数字
     */
    public static boolean isNumeric(String str) {
        // The star also matches an empty string, so an empty input returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!(pattern.matcher(str)).matches()) {
            return false;
        }

        return true;
    }
}
