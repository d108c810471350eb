/*
 * Renders account income records as list rows through BaseListAdapter. newView inflates a row and
 * stores its TextViews in a ViewHolder tag, and bindView fills them. Amounts show with two
 * decimals and a sign chosen by the change type.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXAccountIncomeInfo;

import java.text.DecimalFormat;

public class YXTreasureAdapter extends BaseListAdapter<YXAccountIncomeInfo>{

    public YXTreasureAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, YXAccountIncomeInfo data, int position) {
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
    protected void bindView(View view, YXAccountIncomeInfo data, int position) {

        // Reads the record again from getDataSource() by position instead of using the data
        // argument.
        YXAccountIncomeInfo accountIncomeInfo = getDataSource().get(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The "0.00" pattern always shows two decimals, so 5 becomes 5.00 and 3.456 becomes 3.46.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String money = df.format(accountIncomeInfo.getChangeMoney());//返回的是String类型
        viewHolder.titleText.setText(accountIncomeInfo.getChangeTitle());
        // Change type 1 gets a "+" prefix and every other type gets "-", so 12.5 with type 2 shows
        // as -12.50.
        if (accountIncomeInfo.getChangeType() == 1) {
            viewHolder.moneyText.setText("+" + money);
        }else {
            viewHolder.moneyText.setText("-" + money);
        }
        viewHolder.timeText.setText(accountIncomeInfo.getCreateTime());
        viewHolder.userText.setText(accountIncomeInfo.getRemark());
    }
    private class ViewHolder{
        private TextView titleText;
        private TextView moneyText;
        private TextView timeText;
        private TextView userText;
    }
}
