/*
 * Lets a user reset a forgotten password with an SMS code. The user enters a phone number and
 * requests a code. Only after the server accepts that request does a countdown start, which keeps
 * the send button disabled until it ends. The user then submits the code and a new password, and
 * the screen closes if the server reports success. Both requests run through OkHttpUtils callbacks
 * that share the phoneNum field and the single mTimer, and onDestroy cancels that timer.
 */
package com.beltabex.tingtingserver.activity.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.CommonBean;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.beltabex.tingtingserver.view.ExtendEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Description 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    ExtendEditText etPhone;     //手机号
    @BindView(R.id.bt_send_msg)
    Button btSendMsg;           //获取验证码按钮
    @BindView(R.id.et_auth_code)
    ExtendEditText etAuthCode;  //验证码
    @BindView(R.id.et_password)
    ExtendEditText etPassword;  //新密码
    private String phoneNum;
    /**
     * Holds the one running countdown, so a new request can replace it and onDestroy can cancel
     * it.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("重置密码");
    }

    @OnClick({R.id.iv_left, R.id.bt_send_msg, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_send_msg:
                // The phone is trimmed and stored in the field, then passed on, so a value of only
                // spaces is caught by the empty check.
                phoneNum = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum))
                    ToastUtil.showToast("请输入手机号");
                else
                    sendMsg(60, phoneNum);  //发送验证码
                break;
            case R.id.btn_confirm:
                //点击重置密码按钮
                String authCode, password;
                // Code and password are read as typed, without trimming.
                authCode = etAuthCode.getText().toString();
                password = etPassword.getText().toString();
                if (TextUtils.isEmpty(authCode))
                    ToastUtil.showToast("请输入验证码");
                else if (TextUtils.isEmpty(password))
                    ToastUtil.showToast("请输入新密码");
                else {
                    // The phone is read again at confirm time, so any edit made after requesting a
                    // code is what gets submitted.
                    phoneNum = etPhone.getText().toString();
                    resetPassword(phoneNum, authCode, password);
                }
                break;
        }
    }

    /**
     * 向服务器发送验证码请求
     */
    private void sendMsg(final int time, String phoneNum) {
        // Each request path calls stopAnimation in both onError and onResponse, pairing with this
        // call.
        startAnimation();
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNum);
        // Sends a JSON body {"phoneNumber": ...}, whereas resetPassword posts form parameters.
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/carWash/account/SendMessageCode")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println(response);
                        CommonBean commonBean = new Gson().fromJson(response, CommonBean.class);
                        // Gson returns null for an empty body, so an empty reply shows nothing and
                        // the button stays usable.
                        if (commonBean != null && commonBean.success) {
                            ToastUtil.showToast("验证码已发送");
                            btSendMsg.setBackgroundResource(R.drawable.shape_login_btn_bg2);
                            // On failure no timer starts, so the user can ask for a code again at
                            // once.
                            startCountDownTime(time); //计时开始
                        } else if (commonBean != null)
                            ToastUtil.showToast(commonBean.message);
                    }
                });
    }

    /**
     * 验证码倒计时
     *
     * @param time
     */
    private void startCountDownTime(long time) {
        // Cancelling first stops an older timer from also writing to the button once a new one
        // runs.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // With time = 60 the timer runs 60000 ms and ticks every 1000 ms. Integer division
        // truncates, so 59400 ms left shows "(59s) 重新发送".
        mTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick reapplies the disabled look, so the button cannot be pressed again
                // before onFinish.
                btSendMsg.setTextSize(15);
                btSendMsg.setEnabled(false);
                btSendMsg.setBackgroundResource(R.drawable.shape_login_btn_bg2);
                btSendMsg.setText("(" + millisUntilFinished / 1000 + "s) " + "重新发送");
            }

            @Override
            public void onFinish() {
                Log.d("修改密码", "onFinish -- 倒计时结束");
                // Restores the size, text, enabled state and selector background that the ticks
                // replaced.
                btSendMsg.setTextSize(18);
                btSendMsg.setText("获取验证码");
                btSendMsg.setEnabled(true);
                btSendMsg.setBackgroundResource(R.drawable.selector_login_btn_bg);
            }
        };
        mTimer.start();
    }

    /**
     * 重置新密码
     *
     * @param phoneNumber
     * @param code
     * @param newPassword
     */
    private void resetPassword(String phoneNumber, String code, String newPassword) {
        System.out.println("phoneNumber:" + phoneNumber);
        startAnimation();
        // Posts phone, code and new password as form fields rather than JSON.
        OkHttpUtils.post().url(HttpUrlConfig.URL + "/modules/carWash/account/AppForgetPassword")
                .addParams("phoneNumber", phoneNumber)
                .addParams("code", code)
                .addParams("newPassword", newPassword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println(response);
                        CommonBean commonBean = new Gson().fromJson(response, CommonBean.class);
                        // A null parse result returns quietly, after stopAnimation has already
                        // run.
                        if (commonBean == null)
                            return;
                        if (commonBean.success) {
                            ToastUtil.showToast("密码修改成功");
                            finish();
                        } else
                            ToastUtil.showToast(commonBean.message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from touching the button after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
