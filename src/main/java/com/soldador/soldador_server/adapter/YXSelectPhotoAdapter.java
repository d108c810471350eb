/*
 * Backs a photo picker that shows album images and lets the user select up to a fixed number of
 * them. Each row view owns one click listener, kept under a second tag and re-pointed at the row's
 * position on every getView. A tap flips the item's selected flag, moves count, adds or removes
 * its URL in the FixedStringQueue and posts message 2 to the handler. getComUrls reads count
 * entries back from that queue, so count and the queue have to change together.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXAlbumData;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.FixedStringQueue;
import com.soldador.soldador_server.util.ImageLoaderUtil;

import java.util.ArrayList;

public class YXSelectPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<YXAlbumData> mAlbumDatas;

    /** 用以缓存选中的图片的url */
    private FixedStringQueue comUrls;
    /** 最大选择个数 */
    private int maxSize = 5;
    /**
     * Receives empty message 2 every time count changes, either up or down.
     */
    private Handler mHandler;
    /**
     * Played on the check mark when an item becomes selected.
     */
    private Animation anim;
    /** 已选择的个数 */
    private int count = 0;

    /**
     * max sets both the selection cap and the queue's capacity; albumDatas is kept as given, so
     * selection flags set here show up in the caller's YXAlbumData objects.
     */
    public YXSelectPhotoAdapter(Context context, Handler handler, int max, ArrayList<YXAlbumData> albumDatas) {
        super();
        mContext = context;
        mHandler = handler;
        maxSize = max;
        mAlbumDatas = albumDatas;
        comUrls = new FixedStringQueue(maxSize);
        //选中动画
        anim = AnimationUtils.loadAnimation(mContext, R.anim.selecte_anim);
    }

    @Override
    public int getCount() {
        return mAlbumDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        MyPhotoClickListener listener;
        // A fresh row gets its own listener, stored under tag_first next to the holder, so
        // recycled rows reuse it instead of allocating a new one.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_selectphoto, null);
            holder = new ViewHolder();
            listener = new MyPhotoClickListener();
            holder.photoIv = (ImageView) convertView.findViewById(R.id.my_photo_iv);
            holder.bgTv = (TextView) convertView.findViewById(R.id.my_photo_bg_tv);
            holder.choicedIv = (ImageView) convertView.findViewById(R.id.my_photo_choice_iv);
            convertView.setOnClickListener(listener);
            convertView.setTag(holder);
            convertView.setTag(R.id.tag_first, listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (MyPhotoClickListener) convertView.getTag(R.id.tag_first);
        }

        // Must run on every bind; otherwise a recycled row would toggle the item it showed before.
        listener.setPosition(position);

        YXAlbumData albumData = mAlbumDatas.get(position);

        ImageLoaderUtil.displayImage("file://"+ albumData.getPicUrl(), holder.photoIv, R.drawable.yx_add_image);
        //设置缩放适配
        DisplayUtil.setRelativeResizeUI(mContext, holder.choicedIv, 68, 68);

        // Visuals are rebuilt from the model flag each bind, so a recycled row never keeps another
        // item's check mark or overlay; 0x660D92DD is an ARGB colour with alpha 0x66, about 40%
        // opaque.
        boolean isSelected = albumData.isSelected();
        //判断此item是否被选中
        if (isSelected) {
            holder.choicedIv.setVisibility(View.VISIBLE);
            holder.bgTv.setBackgroundColor(0x660D92DD);
        } else {
            holder.choicedIv.setVisibility(View.GONE);
            holder.bgTv.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**获取已选中的图片url */
    public String[] getComUrls() {

        // Asks the queue for count entries, the number currently selected.
        String[] temp = comUrls.getData(count);
        return temp;
    }

    /**获取已选择的个数 */
    public int getChoiceCount() {
        return count;
    }

    public void release(){
        anim = null;
        mHandler = null;
    }

    private class ViewHolder {
        ImageView photoIv;
        TextView bgTv;
        ImageView choicedIv;
    }

    /**设置每一个照片的点击监听 */
    private class MyPhotoClickListener implements View.OnClickListener {
        /**
         * Updated by getView each time the owning row is bound to a new item.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            YXAlbumData albumData = mAlbumDatas.get(position);

            boolean isSelected = albumData.isSelected();
            // Deselecting is always allowed and lowers count before the flag flips.
            if (isSelected) {
                count--;
                mHandler.sendEmptyMessage(2);
            } else {//点击选择，首先判断，是否超过最大的个数
                // Selecting is refused at the cap, e.g. with maxSize 5 and count 5 a toast shows
                // and the method returns with the flag, count and queue unchanged.
                if (count >= maxSize) {
                    Toast.makeText(mContext, "对不起，你已经超过上传上限了"  , Toast.LENGTH_LONG).show();
                    return;
                } else {
                    count++;
                    mHandler.sendEmptyMessage(2);
                }
            }

            //设置改变
            albumData.setIsSelected(!isSelected);

            // Views are taken from the clicked row itself, so only this row is redrawn and no
            // notifyDataSetChanged is needed.
            TextView itembgtv = (TextView) ((view).findViewById(R.id.my_photo_bg_tv));
            ImageView itemchoiceiv = (ImageView) ((view).findViewById(R.id.my_photo_choice_iv));

            // isSelected still holds the state before the flip, so this branch runs when the item
            // has just been selected.
            if (!isSelected) {//复选判断
                comUrls.add(albumData.getPicUrl());
                itemchoiceiv.setVisibility(View.VISIBLE);
                itemchoiceiv.startAnimation(anim);
                itembgtv.setBackgroundColor(0x660D92DD);
            } else {
                // Removed by URL value, matching the string added when the item was selected.
                comUrls.remove(albumData.getPicUrl());
                itemchoiceiv.setVisibility(View.GONE);
                itembgtv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
