/*
 * Withdrawal screen that lets the user move money, up to a cap passed in as the "maxMoney" intent
 * extra, to a bound Alipay account or bank card. It fetches the user's bound accounts with request
 * tag 1. callback splits them into two lists by account type, and the adapter shows the list for
 * whichever tab is active. Confirming checks the amount and the chosen account, then runs the
 * inherited pay-setting check. The inherited response with tag 1010 then opens the verification
 * screen. The send-code link starts a 60-second countdown and asks for an SMS code.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXCardBindingInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXNoScrollListView;

import java.util.ArrayList;

public class YXWithdrawalsActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private YXNoScrollListView  mAccountListView ;
	private YXTixianAdapter		mAdpter ;
	private ArrayList<YXCardBindingInfo>	mAlipayInfos ; //支付宝
	private ArrayList<YXCardBindingInfo>	mUpayInfos ; //银行卡
	/**
	 * Indexed by tab position: entry 0 is the Alipay tab and entry 1 the bank card tab, which
	 * setTab relies on.
	 */
	private int[]		mTextIds = new int[]{R.id.yx_zhifubao_text,R.id.yx_yinlian_text};
	/**
	 * 0 means the Alipay list is shown and 1 the bank card list; callback and setOnTabClick read
	 * it to decide which list feeds the adapter.
	 */
	private int			mSelectBindingInfoTab = 0 ;	//选中的帐户类型
	private TextView	mSendcodeTv = null ;
	private TimeCounter mTimeCounter = null ;
	private	double		 maxMoney ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_tixian) ;
		
		// Read before initView because the amount hint is formatted from this cap; it defaults to
		// 0 when the extra is absent.
		maxMoney = getIntent().getDoubleExtra("maxMoney",0);
		
		// Both lists exist before the account request is sent, because its response clears and
		// fills them.
		mAlipayInfos = new ArrayList<YXCardBindingInfo>();
		mUpayInfos = new ArrayList<YXCardBindingInfo>();
		initView();
		getUserAccount();
	}


	private void initView() {
		getTopView();
		mAdpter = new YXTixianAdapter() ;
		mCenter.setText(getString(R.string.yx_withdrawals)) ;
		
		
		findViewById(R.id.yx_ok).setOnClickListener(this);
		for(int textID:mTextIds){
			findViewById(textID).setOnClickListener(this);
		}
		
		
		mAccountListView = (YXNoScrollListView) findViewById(R.id.yx_account_list) ;
		mAccountListView.setAdapter(mAdpter);
		
		mSendcodeTv = (TextView) findViewById(R.id.yx_phone_code_text);
		mSendcodeTv.setOnClickListener(this);
		
		buttonStatu(findViewById(R.id.yx_ok), false) ;
		
		bindEditTextView((EditText)findViewById(R.id.yx_tixian_edit), null, findViewById(R.id.yx_ok)) ;
		
		((EditText)findViewById(R.id.yx_tixian_edit)).setHint(String.format(getString(R.string.yx_tixian_money_hint), YXStringUtils.getDecimal(maxMoney,2))) ;
		findViewById(R.id.error_textview).setOnClickListener(this);
		
		// Starts on the Alipay tab, matching the initial value of mSelectBindingInfoTab.
		setTab(0) ;
	}

	/**
	 * Gives the chosen tab white text and a pressed background and the other tab grey text and a
	 * normal background, then records the position; positions other than 0 and 1 change no colours
	 * but are still stored.
	 */
	public void setTab(int position) {
		TextView selectText = (TextView) findViewById(mTextIds[0]) ;
		TextView selectText1 = (TextView) findViewById(mTextIds[1]) ;
		switch (position) {
		case 0:
			selectText.setTextColor(Color.parseColor("#ffffff")) ;
			selectText.setBackgroundResource(R.drawable.yx_tab_1_p) ;
			
			selectText1.setTextColor(Color.parseColor("#65838e")) ;
			selectText1.setBackgroundResource(R.drawable.yx_tab_2_n) ;
			break;
			
		case 1:
			selectText.setTextColor(Color.parseColor("#65838e")) ;
			selectText.setBackgroundResource(R.drawable.yx_tab_1_n) ;
			
			selectText1.setTextColor(Color.parseColor("#ffffff")) ;
			selectText1.setBackgroundResource(R.drawable.yx_tab_2_p) ;
			break;
		}
		mSelectBindingInfoTab = position ;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yx_ok:
				onOkClick() ;
				break ;
				
			case R.id.arrow_layout:
				YXUtils.hindKeyBoard(YXWithdrawalsActivity.this);
				finish() ;
				break ;
				
			case R.id.yx_zhifubao_text:
				setOnTabClick(0) ;
				break ;	
			case R.id.yx_yinlian_text:
				setOnTabClick(1) ;
				break ;	
			case R.id.yx_phone_code_text:
				EditText phoneText = (EditText) findViewById(R.id.yx_tixian_phone_edit);
				String phone = phoneText.getText().toString();
				if(phone == null
						|| phone.length() == 0){
					showToast(R.string.yx_tixian_phone_hint);
					return ;
				}
				// 60 seconds with one tick per second; each tick rewrites the link text with the
				// seconds left.
				mTimeCounter = new TimeCounter(60*1000,1000);
				mTimeCounter.start();
				GetValidatedCode(phone,"10",true);
			default:
				break;
		}
	}
	
	/**
	 * Does nothing when the tab is already active. Otherwise it preselects the first account of
	 * the new list, or clears the selection when that list is empty, and the adapter is refreshed
	 * with that list in either case.
	 */
	private void setOnTabClick(int position){
		if(position != mSelectBindingInfoTab){
			setTab(position);
			if(position == 0){
				if(mAlipayInfos.size()>0)
					mAdpter.setSelectInfo(mAlipayInfos.get(0));
				else
					mAdpter.setSelectInfo(null);
					mAdpter.refresh(mAlipayInfos,0);
			}else{
				if(mUpayInfos.size()>0)
					mAdpter.setSelectInfo(mUpayInfos.get(0));
				else
					mAdpter.setSelectInfo(null);
				mAdpter.refresh(mUpayInfos,1);
			}
		}
	}

	/**
	 * Checks run in order, so the first failing rule picks the message. With maxMoney 500,
	 * entering 200000 shows the cap hint rather than the 10W message. With maxMoney 30, 40 fails
	 * the 50 minimum and 60 fails the cap.
	 */
	private void onOkClick() {
		double fTixianMoney = getMoney();
		if(fTixianMoney > maxMoney){
			showToast(String.format(getString(R.string.yx_tixian_money_hint), YXStringUtils.getDecimal(maxMoney,2))) ;
			return ;
		}else if(fTixianMoney<50){
			showToast("最低提现金额50元") ;
			return ;
		}else if(fTixianMoney>100000){
			showToast("最高提现金额10W") ;
			return ;
		}
		
		if(mAdpter.getSelectInfo() == null){
			YXUtils.showToast("您尚未选择账户");
			return ;
		}
		CheckPaySetting();
	}
	
	/**
	 * Passes the chosen account id, the entered amount and the inherited mPayPassword to the
	 * verification screen with request code 0. The adapter must already hold a selection, because
	 * getId is called on it directly.
	 */
	public void CheckPhone(){
		finish();
		Intent intent = new Intent();
		intent.setClass(this, YXVerificationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("CardId", mAdpter.getSelectInfo().getId());
		bundle.putDouble("money", getMoney());
		bundle.putString("paypass", mPayPassword);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Empty or non-numeric input yields 0, which onOkClick then rejects as below the 50 minimum.
	 */
	public float getMoney(){
		EditText tixianText = (EditText) findViewById(R.id.yx_tixian_edit);
		String tixianString = tixianText.getText().toString();
		if(tixianString == null | tixianString.length() == 0){
			return 0;
		}
		try {
			return Float.valueOf(tixianText.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
	
	/**
	 * Always sets the text. Passing true swaps the content for the error view, and false keeps the
	 * content shown.
	 */
	public void showErrorText(boolean bshow, String errorText) {
		TextView error = (TextView) findViewById(R.id.error_textview);
		View contentVIew = findViewById(R.id.yx_content_view);
		error.setText(errorText);
		if (bshow) {
			error.setVisibility(View.VISIBLE);
			contentVIew.setVisibility(View.GONE);
		} else {
			error.setVisibility(View.GONE);
			contentVIew.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag) ;
		
		// On any error the message is toasted and written to the error view, while the content
		// view stays visible.
		if(data.isErrorCaught()){
			showToast(data.getErrorMessage()) ;
			showErrorText(false,data.getErrorMessage()+getString(R.string.yx_click_retry)) ;
		}else{
			switch(tag){
				case 1:
					mAlipayInfos.clear() ;
					mUpayInfos.clear();
					BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data") ;
					// Stops at the first entry whose account name is empty, so later entries are
					// not added. Type "10" goes to the Alipay list, "20" to the bank card list,
					// and other types are skipped.
					for(int i=0;i<jsonArray.length();i++){
						BaseJSONObject object = jsonArray.getJSONObject(i) ;
						YXCardBindingInfo info = new YXCardBindingInfo(object);
						if(info.getAccountName().equals("")){
							break;
						}
						if(info.getAccountType().equals("10")){
							mAlipayInfos.add(info) ;
						}else if(info.getAccountType().equals("20")){
							mUpayInfos.add(info);
						}
					}
					// Preselects the first account of the active tab's list when it has one. The 0
					// or 1 passed to refresh tells the adapter which name field to show.
					if(mSelectBindingInfoTab == 0){
						if(mAlipayInfos.size()>0)
							mAdpter.setSelectInfo(mAlipayInfos.get(0));
						mAdpter.refresh(mAlipayInfos,0);
					}else{
						if(mUpayInfos.size()>0)
							mAdpter.setSelectInfo(mUpayInfos.get(0));
						mAdpter.refresh(mUpayInfos,1);
					}
					break ;
					
				// Closes the inherited password dialog and clears its entry before leaving for the
				// verification screen.
				case 1010:
					if(mPaySettingDialog != null){
						mPaySettingDialog.cancel();
						mGridPasswordView.clearPassword();
					}
					
					CheckPhone();
					break;	
				case 1009:
					if(data.isErrorCaught()){
						showToast(data.getErrorMessage());
						// State 1 re-enables the send link with "send again" text. State 0 keeps
						// it disabled while the countdown runs.
						setSendButtonState(1,getString(R.string.settingpwd_sendagain));
						mTimeCounter.cancel();
					}else{
						showToast(R.string.settingpwd_send_receive);
						setSendButtonState(0, null);
						mTimeCounter.start();
					}
					break;
			}
		}
	}
	
	
	
	public  void postExtraMoney(RequestParams params){
		startProgressDialog() ;
		// Shows the progress dialog first, then posts the given params with request tag 2.
		HttpRequestManager.sendRequestTask("app/account/1.0/accountExtractMoney", params, true, 2, this) ;
	}
	
	public void getUserAccount() {
		// The response arrives in callback with tag 1.
		HttpRequestManager.sendRequestTask("app/account/1.0/listUserCardBinding", new RequestParams(), 1, this) ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled screen, are ignored.
		if(resultCode != RESULT_OK){
			return ;
		}
		switch(requestCode){
		case 0:
			// Request code 0 is the verification screen; a successful result is passed on to this
			// screen's caller.
			setResult(RESULT_OK) ;
			finish() ;
			break;
		case 2:
			CheckPayPass();
			break;
		}
	}
	
	  
    /**
     * Flag 0 disables the link and greys it, keeping its current text. Flag 1 sets the given text,
     * re-enables it and turns it blue. Any other flag changes nothing.
     */
    private void setSendButtonState( int flag, String showText ) {  
        if( flag == 0 ) {  
        	mSendcodeTv.setClickable( false );  
        	mSendcodeTv.setTextColor( getResources().getColor( R.color.yx_font_tip ) );  
        } else if( flag == 1 ) {  
        	mSendcodeTv.setText( showText );  
        	mSendcodeTv.setClickable( true );  
        	mSendcodeTv.setTextColor( getResources().getColor( R.color.yx_blue ) );  
        }  
    }  
    
    
	/**
	 * Holds a private copy of the active list plus the selected account. A tapped row becomes the
	 * selection, and onOkClick and CheckPhone read it back through getSelectInfo.
	 */
	class YXTixianAdapter extends BaseAdapter{  
		
		private ArrayList<YXCardBindingInfo> mAccounts = new ArrayList<YXCardBindingInfo>() ;
		private YXCardBindingInfo	mSelectInfo = null ;
		int tag;
		
		public YXTixianAdapter(){
		}
		
		public YXCardBindingInfo getSelectInfo() {
			return mSelectInfo;
		}


		public void setSelectInfo(YXCardBindingInfo info) {
			mSelectInfo = info;
		}


		/**
		 * Copies the list's contents, so later changes to the activity's list are not seen until
		 * the next refresh.
		 */
		public void refresh(ArrayList<YXCardBindingInfo> list,int tag) {
			mAccounts.clear() ;
			mAccounts.addAll(list) ;
			this.tag = tag;
			notifyDataSetChanged() ;
		}
		
		@Override
		public int getCount() {
			return mAccounts.size() ;
		}

		@Override
		public Object getItem(int position) {
			return mAccounts.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			YXCardBindingInfo info = mAccounts.get(position) ;
			
			YXTixianHolder holder = null ;
			if(convertView == null){
				holder = new YXTixianHolder() ;
				convertView = getLayoutInflater().inflate(R.layout.yx_item_tixian, null); 
				holder.nameText = (TextView) convertView.findViewById(R.id.yx_item_user_name) ;
				holder.accountText = (TextView) convertView.findViewById(R.id.yx_tixian_account) ;
				holder.selectImage =(ImageView) convertView.findViewById(R.id.yx_tixian_image);
				holder.lineImage = convertView.findViewById(R.id.item_image_line) ;
				convertView.setTag(holder) ;
			}else{
				holder = (YXTixianHolder) convertView.getTag() ;
			}
			
			// tag 0 (Alipay) shows the account holder name, and any other tag shows the bank name.
			holder.nameText.setText(tag==0?info.getAccountName():info.getBankName());
			holder.accountText.setText(info.getCardNumber()) ;
			// Matching uses equals, so the check mark follows the selected account object through
			// refreshes and row recycling.
			if(info.equals(mSelectInfo)){
				holder.selectImage.setImageResource(R.drawable.yx_item_select);
			}else{
				holder.selectImage.setImageResource(R.drawable.yx_item_unselect);
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lineImage.getLayoutParams();
			// The divider is flush on the first row and inset by 12 pixels on the others; both
			// cases are set because recycled rows keep earlier params.
			if(position == 0){
				params.setMargins(0, 0, 0, 0);
			}else{
				params.setMargins(12, 0, 0, 0);
			}
			// The row's current account is stored under the layout id as a key, so the click
			// listener reads the item the recycled view shows now and not the one it was built
			// for.
			convertView.setTag(R.layout.yx_item_tixian, info) ;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					YXCardBindingInfo info = (YXCardBindingInfo) v.getTag(R.layout.yx_item_tixian) ;
					// Redraws only when the selection actually changes.
					if(!info.equals(mSelectInfo)){
						mSelectInfo = info ;
						notifyDataSetChanged() ;
					}
				}
			}) ;
			return convertView ;
		}
		
		private class YXTixianHolder{
			TextView nameText ;
			TextView accountText ;
			ImageView selectImage ;
			View		lineImage ;
		}

	}
	
	private class TimeCounter extends CountDownTimer{

		public  TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: 59000 ms gives "59秒", and 1500 ms gives "1秒".
            mSendcodeTv.setText( millisUntilFinished / 1000 + "秒" );  
		}

		@Override
		public void onFinish() {
            // When the countdown ends, the link becomes clickable again with "send again" text.
            setSendButtonState( 1, getString( R.string.settingpwd_sendagain ) );  
		}
	}
}
