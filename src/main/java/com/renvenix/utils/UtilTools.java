/*
 * String, time and code helpers for the file and HTTP layer: percent-encoding and decoding of
 * paths through UTF-8 bytes, literal substring replacement, date formatting and parsing in one
 * shared pattern, MIME lookup by extension, progress percentages, and remapping of the Constants
 * sort and file-type codes to another numbering. The only shared state is the content-type map,
 * filled lazily by the first getContentType call.
 */
package com.renvenix.utils;

import android.text.TextUtils;

import com.renvenix.bean.FileInfo;
import com.jnibean.VSFileInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UtilTools {
	/**
	 * Extension-to-MIME table, empty until getContentType fills it on first use.
	 */
	private static Map<String,String> contentType = new HashMap<String, String>();
	
	/**
	 * Formats in the default locale with the same pattern getPaserTime parses, so output of one
	 * feeds the other; milliseconds are dropped.
	 */
	public static String dateFormat(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        return formatter.format(date);
    }
	
	/**
	 * Returns epoch milliseconds read in the default time zone; unparsable text yields 0 after the
	 * stack trace is printed.
	 */
	public static long getPaserTime(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
		return d.getTime();
	}
	
	/**
	 * 将URL中的特殊字符进行URL编码（非ASCII字符按UTF-8编码）
	 * @param path  编码前
	 * @return		编码后
	 */
	public static String getURLCodeInfoFromUTF8(final String path) {
		String encoded = path;
		StringBuffer sb;

		try {
			sb = new StringBuffer();
			// Each char is handled alone: letters, digits and / . _ - pass through, and any other
			// ASCII char becomes % plus its uppercase hex, so a space gives %20; chars below 0x10
			// get a single hex digit, e.g. tab gives %9.
			for (int i = 0; i < path.length(); i++) {
				char c = path.charAt(i);
				if (c >= 0 && c <= 127) {
					if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '/' || c == '.'
							|| c == '_' || c == '-') {
						sb.append(c);
					} else {
						sb.append("%" + Integer.toHexString(c & 0xFF).toUpperCase());
					}
				} else {
					// Non-ASCII chars are expanded to their UTF-8 bytes, each written as %XX;
					// adding 256 turns Java's signed byte into 0 to 255, so é gives %C3%A9.
					byte[] utf8Bytes;
					try {
						utf8Bytes = String.valueOf(c).getBytes("utf-8");
					} catch (Exception ex) {
						System.out.println(ex);
						utf8Bytes = new byte[0];
					}
					for (int j = 0; j < utf8Bytes.length; j++) {
						int k = utf8Bytes[j];
						if (k < 0)
							k += 256;
						sb.append("%" + Integer.toHexString(k).toUpperCase());
					}
				}
			}
			encoded = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}
	
	/**
	 * 把字符串 中指定的字符 替换成指定字符串
	 * @param source	原串
	 * @param oldString	需要替换的字符串
	 * @param newString	目标串
	 * @return			效果串
	 */
	public static String replaceSpecialStingFormString(String source,String oldString,String newString){
		if(source==null||oldString==null||newString==null){
			return null;
		}
        // Each pass rebuilds the string and searches again from index 0, so text formed by a
        // replacement is replaced too: removing "ab" from "aabb" yields "" rather than "ab". The
        // loop ends only when no occurrence remains, so oldString must be non-empty and newString
        // must not contain it.
        int oldStringSize=oldString.length();  
        int i = source.indexOf(oldString);  
        // 每次替换后从头重新查找
        while(i != -1)  
        {  
	            source = source.substring(0, i) + newString + source.substring(i + oldStringSize);
	            i = source.indexOf(oldString);  
        }  
	  return source;
	}
	
	/**
	 * 将URL中转换特殊字符(%2F)，解决rar文件中有"#"、"%"等字符串打不开文件问题
	 * @param path 原串
	 * @return	效果串
	 */
	public static String getURLCodeInfoForSpecialChar(final String path) {
		// Only the uppercase form %2F is turned back into a slash; %2f and every other escape are
		// left as they are.
		return replaceSpecialStingFormString(path, "%2F", "/");
	}
	
	/**
	 * URL解码（%XX按UTF-8字节序列解码）
	 * @param path  解码前
	 * @return		解码后
	 */
	public static String getUTF8CodeInfoFromURL(final String path) {
		try {
			StringBuffer sb = new StringBuffer();
			int length = path.length();
			boolean isChar2Encode = false;
			int encodeValue = 0;
			int unicodeValue = 0;
			// unicodeSize counts the continuation bytes still awaited for the char being built in
			// unicodeValue; -1 means no sequence has started.
			int unicodeSize = -1;
			char hex_char = ' ';
			for (int i = 0; i < length; i++) {
				hex_char = path.charAt(i);
				isChar2Encode = false;
				if (hex_char == '%') {
					// A % needs two more chars; if fewer remain, e.g. "a%4" where i is 1 and
					// length is 3, the whole input is returned undecoded, and a non-hex digit
					// after % does the same.
					if (i >= length - 2) {
						return path;
					} else {
						hex_char = path.charAt(++i);
						hex_char = (hex_char >= 'a' && hex_char <= 'f' || hex_char >= '0' && hex_char <= '9' || hex_char >= 'A'
								&& hex_char <= 'F') ? hex_char : '?';
						if (hex_char == '?') {
							return path;
						} else {
							if (Character.isDigit(hex_char)) {
								hex_char -= '0';
							} else {
								hex_char = (char) (Character.toLowerCase(hex_char) + 10 - 'a');
							}
							// The digit value is masked to 4 bits and placed as the high nibble;
							// the second digit fills the low nibble.
							hex_char &= 0xf;
							encodeValue = hex_char << 4;
						}

						hex_char = path.charAt(++i);
						hex_char = (hex_char >= 'a' && hex_char <= 'f' || hex_char >= '0' && hex_char <= '9' || hex_char >= 'A'
								&& hex_char <= 'F') ? hex_char : '?';
						if (hex_char == '?') {
							return path;
						} else {
							if (Character.isDigit(hex_char)) {
								hex_char -= '0';
							} else {
								hex_char = (char) (Character.toLowerCase(hex_char) + 10 - 'a');
							}
							hex_char &= 0xf;
							encodeValue |= hex_char;
							isChar2Encode = true;
						}
					}
				} else {
					encodeValue = hex_char;
				}

				// Chars outside escapes, '+' included, are copied as they are, with no conversion
				// to space.
				if (!isChar2Encode) {
					sb.append((char) encodeValue);
					continue;
				}

				// Each decoded byte is sorted by its leading bits: a 10xxxxxx continuation shifts
				// six more bits into unicodeValue, and the char is appended only when the awaited
				// count drops to zero. Tracing %C3%A9: C3 starts a two-byte sequence with value 3
				// and one byte awaited, then A9 gives 3<<6 | 0x29 = 0xE9, appended as é.
				if ((encodeValue & 0xc0) == 128) {
					unicodeValue = encodeValue & 0x3f | unicodeValue << 6;
					if (--unicodeSize == 0) {
						sb.append((char) unicodeValue);
					}
				} else if ((encodeValue & 0x80) == 0) {
					sb.append((char) encodeValue);
				} else if ((encodeValue & 0xe0) == 192) {
					unicodeValue = encodeValue & 0x1f;
					unicodeSize = 1;
				} else if ((encodeValue & 0xf0) == 224) {
					unicodeValue = encodeValue & 0xf;
					unicodeSize = 2;
				} else if ((encodeValue & 0xf8) == 240) {
					unicodeValue = encodeValue & 7;
					unicodeSize = 3;
				} else if ((encodeValue & 0xfc) == 248) {
					unicodeValue = encodeValue & 3;
					unicodeSize = 4;
				} else {
					unicodeValue = encodeValue & 1;
					unicodeSize = 5;
				}
			}
			return sb.toString();

		} catch (Exception e) {
			// A null path fails at path.length() and is returned unchanged as null.
			e.printStackTrace();
			return path;
		}
	}
	
	/**
	 * 将原生VSFileInfoBean 里的成员值变量 转赋 给 一个新创建的完整FileInfo bean
	 * @param fileInfo  		新创建的完整FileInfo bean
	 * @param vsFileInfoBean	原生VSFileInfoBean
	 */
	public static void changeVSFileInfoBean(FileInfo fileInfo,VSFileInfoBean vsFileInfoBean) {
		// Entries named "." or ".." are skipped, and fileInfo keeps whatever it held before.
		if(!".".equals(vsFileInfoBean.getmFileName())&&!"..".equals(vsFileInfoBean.getmFileName())){
			fileInfo.setFileAtrr(vsFileInfoBean.getmFileAttr());
			//秒转换为毫秒
			fileInfo.setFileMotifyTime(1000*vsFileInfoBean.getmFileTime().getmModifyTime());
			fileInfo.setFileName(vsFileInfoBean.getmFileName());
			fileInfo.setFilePath(vsFileInfoBean.getmFilePath());
			fileInfo.setFileSize(vsFileInfoBean.getmFileSize());
			fileInfo.setFolder(!vsFileInfoBean.ismIsFile());
			fileInfo.setHasThumb(vsFileInfoBean.getmFileThumb());
		}
	}
	
	/**
	 * 得到文件 的ContentType ；
	 * @param extension 文件扩展名
	 * @return			文件subContentType
	 */
	public static String getContentType(String extension) {
		// The table is built on the first call, while it is still empty; keys are lowercase with a
		// leading dot, so lookups need that exact form.
		if (contentType.size()==0) {
			contentType.put(".pdf", "application/pdf");
			contentType.put(".sig", "application/pgp-signature");
			contentType.put(".spl", "application/futuresplash");
			contentType.put(".class", "application/octet-stream");
			contentType.put(".ps", "application/postscript");
			contentType.put(".torrent", "application/x-bittorrent");
			contentType.put(".dvi", "application/x-dvi");
			contentType.put(".gz", "application/x-gzip");
			contentType.put(".pac", "application/x-ns-proxy-autoconfig");
			contentType.put(".swf", "application/x-shockwave-flash");
			contentType.put(".tar.gz", "application/x-tgz");
			contentType.put(".zip", "application/zip");
			contentType.put(".mp3", "audio/mpeg");
			contentType.put(".mp4", "video/mp4");
			contentType.put(".m3u", "audio/x-mpegurl");
			contentType.put(".wma", "audio/x-ms-wma");
			contentType.put(".wax", "audio/x-ms-wax");
			contentType.put(".ogg", "application/ogg");
			contentType.put(".wav", "audio/x-wav");
			contentType.put(".gif", "image/gif");
			contentType.put(".jpg", "image/jpeg");
			contentType.put(".jpe", "image/jpeg");
			contentType.put(".png", "image/png");
			contentType.put(".xbm", "image/x-xbitmap");
			contentType.put(".xpm", "image/x-xpixmap");
			contentType.put(".xwd", "image/x-xwindowdump");
			contentType.put(".css", "text/css");
			contentType.put(".html", "text/html");
			contentType.put(".htm", "text/html");
			contentType.put(".js", "text/javascript");
			contentType.put(".asc", "text/plain");
			contentType.put(".c", "text/plain");
			contentType.put(".cpp", "text/plain");
			contentType.put(".log", "text/plain");
			contentType.put(".conf", "text/plain");
			contentType.put(".text", "text/plain");
			contentType.put(".txt", "text/plain");
			contentType.put(".spec", "text/plain");
			contentType.put(".dtd", "text/xml");
			contentType.put(".xml", "text/xml");
			contentType.put(".mpeg", "video/mpeg");
			contentType.put(".mpg", "video/mpeg");
			contentType.put(".mov", "video/quicktime");
			contentType.put(".qt", "video/quicktime");
			contentType.put(".avi", "video/x-msvideo");
			contentType.put(".asf", "video/x-ms-asf");
			contentType.put(".asx", "video/x-ms-asf");
			contentType.put(".wmv", "video/x-ms-wmv");
			contentType.put(".bz2", "application/x-bzip");
			contentType.put(".tbz", "application/x-bzip-compressed-tar");
			contentType.put(".tar.bz2", "application/x-bzip-compressed-tar");
			contentType.put(".rpm", "application/x-rpm");
			contentType.put(".doc", "application/msword");
			contentType.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
			contentType.put(".ppt", "application/vnd.ms-powerpoint");
			contentType.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
			contentType.put(".xls", "application/vnd.ms-excelapplication/x-excel");
			contentType.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		}
		// Lookups are exact and case-sensitive: ".PDF" or "pdf" fall back to
		// application/octet-stream, and ".tar.gz" matches only when passed whole.
		String result = contentType.get(extension);
		return result != null ? result : "application/octet-stream";
	}
	
	/**
	 * 得到上传下载的完成百分比
	 * @param currentCount	已完成的量
	 * @param countTotal	总量
	 * @return				完成百分比，未全部完成时最多为99
	 */
	public static int getProcess(long currentCount,long countTotal) {
		int result = 0;
		try {
			// Integer division truncates, so 999 of 1000 gives 99; a countTotal of 0 throws
			// ArithmeticException, caught below, and 0 is returned. When currentCount exceeds
			// countTotal the result passes 100, e.g. 150 of 100 gives 150.
			result = (int)(100*currentCount/countTotal);
			if(result==100) {
				if (currentCount>=countTotal) {
					return result;
				} else {
					result = 99;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(TextUtils.isEmpty("")){
			}
		}
		return result;
	}
	
	/**
	 * Converts a FileListSortType code to another numbering: 6 to 5, 2 to 2, 5 to 4, 1 to 1, 7 to
	 * 8, 3 to 7, 8 to 6 and 4 to 3, while 0 and unknown values return unchanged. Applying it twice
	 * changes the result, turning 6 into 5 and then 4.
	 */
	public static int getSortType(int sortType){
		if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()){
			sortType = 5;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()){
			sortType = 2;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()){
			sortType = 4;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()){
			sortType = 1;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()){
			sortType = 8;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()){
			sortType = 7;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()){
			sortType = 6;
		}else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()){
			sortType = 3;
		}
		return sortType;
	}
	
	/**
	 * Converts a FileClassifiesType code: music 1 becomes 3, picture 3 becomes 1, movie 2 and
	 * document 4 keep their values, and 0 or unknown codes pass through.
	 */
	public static int getFileType(int fileType){
		if(fileType == Constants.FileClassifiesType.FileTypeWithMusic.getFileType()){
			fileType = 3;
		}else if(fileType == Constants.FileClassifiesType.FileTypeWithMovie.getFileType()){
			fileType = 2;
		}else if(fileType == Constants.FileClassifiesType.FileTypeWithPic.getFileType()){
			fileType = 1;
		}else if(fileType == Constants.FileClassifiesType.FileTypeWithDocument.getFileType()){
			fileType = 4;
		}
		return fileType;
	}
}
