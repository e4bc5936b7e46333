/*
 * Holds the folder and file names that backup paths are built from. TransferContentHandle joins
 * the type folders under the run's backup folder, and for the external copy it puts Sdcard in
 * front of them.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule;

public class TransferFolder {

    public static final String TF_CONTACTS = "Contacts";			// 联系人目录
    public static final String TF_PICTURES = "Photos";				// 图片目录
    public static final String TF_MUSIC = "Musics";					// 音乐目录
    public static final String TF_VIDEOS = "Videos";				// 视频目录
    public static final String TF_DOCUMENTS = "Documents";			// 文档目录
    public static final String TF_SDCARD = "Sdcard";				// Sdcard外接设备目录


    public static String CONTACT_FILE_NAME = "Contacts.vcf";		// 联系人vcf文件名
    public static String CONTACT_FILE_BAK_NAME = "Contacts_bak.vcf";// 历史联系人vcf文件名

    public static final String app_tmp_backupdir = "/TransferCache/";// 备份临时目录
    public static final String app_transfer_backupdir = "Backup";					// 备份目录
    public static final String app_transfer_migrationdir = "Migration";				// 迁移目录
}
