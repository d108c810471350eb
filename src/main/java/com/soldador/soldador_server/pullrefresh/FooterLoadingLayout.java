package com.soldador.soldador_server.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldador.soldador_server.R;

/**
 * The footer at the end of the refreshable view: empty while idle, a progress bar while more data
 * loads, and a note when there is no more data.
 */
public class FooterLoadingLayout extends LoadingLayout {

	private final TextView mHintText;
	private final View mProgressBar;

	public FooterLoadingLayout(Context context) {
		super(context, R.layout.pull_to_load_footer, R.id.pull_to_load_footer_content);
		mHintText = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
		setState(State.RESET);
	}

	@Override
	protected void onStateChanged(State state) {
		mContent.setVisibility(state == State.REFRESHING || state == State.NO_MORE_DATA ? View.VISIBLE
				: View.GONE);
		mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
		mHintText.setText(state == State.NO_MORE_DATA ? R.string.pull_to_refresh_no_more_data
				: R.string.pull_to_refresh_header_hint_loading);
	}
}
