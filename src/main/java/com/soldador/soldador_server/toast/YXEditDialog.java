/*
 * Shows a modal box that either displays a message or collects one line of input, then reports the
 * outcome to a listener together with the caller's tag. Each constructor only fixes flags and
 * texts: show or edit mode, title visibility, one or two buttons, input type and whether an
 * outside touch closes it. onCreate hands these to initView, which builds the layout once, and
 * onShow opens the keyboard in edit mode. onClick checks phone input, hides the keyboard,
 * dismisses the box and only then calls the listener. The context must be an Activity, because the
 * keyboard calls cast it to one.
 */
package com.soldador.soldador_server.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.YXStringUtils;
import com.soldador.soldador_server.util.YXUtils;

/**
 * 提示对话框，可显示内容或输入框
 * 
 */
public class YXEditDialog extends Dialog implements View.OnClickListener,
		DialogInterface.OnShowListener {
	//类型：手机号，文字，数字，4、6位验证码
	public static final int INPUT_TYPE_PHONE = 0;//手机号
	public static final int INPUT_TYPE_TEXT = 1;//文字
	public static final int INPUT_TYPE_NUMBER = 2;//数字
	/**
	 * This type limits the characters to ASCII digits and letters through MyInputFilter; the
	 * length is not checked here, only the character set.
	 */
	public static final int INPUT_TYPE_ABCD=3;//4、6位验证码

	// 标题提示语
	private TextView mTitleTv = null;

	// 填写信息
	private EditText mUserNickEt = null;

	
	
	// 上下文
	private Context context = null;

	// 编辑控件盒子
	private LinearLayout mEditLayout = null;

	// 提示内容信息
	private TextView mContentTv = null;


	private String defaultValue = ""; // 默认的信息
	private String title = ""; // 提示标题信息
	private boolean isShowOrEdit = false; // isShow：true显示，false编写
	/**
	 * Display-mode constructors set -1. In edit mode any value outside 0..3 falls to plain-text
	 * input in initView.
	 */
	private int istype=0;//0:手机号，1文字，2数字，3,4、6位验证码
	/**
	 * Opaque caller value passed back unchanged in selectConfirm and selectCancel, so one listener
	 * can tell several dialogs apart.
	 */
	private int tag=0;
	private String hinttext="";
	/**
	 * Package-private and read in onCreate, so a change takes effect only if made before the first
	 * show().
	 */
	boolean isClickClose=true;
	private boolean isShowTitle=true;
	/**
	 * When true, initView hides the cancel button, its divider and the top-right close icon,
	 * leaving confirm as the only control.
	 */
	private boolean isSingleButton=false;
    

	// 按钮文字
	private String submit;
    private String cancel;

	/**
	 * 仅指定上下文
	 * @param context
	 */
	public YXEditDialog(Context context) {
		// With only a context every field keeps its default, so the box opens in edit mode with
		// phone input, an empty visible title and no hint.
		super(context, R.style.yxdialog); // 对话框样式
		this.context = context;

	}

	/**
	 * 显示内容，提交按钮,cancle关闭对话框“是否点击消息对话框 没有标题
	 * @param context
	 */
	public YXEditDialog(Context context, String defaultValue,
			int tag,String submit,boolean isClickClose) {
		// Untitled single-button message box; the title is hidden, so the empty title text never
		// shows.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.isShowOrEdit = true;
		this.isShowTitle = false;
		this.isSingleButton=true;
		this.tag=tag;
		this.istype=-1;
		this.submit=submit;
		this.isClickClose=isClickClose;
		
	}
	/**
	 * 显示内容，提交按钮,cancle关闭对话框“是否点击消息对话框
	 * @param context
	 */
	public YXEditDialog(Context context, String defaultValue,
			int tag,String submit,String cancel,boolean isClickClose) {
		// Untitled two-button message box with custom confirm and cancel labels.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.isShowOrEdit = true;

		this.isShowTitle = false;
		this.tag=tag;
		this.istype=-1;
		this.submit=submit;
		this.cancel=cancel;
		this.isClickClose=isClickClose;
	

		
	}



	/**
	 * 提示标题 可以显示也可以编辑
	 * 
	 * @param context
	
	 */
	public YXEditDialog(Context context, String title, String defaultValue,
			int tag) {
		// Titled message with the layout's button labels; outside touches still close it because
		// isClickClose keeps its default of true.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.title = title;
		this.isShowOrEdit = true;
		this.tag=tag;
		this.istype=-1;
	

	}

	// 编辑给的提示文字
	public YXEditDialog(Context context, String title, String defaultValue,
			int tag, int istype,String hinttext) {
		// Edit-mode constructor: defaultValue prefills the field, istype picks the keyboard and
		// filter, and hinttext shows while the field is empty.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.title = title;
		this.isShowOrEdit = false;
		this.tag=tag;
		this.istype=istype;
		this.hinttext=hinttext;
		

	}

	/**
	 * 提示标题 可以显示也可以编辑
	 * 
	 * @param context
	 
	 
	 */
	public YXEditDialog(Context context, String title, String defaultValue,
			int tag, String submit,boolean isClickClose) {
	
		// Titled single-button message box.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.isShowOrEdit = true;
		this.isSingleButton=true;
		this.tag=tag;
		this.istype=-1;
		this.submit=submit;
		this.isClickClose=isClickClose;
		this.title=title;
	
	}

	/**
	 * 提示标题 可以显示也可以编辑
	 * 
	 * @param context
	
	 
	 */
	public YXEditDialog(Context context, String title, String defaultValue,
			int tag, String submit,String cancel,boolean isClickClose) {
		// Titled two-button message box with custom labels.
		super(context, R.style.yxdialog); // 对话框样式
		this.defaultValue = defaultValue;
		this.context = context;
		this.title = title;
		this.isShowOrEdit = true;
		this.tag=tag;
		this.istype=-1;
		this.submit=submit;
		this.cancel=cancel;
		this.isClickClose=isClickClose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// 是否点击对话框消失
		this.setCanceledOnTouchOutside(isClickClose);
		// 键盘显示控制
		this.setOnShowListener(this);

	}

	private void initView() {
		// The window is three quarters of the screen width in pixels, e.g. 1080 → 810, and its
		// height wraps the content.
		this.setContentView(R.layout.yx_layout_editdialog);
		// 设置显示对话框大小

		getWindow().setLayout(
				(DisplayUtil.getDisplayPxWidth(context) * 3) / 4,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mUserNickEt = (EditText) findViewById(R.id.editText_nickname); // 编辑框
		mEditLayout = (LinearLayout) findViewById(R.id.edit_layout);
		mContentTv = (TextView) findViewById(R.id.showcontnt_tv);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		// Only a null title falls back to the default text; an empty string is shown as is.
		mTitleTv.setText(title == null ? "提示" : title);//提示
		 ImageView top_right_del = (ImageView) findViewById(R.id.top_right_del);
		 DisplayUtil.setFrameLayoutResizeUI(context, top_right_del,55, 55);
		//隐藏标题
		if (!isShowTitle) {
			mTitleTv.setVisibility(View.GONE);               
		}else {
			//设置间距减少
			((ViewGroup.MarginLayoutParams) ((View) mContentTv.getParent())
					.getLayoutParams()).topMargin = 0;
		}

		// Display mode hides the edit box and shows defaultValue as the message; edit mode does
		// the reverse and uses defaultValue as the prefilled input.
		if (isShowOrEdit) {
			mEditLayout.setVisibility(View.GONE);
			mContentTv.setVisibility(View.VISIBLE);
			mContentTv.setText(defaultValue);
		} else {
			mEditLayout.setVisibility(View.VISIBLE);
			mContentTv.setVisibility(View.GONE);
			mUserNickEt.setHint(hinttext);
			
			
			switch(istype){
			case INPUT_TYPE_PHONE:
				  // 输入手机号
				   mUserNickEt.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case INPUT_TYPE_TEXT://普通文本输入
				    mUserNickEt.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case INPUT_TYPE_NUMBER://数字
					mUserNickEt.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case INPUT_TYPE_ABCD://数字,4、6位验证码
				
				 // LoginFilter drops each rejected character instead of refusing the whole edit,
				 // so pasting "ab-12" leaves "ab12".
				 InputFilter[] filters = {new MyInputFilter("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")};//过滤EditText不允许输入的字符  
				 mUserNickEt.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER);
				 mUserNickEt.setFilters(filters);
				break;
			default:
				
				mUserNickEt.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			}

			// Prefill is skipped for null or empty text; otherwise the cursor goes after the last
			// character, e.g. "138" puts it at index 3.
			if (!TextUtils.isEmpty(defaultValue)) {
				mUserNickEt.setText(defaultValue);
				// 将焦点指定到结尾
				mUserNickEt.setSelection(defaultValue.length());
			}
			mUserNickEt.setFocusableInTouchMode(true);

		}

		Button suBtn = (Button) findViewById(R.id.btn_confrim); // 提交
		Button ccBtn = (Button) findViewById(R.id.btn_cancel);// 取消
		// Because the close icon is hidden too, a single-button box closes only through confirm,
		// the back key, or an outside touch when isClickClose is true.
		if(isSingleButton){
			ccBtn.setVisibility(View.GONE);
			findViewById(R.id.center_line).setVisibility(View.GONE);
			top_right_del.setVisibility(View.GONE);
		}
		   
		top_right_del.setOnClickListener(this);
		suBtn.setOnClickListener(this);
		ccBtn.setOnClickListener(this);
		// A null or empty label keeps the layout's own button text.
		if (!TextUtils.isEmpty(submit)) {
			suBtn.setText(submit);
		}
		if (!TextUtils.isEmpty(cancel)) {
			ccBtn.setText(cancel);
		}

	}

	// 监听取消的
	public interface IOnDialogSelectListener {
		/**
		 * 确认
		 * @param value
		 * @param tag
		 */
		public void selectConfirm(String value,int tag);

		/**
		 * Called after dismissal for both the cancel button and the close icon; the back key and
		 * outside touches bypass onClick and do not call it.
		 */
		public void selectCancel(int tag);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_del://关闭
		case R.id.btn_cancel:// 取消
			YXUtils.hindKeyBoard((Activity) context);
			disDialog();
			if (null != iondialogselectlistener) {
				iondialogselectlistener.selectCancel(tag);
			}

			break;
			// 编辑框确认
		case R.id.btn_confrim:// 确定
			String value ="";
		
			// In display mode value stays empty, so selectConfirm receives "".
			if (!isShowOrEdit) {
				value = mUserNickEt.getText().toString();
				// Only phone input is validated. A failed check shows a toast and returns with the
				// box still open, so the user can correct it. Other types pass the raw text on,
				// even when it is empty.
				switch(istype){
				case 0:
					 if (TextUtils.isEmpty(value)) {
							YXUtils.showToast("您还未输入手机号");
							return;
						}
					   if (!YXStringUtils.isMobileNumber(value)) {
							YXUtils.showToast("您输入的手机号格式不正确");
							return;
						}
					break;
				}
			}
           // 编辑框，隐藏键盘
			
			YXUtils.hindKeyBoard( (Activity)context);
			disDialog();
			if (null != iondialogselectlistener) {
				iondialogselectlistener.selectConfirm(value,tag);
			}

			break;
		}

	}

	// 关闭对话框
	public void disDialog() {
		dismiss();
	}

	/**
	 * Public and nullable; both callbacks are skipped while it is null.
	 */
	public IOnDialogSelectListener iondialogselectlistener;

	public void setIOnDialogSelectListener(
			IOnDialogSelectListener iondialogselectlistener) {
		this.iondialogselectlistener = iondialogselectlistener;
	}

	/**
	 * 显示键盘
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		// Registered in onCreate, which Dialog runs inside the first show() before the show event
		// is sent, so the first showing still reaches this method.
		if (!isShowOrEdit) {
			YXUtils.openKeyboard((Activity) context);
		}

	}
	
	/**
	 * Inner class, so each instance holds a reference to its dialog; in this class only initView
	 * creates it, for the ABCD type.
	 */
	public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {  
	     
	    /** 
	     * Characters accepted by this filter. 
	     */  
	    private String mAllowedDigits;  
	  
	    /** 
	     * Constructor with a string of characters to be accepted by this filter. 
	     *  
	     * @param digits 
	     *            - a string of characters to be accepted by this filter 
	     */  
	    public MyInputFilter(String digits) {  
	        mAllowedDigits = digits;  
	    }  
	  
	    /** 
	     * Checks whether or not a character should be accepted by this filter. 
	     * Returns true if the character is found in the list of accepted characters, 
	     * false otherwise. 
	     *  
	     * @param character 
	     *            - the character to be verified. 
	     */  
	    @Override  
	    public boolean isAllowed(char character) {  
	        // Case-sensitive lookup: a character is kept only if it appears in the allowed string.
	        if (mAllowedDigits.indexOf(character) != -1) {  
	            return true;  
	        } else {  
	            return false;  
	        }  
	    }  
	
    }
}
