/*
 * Defines what YXPoper needs from a popup's content: its view, width, background, animation style
 * and screen position, plus hide and dismiss hooks.
 */
package com.soldador.soldador_server.poplayout;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface YXPopImplement {

	public View getView();

	public void hide();

	public int getLocationX();

	public int getLocationY();

	public int getWidth();

	/**
	 * 弹出框的样式，出现消失的进入退出动画
	 */
	public int getStyle();

	public Drawable getDrawable();

	public void onDismiss();
}
