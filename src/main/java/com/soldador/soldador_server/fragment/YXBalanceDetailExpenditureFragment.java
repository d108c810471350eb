/*
 * Balance detail list fixed to incomeType 0 through mTag.
 */
package com.soldador.soldador_server.fragment;

/**
 * 账户余额明细支出界面
 */
public class YXBalanceDetailExpenditureFragment extends YXBaseBalanceDetailedFragment {
	
	@Override
	public void getTagId() {
		mTag = 0;
	}
	
}
