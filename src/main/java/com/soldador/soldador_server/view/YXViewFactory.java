/*
 * Builds the quote-entry view from the same layout as QiangQuotedPriceView and wires its buttons
 * to an OnFactoryViewClick callback. getInstance keeps one shared factory in a static field, so
 * the context given on the first call is used for all later views. Cancel calls onLeftClick;
 * submit checks the inputs and passes price and unit to onRightClick.
 */
package com.soldador.soldador_server.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.EditContentLengthFilter;
import com.soldador.soldador_server.util.YXUtils;

public class YXViewFactory {
	private  static YXViewFactory mFactory;
	private Context mContext;

	
	
	public YXViewFactory(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 获取instance
	 * @param context
	 * @return
	 */
	public static YXViewFactory getInstance(Context context){
		if(mFactory == null){
			mFactory = new YXViewFactory(context);
		} 
		return mFactory;
	}
	
	/**
	 * 抢单页面报价View
	 * @param defaultprice
	 * @param defaultpriceunit
	 */
	public  View CreateQiangQuotedPriceView(String defaultprice,String defaultpriceunit,
			final OnFactoryViewClick onFactoryViewClick){
		View view =  View.inflate(mContext, R.layout.yx_layout_qianginputprice, null);
			final	EditText et_price; 
			final	EditText et_price_unit;
			Button bt_cancel;
				Button bt_submit;
		et_price = (EditText) view.findViewById(R.id.et_price);
		et_price_unit = (EditText) view.findViewById(R.id.et_price_unit);
		bt_cancel = (Button) view.findViewById(R.id.btn_cancel);
		bt_submit = (Button) view.findViewById(R.id.btn_confrim);
			et_price.setText(defaultprice);
			// A unit that is empty or the literal text "null" is shown as an empty field.
			et_price_unit.setText(TextUtils.isEmpty(defaultpriceunit) ||"null".equals(defaultpriceunit)?"":defaultpriceunit);
			// Only the unit field gets a filter, with a limit of 16 through
			// EditContentLengthFilter; the price field is unfiltered.
			InputFilter[] filters = {new EditContentLengthFilter(mContext, false, "",16)};
			et_price_unit.setFilters(filters);
			bt_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onFactoryViewClick != null){
						onFactoryViewClick.onLeftClick() ;
					}
				}
			});

			bt_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String price = et_price.getText().toString().trim();
					String priceunit = et_price_unit.getText().toString();
					// Trimmed text that is not a number, and zero or negative prices, are
					// rejected with a
					// toast.
					boolean badPrice;
					try {
						badPrice = TextUtils.isEmpty(price) || Double.valueOf(price)<=0;
					} catch (NumberFormatException e) {
						badPrice = true;
					}
					// Checks run in order, so with a bad price and an empty unit only the price
					// toast appears.
					if(badPrice){
						YXUtils.showToast("请填写价格");
					}else if(TextUtils.isEmpty(priceunit)){
						YXUtils.showToast("请填写价格单位");
					}else{
						if(onFactoryViewClick != null){
							// The price arrives trimmed and the unit untrimmed, so " 12.5 " is
							// passed as "12.5" while a unit keeps its spaces.
							onFactoryViewClick.onRightClick(price,priceunit) ;
						}
					}
                    
				}
			});
	      
		
		return view;
	}
	
	
	public static interface OnFactoryViewClick{
        public void onLeftClick();
		/**
		 * Submit passes exactly two strings, price first and unit second.
		 */
		public void onRightClick(String...rightBundleStr);
	}
	
	
	
	
}
