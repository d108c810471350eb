/*
 * Wraps a caller-supplied view in a titled box with confirm and cancel controls and reports the
 * outcome to a listener with the caller's tag. The confirm button starts unclickable; the
 * data-load callback LoadCancel later sets the title and button text and enables it. Cancel, the
 * close icon and the back key all report selectCancel, and confirm reports selectConfirm with an
 * empty value. The listener must be set before any of these fire, and the context must be an
 * Activity for the keyboard calls.
 */
package com.soldador.soldador_server.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.fragment.YXBaseOrderFragment;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 内容为自定义view的对话框
 *
 */
public class YXViewDialog extends Dialog implements View.OnClickListener ,YXBaseOrderFragment.OnDataLoadListener{


	// 容器
	private TextView titleView;
	private Button bottom_sub_bt;
	// 上下文
	private Context context = null;
	private String title="";

	private boolean isSingleButton=false;
	private int tag=0;

	private View childView;

	private String submit;

    private String cancel;


    /**
     * This constructor leaves childView null, so initView adds nothing to the container.
     */
    public YXViewDialog(Context context) {
		super(context, R.style.yxdialog); // 对话框样式
		this.context = context;

	}


	/**
	 * Single-button form. Outside touches are disabled here, so the box closes only through its
	 * controls or the back key.
	 */
	public YXViewDialog(Context context,View chidView,  String title,
			int tag,String submit) {
		super(context, R.style.yxdialog); // 对话框样式
		childView=chidView;
		this.context = context;
		this.title=title;
		this.submit=submit;
		this.isSingleButton=true;
		this.tag=tag;
		this.setCanceledOnTouchOutside(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		// The window is nine tenths of the screen width, e.g. 1080 px → 972 px, and its height
		// wraps the content.
		this.setContentView(R.layout.yx_layout_viewdialog);
		// 设置显示对话框大小

		getWindow().setLayout(
				(DisplayUtil.getDisplayPxWidth(context) * 9) / 10,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout addll=(LinearLayout) findViewById(R.id.content_add_ll);
		titleView=(TextView) findViewById(R.id.title_tv);
		Button suBtn = (Button) findViewById(R.id.btn_confrim); // 提交
		bottom_sub_bt=suBtn;
		Button ccBtn = (Button) findViewById(R.id.btn_cancel);// 取消
		ImageView top_right_del = (ImageView) findViewById(R.id.top_right_del);
		 DisplayUtil.setFrameLayoutResizeUI(context, top_right_del,62, 62);

		if (childView != null) {
			addll.addView(childView);
		}
		// The single-button layout keeps the close icon as the way to cancel, drops the divider
		// and turns confirm into a margin-free button with 18 sp text and 20 px padding.
		if (isSingleButton) {
			ccBtn.setVisibility(View.GONE);
			top_right_del.setVisibility(View.VISIBLE);
			findViewById(R.id.center_line).setVisibility(View.GONE);
			suBtn.setBackgroundResource(R.drawable.red_yx_color_dialog_center);
			 ((ViewGroup.MarginLayoutParams) suBtn.getLayoutParams()).topMargin = 0;
			 ((ViewGroup.MarginLayoutParams) suBtn.getLayoutParams()).leftMargin = 0;
			 ((ViewGroup.MarginLayoutParams) suBtn.getLayoutParams()).bottomMargin = 0;
			 ((ViewGroup.MarginLayoutParams) suBtn.getLayoutParams()).rightMargin = 0;
			 suBtn.setTextSize(18);
			 suBtn.setPadding(20,20,20, 20);

		}
		suBtn.setOnClickListener(this);
		// 数据加载完成前不可点击
		suBtn.setClickable(false);
		ccBtn.setOnClickListener(this);
		top_right_del.setOnClickListener(this);
		if (!TextUtils.isEmpty(submit)) {
			suBtn.setText(submit);
		}
		if (!TextUtils.isEmpty(cancel)) {
			ccBtn.setText(cancel);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_del://关闭

		case R.id.btn_cancel:// 取消
			YXUtils.hindKeyBoard((Activity) context);
			disDialog();

				iondialogselectlistener.selectCancel(tag);
		
			break;	
		case R.id.btn_confrim:// 确定
			// Nothing is collected from the hosted view, so confirm always reports an empty
			// string.
			String value ="";
		
			
           // 隐藏键盘
			
			YXUtils.hindKeyBoard( (Activity)context);
			disDialog();

				iondialogselectlistener.selectConfirm(value,tag);
	
			
			break;
		}

	}


	@Override
	public  boolean  onKeyDown(int keyCode,  KeyEvent  event)
    {
       // The back key reports a cancel here, before super applies the default back handling, which
       // then closes the dialog.
       if (keyCode== KeyEvent.KEYCODE_BACK)
        {
    	   iondialogselectlistener.selectCancel(tag);
        }
        return  super.onKeyDown(keyCode, event);
    }
	// 关闭对话框
	public void disDialog() {
		dismiss();
	}

	public IOnDialogSelectListener iondialogselectlistener;

	public void setIOnDialogSelectListener(
			IOnDialogSelectListener listener) {
		this.iondialogselectlistener = listener;
	}

	@Override
	public void LoadIng() {

		
	}

	/**
	 * titleView and bottom_sub_bt exist only after initView, so this call must come after the
	 * dialog has first been shown.
	 */
	@Override
	public void LoadCancel(String title,String bottom_bt) {
		titleView.setText(title);
		bottom_sub_bt.setText(bottom_bt);
		bottom_sub_bt.setClickable(true);
		
	}

	// 监听取消的
		public interface IOnDialogSelectListener {
			public void selectConfirm(String value,int tag);

			public void selectCancel(int tag);

		}

	public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {

		// 允许输入的字符
		private String mAllowedDigits;

		public MyInputFilter(String digits) {
			mAllowedDigits = digits;
		}

		@Override
		public boolean isAllowed(char character) {
			// Case-sensitive lookup: a character is kept only if it appears in the allowed string.
			return mAllowedDigits.indexOf(character) != -1;
		}
	}

	
}
