/*
 * Opens the write-off detail screen through HexiaoDetailActivity.newIntent with an order id and a
 * merchant id, then checks its fields, a successful write-off, refusals, a missing token and an
 * unknown order. After each action the tests read backend.data to see what the server stored;
 * index 1 there is order o1002.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.beltabex.tingtingserver.activity.HexiaoDetailActivity;
import com.beltabex.tingtingserver.utils.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class WriteOffTest extends AppTest {

    private HexiaoDetailActivity open(String orderId, String merchantId) {
        return start(HexiaoDetailActivity.class, HexiaoDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orderId, merchantId));
    }

    @Test
    public void waitingOrderIsWrittenOffAndThePageCloses() {
        login();
        HexiaoDetailActivity detail = open("o1002", "m1001");
        assertEquals("待服务", text(detail, R.id.tv_order_status));
        assertEquals("亮车坊洗车店", text(detail, R.id.tv_shop_name));
        assertEquals("精致洗车", text(detail, R.id.tv_goods_name));
        assertEquals("￥60.0", text(detail, R.id.tv_shop_price));
        assertEquals("￥48.0", text(detail, R.id.tv_platform_price));
        assertEquals("支付宝", text(detail, R.id.tv_pay_type));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay_type_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cancel_order_layout).getVisibility());

        // The success dialog leaves the page open; only its positive button, followed by a settle,
        // finishes it.
        click(detail, R.id.btn_hexiao);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("核销成功", shadowOf(dialog).getMessage().toString());
        assertFalse(detail.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(detail.isFinishing());

        // Reopening the same order shows it finished, with the write-off time formatted from the
        // stored milliseconds by DateUtil.msec2Date.
        HexiaoDetailActivity again = open("o1002", "m1001");
        assertEquals("已完成", text(again, R.id.tv_order_status));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_hexiao_time_layout).getVisibility());
        long writeOff = backend.data.getAsJsonArray("orders").get(1).getAsJsonObject().get("writeOffTime").getAsLong();
        assertEquals(DateUtil.msec2Date(writeOff + ""), text(again, R.id.tv_finish_order_time));
    }

    @Test
    public void ordersThatCannotBeWrittenOffAreRefused() {
        login();
        // o1005 of this merchant and o2001 of merchant m1002 are both refused with the same toast.
        click(open("o1005", "m1001"), R.id.btn_hexiao);
        assertEquals("该订单不能核销", toast());
        click(open("o2001", "m1002"), R.id.btn_hexiao);
        assertEquals("该订单不能核销", toast());
        // The order at index 8 keeps status "2", so the refused write-off changed nothing on the
        // server.
        assertEquals("2", backend.data.getAsJsonArray("orders").get(8).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void withoutTokenNothingIsSent() {
        // Without login() there is no token, so the click only toasts and order o1002 stays at
        // status "2".
        HexiaoDetailActivity detail = open("o1002", "m1001");
        click(detail, R.id.btn_hexiao);
        assertEquals("请重新登录", toast());
        assertEquals("2", backend.data.getAsJsonArray("orders").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void unknownOrderToasts() {
        open("o9999", "m1001");
        // An unknown id fails when the details load, and the toast carries the backend's error
        // code after its text.
        assertEquals("获取订单详情失败e60002", toast());
    }
}
