package com.soldador.soldador_server.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-digit password field drawn as a row of six boxes, each showing a dot once its digit is
 * typed. Its listener hears every change and, once all six digits are in, the full password.
 */
public class GridPasswordView extends EditText {

	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	private static final int PASSWORD_LENGTH = 6;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		setCursorVisible(false);
		setBackgroundColor(Color.WHITE);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		mLinePaint.setColor(Color.parseColor("#cccccc"));
		mDotPaint.setColor(Color.parseColor("#333333"));
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mListener == null) {
					return;
				}
				String password = s.toString();
				mListener.onChanged(password);
				if (password.length() == PASSWORD_LENGTH) {
					mListener.onMaxLength(password);
				}
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		mListener = listener;
	}

	public String getPassWord() {
		return getText().toString();
	}

	public void clearPassword() {
		setText("");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = mLinePaint.getStrokeWidth() / 2;
		float cellWidth = (getWidth() - 2 * half) / PASSWORD_LENGTH;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mLinePaint);
		for (int i = 1; i < PASSWORD_LENGTH; i++) {
			canvas.drawLine(half + i * cellWidth, 0, half + i * cellWidth, getHeight(), mLinePaint);
		}
		float radius = Math.min(cellWidth, getHeight()) / 8;
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle(half + (i + 0.5f) * cellWidth, getHeight() / 2f, radius, mDotPaint);
		}
	}
}
