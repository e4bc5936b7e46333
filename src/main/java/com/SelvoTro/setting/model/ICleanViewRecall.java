/*
 * Callbacks that CleanCacheHandler uses to report size, status codes and deletion completion.
 */
package com.SelvoTro.setting.model;

public interface ICleanViewRecall {

	void getFileSizeSuccess(String fileSizeStr);
	void handlerStatus(int status);
	void deleteFileSizeSuccess();
}
