/*
 * Drives the home tab inside the main screen against a test backend whose JSON data the tests
 * change in place. openHome logs in, starts MainActivity and takes the tab's current activity as
 * the home screen. The tests then read the statistic labels, tap rows and buttons, and check which
 * tab, list or started intent follows. The first test edits an order and then switches tab away
 * and back, so the home screen fetches its figures again before they are checked.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.beltabex.tingtingserver.activity.GetMoneyRecordActivity;
import com.beltabex.tingtingserver.activity.HexiaoDetailActivity;
import com.beltabex.tingtingserver.activity.HomeActivity;
import com.beltabex.tingtingserver.activity.MainActivity;
import com.beltabex.tingtingserver.activity.order.OrderActivity;
import com.beltabex.tingtingserver.bean.OrderListBean;
import com.beltabex.tingtingserver.utils.DateUtil;
import com.google.gson.JsonObject;
import com.zxing.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTest {

    /**
     * Set only by openHome, so each test must call it before touching main or home.
     */
    private MainActivity main;
    private HomeActivity home;

    private void openHome() {
        login();
        main = start(MainActivity.class);
        // The cast holds because the gather-money tab is the one shown first after MainActivity
        // starts.
        home = (HomeActivity) main.getCurrentActivity();
    }

    @Test
    public void statisticsReloadOnResumeAndRowsOpenOrderTab() {
        openHome();
        assertEquals("0.0元", text(home, R.id.tv_today_hexiao_money));
        assertEquals("0单", text(home, R.id.tv_today_hexiao_order));
        assertEquals("2单", text(home, R.id.tv_wait_service_order));
        // Index 1 is order o1002, a waiting order whose platform price is 48.0. Marking it status
        // "3" with a write-off time of now moves today's figures from 0.0元 and 0单 to 48.0元 and 1单,
        // and the waiting count from 2单 to 1单.
        JsonObject order = backend.data.getAsJsonArray("orders").get(1).getAsJsonObject();
        order.addProperty("status", "3");
        order.addProperty("writeOffTime", System.currentTimeMillis());
        // Leaving the home tab and coming back makes the home screen resume, which reloads the
        // statistics from the edited backend data.
        click(main, R.id.tab_icon_order);
        click(main, R.id.tab_icon_gather_money);
        assertEquals("48.0元", text(home, R.id.tv_today_hexiao_money));
        assertEquals("1单", text(home, R.id.tv_today_hexiao_order));
        assertEquals("1单", text(home, R.id.tv_wait_service_order));

        // The today row switches to tab 1 and sets OrderActivity.currentTime to today's date, so
        // the list holds only the single order written off today.
        click(home, R.id.rl_today_hexiao_order);
        assertEquals(1, main.getTabHost().getCurrentTab());
        OrderActivity orders = (OrderActivity) main.getCurrentActivity();
        assertEquals(DateUtil.msec2DateYyyyMmDd(System.currentTimeMillis() + ""), OrderActivity.currentTime);
        ListView list = orders.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        // The same OrderActivity instance stays in tab 1, so the earlier list reference still
        // shows its rows.
        click(main, R.id.tab_icon_gather_money);
        click(home, R.id.rl_wait_service_order);
        // The waiting row sets showStatues to "2"; o1003 is left as the only waiting order once
        // o1002 was written off.
        assertEquals("2", OrderActivity.showStatues);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("o1003", ((OrderListBean.DataBean.ListBean) list.getAdapter().getItem(0))._id);
    }

    @Test
    public void scannedCodeOpensWriteOffAndWrongCodeToasts() {
        openHome();
        click(home, R.id.btn_act_scan_gather_money);
        // next() takes the capture intent first; the same start is also recorded as a
        // start-for-result on the main activity.
        assertEquals(MipcaActivityCapture.class.getName(), next().getComponent().getClassName());
        ShadowActivity.IntentForResult scan = shadowOf((Activity) main).getNextStartedActivityForResult();
        // The request code 100 must be passed back unchanged for the home screen to treat the
        // result as a scan.
        assertEquals(100, scan.requestCode);
        // Android hands the scanner's result to the tab's screen
        home.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", "not a code"));
        // A result that is not the expected JSON gives this toast and starts no screen.
        assertEquals("请出示正确的洗车二维码", toast());
        assertNull(next());

        click(home, R.id.btn_act_scan_gather_money);
        // Consumes the capture intent, so the following next() returns the detail intent.
        next();
        scan = shadowOf((Activity) main).getNextStartedActivityForResult();
        // A JSON payload carrying consumeOrderId and comBusinessId opens HexiaoDetailActivity with
        // both values copied into extras of the same names.
        home.onActivityResult(scan.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"consumeOrderId\":\"o1002\",\"comBusinessId\":\"m1001\"}"));
        Intent detail = next();
        assertEquals(HexiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1002", detail.getStringExtra("consumeOrderId"));
        assertEquals("m1001", detail.getStringExtra("comBusinessId"));
    }

    @Test
    public void gatherRecordButtonOpensPaymentRecords() {
        openHome();
        click(home, R.id.btn_act_gather_record);
        assertEquals(GetMoneyRecordActivity.class.getName(), next().getComponent().getClassName());
    }
}
