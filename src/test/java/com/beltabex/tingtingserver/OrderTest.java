/*
 * Checks the order screen's finished and waiting tabs, opening a row into OrderDetailActivity, and
 * paging. showStatues is a static field on OrderActivity, so the chosen tab survives into a newly
 * started OrderActivity, which the first test checks. The paging test adds orders after the screen
 * has loaded, so the new rows appear only after a refresh or load-more.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beltabex.tingtingserver.activity.order.OrderActivity;
import com.beltabex.tingtingserver.activity.order.OrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class OrderTest extends AppTest {

    @Test
    public void finishedAndWaitingTabsListOrdersAndOpenTheirDetail() {
        login();
        OrderActivity orders = start(OrderActivity.class);
        // The finished tab is the default and lists 4 orders, with o1007 first.
        assertEquals(4, rows(orders, R.id.list));
        int orange = orders.getResources().getColor(R.color.orange_ff);
        assertEquals(orange, ((android.widget.TextView) orders.findViewById(R.id.tv_finished_order)).getCurrentTextColor());

        ListView list = orders.findViewById(R.id.list);
        // An item click starts OrderDetailActivity with the order's id in the "_id" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = next();
        assertEquals("o1007", intent.getStringExtra("_id"));
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        assertEquals("o1007", text(detail, R.id.tv_order_num));
        assertEquals("￥30.0", text(detail, R.id.tv_shop_price));
        // The write-off time row is visible for a finished order and GONE for a waiting one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hexiao_time_layout).getVisibility());

        click(orders, R.id.tv_wait_service_order);
        assertEquals(2, rows(orders, R.id.list));
        assertEquals(orange, ((android.widget.TextView) orders.findViewById(R.id.tv_wait_service_order)).getCurrentTextColor());
        // Position 1 on the waiting tab is a waiting order paid by Alipay, as the detail shows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        OrderDetailActivity waiting = start(OrderDetailActivity.class, next());
        assertEquals("待服务", text(waiting, R.id.tv_order_status));
        assertEquals("支付宝", text(waiting, R.id.tv_pay_type));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_hexiao_time_layout).getVisibility());

        OrderActivity again = start(OrderActivity.class);
        assertEquals(2, rows(again, R.id.list));
        assertEquals(orange, ((android.widget.TextView) again.findViewById(R.id.tv_wait_service_order)).getCurrentTextColor());
    }

    @Test
    public void refreshAndLoadMoreReloadLongerPages() {
        login();
        JsonArray data = backend.data.getAsJsonArray("orders");
        OrderActivity orders = start(OrderActivity.class);
        click(orders, R.id.tv_wait_service_order);
        // Adds 15 copies of order index 1, a waiting order, so 17 orders are waiting. The screen
        // still shows 2 rows until it loads again.
        for (int i = 0; i < 15; i++) {
            JsonObject order = data.get(1).getAsJsonObject().deepCopy();
            order.addProperty("_id", "new" + i);
            data.add(order);
        }
        assertEquals(2, rows(orders, R.id.list));
        pull(orders, true);
        // A refresh shows the first page of 10 rows; load-more then brings in the other 7, for 17.
        assertEquals(10, rows(orders, R.id.list));
        pull(orders, false);
        assertEquals(17, rows(orders, R.id.list));
        assertTrue(OrderActivity.showStatues.equals("2"));
    }
}
