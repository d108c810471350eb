/*
 * Collects the server addresses and endpoint paths the client uses to build request URLs. Several
 * fixed base addresses are declared, and BASE_URL picks one at class initialization by calling
 * YXUtils.getPreferenceData with the "http_url_methon" key and the release address as its second
 * argument. Nearly every other field is a relative path, grouped by feature: user, coins and
 * accounts, pay password, technicians, shops, services, orders, demands, messages and units. The
 * payment notify constant is the exception, because it is already absolute and is built from
 * BASE_URL. Interface fields are implicitly public, static and final, so the type holds no mutable
 * state.
 */
package com.soldador.soldador_server.core.impl;

import com.soldador.soldador_server.util.YXUtils;

/**
 * 常量池
 */
public interface YXuanFieldConstants {
	
	/**
	 * Each base address ends in a slash and the paths below have none at the start, so a full URL
	 * is the base plus the path joined by plain concatenation, as the notify URL built from
	 * BASE_URL shows.
	 */
	public static final String BASE_URL_DEFAULT = "http://203.0.113.10:8453/qt360/";
	public static final String BASE_URL_TANGYONG = "http://192.168.18.9:8089/";
	public static final String BASE_URL_ZHANGHUANLIANG = "http://192.168.18.207:8089/";
	public static final String BASE_URL_RELESE = "https://app.service.example/";
	public static final String BASE_URL_RELESE_WEB = "http://wap.service.example/";

	/**
	 * The value comes from a method call, so this is not a compile-time constant. It is evaluated
	 * once, when the interface is initialized, and the payment notify URL derived from it is fixed
	 * at that same moment. Changing the preference afterwards alters neither value while the class
	 * stays loaded.
	 */
	public static final String BASE_URL = YXUtils.getPreferenceData("http_url_methon", BASE_URL_RELESE);

	//网页站点
	public static final String API_METHOD_WAP_QUANMING = "app/zhinan.html";
	
	/**
	 * String-literal paths like this one are compile-time constants, and javac inlines them into
	 * every class that uses them. Editing a path therefore takes effect only in classes recompiled
	 * against the new value.
	 */
	public static final String API_METHOD_WAP_UBI = "app/ubi.html";

	
	//用户接口
	public static final String API_METHOD_SENDREGCODE = "app/user/2.0/sendRegCode";
	
	/**
	 * User endpoints carry a 2.0 segment, while the coin and account endpoints below use 1.0. The
	 * version is written into each literal, so moving one endpoint to another version means
	 * editing that constant alone.
	 */
	public static final String API_METHOD_USER_LOGIN = "app/user/2.0/login";

	public static final String API_METHOD_UPDATEPWD = "app/user/2.0/updatePwd";
	
	public static final String API_METHOD_EDITUSERINFOBYSHOP = "app/user/2.0/editUserInfoByShop";
	
	public static final String API_METHOD_EDITUSERINFO = "app/user/2.0/editUserInfo";
	
	public static final String API_METHOD_FINDPWD = "app/user/2.0/findpwd";

	public static final String API_METHOD_REBIND = "app/user/2.0/reBind";
	
	public static final String API_METHOD_LOGOUT = "app/user/2.0/logout";
	
	
	
//	支付接口
	
	public static final String API_METHOD_UB_INCOMEQUERY = "app/ucoin/1.0/incomeQuery";
	
	/**
	 * This group mixes two prefixes, app/ucoin for coin queries and app/account for account
	 * operations, so the section heading does not decide the prefix.
	 */
	public static final String API_METHOD_UB_EXPENDITUREQUERY = "app/ucoin/1.0/expenditureQuery";
	
	public static final String API_METHOD_MYUCOIN = "app/ucoin/1.0/myUcoin";

	public static final String API_METHOD_COMPLETEORDER = "app/ucoin/1.0/completeOrder";
	
	public static final String API_METHOD_MYACCOUNTADDUP = "app/account/1.0/myAccountAddUp";
	
	public static final String API_METHOD_LISTACCOUNTRECORD = "app/account/1.0/listAccountRecord";
	
	/**
	 * Despite its name, this path sits under app/ucoin, not app/account.
	 */
	public static final String API_METHOD_MYACCOUNT = "app/ucoin/1.0/myUcoinAndAccount";
	
	public static final String API_METHOD_LISTACCOUNTEXTRACMONEY = "app/account/1.0/listAccountExtractMoney";
	
	public static final String API_METHOD_ACCOUNTEXTRAMONEY = "app/account/1.0/accountExtractMoney";

	public static final String API_METHOD_ACCOUNTFILLINIT = "app/account/1.0/accountFillInit";
	
	public static final String API_METHOD_ACCOUNTINFO = "app/account/1.0/accountInfo";
	
	public static final String API_METHOD_BANKCRADBING = "app/account/1.0/bankCardBinding";
	
	public static final String API_METHOD_GETCARDBING = "app/account/1.0/listUserCardBinding";

	public static final String API_METHOD_BANDCRADCANCEL = "app/account/1.0/bankCardCancel";
	
	public static final String API_METHOD_ENTERPRISEINCOME = "app/account/1.0/enterpriseIncome";
	
	public static final String API_METHOD_LISTARTIFICERINCOMEFORPROJ = "app/account/1.0/listArtificerIncomeForProj";

	public static final String API_METHOD_ENTERPRISEINDEXINCOME = "app/account/1.0/enterpriseIndexIncome";
	
	
	public static final String API_METHOD_GETARTIFICERINCOMERESUME = "app/account/1.0/getArtificerIncomeResume";
	
	public static final String API_METHOD_GETACCOUNTINCOME = "app/account/1.0/listAccountIncome";
	
	/**
	 * Trade listing uses app/qt/trade and has no version segment, unlike its neighbours.
	 */
	public static final String API_METHOD_LISTTRADE = "app/qt/trade/listTrade";
	
//	支付密码
	public static final String API_METHOD_CHECKREGCODE = "app/PayPassword/checkRegCode";
	
	/**
	 * The capitalized PayPassword segment is part of the literal as written. URL paths are
	 * case-sensitive, so it must keep this exact spelling and case.
	 */
	public static final String API_METHOD_CHACKPAYPASSWORD = "app/PayPassword/chackPayPassword";
	
	public static final String API_METHOD_UPDATEPAYPASSWORD = "app/PayPassword/updatePayPassword";

	public static final String API_METHOD_SAVEPAYPASSWORD = "app/PayPassword/savePayPassword";

	public static final String API_METHOD_SETPAYPWBYCODE = "app/PayPassword/setPaypwByCode";
	
	//技师接口
	public static final String API_METHOD_GETTBARTIFICERINFO = "app/qt/artificer/getTbArtificerInfo";
	
	/**
	 * Holds the same path as API_METHOD_GETTBARTIFICERDETAILBYID further down. The two are
	 * separate literals, so editing one leaves the other on the old path.
	 */
	public static final String API_METHOD_GETTBARTUFUCERDETAILBYID = "app/qt/artificer/getTbArtificerDetailById";
	
	
	public static final String API_METHOD_DELETEPHOTO = "";
	
	public static final String API_METHOD_LISTQUERY = "app/qt/artificer/listQuery";

	public static final String API_METHOD_LISTSERVPROJ = "app/qt/servproj/listServproj";
	
	public static final String API_METHOD_LISTSERVPROJBYUSERID= "app/qt/servproj/listServprojByUserId";
	
	public static final String API_METHOD_GETTBARTIFICERSERVERS = "app/qt/artificer/getTbArtificerServers";
	
	public static final String API_METHOD_SAVEARTIFICER = "app/qt/artificer/saveArtificer";
	
	public static final String API_METHOD_GETTBARTIFICERDETAIL = "app/qt/artificer/getTbArtificerDetail";
	
	public static final String API_METHOD_ADDARTIFICERSERVER = "app/qt/artificer/addArtificerServer";
	
	public static final String API_METHOD_ADDARTIFICERSERVERBYID = "app/qt/artificer/addArtificerServerById";
	
	public static final String API_METHOD_GETTBARTIFICERSERVERSBYID = "app/qt/artificer/getTbArtificerServersById";
	
	public static final String API_METHOD_OPENARTIFICERPOSITION = "app/qt/artificer/openArtificerPosition";
	
	public static final String API_METHOD_CLOSEARTIFICERPOSITION = "app/qt/artificer/closeArtificerPosition";
	
	public static final String API_METHOD_ADDPOSITION_HISTORY = "app/qt/artificer/addPositionHistory";
	
	public static final String API_METHOD_GETTBARTIFICERDETAILBYID = "app/qt/artificer/getTbArtificerDetailById";
	
	/**
	 * Same string as API_METHOD_LISTQUERY. API_METHOD_SERVERLISTQUERY also ends in listQuery but
	 * sits under app/qt/server, so choose these constants by their prefix, not by their last
	 * segment.
	 */
	public static final String API_METHOD_ARTIFICERLISTQUERY = "app/qt/artificer/listQuery";
	
	public static final String API_METHOD_UPDATEARTIFICERINTRO = "app/qt/artificer/updateArtificerIntro";
	
	//店铺接口 
	public static final String API_METHOD_SAVESHOP = "app/qt/shop/saveShop";
	
	public static final String API_METHOD_GETSHOPSTATUS = "app/qt/shop/getShopStatus";
	
	public static final String API_METHOD_UPDATASHOPPASS = "app/qt/shop/updateShopPass";
	
	public static final String API_METHOD_GETSHOPINFOAPP = "app/qt/shop/getShopInfoApp";
	
	public static final String API_METHOD_GETSHOPBYID = "app/qt/shop/getShopById";
	
	public static final String API_METHOD_UPDATESHOPINTRO = "app/qt/shop/updateShopIntro";
	
//  服务接口
	public static final String API_METHOD_SAVESERVER = "app/qt/server/saveServer";
	
	public static final String API_METHOD_SERVERLISTQUERY = "app/qt/server/listQuery";
	
	public static final String API_METHOD_GETSERVPROJSTANDARDBYID = "app/qt/servproj/getServprojStandardById";
	
	public static final String API_METHOD_DELETESERVERBYID = "app/qt/server/deleteServerById";
	
	public static final String API_METHOD_DOWNSERVER = "app/qt/server/downServer";
	
	public static final String API_METHOD_UPSERVER = "app/qt/server/upServer";
	
	/**
	 * Uploads go under file/ rather than app/, yet they join to the same base address.
	 */
	public static final String API_METHOD_UPPHOTO = "file/uploadResourceFile";
	
	public static final String API_METHOD_GETSERVERBYID = "app/qt/server/getServerById";
	
//	技师端订单页接口
	public static final String API_METHOD_ORDERLISTFORARTIFICER = "app/qt/qtOrder/orderListForArtificer";

	public static final String API_METHOD_ORDERDETAIL = "app/qt/qtOrder/orderDetail";
	
	public static final String API_METHOD_ORDERSTARTSERVE = "app/qt/qtOrder/orderStartServe";
	
	public static final String API_METHOD_ORDERENDSERVE = "app/qt/qtOrder/orderEndServe";
	
//	反馈接口
	public static final String API_METHOD_FEEDBACK = "app/center/addFeedback";
	
	/**
	 * Version info uses app/appcenter, a different prefix from the app/center that feedback uses
	 * just above.
	 */
	public static final String API_METHOD_VERSIONINFO = "app/appcenter/appVersionInfo";
	
	public static final String API_METHOD_WEB_ABOUT = "app/about.html";
	
	public static final String API_METHOD_GETARTIINCOMESTATISTICS = "app/account/1.0/getArtiIncomeStatistics";
	
//	需求部分
	
	public static final String API_METHOD_ORDERSTATUSRECORD = "app/qt/qtOrder/orderStatusRecord";
	
	public static final String API_METHOD_DEMANDDETAIL = "app/qt/qtOrder/getDemandNoticeById";
	
	public static final String API_METHOD_GETARTIFICERMATCHDEMAND = "app/qt/qtOrder/getArtificerMatchDemand";
	
	public static final String API_METHOD_ARTIFICERROBDEMAND = "app/qt/qtOrder/artificerRobDemand";
	
	public static final String API_METHOD_ARTIFICERIGNOREDEMAND = "app/qt/qtOrder/artificerIgnoreDemand";
	
	public static final String API_METHOD_GETARTIFICERROBFORTODAY = "app/qt/qtOrder/getArtificerRobForToday";
	
//性能点埋点
	public static final String API_METHOD_LOGAPPDEBUG = "app/log/logAppDebug";
	
	public static final String API_METHOD_GETACCOUNTANDISSETPASSWORD = "app/qt/qtOrder/getAccountAndIsSetPassword";
	
	/**
	 * This path has no app/ prefix, and neither do the area, push-message and user-info paths
	 * further down. They address other roots under the same base.
	 */
	public static final String API_METHOD_GETDICTIONARYFORFLAG = "dictionary/getDictionaryForFlag";
	
	//请求太远获取三级区域
	public static final String API_METHOD_LISTALLAREASTAND = "server/area/listAllAreaStand";
	
	//统一支付
	public static final String API_METHOD_WEIXIN_PAY_NOTOFY_URL = BASE_URL+"pay/weixin/payCallBack";
	
	//消息推送接口
	public static final String API_METHOD_BINDDEVICE = "msg/push/bindDevice";
	
	/**
	 * Message endpoints share the msg/push prefix, and the clearing endpoint near the end of the
	 * file uses it too.
	 */
	public static final String API_METHOD_LISTMYMSG = "msg/push/listMyMsg";
	
	public static final String API_METHOD_MES_READ = "msg/push/msgRead";
	
	public static final String API_METHOD_GETNOTREADMSGCOUNT = "msg/push/getNotReadMsgCount";
	
	public static final String API_METHOD_CHECKUSERNAME = "app/qt/shop/checkUsername";

	//3.单位接口
	/**
	 * 已选部门信息接口
	 */
	public static final String API_METHOD_LISTUNITSELECTEDVALUE = "app/form/1.0/listUnitSelectedValue";

	/**
	 * 校验注册码和邀请码是否有效
	 */
	public static final String API_METHOD_CHECK_CHECK_INVITECODE_AND_REGCODE = "app/qt/shop/checkInviteCodeAndRegCode";

	/**
	 * 校验注册码是否有效
	 */
	public static final String API_METHOD_CHECK_REGCODE = "app/user/2.0/checkRegCode";

//	消息清空！
	public static final String API_METHOD_CLEAN_MES_READ = "msg/push/cleanMsgRead";

	/**
	 * Sits under server/, like the area list, and not under app/.
	 */
	public static final String API_METHOD_GETUSERINFO = "server/user/getUserInfo";
	
}
