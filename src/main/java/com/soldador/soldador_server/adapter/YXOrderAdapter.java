/*
 * Renders order rows. newView inflates a row and caches its child views in a ViewHolder stored as
 * the tag. bindView fills text from a YXOrderList, sets the status label and which blocks are
 * visible from the order status code, and attaches click handlers. Those handlers forward the
 * order id or the contact phone to the onItemClickSelect listener. The listener must be set
 * through setOnClickSelect before any row is tapped, because the handlers call it directly. The
 * first row hides its top spacer and top image.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXOrderList;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.view.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *订单列表 适配器
 */
public class YXOrderAdapter extends BaseListAdapter<YXOrderList> {

    /**
     * Receives row taps. It is null until setOnClickSelect is called, and the click handlers call
     * it without checking.
     */
    public onItemClickSelect onclickselect;

    /**
     * Callbacks from a row. onItemClick gets the order id of the tapped row, and onCallPhone gets
     * the order's link cellphone when the contact block is tapped.
     */
    public interface onItemClickSelect{
        void onItemClick(String orderId);
        void onCallPhone(String phone);
    }

    /**
     * Must be called before the list becomes tappable, since both row handlers dereference the
     * listener.
     */
    public void setOnClickSelect(onItemClickSelect onclickselect){
        this.onclickselect=onclickselect;
    }

    public YXOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, YXOrderList data, int position) {
        View convertView = inflater.inflate(R.layout.yx_item_ordermanager, null);
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.mItemLayout= (LinearLayout) convertView.findViewById(R.id.item_layout);
        viewHolder.mTextHeight= (TextView) convertView.findViewById(R.id.lineheight);
        viewHolder.userinfo_layout= (RelativeLayout) convertView.findViewById(R.id.userinfo_layout);
        viewHolder.mTopIv= (ImageView) convertView.findViewById(R.id.topview);
        viewHolder.mBottomIv= (ImageView) convertView.findViewById(R.id.bottomview);
        viewHolder.orderstatu_tv= (TextView) convertView.findViewById(R.id.orderstatu_tv);
        viewHolder.serpro_tv= (TextView) convertView.findViewById(R.id.serpro_tv);
        viewHolder.ordernum_tv= (TextView) convertView.findViewById(R.id.ordernum_tv);
        viewHolder.orderprice_tv= (TextView) convertView.findViewById(R.id.orderprice_tv);
        viewHolder.address_tv= (TextView) convertView.findViewById(R.id.address_tv);
        viewHolder.date_tv= (TextView) convertView.findViewById(R.id.date_tv);
        viewHolder.liuyan_tv= (TextView) convertView.findViewById(R.id.liuyan_tv);
        viewHolder.dashang_tv= (TextView) convertView.findViewById(R.id.dashang_tv);
        viewHolder.usericon_iv= (RoundImageView) convertView.findViewById(R.id.usericon_iv);
        viewHolder.nickname_tv= (TextView) convertView.findViewById(R.id.nickname_tv);
        viewHolder.phone_tv= (TextView) convertView.findViewById(R.id.phone_tv);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    protected void bindView(View view, final YXOrderList data, int position) {
        ViewHolder viewHolder= (ViewHolder) view.getTag();
        // The first row has neither the spacer text nor the top image. All later rows show both.
        if(position==0){
            viewHolder.mTextHeight.setVisibility(View.GONE);
            viewHolder.mTopIv.setVisibility(View.GONE);
        }else {
            viewHolder.mTextHeight.setVisibility(View.VISIBLE);
            viewHolder.mTopIv.setVisibility(View.VISIBLE);
        }
        viewHolder.serpro_tv.setText(data.getServprojName());
        // The quantity is prefixed with "X", so an amount of 2 shows "X2".
        viewHolder.ordernum_tv.setText("X"+data.getAmount());
        // The "0.00" pattern always gives two decimals, so 12.5 shows as "12.50" and 8 as "8.00".
        DecimalFormat df = new DecimalFormat("0.00");
        viewHolder.orderprice_tv.setText(df.format(data.getSinglePrice()));
        viewHolder.address_tv.setText(data.getAddressDetail());
        viewHolder.date_tv.setText(data.getBespeakTime());
        // Only an exact empty string gets the placeholder text. A null remark is passed to setText
        // as it is.
        viewHolder.liuyan_tv.setText(("".equals(data.getOrderRemark()))? "暂无留言":data.getOrderRemark());

        String showData="收到打赏5.0元";
        List<Integer> list = new ArrayList<>();
        list.add(mContext.getResources().getColor(R.color.red));
        Map<Integer,Integer> mapindex=new HashMap<Integer, Integer>();
        int startindex=showData.indexOf("赏");
        int endindex=showData.indexOf("元");
        mapindex.put(startindex+1,endindex);

        // The default avatar drawable is the placeholder for the customer head URL.
        ImageLoaderUtil.displayImage(data.getCustomerHeadUrl(), viewHolder.usericon_iv, R.drawable.img_usericon);

        // Contact name and phone are filled for every status, though the block is only visible for
        // some codes.
        viewHolder.nickname_tv.setText(data.getOrderLinkMan());
        viewHolder.phone_tv.setText(data.getOrderLinkCellphone());

        //按订单状态设置显示
        int orderStatus=data.getOrderStatus();
        // Order status code decides the label and which blocks are shown. Contact info, with
        // tap-to-call, is visible only for 30, 50 and 60. The bottom image is hidden for 10, 20
        // and 80. Codes 55 and 57 set the label and hide contact info. Any other code changes nothing here.
        switch (orderStatus){
            case 10:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.GONE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.orderstatu_tv.setText("等待用户确认");
                break;
            case 20:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.GONE);
                viewHolder.orderstatu_tv.setText("已取消");
                break;
            case 30:
                viewHolder.userinfo_layout.setVisibility(View.VISIBLE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.VISIBLE);
                viewHolder.orderstatu_tv.setText("准备服务");
                break;
            case 40:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.VISIBLE);
                viewHolder.orderstatu_tv.setText("服务中");
                break;
            case 50:
                viewHolder.userinfo_layout.setVisibility(View.VISIBLE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.VISIBLE);
                viewHolder.orderstatu_tv.setText("等待付款");
                break;
            // Codes 55 and 57 do not touch dashang_tv or the bottom image, so those keep whatever
            // visibility the view last had.
            case 55:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.orderstatu_tv.setText("退款中");
                break;
            case 57:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.orderstatu_tv.setText("已退款");
                break;
            case 60:
                viewHolder.userinfo_layout.setVisibility(View.VISIBLE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.VISIBLE);
                viewHolder.orderstatu_tv.setText("未评价");
                break;
            case 70:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.VISIBLE);
                viewHolder.orderstatu_tv.setText("已评价");
                break;
            case 80:
                viewHolder.userinfo_layout.setVisibility(View.GONE);
                viewHolder.dashang_tv.setVisibility(View.GONE);
                viewHolder.mBottomIv.setVisibility(View.GONE);
                viewHolder.orderstatu_tv.setText("已关闭");
                break;
        }

        //跳转订单详情
        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is final, so each listener keeps the order this row was bound with.
                onclickselect.onItemClick(data.getOrderId());
            }
        });

        //打电话
        viewHolder.userinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same phone number that is shown in phone_tv.
                onclickselect.onCallPhone(data.getOrderLinkCellphone());
            }
        });

        //设置统一大小
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.imgicon_address), 28 ,28);
        // The money, date and remark icons get the same 28 by 28 sizing as the address icon, again
        // on every bind.
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.imgicon_money), 28 ,28);
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.imgicon_date), 28 ,28);
        DisplayUtil.setLinearLayoutResizeUI(mContext, view.findViewById(R.id.imgicon_liuyan), 28 ,28);
    }




    /**
     * Child views looked up once in newView and read back from the tag in bindView.
     */
    private class ViewHolder{
        private RoundImageView usericon_iv;
        private TextView nickname_tv;
        private TextView phone_tv;
        private TextView orderstatu_tv;
        private TextView serpro_tv;
        private TextView ordernum_tv;
        private TextView orderprice_tv;
        private TextView address_tv;
        private TextView date_tv;
        private TextView liuyan_tv;
        private TextView dashang_tv;
        private TextView mTextHeight=null;
        private ImageView mTopIv=null;
        private ImageView mBottomIv=null;
        private LinearLayout mItemLayout=null;
        private RelativeLayout userinfo_layout;
    }
}
