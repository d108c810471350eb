/*
 * List adapter for per-project income rows, each showing a name, a final amount, a coloured bar
 * and a bottom panel holding pay, cancel and complaint counts. newView inflates a row and keeps
 * its child views in a ViewHolder on the row's tag, and bindView fills them for each item.
 * Background and bar colours repeat every four rows. mSelect holds the single expanded row:
 * tapping a row's status icon sets it and rebinds the whole list, so the row expanded before it
 * collapses.
 */
package com.soldador.soldador_server.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.bean.YXArtificerIncomeForProjInfo;
import com.soldador.soldador_server.util.DisplayUtil;

public class YXNewIncomeAdapter extends BaseListAdapter<YXArtificerIncomeForProjInfo>
	{
	/**
	 * -1 means no row is expanded, because positions start at 0 and none can match it.
	 */
	private int mSelect = -1;

	public YXNewIncomeAdapter(Context context)
		{
		super(context);
		}

	@Override
	protected View newView(LayoutInflater inflater, YXArtificerIncomeForProjInfo item,
			int position)
		{
		// The holder is stored as the row's tag so bindView can reach the child views through
		// getTag.
		ViewHolder mHolder = new ViewHolder();
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.yx_item_userincome, null);
		mHolder.userNameText = (TextView) mView.findViewById(R.id.yx_item_username);
		mHolder.moneyText = (TextView) mView.findViewById(R.id.yx_item_money);
		mHolder.image = (ImageView) mView.findViewById(R.id.yx_head_image);
		mHolder.statusimage = (ImageView) mView
				.findViewById(R.id.yx_item_status_iamge);
		mHolder.serverText = (TextView) mView.findViewById(R.id.yx_server_num);
		mHolder.cancelText = (TextView) mView.findViewById(R.id.yx_cancel_num);
		mHolder.complaint_text = (TextView) mView
				.findViewById(R.id.yx_complaint_num);
		mHolder.topView = mView.findViewById(R.id.yx_backgroud_layout);
		mHolder.bottom = mView.findViewById(R.id.yx_bottom_layout);
		mView.setTag(mHolder);
		return mView;
		}

	@Override
	protected void bindView(View view, YXArtificerIncomeForProjInfo item, int position)
		{
		ViewHolder mHolder = (ViewHolder) view.getTag();
		mHolder.moneyText.setText(String.valueOf(item.getFinalMoney()));
		mHolder.userNameText.setText(item.getServprojName());
		// 设置进度条宽度
		int width = DisplayUtil.getDisplayPxWidth(mContext) - 100;
		width = 400;
		// The bar width is set in pixels on the image's layout params, which are cast to
		// RelativeLayout params, so the image must sit directly inside a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.image.getLayoutParams();
		params.width = width;
		mHolder.image.setLayoutParams(params);

		// Picks one of four colour sets by position: position 5 gives 1 and uses the second set,
		// and position 8 gives 0 and uses the first.
		switch (position % 4)
			{
			case 0 :
				// 设置背景颜色
				view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(
						R.drawable.yx_item_bg1);
				mHolder.image
						.setBackgroundResource(R.drawable.yx_progress_bg1);
				// Only the row equal to mSelect gets the pressed icon and a visible bottom panel;
				// every other row is set back to the plain icon with its panel gone.
				if (position != mSelect)
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status1_n);
					mHolder.bottom.setVisibility(View.GONE);
					} else
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status1_p);
					mHolder.bottom.setVisibility(View.VISIBLE);
					}
				break;
			case 1 :
				// 设置背景颜色
				view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(
						R.drawable.yx_item_bg2);
				mHolder.image
						.setBackgroundResource(R.drawable.yx_progress_bg2);
				if (position != mSelect)
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status2_n);
					mHolder.bottom.setVisibility(View.GONE);
					} else
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status2_p);
					mHolder.bottom.setVisibility(View.VISIBLE);
					}
				break;
			case 2 :
				// 设置背景颜色
				view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(
						R.drawable.yx_item_bg3);
				mHolder.image
						.setBackgroundResource(R.drawable.yx_progress_bg3);
				mHolder.statusimage.setImageResource(R.drawable.item_status3_n);
				if (position != mSelect)
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status3_n);
					mHolder.bottom.setVisibility(View.GONE);
					} else
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status3_p);
					mHolder.bottom.setVisibility(View.VISIBLE);
					}
				break;
			case 3 :
				// 设置背景颜色
				view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(
						R.drawable.yx_item_bg4);
				mHolder.image
						.setBackgroundResource(R.drawable.yx_progress_bg4);
				if (position != mSelect)
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status4_n);
					mHolder.bottom.setVisibility(View.GONE);
					} else
					{
					mHolder.statusimage.setImageResource(R.drawable.item_status4_p);
					mHolder.bottom.setVisibility(View.VISIBLE);
					}
				break;
			}
		mHolder.serverText.setText(String.valueOf(item.getOrderPayCount()));
		mHolder.cancelText.setText(String.valueOf(item.getOrderCancelCount()));
		mHolder.complaint_text.setText(String.valueOf(item.getComplainCount()));
		// The icon carries its own row position so the click listener knows which row was tapped.
		mHolder.statusimage.setTag(position);
		mHolder.statusimage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
					{
					int tag = (Integer) v.getTag();
					// A tap makes this row the expanded one, and notifyDataSetChanged rebinds
					// every row so that only this one stays open; tapping the open row again
					// leaves it open.
					if (tag != -1)
						{
						mSelect = tag;
						notifyDataSetChanged();
						}
					}
			});
		}

	/**
	 * Holds the views found in newView so each bind reuses them rather than looking them up again.
	 */
	private class ViewHolder
		{
		TextView userNameText;
		TextView moneyText;
		ImageView image;
		ImageView statusimage;
		TextView serverText;
		TextView cancelText;
		TextView complaint_text;
		View topView;
		View bottom;
		}
	}
