/*
 * Declares its own serialVersionUID and an explicit no-argument constructor; every field and
 * accessor is inherited.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * 手机备份任务,数据库表bean
 * A row of the phonebackuptaskinfo table: the same columns as a copy task (copytaskinfo), kept
 * apart so that backup tasks never mix with the transfer list.
 */
public class BackupPhoneTaskInfoBean extends CopyTaskInfoBean {

	private static final long serialVersionUID = 1L;

	public BackupPhoneTaskInfoBean() {
		super();
	}
}
