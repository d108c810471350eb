package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXManagerPage;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshScrollView;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.MyMarkerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YXMianManagerActivity extends BaseMainActivity implements
		OnChartValueSelectedListener {

	private LineChart mChart1, mChart2;

	private ImageView mLeftImg = null, mrigthImg = null;

	private TextView mTixianTv = null, mTodayAllMoneyTv = null,
			mTodayAllOrderTv = null;

	private YXManagerPage YXManagerPage = null;

	private LinearLayout chart_lable1, chart_lable2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_manager);
		initThisView();
	}

	@Override
	public void onResume() {
		// The cast unboxes the cached value, so a missing (null) cache entry throws here instead
		// of being treated as false.
		boolean isrefresh = (boolean) YXUtils
				.getTransferCache("INTENT_IS_REFRESH_HOME");
		if (isrefresh) {
			initThisView();
		}
		super.onResume();
	}

	protected PullToRefreshBase<ScrollView> mPullToRefreshScrollView;

	private ScrollView mScrollView;

	/**
	 * Rebuilds the whole screen: inflates fresh content, rebinds the view fields and charts, and
	 * triggers a refresh.
	 */
	public void initThisView() {
		initAllView();
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_layout);
		mPullToRefreshScrollView.setLastUpdatedLabel(YXDateUtils
				.getRefreshDate());
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// When offline, the refresh indicator is reset rather than left spinning.
						if (!YXUtils.isNetworkAvailable(true)) {
							setRefreshHint(mPullToRefreshScrollView);
						} else {
							getHttpData();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();

		// Clears the previous content first, because initThisView can run again from onResume and
		// would otherwise stack a second copy of the layout.
		mScrollView.removeAllViews();

		// Here we add a new item dynamically
		mScrollView.addView(createContentView());
		mScrollView.setVerticalScrollBarEnabled(false);
		// Starts a pull refresh 100 ms later, which fires onPullDownToRefresh and so loads the
		// data without a user gesture.
		mPullToRefreshScrollView.doPullRefreshing(true, 100);
	}

	@Override
	protected void ReadMsgRefreshView() {
		mMsgNumTv.setVisibility(View.GONE);
		mLeftImg.setImageResource(R.drawable.img_main_msg);
	}

	private View createContentView() {
		View view = getLayoutInflater()
				.inflate(R.layout.yx_layout_managermain, null);
		mTixianTv = (TextView) view.findViewById(R.id.tixian_tv);
		mTodayAllMoneyTv = (TextView) view.findViewById(R.id.todaymoney_tv);
		mTodayAllOrderTv = (TextView) view.findViewById(R.id.todayallorder_tv);

		mChart1 = (LineChart) view.findViewById(R.id.chart1);
		mChart2 = (LineChart) view.findViewById(R.id.chart2);
		mLeftImg = (ImageView) view.findViewById(R.id.msg_iv);
		mrigthImg = (ImageView) view.findViewById(R.id.menu_iv);
		chart_lable1 = (LinearLayout) view.findViewById(R.id.chart_lable1);
		chart_lable2 = (LinearLayout) view.findViewById(R.id.chart_lable2);

		view.findViewById(R.id.mymoney_fl).setOnClickListener(this);

		mLeftImg.setOnClickListener(this);
		mrigthImg.setOnClickListener(this);
		initViewChart(mChart1, 1);
		initViewChart(mChart2, 2);

		return view;
	}

	public void setLableData(List<String> dataList, LinearLayout ll) {
		// Labels are written only when the list size equals the child count exactly; any mismatch,
		// including an empty list, leaves the old label text in place.
		if (dataList.size() == ll.getChildCount()) {
			for (int i = 0; i < ll.getChildCount(); i++) {
				View view = ll.getChildAt(i);
				if (view instanceof TextView) {
					((TextView) view).setText(dataList.get(i));
				}
			}

		}

	}

	/**
	 * Sends two requests: tag 0 for income and order statistics, tag 1 for the unread message
	 * count; both answers return through callback.
	 */
	public void getHttpData() {
		if (!YXUtils.isNetworkAvailable()) {
			stopProgressDialog();
			showToast(getString(R.string.no_available_network));
		} else {
			RequestParams params = new RequestParams();
			HttpRequestManager.sendRequestTask("app/account/1.0/enterpriseIndexIncome",
					params, 0, this);
			HttpRequestManager.sendRequestTask("msg/push/getNotReadMsgCount",
					new RequestParams(), true, 1,
					this);
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 0:
			// The refresh indicator is reset whether or not the request failed.
			setRefreshHint(mPullToRefreshScrollView);
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
			} else {
				BaseJSONObject json = data.getJsonResult().optBaseJSONObject(
						"data");
				bindData(json);
			}
			break;
		case 1:
			// Any failure reading the message count, including a missing "data" object, falls back
			// to hiding the badge.
			try {
				int num = data.getJsonResult().optBaseJSONObject("data")
						.optInt("msgCount", 0);
				// A count of zero or less hides the badge and shows the plain message icon.
				if (num > 0) {
					mMsgNumTv.setText(String.valueOf(num));
					mMsgNumTv.setVisibility(View.VISIBLE);
					mLeftImg.setImageResource(R.drawable.img_main_msg2);
				} else {
					mMsgNumTv.setVisibility(View.GONE);
					mLeftImg.setImageResource(R.drawable.img_main_msg);
				}
			} catch (Exception e) {
				mMsgNumTv.setVisibility(View.GONE);
				mLeftImg.setImageResource(R.drawable.img_main_msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the cached page model, which onClick later reads to decide whether the balance area
	 * reacts.
	 */
	public void bindData(BaseJSONObject object) {
		YXManagerPage = new YXManagerPage(object);

		mTixianTv.setText(String.valueOf(YXStringUtils.getDecimal(
				YXManagerPage.getUsable(), 2)));

		mTodayAllMoneyTv.setText(YXStringUtils.getDecimal(YXManagerPage
				.getTodayordercount().getFinalMoney(), 2));

        mTodayAllOrderTv.setText(String.valueOf(YXManagerPage.getTodayordercount()
				.getOrderTotalCount()));

        initChart1(YXManagerPage.getIncomelist());
        initChart2(YXManagerPage.getOrderlist());

	}

	/**
	 * The tag is handed to the marker view so each chart's popup can be told apart: 1 for income,
	 * 2 for order count.
	 */
	public void initViewChart(LineChart chart, int tag) {
		// no description text
		// 设置监听
		chart.setOnChartValueSelectedListener(this);
		chart.setDescription("");
		// 设置手势滑动事件
		chart.setTouchEnabled(true);
		// Touch stays on so tapping a point shows the marker, while dragging and zooming are off
		// so the chart does not move inside the scroll view.
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		// 设置背景

		chart.setGridBackgroundColor(Color.TRANSPARENT);
		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, tag);
		chart.setMarkerView(mv);
		XAxis xAxis = chart.getXAxis();
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(Color.parseColor("#333333"));
		xAxis.setTextSize(10f);
		xAxis.setTextLines(3);
		// The built-in X axis is hidden; day labels are shown in chart_lable1 and chart_lable2
		// instead.
		xAxis.setEnabled(false);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setInverted(false);
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		chart.enableFiltering(null);
	}

	public void initChart1(List<YXManagerPage.IncomeGroupByDay> orderlist) {
		// 设置图标中的其他内容
		setDataChart1(orderlist);

		Legend legend = mChart1.getLegend();
		legend.setForm(Legend.LegendForm.LINE);
		legend.setEnabled(false);
		// The animation starts after setData, so it replays on every refresh.
		mChart1.animateXY(2000, 2000);
	}

	public void initChart2(List<YXManagerPage.OrderCountBroupByDay> orderlist) {
		// 设置图标中的其他内容
		setDataChart2(orderlist);
		Legend legend = mChart2.getLegend();
		legend.setForm(Legend.LegendForm.LINE);
		legend.setEnabled(false);
		mChart2.animateXY(2000, 2000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.msg_iv:
			ReadMessage("");
			Intent intent = new Intent(this, YXMessageActivtity.class);
			startActivity(intent);
			break;
		case R.id.menu_iv:
			// The side menu opens from the end edge; a second tap closes it.
			if (mSlidingMenu.isDrawerVisible(Gravity.END)) {
				mSlidingMenu.closeDrawers();
			} else {
				mSlidingMenu.openDrawer(Gravity.END);
			}
			break;
		case R.id.mymoney_fl:
			// The balance click goes through only after data has loaded and the usable amount is
			// positive.
			if (YXManagerPage != null && YXManagerPage.getUsable()>0) {
				mMoneylayout.performClick();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}

	private void setDataChart1(List<YXManagerPage.IncomeGroupByDay> orderlist) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		int m = 10;
		for (int i = 0; i < orderlist.size(); i++) {
			int weekday = orderlist.get(i).getWeekday();
			YXLog.i("-------"+orderlist.get(i).getPayDate());
			Calendar calendar = Calendar.getInstance();
			try {
				// If the pay date fails to parse, the calendar keeps the current time, so the
				// label shows today's day of month instead of the entry's date.
				calendar.setTime(YXDateUtils.getDate(orderlist.get(i)
						.getPayDate(), "date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String day;
			// Pads single-digit days to two characters, e.g. day 7 becomes "07", so labels line up
			// with two-digit days.
			if (calendar.get(Calendar.DAY_OF_MONTH)<10) {
				day = "0"+calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			}
			String week = "";
			// money starts at m, which grows by 20 per entry (10, 30, 50, ...); it is kept only
			// when weekday is outside 0..6, every listed weekday overwrites it with the day's
			// final money.
			double money = m;
			// Weekday 0 is Monday and 6 is Sunday; any other value leaves the label empty.
			switch (weekday) {
			case 0:
				week = day + "\n" + "周一";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 1:
				week = day + "\n" + "周二";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 2:
				week = day + "\n" + "周三";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 3:
				week = day + "\n" + "周四";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 4:
				week = day + "\n" + "周五";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 5:
				// Saturday and Sunday labels carry a tab before the line break, unlike the other
				// days and unlike chart 2.
				week = day + "\t\n" + "周六";
				money = orderlist.get(i).getFinalMoney();
				break;
			case 6:
				week = day + "\t\n" + "周日";

				money = orderlist.get(i).getFinalMoney();
				break;
			default:
				break;
			}
			xVals.add(week);
			// Money is cast to int before charting, so fractional amounts are truncated toward
			// zero (e.g. 12.99 plots as 12).
			yVals.add(new Entry((int) money, i));
			m += 20;
		}

		LineDataSet set1;
		set1 = new LineDataSet(yVals, "金额收益");
		set1.setLineWidth(1.5f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setCircleColor(Color.parseColor("#ff7040"));
		set1.setValueTextColor(Color.parseColor("#ff7040"));
		set1.setColor(Color.parseColor("#ff7040"));
		set1.setDrawValues(false);
		// set up fill
		set1.setDrawFilled(true);
		set1.setFillAlpha(60);
		set1.setFillColor(Color.parseColor("#ff7040"));
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.01f);
		setLableData(xVals, chart_lable1);
		LineData data = new LineData(xVals, set1);

		mChart1.setData(data);
	}

	private void setDataChart2(List<YXManagerPage.OrderCountBroupByDay> orderlist) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < orderlist.size(); i++) {
			int weekday = orderlist.get(i).getWeekday();
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(YXDateUtils.getDate(orderlist.get(i)
						.getOrderDate(), "date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String day;
			if (calendar.get(Calendar.DAY_OF_MONTH)<10) {
				 day = "0"+calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			}
			String week = "";
			// A weekday outside 0..6 plots zero orders with an empty label.
			int ordernum = 0;
			switch (weekday) {
			case 0:
				week = day + "\n" + "周一";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 1:
				week = day + "\n" + "周二";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 2:
				week = day + "\n" + "周三";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 3:
				week = day + "\n" + "周四";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 4:
				week = day + "\n" + "周五";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 5:
				week = day + "\n" + "周六";
				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			case 6:
				week = day + "\n" + "周日";

				ordernum = orderlist.get(i).getOrderTotalCount();
				break;
			default:
				break;
			}
			xVals.add(week);

			yVals.add(new Entry(ordernum, i));
		}

		LineDataSet set1;
		set1 = new LineDataSet(yVals, "订单数量");
		set1.setLineWidth(1.5f);
		set1.setCircleSize(3f);
		set1.setDrawCircleHole(false);
		set1.setCircleColor(Color.parseColor("#4dbdef"));
		set1.setValueTextColor(Color.parseColor("#4dbdef"));
		set1.setColor(Color.parseColor("#4dbdef"));
		set1.setDrawValues(false);
		// set up fill
		set1.setDrawFilled(true);
		set1.setFillAlpha(60);
		set1.setFillColor(Color.parseColor("#4dbdef"));
		set1.setDrawCubic(true);
		// Intensity 0 draws the cubic line with no visible smoothing, compared with 0.01 on chart
		// 1.
		set1.setCubicIntensity(0f);
		setLableData(xVals, chart_lable2);
		LineData data = new LineData(xVals, set1);

		mChart2.setData(data);
	}
}
