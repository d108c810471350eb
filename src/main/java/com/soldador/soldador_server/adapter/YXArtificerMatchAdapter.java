/*
 * Renders order rows a technician can grab, showing the service with size and amount, distance,
 * address, remark, booking time, service type and a status button. newView caches the row's views
 * in a ViewHolder tag that bindView reads back on every bind. Clicks reach the onClickSelect
 * callback set with setOnClickSelect. The button is wired only for demand status 10, and row click
 * and long click only when isYiQiang is false.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXArtificerMatch;
import com.soldador.soldador_server.util.DisplayUtil;

public class YXArtificerMatchAdapter extends BaseListAdapter<YXArtificerMatch> {
	
	/**
	 * Fixed for the adapter's life, and when true bindView attaches no row click or long-click
	 * listeners.
	 */
	private boolean isYiQiang;
    
    public YXArtificerMatchAdapter(Context context, boolean isYiQiang) {
        super(context);
        this.isYiQiang = isYiQiang;
    }
    
	@Override
	protected View newView(LayoutInflater inflater, YXArtificerMatch data, int position) {
	    View convertView = inflater.inflate(R.layout.yx_item_order, null);
	    ViewHolder viewHolder = new ViewHolder();
        
        viewHolder.mItemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
        viewHolder.TitleTextView = (TextView) convertView.findViewById(R.id.title_tv);
        viewHolder.QiangBtn = (Button) convertView.findViewById(R.id.qiang_btn);
        viewHolder.JuLiTextview = (TextView) convertView.findViewById(R.id.juli_tv);
        viewHolder.AddressTextview = (TextView) convertView.findViewById(R.id.address_tv);
        viewHolder.mRemarkTv = (TextView) convertView.findViewById(R.id.remark_tv);
        viewHolder.mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
        viewHolder.mTextHeight = (TextView) convertView.findViewById(R.id.lineheight);
        viewHolder.server_type_tv= (TextView) convertView.findViewById(R.id.server_type_tv);
        convertView.setTag(viewHolder);
	    
        return convertView;
	}
	
	@Override
	protected void bindView(View view, final YXArtificerMatch data, final int position) {
	    ViewHolder holder = (ViewHolder)view.getTag();
	       
        // The lineheight view is hidden on the first row and shown on all others. Both branches
        // are needed because a recycled row may have been shown at either kind of position.
        if (position == 0) {
            holder.mTextHeight.setVisibility(View.GONE);
        } else {
            holder.mTextHeight.setVisibility(View.VISIBLE);
        }
        
        // Builds the service name, three spaces, then size×amount in parentheses, so name Wash,
        // size Large and amount 2 give "Wash   (Large×2)".
        holder.TitleTextView.setText(new StringBuilder().append(
                data.getServprojName()).append("   (")
                .append(data.getStandValueName()).append("×")
                .append(data.getAmount()).append(")").toString());
        
        // The distance is inserted as it is, between "距您" and "km", so 3.5 shows as "距您3.5km" with
        // no rounding here.
        holder.JuLiTextview.setText("距您" + data.getDistance() + "km");
        
        holder.AddressTextview.setText(data.getAddress());
        // A null or empty remark is replaced by the placeholder "暂无留言".
        holder.mRemarkTv.setText(TextUtils.isEmpty(data.getDemandRemark())?"暂无留言":data.getDemandRemark());
        holder.mDateTv.setText(data.getBespeakTime());
        
        // Service type 0 gets the in-store label in red. Every other value, not only 1, gets the
        // home-service label in green.
        if (data.getServType()== 0) {
            holder.server_type_tv.setText("到店服务");
            holder.server_type_tv.setTextColor(this.mContext.getResources().getColor(R.color.red));
        }else {
            holder.server_type_tv.setText("到家服务");
            holder.server_type_tv.setTextColor(this.mContext.getResources().getColor(R.color.server_type_home_green));
        }
        
        // These defaults remain when the status matches no case: the normal button background and
        // empty text.
        int drawableId = R.drawable.round_btn_states;
        String text = "";
        // Status 10 alone makes the button call onQiangClick. Statuses 20 to 60 remove the
        // listener, so a recycled row cannot still grab, and they show the muted background with
        // cancelled, grabbed, selected or not selected.
        switch (data.getDemandStatus()) {
            case 10:
                holder.QiangBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclickselect.onQiangClick(data);
                    }
                });
                
                drawableId = R.drawable.round_btn_states;
                text= "抢单";
                break;
            case 20:
                holder.QiangBtn.setOnClickListener(null);
                
                // 无效
                drawableId = R.drawable.round_tip_not;
                text= "已取消";
                break;
            case 30:
                holder.QiangBtn.setOnClickListener(null);
                
                // 无效
                drawableId = R.drawable.round_tip_not;
                text= "已抢";
                break;
            case 40:
                holder.QiangBtn.setOnClickListener(null);
                
                // 无效
                drawableId = R.drawable.round_tip_not;
                text= "已抢";
                break;
            case 50:
                holder.QiangBtn.setOnClickListener(null);
                
                // 无效
                drawableId = R.drawable.round_tip_not;
                text= "被选中";
                break;
            case 60:
                holder.QiangBtn.setOnClickListener(null);
                
                // 无效
                drawableId = R.drawable.round_tip_not;
                text= "未选中";
                break;
        }
        
        // The background and text are set on every bind, so a recycled row shows this item's
        // status and not the previous one's.
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        holder.QiangBtn.setBackgroundDrawable(drawable);
        holder.QiangBtn.setText(text);

        // Resizes the address, remark and date icons through DisplayUtil with the given number
        // pairs, once per bind.
        DisplayUtil.setRelativeResizeUI(mContext, view.findViewById(R.id.left_address), 28, 28);
        DisplayUtil.setRelativeResizeUI(mContext, view.findViewById(R.id.right_address), 16, 26);
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.liuyan), 28, 28);
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.date_img),28, 28);
        
        // 已抢list不需要长按和单击事件
        if(!isYiQiang) {
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    onclickselect.onAdapterItemClick(data, position);
                }
            });
            
            holder.mItemLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    onclickselect.onAdapterItemLongClick(data, position);
                    // Consumed, so letting go does not also click the row (open the detail).
                    return true;
                }
            });
        }
	}
	
    //---------------------- Interface --------------------//

	public onClickSelect onclickselect;

	/**
	 * Must be called before any grab or row tap, because the listeners call onclickselect
	 * directly.
	 */
	public void setOnClickSelect(onClickSelect onclickselect) {
		this.onclickselect = onclickselect;
	}

	/**
	 * Row callbacks get the bound item and the position captured when the row was bound.
	 */
	public interface onClickSelect {
		
		void onQiangClick(YXArtificerMatch artificerMatch);
		
		void onAdapterItemClick(YXArtificerMatch info, int position);
		
		// 长按item
		void onAdapterItemLongClick(YXArtificerMatch info, int position);
	}

	private class ViewHolder {
		private LinearLayout mItemLayout;
		private TextView TitleTextView;
		private Button QiangBtn;
		private TextView JuLiTextview;
		private TextView AddressTextview;
		private TextView mRemarkTv;
		private TextView mDateTv;
		
		private TextView mTextHeight = null;

		private TextView server_type_tv = null;

	}

}
