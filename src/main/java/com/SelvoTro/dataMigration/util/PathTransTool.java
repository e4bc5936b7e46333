/*
 * Converts file paths between URL-encoded and plain UTF-8 form, converts strings to and from
 * uppercase hex, and splits a path at its last "/". getURLCodeInfoFromUTF8 chains URLEncoder with
 * replaceSpecialStingFormString and getURLCodeInfoForSpecialChar, so that spaces become "%20" and
 * "/" separators stay literal.
 */
package com.SelvoTro.dataMigration.util;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PathTransTool {

	private static String hexString="0123456789ABCDEF";

	//获取UTF-8编码下文件的名字
	public static String getUTF8CodeInfoFromURL(String urlCodePathInfo){
		String ret = "";
		try {
			// A malformed % sequence, or any other failure, returns the input unchanged instead of
			// throwing.
			ret = URLDecoder.decode(urlCodePathInfo, "UTF-8");
		} catch (Exception e){
			LogWD.writeMsg(e);
			ret = urlCodePathInfo;
		}
		return ret;
	}
	
	//获取URL编码格式的文件名
	public static String getURLCodeInfoFromUTF8(String utf8Info){
		String urlCodeInfo = "";
		try {
			// Worked example: "a b/c" is encoded to "a+b%2Fc", then becomes "a%20b%2Fc", then
			// "a%20b/c". A literal "+" is encoded as "%2B", so the "+" replacement only touches
			// spaces. On failure the result is "".
			urlCodeInfo = URLEncoder.encode(utf8Info, "UTF-8");
			
			//对于空格与有%20效果一样 
			urlCodeInfo = replaceSpecialStingFormString(urlCodeInfo,"+","%20");
			
			urlCodeInfo = getURLCodeInfoForSpecialChar(urlCodeInfo);
		} catch (UnsupportedEncodingException e){
			LogWD.writeMsg(e);
		}
		return urlCodeInfo;
	}
	
	//替换字符串中的字符
	public static String replaceSpecialStingFormString(String source,String oldString,String newString){
		if (source==null||oldString==null||newString==null){
			return null;
		}
		int oldLength=oldString.length();
		int index = source.indexOf(oldString);
		// Searches again from the start after each replacement, so newString must not contain
		// oldString and oldString must not be empty, or the loop never ends.
		while (index!=-1) {
			String first=source.substring(0,index);
			String last=source.substring(index+oldLength);
			source=first+newString+last;
			index = source.indexOf(oldString);
		}
		return source;
	}
	
	//对特殊字符的在URL编码中的特殊处理 
	public static String getURLCodeInfoForSpecialChar(String urlCodeInfo){
		if (urlCodeInfo == null){
			return urlCodeInfo;
		}
		
		urlCodeInfo = replaceSpecialStingFormString(urlCodeInfo,"%2F","/");
		return urlCodeInfo;
	}

	//将字符串中的空格转成“%20”
	public static String strSpaceConversionTo20(String spaceInfo){
		return spaceInfo.replace(" ","%20");
	}
	
	/**
	 * 字符串转成十六进制格式
	 */
	public static String encode(String string) {
		// Uses the platform default charset, and each byte gives two uppercase hex digits; for
		// example, "A" (byte 0x41) becomes "41".
		byte[] bytes = string.getBytes();
		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
		}
		return sb.toString();
	}

	/**
	 * 十六进制转成字符串
	 */
	public static String decode(String string) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(
				string.length() / 2);
		// Expects input in the form encode produces: an even length and uppercase hex digits. An
		// odd length makes charAt(i + 1) throw.
		for (int i = 0; i < string.length(); i += 2) {
			baos.write((hexString.indexOf(string.charAt(i)) << 4 | hexString
					.indexOf(string.charAt(i + 1))));
		}
		return new String(baos.toByteArray());
	}
	
	public static String getFileDirByFilePath(String filePath){
		
		if (filePath == null){
			return null;
		}
		
		// For example, "/a/b.txt" gives "/a", "/b" gives "", and "b.txt" has no "/" and gives
		// null.
		int filterTimes = filePath.lastIndexOf("/");
		
		if (filterTimes == -1){
			return null;
		}
		
		return filePath.substring(0,filterTimes);
	}
	
	public static String getFileNameByFilePath(String filePath){
		if (filePath == null){
			return null;
		}
		
		int filterTimes = filePath.lastIndexOf("/");
		
		if (filterTimes == -1){
			return null;
		}
		
		// For example, "/a/b.txt" gives "b.txt", and a path ending in "/" gives "".
		String FileName = filePath.substring(filterTimes + 1);
		
		return FileName;
	}
			
}
