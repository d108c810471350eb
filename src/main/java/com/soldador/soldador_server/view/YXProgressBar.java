package com.soldador.soldador_server.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.soldador.soldador_server.R;

/**
 * A horizontal progress bar with a text over it, used as a button that counts down (the "send
 * code" button: its text tells the seconds left while the bar fills). It starts full.
 */
public class YXProgressBar extends ProgressBar {

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mText = "";

	public YXProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setIndeterminate(false);
		setProgressDrawable(getResources().getDrawable(R.drawable.views_progress));
		setProgress(getMax());
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextProgress(String text) {
		mText = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
	}
}
