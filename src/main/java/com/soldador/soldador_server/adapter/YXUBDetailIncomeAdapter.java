/*
 * Lists income entries in the same row layout as expenditure. Each row hides the title and shows
 * the detail type text, a positive amount in the red colour resource and a formatted creation
 * time. The settings that never change are applied in newView, and bindView only fills in text.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXUBDetailIncomeBean;
import com.soldador.soldador_server.util.YXDateUtils;

import java.text.ParseException;

public class YXUBDetailIncomeAdapter extends BaseListAdapter<YXUBDetailIncomeBean>{

        public YXUBDetailIncomeAdapter(Context context) {
            super(context);
        }
        @Override
        protected View newView(LayoutInflater inflater, YXUBDetailIncomeBean data, int position) {
            View view = inflater.inflate(R.layout.yx_layout_ubdetail_adapter, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_username = $(view, R.id.tv_user_name);
            viewHolder.tv_title = $(view, R.id.tv_title);
            viewHolder.tv_rightcount = $(view, R.id.tv_right_count);
            viewHolder.tv_time = $(view,R.id.tv_time);
            // The title is hidden once at creation because bindView never fills it.
            viewHolder.tv_title.setVisibility(View.GONE);
            // Reads the red colour from resources so the amount uses the app's colour definition.
            viewHolder.tv_rightcount.setTextColor(mContext.getResources().getColor(R.color.red));
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void bindView(View view, YXUBDetailIncomeBean data, int position) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.tv_username.setText(data.getDetailTypeStr());
            holder.tv_rightcount.setText("+" + data.getAmount());
            // If formatting throws ParseException, the stack trace is printed and the time view
            // keeps its current text. On a recycled row, that text is the earlier entry's time.
            try {
                // Passes the raw creation time with the format key "date_time" to
                // YXDateUtils.formatDate, which declares ParseException.
                holder.tv_time.setText(YXDateUtils.formatDate(data.getCreateTime(),"date_time"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        public class ViewHolder {
            TextView tv_username;
            TextView tv_title;
            TextView tv_time;
            TextView tv_rightcount;
        }
}
