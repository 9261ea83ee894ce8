package com.beltabex.tingtingserver.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Draws a screen under a translucent status bar and keeps its layout below that bar.
 */
public class WindowUtils {

    /** Called before setContentView. */
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Called after setContentView: moves the layout down by the status bar's height. */
    public static void setActLayoutMarginTop(Activity activity) {
        View layout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        params.topMargin = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        layout.setLayoutParams(params);
    }
}
