/*
 * Exercises the login screen: correct credentials open MainActivity, store the token, merchant id
 * and company name, and finish the screen. A wrong password and bad input only show toasts. Input
 * is checked in order (empty username, empty password, then a password length of 6 to 12), and a
 * failed check starts no screen.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.MainActivity;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    @Test
    public void rightPasswordOpensMainWithToken() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.bt_login);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The token is set by a successful login; wrongPasswordToasts relies on it staying null
        // when the backend refuses.
        assertTrue(AppConfig.Token != null && !AppConfig.Token.isEmpty());
        assertEquals("m1001", AppConfig.merchantId);
        // The company name is saved in preferences, where SetActivity and the write-off page read
        // it back.
        assertEquals("亮车坊洗车店", PrefUtils.getString(RuntimeEnvironment.getApplication(), "companyName", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordToasts() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "999999");
        click(login, R.id.bt_login);
        assertEquals("账号或密码错误", toast());
        assertNull(next());
        assertNull(AppConfig.Token);
    }

    @Test
    public void emptyAndShortFieldsToastWithoutRequest() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.bt_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_username, "13800000001");
        click(login, R.id.bt_login);
        assertEquals("请输入密码", toast());
        // Five characters fall one short of the six-character minimum.
        type(login, R.id.et_password, "12345");
        click(login, R.id.bt_login);
        assertEquals("请输入6到12位密码", toast());
        assertNull(next());
    }
}
