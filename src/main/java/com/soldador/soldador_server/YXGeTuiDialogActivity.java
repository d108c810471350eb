/*
 * Shows a push message as a dialog-style screen. initView parses the JSON passed in the
 * intent_pushdata extra, and its "c" code picks the text, the buttons and a numeric push type; the
 * data and type are then broadcast. The same code later drives onClick, which either closes the
 * screen, opens the splash or order-detail screen, or for A001 sends an ignore request whose tag 2
 * reply closes the screen in callback. Any exception while parsing or filling the views closes the
 * screen at once.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.application.YXExitApplication;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.MediaUtils;
import com.soldador.soldador_server.util.YXLog;

public class YXGeTuiDialogActivity extends BaseActivity {

	private String jsonStr = "";
	private RelativeLayout mMainLayout = null; // 最外层布局
	private TextView mTitleTv = null; // 标题
	private TextView mContextTv = null; // 内容
	private Button mConfrimBtn = null; // 确定按钮
	private Button mCancelBtn = null;
	private View mCenter_line;
	private ImageView top_right_del;

	private String code = "";
	private BaseJSONObject contentObject = null;
	private int mPushType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_dialog);

		mMainLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
		// An alpha of 50 out of 255 leaves the layout background mostly transparent.
		mMainLayout.getBackground().setAlpha(50);

		// Requires the starting intent to carry extras; the push JSON is read from
		// intent_pushdata.
		jsonStr = getIntent().getExtras()
				.getString("intent_pushdata");
		initView();
	}

	public void initView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mContextTv = (TextView) findViewById(R.id.showcontnt_tv);
		mConfrimBtn = (Button) findViewById(R.id.btn_confrim);
		mCancelBtn = (Button) findViewById(R.id.btn_cancel);
		mCenter_line = findViewById(R.id.center_line);
		top_right_del = (ImageView) findViewById(R.id.top_right_del);

		mConfrimBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		top_right_del.setOnClickListener(this);

		DisplayUtil.setFrameLayoutResizeUI(mContext, top_right_del, 55, 55);

		try {
			BaseJSONObject jsonobject = new BaseJSONObject(jsonStr);
			mTitleTv.setText(jsonobject.optString("t", "消息提示"));
			// A missing "c" defaults to A001, so a push without a code gets the sound and the
			// two-button layout.
			code = jsonobject.optString("c", "A001");
			contentObject = jsonobject.optBaseJSONObject("d");
			if (code.equals("A001")) {
				mPushType = 1;
				// The local sound starts only when MediaUtils reports that nothing is playing.
				if (!MediaUtils.isPlaying()) {
					MediaUtils.playLocalAudio_UsingDescriptor(mContext,
							R.raw.music_file);
				}
				mContextTv.setText(new StringBuilder(contentObject.optString(
						"sn", "")).append("-")
						.append(contentObject.optString("svn", "")).toString());
				mConfrimBtn.setText("确定");
				mCancelBtn.setText("没兴趣");
			} else if (code.equals("A003")) {
				mPushType = 3;
				mContextTv.setText("您的抢单["
						+ contentObject.optString("sn", "") + "]已被客户选中");
				mConfrimBtn.setText("知道啦");
				SingleButton();
			}else if (code.equals("A006")) {
				mPushType = 6;
				mContextTv.setText("客户已对您的服务["+ contentObject.optString("sn", "")+"]作出评价");
				mConfrimBtn.setText("知道啦");
				SingleButton();
			}else if (code.equals("A007")) {
				mPushType = 7;
				mContextTv.setText(contentObject.optString("rc", ""));
				mConfrimBtn.setText("查看");
				mCancelBtn.setText("忽略");
			}else if (code.equals("A008")) {
				mPushType = 8;
				mContextTv.setText("订单编号："+contentObject.optString("on", ""));
				mConfrimBtn.setText("查看");
				mCancelBtn.setText("忽略");
			}

			// 广播推送数据和推送类型
			Intent Bintent = new Intent();
			// mPushType stays 0 when the code matches none of the branches, and the broadcast is
			// still sent.
			Bintent.setAction("INTENT_PUSH_BROADCAST_ACTION");
			Bintent.putExtra("intent_pushdata", jsonStr);
			Bintent.putExtra("intent_pushtype", mPushType);
			mContext.sendBroadcast(Bintent);
			
		} catch (Exception x) {
			x.printStackTrace();
			finish();
		}
	}

	/**
	 * 隐藏掉中线 和取消的按钮（只有一个按钮）
	 */
	public void SingleButton() {
		top_right_del.setVisibility(View.VISIBLE);
		mCenter_line.setVisibility(View.GONE);
		mCancelBtn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confrim: // 确定按钮
			if (code.equals("A001")) {
				// The splash screen is started only when YXExitApplication.isTopActivity returns
				// false; either way this screen closes.
				if (!YXExitApplication.isTopActivity(mContext)) {
					Intent mintent = new Intent(this,YXSplashActivity.class);
					startActivity(mintent);
				}
				finish(); // 关闭当前页面
			}else if (code.equals("A003")) {
				finish();
			}else if (code.equals("A006")) {
				finish();
			}else if (code.equals("A007")) {
				finish();
				Intent Bintent = new Intent(this,YXOrderDetailActivity.class);
				// The order id comes from the "oid" field of the "d" object and defaults to "0".
				Bintent.putExtra("intent_orderid", contentObject.optString("oid", "0"));
				startActivity(Bintent);
			}else if (code.equals("A008")) {
				finish();
				Intent Bintent = new Intent(this,YXOrderDetailActivity.class);
				Bintent.putExtra("intent_orderid", contentObject.optString("oid", "0"));
				startActivity(Bintent);
			}
			break;
		case R.id.btn_cancel:
		case R.id.top_right_del:
			// For A001 the screen stays open until the ignore request answers; the tag 2 case in
			// callback then closes it whether or not an error came back.
			if ("A001".equals(code)) {
				startProgressDialog();
				RequestParams params = new RequestParams();
				params.put("demandNoticeId",
						String.valueOf(contentObject.optString("dnid", "")));
				HttpRequestManager.sendRequestTask(
						"app/qt/qtOrder/artificerIgnoreDemand", params, 2, this);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		// On success, an intent with an empty intent_pushdata extra and no action is broadcast,
		// this screen closes, and YXOrderYxActivity opens.
		case 1:
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
				finish();
			} else {
				Intent Bintent = new Intent();
				Bintent.putExtra("intent_pushdata", "");
				sendBroadcast(Bintent);
				finish();
				YXLog.i("---"+YXOrderYxActivity.class.getName());
				Intent intent = new Intent(this,YXOrderYxActivity.class);
				startActivity(intent);
			}
			break;
		case 2:
			finish();
			break;
		default:
			break;
		}
	}
}
