/*
 * Withdrawal screen: takes an amount, a date string and an order count from the starting Intent,
 * loads the merchant's bank details from the server, and submits a withdrawal request with those
 * values. Both requests post the stored token as JSON and show a busy indicator until either
 * callback runs. The amount is an int in hundredths; the submit button is disabled for zero or
 * negative amounts, and the screen closes only when the server accepts the request with status 1.
 */
package com.beltabex.tingtingserver.activity;

import android.os.Bundle;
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
import com.beltabex.tingtingserver.bean.ApplyMoneyBean;
import com.beltabex.tingtingserver.bean.MerchantInfoBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 提现
 */
public class GetMoneyActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_get_money_submit)
    Button btn_get_money_submit;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;

    /**
     * Amount in hundredths of the displayed unit, read once from the Intent and sent unchanged as
     * withdrawMoney.
     */
    private int money = 0;
    /**
     * Passed through as applyTime; null if the Intent lacks the extra.
     */
    private String curDate;
    private int orderCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        ButterKnife.bind(this);
        money = getIntent().getIntExtra("money", 0);
        // Disabling the button stops its click from reaching applyWithdrawCash, so an amount of 0
        // or less can never be submitted from this screen.
        if (money == 0 || money < 0) {
            btn_get_money_submit.setBackgroundColor(getResources().getColor(R.color.gray));
            btn_get_money_submit.setEnabled(false);
        }
        curDate = getIntent().getStringExtra("curDate");
        orderCount = getIntent().getIntExtra("orderCount", 0);

        tvTitle.setText("提现");
        ivLeft.setVisibility(View.VISIBLE);

        // Runs on every creation; the amount label is filled only inside this request's success
        // callback, together with the bank details.
        queryMerchantByToken();

    }

    @OnClick({R.id.btn_get_money_submit, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_get_money_submit:
                //提交申请
                applyWithdrawCash();
                break;
        }
    }

    /**
     * 查询商户信息
     */
    private void queryMerchantByToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/withdrawCash/queryMerchantByToken")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试e10001");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println(id + "queryMerchantByToken----" + response);
                        MerchantInfoBean merchantInfoBean = new Gson().fromJson(response, MerchantInfoBean.class);
                        // A response that Gson parses to null leaves the labels empty and shows no
                        // message.
                        if (merchantInfoBean != null) {
                            if (merchantInfoBean.success) {
                                if (merchantInfoBean.data != null) {
                                    // Dividing by 100.0 gives a decimal: 1250 shows as 12.5元 and 5
                                    // as 0.05元.
                                    tvGetMoney.setText(money / 100.0 + "元");
                                    // Bank name with the account holder in brackets; the account
                                    // number goes on its own line.
                                    tvBankName.setText(merchantInfoBean.data.merchant.bankName + "(" + merchantInfoBean.data.merchant.bankAccountName + ")");
                                    tvBankNum.setText(merchantInfoBean.data.merchant.bankAccount + "");
                                }
                            } else {
                                ToastUtil.showToast("" + merchantInfoBean.message);
                            }

                        }
                    }
                });
    }

    /**
     * 申请提现
     */
    private void applyWithdrawCash() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        map.put("applyTime", curDate);
        // The raw hundredths value is sent, for example 1250 for a displayed 12.5元.
        map.put("withdrawMoney", money);
        map.put("orderCount", orderCount);
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/withdrawCash/applyWithdrawCash")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试e10001");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        System.out.println(id + "applyWithdrawCash----" + response);
                        ApplyMoneyBean applyMoneyBean = new Gson().fromJson(response, ApplyMoneyBean.class);
                        // A null parse or a null data field ends with no toast and the screen left
                        // open.
                        if (applyMoneyBean != null) {
                            if (applyMoneyBean.success) {
                                if (applyMoneyBean.data != null) {
                                    // Only status 1 closes the screen; any other status keeps it
                                    // open with the button still enabled and shows the server's
                                    // message.
                                    if (applyMoneyBean.data.status == 1) {
                                        finish();
                                        ToastUtil.showToast("" + applyMoneyBean.message);
                                    } else {
                                        ToastUtil.showToast("" + applyMoneyBean.message);
                                    }

                                }
                            } else {
                                ToastUtil.showToast("" + applyMoneyBean.message);
                            }

                        }
                    }
                });
    }




}
