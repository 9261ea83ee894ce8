/*
 * At start it stores itself for getInstance, which ToastUtil uses. It then replaces the base URL
 * with the saved "url" preference and registers for activity lifecycle callbacks. The created and
 * destroyed callbacks keep a list of live screens, which exit() finishes. The other callbacks do
 * nothing.
 */
package com.beltabex.tingtingserver.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen so that exit() can close them all, and puts the saved base URL in effect.
 */
public class ServiceShopApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and null before it.
     */
    private static ServiceShopApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ServiceShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The saved value wins and the compiled address is only the default, so this must run
        // before any request.
        HttpUrlConfig.URL = PrefUtils.getString(this, "url", HttpUrlConfig.URL);
        // Registration happens here, so a screen is listed only if it is created after the
        // application's onCreate.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Closes every open screen.
     */
    public void exit() {
        // The loop walks a copy, so removals by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A screen stays listed from creation until it is destroyed, so a finishing screen still
        // counts until then.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
