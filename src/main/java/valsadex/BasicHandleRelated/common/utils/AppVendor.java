/*
 * Holds fixed identifiers for feature selection codes, device product-line names and vendor tags,
 * plus one writable vendor field. isNotBringNetworkPort reads the product line of the device
 * registered in the RegistDeviceUserInfoInStance singleton and combines it with that vendor field
 * to decide whether the network port counts as absent. havePPPOEllimit returns a fixed answer.
 */
package valsadex.BasicHandleRelated.common.utils;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * 特殊处理用的App供应商类
 * 
 *
 */
public class AppVendor {
	/**
	 * app 支持的功能选择
	 */
	public static final int AV_VENDOR_TM = 0x00;
	public static final int AV_VENDOR_NOTM = 0x01;
	public static final int AV_VERSION_NOTM = 0x02;
	public static final int AV_PROLINE_NOTM = 0x03;
	public static final String Expiry_date = "2012-9-9"; // 软件试用有效期
	
	/**
	 * Static and writable. isNotBringNetworkPort reads it at call time, so whatever it holds then
	 * decides whether the two battery product lines count as having a network port.
	 */
	public static String APP_VENDOR_INFO_OTHER= "";//为空时表示不是其它厂家的app

	public static final String APP_FIRMWARE_VERSION = "2";
	

	// 带网络口即rj45接口的产品线
	public static final String APP_PLINE_RLWIFIDISKLANI2C = "rlwifidisklan_i2c";
	public static final String APP_PLINE_RLWIFIDISKLAN7620 = "rlwifidisklan_7620";
	public static final String APP_PLINE_rlwifidisklan = "rlwifidisklan";
    public static final String APP_PLINE_rlwifidisklan64ddr1 = "rlwifidisklan64ddr1";
	public static final String APP_PLINE_rlwifidisklan_hub = "rlwifidisklan_hub";
	public static final String APP_PLINE_RLWIFIDONGLERJ45 = "rlwifidonglerj45";
	public static final String APP_PLINE_RLIFI5G = "rlwifi5G";
	public static final String APP_PLINE_rlwifisdrj45 = "rlwifisdrj45";
	
	/**
	 * From here on, only the two battery lines can make isNotBringNetworkPort return false, and
	 * only when the vendor field is non-empty. The other values fall through to true, except the
	 * dongle RJ45 value below, which equals an RJ45 line.
	 */
	public static final String APP_PLINE_rlwifidisk = "rlwifidisk";
	public static final String APP_PLINE_rlwifibattery = "rlwifibattery";
	public static final String APP_PLINE_RLWIFIBATTERY2 = "rlwifibattery2";
	/**
	 * Holds the same string as APP_PLINE_RLWIFIDONGLERJ45, so both names match one device type.
	 */
	public static final String APP_PLINE_rlwifidonglerj45 = "rlwifidonglerj45";
	public static final String APP_PLINE_rlwifidongle = "rlwifidongle";
	public static final String APP_PLINE_rlwifiport = "rlwifiport";
	public static final String APP_PLINE_rlwifisd = "rlwifisd";
	public static final String APP_PLINE_plx782x_1disk = "plx782x-1disk";
	public static final String APP_PLINE_plx782x_2disk = "plx782x-2disk";
	public static final String APP_PLINE_plx782x_4disk = "plx782x-4disk";
	public static final String APP_PLINE_plx810_1disk = "plx810-1disk";
	
	public static final String APP_LENOVO = "LENOVO"; // 判断是不是lenovo的APP
	
	//供应商
	public static final String APP_ROITS = "Sview"; // 判断是不是罗茨的APP
	public static final String APP_IOGEAR = "IOGEAR"; // 判断是不是iogear的APP
	public static final String APP_ASUS = "ASUS";// 是不是ASUS的APP
	public static final String APP_POWER7 = "POWER7";// 是否是POWER7
	public static final String APP_EAGET = "EAGET";// 是否是EAGET
	public static final String APP_ZHONGLIAN = "zhonglian";// 是否是中联手机上的app
	public static final String APP_RATOC = "RATOC";// 添加日本的供应商
	public static final String APP_MEDION = "MEDION";// 判断是不是MEDION的APP 
	public static final String APP_MACALLY = "Macally";// 判断是不是Macally的APP 
	public static final String APP_EMTEC = "EMTEC";// 判断是不是EMTEC的APP 
	public static final String APP_INTENSO = "INTENSO";// 判断是不是INTENSO的APP 
	public static final String APP_VERBATIM = "VERBATIM";// 判断是不是VERBATIM的APP 
	public static final String APP_PNY = "PNY";// 判断是不是PNY的APP 
	public static final String APP_AIGO = "AIGO";// 判断是不是AIGO的APP 
	public static final String APP_IOVST = "IOVST";// 判断是不是IOVST的APP
	public static final String APP_TRIPMATE = "HooToo";// 判断是不是HooToo的APP
	public static final String APP_FILEHUB_PLUS = "RAVPOWER";// 判断是不是RAVPOWER的APP 
	public static final String APP_INTENSO_PRO = "INTENSO-GMBH";// 判断是不是INTENSO-GMBH的APP 
	public static final String APP_RAV = "RAV";
	public static final String APP_PRIENTON = "Princeton";

	//是否显示网络口
	public static boolean isNotBringNetworkPort()
	{
		// Defaults to true, so with no device bean registered the port counts as absent.
		boolean result=true;
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()!=null)
		{
			String type=  RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceTypeLine();
			// Because && binds tighter than ||, the vendor-field test applies only to the battery
			// pair. An empty type or any RJ45 line gives false outright: rlwifidisklan_7620 gives
			// false. rlwifibattery gives false only while APP_VENDOR_INFO_OTHER is non-empty, and
			// true while it is empty.
			if (type.equals("")||type.equals(APP_PLINE_rlwifidisklan)||type.equals("rlwifidisklan_hub")||type.equals(APP_PLINE_rlwifisdrj45)
					||type.equals(APP_PLINE_rlwifidisklan64ddr1)||type.equals(APP_PLINE_RLWIFIDISKLANI2C)
					||type.equals(APP_PLINE_RLWIFIDONGLERJ45)||type.equals("rlwifidisklan_7620") ||type.equals(APP_PLINE_RLIFI5G) ||type.equals("rlwifidonglerj45")||(type.equals(APP_PLINE_rlwifibattery)||type.equals(APP_PLINE_RLWIFIBATTERY2))&&(!APP_VENDOR_INFO_OTHER.equals("")))//其它供应商的battery产品线也带网络口
			{
				result= false;
			}
		}
		return result;
	}

	/**
	 * 是否有PPPoE限制
	 * 
	 */
	public static boolean havePPPOEllimit() {
		// Unconditional, so every caller sees a PPPoE limit.
		return true;
	}
}
