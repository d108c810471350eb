/*
 * Pixel helpers read the Context's display metrics on every call. The three set...ResizeUI methods
 * all lead to one resize, which scales both sides by screen width / 750. That keeps the design's
 * aspect ratio whatever the screen height.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and unit conversion. The resize methods take sizes in pixels of the 750 px wide
 * design and scale them to the width of this screen.
 */
public class DisplayUtil {

    /** Width in pixels of the design that the resize sizes are taken from. */
    private static final int DESIGN_WIDTH = 750;

    public static int getDisplayPxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayPxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest; e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dip) {
        return dpToPx(context, dip);
    }

    /**
     * Base size of small marks such as the guide's page dots: 10dp in pixels.
     */
    public static int getSize(Context context) {
        return dpToPx(context, 10);
    }

    /**
     * Height for this screen's full width of something drawn width x height in the design, e.g.
     * (750, 200) on a 1080 px wide screen gives 288.
     */
    public static int getDisplayS_Width(Context context, int width, int height) {
        // Multiplies before dividing so integer math keeps precision. A width of 0 throws
        // ArithmeticException.
        return getDisplayPxWidth(context) * height / width;
    }

    /**
     * The names differ only by parent layout type; all three work on any LayoutParams.
     */
    public static void setLinearLayoutResizeUI(Context context, View view, int width, int height) {
        resize(context, view, width, height);
    }

    public static void setFrameLayoutResizeUI(Context context, View view, int width, int height) {
        resize(context, view, width, height);
    }

    public static void setRelativeResizeUI(Context context, View view, int width, int height) {
        resize(context, view, width, height);
    }

    /**
     * Sets the view's layout size, keeping its other layout params (margins, rules, weight).
     */
    private static void resize(Context context, View view, int width, int height) {
        int screenWidth = getDisplayPxWidth(context);
        // Precondition: the view already has layout params, for example because it sits in a
        // layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // E.g. 375 x 100 on a 1080 px wide screen gives 540 x 144. Integer division drops any
        // fraction.
        params.width = width * screenWidth / DESIGN_WIDTH;
        params.height = height * screenWidth / DESIGN_WIDTH;
        view.setLayoutParams(params);
    }
}
