package com.soldador.soldador_server.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;

/**
 * The header above the refreshable view: a hint that follows the pull, a progress bar while
 * refreshing and the time of the last refresh. Its content sits at its bottom, so the part that
 * shows grows with the pull.
 */
public class HeaderLoadingLayout extends LoadingLayout {

	private final TextView mHintText;
	private final TextView mTimeText;
	private final View mProgressBar;

	public HeaderLoadingLayout(Context context) {
		super(context, R.layout.pull_to_refresh_header, R.id.pull_to_refresh_header_content);
		mHintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		mTimeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		mProgressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
		setState(State.RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mTimeText.setText(getContext().getString(R.string.pull_to_refresh_header_last_time) + label);
	}

	@Override
	protected void onStateChanged(State state) {
		mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			mHintText.setText(R.string.pull_to_refresh_header_hint_ready);
			break;
		case REFRESHING:
			mHintText.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			mHintText.setText(R.string.pull_to_refresh_header_hint_normal);
			break;
		}
	}
}
