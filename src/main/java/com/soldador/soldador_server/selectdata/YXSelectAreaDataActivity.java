/*
 * An activity with three linked scroll wheels for province, city and area, drawn from AreaBeanDao.
 * initView loads the provinces, shows the first one and starts a cascade. initSelectpicker_c loads
 * that province's cities, and initSelectpicker_a loads the first city's areas. Changing a wheel
 * reloads only the wheels below it. Three temp indexes track the row shown on each wheel. Confirm
 * joins the three names, keeps the area code, saves the result to the transfer cache under
 * "applyservices_p_c_a" and finishes. Cancel, or a tap on the content layout, just finishes.
 */
package com.soldador.soldador_server.selectdata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.BaseActivity;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.AreaBean;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.db.AreaBeanDao;
import com.soldador.soldador_server.util.YXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区页面
 *
 */
public class YXSelectAreaDataActivity extends BaseActivity {
	/**
	 * Key/value copies of the DAO rows, aligned by index with each wheel, so a wheel index picks
	 * the code to load next or to return.
	 */
	private ArrayList<YXItemKeyValueData> mList_kvdata_p ;
	private ArrayList<YXItemKeyValueData> mList_kvdata_c ;
	private ArrayList<YXItemKeyValueData> mList_kvdata_a ;
	private ScrollerNumberPicker selectpicker_p;
	private ScrollerNumberPicker selectpicker_c;
	private ScrollerNumberPicker selectpicker_a;
	private TextView test = null;
	private TextView cancel = null;
	private TextView title = null;
	private AreaBeanDao mAreaBeanDao;
	/**
	 * Each index is -1 until initView runs. It is reset to 0 whenever its wheel is refilled, to
	 * match setDefault(0).
	 */
	private int tempSelectIndex_p = -1;
	private int tempSelectIndex_c = -1;
	private int tempSelectIndex_a = -1;
	private List<AreaBean> mList_areabean_p;
	private List<AreaBean> mList_areabean_c;
	private List<AreaBean> mList_areabean_a;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAreaBeanDao =   YXApplication.getInstance().GetAreaBeanDao();
		setContentView(R.layout.yx_activity_select_areadata_picker);
		// Any failure during setup is swallowed, and the screen stays as far as setup got.
		try {
			initView();
		} catch (Exception e) { 
		}
	}

	void initView() {

		selectpicker_p = (ScrollerNumberPicker) $(R.id.selectpicker_p);
		selectpicker_c = (ScrollerNumberPicker) $(R.id.selectpicker_c);
		selectpicker_a = (ScrollerNumberPicker) $(R.id.selectpicker_a);
		title = (TextView) findViewById(R.id.title);
		test = (TextView) findViewById(R.id.test);
		cancel = (TextView) findViewById(R.id.quxiao);
		test.setOnClickListener(this);
		cancel.setOnClickListener(this);
		title.setText("选择省市区");
		mList_areabean_p = mAreaBeanDao.queryAllProvince();
		if(mList_areabean_p != null){
			mList_kvdata_p = new ArrayList<YXItemKeyValueData>();
			YXItemKeyValueData kp = null;
			for (AreaBean bean : mList_areabean_p) { 
				kp = new YXItemKeyValueData();
				kp.setCode(bean.getCode());
				kp.setName(bean.getName());
				mList_kvdata_p.add(kp);
			}
			
			
		}
		// Provinces are copied in query order, so wheel row i is province row i.
		selectpicker_p.setData(mList_kvdata_p);
		selectpicker_p.setDefault(0);
		tempSelectIndex_p = 0;
		// The cascade starts from the first province, so all three wheels are filled before the
		// user scrolls.
		initSelectpicker_c(mList_kvdata_p.get(0).getCode());
		

	    
	    selectpicker_p.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			 
			 
			 @Override public void selecting(int id, String text) {
			  
			  }
			 
			  @Override public void endSelect(int id, String text) { 
				  if (text == null || text.equals("")) {
					  return; 
				  }
					  // Only a new index reloads the cities. That in turn resets the city and area
					  // wheels to their first row.
					  if(tempSelectIndex_p != id){ 
						  initSelectpicker_c(mList_kvdata_p.get(id).getCode());
					  }
					  tempSelectIndex_p = id;
			  }
		 
		  });
	        
	    
	    selectpicker_c.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			 
			 
			 @Override public void selecting(int id, String text) {
			  
			  }
			 
			  @Override public void endSelect(int id, String text) { 
				  if (text == null || text.equals("")) {
					  return; 
				  }
					  // Only a new city index reloads the areas and resets the area wheel to its
					  // first row.
					  if(tempSelectIndex_c != id){ 
						  initSelectpicker_a(mList_kvdata_c.get(id).getCode());
					  }
					  tempSelectIndex_c = id;
			  }
		 
		  });
	   

	    
	    selectpicker_a.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			 
			 
			 @Override public void selecting(int id, String text) {
			  
			  }
			 
			  @Override public void endSelect(int id, String text) { 
				  if (text==null||text.equals("")) {
					  return;
				  }
					  // The area wheel has nothing below it, so it only records its index.
					  tempSelectIndex_a = id;
			  }
		 
		  });

		findViewById(R.id.picker_content_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}


	
	
	/**
	 * Loads the cities under a province, shows the first one and then loads its areas. An empty
	 * result clears the area wheel.
	 */
	public void initSelectpicker_c(String p_code){
		// Cities and areas come from the same query keyed by parent code. A null result keeps the
		// previous list for this wheel.
		mList_areabean_c = mAreaBeanDao.queryAllAreaToCityFatherCode(p_code);
		if(mList_areabean_c != null){
			mList_kvdata_c = new ArrayList<YXItemKeyValueData>();
			YXItemKeyValueData kp = null;
			for (AreaBean bean : mList_areabean_c) { 
				kp = new YXItemKeyValueData();
				kp.setCode(bean.getCode());
				kp.setName(bean.getName());
				mList_kvdata_c.add(kp);
			}
			
		}
		selectpicker_c.setData(mList_kvdata_c);
		selectpicker_c.setDefault(0);
		tempSelectIndex_c = 0;
		if (mList_kvdata_c.isEmpty()) {
			mList_kvdata_a = new ArrayList<YXItemKeyValueData>();
			selectpicker_a.setData(mList_kvdata_a);
			tempSelectIndex_a = 0;
		} else {
			initSelectpicker_a(mList_kvdata_c.get(0).getCode());
		}
	}
	/**
	 * Replaces the area list and resets the wheel to its first row. An empty result is allowed
	 * here, because confirm checks for it.
	 */
	public void initSelectpicker_a(String c_code){
		mList_areabean_a = mAreaBeanDao.queryAllAreaToCityFatherCode(c_code);
		if(mList_areabean_a != null){
			mList_kvdata_a = new ArrayList<YXItemKeyValueData>();
			YXItemKeyValueData kp = null;
			for (AreaBean bean : mList_areabean_a) { 
				kp = new YXItemKeyValueData();
				kp.setCode(bean.getCode());
				kp.setName(bean.getName());
				mList_kvdata_a.add(kp);
			}
			
		}
		selectpicker_a.setData(mList_kvdata_a);
		selectpicker_a.setDefault(0);
		tempSelectIndex_a = 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.quxiao:
			finish();
			break;
		case R.id.test:
			// Confirm does nothing while the city or area list is empty, so a partial selection is
			// never saved.
			if (mList_kvdata_c.isEmpty() || mList_kvdata_a.isEmpty()) {
				break;
			}
			YXItemKeyValueData idata = new YXItemKeyValueData();
			// Example: with province "P", city "C" and area "A" at indexes 0, 2 and 1, the name is
			// "PCA" and the code is that of area row 1.
			idata.setName(mList_kvdata_p.get(tempSelectIndex_p).getName()+
						mList_kvdata_c.get(tempSelectIndex_c).getName()+
			            mList_kvdata_a.get(tempSelectIndex_a).getName());
			idata.setCode(mList_kvdata_a.get(tempSelectIndex_a).getCode());
			YXUtils.saveTransferCache("applyservices_p_c_a",
					idata);
			finish();
			
			break;
		}

	}
}
