/*
 * Collects numeric error codes as public static long fields in several value ranges: 200000xx,
 * 201040xx, the nine-digit 2014060xx, and the small values 404 and 405. The fields are not final,
 * so any code can reassign them, and they cannot serve as switch case labels. Some numbers appear
 * under two names.
 */
package valsadex.BasicHandleRelated.common.utils;

public class ErrorInfo {
	
	/**
	 * Lies outside the 20000001 to 20000016 run that follows, so range checks on that run do not
	 * include it.
	 */
	public static long ERROR_CODE_REMOTE_LOGIN_FAILED = 20000101; //远程登陆失败

	public static long ERROR_CODE_DEVICE_OFFLNE = 20000001;
	public static long ERROR_CODE_DEVICE_NOEXIST = 20000002;
	public static long ERROR_CODE_HTTP_CONNECT = 20000003;
	public static long ERROR_CODE_HTTP_HEADER_REQUIRE = 20000004;
	public static long ERROR_CODE_HTTP_HEADER_RESPONSE = 20000005;
	public static long ERROR_CODE_HTTP_CONTEXT_RECEIVE = 20000006;
	public static long ERROR_CODE_UPLOAD_FILE_OPEN = 20000007;
	public static long ERROR_CODE_UPLOAD_FILE_FRONT = 20000008;
	public static long ERROR_CODE_UPLOAD_FILE_BODY = 20000009;
	public static long ERROR_CODE_UPLOAD_FILE_STREAM = 20000010;
	public static long ERROR_CODE_UPLOAD_FILE_BEHIND = 20000011;
	public static long ERROR_CODE_DOWN_FILE_OPEN = 20000012;
	public static long ERROR_CODE_DOWN_FILE_RECEIVE = 20000013;
	public static long ERROR_CODE_COMMAND_EXCEPTION = 20000014;
	public static long ERROR_CODE_EXIT_THREAD = 20000015;
	public static long ERROR_CODE_LOGIN_PASSWORD_SPACE = 20000016;
	/**
	 * 未输入用户名请求登陆用户 
	 */
	public static long ERROR_CODE_NO_USERNAME_LOGIN = 20100000;

	/**
	 * Three-digit values, far below every other code here, so a range test on the eight- or
	 * nine-digit codes never matches them.
	 */
	public static long METHOD_NOT_ALLOWED=405;//不支持的请求方法
	//添加设备和添加设备成员使用错误码
	public static long METHOD_NOT_FOUND=404;//未找到该方法
	public static long IDC_STRING_DEVICE_ERROR_20101602=20101602;
	
	/**
	 * cmd命令错误
	 */
	public static long IDC_STRING_DEVICE_ERROE_20104000 = 20104000;//cmd  EXTCMD_INVALID_PARAM
	public static long IDC_STRING_DEVICE_ERROE_20104001 = 20104001;//cmd  EXTCMD_USER_EXIST
	/**
	 * Has the value 20104002 its name suggests, distinct from IDC_STRING_DEVICE_ERROE_20104001.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20104002 = 20104002;//cmd  EXTCMD_USER_EXIST
	public static long IDC_STRING_DEVICE_ERROE_20104010 = 20104010;// cmd 不识别的命令
	public static long IDC_STRING_DEVICE_ERROE_20104011 = 20104011;//cmd  不合法控制命令
	public static long IDC_STRING_DEVICE_ERROE_20104012 = 20104012;//cmd  控制命令成功，目标状态已达到
	public static long IDC_STRING_DEVICE_ERROE_20104013 = 20104013;//cmd  控制命令成功，操作状态已后台执行
	public static long IDC_STRING_DEVICE_ERROE_20104014 = 20104014;//cmd  当前boot状态正忙，禁止写入boot、外设连接请求与USB控制命令
	public static long IDC_STRING_DEVICE_ERROE_20104030 = 20104030;//cmd  system error
	/**
	 * Shares its description with IDC_STRING_DEVICE_ERROE_20104241 although the values differ, so
	 * lookups must go by number.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20104031 = 20104031;//cmd  参数个数不符
	public static long IDC_STRING_DEVICE_ERROE_20104032 = 20104032;//cmd  用户目录下重复创建相同名称
	public static long IDC_STRING_DEVICE_ERROE_20104033 = 20104033;//cmd  用户目录下重复创建相同名称/一键下载用户下创建相同目录
	public static long IDC_STRING_DEVICE_ERROE_20104035 = 20104035;//cmd  cp错误
	public static long IDC_STRING_DEVICE_ERROE_20104040 = 20104040;//cmd  boot错误
	public static long IDC_STRING_DEVICE_ERROE_20104100 = 20104100;//cmd  用户已创建或用户不存在
	public static long IDC_STRING_DEVICE_ERROE_20104110 = 20104110;//cmd  设备空间不足
	public static long IDC_STRING_DEVICE_ERROE_20104111 = 20104111;//cmd 超过设备挂载的数量上线
	public static long IDC_STRING_DEVICE_ERROE_20104120 = 20104120;//cmd  文件不存在
	public static long IDC_STRING_DEVICE_ERROE_20104200 = 20104200;//cmd  用户/管理员账户口令校验有误
	public static long IDC_STRING_DEVICE_ERROE_20104201 = 20104201;//cmd  账户权限过低
	public static long IDC_STRING_DEVICE_ERROE_20104210 = 20104210;//cmd  无对应用户
	public static long IDC_STRING_DEVICE_ERROE_20104211 = 20104211;//cmd  用户登录超时或未登录
	public static long IDC_STRING_DEVICE_ERROE_20104220 = 20104220;//cmd  第三方业务流程错误
	public static long IDC_STRING_DEVICE_ERROE_20104230 = 20104230;//cmd  网络通道不存在
	public static long IDC_STRING_DEVICE_ERROE_20104240 = 20104240;
	public static long IDC_STRING_DEVICE_ERROE_20104241 = 20104241;//cmd  参数个数不符
	public static long IDC_STRING_DEVICE_ERROE_20104242 = 20104242;//cmd  ssid长度错误
	public static long IDC_STRING_DEVICE_ERROE_20104243 = 20104243;//cmd  密码长度与加密方式不匹配
	
	/**
	 * Equal to ERROR_CODE_DEVICE_OFFLNE, so a received 20000001 matches both names, and comparison
	 * alone cannot tell which meaning applies.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20000001 = 20000001;//device系统内部错误
	/**
	 * Equal to ERROR_CODE_HTTP_HEADER_RESPONSE in the same way.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20000005 = 20000005;//http
	public static long IDC_STRING_DEVICE_ERROE_20103209 = 20103209;//用户已存在
	
	
	/**
	 * These session codes have nine digits, so they never overlap the eight-digit ranges above.
	 */
	public static long ERROR_SUA_INV_CONNECT = 201406001;// 登陆服务器连接失败
	public static long ERROR_SUA_INV_INVEXIST = 201406002;//创建会话失败（内部错误）
	public static long ERROR_SUA_INV_DEVICE_OFFLINE = 201406003;//设备离线
	public static long ERROR_SUA_INV_DEVICE_TIMEOUT = 201406004;//交换udp包以及回包超时
	public static long ERROR_SUA_INV_TIMEOUT = 201406005;//修改信令超时
	public static long ERROR_SUA_INV_SIPERR = 201406006;//返回信令错误（远程端返回）
	public static long ERROR_SUA_INV_SIP_TERR = 201406007;//返回信令超时（等待远程端返回超时）
	public static long ERROR_SUA_INV_ICE_TIMEOUT = 201406008;//ICE协商超时
}
