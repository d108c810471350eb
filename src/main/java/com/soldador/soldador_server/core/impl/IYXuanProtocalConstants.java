/*
 * Field names used as keys in API request parameters and response data: login and registration
 * fields, paging, GPS coordinates, service, order and shop fields, log report fields, password
 * change, income and bank binding fields. Each value is the exact string sent or read, so the
 * value, not the constant name, is what must match the server.
 */
package com.soldador.soldador_server.core.impl;

import com.soldador.soldador_server.core.IYXProtocalConstants;

public interface IYXuanProtocalConstants extends IYXProtocalConstants {
	
	public static final String MARK = "mark";
	public static final String SHOWMESSAGE = "showMessage";
	/**
	 * STATUS and API_DATA_STATUS both hold "status", so either constant reads or writes the same
	 * key.
	 */
	public static final String STATUS = "status";
	public static final String ANDROID = "android";
	public static final String ANDROIDCHANNEL = "androidchannel";

	public static final String API_DATA_PHONE = "phone";
	public static final String API_DATA_PASSWORD = "password";
	public static final String API_DATA_STARTTIME = "startTime";
	public static final String API_DATA_ENDTIME = "endTime";
	public static final String API_DATA_REGTYPE = "regType";
	public static final String API_DATA_DEVTYPE = "devType";
	/**
	 * The value is "dateType", not "dataType"; the string is what goes on the wire, and
	 * API_DATA_QUERYDATATYPE further down holds the different key "queryDateType".
	 */
	public static final String API_DATA_DATATYPE = "dateType";
	public static final String API_DATA_SEARCHKEY = "searchKey";

	public static final String API_DATA_DICKEY = "dicKey";
	public static final String API_DATA_SORT = "sort";
	public static final String API_DATA_DICFLAG = "dicFlag";
	public static final String API_DATA_SEX = "sex";

	public static final String API_DATA_DEMANDNOTICESTATUS = "demandNoticeStatus";
	
	public static final String API_DATA_TICKET = "ticket";
	/**
	 * Lowercase "gpsx"/"gpsy" and the _BIG pair "gpsX"/"gpsY" are different keys because matching
	 * is case-sensitive; use the one the called endpoint reads.
	 */
	public static final String API_DATA_GPSX = "gpsx";
	public static final String API_DATA_GPSY = "gpsy";
	
	public static final String API_DATA_ID = "id";
	public static final String API_DATA_NICKNAME = "nickname";
	public static final String API_DATA_EMAIL = "email";
	/**
	 * "username" here and "userName" in API_DATA_USERNAMES differ only by case, so they are
	 * separate keys.
	 */
	public static final String API_DATA_USERNAME = "username";
	public static final String API_DATA_DATA = "data";
	public static final String API_DATA_STATUS = "status";
	public static final String API_DATA_PAGE = "page";
	public static final String API_DATA_SERVSORT = "servSort";
	public static final String API_DATA_SERVPROJID = "servprojId";
	
	public static final String API_DATA_SERVNAME = "servName";
	public static final String API_DATA_SERVSTATUS = "servStatus";
	public static final String API_DATA_SERVSUMMARY = "servSummary";
	public static final String API_DATA_TITLE = "title";
	public static final String API_DATA_CONTENT = "content";
	public static final String API_DATA_HEADURL = "headUrl";
	public static final String API_DATA_ARTIFICERID = "artificerId";
	public static final String API_DATA_ARTIFICERCODE = "artificerCode";
	/**
	 * "name" is also the value of IYXConstants.X_File_Name, so both constants refer to one key.
	 */
	public static final String API_DATA_NAME = "name";
	public static final String API_DATA_ARTIFICERINTRO = "artificerIntro";
	public static final String API_DATA_PAGESIZE = "pageSize";
	public static final String API_DATA_TOTALPAGE = "totalPage";
	public static final String API_DATA_REGCODE = "regCode";
	public static final String API_DATA_SERVERS = "servers";
	public static final String API_DATA_SERVERID = "serverId";
	public static final String API_DATA_IMAGEID = "imageId";
	public static final String API_DATA_FILENAME = "filename";
	public static final String API_DATA_DEMANDID = "demandId";
	public static final String API_DATA_ORDERID = "orderId";
	public static final String API_DATA_ORDERSTATUS = "orderStatus";
	public static final String API_DATA_SERVERIDS = "serverIds";
	public static final String API_DATA_DEMANDNOTICEID = "demandNoticeId";
	public static final String API_DATA_PRICE = "price";
	public static final String API_DATA_PRICEUNIT = "priceUnit";
	public static final String API_DATA_STANDNAME = "standName";
	/**
	 * The constant name says picture, but the key it holds is "file".
	 */
	public static final String API_DATA_COMMENTPICTURE = "file";
	public static final String API_DATA_SHOP = "shop";
	public static final String API_DATA_SHOPINTRO = "shopIntro";
	public static final String API_DATA_STANDID = "standId";
	
	public static final String API_DATA_GPSX_BIG = "gpsX";
	public static final String API_DATA_GPSY_BIG = "gpsY";

	public static final String TOKEN = "token";
	public static final String VERSION = "version";

	/**
	 * These four hold uppercase level words, while API_DATA_LOG_LOGLEVEL holds the key "logLevel".
	 */
	public static final String API_DATA_LOG_DEBUG = "DEBUG";
	public static final String API_DATA_LOG_INFO = "INFO";
	public static final String API_DATA_LOG_WARN = "WARN";
	public static final String API_DATA_LOG_ERROR = "ERROR";
	public static final String API_DATA_LOG_LOGLEVEL = "logLevel";
	public static final String API_DATA_LOG_APPTYPE = "appType";
	public static final String API_DATA_LOG_APPVERSION = "appVersion";
	public static final String API_DATA_LOG_APPMDF = "appMdf";
	public static final String API_DATA_LOG_OSVERSION = "osVersion";
	public static final String API_DATA_LOG_OSNAME = "osName";
	public static final String API_DATA_LOG_DEVNAME = "devName";
	public static final String API_DATA_LOG_NETTYPE = "netType";
	/**
	 * The name starts with a lowercase "a"; refer to it by that exact spelling.
	 */
	public static final String aPI_DATA_LOG_LOGSTACK = "logStack";
	public static final String API_DATA_LOG_LOGTITLE = "logTitle";
	public static final String API_DATA_LOG_LOGINTICKET = "loginTicket";

	public static final String API_DATA_NEWPASSWORD = "newPassword";
	public static final String API_DATA_OLDPASSWORD = "oldPassword";

	public static final String API_DATA_USERNAMES = "userName";
	
	public static final String API_DATA_TRADEID = "tradeId";
	
	//结算币
	public static final String API_DATA_INCOMELIST = "incomeList";
	public static final String API_DATA_INCOMERESUME = "incomeResume";
	
	
	//银行信息相关
	public static final String API_DATA_BINDINGID = "bindingId";
	public static final String API_DATA_CARDNUMBER = "cardNumber";
	public static final String API_DATA_BANKNAME = "bankName";
	public static final String API_DATA_ACCOUNTNAME = "accountName";
	public static final String API_DATA_BANKBRANCHNAME = "bankBranchName";
	public static final String API_DATA_ACCOUNTTYPE = "accountType";
	
	/**
	 * "cardBindingId" and "bindingId" above are separate keys.
	 */
	public static final String API_DATA_CARDBINDINGID = "cardBindingId";
	public static final String API_DATA_EXTRACTMONEY = "extractMoney";
	public static final String API_DATA_QUERYDATATYPE = "queryDateType";
	public static final String API_DATA_INVITERCODE= "inviterCode";
	/**
	 * API_DATA_REGPOINT holds "sendPoint", a value unrelated to its name, so search by the value
	 * when tracing this key.
	 */
	public static final String API_DATA_REGPOINT= "sendPoint";
	/**
	 * The value has a lowercase "a" in "amount", and the server key must match that case.
	 */
	public static final String API_DATA_ISSHOWORDERAMOUNT= "isShowOrderamount";
	public static final String API_DATA_SERVERPRICES= "serverPrices";
}
