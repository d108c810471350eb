/*
 * Feeds a list view with one row per YXServer, showing the service project name beside a switch
 * that is on when the status is 0. getView reuses row views through a ViewHolder stored in each
 * view's tag. It shows the top line only on the first row and indents the divider on every row but
 * the last. Switch changes go out through the OnCheckedChange callback with the server id as a
 * string, so the callback is read each time a switch changes. isInitData swaps the backing list
 * and redraws.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXServer;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.view.YXSwitchButton;

import java.util.List;

//这个有CheckBox的适配器
 public class YXServerAdapter extends BaseAdapter {

     private Context mcontext = null;

     /**
      * Backing rows for the adapter; getCount, getItem and getView all read this list directly.
      */
     private List<YXServer> list = null;

     public YXServerAdapter(Context context, List<YXServer> list) {
        this.mcontext = context;
        this.list = list;
    }
     /**
      * Keeps the passed list reference instead of copying it. notifyDataSetChanged makes the list
      * view call getCount and getView again for the new data.
      */
     public void isInitData(List<YXServer> list){
         this.list = list;
         notifyDataSetChanged();
     }

     public int getCount() {
         return list.size();
    }

    public Object getItem(int position) {
         return list.get(position);
    }

    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position, not the YXServer.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once and kept in the tag. Recycled rows take their children back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.yx_item_serprocontent, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mLineIv = (ImageView) convertView.findViewById(R.id.top_iv);
            mViewHolder.mBtn = (YXSwitchButton) convertView.findViewById(R.id.button);
            mViewHolder.mNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            mViewHolder.item_line = (ImageView)convertView.findViewById(R.id.item_line);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder =( ViewHolder) convertView.getTag();
        }
        final YXServer yxServer = list.get(position);
        // A recycled row keeps the visibility set for the row it showed before, so both branches
        // set it explicitly.
        if (position == 0) {
            mViewHolder.mLineIv.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.mLineIv.setVisibility(View.GONE);
        }
        // Every row except the last indents its divider by 12 dp. The last row, for example
        // position 4 of a 5-item list, gets margin 0 and a full-width divider.
        if(position < list.size()-1){
            ((ViewGroup.MarginLayoutParams) mViewHolder.item_line.getLayoutParams()).leftMargin =  DisplayUtil.dpToPx(mcontext,12);
        }else {
            ((ViewGroup.MarginLayoutParams) mViewHolder.item_line.getLayoutParams()).leftMargin =  0;
        }
        // Status 0 turns the switch on; any other status turns it off.
        if (yxServer.getStatus() == 0) {
            mViewHolder.mBtn.setmValue(true);
        }else {
            mViewHolder.mBtn.setmValue(false);
        }
        // A new listener is set on each bind so a recycled row reports the id of the server it now
        // shows, not the one it held before.
        mViewHolder.mBtn.setOnCheckedChangeWidgetListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                YXServerAdapter.this.onCheckedChange.onCheckedChange(isChecked, "" + yxServer.getId());
            }
        });
        mViewHolder.mNameTv.setText(yxServer.getServprojName());
        return convertView;
    }
    private class ViewHolder {
    private ImageView mLineIv, item_line;
    private TextView mNameTv;
    private YXSwitchButton mBtn;
    }

    /**
     * Receives each switch change as the new checked state and the server id as a string.
     */
    public OnCheckedChange  onCheckedChange;

  public void setOnCheckedChange(OnCheckedChange onCheckedChange){
      this.onCheckedChange = onCheckedChange;
    }



   public interface  OnCheckedChange{
        void onCheckedChange(boolean isChecked,String id);
    }

    }
