/*
 * Tests password reset against the backend replacement. Sending a code needs a phone number, and a
 * known phone gets a code and a countdown. Confirming asks for the code, then a new password, then
 * rejects a wrong code. With the right code it changes the password, and logging in with the new
 * password then succeeds. An unknown phone gets no code, and the send button stays enabled.
 */
package com.beltabex.tingtingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.activity.password.ChangePasswordActivity;

import org.junit.Test;

public class ForgetPasswordTest extends AppTest {

    @Test
    public void codeThenResetAllowsTheNewPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pw);
        // next() is the intent the login screen started, so the reset screen gets the same extras.
        ChangePasswordActivity reset = start(ChangePasswordActivity.class, next());
        click(reset, R.id.bt_send_msg);
        assertEquals("请输入手机号", toast());
        type(reset, R.id.et_phone, "13800000001");
        click(reset, R.id.bt_send_msg);
        assertEquals("验证码已发送", toast());
        // After a send, the button is disabled and counts down.
        Button send = reset.findViewById(R.id.bt_send_msg);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s) 重新发送"));

        click(reset, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
        // The code is read from what the backend recorded, not typed from a fixed value.
        String code = backend.smsCodes.get("13800000001");
        type(reset, R.id.et_auth_code, code);
        click(reset, R.id.btn_confirm);
        assertEquals("请输入新密码", toast());
        // Picks a code that surely differs from the real one.
        type(reset, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_password, "abcdef");
        click(reset, R.id.btn_confirm);
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_auth_code, code);
        click(reset, R.id.btn_confirm);
        assertEquals("密码修改成功", toast());
        // A successful reset closes the screen.
        assertTrue(reset.isFinishing());

        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.et_username, "13800000001");
        type(again, R.id.et_password, "abcdef");
        click(again, R.id.bt_login);
        // The login screen finishes only when the new password is accepted.
        assertTrue(again.isFinishing());
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        ChangePasswordActivity reset = start(ChangePasswordActivity.class);
        type(reset, R.id.et_phone, "13000000000");
        click(reset, R.id.bt_send_msg);
        assertEquals("该手机号未注册", toast());
        assertTrue(reset.findViewById(R.id.bt_send_msg).isEnabled());
        // The backend stored no code for any phone.
        assertTrue(backend.smsCodes.isEmpty());
    }
}
