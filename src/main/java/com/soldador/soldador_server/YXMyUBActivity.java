/*
 * Shows the user's U-coin balance, income and spending, and offers a bottom sheet of U-coin
 * amounts to buy. The balance comes from the myUcoin request (tag 1003); the amounts come from a
 * dictionary lookup (tag 1002). callback routes each reply by its tag. The sheet view, its adapter
 * and its loading switcher are built together on the first buy tap and then reused, and the dialog
 * is created once and only reshown after that. Picking an amount caches the chosen entry, opens
 * the payment screen with request code 1000, and reloads the balance when that screen returns
 * RESULT_OK.
 */
package com.soldador.soldador_server;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.bean.MYUB_Bean;
import com.soldador.soldador_server.bean.YXDictionaryBean;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXScrollViewWithGridView;
import com.soldador.soldador_server.view.YXViewSwitcherLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的U币Activity
 * 
 */
public class YXMyUBActivity extends BaseActivity {
	private TextView tv_ub_income;
	private TextView tv_ub_count;
	private TextView tv_ub_expenditure;

	private Button bt_ub_buy;
	private Button bt_ub_detailed;
	private Button bt_ub_probelm;

	private TextView tv_ub_tips;

	/**
	 * Filled by the 1003 reply; while it is null, setViewData leaves the text views unchanged.
	 */
	private MYUB_Bean mMyub_Bean;

	/**
	 * Built only by initUBBuyView, together with mAdapter and yx_viewswitcher_load, which the 1002
	 * reply writes into.
	 */
	private View mUBBuyView;
	private UBBuyAdapter mAdapter;
	private YXViewSwitcherLoadingView yx_viewswitcher_load;
	/**
	 * Created on the first buy tap by showViewSheet and only reshown on later taps; the grid's
	 * item click cancels it.
	 */
	private Dialog mUBBuyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_myub);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("我的U币");

		tv_ub_income = $(R.id.tv_ub_income);
		tv_ub_count = $(R.id.tv_ub_count);
		tv_ub_expenditure = $(R.id.tv_ub_expenditure);

		bt_ub_probelm = $(R.id.bt_ub_probelm);
		bt_ub_buy = $(R.id.bt_ub_buy);
		bt_ub_detailed = $(R.id.bt_ub_detailed);
		tv_ub_tips = $(R.id.tv_ub_tips);
		bt_ub_buy.setOnClickListener(this);
		bt_ub_detailed.setOnClickListener(this);
		bt_ub_probelm.setOnClickListener(this);

		netWorkRequest();
	}

	@Override
	protected void netWorkRequest() {
		super.netWorkRequest();
		// Tag 1003 makes callback parse the reply into mMyub_Bean and refresh the counts.
		startProgressDialog();
		RequestParams params = new RequestParams();
		HttpRequestManager.sendRequestTask("app/ucoin/1.0/myUcoin", params,
				1003, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_ub_buy:
			// The sheet must exist before getUBBuyData, because the 1002 reply fills mAdapter and
			// switches yx_viewswitcher_load, both created in initUBBuyView.
			if (mUBBuyView == null) {
				initUBBuyView();
			}
			// Amounts are requested again on every buy tap, so the list reflects the latest server
			// data each time the sheet opens.
			getUBBuyData();
			if (mUBBuyDialog == null) {
				mUBBuyDialog = YXUploadDialog.showViewSheet(this, mUBBuyView,
						Gravity.BOTTOM, DisplayUtil.getDisplayPxWidth(mContext),
						null);
			} else {
				mUBBuyDialog.show();
			}

			break;
		case R.id.bt_ub_detailed:
			Intent intent = new Intent(this, YXMenuViewPagerActivity.class);
			intent.putExtra("TITLE", "U币明细");
			intent.putExtra("menuviewpager_type", "type_ub");
			startActivity(intent);
			break;
		case R.id.bt_ub_probelm:
			Intent intent2 = new Intent(this, YXWebViewShowActivity.class);
			intent2.putExtra("TITLE", "常见问题");
			intent2.putExtra("WEB_URL",
					"http://wap.appsite.example/app/ubi.html");
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Only a failed 1002 reply has a branch, which puts the sheet into its failed state; a
		// failed 1003 reply leaves the shown counts as they were.
		if (data.isErrorCaught()) {
			switch (tag) {
			case 1002:
				yx_viewswitcher_load.loadFailed();
				break;
			}
		} else {
			switch (tag) {
			case 1002:
				yx_viewswitcher_load.loadSuccess();
				List<YXDictionaryBean> mYxDictionaryBeans = YXDictionaryBean
						.fillList(data.getJsonResult().optBaseJSONArray("data"));
				// fall back to local denominations when the server returns none
				if (mYxDictionaryBeans == null || mYxDictionaryBeans.isEmpty()) {
					YXDictionaryBean bean = new YXDictionaryBean("50", "local");
					YXDictionaryBean bean1 = new YXDictionaryBean("100", "local");
					mYxDictionaryBeans = new ArrayList<YXDictionaryBean>();
					mYxDictionaryBeans.add(bean);
					mYxDictionaryBeans.add(bean1);
				}
				// The adapter renders each entry through bindView, so the fallback shows the
				// labels "50U币" and "100U币".
				mAdapter.resetList(mYxDictionaryBeans);
				break;
			case 1003:
			    mMyub_Bean= MYUB_Bean
						.fill(data.getJsonResult().optBaseJSONObject("data"));
				setViewData();
				break;
			}
		}
	}

	public void setViewData() {
		if (mMyub_Bean != null) {
			tv_ub_count.setText(String.valueOf(mMyub_Bean.getUcoinAccountAmount()));
			tv_ub_income.setText(String.valueOf(mMyub_Bean.getIncomeSum()));
			tv_ub_expenditure.setText(String.valueOf(mMyub_Bean.getExpenditureSum()));
			// For example, a deduct amount of 5 and a top amount of 100 give
			// "每抢一次单，将消耗5U币，每月100U币封顶".
			tv_ub_tips.setText("每抢一次单，将消耗"+mMyub_Bean.getUcoinDeductAmount()+"U币，每月"+mMyub_Bean.getUcoinTopAmount()+"U币封顶");		
			
		}
	}

	public void initUBBuyView() {
		mUBBuyView = View.inflate(mContext, R.layout.yx_layout_ubbuy_dialogview,
				null);
		yx_viewswitcher_load = $(mUBBuyView, R.id.yx_viewswitcher_load);
		yx_viewswitcher_load
				.setOnLoadListener(new YXViewSwitcherLoadingView.OnViewSwitcherLoadListener() {

					@Override
					public void onLoad() {
						// The retry action of the loading switcher re-sends the same 1002 request.
						getUBBuyData();
					}
				});
		YXScrollViewWithGridView gv_ub_buy = $(mUBBuyView, R.id.gv_ub_buy);
		mAdapter = new UBBuyAdapter(mContext);
		gv_ub_buy.setAdapter(mAdapter);
		gv_ub_buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				YXDictionaryBean bean = mAdapter.getItem(position);
				Intent intent = new Intent(YXMyUBActivity.this,
						YXPayMoneyActivity.class);
				intent.putExtra("TITLE", "U币充值");
				intent.putExtra("TYPE", 1);					
				// The chosen amount travels through the transfer cache under "data_data", not as
				// an intent extra; only TITLE and TYPE 1 go in the intent.
				YXUtils.saveTransferCache("data_data",bean);
				// Request code 1000 is the one that onActivityResult matches to reload the
				// balance.
				startActivityForResult(intent, 1000);
				mUBBuyDialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// Only a payment screen that returns RESULT_OK triggers a new myUcoin request; a
			// cancelled payment leaves the counts untouched.
			if (resultCode == RESULT_OK) {
				netWorkRequest();
			}
			break;

		default:
			break;
		}
	}

	public void getUBBuyData() {
		// Tag 1002 sends the reply to the branch that fills the sheet's grid.
		getDictionaryForFlag("ucoin_buy_denomination", "", 1002);
	}

	public void getCapUb() {
		// Sends the lookup for the monthly cap under tag 1004, for which callback has no branch of
		// its own.
		getDictionaryForFlag("ucoin_top_amount", "", 1004);
	}

	/*
	 * Adapter
	 */
	public class UBBuyAdapter extends BaseListAdapter<YXDictionaryBean> {

		public UBBuyAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		protected View newView(LayoutInflater inflater, YXDictionaryBean data,
				int position) {
			// A Holder keeps the inflated TextView in the view's tag, so bindView does not look it
			// up again.
			View view = inflater.inflate(R.layout.yx_layout_ubbuy_item, null);

			Holder holder = new Holder();
			holder.tv_contentView = $(view, R.id.tv_contentview);
			view.setTag(holder);
			return view;
		}

		public class Holder {
			TextView tv_contentView;
		}

		@Override
		protected void bindView(View view, YXDictionaryBean data, int position) {
			// Relies on the Holder that newView stored in the tag.
			Holder holder = (Holder) view.getTag();
			// A dvalue of "50" shows as "50U币".
			holder.tv_contentView.setText(new StringBuilder().append(
					data.getDvalue()).append("U币").toString());
		}

	}
}
