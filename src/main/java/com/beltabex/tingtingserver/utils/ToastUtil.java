package com.beltabex.tingtingserver.utils;

import android.widget.Toast;

import com.beltabex.tingtingserver.application.ServiceShopApplication;

/**
 * Toasts through the application context, for callers without a screen at hand.
 */
public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(ServiceShopApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
