/*
 * Takes a top-up amount and a choice between two payment options, validates the amount, and posts
 * it with a payWay code to accountFillInit under tag 1002. The server's reply supplies the order
 * number, amount and pay method, and callback passes these to one of the two pay helpers inherited
 * from the base class. Those helpers report back through onPayResult or onWeiXinPay, which show a
 * shared confirmation dialog whose confirm button returns RESULT_OK and closes the activity.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.AccountFillInit;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;

public class YXAccountCZMoneyActivity extends BaseActivity implements YXEditDialog.IOnDialogSelectListener { 

	CheckBox cb_weixin_checkbox;
	CheckBox cb_zfv_checkbox;
	YXEditDialog mTipsDialog;
	private RelativeLayout rl_weixin_pay;
	private RelativeLayout rl_zfb_pay;
	AccountFillInit mywalletbean;
	/**
	 * Lets SelectChecked and httpReques treat the two boxes as a single-choice group; each view's
	 * tag is parsed as an index into this array.
	 */
	private CheckBox[] m_CheckBox = new CheckBox[2]; 
	private EditText czmoney_editext;
	float fillMoney;
	
	/**
	 * Starts at 10 and keeps the last computed value across submissions.
	 */
	int payWay = 10;
	String subject = "";
	String body= "";
	String price="";
	String ordernum="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_czmoney);
		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_weixin_pay:
		case R.id.cb_weixin_checkbox:
		case R.id.rl_zfb_pay:
		case R.id.cb_zfv_checkbox:
				SelectChecked((String)v.getTag());
			break;
		case R.id.button_submit:
			// Accepted range is 1 to 100000 inclusive: "" is empty, "abc" fails parsing, "0.5" is
			// too low and "100000.01" too high, while "1.50" passes and is sent as typed, not as
			// the parsed number.
			String str = czmoney_editext.getText().toString();
			if (TextUtils.isEmpty(str)) {
				showToast("充值金额不能为空");
				break;
			} else {
				double money = 0.0;
				try{
					 money = Double.parseDouble(str);
				}catch(Exception e){
					showToast("输入的金额有误，请重新输入");
					break;
				}
				if(money < 1.0){
					showToast("最低充值金额1元");
					break;
				}
				if(money > 100000.0){
					showToast("最高充值金额10W");
					break;
				}
 			}
			httpReques(str);
			break;
		default:break;
		}
	}
	
	/**
	 * A tag of "1" checks m_CheckBox[1] and unchecks m_CheckBox[0].
	 */
	public void SelectChecked(String pos){
		for(int i = 0;i<m_CheckBox.length;i++){
			if(i==Integer.valueOf(pos)){
				m_CheckBox[i].setChecked(true);
			}
			else
				m_CheckBox[i].setChecked(false);
		}
	}
	
	public void initView(){
		getTopView();
		
		rl_weixin_pay = (RelativeLayout) $(R.id.rl_weixin_pay);
		rl_zfb_pay = (RelativeLayout) $(R.id.rl_zfb_pay);
		
		cb_weixin_checkbox = (CheckBox) $(R.id.cb_weixin_checkbox);
		cb_zfv_checkbox = (CheckBox) $(R.id.cb_zfv_checkbox);
		
		m_CheckBox[0] = cb_weixin_checkbox;		
		m_CheckBox[1] = cb_zfv_checkbox;
		
		rl_weixin_pay.setOnClickListener(this);
		rl_zfb_pay.setOnClickListener(this);
		cb_weixin_checkbox.setOnClickListener(this);
		cb_zfv_checkbox.setOnClickListener(this);
		findViewById(R.id.button_submit).setOnClickListener(this);
		czmoney_editext = (EditText) findViewById(R.id.czmoney_editext);
	}

	
	public void httpReques(String money){
		startProgressDialog();
		// A checked box with tag 0 gives 20 and any other tag gives 10; if no box is checked,
		// payWay keeps its previous value.
		for(int i = 0;i<m_CheckBox.length;i++){
			if(m_CheckBox[i].isChecked()){
				if(Integer.valueOf((String)m_CheckBox[i].getTag())==0)
					payWay = 20;
				else
					payWay = 10;
			}
			
		}
		RequestParams params = new RequestParams();
		params.put("fillMoney", money);
		params.put("payWay", payWay+"");
		// Tag 1002 must match the case in callback that starts the payment.
		HttpRequestManager.sendRequestTask("app/account/1.0/accountFillInit", params, 1002, this);
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		}else{
			switch (tag) {
			case 1002:
				mywalletbean = AccountFillInit.fill(data.getJsonResult().optBaseJSONObject("data"));
				  ordernum = mywalletbean.getFillNumber();
				  price = mywalletbean.getFillMoney()+"";
				  subject = "YOU选账户充值";
				  body = "YOU选账户充值-"+mywalletbean.getFillNumber();
				
				// The pay method comes from the server's reply rather than the local choice; a
				// code other than 10 or 20 starts no payment.
				int mPayway = mywalletbean.getPayWay();
				switch(mPayway){
					case 10:
						mAliPayUtils.pay(subject, body, price, ordernum);
						break;
					case 20:
						mYxWeiXinPayUtils.PayWeiXin(body,API_METHOD_WEIXIN_PAY_NOTOFY_URL,ordernum,price);
						break;
				}
				
				break;
			}
		}
	}
	
	@Override
	public void onPayResult(String resultStatus) {
		System.out.println("------resultStatus-----"+resultStatus);
		// Only the status "9000" shows the success dialog; any other status leaves the screen as
		// it is.
		if(resultStatus.equals("9000")){
			// Built once and shared with onWeiXinPay.
			if (mTipsDialog == null) {
				mTipsDialog = new YXEditDialog(this,
						null,"充值成功",1,"确定",true);
			}
			mTipsDialog.setIOnDialogSelectListener(this);
			mTipsDialog.show();
		}
		

	}
	
	@Override
	protected void onWeiXinPay(boolean payResult) {
		super.onWeiXinPay(payResult);

		if(payResult){
			if (mTipsDialog == null) {
				mTipsDialog = new YXEditDialog(this,
						null,"充值成功",1,"确定",true);
			}
			mTipsDialog.setIOnDialogSelectListener(this);
			mTipsDialog.show();
		}
	}

	@Override
	public void selectCancel(int tag) {
		
	}

	@Override
	public void selectConfirm(String value, int tag) {
		// Reports RESULT_OK to the launching activity before closing.
		setResult(RESULT_OK);
		finish();
	}

	
	
	
	
}
