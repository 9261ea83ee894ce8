package com.beltabex.tingtingserver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base of the app's screens: keeps the screen as context and activity, and shows a loading
 * indicator over the content while a request runs.
 */
public class BaseActivity extends Activity {

    protected Context context;
    protected Activity activity;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
    }

    /**
     * Shows the indicator; a second start while it shows keeps the one indicator.
     */
    public void startAnimation() {
        if (loading == null) {
            loading = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loading,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loading.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
