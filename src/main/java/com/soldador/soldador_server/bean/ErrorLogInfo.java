/*
 * Carries one client log entry: a description of the app, device and OS, a level with a separate
 * text slot for each level, a title and a stack, plus login and network context. It is
 * Serializable and only holds data through getters and setters. Every String field starts as an
 * empty string, so getters return "" rather than null unless a setter was given null.
 */
package com.soldador.soldador_server.bean;

import java.io.Serializable;

public class ErrorLogInfo implements Serializable {
	/**
	 * Declared explicitly so the serialized form's version does not depend on a value computed
	 * from the class structure.
	 */
	private static final long serialVersionUID = 1L;

	// 平台信息
	private String appMdf = "";
	private String appType = "";
	private String appVersion = "";
	private String devName = "";
	private String osName = "";
	private String osVersion = "";

	// 日志内容
	private String logLevel = "";// ERROR、INFO、DEBUG、WARN
	private String DEBUG = "";// 日志内容
	private String INFO = "";// 日志内容
	private String WARN = "";// 日志内容
	private String ERROR = "";// 日志内容
	private String logTitle = "";// 日志标题
	private String logStack = "";// 错误堆栈

	// 关联信息
	private String loginTicket = ""; // 登录凭证
	/**
	 * A free-form string like the others, and it defaults to empty.
	 */
	private String netType = "";

	public String getAppMdf() {
		return appMdf;
	}

	public void setAppMdf(String appMdf) {
		this.appMdf = appMdf;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getDEBUG() {
		return DEBUG;
	}

	/**
	 * The parameter dEBUG differs from the field DEBUG only in case, so the bare assignment writes
	 * the field. The INFO, WARN and ERROR setters follow the same pattern.
	 */
	public void setDEBUG(String dEBUG) {
		DEBUG = dEBUG;
	}

	public String getINFO() {
		return INFO;
	}

	public void setINFO(String iNFO) {
		INFO = iNFO;
	}

	public String getWARN() {
		return WARN;
	}

	public void setWARN(String wARN) {
		WARN = wARN;
	}

	public String getERROR() {
		return ERROR;
	}

	public void setERROR(String eRROR) {
		ERROR = eRROR;
	}

	public String getLogTitle() {
		return logTitle;
	}

	public void setLogTitle(String logTitle) {
		this.logTitle = logTitle;
	}

	public String getLogStack() {
		return logStack;
	}

	public void setLogStack(String logStack) {
		this.logStack = logStack;
	}

	public String getLoginTicket() {
		return loginTicket;
	}

	public void setLoginTicket(String loginTicket) {
		this.loginTicket = loginTicket;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

}
