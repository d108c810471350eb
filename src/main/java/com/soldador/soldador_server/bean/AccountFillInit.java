/*
 * Holds one top-up order for a member account: amount, pay way, order and success times, status,
 * failure remark and a linked expenditure id. An instance is built from a JSON object by fill.
 * Every field has a plain getter and setter. fill is the only method that reads JSON, and it
 * copies only keys that are present, so absent ones keep the Java defaults of 0, 0.0 or null.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class AccountFillInit {
	/**
	 * Record id; stays 0 when fill finds no id key.
	 */
	private int id;
	// 会员ID
	private int accountId;
	// 充值编号
	private String fillNumber;
	// 充值金额
	private double fillMoney;
	// 充值方式
	private int payWay;
	// 下单时间
	private String createTime;
	// 充值时间（成功支付时间）
	private String succeedTime;
	// 充值状态
	private int status;

	// 失败原因
	private String remark;

	// 支出ID
	private int expenditureId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getFillNumber() {
		return fillNumber;
	}

	public void setFillNumber(String fillNumber) {
		this.fillNumber = fillNumber;
	}

	public double getFillMoney() {
		return fillMoney;
	}

	public void setFillMoney(double fillMoney) {
		this.fillMoney = fillMoney;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSucceedTime() {
		return succeedTime;
	}

	public void setSucceedTime(String succeedTime) {
		this.succeedTime = succeedTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getExpenditureId() {
		return expenditureId;
	}

	public void setExpenditureId(int expenditureId) {
		this.expenditureId = expenditureId;
	}

	/**
	 * Checks has before each read, so a missing key never reaches a get call. For example, an
	 * object with only fillMoney 50.0 and status 1 gives accountId 0 and a null fillNumber. Both
	 * times are kept as the strings given and are not parsed.
	 */
	public static AccountFillInit fill(BaseJSONObject jo) {
		AccountFillInit o = new AccountFillInit();
		if (jo.has("id")) {
			o.setId(jo.getInt("id"));
		}
		if (jo.has("accountId")) {
			o.setAccountId(jo.getInt("accountId"));
		}
		if (jo.has("fillNumber")) {
			o.setFillNumber(jo.getString("fillNumber"));
		}
		if (jo.has("fillMoney")) {
			o.setFillMoney(jo.getDouble("fillMoney"));
		}
		if (jo.has("payWay")) {
			o.setPayWay(jo.getInt("payWay"));
		}
		if (jo.has("createTime")) {
			o.setCreateTime(jo.getString("createTime"));
		}
		if (jo.has("succeedTime")) {
			o.setSucceedTime(jo.getString("succeedTime"));
		}
		if (jo.has("status")) {
			o.setStatus(jo.getInt("status"));
		}
		if (jo.has("remark")) {
			o.setRemark(jo.getString("remark"));
		}
		if (jo.has("expenditureId")) {
			o.setExpenditureId(jo.getInt("expenditureId"));
		}
		return o;
	}

}
