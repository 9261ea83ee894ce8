package com.beltabex.tingtingserver;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Pass-through shadows (robolectric.properties): the real TabHost and TabActivity run, so the
 * main screen's tabs start their screens as on a device.
 */
public class RealTabs {
    @Implements(TabHost.class)
    public static class RealTabHost {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup {
    }
}
