/*
 * Routes log output to the LogManagerWD singleton: the three-argument form passes caller, level
 * and text straight through, while the Throwable form flattens a stack trace and each nested cause
 * into one string.
 */
package com.renvenix.logmanage;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogWD {  
    public static void writeMsg(Object caller,int errorLevel, String msg) {  
         LogManagerWD.getInstance().Log(caller,errorLevel,msg);
    }  
    
    public static void writeMsg(Throwable throwable) {
    	StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String msg = sw.toString();
    	LogManagerWD.getInstance().Log(msg);
    }
}
