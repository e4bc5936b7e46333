/*
 * Holds one shared instance that builds and hands out the migrate-to-phone content handler.
 * Callers must call initMigToPhoneHandlerInstance with a Context first, because before that the
 * getter returns null. The shown class never reassigns useWhich, so it stays MTP_USESDK and the
 * SDK handler is the one built and returned.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone;

import android.content.Context;

/**
 * Title: MigToPhoneHandlerInstance Description: 传输手机处理调度类
 */
public class MigToPhoneHandlerInstance {
	// 传输手机处理方式

	// 处理方式
	public static final int MTP_DEFAULT = 0;
	public static final int MTP_USESDK = 1;

	private static MigToPhoneHandlerInstance ourInstance = new MigToPhoneHandlerInstance();

	// 传输到手机处理模块
	private MigToPhoneContentHandler migToPhoneContentHandler;
	// 传输通过SDK手机处理模块
	private MigToPhoneContentSDKHandler migToPhoneContentSDKHandler;

	/**
	 * Read by both init and the getter, which must see the same value, or the getter returns a
	 * field that init never set.
	 */
	private int useWhich = MTP_USESDK;

	public static MigToPhoneHandlerInstance getInstance() {
		return ourInstance;
	}

	private MigToPhoneHandlerInstance() {
	}

	/**
	 * function desc:传输到手机module初始化
	 * @param context
	 */
	public void initMigToPhoneHandlerInstance(Context context){
		if (useWhich == MTP_USESDK) {
			migToPhoneContentSDKHandler = new MigToPhoneContentSDKHandler(context);
		} else {
			migToPhoneContentHandler = new MigToPhoneContentHandler(context);
		}
	}

	/**
	 * function desc:获取传输到手机handler实例
	 * @return MigToPhoneContentHandler
	 */
	public MigToPhoneContentHandler getMigToPhoneContentHandler() {
		if (useWhich == MTP_USESDK) {
			return migToPhoneContentSDKHandler;
		} else {
			return migToPhoneContentHandler;
		}
	}

	/**
	 * 
	 * function desc:当前是否正在执行队列工作线程
	 * @return boolean
	 */
	public boolean ismIsBeginWorkThread() {
		// Only the SDK handler is asked; while it is null, as before init, the answer is false.
		return migToPhoneContentSDKHandler != null ? migToPhoneContentSDKHandler
				.ismIsBeginWorkThread() : false;
	}
}
