/*
 * Tests the goods screens with a logged-in merchant: the shop header, the refreshed list, and
 * opening one goods' detail from it. The other tests cover a detail screen destroyed before its
 * reply and a list requested without a token.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.beltabex.tingtingserver.activity.goods.GoodsDetailActivity;
import com.beltabex.tingtingserver.activity.goods.GoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodsTest extends AppTest {

    @Test
    public void merchantGoodsListAndDetail() {
        login();
        GoodsListActivity goods = start(GoodsListActivity.class);
        assertEquals("亮车坊洗车店", text(goods, R.id.shop_name));
        assertEquals("营业时间08:00-20:00", text(goods, R.id.shop_open_time));
        assertEquals("滨江路88号", text(goods, R.id.shop_address));
        assertEquals("(3)", text(goods, R.id.tv_shop_service_count));
        // A pull-down refresh fills the list; its three rows match the count in the header.
        pull(goods, true);
        assertEquals(3, rows(goods, R.id.list));

        ListView list = goods.findViewById(R.id.list);
        // Clicking position 2 opens the detail of the third goods, whose intent is taken from
        // next().
        list.performItemClick(list.getChildAt(2), 2, 2);
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, next());
        assertEquals("标准洗车", text(detail, R.id.goods_name));
        assertEquals("￥25.0", text(detail, R.id.goods_money));
        assertEquals("已售128", text(detail, R.id.tv_has_shell));
        assertEquals("滨江路88号", text(detail, R.id.tv_store_address));
        assertEquals("08:00-20:00", text(detail, R.id.tv_store_open_time));

        click(goods, R.id.btn_release_commodity);
        assertEquals("即将推出该功能,敬请期待", toast());
    }

    @Test
    public void detailLeftBeforeItsReply() {
        // The screen is created and torn down while the test holds the backend's lock. The
        // following settle lets its request finish after destruction, and the test passes if
        // nothing throws.
        synchronized (backend) {
            Robolectric.buildActivity(GoodsDetailActivity.class, GoodsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "g101")).setup().pause().stop().destroy();
        }
        AppHost.settle();
    }

    @Test
    public void withoutTokenAsksForLogin() {
        // The token is null from the setup, so the request is refused and the list stays empty.
        GoodsListActivity goods = start(GoodsListActivity.class);
        assertEquals("请重新登录", toast());
        assertEquals(0, rows(goods, R.id.list));
    }
}
