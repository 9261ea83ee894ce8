/*
 * Checks the main screen's four tabs and its back key. TABS and SCREENS are paired by index, so
 * clicking TABS[i] must make tab i current with an instance of SCREENS[i] shown, while only that
 * tab's label turns orange and the other three turn black.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltabex.tingtingserver.activity.HomeActivity;
import com.beltabex.tingtingserver.activity.MainActivity;
import com.beltabex.tingtingserver.activity.SetActivity;
import com.beltabex.tingtingserver.activity.goods.GoodsListActivity;
import com.beltabex.tingtingserver.activity.order.OrderActivity;

import org.junit.Test;

public class MainTest extends AppTest {

    private static final int[] TABS = {R.id.tab_icon_gather_money, R.id.tab_icon_order, R.id.tab_icon_goods, R.id.tab_icon_mine};
    private static final Class<?>[] SCREENS = {HomeActivity.class, OrderActivity.class, GoodsListActivity.class, SetActivity.class};

    @Test
    public void radioGroupSwitchesTabsAndColours() {
        login();
        MainActivity main = start(MainActivity.class);
        TabHost tabs = main.getTabHost();
        assertTrue(main.getCurrentActivity() instanceof HomeActivity);
        // Visiting 1, 2, 3 and then 0 covers every tab and checks the way back to the first;
        // clicking tab 0 first would change nothing, since it is already shown.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(main, TABS[i]);
            assertEquals(i, tabs.getCurrentTab());
            assertTrue(SCREENS[i].isInstance(main.getCurrentActivity()));
            for (int j = 0; j < TABS.length; j++) {
                // Colours are resolved through the activity's resources so the comparison matches
                // the integer the TextView reports.
                int colour = main.getResources().getColor(j == i ? R.color.orange_ff : R.color.black_44);
                assertEquals(colour, ((TextView) main.findViewById(TABS[j])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void firstBackAsksForASecond() {
        login();
        MainActivity main = start(MainActivity.class);
        // One ACTION_DOWN back press only shows the press-again toast; the screen keeps running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toast());
        assertTrue(!main.isFinishing());
    }
}
