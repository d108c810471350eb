/*
 * Compound view that inflates the quote-entry layout into itself and keeps the two price text
 * fields and two buttons that layout contains. Each shorter constructor delegates to the
 * four-argument one, so the inflation and lookups run exactly once whichever constructor is used.
 */
package com.soldador.soldador_server.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.soldador.soldador_server.R;

@SuppressLint("NewApi")
public class QiangQuotedPriceView extends FrameLayout implements View.OnClickListener {
	
	private EditText et_price;
	private EditText et_price_unit;
	private Button bt_cancel;
	private Button bt_submit;

	public QiangQuotedPriceView(Context context) {
		this(context,null);
	}

	public QiangQuotedPriceView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public QiangQuotedPriceView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs, defStyle,0);
	}

	public QiangQuotedPriceView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		// The four-argument FrameLayout constructor exists only from API 21, which is what the
		// NewApi suppression covers; inflating with this as root attaches the layout's views
		// directly under this view.
		super(context, attrs, defStyle, defStyleRes);
		
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yx_layout_qianginputprice, this);
		et_price = (EditText) findViewById(R.id.et_price);
		et_price_unit = (EditText) findViewById(R.id.et_price_unit);
		bt_cancel = (Button) findViewById(R.id.btn_cancel);
		bt_submit = (Button) findViewById(R.id.btn_confrim);
		
	}
	
	/**
	 * Fills the price fields with the given default values.
	 */
	public void setData(String defaultprice,String defaultpriceunit){
		// Values are shown exactly as given; no replacement of an empty or "null" unit happens
		// here, unlike in YXViewFactory.
		et_price.setText(defaultprice);
		et_price_unit.setText(defaultpriceunit);
		
	}

	@Override
	public void onClick(View v) {
		
		
	}
	
	public static interface OnClickListener{
		
		void OnCancel();
		
		void OnSubmit();
		
	}

}
