/*
 * Lists balance changes. mTag, fixed at construction, picks how the amount looks: 1 gives a plus
 * sign in red, and any other value gives a minus sign in a fixed opaque colour literal. newView
 * caches the four text views in a ViewHolder tag, and bindView fills them.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXAccountIncomeInfo;

public class YXBalanceDetailAdapter extends BaseListAdapter<YXAccountIncomeInfo> {
	
	private int mTag;
	
	public YXBalanceDetailAdapter(Context context, int tag) {
	    super(context);
	    
	    mTag = tag;
	}
	
	@Override
    protected View newView(LayoutInflater inflater, YXAccountIncomeInfo data, int position) {
	    View view = inflater.inflate(R.layout.yx_layout_balancedetail_adapter, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_order_id = (TextView) $(view, R.id.tv_order_id);
        viewHolder.tv_title = (TextView) $(view, R.id.tv_title);
        viewHolder.tv_rightcount = (TextView) $(view, R.id.tv_right_count);
        viewHolder.tv_time = (TextView) $(view, R.id.tv_time);
        
        // Colour is set only when a row is created. That is enough because mTag never changes, so
        // recycled rows already carry the right colour.
        if (mTag == 1) {
            viewHolder.tv_rightcount.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            viewHolder.tv_rightcount.setTextColor(0xFF1CCA69);
        }
        
        view.setTag(viewHolder);
        return view;
    }
	
	@Override
    protected void bindView(View view, YXAccountIncomeInfo data, int position) {
	    ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A null remark becomes an empty string, so a recycled row does not keep the previous
        // item's text.
        viewHolder.tv_order_id.setText(data.getRemark() == null ? "":data.getRemark());
        
        String symbol = "-";
        if (mTag == 1) {
            symbol = "+";
        } 
        
        // The sign is put before the amount as it is, so a change of 20 reads "+20" when mTag is 1
        // and "-20" otherwise.
        viewHolder.tv_rightcount.setText(symbol + data.getChangeMoney());
        viewHolder.tv_title.setText(data.getChangeTitle());
        viewHolder.tv_time.setText(data.getCreateTime());
    }
	
	public class ViewHolder {
		TextView tv_order_id;
		TextView tv_title;
		TextView tv_rightcount;
		TextView tv_time;
	}

}
