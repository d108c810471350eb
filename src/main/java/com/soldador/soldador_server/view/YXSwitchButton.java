package com.soldador.soldador_server.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a tap toggles it. Besides the usual CompoundButton listener it has a widget
 * listener, which hears only the user's taps, so that setmValue can show a row's bound state
 * without reporting a change.
 */
public class YXSwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.parseColor("#4cd964");
	private static final int COLOR_OFF = Color.parseColor("#cccccc");

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();
	private OnCheckedChangeListener mWidgetListener;

	public YXSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setmValue(boolean value) {
		setChecked(value);
	}

	public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		mWidgetListener = listener;
	}

	@Override
	public void toggle() {
		super.toggle();
		if (mWidgetListener != null) {
			mWidgetListener.onCheckedChanged(this, isChecked());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		mTrack.set(0, 0, getWidth(), getHeight());
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		mPaint.setAlpha(isEnabled() ? 255 : 110);
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? getWidth() - radius : radius, radius, radius * 0.85f, mPaint);
	}
}
