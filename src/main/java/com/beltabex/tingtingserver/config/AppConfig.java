package com.beltabex.tingtingserver.config;

import android.app.Activity;

/**
 * Session values shared by the screens.
 */
public class AppConfig {
    public static String Token;
    public static String merchantId;
    public static String Id;
    public static Activity MainActivity;
    public static Activity OrderActivity;
}
