/*
 * Shows income per service project as rows with a bar whose width is that project's share of the
 * overall total, and lets one row at a time be expanded. setTotalIncome supplies the overall
 * total, which bindView divides by, so it must be set before rows are bound. mSelect holds the
 * expanded row's position. Tapping a row's header toggles it and calls notifyDataSetChanged, so
 * every row rebinds and only the selected one shows its detail block. Rows cycle through four
 * colour themes by position.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXArtificerIncomeForProjInfo;
import com.soldador.soldador_server.util.DisplayUtil;

/**
 *收入列表 适配器
 */
public class YXNewIncomeAdapter extends BaseListAdapter<YXArtificerIncomeForProjInfo> {

    /**
     * Position of the expanded row, or -1 when none is open. It is a list position, not an item
     * id, so after the data changes it points at whatever item now sits there.
     */
    private int mSelect=-1;
    /**
     * Divider for every bar width. It stays 0 until setTotalIncome is called.
     */
    private double mTotalIncome;//所有项目的总收入


    /**
     * Call this before binding, and again whenever the data changes, so the bar widths match the
     * new total.
     */
    public void setTotalIncome(double totalIncome) {
        mTotalIncome = totalIncome;
    }
    public YXNewIncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, final YXArtificerIncomeForProjInfo info, int position) {
        ViewHolder viewHolder=new ViewHolder();
        // Inflates through mContext rather than the inflater argument, with no parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yx_item_userincome, null);
        viewHolder.userNameText= (TextView) view.findViewById(R.id.yx_item_username);
        viewHolder.moneyText= (TextView) view.findViewById(R.id.yx_item_money);
        viewHolder.image= (ImageView) view.findViewById(R.id.yx_head_image);
        viewHolder.statusimage= (ImageView) view.findViewById(R.id.yx_item_status_iamge);
        viewHolder.serverText= (TextView) view.findViewById(R.id.yx_server_num);
        viewHolder.cancelText= (TextView) view.findViewById(R.id.yx_cancel_num);
        viewHolder.complaint_text= (TextView) view.findViewById(R.id.yx_complaint_num);
        viewHolder.topView=view.findViewById(R.id.yx_backgroud_layout);
        viewHolder.bottom=view.findViewById(R.id.yx_bottom_layout);
        viewHolder.bottom_line=view.findViewById(R.id.bottom_line);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(View view, YXArtificerIncomeForProjInfo info, int position) {
        ViewHolder viewHolder= (ViewHolder) view.getTag();
        // The amount text shows getFinalMoney, while the bar width below is based on
        // getTotalMoney.
        viewHolder.moneyText.setText(String.valueOf(info.getFinalMoney()));
        viewHolder.userNameText.setText(info.getServprojName());
        // Full screen width in pixels, used as the length of a 100% bar.
        int displays=DisplayUtil.getDisplayPxWidth(mContext);
        // Bar width is the project's share of the overall total scaled to the screen width, capped
        // at full width. For example, a 1080 px screen with a project total of 300 and an overall
        // total of 1200 gives 300*1080/1200 = 270 px. If the overall total is 0 and the project
        // total is positive, the quotient is infinite and the cap gives 1080. If both are 0 the
        // result is NaN, which casts to 0.
        int imageWidth=(int) Math.min(displays, info.getTotalMoney() * displays / mTotalIncome);
        // The cast assumes the bar image sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
        params.width=imageWidth;
        viewHolder.image.setLayoutParams(params);

        // position % 4 picks the theme, so position 6 uses case 2. Each case sets the header
        // background, bar drawable and divider colour, and sets the status icon and detail block
        // for both the selected and unselected state. A row bound earlier in the other state is
        // therefore reset.
        switch (position%4){
            case 0:
                view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(R.drawable.yx_item_bg1);
                viewHolder.image.setBackgroundResource(R.drawable.yx_progress_bg1);
                 // ARGB colour with alpha 0x4c, a translucent tint. The other cases use the same
                 // alpha with their own colour.
                 viewHolder.bottom_line.setBackgroundColor(0x4c25aaff);
                // Only the row at mSelect gets the pressed-style icon and a visible detail block.
                if(position!=mSelect){
                    viewHolder.statusimage.setImageResource(R.drawable.item_status1_n);
                    viewHolder.bottom.setVisibility(View.GONE);
                }else {
                       viewHolder.statusimage.setImageResource(R.drawable.item_status1_p);
                       viewHolder.bottom.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(R.drawable.yx_item_bg2);
                viewHolder.image.setBackgroundResource(R.drawable.yx_progress_bg2);
                viewHolder.bottom_line.setBackgroundColor(0x4c05c1a9);
                if(position!=mSelect){
                    viewHolder.statusimage.setImageResource(R.drawable.item_status2_n);
                    viewHolder.bottom.setVisibility(View.GONE);
                }else {
                    viewHolder.statusimage.setImageResource(R.drawable.item_status2_p);
                    viewHolder.bottom.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(R.drawable.yx_item_bg3);
                viewHolder.image.setBackgroundResource(R.drawable.yx_progress_bg3);
                viewHolder.bottom_line.setBackgroundColor(0x4cffb644);
                 viewHolder.statusimage.setImageResource(R.drawable.item_status3_n);
                if(position!=mSelect){
                    viewHolder.statusimage.setImageResource(R.drawable.item_status3_n);
                    viewHolder.bottom.setVisibility(View.GONE);
                }else {
                    viewHolder.statusimage.setImageResource(R.drawable.item_status3_p);
                    viewHolder.bottom.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                view.findViewById(R.id.yx_backgroud_layout).setBackgroundResource(R.drawable.yx_item_bg4);
                viewHolder.image.setBackgroundResource(R.drawable.yx_progress_bg4);
                viewHolder.bottom_line.setBackgroundColor(0x4cff8f44);
                if(position!=mSelect){
                    viewHolder.statusimage.setImageResource(R.drawable.item_status4_n);
                    viewHolder.bottom.setVisibility(View.GONE);
                }else {
                    viewHolder.statusimage.setImageResource(R.drawable.item_status4_p);
                    viewHolder.bottom.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Paid, cancelled and complaint counts shown as plain integers.
        viewHolder.serverText.setText(String.valueOf(info.getOrderPayCount()));
        viewHolder.cancelText.setText(String.valueOf(info.getOrderCancelCount()));
        viewHolder.complaint_text.setText(String.valueOf(info.getComplainCount()));

        // The position is stored on the header so the click handler can tell which row was tapped.
        // A new listener is attached on every bind.
        view.findViewById(R.id.yx_backgroud_layout).setTag(position);
        view.findViewById(R.id.yx_backgroud_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer set as the tag just above.
                int tag= (int) v.getTag();
                 // Tapping the open row closes it. Tapping any other row moves the selection
                 // there, so at most one row is open.
                 if(tag==mSelect){
                     mSelect=-1;
                 }else {
                     mSelect=tag;
                 }
                // Rebinds all rows so the previously open row collapses and the new one expands.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Child views looked up once in newView and reused by bindView through the view tag.
     */
    private class ViewHolder{
        ImageView image;
        TextView moneyText;
        ImageView statusimage;
        TextView userNameText;
        View bottom;
        TextView serverText;
        TextView cancelText;
        TextView complaint_text;
        View topView;
        View bottom_line;
    }
}
