/*
 * Draws a list of YXItemKeyValueData as a vertical wheel and turns touch drags into selection
 * changes. setData resets the selection through setDefault. onTouchEvent changes mOffset and
 * mSelected together, and onDraw places every row from those two values, so the pair must always
 * be updated as one. The listener is told during the drag and once more on release.
 */
package com.soldador.soldador_server.selectdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldador.soldador_server.bean.YXItemKeyValueData;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel showing the names of its items, the selected one in the middle between two lines.
 * Dragging turns it row by row (the listener's selecting hears each row passed) and letting go
 * settles on the middle row (endSelect).
 */
public class ScrollerNumberPicker extends View {

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	/** Rows shown: the selected one and two above and below it. */
	private static final int ITEM_NUMBER = 5;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mItemHeight;
	private final float mTextSize;
	/**
	 * Never null, because setData swaps a null list for an empty one.
	 */
	private List<YXItemKeyValueData> mData = new ArrayList<YXItemKeyValueData>();
	/**
	 * Index into mData. On an empty list it stays 0, and getSelectedText guards the get.
	 */
	private int mSelected;
	/** How far the rows are dragged off their places, less than half a row. */
	private float mOffset;
	/**
	 * Touch Y of the previous event, so each ACTION_MOVE adds only the distance moved since the
	 * last one.
	 */
	private float mLastY;
	private OnSelectListener mOnSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height is 40dp, and five rows give the preferred view height in onMeasure.
		mItemHeight = 40 * density;
		// scaledDensity follows the user's font size setting, unlike the row height.
		mTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<YXItemKeyValueData> data) {
		mData = data == null ? new ArrayList<YXItemKeyValueData>() : data;
		setDefault(0);
	}

	/** Shows the item at this index as selected, without telling the listener. */
	public void setDefault(int index) {
		// Clamps to the list. On an empty list, min gives -1 and max lifts it back to 0.
		mSelected = Math.max(0, Math.min(index, mData.size() - 1));
		mOffset = 0;
		invalidate();
	}

	public int getSelected() {
		return mSelected;
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected).getName();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is whatever the parent allows. Height asks for five rows (200dp), but resolveSize
		// lets an exact or smaller parent spec win.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (ITEM_NUMBER * mItemHeight), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		for (int i = 0; i < mData.size(); i++) {
			// Row i sits (i - mSelected) rows from the centre, shifted by the drag. E.g. with
			// height 200, row height 40, mSelected 3 and mOffset 10, row 1 draws at 100 - 80 + 10
			// = 30.
			float y = centerY + (i - mSelected) * mItemHeight + mOffset;
			// Skips rows lying more than one row outside the view, so even a long list draws only
			// a handful of rows.
			if (y < -mItemHeight || y > getHeight() + mItemHeight) {
				continue;
			}
			boolean selected = i == mSelected;
			mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			mPaint.setTextSize(selected ? mTextSize * 1.15f : mTextSize);
			// Subtracting half of descent plus ascent moves the baseline so the text is centred
			// vertically on y.
			canvas.drawText(mData.get(i).getName(), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2f,
					mPaint);
		}
		mPaint.setColor(Color.parseColor("#dddddd"));
		// The two lines bound the middle row, half a row above and half a row below the centre.
		canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
		canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			// Stops a parent such as a ScrollView from taking the drag away mid-gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			int selected = mSelected;
			// Dragging down by more than half a row moves the selection up one row and removes a
			// row from the offset, keeping the offset within half a row. E.g. row height 40 and
			// offset 50 give selection minus one and offset 10.
			while (mOffset > mItemHeight / 2 && selected > 0) {
				selected--;
				mOffset -= mItemHeight;
			}
			// Mirror case for dragging up. On an empty list the bound size - 1 is -1, so nothing
			// moves.
			while (mOffset < -mItemHeight / 2 && selected < mData.size() - 1) {
				selected++;
				mOffset += mItemHeight;
			}
			// At either end the wheel stops.
			mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
			// The listener hears only real changes, once per move event, even if several rows were
			// passed in that event.
			if (selected != mSelected) {
				mSelected = selected;
				if (mOnSelectListener != null) {
					mOnSelectListener.selecting(mSelected, getSelectedText());
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Letting go snaps back to the middle row with no animation. The selection stays where
			// the drag left it.
			mOffset = 0;
			invalidate();
			// An empty list has no row to report, so endSelect is skipped.
			if (mOnSelectListener != null && !mData.isEmpty()) {
				mOnSelectListener.endSelect(mSelected, getSelectedText());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
