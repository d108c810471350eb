/*
 * Renders a list of service projects, each row showing a name, creation time, a horizontal strip
 * of images and a status label. A numeric status code picks the label, its colour, an optional
 * note and which action buttons are visible. Every click is forwarded to the OnLookImgListener
 * with the project id, so that listener must be set before any row is tapped. Listeners are
 * rebound on each bindView so they always act on the item the row currently shows.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXSerProject;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;

import java.util.List;

public class YXSerProjectAdapter extends BaseListAdapter<YXSerProject> {
	public YXSerProjectAdapter(Context context) {
		super(context);
	}
	@Override
	protected View newView(LayoutInflater inflater, YXSerProject data, int position) {
		// 初始化view
		View view = inflater.inflate(R.layout.yx_item_project, null);
		// 初始化ViewHolder
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.top_layout= (LinearLayout) view.findViewById(R.id.top_layout);
		viewHolder.bottom_layout= (LinearLayout) view.findViewById(R.id.bottom_layout);
		viewHolder.item_project_name= (TextView) view.findViewById(R.id.item_project_name);
		viewHolder.item_project_time= (TextView) view.findViewById(R.id.item_project_time);
		viewHolder.yx_images_layout= (LinearLayout) view.findViewById(R.id.yx_images_layout);
		viewHolder.item_project_del = (TextView) view.findViewById(R.id.item_project_del);
		viewHolder.item_project_create = (TextView) view.findViewById(R.id.item_project_create);
		viewHolder.item_project_sj = (TextView) view.findViewById(R.id.item_project_sj);
		viewHolder.item_project_xj = (TextView) view.findViewById(R.id.item_project_xj);
		viewHolder.item_project_state = (TextView) view.findViewById(R.id.item_project_state);
		viewHolder.item_project_content = (TextView) view.findViewById(R.id.item_project_content);
		// 设置view的tag
		view.setTag(viewHolder);
		return view;

	}


	/**
	 * Caches the row's spacers, image strip, labels and the four action buttons.
	 */
	private class ViewHolder {
		private LinearLayout top_layout,bottom_layout;
		private LinearLayout yx_images_layout;
		private TextView item_project_name,item_project_time,item_project_state,item_project_content;
		private TextView item_project_del,item_project_create,item_project_sj,item_project_xj;


	}
	@Override
	protected void bindView(View view, final YXSerProject data, final int position) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// The top spacer is hidden only on the first row and the bottom spacer shown only on the
		// last, e.g. with 3 rows row 0 has no top spacer and row 2 has a bottom spacer.
		if(position==0){
			viewHolder.top_layout.setVisibility(View.GONE);
		}else{
			viewHolder.top_layout.setVisibility(View.VISIBLE);
		}
		if(position==getCount()-1){
			viewHolder.bottom_layout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bottom_layout.setVisibility(View.GONE);
		}
		viewHolder.item_project_name.setText(data.getServName());
		viewHolder.item_project_time.setText(data.getCreateTime());
		// Cleared first because a recycled row still holds the previous item's thumbnails.
		viewHolder.yx_images_layout.removeAllViews();
		// One thumbnail view is inflated per image URL; getListimg must not be null.
		for (int i = 0;i<data.getListimg().size();i++){
		   final View ivView=LayoutInflater.from(mContext).inflate(R.layout.item_serproimg,null);
			ImageView img = (ImageView) ivView.findViewById(R.id.img_iv);
			// img_usericon is shown until the image loads or if it fails.
			ImageLoaderUtil.displayImage(data.getListimg().get(i), img, R.drawable.img_usericon);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Base gap is 6dp, converted to pixels for this screen.
			int margin =DisplayUtil.dpToPx(mContext,6);
		 	// The outer edges get double gaps, e.g. with 3 images the margins are 12/6, 6/6 and
		 	// 6/12; a single image takes only the first branch and gets 12 left and 6 right.
		 	if(i==0){
				lp.setMargins(margin*2,0,margin,0);
			}else if(i==data.getListimg().size()-1){
				lp.setMargins(margin,0,2*margin,0);
			}else{
		 		lp.setMargins(margin,0,margin,0);
			}
			ivView.setLayoutParams(lp);
			viewHolder.yx_images_layout.addView(ivView);
		}
		// Statuses outside the switch keep this default label, and the switch sets no colour, note
		// or button visibility for them.
		String statu = "审核中";
		// Buttons shown per status: 10 delete; 20 none; 30 delete and sj; 40 delete and create; 50
		// xj only; 60 delete, create and sj; 70 none.
		switch (data.getServStatus()){
			case 10:
				//暂存
				statu = "暂存";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.red));
				viewHolder.item_project_content.setText("(照片不合格)");
				viewHolder.item_project_content.setVisibility( View.VISIBLE);

				viewHolder.item_project_del.setVisibility(View.VISIBLE);
				viewHolder.item_project_create.setVisibility(View.GONE);
				viewHolder.item_project_sj.setVisibility(View.GONE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			case 20:
				//审核中
				statu = "审核中";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.yx_shenheing));
				viewHolder.item_project_content.setVisibility( View.GONE);

				viewHolder.item_project_del.setVisibility(View.GONE);
				viewHolder.item_project_create.setVisibility(View.GONE);
				viewHolder.item_project_sj.setVisibility(View.GONE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			case 30:
				//审核通过
				statu = "审核通过";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.shenhe_status_sj));
				viewHolder.item_project_content.setVisibility( View.GONE);

				viewHolder.item_project_del.setVisibility(View.VISIBLE);
				viewHolder.item_project_create.setVisibility(View.GONE);
				viewHolder.item_project_sj.setVisibility(View.VISIBLE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			case 40:
				//审核不通过
				statu = "审核不通过";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.red));
				// When the reason is empty the note text is not set here, yet the note is still
				// made visible.
				if(!TextUtils.isEmpty(data.getFailReason())) {
					viewHolder.item_project_content.setText("(" + data.getFailReason() + ")");
				}
				viewHolder.item_project_content.setVisibility( View.VISIBLE);

				viewHolder.item_project_del.setVisibility(View.VISIBLE);
				viewHolder.item_project_create.setVisibility(View.VISIBLE);
				viewHolder.item_project_sj.setVisibility(View.GONE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			case 50:
				//已上架
				statu = "已上架";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.shenhe_status_sj));
				viewHolder.item_project_content.setVisibility( View.GONE);

				viewHolder.item_project_del.setVisibility(View.GONE);
				viewHolder.item_project_create.setVisibility(View.GONE);
				viewHolder.item_project_sj.setVisibility(View.GONE);
				viewHolder.item_project_xj.setVisibility(View.VISIBLE);
				break;
			case 60:
				//已下架
				statu = "已下架";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.yx_commom_text_hint));
				viewHolder.item_project_content.setVisibility( View.GONE);

				viewHolder.item_project_del.setVisibility(View.VISIBLE);
				viewHolder.item_project_create.setVisibility(View.VISIBLE);
				viewHolder.item_project_sj.setVisibility(View.VISIBLE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			case 70:
				//已删除
				statu = "已删除";
				viewHolder.item_project_state.setTextColor(mContext.getResources().getColor(R.color.shenhe_status_sj));
				viewHolder.item_project_content.setVisibility( View.GONE);

				viewHolder.item_project_del.setVisibility(View.GONE);
				viewHolder.item_project_create.setVisibility(View.GONE);
				viewHolder.item_project_sj.setVisibility(View.GONE);
				viewHolder.item_project_xj.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Handlers are replaced on every bind so each captures this binding's data and not that of
		// an item the row showed earlier.
		viewHolder.item_project_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Delete passes the name as well as the id, as does xj below.
				onlookimglistener.OnDeleteSerData(data.getId(),data.getServName());
			}
		});
		viewHolder.item_project_create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onlookimglistener.OnUpdateSerData(data.getId());
			}
		});
		viewHolder.item_project_sj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onlookimglistener.OnSjSerData(data.getId());
			}
		});


		viewHolder.item_project_xj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onlookimglistener.OnXiaJiaSerData(data.getId(),data.getServName());
			}
		});
		// The label is set once, after the switch has picked it.
		viewHolder.item_project_state.setText(statu);
		// Tapping anywhere on the row opens the project detail.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onlookimglistener.OnLookServerDetail(data.getId());
			}
		});
		// Taps on the image strip open the same detail as the row.
		viewHolder.yx_images_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onlookimglistener.OnLookServerDetail(data.getId());
			}
		});
	}

	/**
	 * Shared by all rows; every click handler above calls it directly.
	 */
	public OnLookImgListener onlookimglistener;

	public void setOnLookImgListener(OnLookImgListener onlookimglistener) {
		this.onlookimglistener = onlookimglistener;
	}

	/**
	 * Callbacks receive the project id; delete and xj also get the project name.
	 */
	public interface OnLookImgListener{
		void OnLookImg(List<String> mlist,int position);
		void OnDeleteSerData(int id,String name);
		void OnUpdateSerData(int id);
		void OnSjSerData(int id);
		void OnXiaJiaSerData(int id,String name);
		void OnLookServerDetail(int id);
	}

}
