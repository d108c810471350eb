/*
 * Shows one artificer's income summary header above three income pages. onCreate reads
 * artificerId, then initView fills the header from placeholder values in mInfo and builds the
 * pager. If the network is up, it wires the three tab labels and sends request type 0. callback
 * then swaps in the server's YXTechnicianProfit and redraws the header through initViewByData.
 * Page selection keeps tab colours in step through setTab, and tapping the third tab while it is
 * already shown opens that page's date picker.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.TTCommonFragmentAdapter;
import com.soldador.soldador_server.adapter.YXViewPagerAdapter;
import com.soldador.soldador_server.bean.YXFragmentInfo;
import com.soldador.soldador_server.bean.YXTechnicianProfit;
import com.soldador.soldador_server.fragment.YXUserIncomeFragment;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXUnderlinePageIndicator;

import java.util.ArrayList;

public class YXUserIncomeActivity extends BaseActivity{

	private String mArtificerId;
	private TextView mNameText;
	private TextView mTotalText;
	private TextView mCancelText;
	private TextView mTousuText;
	private RatingBar mStar;
	
	private TextView mJiShiCode_tv;
	
	/**
	 * The order of these ids is the page index (0, 1, 2): setTab and onClick rely on it, and its
	 * length sets how many pager fragments are built.
	 */
	private int[] mTextIds = {R.id.yx_all_text, R.id.yx_yestreday, R.id.yx_user_define};
	
	private ViewPager mViewPager;
	private YXViewPagerAdapter mViewPagerAdapter;
	private ArrayList<Fragment> mFragments;
	
	/**
	 * Created eagerly so initViewByData can run before any response; callback replaces the whole
	 * object rather than updating it.
	 */
	private YXTechnicianProfit mInfo = new YXTechnicianProfit();
	
	private TTCommonFragmentAdapter mTabsAdapter;
	
	private TextView mMoneyText;
	private TextView mMoneyLastMonth;
	private TextView mServerLastMonth;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_actitvity_user_income);
		// Falls back to an empty string when the extra is absent; the same id goes to the summary
		// request and to every page.
		mArtificerId = this.getIntent().getExtras().getString("artificerId", "");
		initView();
		// Offline, the content view is hidden behind the error text, and neither the tab listeners
		// nor the request are set up.
		if (!YXUtils.isNetworkAvailable()) {
			showContent(false, getString(R.string.no_available_network));
		} else {
			findViewById(R.id.yx_all_text).setOnClickListener(this);
			findViewById(R.id.yx_yestreday).setOnClickListener(this);
			findViewById(R.id.yx_user_define).setOnClickListener(this);
			getHttpData();
		}
	}
	
	private void getHttpData() {
		this.startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("artificerId", String.valueOf(mArtificerId));
		// Type 0 is the key that callback switches on to parse this response.
		HttpRequestManager.sendRequestTask("app/account/1.0/getArtificerIncomeResume", params, true, 0, this);
	}
	
	
	private void initView() {
		getTopView();
		mNameText = (TextView) findViewById(R.id.nickname_tv);
		mTotalText = (TextView) findViewById(R.id.phone_tv);
		mCancelText = (TextView) findViewById(R.id.cancel_num);
		mTousuText = (TextView) findViewById(R.id.tousu_num);
		mStar = (RatingBar) findViewById(R.id.comm_one_score_rb);
		mMoneyText = (TextView) findViewById(R.id.yx_cumulative_revenue_text);
		mMoneyLastMonth = (TextView) findViewById(R.id.yx_last_cumulative_revenue_text);
		mServerLastMonth = (TextView) findViewById(R.id.yx_server_num);
		mJiShiCode_tv = (TextView)findViewById(R.id.jishi_code_tv);
		mCenter.setText(this.getString(R.string.yx_my_income));
		mFilterTv.setVisibility(View.VISIBLE);
		mFilterTv.setText(this.getString(R.string.ordermanager_str));
		mFilterTv.setOnClickListener(this);

		// placeholder data shown until the server response arrives
		mInfo.setArtificerName("111");
		mInfo.setArtificerCode("111");
		mInfo.setArtificerId(1);
		mInfo.setArtificerScore("0");
		mInfo.setFinalMoney(0.0);
		mInfo.setOrderCancelCount(10);
		mInfo.setOrderTotalCount(100);
		mInfo.setOrderCancelCount(20);
		mStar.setProgress(3);
		
		// The header is drawn from placeholders before the pager is built; the same method is
		// called again once real data arrives.
		initViewByData();
		initPagerView();
	}
	
	private void initViewByData() {
		
		mNameText.setText(mInfo.getArtificerName());
		// For example, a cancel count of 20 reads "取消：20次".
		String cancel = "取消：" + mInfo.getOrderCancelCount();
		mCancelText.setText(cancel + "次");
		String sub = "" + mInfo.getOrderTotalCount();
		mTotalText.setText(sub + "单");
		String tousu = "投诉：" + mInfo.getComplainCount() + "次";
		mTousuText.setText(tousu);
		
		mStar.setMax(5);
		// The score defaults to "1" when it is null or the literal text "null"; otherwise it must
		// parse as a float, e.g. "4.5" shows four and a half of five stars.
		String score = "1";
		if (mInfo.getArtificerScore() != null && !mInfo.getArtificerScore().equals("null")) {
			score = mInfo.getArtificerScore();
		}
		mStar.setRating(Float.valueOf(score));
		ImageView img = (ImageView)findViewById(R.id.usericon_iv);
		
		mMoneyText.setText("" + mInfo.getTotalMoney());
		mMoneyLastMonth.setText("" + mInfo.getLastMonthIncome());
		
		mServerLastMonth.setText("" + mInfo.getLastMonthOrderCount());
		// A null code hides the view, and the text "null" leaves it visible but empty. Any other
		// code is wrapped in brackets, e.g. "123" becomes "(123)".
		if (mInfo.getArtificerCode() == null) {
			mJiShiCode_tv.setVisibility(View.GONE);
		} else {
			String tmp_code = "";
			if (mInfo.getArtificerCode() != null && !"null".equals(mInfo.getArtificerCode()))
				tmp_code = "("+mInfo.getArtificerCode()+")";
			mJiShiCode_tv.setText(tmp_code);
		}
		// Uses the default avatar drawable as the fallback image.
		ImageLoaderUtil.displayImage(mInfo.getArtificerHeadImg(), img, R.drawable.img_usericon);
	}
	
	private void initPagerView() {

		mViewPager = (ViewPager)findViewById(R.id.yx_viewpager);
		
		mTabsAdapter = new TTCommonFragmentAdapter(getSupportFragmentManager(), this);

		// The three descriptors differ only in queryDateType (0, 20, -1) and share the artificer
		// id.
		Bundle bundle = new Bundle();
		bundle.putInt("queryDateType", 0);
		bundle.putString("artificerId", mArtificerId);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("queryDateType", 20);
		bundle2.putString("artificerId", mArtificerId);
		Bundle bundle3 = new Bundle();
		bundle3.putInt("queryDateType", -1);
		bundle3.putString("artificerId", mArtificerId);
		mTabsAdapter.addFragment(new YXFragmentInfo(YXUserIncomeFragment.class, bundle));
		mTabsAdapter.addFragment(new YXFragmentInfo(YXUserIncomeFragment.class, bundle2));
		mTabsAdapter.addFragment(new YXFragmentInfo(YXUserIncomeFragment.class, bundle3));
		
		mFragments = new ArrayList<Fragment>();
		// One fragment per tab label, so the pager always has three pages, each built with only
		// the artificer id.
		for (int i = 0; i < mTextIds.length; i++) {
			mFragments.add(new YXUserIncomeFragment(mArtificerId));
		}
		
		mViewPagerAdapter = new YXViewPagerAdapter(getSupportFragmentManager(), mFragments, mContext);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setCurrentItem(0);
		
		YXUnderlinePageIndicator titeleIndicator = (YXUnderlinePageIndicator)findViewById(R.id.underline_indicator);
		titeleIndicator.setViewPager(mViewPager);
		titeleIndicator.setFades(false);
		// The listener goes on the indicator that is bound to the pager. On each selection it
		// recolours the labels, tells that page's fragment its index through onSelect, and then
		// refreshes the adapter.
		titeleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				setTab(index);
				
				((YXUserIncomeFragment)mViewPagerAdapter.getItem(index)).onSelect(index);
				mViewPagerAdapter.notifyDataSetChanged();
			}
		
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
		});
		// The listener is attached after the pager is already on item 0, so the first label has to
		// be highlighted directly here.
		this.setTab(0);
		
	}
	
	/**
	 * Switches between the error text and the content view; a null error keeps whatever text the
	 * error view already shows.
	 */
	public void showContent(boolean bShow, String error) {
		if (!bShow) {
			TextView textView = (TextView)this.findViewById(R.id.error_textview);
			textView.setVisibility(View.VISIBLE); 
			if (error != null) {
				textView.setText(error);
			}
			findViewById(R.id.yx_content_view).setVisibility(View.GONE);
		} else {
			TextView textView = (TextView)this.findViewById(R.id.error_textview);
			textView.setVisibility(View.GONE);
			findViewById(R.id.yx_content_view).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Colours the label at index red and the rest grey; e.g. index 1 reddens the second label. An
	 * index outside 0–2 leaves all three grey.
	 */
	private void setTab(int index) {
		for (int i = 0; i < mTextIds.length; i++) {
			TextView text = (TextView)this.findViewById(mTextIds[i]);
			if (index == i) {
				text.setTextColor(this.getResources().getColor(R.color.red));
			} else {
				text.setTextColor(Color.parseColor("#999999"));
			}
		}
	}

	@Override
	public void callback(ResponseData data, int type) {
		super.callback(data, type);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (type) {
			case 0: {
				BaseJSONObject dataInfo = data.getJsonResult().optBaseJSONObject("data");
				// Built from the response's "data" object, then redrawn with the same rules as the
				// placeholders.
				mInfo = new YXTechnicianProfit(dataInfo);
				initViewByData();
				break;
			}
			}
		}
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yx_all_text:
			// Changing the page triggers the indicator listener, which does the recolouring and
			// onSelect.
			if (mViewPager.getCurrentItem() != 0) {
				mViewPager.setCurrentItem(0);
			}
			break;
		case R.id.yx_yestreday:
			if (mViewPager.getCurrentItem() != 1) {
				mViewPager.setCurrentItem(1);
			}
			break;
		case R.id.yx_user_define:
			// A first tap on the third label switches to it; a second tap on it asks that page's
			// fragment for the date picker, guarded by a type check.
			if (mViewPager.getCurrentItem() != 2) {
				mViewPager.setCurrentItem(2);
			} else if (mViewPagerAdapter.getItem(2) instanceof YXUserIncomeFragment) {
				((YXUserIncomeFragment)(mViewPagerAdapter.getItem(2))).showDatePickPop(true);
			}
			break;
		// The header's filter button opens the order manager screen.
		case R.id.filter_textView:
			Intent i = new Intent();
			i.setClass(this, YXOrderManagerActivity.class);
			this.startActivity(i);
			break;
		}
	}
	
	/**
	 * Callback shape for telling a page its position; it matches the onSelect call made on the
	 * fragments above.
	 */
	public interface OnViewPagerItemSelect {
		void onSelect(int position);
	}
}
