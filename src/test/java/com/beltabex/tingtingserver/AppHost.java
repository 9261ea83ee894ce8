package com.beltabex.tingtingserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.beltabex.tingtingserver.utils.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for the app under Robolectric: starts it as Android would and runs the
 * main thread until the requests under way have answered.
 */
public class AppHost {

    /**
     * Saves the base URL as SetIpActivity does, starts the application again (a new process reads
     * its preferences) and then the manifest's launcher activity.
     */
    public static ActivityController<? extends Activity> launch(String url) throws ClassNotFoundException {
        allowTabs();
        Application app = RuntimeEnvironment.getApplication();
        if (url != null) {
            PrefUtils.putString(app, "url", url);
        }
        app.onCreate();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launcher).setup();
        settle();
        return controller;
    }

    /** On SDK 35 a TabActivity's tabs start their screens only with this flag off. */
    public static void allowTabs() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Runs the main thread until no request is under way and nothing is left to run now. */
    public static void settle() {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the requests did not answer");
    }
}
