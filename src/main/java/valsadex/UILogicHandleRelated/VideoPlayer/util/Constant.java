/*
 * Shared constants and a few mutable static flags for the video player. These include preference
 * keys, integer codes for player events and handler messages, subtitle charset lists, drawable IDs
 * and resolution thresholds. No logic runs here. DEBUG decides whether AssetUtils.copySys prints
 * stack traces. Several fields are public static but not final, so any class can reassign them and
 * all readers see the new value.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import com.valsadex.coodisk.R;

public class Constant {
	/**
	 * Compile-time false, so code guarded by it, such as the trace printing in copySys, never
	 * runs.
	 */
	public final static boolean DEBUG = false;
	/*************************** sp begin ************************/

	public static String SUBTITLE_ENCOEDED_KEY = "SUBTITLE_ENCOEDED_KEY";

	/**
	 * Charset names parallel to videoPlaySubtitleEncodedsTitle by index; both arrays hold 41
	 * entries. For example, index 4 "GB18030" pairs with "Universal Chinese (GB18030)", so an
	 * index picked from the labels selects the charset at the same position.
	 */
	public static String[] videoPlaySubtitleEncodeds = new String[] { "UTF-8",
			"UTF-16", "UTF-16BE", "UTF-16LE", "GB18030", "ISO-8859-15",
			"Windows-1252", "IBM850", "ISO-8859-2", "Windows-1250",
			"ISO-8859-3", "ISO-8859-10", "Windows-1251", "KOI8-R", "KOI8-U",
			"ISO-8859-6", "Windows-1256", "ISO-8859-7", "Windows-1253",
			"ISO-8859-8", "Windows-1255", "ISO-8859-9", "Windows-1254",
			"ISO-8859-11", "Windows-874", "ISO-8859-13", "Windows-1257",
			"ISO-8859-14", "ISO-8859-16", "ISO-2022-CN-EXT", "EUC-CN",
			"ISO-2022-JP-2", "EUC-JP", "Shift_JIS", "CP949", "ISO-2022-KR",
			"Big5", "ISO-2022-TW", "Big5-HKSCS", "VISCII", "Windows-1258" };

	/**
	 * Display labels for the charsets above; inserting or removing an entry here without the same
	 * change there shifts every later pairing.
	 */
	public static String[] videoPlaySubtitleEncodedsTitle = new String[] {
			"Universal (UTF-8)", "Universal (UTF-16)",
			"Universal (big endian UTF-16)",
			"Universal (little endian UTF-16)", "Universal Chinese (GB18030)",
			"Western European (Latin-9)", "Western European (Windows-1252)",
			"Western European (IBM 00850)", "Eastern European (Latin-2)",
			"Eastern European (Windows-1250)", "Esperanto (Latin-3)",
			"Nordic (Latin-6)", "Cyrillic (Windows-1251)",
			"Russian (KOI8-R)", "Ukrainian (KOI8-U)",
			"Arabic (ISO 8859-6)", "Arabic (Windows-1256)",
			"Greek (ISO 8859-7)", "Greek (Windows-1253)",
			"Hebrew (ISO 8859-8)", "Hebrew (Windows-1255)",
			"Turkish (ISO 8859-9)", "Turkish (Windows-1254)",
			"Thai (TIS 620-2533/ISO 8859-11)", "Thai (Windows-874)",
			"Baltic (Latin-7)", "Baltic (Windows-1257)", "Celtic (Latin-8)",
			"South-Eastern European (Latin-10)",
			"Simplified Chinese (ISO-2022-CN-EXT)",
			"Simplified Chinese Unix (EUC-CN)",
			"Japanese (7-bits JIS/ISO-2022-JP-2)", "Japanese Unix (EUC-JP)",
			"Japanese (Shift JIS)", "Korean (EUC-KR/CP949)",
			"Korean (ISO-2022-KR)", "Traditional Chinese (Big5)",
			"Traditional Chinese Unix (EUC-TW)",
			"Hong-Kong Supplementary (HKSCS)", "Vietnamese (VISCII)",
			"Vietnamese (Windows-1258)" };
	/*************************** sp end ************************/

	public static final int[] MUSIC_PLAY_BG = { R.drawable.ic_musicplay_bg,
			R.drawable.ic_musicplay_bg1, R.drawable.ic_musicplay_bg2,
			R.drawable.ic_musicplay_bg3, R.drawable.ic_musicplay_bg4,
			R.drawable.ic_musicplay_bg5, };

	/************************** video view begin ************************/
	public static boolean isHomepageShow = false;
	/**
	 * Mutable global flag; any class may set it and every reader sees the change at once.
	 */
	public static boolean isScreenOFF = false;
	/************************** video view end ************************/

	public static final String PLAYER_URL = "play_url";

	/**
	 * 
	 * 解码模式“自适应”
	 * 「此模式为默认模式」：优先硬件解码；硬件解码有问题时（兼容问题、LP问题）自动切换至软件解码;
	 */
	public static final int DECODE_SELFADAPTATION = 0;
	/**
	 * 解码模式“软解码”
	 * 「选择此模式」：系统将只使用软件解码
	 */
	public static final int DECODE_SOFTWARE = 1;
	/**
	 * 解码模式“硬解码”
	 * 「选择此模式」：系统将只使用硬件解码，不会切换至软件解码（即使硬解有问题）
	 */
	public static final int DECODE_HARDWARE = 2;
	/**
	 * String key alongside DECODE_SELFADAPTATION, DECODE_SOFTWARE and DECODE_HARDWARE (0, 1, 2),
	 * the values the decode-mode setting distinguishes.
	 */
	public static final String DECODE_MODE = "decode_mode";

	/**
	 * Held as a String, not a number, so it is passed on as text.
	 */
	public static final String VIDEO_NETWORKCACHING = "5000";

	/**
	 * Another mutable global flag, shared the same way as isScreenOFF.
	 */
	public static boolean isCleancache = false;
	/**
	 * Integer event codes compared by value; several later constants reuse numbers from this
	 * range.
	 */
	public static final int VIDEO_PLAY = 0;
	public static final int VIDEO_PAUSE = 1;
	public static final int VIDEO_BACKWARD = 2;
	public static final int VIDEO_FORWARD = 3;
	public static final int VIDEO_PLAY_COMPLETION = 4;
	public static final int VIDEO_PLAY_ERROR = 5;
	public static final int VIDEO_FRAMESKIP = 6;
	public static final int VIDEO_NEXT = 6;
	public static final int VIDEO_DEINTERLACE = 7;
	public static final int VIDEO_PREVIOUS = 7;
	public static final int VIDEO_SHOW_LOADING_PROGRESS = 8;
	public static final int VIDEO_SHOW_LOADING_VIEW = 9;
	public static final int VIDEO_RAMDOM = 13;
	public static final int VIDEO_DELAY_HIDE_BUFFER_CIRCLE = 14;
	public static final int VIDEO_REPLAYVIDEO = 100;
	public static final int VIDEO_SIZE = 101;
	public static final int VIDEO_HARDWARE_IOMX = 4;
	/**
	 * 5 * 1000 evaluates to 5000.
	 */
	public static final int DISMISS_DELAY = 5 * 1000;

	/**
	 * Lower-case entries only, so a case-sensitive lookup of "MP4" finds no match.
	 */
	public static final String[] SYSTEM_SUPPORT_VIDEO_FORMATS = { "mp4", "3gp" };
	/**
	 * control seekbar dialog show
	 */
	public static final int SEEK_DIALOG = 32;
	/**
	 * 隐藏分页控制条
	 */
	public static final int DISMISS_DIALOG = 16;

	/**
	 * 自动隐藏分页控制条 随遥控器隐藏一起
	 */
	public static final int DISMISS_DIALOG_AUTO = 48;

	/**
	 * 保存字幕并重新播放
	 */
	public static final int SAVE_SUBTITLE_AND_REPLAY = 19;
	/**
	 *显示当前播放时间
	 */
	public static final int HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME = 11;

	/**
	 *更新软件UI界面
	 */
	public static final int HANDLER_MSG_SOFT_UPDATE_UI = 12;
	/**
	 * 设置字幕 声音
	 */
	public static final int VIDEO_SETSUBTITLE_AUDIO = 16;
	/**
	 * 显示设备需要加载字幕
	 */
	public static final int VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG = 17;
	/**
	 * 显示设备加载字幕
	 */
	public static final int VIDEO_SHOW_DEVICE_ADD_SUBTITLE = 18;

	/**
	 * 更新切换画面尺寸按钮
	 */

	public static final int VIDEO_UPDATA_CHANGESCREENSIZE_BTN=15;
	/**
	 * 默认后退时间
	 */
	public static final long BACKWARD_DEAFAULT_TIME = 10l * 1000l;

	/**
	 * 录播
	 */
	public static final long RECORD_DEAFAULT_TIME = 5l * 1000l;

	/**
	 * Also 10 * 1000 = 10000, the same value as BACKWARD_DEAFAULT_TIME but typed int rather than
	 * long.
	 */
	public static final int DEFAULT_RCURRENTTIME = 10 * 1000;

	/**
	 * Pixel counts as width × height: 1920 × 1080 = 2,073,600. The product is computed in int and
	 * widened to long; it fits easily.
	 */
	public static final long RESOLUTON_1080P = 1920 * 1080;
	/**
	 * 1280 × 720 = 921,600 pixels.
	 */
	public static final long RESOLUTON_720P = 1280 * 720;
	/**
	 * 720 × 480 = 345,600 pixels; the three thresholds rise in this order.
	 */
	public static final long RESOLUTON_480P = 720 * 480;
	public static final String FIRST = "FIRST";
	public static final String LOG_SWITCH_SP = "logSwitch";

	/**
	 * Overlay identifiers 0 and 1, compared by value.
	 */
	public static final int OVERLAY_CONTROL = 0;
	public static final int OVERLAY_TOPTOOLBAR = 1;
	/**
	 * Equals the platform's phone-state broadcast action, so a receiver filtering on it gets
	 * call-state changes.
	 */
	public static final String ACTION_NEW_INCOMMING_CALL = "android.intent.action.PHONE_STATE";

	public static final String LWRATIO = "lwratio";// 缩放值的key
	public static final String LWRATIO_VALUE = "lwratio_value";// 缩放值存放在SP中的key

	/**
	 * Work-type codes 1 and 2, separate from the decode-mode constants even though the numbers
	 * coincide.
	 */
	public final static int THREAD_WORK_TYPE_SOFTWARE_PLAYER = 1;
	public final static int THREAD_WORK_TYPE_HARDWARE_PLAYER = 2;

	
	
	
	
	public static final String SHIELDING_TYPE = "SHIELDING_TYPE";
	
	
	/**
	 * Accepts 1 to 31 characters, none of which is '&'. With String.matches, "Home WiFi" passes,
	 * while "a&b" and an empty string fail.
	 */
	public static final String REGEX_SSID= "[^&]{1,31}";
	
	/** 微信相关 */
	public static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";

	public static final String UPDATA_url = "http://www.update-server.example/c/UStorage/android/version.xml";
	public static final String SMB_HEAD = "smb://";
	public static final String SMB_CHAR = "@";
	public static final String SMB_COLON = ":";
	/**
	 * Not final, so this key can be reassigned at runtime.
	 */
	public static String LAUNCHER_FIRST="LAUNCHER_FIRST";

	
	public static final int BAIDU_DURETION= 1000;
	
	/**
	 * WEB_HTML and WEB_TYPE are non-final too, so any class can overwrite them.
	 */
	public static String WEB_HTML="WEB_HTML";
	public static String WEB_TYPE="WEB_TYPE";
}
