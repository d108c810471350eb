/*
 * Builds and fills the rows of a list of YXJishiList items. newView inflates the row, finds its
 * child views once and stores them in a ViewHolder set as the view's tag. bindView reads that tag
 * back and shows the avatar, name, account and code. It also hides the top spacer on the first row
 * and shows the bottom block only on the last row, using the current getCount().
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXJishiList;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.view.RoundImageView;

/**
 *技师列表 适配器
 */
public class YXJishiListAdapter extends BaseListAdapter<YXJishiList> {

    public YXJishiListAdapter(Context context) {
        super(context);
    }
    @Override
    protected View newView(LayoutInflater inflater, YXJishiList data, int position) {
        // Inflated with no parent, so the row's own layout params from the XML root are not
        // applied against a container here.
        View convertView = inflater.inflate(R.layout.item_manger_jishi, null);
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.usericon_iv= (RoundImageView) convertView.findViewById(R.id.usericon_iv);
        viewHolder.item_layout= (RelativeLayout) convertView.findViewById(R.id.item_layout);
        viewHolder.nickname_tv= (TextView) convertView.findViewById(R.id.nickname_tv);
        viewHolder.account_tv= (TextView) convertView.findViewById(R.id.account_tv);
        viewHolder.psw_tv= (TextView) convertView.findViewById(R.id.psw_tv);
        viewHolder.height_layout= (LinearLayout) convertView.findViewById(R.id.height_layout);
        viewHolder.bottom_layout= (LinearLayout) convertView.findViewById(R.id.bottom_layout);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    protected void bindView(View view, YXJishiList data, int position) {
        // The tag is the holder set in newView; bindView only works on views that newView created.
        ViewHolder viewHolder= (ViewHolder) view.getTag();
        // The first row has no spacer above it. Every other row shows one.
        if(position==0){
            viewHolder.height_layout.setVisibility(View.GONE);
        }else {
            viewHolder.height_layout.setVisibility(View.VISIBLE);
        }
        // Only the last row shows the bottom block. With a single item, that row both hides the
        // spacer and shows the bottom block.
        if(position==(getCount()-1)){
            viewHolder.bottom_layout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.bottom_layout.setVisibility(View.GONE);
        }
        // The default avatar drawable is passed as the placeholder for the head image URL.
        ImageLoaderUtil.displayImage(data.getHead_url(), viewHolder.usericon_iv, R.drawable.img_usericon);
        viewHolder.nickname_tv.setText(data.getName());
        viewHolder.account_tv.setText("账号:\t"+data.getUsername());
        viewHolder.psw_tv.setText("编号:\t"+data.getArtificer_code());
    }

    /**
     * Holds the child views found once in newView, so bindView does not search the hierarchy
     * again.
     */
    private class ViewHolder{
        private RoundImageView usericon_iv;
        private RelativeLayout item_layout;
        private TextView nickname_tv;
        private TextView account_tv;
        private TextView psw_tv;
        private LinearLayout height_layout;
        private LinearLayout bottom_layout;
    }
}
