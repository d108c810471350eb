package com.soldador.soldador_server.toast;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.DisplayUtil;

/**
 * 自定义布局的Toast消息类
 * 
 */
public class YXExitToast extends Toast {
	/**
	 * Same signature as Toast.makeText, so callers get the custom layout without other changes.
	 */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return YXExitToast.makeText_2(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
		return YXExitToast.makeText_3(context, resId, duration);
	}

	/**
	 * Construct an empty Toast object. You must call
	 * {@link #setView} before you
	 * can call {@link #show}.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application} or
	 *            {@link android.app.Activity} object.
	 */
	public YXExitToast(Context context) {
		super(context);
	}

	/**
	 * Make a standard toast that just contains a text view.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application} or
	 *            {@link android.app.Activity} object.
	 * @param text
	 *            The text to show. Can be formatted text.
	 * @param duration
	 *            How long to display the message. Either {@link #LENGTH_SHORT} or
	 *            {@link #LENGTH_LONG}
	 * 
	 */
	public static YXExitToast makeText_2(Context context, CharSequence text, int duration) {
		YXExitToast result = new YXExitToast(context);

		View v = View.inflate(context, R.layout.yx_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.message_textview);
		tv.setText(text);

		result.setView(v);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, a 1080px screen with 40dp at density 3 (120px) gives a minimum width of
		// 960px, leaving about 20dp on each side.
		v.setMinimumWidth(dm.widthPixels - DisplayUtil.dpToPx(context, 40)); // 屏幕两边边距

		result.setDuration(duration);

		return result;
	}

	/**
	 * Make a standard toast that just contains a text view with the text from a resource.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application} or
	 *            {@link android.app.Activity} object.
	 * @param resString
	 *            The resource id of the string resource to use. Can be formatted text.
	 * @param duration
	 *            How long to display the message. Either {@link #LENGTH_SHORT} or
	 *            {@link #LENGTH_LONG}
	 * 
	 * @throws Resources.NotFoundException
	 *             if the resource can't be found.
	 */
	public static YXExitToast makeText_3(Context context, int resString, int duration) {
		// Throws Resources.NotFoundException if resString does not exist.
		return YXExitToast.makeText_2(context, context.getString(resString), duration);
	}
}
