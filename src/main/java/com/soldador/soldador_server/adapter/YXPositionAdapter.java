/*
 * Lists service areas, marks those whose status is 1 with a check image, and reports taps by area
 * id through OnclickItemListener. It extends BaseAdapter directly. getView inflates
 * yx_item_position only when no convertView is given, and otherwise reuses the ViewHolder stored
 * in its tag. isInitData swaps in a new list and refreshes. The list must not be null, since
 * getCount reads its size.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXPositions;

import java.util.List;

/**
 *服务区域  适配器
 */
public class YXPositionAdapter extends BaseAdapter{
    private Context mcontext = null;
    private List<YXPositions> list= null;
    /**
     * Set through setOnclickItemListener. It must be set before a row is tapped, because the click
     * handler calls it directly.
     */
    public OnclickItemListener onclickitemlistener;

    public interface OnclickItemListener{
        void onClickSelectPosition(int id);
    }


    public YXPositionAdapter(Context mcontext,List<YXPositions> list) {
        this.mcontext = mcontext;
        this.list=list;
    }
    /**
     * Keeps the given list itself and asks the view to redraw from it.
     */
    public void isInitData(List<YXPositions> list){
        this.list=list;
        notifyDataSetChanged();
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
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Inflate and find views only for a new row. A recycled row brings its holder in the tag.
        if(convertView==null){
            convertView=View.inflate(mcontext, R.layout.yx_item_position,null);
            viewHolder=new ViewHolder();
            viewHolder.mCheckIv= (ImageView) convertView.findViewById(R.id.img_right);
            viewHolder.quyu_tv= (TextView) convertView.findViewById(R.id.quyu_tv);
            viewHolder.area_layout= (RelativeLayout) convertView.findViewById(R.id.area_layout);
            viewHolder.line= (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        final YXPositions yxPositions=list.get(position);
        // Status 1 shows the check image and any other value hides it, so a recycled row never
        // keeps an old check.
        if(yxPositions.getStatus()==1){
            viewHolder.mCheckIv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mCheckIv.setVisibility(View.GONE);
        }

        viewHolder.quyu_tv.setText(yxPositions.getServer_address());
        // yxPositions is final, so the handler reports the id of the item bound here. A new
        // listener is set on every bind.
        viewHolder.area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickitemlistener.onClickSelectPosition(yxPositions.getId());
            }
        });

        // With the non-short-circuit & both comparisons run. The condition holds only when the
        // list has exactly one item, and then the divider has no left margin. In every other case
        // the margin is 15 px. The params are changed in place.
        if(position==0&position==((list.size()-1))){
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) viewHolder.line.getLayoutParams();
            layoutParams.leftMargin=0;
           }else {
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) viewHolder.line.getLayoutParams();
            layoutParams.leftMargin=15;
        }

        return convertView;
    }

    private class ViewHolder{
        private RelativeLayout area_layout;
        private TextView quyu_tv;
        private ImageView mCheckIv;
        private ImageView line;
    }
    /**
     * Replaces any earlier listener. Rows bound later call the new one when tapped.
     */
    public void  setOnclickItemListener(OnclickItemListener onclickItemListener){
        this.onclickitemlistener=onclickItemListener;
    }


}
