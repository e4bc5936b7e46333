package valsadex.BasicHandleRelated.backup.contacts.interfaces;

import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;

import java.util.List;

/**
 * 在用户接口下的联系人处理
 * 通知存储通讯录处理情况 主要界面包括进度条
 *
 */
public interface IContactsHandlerWithUI {

	/**
	 * 显示进度条
	 */
	public void showProgress();

	/**
	 * 隐藏进度条
	 */
	public void dismissProgress();

	/**
	 * 设置进度条的进度
	 *
	 * @param position  进度条的进度
	 */
	public void setBackupProgress(int position);



	/**
	 * 通知文件的其他处理情况
	 *
	 * @param backUpOrRestore  备份或者恢复
	 */
	public void contactsHandlerOtherMsg(int backUpOrRestore);

	/**
	 * 处理联系人成功后进行
	 *
	 * @param mCountactsHandlerCount  联系人处理个数
	 * @param fileName  文件名称
	 */
	public void contactsHandlerSucess(int mCountactsHandlerCount,String fileName);

	/**
	 * 处理文件列表
	 *
	 * @param mCountactsHandlerCount  联系人处理个数
	 * @param mContactslistData  文件名称以及列表数据
	 */
	public void handlerFileList(int mCountactsHandlerCount,List<ContactsRecordBean> mContactslistData);
	
	/**
	 * 错误提示
	 * @param ErrorCode  错误码
	 */
	public void showErrorMsg(int ErrorCode);

	/**
	 * 联系人恢复异常退出
	 */
	public void isRestoreExceptionExit();
}
