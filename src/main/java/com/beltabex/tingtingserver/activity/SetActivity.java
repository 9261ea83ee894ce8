/*
 * Settings screen for a logged-in merchant. onCreate goes full screen, strips the content padding
 * and fills the user and company names from stored preferences. Each onResume posts the token to
 * the income query, keeps the parsed reply in bean, and shows two amounts converted from
 * hundredths to yuan. Taps are routed through onViewClicked by id. The settlement-history entry
 * reuses the stored bean, so it does nothing until a response has arrived.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.activity.password.SetPasswordActivity;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.QueryIncomeBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.beltabex.tingtingserver.utils.WindowUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Bound by the committed SetActivity_ViewBinding, so it carries no binding annotations.
 */
public class SetActivity extends BaseActivity {

    TextView tvActUserName;
    TextView tvActCompanyName;
    RelativeLayout rlAbout;
    Button mBtOut;
    RelativeLayout rlSetPassword;
    TextView tvAbout;
    TextView tvRecentlyFinish;
    TextView tvHistoryFinish;
    TextView setPassword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.fullScreen(this);
        // The padding on android.R.id.content is cleared before the layout is set, so the
        // full-screen layout is not inset by it.
        ViewGroup contentViews = (ViewGroup) activity.findViewById(android.R.id.content);
        contentViews.setPadding(0, 0, 0, 0);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // Missing preference keys fall back to empty text rather than null.
        tvActCompanyName.setText(PrefUtils.getString(context, "companyName", ""));
        tvActUserName.setText(PrefUtils.getString(context, "username", ""));
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_history_finish:
                // income data not loaded yet
                if (bean == null || bean.data == null) {
                    break;
                }
                // Forwards the withdrawn amount, current date and order count from the last income
                // response to GetMoneyActivity.
                Intent intent = new Intent(context, GetMoneyActivity.class);
                intent.putExtra("money", bean.data.withdrawMoney);
                intent.putExtra("curDate",bean.data.curDate);
                intent.putExtra("orderCount",bean.data.orderCount);
                startActivity(intent);
                break;
            case R.id.rl_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_set_password:
                startActivity(new Intent(context, SetPasswordActivity.class));
                break;
            case R.id.rl_my_service:
                // ACTION_DIAL only opens the dialer with the number filled in and leaves the call
                // to the user, so no call permission is needed.
                Intent data = new Intent(Intent.ACTION_DIAL);
                String phno = "4001234567";
                data.setData(Uri.parse("tel:" + phno));
                startActivity(data);
                break;
        }
    }

    /**
     * Last parsed income response. It is overwritten on every onResume fetch, and it is null
     * before the first reply and whenever Gson parses an empty body.
     */
    private QueryIncomeBean bean;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the totals each time the user
        // returns to this screen.
        getRecentlyFinishAndHistoryFinish();
    }

    /**
     * 获取最近结算和历史结算总额
     */
    private void getRecentlyFinishAndHistoryFinish() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/clearing/QueryIncome")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        // The e000001 and e000002 suffixes tell a failed request apart from an
                        // unparseable reply, since the toasts are otherwise identical.
                        ToastUtils.showToast(context, "服务器链接失败，请重试e000001");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        stopAnimation();
                        System.out.println(id + "getRecentlyFinishAndHistoryFinish:" + s);
                        bean = new Gson().fromJson(s, QueryIncomeBean.class);
                        if (bean != null) {
                            if (bean.success) {
                                // Amounts arrive in hundredths: comMoney 12345 shows as "123.45元".
                                // Dividing by 100.0 gives floating point, so 100 shows as "1.0元".
                                tvRecentlyFinish.setText(bean.data.comMoney / 100.0 + "元");
                                tvHistoryFinish.setText(bean.data.withdrawMoney / 100.0 + "元");
                            } else {
                                // Concatenating with an empty string turns a null message into the
                                // text "null" rather than passing null to the toast.
                                ToastUtils.showToast(context, bean.message + "");
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器链接失败，请重试e000002");
                        }
                    }

                });
    }
}
