/*
 * Keeps one PopupWindow at a time around a YXPopImplement. init builds the window from the
 * implementation's view, width and background and the given animation style. show places it on the
 * root view at the implementation's coordinates. hide only dismisses it, while destroy also
 * detaches the content and drops the implementation. Any dismissal is forwarded to the
 * implementation's onDismiss.
 */
package com.soldador.soldador_server.poplayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 管理和控制所有的pop的显示和消失
 */
public final class YXPoper {

	// 房间内部 pop view
	private YXPopImplement roomPoperImp;

	// 所有pop的容器
	private View rootView;

	private PopupWindow wnd;

	public YXPoper(View parentView) {
		this.rootView = parentView;
	}

	public final View getRootView() {
		return rootView;
	}

	public final void init(YXPopImplement iPoperImp, int popAnimStyle) {
		// A popup that is on screen is torn down before it is replaced. A window that was built
		// but is not showing is simply overwritten.
		if (isRoomPop()) {
			destroy();
		}

		this.roomPoperImp = iPoperImp;
		// The final true makes the window focusable, so it takes key and touch focus while shown.
		this.wnd = new PopupWindow(iPoperImp.getView(), iPoperImp.getWidth(),
				-2, true);

		this.wnd.setAnimationStyle(popAnimStyle);

		this.wnd.setBackgroundDrawable(iPoperImp.getDrawable());
		this.wnd.setTouchable(true);
		this.wnd.setOutsideTouchable(false);
		this.wnd.setSoftInputMode(16);
		this.wnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// roomPoperImp is read when the dismissal happens, not when init ran.
				roomPoperImp.onDismiss();
			}
		});
	}

	public final YXPopImplement getRoomPoperImp() {

		return roomPoperImp;
	}

	public PopupWindow getPopupWindow() {

		return wnd;
	}

	public final void show() {
		// Does nothing until init has set a window and an implementation.
		if ((rootView != null) && (roomPoperImp != null) && (wnd != null)) {
			wnd.showAtLocation(rootView, 0, roomPoperImp.getLocationX(),
					roomPoperImp.getLocationY());
		}
	}

	public final void hide() {
		if (isRoomPop()) {
			wnd.dismiss();
		}
	}

	/**
	 * Clears roomPoperImp but leaves wnd set, so show does nothing until init runs again.
	 */
	public final void destroy() {
		if (wnd != null) {
			wnd.dismiss();
			wnd.setContentView(null);
			if (roomPoperImp != null) {
				roomPoperImp.hide();
			}
			roomPoperImp = null;
		}
	}

	/**
	 * True only while the window is on screen, so hide skips a window that is built but hidden.
	 */
	public final boolean isRoomPop() {
		return (this.wnd != null) && (this.wnd.isShowing());
	}

	final class RoomPoperTouchListener implements View.OnTouchListener {
		YXPoper roomPoper;

		RoomPoperTouchListener(YXPoper poper) {
			this.roomPoper = poper;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			return false;
		}
	}
}
