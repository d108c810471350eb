/*
 * Lists the user's bound withdrawal accounts in two swipeable sections, one for account type "10"
 * and one for type "20", and lets the user add or delete them. getUserAccount sends request tag 0,
 * and callback splits the returned array by type into two lists, each handed to its own adapter
 * together with a display tag that chooses the row text and which section layout to show or hide.
 * A delete starts when a row is tapped, which stores the row in mDeleteInfo and opens a confirm
 * dialog; its positive button sends request tag 1, and callback then removes that entry locally
 * without refetching. Returning RESULT_OK from the add screen triggers a full refetch.
 */
package com.soldador.soldador_server;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXCardBindingInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXCustomDialog;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.CustomSwipeListView;
import com.soldador.soldador_server.view.SwipeItemView;

import java.util.ArrayList;

public class YXWithdrawalsAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		YXEditDialog.IOnDialogSelectListener {

	private CustomSwipeListView mAliListView;
	private CustomSwipeListView mUpayListView;

	private YXWithdrawalsAccountAdapter mUPayAdapter;
	private YXWithdrawalsAccountAdapter mAliAdapter;
	/**
	 * After the first RefreshData each adapter holds these same list objects, so clearing and
	 * refilling them here also changes what the adapters show on their next layout pass.
	 */
	private ArrayList<YXCardBindingInfo> mAccountUpayInfos = new ArrayList<YXCardBindingInfo>();
	private ArrayList<YXCardBindingInfo> mAccountAliInfos = new ArrayList<YXCardBindingInfo>();
	private YXCustomDialog mDlg;
	/**
	 * Row pending deletion: set when a row is tapped, read by positiveListener, selectConfirm and
	 * the tag 1 callback, and reset to null after a successful delete or on selectCancel.
	 */
	private YXCardBindingInfo mDeleteInfo;
	private LinearLayout alipay_layout;
	private LinearLayout yx_upay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_withdraswal);
		initView();
	}

	private void initView() {
		getTopView();
		mCenter.setText(getString(R.string.yx_tixian_text));
		mFilterTv.setText(getString(R.string.yx_add));
		mFilterTv.setVisibility(View.VISIBLE);
		mFilterTv.setBackgroundResource(0);
		alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
		yx_upay = (LinearLayout) findViewById(R.id.yx_upay);
		mAliListView = (CustomSwipeListView) findViewById(R.id.alipay_list);
		mUpayListView = (CustomSwipeListView) findViewById(R.id.uPay_list);
		findViewById(R.id.error_textview).setOnClickListener(this);
		mFilterTv.setOnClickListener(this);
		mAliAdapter = new YXWithdrawalsAccountAdapter();
		mAliListView.setAdapter(mAliAdapter);
		mUPayAdapter = new YXWithdrawalsAccountAdapter();
		mUpayListView.setAdapter(mUPayAdapter);
		getUserAccount();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.filter_textView:
			goAddWithdrawalsAccountActivity();
			break;
		case R.id.error_textview:
			getUserAccount();
			break;
		}
	}

	private void goAddWithdrawalsAccountActivity() {
		Intent intent = new Intent();
		intent.setClass(this, YXAddWithdrawalsAccountActivity.class);
		startActivityForResult(intent, 0);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getUserAccount();
		}
	}

	/**
	 * Also called from a tap on the error text, from onRefresh and after the add screen returns
	 * RESULT_OK; the reply arrives in callback with tag 0.
	 */
	public void getUserAccount() {
		startProgressDialog();
		RequestParams params = new RequestParams();
		HttpRequestManager.sendRequestTask("app/account/1.0/listUserCardBinding", params, 0, this);
	}

	public void deleteUserAccount(YXCardBindingInfo info) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		// The server identifies the binding by the info's id sent as a string; the reply arrives
		// in callback with tag 1.
		params.put("bindingId", String.valueOf(info.getId()));
		HttpRequestManager.sendRequestTask("app/account/1.0/bankCardCancel", params, 1, this);

	}

	class ViewHolder {
		TextView nameText, bankText, accountText, deleteText;

		public ViewGroup deleteHolder;

		public ViewHolder(View view) {
			accountText = (TextView) view.findViewById(R.id.account_tv);
			bankText = (TextView) view.findViewById(R.id.bank_tv);
			nameText = (TextView) view.findViewById(R.id.name_tv);
			deleteText = (TextView) view.findViewById(R.id.yx_delete);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * One instance backs each list; a display tag of 0 shows name and account, and 1 shows card,
	 * bank and holder. Until RefreshData is called, tag is 0 and the list is empty.
	 */
	private class YXWithdrawalsAccountAdapter extends BaseAdapter {

		private ArrayList<YXCardBindingInfo> mAccountInfos = new ArrayList<YXCardBindingInfo>();

		private int tag;
		/**
		 * Row last reported as swiped open, kept so that opening another row collapses it and at
		 * most one row per adapter stays open.
		 */
		private SwipeItemView mLastSlideViewWithStatusOn;

		public YXWithdrawalsAccountAdapter() {
		}

		public void RefreshData(ArrayList<YXCardBindingInfo> accountAliInfos, int tag) {
			this.mAccountInfos = accountAliInfos;
			this.tag = tag;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Besides counting, this shows or hides the section layout chosen by tag. For example,
			// deleting the only type "20" entry leads to RefreshData(list, 1), getCount returns 0
			// and yx_upay is hidden.
			if (mAccountInfos == null || mAccountInfos.size() == 0) {
				switch (tag) {
				case 0:
					alipay_layout.setVisibility(View.GONE);
					break;
				case 1:
					yx_upay.setVisibility(View.GONE);
					break;
				}
				return 0;
			} else {
				switch (tag) {
				case 0:
					alipay_layout.setVisibility(View.VISIBLE);
					break;
				case 1:
					yx_upay.setVisibility(View.VISIBLE);
					break;
				}
			}
			return mAccountInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are always SwipeItemView instances built in the branch below, so the
			// cast holds for them.
			SwipeItemView slideView = (SwipeItemView) convertView;
			YXWithdrawalsAccountActivity.ViewHolder holder;
			if (slideView == null) {
				View itemView = getLayoutInflater().inflate(R.layout.yx_item_withdraswal, parent, false);
				slideView = new SwipeItemView(YXWithdrawalsAccountActivity.this);
				slideView.setContentView(itemView);

				// The holder searches the slide view, which contains the inflated item layout, so
				// the item's ids resolve through it.
				holder = new YXWithdrawalsAccountActivity.ViewHolder(slideView);
				slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
					@Override
					public void onSlide(View view, int status) {
						// Any slide event from a different row collapses the previously opened one
						// before tracking the new state.
						if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
							mLastSlideViewWithStatusOn.shrink();
						}
						// 2: the item has been swiped open
						if (status == 2) {
							mLastSlideViewWithStatusOn = (SwipeItemView) view;
						}
					}
				});
				slideView.setTag(holder);
			} else {
				holder = (YXWithdrawalsAccountActivity.ViewHolder) slideView.getTag();
			}
			YXCardBindingInfo info = mAccountInfos.get(position);
			// Each bind collapses whatever item CustomSwipeListView currently marks as focused.
			if (CustomSwipeListView.mFocusedItemView != null) {
				CustomSwipeListView.mFocusedItemView.shrink();
			}

			switch (tag) {
			case 0:
				holder.nameText.setText("姓名：" + info.getAccountName());
				holder.bankText.setVisibility(View.GONE);
				holder.accountText.setText("账号：" + info.getCardNumber());
				break;
			case 1:
				holder.nameText.setText("卡号：" + info.getCardNumber());
				holder.bankText.setVisibility(View.VISIBLE);
				holder.bankText.setText("银行：" + info.getBankName());
				holder.accountText.setText("户主：" + info.getAccountName());
				break;
			}

			// The listener is set again on every bind so that it captures the current position
			// rather than the one the recycled view was first built for.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mDeleteInfo = mAccountInfos.get(position);
					showDeleteDlg(mDeleteInfo);
				}

				private void showDeleteDlg(YXCardBindingInfo mDeleteInfo) {
					String title=null;
					// Type "10" gets the account warning and any other type gets the bank warning;
					// the dialog body shows the card number.
					if (mDeleteInfo.getAccountType().equals("10")) {
						title = getString(R.string.yx_delete_account_waring);
					} else {
						title = getString(R.string.yx_delete_bank_waring);
					}
					mDlg = YXUtils.showDlg(YXWithdrawalsAccountActivity.this, title, mDeleteInfo.getCardNumber(),
							getString(R.string.yx_ok), positiveListener, getString(R.string.yx_cancel),
							negativeListener, false);
					mDlg.show();
				}
			});
			return slideView;
		}
	}

	/**
	 * Dismisses first, then deletes whatever mDeleteInfo holds at that moment, which is the row
	 * most recently tapped.
	 */
	DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			deleteUserAccount(mDeleteInfo);

		}
	};
	DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}
	};

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
			showErrorText(true, data.getErrorMessage());
			yx_upay.setVisibility(View.GONE);
			alipay_layout.setVisibility(View.GONE);
		} else {
			switch (tag) {
			case 0:
				mAccountUpayInfos.clear();
				mAccountAliInfos.clear();
				BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					BaseJSONObject object = jsonArray.getJSONObject(i);
					YXCardBindingInfo info = new YXCardBindingInfo(object);
					// Entries with an empty card number are skipped, and types other than "10" and
					// "20" fall into neither list. For example, entries typed "10", "20" and "30",
					// each with a number, give one entry in each list.
					if (!info.getCardNumber().equals("")) {
						if (info.getAccountType().equals("10")) {
							mAccountAliInfos.add(info);
						}
						if (info.getAccountType().equals("20")) {
							mAccountUpayInfos.add(info);
						}
					}
				}
				// With both lists empty the adapters are not refreshed; they still hold the
				// cleared lists, which count as 0 on the next layout pass.
				if (mAccountAliInfos.size() == 0 && mAccountUpayInfos.size() == 0) {
					showErrorText(true, "您还没有绑定过支付宝账号或银行卡卡号");
					yx_upay.setVisibility(View.GONE);
					alipay_layout.setVisibility(View.GONE);
				} else {
					showErrorText(false, "");
					if (mAccountAliInfos.size() == 0) {
						alipay_layout.setVisibility(View.GONE);
					}
					if (mAccountUpayInfos.size() == 0) {
						yx_upay.setVisibility(View.GONE);
					}
					// RefreshData triggers notifyDataSetChanged, and getCount then makes the
					// non-empty sections visible.
					mAliAdapter.RefreshData(mAccountAliInfos, 0);
					mUPayAdapter.RefreshData(mAccountUpayInfos, 1);
				}
				break;
			case 1:
				showToast(com.soldador.soldador_server.R.string.yx_delete_acount_success);
				// The deleted row is dropped locally rather than reloading the whole list, and the
				// pending item is cleared afterwards.
				deleteAccount(mDeleteInfo);
				mDeleteInfo = null;
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		getUserAccount();
	}

	public void showErrorText(boolean bshow, String errorText) {
		TextView error = (TextView) findViewById(R.id.error_textview);
		error.setText(errorText);
		if (bshow) {
			error.setVisibility(View.VISIBLE);
		} else {

			error.setVisibility(View.GONE);
		}
	}

	@Override
	public void selectConfirm(String value, int tag) {
		if (mDeleteInfo != null) {
			deleteUserAccount(mDeleteInfo);
		}
	}

	@Override
	public void selectCancel(int tag) {
		// Dropping the pending row means a later selectConfirm sends nothing.
		mDeleteInfo = null;
	}

	/**
	 * mDeleteInfo was taken from the adapter's list, which is the same object as these lists, so
	 * equals matches it at least by identity; only the first match in each list is removed.
	 */
	private void deleteAccount(YXCardBindingInfo info) {
		for (int i = 0; i < mAccountAliInfos.size(); i++) {
			if (mAccountAliInfos.get(i).equals(info)) {
				mAccountAliInfos.remove(i);
				mAliAdapter.RefreshData(mAccountAliInfos, 0);
				break;
			}
		}
		for (int i = 0; i < mAccountUpayInfos.size(); i++) {
			if (mAccountUpayInfos.get(i).equals(info)) {
				mAccountUpayInfos.remove(i);
				mUPayAdapter.RefreshData(mAccountUpayInfos, 1);
				break;
			}
		}
		// The empty message is shown again once the last entry in both lists is gone, matching the
		// state after an empty fetch.
		if (mAccountAliInfos.size() == 0 && mAccountUpayInfos.size() == 0) {
			showErrorText(true, "您还没有绑定过支付宝账号或银行卡卡号");
			yx_upay.setVisibility(View.GONE);
			alipay_layout.setVisibility(View.GONE);
		} else {
			showErrorText(false, "");
		}

	}
}
