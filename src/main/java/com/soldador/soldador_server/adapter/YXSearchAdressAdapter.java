/*
 * Lists Baidu map PoiInfo search results, one row per point, showing its name and address. newView
 * inflates the row and caches its two text views in a ViewHolder tag. bindView fills them from the
 * PoiInfo passed in.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.soldador.soldador_server.R;

public class YXSearchAdressAdapter extends BaseListAdapter<PoiInfo> {

    public YXSearchAdressAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, PoiInfo data, int position) {
        // 初始化view
        View view = mInflater.inflate(R.layout.yx_item_search, null);
        // 初始化ViewHolder
        YXSearchAdressAdapter.ViewHolder viewHolder = new ViewHolder();
        // yx_item_text receives the address and yx_item_name_text the name, as bindView below
        // shows.
        viewHolder.address  = (TextView) view.findViewById(R.id.yx_item_text);
        viewHolder.ContentTV   = (TextView) view.findViewById(R.id.yx_item_name_text);
        view.setTag(viewHolder);
        return view;
    }

    class ViewHolder {
        private TextView address;
        private TextView ContentTV;
    }

    @Override
    protected void bindView(View view, PoiInfo data, int position) {
        YXSearchAdressAdapter.ViewHolder viewHolder = (YXSearchAdressAdapter.ViewHolder) view.getTag();
        // Fields are read directly from the PoiInfo passed to this bind, not looked up again by
        // position.
        viewHolder.ContentTV.setText(data.name);
        viewHolder.address.setText(data.address);
    }
}
