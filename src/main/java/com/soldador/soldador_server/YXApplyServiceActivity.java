/*
 * Lets the user choose how to apply as a service provider, then opens registration. Both choice
 * buttons lead to the same registration screen and differ only in the boolean saved under
 * applyservices_status in the transfer cache before it opens. A help icon in the title bar opens a
 * guide page in YXWebViewShowActivity.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 
 * 选择入驻 单就业或企业
 * 
 */
public class YXApplyServiceActivity extends BaseActivity {

	private Button mSingleBt = null;
	private Button mEnterpriseBt = null;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.yx_activity_applyservice);
		initView();
	}

	/**
	 * 
	 * @功能说明：初始化View
	 * @参数说明：
	 *@return void
	 */
	public void initView() {
		this.getTopView();
		this.mCenter.setText(R.string.apply_service);
		mSingleBt = (Button) $(R.id.bt_single_service);
		mEnterpriseBt = (Button) $(R.id.bt_enterprise_service);

		mFilterTv.setVisibility(View.VISIBLE);
		mFilterTv.setBackgroundResource(R.drawable.icon_title_problem); 
		mFilterTv.setOnClickListener(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFilterTv.getLayoutParams();
		// Sizes the title-bar icon to 30 dp square, converted to pixels for this device.
		params.width = params.height = DisplayUtil.dpToPx(mContext, 30);

		mSingleBt.setOnClickListener(this);
		mEnterpriseBt.setOnClickListener(this);
	}

	/**
	 * 
	 * @功能说明：点击事件
	 * @参数说明：
	 *@param v
	 *@return void
	 */
	@Override
	public void onClick(View v) {
		// The base handler runs first, then this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.filter_textView: {
			Intent intent = new Intent(this, YXWebViewShowActivity.class);
			intent.putExtra("TITLE", "入驻指南");
			intent.putExtra("WEB_URL",
					"http://wap.store.example/app/zhinan.html");
			this.startActivity(intent);
			break;
		}
		case R.id.bt_single_service:
			// The flag is saved before the next screen is started.
			YXUtils.saveTransferCache("applyservices_status", true);
			gotoRegister();
			break;
		case R.id.bt_enterprise_service:
			YXUtils.saveTransferCache("applyservices_status", false);
			gotoRegister();
			break;
		default:
			break;

		}

	}

	/**
	 * 
	 * @功能说明：注册
	 * @参数说明：
	 *@return void
	 */
	public void gotoRegister() {
		this.startActivity(new Intent(YXApplyServiceActivity.this,
				YXRegisterServicesActivity.class));
	}
}
