/*
 * Holds the string event identifiers for analytics: a short list of module-level IDs in the outer
 * class and a longer list of per-action IDs in the nested USTORGRE class. No code runs here; each
 * field is a lowercase snake_case string whose value, not its field name, is the identifier. The
 * fields are static but not final, so they are not compile-time constants: the value is read at
 * run time, any assignment is seen by all later readers, and they cannot be used as switch case
 * labels.
 */
package com.SelvoTro.umengEvent;

/**
 * Description: umeng 事件ID
 */
public class EventID {
    //定义各模块ID
    public static  String PICTURE_MODUL = "picture_module";//图片模块

    /**
     * Every outer-class ID ends in _module, a suffix that no value in USTORGRE uses, so module IDs
     * and action IDs cannot collide.
     */
    public static String MOVIE_MODUL = "movie_module";//视频模块

    public static String MUSIC_MODUL = "music_module";//音乐模块

    /**
     * contact_backup_module and backup_module, on the next field, are separate IDs, so contact
     * backup is kept apart from general backup at the module level.
     */
    public static String CONTACT_BACKUP_MODUL = "contact_backup_module";//通讯录备份模块

    public static String BACKUP_MODUL = "backup_module";//备份模块

    public static String FILE_MODUL = "file_module";//文档模块

    public static String CAMERA_MODUL = "camera_module";//相机模块

    /**
     * KUKE is used as it stands; its value kuke_module differs from the action ID kuke_movie in
     * USTORGRE only by the ending.
     */
    public static String KUKE_MODUL = "kuke_module";//酷客电影

    public static String BAIDU_CLOUD_MODUL = "baidu_cloud_module";//百度云

    public static String ONE_SAVE_MODUL = "one_save_module";//一键备份

    public static String SETTINGS_MODUL = "settings_module";//我的设置

    /**
     * The field name is spelled CONNCET while the value reads device_connect_module, so references
     * must use the field spelling even though the identifier itself uses the other.
     */
    public static String DEVICE_CONNCET_MODUL =  "device_connect_module";//设备连接模块

    /**
     * Action IDs, grouped by the block comments into storage, backup, document, settings,
     * playback, camera, connection, one-key backup, cloud download and main-screen entries. No two
     * values in this file are equal, so a new ID must be checked against this class and the outer
     * module list to keep it distinct.
     */
    public static class USTORGRE {
        /**
         * Reached as EventID.USTORGRE.BACKUP_USB; the nested class is static, so no EventID
         * instance is needed.
         */
        public static String BACKUP_USB = "backup_usb";

        /**主界面点击内置存储图标*/
        public static String MAIN_INTERNAL_STORAGE = "storage_internal_click";

        /**主界面点击外置存储图标*/
        public static String MAIN_EXTERNAL_STORAGE = "storage_external_click";

        /**主界面点击音乐*/
        public static String MAIN_MUSIC_CLICK = "main_music";

        /****备份模块相关***/
        /**备份主界面备份全部*/
        public static String BACKUP_ALL = "backup_all";
        /**备份主界面通讯录备份*/
        public static String BACKUP_CONTACT = "backup_contact";
        /**备份主界面通讯录恢复和删除*/
        public static String BACKUP_CONTACT_RESTORE_DELETE = "backup_contact_restore_delete";
        /**备份主界面通讯录恢复和恢复*/
        public static String BACKUP_CONTACT_RESTORE_RECOVER = "backup_contact_restore_recover";
        /**备份主界面通讯录恢复*/
        public static String BACKUP_CONTACT_RESTORE = "backup_contact_restore";
        /**查看备份详细数据*/
        public static String BACKUP_DETAIL = "backup_detail";
        /**删除备份的相片详情*/
        public static String BACKUP_PHOTO_DELETE = "backup_photo_delete";
        /**分享备份的相片详情*/
        public static String BACKUP_PHOTO_SHARE = "backup_photo_share";
        /**备份的相片类型*/
        public static String BACKUP_PHOTO_DETAIL_TYPE = "backup_photo_type";
        /**备份的相片下载*/
        public static String BACKUP_PHOTO_DOWNLOAD = "backup_photo_download";


        /*****文档相关****/
        /**文档子界面工具条上的创建新文件夹********/
        public static String FILE_CREATE_NEW_FOLDER = "file_toolbar_create";
        /**文档在编辑界面(文件与文件夹长按)****/
        public static String FILE_ON_EDIT_MODE = "file_edit";
        /**文档的复制数量****/
        public static String FILE_COPY = "file_copy";
        /**文档的删除数量****/
        public static String FILE_DELETE = "file_delete";
        /**文档的移动数量****/
        public static String FILE_MOVE = "file_move";
        /**文档的粘贴数量****/
        public static String FILE_PASTE = "file_paste";
        /**文档的重命名数量****/
        public static String FILE_RENAME = "file_rename";
        /**文档的分享数量****/
        public static String FILE_SHARE = "file_share";
        /**文档的排序数量****/
        public static String FILE_SORT_TYPE = "file_sort_type";

        /*****设置模块****/
        /****问题反馈下日志上传 */
        public static String LOG_UPLOAD = "log_upload";
        /****我的设置入口****/
        public static String SETTINGS = "ustorage_settings";
        /****我的设置下-连接远程管家****/
        public static String SETTINGS_REMOTE_MANAGER = "settings_remote_manager";
        /****我的设置下-设备间复制****/
        public static String SETTINGS_DEVICE = "settings_device";
        /****我的设置下-读取数据库信息****/
        public static String SETTINGS_SYSTEM = "settings_system";
        /****我的设置下-联系客服****/
        public static String SETTINGS_CONTACT_SERVICE = "settings_contact_service";
        /****我的设置下-固件升级****/
        public static String SETTINGS_FIRMWARE_UPGRADE = "settings_firmware_upgrade";
        /****我的设置下-访问官网****/
        public static String SETTINGS_VISIT_WEBSITE = "settings_visit_website";
        /****我的设置下-备份****/
        public static String SETTINGS_BACKUP_CLICK = "settings_backup";
        /****我的设置下-清理缓存****/
        public static String SETTINGS_CACHE_CLICK = "settings_cache_click";
        /****我的设置下-关于u盘****/
        public static String SETTINGS_ABOUT_CLICK = "settings_about";
        /****我的设置下-隐私声明****/
        public static String SETTINGS_PRIVACY_CLICK = "settings_privacy";
        /****我的设置下-语言****/
        public static String SETTINGS_LANGUAGE_CLICK = "settings_language";
        /****我的设置下-退出****/
        public static String SETTINGS_LOGOUT = "settings_logout";
        /****速度测试****/
        public static String VELOCITY_MEASUREMENT = "velocity_measurement";

        /**
         * Fields without a doc comment, like this one, are defined only by their value; nothing
         * else in this file says when the ID applies.
         */
        public static String COUPON_CODE =  "coupon_code";

        /***视频播放*****/
        public static String VIDEO_PLAY = "video_play";
        /***音频播放*****/
        public static String MUSIC_PLAY = "music_play";
        /***图片播放*****/
        public static String PICTURE_PLAY = "picture_play";
        /***酷客电影*****/
        public static String KUKE_MOVIE = "kuke_movie";

        /***相机录像*****/
        public static String CAMERA_VIDEO = "camera_video";
        /***相机拍照*****/
        public static String CAMERA_PHOTOGRAPH = "camera_photograph";

        /***联机模式*****/
        public static String SETTINGS_GUEST = "settings_guest";
        /***fw2联机*****/
        public static String WIFIDISK_BACKUP_PHONE = "wifidisk_backup_phone";
        /***fw2分区*****/
        public static String WIFIDISK_BACKUP_CONTACT = "wifidisk_backup_contact";
        /***fw2备份恢复*****/
        public static String WIFIDISK_BACKUP_CONTACT_RESTORE = "wifidisk_backup_contact_restore";
        /***x1盘符*****/
        public static String MAIN_ITEM_DOCUMENTS = "wifidisk_main_item_documents";

        /***执行一键备份*****/
        public static String START_ONE_SAVE = "start_one_save";
        /***一键备份手动*****/
        public static String ONE_SAVE = "one_save";
        /***连接wifi成功*****/
        public static String CONNECT_WIFI = "connect_wifi";
        /***wifi设置*****/
        public static String WIFI_SETTINGS = "wifi_settings";

        /***通知栏发出快照&通知栏点击*****/
        public static String RELEASED_SPACE = "released_space";

        /***一键备份设置界面切换语言*****/
        public static String SETTINGS_LANGUAGE_SET = "settings_language_set";
        /***百度云登录*****/
        public static String BAIDU_CLOUD_LOGIN = "baidu_cloud_login";
        /***百度云注销*****/
        public static String BAIDU_CLOUD_LOGOUT = "baidu_cloud_logout";
        /***百度云开始下载*****/
        public static String BAIDU_CLOUD_START = "baidu_cloud_start_download";
        /***百度云暂停下载*****/
        public static String BAIDU_CLOUD_STOP = "baidu_cloud_stop_download";
        /***百度云下载*****/
        public static String BAIDU_CLOUD_DOWNLOAD = "baidu_cloud_download";
        /***百度云下载完成列表*****/
        public static String BAIDU_CLOUD_DOWNLOADED_LIST_CLICK = "baidu_cloud_downloaded_click";
        /***百度云下载中列表*****/
        public static String BAIDU_CLOUD_DOWNLOADING_LIST_CLICK = "baidu_cloud_downloading_click";
        /***百度云删除文件*****/
        public static String BAIDU_CLOUD_DELETE = "baidu_cloud_delete";

        /**
         * This field and the next three pair a default destination with a new folder:
         * default_to_backup versus create_new_folder_to_backup, and photo_move_default versus
         * photo_move_new_folder.
         */
        public static String DEFAULT_TO_BACKUP = "default_to_backup";
        public static String CREATE_NEW_FOLDER_TO_BACKUP = "create_new_folder_to_backup";
        /**
         * The value drops the album word of the field name, so a search by ID must use
         * photo_move_default, not the field name.
         */
        public static String PHOTO_ALBUM_MOVE_TO_DEFAULT = "photo_move_default";
        public static String PHOTO_ALBUM_MOVE_TO_NEW_FOLDER = "photo_move_new_folder";
        /**
         * Separate from FILE_CREATE_NEW_FOLDER, whose value is file_toolbar_create, so the two
         * folder-creation actions carry different IDs; the main-screen IDs that follow share the
         * prefix ustorage_main_item_, while MAIN_MUSIC_CLICK above uses main_music, so the two
         * music entries also stay distinct.
         */
        public static String CREATE_FOLDER = "create_folder";

        /***主界面FILE****/
        public static String MAIN_ITEM_FILE = "ustorage_main_item_file";
        /***主界面PICTURE***/
        public static String MAIN_ITEM_PICTURE = "ustorage_main_item_picture";
        /***主界面VIDEO****/
        public static String MAIN_ITEM_VIDEO = "ustorage_main_item_video";
        /***主界面BACKUP****/
        public static String MAIN_ITEM_BACKUP = "ustorage_main_item_backup";
        /***主界面MUSIC****/
        public static String MAIN_ITEM_MUSIC = "ustorage_main_item_music";
        /***主界面CONTACK_BACKUP****/
        public static String MAIN_ITEM_CONTACK_BACKUP = "ustorage_main_item_contact_backup";
        /***主界面CAMERA****/
        public static String MAIN_ITEM_CAMERA = "ustorage_main_item_camera";
    }
}
