/*
 * Shows YXQueryInfo search results as list rows, each built once in the base class's newView hook
 * and filled in bindView. The row's widgets are cached in a ViewHolder stored as the view's tag.
 * bindView recovers them from that tag and writes the name and code into them.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXQueryInfo;
import com.soldador.soldador_server.view.RoundImageView;

public class YXQueryInfoAdapter extends BaseListAdapter<YXQueryInfo> {

    public YXQueryInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, YXQueryInfo data, int position) {
        View view = inflater.inflate(R.layout.yx_item_search_jishi, null);
        // The holder keeps the looked-up child views, so later binds of this row skip
        // findViewById.
        YXQueryInfoAdapter.ViewHolder viewHolder = new YXQueryInfoAdapter.ViewHolder();
        viewHolder.nameText  = (TextView) view.findViewById(R.id.nickname_tv);
        viewHolder.accountText = (TextView) view.findViewById(R.id.user_account);
        viewHolder.userIcon = (RoundImageView)view.findViewById(R.id.usericon_iv);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView accountText;
        private RoundImageView userIcon;
    }


    @Override
    protected void bindView(View view, YXQueryInfo data, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The item is read again from the data source by position rather than taken from the data
        // argument, so position must index that same list.
        YXQueryInfo info = getDataSource().get(position);
        // Joins name and username, e.g. name A and username b01 give "A(b01)".
        viewHolder.nameText.setText(info.getName() + "("+info.getUsername()+")");
        // The code text is prefixed with the label "编号：", so an empty code still shows the label.
        viewHolder.accountText.setText("编号：" +info.getArtificer_code());
    }
}
