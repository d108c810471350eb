package com.soldador.soldador_server.core;

/**
 * Shared string constants: single-character digits, API parameter names, and separators, so
 * request keys and values stay spelled the same everywhere.
 */
public interface IYXProtocalConstants {

	/** 1的单字 */
	public String STRING_ONE = "1";
	/** 0的单字 */
	public String STRING_ZERO = "0";
	/** 2的单字 */
	public String STRING_TWO = "2";
	/** 3的单字 */
	public String STRING_THREE = "3";
	/** 4的单字 */
	public String STRING_FOUR = "4";
	/** 空的单字 */
	public String STRING_EMPTY = "";
	/**------------------API参数------------------*/
	/** version：api功能版本 */
	public String API_DATA_VERSION = "version";
	/** token */
	public String API_DATA_TOKEN = "token";
	/** mark */
	public String API_DATA_MARK = "mark";
	/**------------------参数values------------------*/
	/** androidchannel：渠道参数名 */
	public String API_DATA_ANDROIDCHANNEL = "androidchannel";
	/** androidchannel 的值 */
	public String API_DATA_ANDROIDCHANNEL_DATA = "soldador_app";
	/** comma 逗号 */
	public String STRING_COMMA = ",";
	/** hyphen 连字符,-号*/
	public String STRING_HYPHEN ="-";
	/** Splash / 斜杠号*/
	public String STRING_SPLASH = "/";
	/** Enter 换行符*/
	public String STRING_ENTER = "\n";
}
