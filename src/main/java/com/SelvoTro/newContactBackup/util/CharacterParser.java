/*
 * Turns Chinese text into pinyin-based strings for sorting and indexing, using pinyin4j with
 * lowercase, tone-free output. getSelling gives the full pinyin of each Han character,
 * getFirstSpell gives the initial letter of each one, and getOnlyFirstSpell reduces the first
 * character to a single uppercase letter or '#'. When a character has several readings, each
 * method takes the first reading the library returns. The methods are static and independent, and
 * only getOnlyFirstSpell uses the shared pattern p.
 */
package com.SelvoTro.newContactBackup.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {
    /**
     * With matches(), accepts exactly one ASCII letter; getOnlyFirstSpell relies on this to reject
     * anything longer or non-alphabetic.
     */
    public static Pattern p = Pattern.compile("[a-zA-Z]");

    // 将汉字转换为全拼
    public static String getSelling(String chinese) {
        //得到可选项
        HanyuPinyinOutputFormat pinyinOutputFormat = new HanyuPinyinOutputFormat();
        //得到大小写格式
        pinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //得到声调
        pinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //将 'ü' 显示为 'v'
        pinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        //将传入的chinese除去头和尾的空字符串，然后保存到数组中
        char[] input = chinese.trim().toCharArray();
        String output = "";
        try {
            //遍历将input中的字符转换为拼音．这里只要第一个元素
            for (int i = 0; i < input.length; i++) {
                if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    //java.lang.Character.toString(input[i])为单个字符组成的字符串．
                    //matches（）这个方法是当字符是汉字的时候返回true
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(input[i], pinyinOutputFormat);
                    output += pinyins[0];
                } else if (input[i]>'A'&&input[i]<'Z') {
                    output += java.lang.Character.toString(input[i]);
                    // Lowercases the whole output built so far, not only the character just
                    // appended.
                    output = output.toLowerCase();
                } else {
                    output += java.lang.Character.toString(input[i]);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return output;
    }

    /**
     * Each character above code 128 becomes the first letter of its first reading, or is dropped
     * when the library returns null for it. ASCII characters are kept as they are. Non-word
     * characters are then stripped, so '张 三!' becomes 'z s!' and then 'zs'.
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            if (curchar > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (pinyins != null) {
                        pybf.append(pinyins[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * Needs a non-empty string, because charAt(0) throws on empty input. Example: '张三' gives 'Z'
     * and 'amy' gives 'A'. '9号' gives '#' because a digit fails the pattern, and '(x)' gives '#'
     * because the \W filter strips its first character, leaving an empty string.
     */
    public static String getOnlyFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char first_char = chinese.charAt(0);
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (first_char > 128) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first_char, defaultFormat);   //获取汉语拼音数组
                if (pinyins != null) {                                                                 //并用StringBuffer.append(char)方法将字符加到尾部
                    pybf.append(pinyins[0].charAt(0));                                             //注意，返回值是StringBuffer类型
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else {
            pybf.append(first_char);
        }

        String firstLetter = pybf.toString().replaceAll("\\W", "").trim().toUpperCase();

        Matcher matcher = p.matcher(firstLetter);
        return firstLetter.equals("") || !matcher.matches() ? "#" : firstLetter;
    }
}
