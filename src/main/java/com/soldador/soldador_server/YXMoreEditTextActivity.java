/*
 * Lets the user edit one block of text that comes in and goes out through the YXUtils transfer
 * cache under the key applyservices_shop_detail, not through intent results. initView fills the
 * field from that key, and the save click writes the edited text back under the same key and
 * closes the screen.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldador.soldador_server.util.YXUtils;

public class YXMoreEditTextActivity extends BaseActivity {

	private Button mBt_save;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_more_edittext);
		initView();
	}

	public void initView() {
		getTopView();

		mEditText = $(R.id.et_more_edtitext_content);
		mBt_save = $(R.id.bt_save);
		
		mBt_save.setOnClickListener(this);
		
		String hint = getIntent().getStringExtra("EDIT_HINT");
		// Without an EDIT_MAXLENGTH extra the field takes up to 100 characters, and the length
		// filter stops input beyond the limit.
		int maxlength = getIntent().getIntExtra("EDIT_MAXLENGTH", 100);
		mEditText.setHint(hint);
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxlength) });

		String content = (String) YXUtils
				.getTransferCache("applyservices_shop_detail");

		// A missing cache entry leaves the field empty.
		mEditText.setText(content == null ? "" : content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_save:
			String content =  mEditText.getText().toString();
			// Empty text is refused with a toast and the screen stays open, so the cache keeps its
			// earlier value.
			if(TextUtils.isEmpty(content)) {
				showToast("请输入" + mTitle);
			} else {
				YXUtils.saveTransferCache("applyservices_shop_detail", content);
				finish();
			}
			break;
		}
	}
}
