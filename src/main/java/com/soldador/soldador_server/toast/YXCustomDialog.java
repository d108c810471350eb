/*
 * Builds a styled dialog from a layout holding a title, a message and two buttons. The Builder
 * only stores texts and listeners. create inflates the layout, fills it and wires each button
 * through bindButton, so setters called after create do not change a dialog already made.
 */
package com.soldador.soldador_server.toast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldador.soldador_server.R;

/**
 * A dialog with a title, a message and up to two buttons, built by its Builder. A button without
 * a listener just closes the dialog; a button whose text is never set is not shown.
 */
public class YXCustomDialog extends Dialog {

	/**
	 * Private, so dialogs come only from Builder.create, always with the SoldaDorCustomDialog
	 * style.
	 */
	private YXCustomDialog(Context context) {
		super(context, R.style.SoldaDorCustomDialog);
	}

	public static class Builder {

		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private String mPositiveText;
		private String mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public YXCustomDialog create() {
			YXCustomDialog dialog = new YXCustomDialog(mContext);
			// Inflated without a parent; setContentView then places it in the dialog.
			View layout = LayoutInflater.from(mContext).inflate(R.layout.yx_dialog_custom_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(mTitle);
			((TextView) layout.findViewById(R.id.message)).setText(mMessage);
			// Each button gets the standard DialogInterface code, so one shared listener can tell
			// positive from negative.
			bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), mPositiveText, mPositiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), mNegativeText, mNegativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void bindButton(final YXCustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text hides the button with GONE, so it takes no space. An empty string still
			// shows the button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A given listener replaces the default close, so it must call dismiss itself
					// if the dialog should go away.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
