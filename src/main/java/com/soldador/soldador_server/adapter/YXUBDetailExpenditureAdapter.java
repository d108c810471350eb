/*
 * Lists expenditure entries, each with a service project name, an optional user name, a negative
 * amount and a creation time. Settings that are the same for every row, the amount colour and the
 * user-name visibility, are fixed once in newView. bindView only fills in text, so recycled rows
 * keep those settings.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXUBDetailExpenditureBean;
import com.soldador.soldador_server.util.YXUtils;

public class YXUBDetailExpenditureAdapter extends BaseListAdapter<YXUBDetailExpenditureBean> {

        public YXUBDetailExpenditureAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(LayoutInflater inflater, YXUBDetailExpenditureBean data, int position) {
            View view = inflater.inflate(R.layout.yx_layout_ubdetail_adapter, null);
            ViewHolder viewHolder = new ViewHolder();
            // Child views are looked up once when the row is created and kept in the tag for
            // bindView.
            viewHolder.tv_username = $(view, R.id.tv_user_name);
            viewHolder.tv_title = $(view, R.id.tv_title);
            viewHolder.tv_rightcount = $(view, R.id.tv_right_count);
            viewHolder.tv_time = $(view,R.id.tv_time);
            // The amount colour is set here, at creation, because every row uses the same one.
            viewHolder.tv_rightcount.setTextColor(0xff1cca69);
            // User type 0 shows the user name and other types hide it. Visibility is decided when
            // a row is created, so it reflects the user type at that moment.
            if (YXUtils.getUserType()==0){
                viewHolder.tv_username.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_username.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
            return view;
        }
        @Override
        protected void bindView(View view, YXUBDetailExpenditureBean data, int position) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.tv_title.setText(data.getservprojName());
            // A colon is added after the name, so a name "name" shows as "name:".
            holder.tv_username.setText(data.getName() + ":");
            // The amount gets a "-" prefix and is shown as returned, with no decimal formatting.
            holder.tv_rightcount.setText("-"+data.getAmount());
            holder.tv_time.setText(data.getCreateTime());
        }

        public class ViewHolder {
            TextView tv_username;
            TextView tv_title;
            TextView tv_time;
            TextView tv_rightcount;
        }
}
