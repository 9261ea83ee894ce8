/*
 * Checks the settings screen's figures and rows and the withdrawal flow built on them. The
 * withdrawable amount goes to GetMoneyActivity in cents: 98.0元 travels as 9800 over 3 orders.
 * After a withdrawal the withdrawable figure drops to 0.0元, the recent total of 226.0元 stays, and
 * submit is disabled. An amount that no longer matches the backend is refused.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.beltabex.tingtingserver.activity.AboutActivity;
import com.beltabex.tingtingserver.activity.GetMoneyActivity;
import com.beltabex.tingtingserver.activity.SetActivity;
import com.beltabex.tingtingserver.activity.password.SetPasswordActivity;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void namesIncomeAndRows() {
        login();
        SetActivity set = start(SetActivity.class);
        assertEquals("亮车坊洗车店", text(set, R.id.tv_act_company_name));
        assertEquals("13800000001", text(set, R.id.tv_act_user_name));
        assertEquals("226.0元", text(set, R.id.tv_recently_finish));
        assertEquals("98.0元", text(set, R.id.tv_history_finish));

        click(set, R.id.rl_history_finish);
        Intent withdraw = next();
        assertEquals(GetMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
        // 9800 cents is the 98.0元 shown above, and 3 is the number of orders it covers.
        assertEquals(9800, withdraw.getIntExtra("money", 0));
        assertEquals(3, withdraw.getIntExtra("orderCount", 0));
        click(set, R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        click(set, R.id.rl_set_password);
        assertEquals(SetPasswordActivity.class.getName(), next().getComponent().getClassName());
        click(set, R.id.rl_my_service);
        Intent dial = next();
        // The service row opens the dialler with a tel: URI instead of placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void withdrawalShowsBankAndMarksOrdersWithdrawn() {
        login();
        SetActivity set = start(SetActivity.class);
        click(set, R.id.rl_history_finish);
        GetMoneyActivity withdraw = start(GetMoneyActivity.class, next());
        assertEquals("招商银行(李明)", text(withdraw, R.id.tv_bank_name));
        assertEquals("6225880000001234", text(withdraw, R.id.tv_bank_num));
        assertEquals("98.0元", text(withdraw, R.id.tv_get_money));
        click(withdraw, R.id.btn_get_money_submit);
        assertEquals("提现申请已提交", toast());
        assertTrue(withdraw.isFinishing());

        // A new SetActivity reads the figures again, so the withdrawn orders no longer count.
        SetActivity after = start(SetActivity.class);
        assertEquals("0.0元", text(after, R.id.tv_history_finish));
        assertEquals("226.0元", text(after, R.id.tv_recently_finish));
        click(after, R.id.rl_history_finish);
        GetMoneyActivity nothing = start(GetMoneyActivity.class, next());
        assertFalse(((Button) nothing.findViewById(R.id.btn_get_money_submit)).isEnabled());
    }

    @Test
    public void staleAmountIsRefused() {
        login();
        // 2500 cents over 1 order does not match the backend's current withdrawable amount, so
        // submit only shows a toast and the screen stays open.
        GetMoneyActivity withdraw = start(GetMoneyActivity.class, new Intent().putExtra("money", 2500).putExtra("orderCount", 1));
        click(withdraw, R.id.btn_get_money_submit);
        assertEquals("可提现金额已变化，请刷新", toast());
        assertFalse(withdraw.isFinishing());
    }
}
