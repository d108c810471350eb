/*
 * Shows message rows that can be swiped open to reveal a delete area. newView wraps the inflated
 * row in a SingleSwipeItemView and keeps a ViewHolder as its tag, and bindView reads that tag to
 * fill the title, content and time. One slide listener per row shares a single field that
 * remembers the last opened row. A tap on the delete area is passed to the OnDeleteListener given
 * to the constructor.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.MessageInfo;
import com.soldador.soldador_server.view.SingleSwipeItemView;

public class MessageAdapter extends BaseListAdapter<MessageInfo> {
    public MessageAdapter(Context context, OnDeleteListener deleteListener) {
        super(context);
        mOnDeleteListener = deleteListener;
    }
    
    /**
     * Shared by every row of this adapter and null until some row reports status 2. It is only
     * replaced when another row opens, and it is not cleared when a row closes.
     */
    SingleSwipeItemView mLastSlideViewWithStatusOn;
    
    @Override
    protected View newView(LayoutInflater inflater, MessageInfo data, int position) {
        final SingleSwipeItemView slideView = new SingleSwipeItemView(mContext);
        View contentView = inflater.inflate(R.layout.yx_item_message, null);
        slideView.setContentView(contentView);
        // The holder is built after setContentView because its constructor finds the text and
        // delete views through the swipe view, and those views exist only once the content is set.
        ViewHolder holder = new ViewHolder(slideView);
        
        slideView.setOnSlideListener(new SingleSwipeItemView.OnSlideListener() {

            @Override
            public void onSlide(View view, int status) {

                // The check against view means a row is never shrunk by its own slide event, only
                // the previously opened one is.
                if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                    mLastSlideViewWithStatusOn.shrink();
                }

                // status 2: the item has been slid open
                if (status == 2) {
                    mLastSlideViewWithStatusOn = (SingleSwipeItemView) view;
                }
            }
        });
        slideView.setTag(holder);
        return slideView;
    }
    
    @Override
    protected void bindView(View view, MessageInfo data, int position) {
        ViewHolder holder = (ViewHolder)view.getTag();
        holder.mTitleText.setText(data.getTitle());
        holder.mContentText.setText(data.getContent());
        holder.mTimeText.setText(data.getUpdateTime());
        // Tagging the delete area with the bound MessageInfo lets onDelete get the item back with
        // v.getTag(). It is set on each bind, so a recycled row names its current item.
        holder.deleteHolder.setTag(data);
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete(v);
                }
            }
        });
    }
    
    //---------------------- Interface --------------------//
    
    private OnDeleteListener mOnDeleteListener;
    
    /**
     * Receives the tapped delete-area view, not the message, and the message is that view's tag.
     */
    public interface OnDeleteListener {
        void onDelete(View v); 
    }
    
    //---------------------- ViewHolder 内部类 --------------------//

    class ViewHolder{
        
        private SingleSwipeItemView slideView;
        public ViewHolder(View slideView){
            this.slideView = (SingleSwipeItemView) slideView;
            mTitleText = (TextView) slideView.findViewById(R.id.item_message_title_text);
            mContentText = (TextView) slideView.findViewById(R.id.item_message_content_text);
            mTimeText = (TextView) slideView.findViewById(R.id.item_message_time_text);
            deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
        }
        
        TextView mTitleText;
        
        TextView mContentText;
        
        TextView mTimeText;
        
        public ViewGroup deleteHolder;
    }
}
