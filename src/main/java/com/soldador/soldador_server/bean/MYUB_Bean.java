/*
 * Holds a member's coin summary as six int totals: expenditure and income sums, and account,
 * deduct, present and top amounts. fill builds one from a JSON object and fillList builds one from
 * each array element. Every read goes through optInt with 0 as the fallback inside a has check, so
 * a missing key leaves 0. The getters and setters for the deduct, present and top amounts sit
 * after fillList but behave like the others.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

public class MYUB_Bean {

	/**
	 * Stored as int, unlike the double money fields such as fillMoney and accountMoney.
	 */
	private int expenditureSum;

	private int incomeSum;

	private int ucoinAccountAmount;

	private int ucoinDeductAmount;

	private int ucoinPresentAmount;

	private int ucoinTopAmount;

	public void setExpenditureSum(int expenditureSum) {
		this.expenditureSum = expenditureSum;
	}

	public int getExpenditureSum() {
		return expenditureSum;
	}

	public void setIncomeSum(int incomeSum) {
		this.incomeSum = incomeSum;
	}

	public int getIncomeSum() {
		return incomeSum;
	}

	public void setUcoinAccountAmount(int ucoinAccountAmount) {
		this.ucoinAccountAmount = ucoinAccountAmount;
	}

	public int getUcoinAccountAmount() {
		return ucoinAccountAmount;
	}

	public static MYUB_Bean fill(BaseJSONObject jo) {
		MYUB_Bean o = new MYUB_Bean();

		if (jo.has("expenditureSum")) {
			// The fallback 0 equals the field's default, so a missing key and the fallback give
			// the same value.
			o.setExpenditureSum(jo.optInt("expenditureSum", 0));
		}
		if (jo.has("incomeSum")) {
			o.setIncomeSum(jo.optInt("incomeSum", 0));
		}
		if (jo.has("ucoinAccountAmount")) {
			o.setUcoinAccountAmount(jo.optInt("ucoinAccountAmount", 0));
		}
		if (jo.has("ucoinDeductAmount")) {
			o.setUcoinDeductAmount(jo.optInt("ucoinDeductAmount", 0));
		}
		if (jo.has("ucoinPresentAmount")) {
			o.setUcoinPresentAmount(jo.optInt("ucoinPresentAmount", 0));
		}
		if (jo.has("ucoinTopAmount")) {
			o.setUcoinTopAmount(jo.optInt("ucoinTopAmount", 0));
		}

		return o;
	}

	/**
	 * Stays null, not an empty list, for a null or empty array.
	 */
	public static List<MYUB_Bean> fillList(BaseJSONArray ja) {
		List<MYUB_Bean> sqs = null;

		if (ja != null && ja.length() != 0) {
			sqs = new ArrayList<MYUB_Bean>();
			for (int i = 0; i < ja.length(); i++) {
				sqs.add(fill(ja.getJSONObject(i)));
			}
		}

		return sqs;
	}

	public int getUcoinDeductAmount() {
		return ucoinDeductAmount;
	}

	public void setUcoinDeductAmount(int ucoinDeductAmount) {
		this.ucoinDeductAmount = ucoinDeductAmount;
	}

	public int getUcoinPresentAmount() {
		return ucoinPresentAmount;
	}

	public void setUcoinPresentAmount(int ucoinPresentAmount) {
		this.ucoinPresentAmount = ucoinPresentAmount;
	}

	public int getUcoinTopAmount() {
		return ucoinTopAmount;
	}

	public void setUcoinTopAmount(int ucoinTopAmount) {
		this.ucoinTopAmount = ucoinTopAmount;
	}

}
