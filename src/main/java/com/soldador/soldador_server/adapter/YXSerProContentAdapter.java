/*
 * Shows service project entries as rows with a switch each. Checked state is kept per item id in a
 * map rather than on the row, so it survives row recycling and list replacement. Each bind
 * detaches the switch listener, restores the stored state, then attaches a new listener. That
 * listener records the change and reports it through OnCheckedChange, which must be set before the
 * first toggle because it is called without a null check.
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
import com.soldador.soldador_server.bean.YXSerProContent;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.view.YXSwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YXSerProContentAdapter extends BaseAdapter{
	private Context mcontext=null;
	private List<YXSerProContent> list=null;
	/**
	 * Keyed by the item id as a string; ids absent from the map read as unchecked, and entries are
	 * never removed here, so they outlive isInitData.
	 */
	private Map<String,Boolean> checkedMap = new HashMap<String,Boolean>();
	
	public YXSerProContentAdapter(Context mcontext,List<YXSerProContent> list) {
		super();
		this.mcontext = mcontext;
		this.list = list;
	}
	
	/**
	 * Swaps in a new list and redraws; checkedMap is kept, so items with the same id keep their
	 * switch state.
	 */
	public void isInitData(List<YXSerProContent> list){
		this.list = list;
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
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = View.inflate(mcontext, R.layout.yx_item_serprocontent, null);
			viewHolder = new ViewHolder();
			viewHolder.mLineIv = (ImageView)convertView.findViewById(R.id.top_iv);
			viewHolder.mBtn = (YXSwitchButton)convertView.findViewById(R.id.button);
			// Reset on first inflation; each bind then sets the switch to the state stored for its
			// item.
			viewHolder.mBtn.setChecked(false);
			viewHolder.mNameTv = (TextView)convertView.findViewById(R.id.name_tv);
			viewHolder.item_line = (ImageView)convertView.findViewById(R.id.item_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final YXSerProContent yxSerProContent = list.get(position);
		// Only the first row shows the top line.
		if(position==0){
			viewHolder.mLineIv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mLineIv.setVisibility(View.GONE);
		}
		// Every row but the last indents its bottom line by 12dp, the last is flush, e.g. with 3
		// items positions 0 and 1 get 12dp and position 2 gets 0.
		if(position<list.size()-1){
			((ViewGroup.MarginLayoutParams)viewHolder.item_line.getLayoutParams()).leftMargin= DisplayUtil.dpToPx(mcontext,12);
		}else{
			((ViewGroup.MarginLayoutParams)viewHolder.item_line.getLayoutParams()).leftMargin= 0;
		}
		// The id is turned into a string so it matches the map keys and the callback argument.
		final String itemId = yxSerProContent.getId()+"";
		// Detaching first keeps the setChecked below from firing the previous binding's listener
		// and writing this state under another item's id.
		viewHolder.mBtn.setOnCheckedChangeListener(null);
		Boolean checked = checkedMap.get(itemId);
		// A missing entry counts as unchecked.
		viewHolder.mBtn.setChecked(checked != null && checked);
		viewHolder.mBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The map is updated before the callback, so a redraw triggered from the callback
				// already sees the new state.
				checkedMap.put(itemId, isChecked);
				onCheckedChange.onCheckedChange(isChecked,yxSerProContent.getId()+"");
			}
		});
		viewHolder.mNameTv.setText(yxSerProContent.getServproj_name());
		return convertView;
	}
	public OnCheckedChange onCheckedChange;

	public void setOnCheckedChange(OnCheckedChange onCheckedChange) {
		this.onCheckedChange = onCheckedChange;
	}

	/**
	 * Receives the switch's new state and the item id as a string.
	 */
	public interface OnCheckedChange{
		void onCheckedChange(boolean isChecked,String id);
	}
	private class ViewHolder{
		private ImageView item_line;
		private ImageView mLineIv;
		private YXSwitchButton mBtn;
		private TextView mNameTv;
	}
}
