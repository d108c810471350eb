/*
 * Draws an order's status history as a vertical timeline. newView inflates a row and caches its
 * views in a tagged ViewHolder. bindView hides the connector above the first row and the connector
 * below the last, and it highlights only the first row. The first row is red with one icon when
 * its status flag is 20 and green with another otherwise. Every later row gets a grey icon and
 * grey text.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXOrderStatu;

/**
 *订单状态  适配器
 */
public class YXOrderStatuAdapter extends BaseListAdapter<YXOrderStatu> {

    public YXOrderStatuAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, YXOrderStatu data, int position) {
        // Inflates through the mInflater field rather than the inflater argument, with no parent.
        View convertView = mInflater.inflate(R.layout.yx_item_orderstatu, null);
        ViewHolder holder = new ViewHolder();
        holder.order_text1 = (TextView) convertView.findViewById(R.id.order_text1);
        holder.order_text2 = (TextView) convertView.findViewById(R.id.order_text2);
        holder.order_list_item_tittle = (TextView) convertView.findViewById(R.id.order_list_item_tittle);
        holder.order_list_item_time2 = (TextView) convertView.findViewById(R.id.order_list_item_time2);
        holder.order_img= (ImageView) convertView.findViewById(R.id.order_img);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(View view, YXOrderStatu data, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // order_text1 is the connector above the row and is hidden on the first row.
        if(position==0){
            holder.order_text1.setVisibility(View.GONE);
        }else {
            holder.order_text1.setVisibility(View.VISIBLE);
        }
        // order_text2 is the connector below and is hidden on the last row. With one item, both
        // are hidden.
        if(position==(getCount()-1)){
            holder.order_text2.setVisibility(View.GONE);
        }else {
            holder.order_text2.setVisibility(View.VISIBLE);
        }

        // Only position 0 is styled as the current step. Every other row is reset to the grey
        // style, so a reused view loses the highlight.
        if(position==0){
            // A status flag of 20 selects the red style. Any other value on the first row gets
            // green.
            if(20==data.getStatusFlag()){
                holder.order_img.setImageResource(R.drawable.classify55);
                holder.order_list_item_tittle.setTextColor(Color.parseColor("#fc3d39"));
                holder.order_list_item_time2.setTextColor(Color.parseColor("#fc3d39"));
            }else {
                holder.order_img.setImageResource(R.drawable.classify54);
                holder.order_list_item_tittle.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.order_list_item_time2.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }else {
            // Opaque greys: a darker one for the title and a lighter one for the time.
            holder.order_img.setImageResource(R.drawable.classify67);
            holder.order_list_item_tittle.setTextColor(0xff5b5b5b);
            holder.order_list_item_time2.setTextColor(0xff7c7c7c);
        }

        holder.order_list_item_tittle.setText(data.getTitle());
        holder.order_list_item_time2.setText(data.getCreateTime());



    }

    /**
     * Views cached by newView and reused by bindView through the tag.
     */
    class ViewHolder{
        TextView order_text1;
        TextView order_text2;
        TextView order_list_item_tittle;
        TextView order_list_item_time2;
        public View left_line;
        public TextView time_time;
        public ImageView left_img;
        public TextView time_title;
        public TextView time_des;
        ImageView order_img;
    }
}
