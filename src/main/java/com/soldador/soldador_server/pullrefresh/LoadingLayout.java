package com.soldador.soldador_server.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The part of a loading header or footer that both share: it inflates its layout, keeps its state
 * and fades its content in while it is pulled.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/** The layout's root; its own height is the content size, whatever part of it shows. */
	protected final View mContent;

	private State mState = State.NONE;

	public LoadingLayout(Context context, int layoutId, int contentId) {
		super(context);
		LayoutInflater.from(context).inflate(layoutId, this);
		mContent = findViewById(contentId);
	}

	@Override
	public int getContentSize() {
		int height = mContent.getLayoutParams().height;
		if (height <= 0) {
			mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = mContent.getMeasuredHeight();
		}
		return height;
	}

	@Override
	public void setState(State state) {
		if (mState != state) {
			mState = state;
			onStateChanged(state);
		}
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void onPull(float scrollValue) {
		mContent.setAlpha(Math.min(1f, Math.abs(scrollValue)));
	}

	/** Shows the texts and indicators of the new state. */
	protected abstract void onStateChanged(State state);
}
