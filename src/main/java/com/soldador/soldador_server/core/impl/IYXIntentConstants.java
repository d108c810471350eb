/*
 * Keys for values passed between screens in intents, two activity result codes, push message type
 * codes, a broadcast action name and keys for handing objects through a transfer cache. Extras are
 * matched by exact string, so the sender and the receiver must use the same constant.
 */
package com.soldador.soldador_server.core.impl;

public interface IYXIntentConstants {
	/**
	 * Holds "TITLE", the same string as IYXConstants.TITLE, so an extra stored under either
	 * constant is read by the other.
	 */
	public static final String INTENT_TITLE = "TITLE";
	public static final String INTENT_TYPE = "TYPE";
	public static final String INTENT_PAGETYPE = "intent_pagetype";
	public static final String INTENT_IS_EDIT = "IS_EDIT";
	public static final String INTENT_EDIT_HINT = "EDIT_HINT";
	public static final String INTENT_EDIT_MAXLENGTH = "EDIT_MAXLENGTH";
	public static final String INTENT_DATA_ARRAY = "data_array";
	public static final String INTENT_DATA_DATA = "data_data";
	public static final String INTENT_DATA_INTENT_ID = "intent_id";
	public static final String INTENT_DATA_INTENT_SERID = "intent_serid";
	/**
	 * FINISH is 0, the same value as Android's Activity.RESULT_CANCELED, so a caller checking for
	 * it cannot tell it from a screen closed with back; REFRESH is 1, which equals
	 * RESULT_FIRST_USER.
	 */
	public static final int INTENT_ACTIVITY_RESULT_FINISH = 0x00000000;
	public static final int INTENT_ACTIVITY_RESULT_REFRESH = 0x00000001;
	public static final String INTENT_APPLYSERVICES_SHOP_DETAIL = "applyservices_shop_detail";
	public static final String INTENT_APPLYSERVICES_POINT_ADDRESS = "applyservices_pointaddress";
	public static final String INTENT_APPLYSERVICES_P_C_A = "applyservices_p_c_a";
	public static final String INTENT_APPLYSERVICES_USERPHONE = "applyservices_userphone";
	public static final String INTENT_APPLYSERVICES_USERPASS = "applyservices_userpass";
	public static final String INTENT_APPLYSERVICES_STATUS = "applyservices_status";
	public static final String INTENT_APPLYSERVICES_SHOP_SFZ_JUST = "applyservices_shop_sfz_just";
	public static final String INTENT_APPLYSERVICES_SHOP_SFZ_BACK = "applyservices_shop_sfz_back";
	public static final String INTENT_APPLYSERVICES_SHOP_YYZZ = "applyservices_shop_yyzz";
	public static final String INTENT_APPLYSERVICES_SHOP_HEADER = "applyservices_shop_header";
	public static final String INTENT_APPLYSERVICES_SHOP_COVER = "applyservices_shop_cover";
	public static final String INTENT_APPLYSERVICES_INVITECODE = "applyservices_invitecode";
	public static final String INTENT_SINGLE_UPIMAGE_TAG = "single_upimage_tag";
	
	public static final String INTENT_IMAGES = "intent_images";//用以接收图片传参
	public static final String INTENT_POSITION = "intent_position";//接收点击图片的下标
	public static final String INTENT_INDEXPAGE = "intent_indexpage";//接收选择的tab
	public static final String INTENT_HTTPURLPATHARRAY = "intent_httpurlPathArray";//获取服务器端返回的图片存放路径数组
	public static final String INTENT_CHOICEPATHARRAY = "intent_choicePathArray";
	public static final String INTENT_HTTPURLIDARRAY = "intent_httpurlidarray";
	public static final String INTENT_FILENAMEARRAY = "intent_fileNameArray"; //获取图片的文件名
	
	public static final String INTENT_ISFORMMYPHOTO = "intent_isformmyphoto";//区分是从照片墙还是从单张选择图片进入预览页
	public static final String INTENT_SIZE = "intent_size";//进入预览页的大小
	public static final String INTENT_CURNAME = "curName";

	public static final String INTENT_MENUVIEWPAGER_TYPE = "menuviewpager_type";
	
	/**
	 * This value keeps camel case ("intent_demandNoticeId"), unlike most keys here, and matching
	 * is case-sensitive.
	 */
	public static final String INTENT_DEMANDID = "intent_demandid";
	public static final String INTENT_DEMANDNOTICEID = "intent_demandNoticeId";
	public static final String INTENT_LONGTITUDE = "intent_longitude";
	public static final String INTENT_LATITUDE = "intent_latitude";
	public static final String INTENT_SHOPMANAGER_INFO = "shopmanager_info";
	
	public static final String TYPE_UB = "type_ub";
	public static final String TYPE_BALANCE = "type_balance";
	public static final int TYPE_PAY_UB = 0x0001;
	
	public static final String INTENT_USERPHONE = "intent_userphone";
	public static final String INTENT_PUSHDATA = "intent_pushdata";
	public static final String INTENT_PUSHTYPE = "intent_pushtype";
	/**
	 * The push type codes are 1, 3, 6, 7 and 8; values 2, 4 and 5 have no constant here, so a
	 * switch over these constants falls to its default for them.
	 */
	public static final int INTENT_PUSH_TYPE_QDSUCCESS = 1; // 签单成功
	public static final int INTENT_PUSH_TYPE_USERSELECT = 3;// 用户选择了您
	public static final int INTENT_PUSH_TYPE_PJ = 6; //用户评价成功
	public static final int INTENT_PUSH_TYPE_CANCEL = 7; //用户取消服务
	public static final int INTENT_PUSH_TYPE_PAYOVER = 8; //支付完成
    public static final String INTENT_PUSH_BROADCAST_ACTION = "INTENT_PUSH_BROADCAST_ACTION";
	public static final String INTENT_REGCODE = "INTENT_REGCODE";

	public static final String INTENT_USERPHONE_BIND = "intent_userphone_bind"; // 手机号码是否已经绑定过
	public static final String INTENT_USERTYPE = "intent_usertype";
	
	/**
	 * When passed to TYXTransferCache, a key is matched by String equals, so put and get must use
	 * the same constant; "PoiInfo" is case-sensitive.
	 */
	public static final String TRANSFERCACHE_SERVERPROJECT = "transfercache_serverproject";
	public static final String TRANSFERCACHE_POIINFO = "PoiInfo";

	public static final String INTENT_IS_REFRESH_HOME = "INTENT_IS_REFRESH_HOME";
	
	public static final String INTENT_ORDERID = "intent_orderid";
	
}
