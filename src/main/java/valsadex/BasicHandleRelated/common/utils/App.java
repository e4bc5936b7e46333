/*
 * Holds app-wide static state and null-tolerant helpers that post Message objects to an Android
 * Handler. cacheRecord is set by CacheSetHandle.getSetCache and read by its setCahcheSize.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;

public class App {
	public static SharedPreferences cacheRecord;
	public static ExplorerFileListShowView searchFileListView; 
	
	public final static String DEFAUT_NAME="admin";
	public final static String DEFAUT_GUEST="guest";
	public final static int DEFAULT_ARG1=-1;
	public final static int DEFAULT_ARG2=-1;
	public final static Object DEFAULT_Obj = null;
	
	public final static int TCP_PORT = 8666;//内存交换机通讯port
	
	/**
	 * The context argument is ignored.
	 */
	public App(Context context) {
	}
	
	public static void sendCommandHandlerMessage(Handler mHandler,int what,int arg1,int arg2,Object obj)
	{
		// A null handler makes each send helper a silent no-op, so callers need not check for it.
		if (mHandler!=null) {
			Message msg = new Message();
			msg.what=what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj=obj;
			mHandler.sendMessage(msg);
		}
	}
	
	public static void sendCommandHandlerMessage(Handler mHandler,Message msg)
	{
		if (mHandler!=null) {
			mHandler.sendMessage(msg);
		}
	}
	
	public static void sendCommandHandlerEmptyMessage(Handler mHandler,int what)
	{
		if (mHandler!=null) {
			mHandler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * time is the delay in milliseconds passed to Handler.sendMessageDelayed; only what is set on
	 * the message.
	 */
	public static void sendCommandHandlerMessageDelayed(Handler mHandler,int what,long time)
	{
		if (mHandler!=null) {
			Message msg = new Message();
			msg.what=what;
			mHandler.sendMessageDelayed(msg, time);
		}
	}
}
