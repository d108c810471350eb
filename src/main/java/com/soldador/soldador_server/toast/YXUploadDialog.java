/*
 * Builds and shows two kinds of bottom-anchored dialogs from static helpers and returns them, so
 * callers can close them later. showSheet inflates a three-option sheet, takes the first two
 * labels from items when they are given, and reports each tap as a button index with the caller's
 * tag. showViewSheet hosts any caller view at a chosen gravity and width, set up so text fields
 * inside it can use the keyboard.
 */
package com.soldador.soldador_server.toast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.soldador_server.R;

/**
 * 拍照，相册
 * 
 */
public class YXUploadDialog {
	private YXUploadDialog() {

	}

	public static final Dialog showSheet(final int tag, Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, String... items) {
		final Dialog dlg = new Dialog(context, R.style.yxDialog_Ani_Bottom);
		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_select_photo, null);

		// A minimum width far larger than any screen makes the sheet stretch to the full width the
		// window allows.
		layout.setMinimumWidth(10000);
		// 弹出相册
		TextView localPhotoAlbum = (TextView) layout.findViewById(R.id.local_photo_album);
		// Missing or short items keep the layout's texts; entries after the second are ignored.
		if (items != null && items.length > 0) {
			localPhotoAlbum.setText(items[0]);
		}
		localPhotoAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss() also fires cancelListener, if one was set, for
				// every option, not only for the back key.
				dlg.cancel();
				actionSheetSelected.onClick(tag,0);
			}
		});

		// 打开拍照
		TextView useCamera = (TextView) layout.findViewById(R.id.use_camera);
		if (items != null && items.length > 1) {
			useCamera.setText(items[1]);
		}
		useCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				actionSheetSelected.onClick(tag,1);
			}
		});

		// 取消按钮
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Index 2 means this cancel option; 0 and 1 are the first two options.
				actionSheetSelected.onClick(tag,2);
			}
		});

		// 设置显示到底部
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Outside touches do nothing; only an option or the back key closes the sheet.
		dlg.setCanceledOnTouchOutside(false);
		if (null != cancelListener) {
			dlg.setOnCancelListener(cancelListener);
		}
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	public interface OnActionSheetSelected {

		public void onClick(int tag,int whichButton);

	}

	// view弹窗
	public static final Dialog showViewSheet(Context context, View view, int gravity, int width,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dlg = new Dialog(context, R.style.yxDialog_Ani_Bottom);
		final Window w = dlg.getWindow();
		// Clearing this flag lets text fields in the hosted view take the soft keyboard, and
		// ADJUST_RESIZE shrinks the window while the keyboard is up.
		w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		final WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = gravity;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		if (null != cancelListener) {
			dlg.setOnCancelListener(cancelListener);
		}
		// width is used as given, so callers pass pixels or a LayoutParams constant such as
		// MATCH_PARENT.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dlg.setContentView(view, params);

		dlg.show();
		return dlg;
	}
}
