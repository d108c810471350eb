/*
 * Balance detail list fixed to incomeType 1 through mTag.
 */
package com.soldador.soldador_server.fragment;

/**
 * 账户余额明细收入界面
 */
public class YXBalanceDetailIncomeFragment extends YXBaseBalanceDetailedFragment {
	@Override
	public void getTagId() {
		mTag = 1;
	}

}
