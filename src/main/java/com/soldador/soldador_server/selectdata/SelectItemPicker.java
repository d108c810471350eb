/*
 * A LinearLayout that shows one scroll wheel for choosing a single key/value item, with all its
 * input taken from the transfer cache. The constructors read the list under "data_array", the
 * current choice under "curName" and the title under "TITLE". onFinishInflate inflates the layout,
 * fills the wheel and scrolls to the row of the current code. Scrolling updates the pending name
 * and code. The confirm view re-reads the wheel and reports false; the cancel view reports true
 * with the last tracked values through OnSelectDataListener.
 */
package com.soldador.soldador_server.selectdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;

public class SelectItemPicker extends LinearLayout implements View.OnClickListener {

	/**
	 * This field is static, so every instance shares one list, and each getdata call replaces it
	 * with the cached one.
	 */
	private static ArrayList<YXItemKeyValueData> data_list = new ArrayList<YXItemKeyValueData>();;

	
	private OnSelectDataListener onSelectDataListeners; 
	private ScrollerNumberPicker selectPicker;
	private String Str_title;
	String select_name ; //最终选择的数据
	String select_id ;
	private TextView test = null;
	private TextView cancel = null;
	private TextView title = null;
	private int tempSelectIndex = -1;

	public SelectItemPicker(Context context) {
		super(context);
		getdata();
	}

	public SelectItemPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		getdata(); 
	}
	
	
	/**
	 * This must run before onFinishInflate, since the list is used there. When there is no current
	 * item the list must be non-empty, because row 0 is read. If the current item has an empty
	 * name, the name is looked up by code; the last match wins and no match leaves select_name
	 * null. Example: with list [{"1","A"},{"2","B"}] and curName {code "2", name ""}, the result
	 * is select_name "B" and select_id "2".
	 */
	public void getdata(){
		data_list = (ArrayList<YXItemKeyValueData>) YXUtils.getTransferCache("data_array");
		
		YXItemKeyValueData aData = (YXItemKeyValueData) YXUtils.getTransferCache("curName");
		Str_title = (String) YXUtils.getTransferCache("TITLE");
		if(aData == null){
			select_name = data_list.get(0).getName();
			select_id = data_list.get(0).getCode();
		}
		else{
			if(TextUtils.isEmpty(aData.getName())){
				for (int i = 0; i < data_list.size(); i++) {
					if (data_list.get(i).getCode().equals(aData.getCode())) {
						select_name = data_list.get(i).getName();
					}
				}
			}else{
				select_name = aData.getName();
			}
			select_id = aData.getCode();
		}
		
		
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		 
		LayoutInflater.from(getContext()).inflate(R.layout.yx_select_picker,this);
		selectPicker = (ScrollerNumberPicker) findViewById(R.id.selectpicker_sp);
		title = (TextView) findViewById(R.id.title);
		test = (TextView) findViewById(R.id.test);
		cancel = (TextView) findViewById(R.id.quxiao);
		test.setOnClickListener(this);
		cancel.setOnClickListener(this);
		title.setText(Str_title);
		
		
		selectPicker.setData(data_list);
		// The wheel is set to row 0 first, so an unmatched select_id leaves the first row showing.
		// The loop then moves to the last row whose code matches.
		selectPicker.setDefault(0);

		for (int i = 0; i < data_list.size(); i++) {
			if (data_list.get(i).getCode().equals(select_id)) {
				selectPicker.setDefault(i);
			}
		}
		 
		 selectPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
		 
		 
		 @Override public void selecting(int id, String text) {
		  
		  }
		 
		  @Override public void endSelect(int id, String text) { 
			  if (text==null||text.equals("")) {
			  return; }
			  // tempSelectIndex starts at -1, so the first endSelect always records the row; later
			  // ones update only when the row changes.
			  if(tempSelectIndex != id){
				  select_name = text;
				  select_id = data_list.get(id).getCode();
			  }
			  tempSelectIndex = id;
			  Message message = new Message();
			  message.what = REFRESH_VIEW;
			  handler.sendMessage(message);
		  }
		 
		 });
	}

	public void setOnSelectDataListener(OnSelectDataListener onSelectDataListener) {
		onSelectDataListeners = onSelectDataListener;
	}
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
			}
		}
	};private static final int REFRESH_VIEW=0x001;
	
	/**
	 * The listener is used without a check, so it must be set before either view can be clicked.
	 * Cancel reports the values from getdata or the last endSelect, not the wheel's current row.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.quxiao:
			onSelectDataListeners.selected(true, select_name,select_id);
			break;
		case R.id.test:
			select_name = selectPicker.getSelectedText();
			select_id = data_list.get(selectPicker.getSelected()).getCode();
			onSelectDataListeners.selected(false, select_name,select_id);
			break;
		}		
	}
	
	/**
	 * selected is true for cancel and false for confirm.
	 */
	public interface OnSelectDataListener {
		public void selected(boolean selected, String selectname,String selectid);
	}

}
