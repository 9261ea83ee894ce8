/*
 * Covers the list screens: payment records and my goods load extra pages, the message centre opens
 * a notice list of the tapped type, and the pay-success screen returns RESULT_OK. As the row
 * counts show, pull(screen, false) loads the next page and pull(screen, true) refreshes back to
 * the first. The goods test grows the backend list first so that it spans more than one page.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.beltabex.tingtingserver.activity.GetMoneyRecordActivity;
import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.MsgActivity;
import com.beltabex.tingtingserver.activity.MsgListActivity;
import com.beltabex.tingtingserver.activity.MyGoodsActivity;
import com.beltabex.tingtingserver.activity.PaySuccessActivity;
import com.beltabex.tingtingserver.config.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTest {

    @Test
    public void paymentRecordsLoadMore() {
        login();
        GetMoneyRecordActivity records = start(GetMoneyRecordActivity.class);
        assertEquals("收款记录", text(records, R.id.tv_title));
        // The first page shows 5 records and loading more adds the sixth.
        assertEquals(5, rows(records, R.id.lv_get_money_record));
        pull(records, false);
        assertEquals(6, rows(records, R.id.lv_get_money_record));
    }

    @Test
    public void myGoodsPagesAndAsksForLogin() {
        login();
        JsonArray goods = backend.data.getAsJsonArray("myCommodity");
        // Adds 22 copies of the first item with distinct ids. The first page shows 20 rows and one
        // load-more reaches 25, so the full list has 25 items after these additions.
        for (int i = 0; i < 22; i++) {
            JsonObject item = goods.get(0).getAsJsonObject().deepCopy();
            item.addProperty("id", "more" + i);
            goods.add(item);
        }
        MyGoodsActivity mine = start(MyGoodsActivity.class);
        assertEquals(20, rows(mine, R.id.list));
        pull(mine, false);
        assertEquals(25, rows(mine, R.id.list));
        // Refreshing drops the list back to the first 20 rows.
        pull(mine, true);
        assertEquals(20, rows(mine, R.id.list));

        // With a token the backend rejects, a refresh starts LoginActivity with the int extra
        // "login" set to 1 instead of loading rows.
        AppConfig.Token = "expired";
        pull(mine, true);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("login", 0));
    }

    @Test
    public void messagesListTwentyNoticesOfTheirType() {
        // No login is needed here; the message screens load without a token.
        MsgActivity msg = start(MsgActivity.class);
        assertEquals("消息中心", text(msg, R.id.tv_title));
        click(msg, R.id.audit);
        // next() only hands back the started intent; start launches MsgListActivity with it so its
        // extras pick the notice type.
        MsgListActivity list = start(MsgListActivity.class, next());
        assertEquals("审核通知", text(list, R.id.tv_title));
        assertEquals(20, rows(list, R.id.list));
    }

    @Test
    public void paySuccessShowsAmountAndReturnsOk() {
        // The amount arrives as the string "12" and is shown as "￥12.0", so the screen parses it
        // into a decimal before formatting.
        PaySuccessActivity pay = start(PaySuccessActivity.class, new Intent().putExtra("money", "12"));
        assertEquals("￥12.0", text(pay, R.id.tv_what_get_money));
        click(pay, R.id.bt_back);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }
}
