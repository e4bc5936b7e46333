/*
 * Static entry points that forward to the LogManagerWD singleton. One passes the caller, mode bit
 * and message through the mode filter; the other turns a throwable and its cause chain into text
 * and logs it without filtering.
 */
package valsadex.BasicHandleRelated.logmanage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogWD {
	
	/**
	 * 打印信息到控制台和文件
	 * 
	 * @param who
	 *            字符串添加谁调用的这个函数
	 * @param msg
	 *            日志内容
	 */
	public static void writeMsg(Object who, int mode, String msg) {
		LogManagerWD.getInstance().Log(who, mode, msg);
	}

	/**
	 * 打印异常到控制台和文件
	 * 
	 * @param e
	 *            异常信息
	 */
	public static void writeMsg(Throwable e) {
		final Writer writer = new StringWriter();
		final PrintWriter pw = new PrintWriter(writer);
		e.printStackTrace(pw);
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		LogManagerWD.getInstance().Log(result);
	}

}
