/*
 * Lists selectable YXHuanjing entries with a name, a URL and a selection marker, using a plain
 * BaseAdapter over a list that initData can replace. getView reuses a passed-in row and its
 * HeaderHolder tag. When no row is passed in, it inflates a new one and stores a fresh holder as
 * its tag.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXHuanjing;

import java.util.List;

public class YXHuanJingAdapter extends BaseAdapter{
    private Context mContext;
    private List<YXHuanjing> list = null;
    public YXHuanJingAdapter(Context context, List<YXHuanjing> couponDatas) {
        this.mContext = context;
        this.list = couponDatas;
    }
    
    /**
     * Keeps the given list itself rather than a copy, then notifies the attached list view so it
     * redraws from it.
     */
    public void initData(List<YXHuanjing> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        if (null == convertView) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yx_item_huanjing, null);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.userip = (TextView) convertView.findViewById(R.id.userip);
            holder.xuan_checkbox = (ImageView) convertView.findViewById(R.id.xuan_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        
        YXHuanjing liziHunajing = list.get(position);
        
        // The selected state is set in both branches, so a recycled row never keeps the previous
        // item's marker.
        if (liziHunajing.isSelect()) {
        	holder.xuan_checkbox.setSelected(true);
		}else {
			holder.xuan_checkbox.setSelected(false);
		}
        
        holder.username.setText(liziHunajing.getName());
        holder.userip.setText(liziHunajing.getUrl());

        return convertView;
    }
    
    private class HeaderHolder {
        private TextView username;
        private TextView userip;
        private ImageView xuan_checkbox;
    }
   
}
