/*
 * Lets the user bind a withdrawal account of one of two kinds. Each kind is entered on its own
 * page of a two-page ViewPager, with a tab label above each page. Tab taps and page swipes both
 * end in setTab, so the labels' styling follows the visible page, and the confirm button reads the
 * current page to choose which form to validate. A valid form becomes a YXCardBindingInfo that
 * bindingUserAccount sends with request code 0. Once that request succeeds, callback finishes the
 * activity with RESULT_OK. The bank-match lookup uses request code 1, and when it succeeds
 * callback sends a binding request with the info stored in the mYXCardBindingInfo field.
 */
package com.soldador.soldador_server;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXAddWithdrawalAdapter;
import com.soldador.soldador_server.bean.YXCardBindingInfo;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;

public class YXAddWithdrawalsAccountActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPage;
	/**
	 * Inflated once in initView and kept, so each add method reads its EditTexts from its own
	 * page.
	 */
	private View mAlipaAccountView, mUpayAccountView;
	private ArrayList<View> mPageViewList;
	/**
	 * Tab label ids in page order: index 0 matches page 0 and index 1 matches page 1, which setTab
	 * and onClick rely on.
	 */
	private int[] mTextIds = { R.id.yx_zhifubao_text,
			R.id.yx_yinlian_text };
	/**
	 * Set by addUpayAccount before sending; callback resends it when request code 1 succeeds.
	 */
	YXCardBindingInfo mYXCardBindingInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_add_withdraswal);
		// The list must exist before initView fills it and hands it to the adapter.
		mPageViewList = new ArrayList<View>();
		initView();
		// The first tab is styled here because the pager starts on page 0, and a page-change
		// listener is not told about the initial page.
		setTab(0);
	}

	private void initView() {
		getTopView();
		mCenter.setText(getString(R.string.yx_add_tixian_text));
		mAlipaAccountView = getLayoutInflater().inflate(
				R.layout.yx_add_alipayaccount, null);
		mUpayAccountView = getLayoutInflater().inflate(
				R.layout.yx_add_upayaccount, null);
		mPageViewList.add(mAlipaAccountView);
		mPageViewList.add(mUpayAccountView);
		mViewPage = (ViewPager) findViewById(R.id.yx_add_viewpaer);
		mViewPage.setAdapter(new YXAddWithdrawalAdapter(this, mPageViewList));
		mViewPage.addOnPageChangeListener(this);
		// The activity listens for clicks on both tab labels and the confirm button, and onClick
		// routes by view id.
		for (int textID : mTextIds) {
			findViewById(textID).setOnClickListener(this);
		}
		findViewById(R.id.yx_ok).setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab styling in step with swipes.
		setTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Looks up both labels on each call and gives the chosen one one colour and background pair
	 * and the other the opposite pair; any index other than 0 or 1 leaves both unchanged.
	 */
	public void setTab(int selectTab) {
		TextView selectText0, selectText1;
		selectText0 = ((TextView) findViewById(mTextIds[0]));
		selectText1 = ((TextView) findViewById(mTextIds[1]));
		switch (selectTab) {
		case 0:
			selectText0.setTextColor(Color.parseColor("#ffffff"));
			selectText0.setBackgroundResource(R.drawable.yx_tab_1_p);
			selectText1.setTextColor(Color.parseColor("#65838e"));
			selectText1.setBackgroundResource(R.drawable.yx_tab_2_n);
			break;
		case 1:
			selectText0.setTextColor(Color.parseColor("#65838e"));
			selectText0.setBackgroundResource(R.drawable.yx_tab_1_n);
			selectText1.setTextColor(Color.parseColor("#ffffff"));
			selectText1.setBackgroundResource(R.drawable.yx_tab_2_p);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yx_ok:
			onOkClick();
			break;
		case R.id.arrow_layout:
			// Hides the keyboard before finishing so it does not stay open after this screen
			// closes.
			YXUtils.hindKeyBoard(this);
			finish();
			break;
		case R.id.yx_zhifubao_text:
			setOnTabClick(0);
			break;
		case R.id.yx_yinlian_text:
			setOnTabClick(1);
			break;
		default:
			break;
		}
	}

	/*
	 * 绑定账号
	 */
	private void onOkClick() {
		// Page 0 is the first form; any other page uses the second.
		int selectPage = mViewPage.getCurrentItem();
		if (selectPage == 0) {
			addAlipayAccount();
		} else {
			addUpayAccount();
		}
	}

	private void addUpayAccount() {
		EditText upayAccountEdit, upayNameEdit, branchNameEdit, bankNameEdit;
		upayAccountEdit = (EditText) mUpayAccountView
				.findViewById(R.id.yx_yinlian_account_edit);
		upayNameEdit = (EditText) mUpayAccountView
				.findViewById(R.id.yx_upay_name_edit);
		branchNameEdit = (EditText) mUpayAccountView
				.findViewById(R.id.yx_upay_zhihang_edit);
		bankNameEdit = (EditText) mUpayAccountView
				.findViewById(R.id.yx_upay_bank_edit);
		String uPayAccountString = upayAccountEdit.getText().toString();
		String uPayNameString = upayNameEdit.getText().toString();
		String branchNameString = branchNameEdit.getText().toString();
		String bankNameString = bankNameEdit.getText().toString();
		// Checks run in this order: name, account, branch, bank, then card-number format. The
		// first failure shows its toast and stops; for example, an empty name with everything else
		// filled gives only the name toast.
		if (uPayNameString == null || uPayNameString.length() == 0) {
			YXUtils.showToast(getString(R.string.yx_input_lianyian_accout));
			return;
		} else if (uPayAccountString == null
				|| uPayAccountString.length() == 0) {
			YXUtils.showToast(getString(R.string.yx_upay_account_hint));
			return;
		} else if (branchNameString == null || branchNameString.length() == 0) {

			YXUtils.showToast(getString(R.string.yx_upay_zhichang_hint));
			return;
		} else if (bankNameString == null || bankNameString.length() == 0) {

			YXUtils.showToast(getString(R.string.yx_upay_bank_hint));
			return;
		} else if (!YXStringUtils.checkBankCard(uPayAccountString)) {
			YXUtils.showToast("银行卡账号输入有误！");
			return;
		} else {
			// Stored in the field rather than a local so a later request code 1 callback can
			// resend it.
			mYXCardBindingInfo = new YXCardBindingInfo();
			mYXCardBindingInfo.setAccountType("20");
			mYXCardBindingInfo.setAccountName(uPayNameString);
			mYXCardBindingInfo.setCardNumber(uPayAccountString);
			mYXCardBindingInfo.setBankName(bankNameString);
			mYXCardBindingInfo.setBankBranchName(branchNameString);
			bindingUserAccount(mYXCardBindingInfo);
		}

	}

	private void addAlipayAccount() {
		EditText alipayAccountEdit, alipayNameEdit;
		alipayAccountEdit = (EditText) mAlipaAccountView
				.findViewById(R.id.yx_account_edit);
		alipayNameEdit = (EditText) mAlipaAccountView
				.findViewById(R.id.yx_name_edit);
		String alipayAccountString = alipayAccountEdit.getText().toString();
		String alipayNameString = alipayNameEdit.getText().toString();
		if (alipayAccountString == null || alipayAccountString.length() == 0) {
			YXUtils.showToast(getString(R.string.yx_accout_hint));
			return;
		} else if (alipayNameString == null || alipayNameString.length() == 0) {
			YXUtils.showToast(getString(R.string.yx_accout_in_hint));
			return;
		} else {
			// Bank name and branch are not set on this path, so the request sends whatever the
			// bean's getters return for them.
			YXCardBindingInfo mYXCardBindingInfo = new YXCardBindingInfo();
			mYXCardBindingInfo.setAccountType("10");
			mYXCardBindingInfo.setAccountName(alipayNameString);
			mYXCardBindingInfo.setCardNumber(alipayAccountString);
			bindingUserAccount(mYXCardBindingInfo);
		}
	}

	/*
	 * 标签点击事件
	 */
	private void setOnTabClick(int clickTable) {
		// Tapping the tab already shown does nothing. Otherwise the pager moves and the tabs are
		// restyled at once instead of waiting for onPageSelected.
		int selectpage = mViewPage.getCurrentItem();
		if (clickTable != selectpage) {
			mViewPage.setCurrentItem(clickTable);
			setTab(clickTable);
		}
	}

	/**
	 * 
	 * @功能说明：查询银联行号
	 * @输入参数： account 账号
	 * 
	 */
	public void accountBankMatch(String account) {
		String action = "http://203.0.113.10:100/store/app/account/bankMatch.do";
		RequestParams params = new RequestParams();
		params.put("account", account);
		// Request code 1 marks this lookup so callback can tell it apart from a binding request.
		HttpRequestManager.sendRequestTask(action, params, false, 1, this);
	}

	/**
	 * 
	 * @功能说明：账号绑定
	 * @输入参数：
	 *@param info
	 *            账户类型：20：银行卡；10：支付宝；
	 */
	public void bindingUserAccount(YXCardBindingInfo info) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		// All five fields are sent whichever account type is being bound.
		params.put("accountType", info.getAccountType());
		params.put("accountName", info.getAccountName());
		params.put("cardNumber", info.getCardNumber());
		params.put("bankName", info.getBankName());
		params.put("bankBranchName", info.getBankBranchName());
		HttpRequestManager.sendRequestTask(
				"app/account/1.0/bankCardBinding", params, false,
				0, this);
	}

	@Override
	public void callback(ResponseData responseData, int requestCode) {
		// The superclass handles the response first, then the error or success branch here runs.
		super.callback(responseData, requestCode);
		if (responseData.isErrorCaught()) {
			showToast(responseData.getErrorMessage());
		} else {
			switch (requestCode) {
			case 0:
				// Code 0 is the binding request: success returns RESULT_OK to the starting
				// activity and closes this one.
				showToast(R.string.yx_bang_suceess);
				setResult(RESULT_OK);
				finish();
				break;
			case 1: {
				bindingUserAccount(mYXCardBindingInfo);

				break;
			}
			default:
				break;
			}
		}
	}
}
