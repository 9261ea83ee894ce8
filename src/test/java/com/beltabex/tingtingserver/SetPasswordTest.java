/*
 * Covers the change-password screen: the eye icon toggles masking, each invalid input fails one
 * check with its own toast, a valid change logs out, and a non-JSON reply counts as a failure. The
 * checks run in the order of the steps table.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.password.SetPasswordActivity;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

public class SetPasswordTest extends AppTest {

    @Test
    public void togglesShowAndHide() {
        SetPasswordActivity set = start(SetPasswordActivity.class);
        EditText old = set.findViewById(R.id.input_old);
        // The first tap shows the old password as plain text and the second masks it again.
        click(set, R.id.iv_input_old);
        assertTrue(old.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(set, R.id.iv_input_old);
        assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void checksInOrderThenChangesAndLogsOut() {
        login();
        SetPasswordActivity set = start(SetPasswordActivity.class);
        // Each row holds old, new and confirm input and the expected toast. Each row repairs the
        // previous row's fault, so the checks fire in order: empty old, empty new, new length,
        // empty confirm, mismatch, and then the server rejecting the wrong old password "111111".
        String[][] steps = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入6到12位新密码"},
                {"123456", "12345", "", "新密码长度为6到12位"},
                {"123456", "654321", "", "请确认新密码"},
                {"123456", "654321", "654322", "新密码两次输入不一致"},
                {"111111", "654321", "654321", "原密码错误"},
        };
        for (String[] step : steps) {
            type(set, R.id.input_old, step[0]);
            type(set, R.id.input_new, step[1]);
            type(set, R.id.confirm_new, step[2]);
            click(set, R.id.ok);
            assertEquals(step[3], toast());
        }
        assertFalse(set.isFinishing());
        assertNull(next());

        // Only the old field is retyped; the new and confirm fields still hold "654321" from the
        // last step.
        type(set, R.id.input_old, "123456");
        click(set, R.id.ok);
        assertEquals("密码修改成功", toast());
        // On success the saved password is cleared, the screen finishes and opens LoginActivity,
        // and the backend now stores the new password.
        assertEquals("", PrefUtils.getString(set, "password", ""));
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("654321", backend.data.getAsJsonArray("merchants").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void pageInsteadOfJsonIsAFailure() throws Exception {
        // Port 0 lets the system choose a free port; every path answers 200 with an HTML page
        // instead of JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>error</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Points the app at this server, which is stopped only after the click so that the request
        // reaches it.
        HttpUrlConfig.URL = "http://127.0.0.1:" + server.getAddress().getPort();
        SetPasswordActivity set = start(SetPasswordActivity.class);
        type(set, R.id.input_old, "123456");
        type(set, R.id.input_new, "654321");
        type(set, R.id.confirm_new, "654321");
        click(set, R.id.ok);
        server.stop(0);
        assertEquals("服务器链接失败，请重试", toast());
        assertFalse(set.isFinishing());
    }
}
