/*
 * Holds a member's wallet summary: the change balance as a double, the coin balance as an int, and
 * whether a payment password is set. fill reads these from JSON, copying only keys that are
 * present and otherwise leaving 0.0, 0 or false. fillList maps each array element through fill.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBean {
	
	/**
	 * 会员零钱
	 */
	private double accountMoney;
	
	/**
	 * 会员优币
	 */
	private int ucoinAccountAmount;
	
	/**
	  * 是否设置支付密码
	  */
	private boolean isSetPayPwd;

	public void setAccountMoney(double accountMoney) {
		this.accountMoney = accountMoney;
	}

	public double getAccountMoney() {
		return accountMoney;
	}

	public void setUcoinAccountAmount(int ucoinAccountAmount) {
		this.ucoinAccountAmount = ucoinAccountAmount;
	}

	public int getUcoinAccountAmount() {
		return ucoinAccountAmount;
	}

	

	public static MyAccountBean fill(BaseJSONObject jo) {
		MyAccountBean o = new MyAccountBean();

		if(jo.has("accountMoney")){
			o.setAccountMoney(jo.getDouble("accountMoney"));
		}
		if(jo.has("ucoinAccountAmount")){
			o.setUcoinAccountAmount(jo.getInt("ucoinAccountAmount"));
		}
		if(jo.has("isSetPayPwd")){
			// The JSON key isSetPayPwd is stored through setSetPayPwd and read back through
			// isSetPayPwd().
			o.setSetPayPwd(jo.getBoolean("isSetPayPwd"));
		}
		
		return o;
	}

	public static List<MyAccountBean> fillList(BaseJSONArray ja) {
		// Stays null for a null or empty array, as in the other beans.
		List<MyAccountBean> sqs = null;

		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<MyAccountBean>();
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}

		return sqs;
	}
	
	public boolean isSetPayPwd() {
		return isSetPayPwd;
	}

	public void setSetPayPwd(boolean isSetPayPwd) {
		this.isSetPayPwd = isSetPayPwd;
	}
}
