/*
 * Shared app-wide constants: list page size, integer tags for single-image upload slots, a price
 * prefix and pattern, web page extras, preference key strings, charset names, and an enum of form
 * widget types. It extends the base constant interface, so code that references IYXConstants
 * reaches both sets of fields.
 */
package com.soldador.soldador_server.core.impl;

import com.soldador.soldador_server.core.IYXConstant;

public interface IYXConstants extends IYXConstant{
	
	public static final int PAGE_SIZE = 10;
	public static final String TITLE = "TITLE";
	public static final String X_File_Name = "name";
	/**
	 * The five upload tags are the distinct values 1 to 5, so code comparing a tag can tell the
	 * slots apart only while these stay unique.
	 */
	public static final int UP_SINGLE_IMAGE_TAG_SFZ_JUST = 1;
	public static final int UP_SINGLE_IMAGE_TAG_SFZ_BACK = 2;
	public static final int UP_SINGLE_IMAGE_TAG_YYZZ = 3;
	public static final int UP_SINGLE_IMAGE_TAG_SHOP_HEADER = 4;
	public static final int UP_SINGLE_IMAGE_TAG_SHOP_COVER = 5;
	
	public static final String PRICE_SYMBOL = "¥ ";
	/**
	 * As a DecimalFormat pattern, "0.00" always prints two decimals, so 5 becomes "5.00" and,
	 * after PRICE_SYMBOL, reads "¥ 5.00".
	 */
	public static final String PRICE_STYLE = "0.00";
	
	public static final String WEB_CONTENT = "WEB_CONTENT";
	public static final String WEB_URL = "WEB_URL";
	
	/**
	 * These values serve as lookup strings and must stay fixed: changing one, such as
	 * "prefs_key_works" behind PREFS_KEY_WORKED, leaves data saved under the old string
	 * unreadable.
	 */
	public static final String PREFS_KEY_TICKET = "prefs_key_ticket";
	public static final String PREFS_KEY_NICKNAME = "prefs_key_nickname";
	public static final String PREFS_KEY_USERINFO = "prefs_key_userinfo";
	public static final String PREFS_KEY_USERIMG = "prefs_key_userimg";
	public static final String PREFS_KEY_USERTYPE = "prefs_key_usertype";
	public static final String PREFS_KEY_WORKED = "prefs_key_works";
	public static final String PREFS_KEY_USERNAME = "prefs_key_username";
	public static final String PREFS_KEY_PWD = "prefs_key_pwd";
	
	public static final String PREFS_KEY_FIRST_ENTER = "first_enter";
	public static final String PREFS_KEY_ISFIRST_VERSION = "PREFS_KEY_VERSION";
	public static final String PREFS_KEY_AREABEAN_VERSION = "areaben_version";
	public static final String PREFS_KEY_CAMERAFILENAME = "prefs_key_cameraFileName";
	public static final String PREFS_KEY_HAS_CRASH_LOG = "PREFS_KEY_HAS_CRASH_LOG";
	public static final String PREFS_KEY_CRASH_LOG = "PREFS_KEY_CRASH_LOG";
	public static final String PREFS_KEY_CLIENTID = "clientId";
	public static final String PREFS_KEY_PAYSETTING = "prefs_key_paysetting";
	public static final String PREFS_KEY_SHOP_STATUS = "shopstatus";
	
	/**
	 * Both values are standard charset names that Java's Charset lookup and String encoding
	 * methods accept.
	 */
	public static final String CODE_STYLE = "UTF-8";
	public static final String CODE_STYLE_GBK = "GBK";
	public static final String CHUNKS = "chunks";
	public static final String PREFS_KEY_PHONE_IMEI = "phone_imei";
	
	/**
	 * Each constant carries the same lowercase string as the matching IYXUnitType field, and
	 * getType returns it; CALLPHONE carries "cellphone".
	 */
	public enum UnitWidgetType implements IYXConstants.GetInfo {
		TEXT("text"),
		TEXTAREA("textarea"),
		SELECT("select"),
		CHECKBOX("checkbox"),
		AUDIO("audio"),
		VIDIO("vidio"),
		IMAGE("image"),
		IMAGES("images"),
		INT("int"),
		FLOAT("float"),
		PASSWORD("password"),
		CALLPHONE("cellphone"),
		FIXEDPHONE("fixedphone"),
		EMALL("emall"),
		URL("url"),
		RANGE("range"),
		DATETIME("datetime"),
		DATETIME2("datetime2"),
		DATE("date"),
		TIME("time"),
		ADDRESS("address"),
		ADDRESS_POINT("address_point");
		
		private String type;
		private UnitWidgetType(String type) {
			this.type = type;
		}
		@Override
		public String getType() {
			return type;
		}
	}
	
	public static interface GetInfo {
		public String getType();
	}
	
	//接收微信支付结果的广播
	public static final String BROADCASTRECEIVER_TAG_WEIXINPAY = "broadcast_weixinpay";
}
