/*
 * Callers get this loading dialog only through createDialog, which sets the layout and the
 * outside-touch rule and returns it without showing it.
 */
package com.soldador.soldador_server.toast;

import android.app.Dialog;
import android.content.Context;

import com.soldador.soldador_server.R;

/**
 * The loading dialog shown while a request runs: a spinning progress bar and a loading text.
 * It is not closed by a touch outside it.
 */
public class YXProgressDialog extends Dialog {

	private YXProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
	}

	public static YXProgressDialog createDialog(Context context) {
		YXProgressDialog dialog = new YXProgressDialog(context);
		dialog.setContentView(R.layout.yx_layout_dialog);
		// Only outside touches are ignored; the back key can still cancel the dialog.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
