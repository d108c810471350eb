/*
 * Hosts SelectItemPicker and passes its result back. Confirm stores the chosen code and name in
 * the transfer cache under "curName", sets RESULT_OK with an empty intent and finishes. Cancel, or
 * a tap on the content layout, finishes without setting a result. The picker reads "curName" when
 * it is created, so the saved choice becomes its default the next time it opens.
 */
package com.soldador.soldador_server.selectdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldador.soldador_server.BaseActivity;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.util.YXUtils;

public class YXSelectDataActivity extends BaseActivity {

	private SelectItemPicker mSelectPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_selectpicker);
		initView();
	}

	void initView() {
		// The picker reads its data from the cache while the layout inflates, so the caller must
		// fill the cache before starting this activity.
		mSelectPicker = (SelectItemPicker) findViewById(R.id.selectpicker); 
		mSelectPicker.setOnSelectDataListener(new SelectItemPicker.OnSelectDataListener() {
			
			@Override
			public void selected(boolean selected, String selectname,String selectid) {
				// false means the confirm view was used. Callers read the value from the cache,
				// not from the result intent.
				if(!selected){
					YXUtils.saveTransferCache("curName",new YXItemKeyValueData(selectid, selectname));
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
					finish();  
				}else{
					finish();  
				} 
				
			}
		});  
		findViewById(R.id.picker_content_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
