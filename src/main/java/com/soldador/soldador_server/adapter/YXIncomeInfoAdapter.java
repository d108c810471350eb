/*
 * Lists income summaries per technician: paid, total, cancelled and complaint order counts, the
 * name followed by the code in parentheses, and total money to two decimals. newView caches the
 * text views in a ViewHolder tag. bindView fills them from the data source entry at the row's
 * position.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXIncomeInfo;

import java.text.DecimalFormat;

public class YXIncomeInfoAdapter extends BaseListAdapter<YXIncomeInfo> {
	public YXIncomeInfoAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(LayoutInflater inflater, YXIncomeInfo data, int position) {
	    View convertView = inflater.inflate(R.layout.item_my_income, null);
	    ViewHolder viewHolder = new ViewHolder();
        viewHolder.server_num = (TextView) convertView.findViewById(R.id.yx_server_num_text);
        viewHolder.order_num = (TextView) convertView.findViewById(R.id.yx_order_num_text);
        viewHolder.cancel_num = (TextView) convertView.findViewById(R.id.yx_cancel_num_text);
        viewHolder.complaint_num = (TextView) convertView.findViewById(R.id.yx_complaint_num_text);
        viewHolder.name = (TextView) convertView.findViewById(R.id.item_income_name);
        viewHolder.artificerCode = (TextView) convertView.findViewById(R.id.item_income_account);
        viewHolder.name = (TextView) convertView.findViewById(R.id.item_income_name);
        viewHolder.totalMoney = (TextView) convertView.findViewById(R.id.item_income_money);
        convertView.setTag(viewHolder);
	    
        return convertView;
	}
	
	@Override
	protected void bindView(View view, YXIncomeInfo data, int position) {
	    ViewHolder mViewHolder = (ViewHolder) view.getTag();

        YXIncomeInfo incomeInfo = getDataSource().get(position);
        
        // String.valueOf turns each count into text, so setText gets a CharSequence and not an
        // int, which it would look up as a string resource.
        mViewHolder.server_num.setText(String.valueOf(incomeInfo.getOrderPayCount()));
        mViewHolder.order_num.setText(String.valueOf(incomeInfo.getOrderTotalCount()));
        mViewHolder.complaint_num.setText(String.valueOf(incomeInfo.getComplainCount()));
        mViewHolder.cancel_num.setText(String.valueOf(incomeInfo.getOrderCancelCount()));
        mViewHolder.name.setText(incomeInfo.getArtificerName());
        // The code is wrapped in parentheses after the name, so code 1024 shows as "(1024)".
        mViewHolder.artificerCode.setText("(" + incomeInfo.getArtificerCode() + ")");

        // The pattern 0.00 prints exactly two decimals without grouping, so 88 reads "88.00" and
        // 3.1 reads "3.10".
        DecimalFormat df = new DecimalFormat("0.00");
        mViewHolder.totalMoney.setText(df.format(incomeInfo.getTotalMoney()));
	}

	private class ViewHolder {
		private TextView server_num;
		private TextView order_num;
		private TextView cancel_num;
		private TextView complaint_num;
		private TextView name;
		private TextView totalMoney;
		private TextView artificerCode;
	}
}
