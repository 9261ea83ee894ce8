/*
 * Base class of the app tests. Before each test it starts a BackendServer on a free port, points
 * the base URL at it and resets the static session and order state, so tests do not see each
 * other's values. The helpers start screens, click, pull and read. Each action calls
 * AppHost.settle, so the assertions that follow see the answered requests. next() takes started
 * intents off Robolectric's queue, so each intent is seen once.
 */
package com.beltabex.tingtingserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.order.OrderActivity;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/**
 * Runs the app against the backend replacement, started on a free loopback port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    /**
     * Static fields live on across tests in the same JVM, hence the reset here.
     */
    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port; the data file path is relative to the working
        // directory.
        backend = new BackendServer(0, new File("stubs/backend-data.json"));
        HttpUrlConfig.URL = backend.url();
        AppConfig.Token = null;
        AppConfig.merchantId = null;
        // OrderActivity keeps its filter in static fields, which are reset like the session
        // values.
        OrderActivity.showStatues = "3";
        OrderActivity.currentTime = "";
        // Set before any test starts a tabbed screen.
        AppHost.allowTabs();
    }

    @After
    public void stopBackend() {
        // Stopping frees the port for the next test.
        backend.stop();
    }

    /** Starts a screen with the intent's extras and waits for its requests. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent's class is replaced, so an intent taken from next() can be reused with its
        // extras; setup runs create, start and resume.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppHost.settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Logs in on the login screen as the data's merchant. */
    protected void login() {
        // The final next() takes the started main screen off the queue, so later next() calls see
        // only newer starts.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        next();
    }

    protected static void click(Activity activity, int id) {
        // Settling after the click lets assertions see the click's requests answered.
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls the screen's list down (refresh) or up (load more), scrolled to that end first. */
    protected static void pull(Activity activity, boolean down) {
        // The list is taken as the first child of the refresh layout.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.refresh)).getChildAt(0);
        // The list is first scrolled to the end being pulled, since the layout pulls only at that
        // end.
        list.setSelection(down ? 0 : list.getCount() - 1);
        AppHost.settle();
        View layout = activity.findViewById(R.id.refresh);
        long time = SystemClock.uptimeMillis();
        // A drag from y 200 to 400 pulls down to refresh; one from 200 to 0 pulls up to load more.
        float endY = down ? 400 : 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, endY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, endY, 0));
        AppHost.settle();
    }

    protected static int rows(Activity activity, int listId) {
        // Counts the adapter's items, not the rows on screen.
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    protected static String toast() {
        // If an action shows no toast, this still returns the earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen that the app asked Android to start, or null. */
    protected static Intent next() {
        // Robolectric removes the intent from its queue when it is returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
