/*
 * Lists withdrawal records with a status label and colour, the amount to two decimals behind a
 * minus sign, the time and the card number. newView caches the four text views in a ViewHolder
 * tag. bindView fills them from the data source entry at the row's position, not from the data
 * argument.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXAccountExtractMoneyInfo;

import java.text.DecimalFormat;

public class YXExtractMoneyAdapter extends BaseListAdapter<YXAccountExtractMoneyInfo> {
	public YXExtractMoneyAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(LayoutInflater inflater, YXAccountExtractMoneyInfo data, int position) {
	    View convertView = inflater.inflate(R.layout.item_my_treasure, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_treasure_title_text);
        viewHolder.moneyText = (TextView) convertView.findViewById(R.id.item_treasure_money_text);
        viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_treasure_time_text);
        viewHolder.userText = (TextView) convertView.findViewById(R.id.item_treasure_customer_text);
        convertView.setTag(viewHolder);
        
        return convertView;
	}
	
	@Override
	protected void bindView(View view, YXAccountExtractMoneyInfo data, int position) {
	    ViewHolder mViewHolder = (ViewHolder) view.getTag();
	    YXAccountExtractMoneyInfo extractMoneyInfo = getDataSource().get(position);
        
        // Status codes are compared as strings. 10 under review and 30 transferring are blue, 20
        // not approved and 40 failed use the register colour, and 50 succeeded uses the green-blue
        // colour. Any other code sets neither text nor colour.
        switch (extractMoneyInfo.getExtractStatus()) {
        case "10":
            mViewHolder.titleText.setText("审核中");
            mViewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.yx_common_blue));
            break;
        case "20":
            mViewHolder.titleText.setText("未通过");
            mViewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.yx_register_color));
            break;
        case "30":
            mViewHolder.titleText.setText("转账中");
            mViewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.yx_common_blue));
            break;
        case "40":
            mViewHolder.titleText.setText("提现失败");
            mViewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.yx_register_color));
            break;
        case "50":
            mViewHolder.titleText.setText("提现成功");
            mViewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.yx_gree_blue));
            break;
        default:
            break;
        }
        
        // The pattern 0.00 always prints two decimals and no grouping, so 5 reads "-5.00" and
        // 1234.5 reads "-1234.50".
        DecimalFormat df = new DecimalFormat("0.00");
        mViewHolder.moneyText.setText("-" + df.format(extractMoneyInfo.getExtractMoney()));
        mViewHolder.timeText.setText(extractMoneyInfo.getExtractTime());
        mViewHolder.userText.setText(extractMoneyInfo.getCardNumber());
	}

	private class ViewHolder {
		private TextView titleText;
		private TextView moneyText;
		private TextView timeText;
		private TextView userText;
	}
}
