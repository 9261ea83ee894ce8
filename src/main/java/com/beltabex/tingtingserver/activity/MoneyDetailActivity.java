/*
 * Shows the merchant's income over a chosen date range. Each date text opens a picker that writes
 * the chosen day into it. The query click posts both texts to the order-list endpoint, and the
 * answer refills the list shown by OrderAdapter and sets the summed total. dataBeanList is the one
 * list the adapter holds, so it is cleared and refilled in place and never replaced.
 * BaseActivity's loading indicator runs from the post until either callback. Amounts arrive in
 * hundredths and are shown divided by 100.
 */
package com.beltabex.tingtingserver.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.adapter.OrderAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.OrderListBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 收入明细: the finished orders written off between two dates, and their money summed. Bound by
 * the committed MoneyDetailActivity_ViewBinding.
 */
public class MoneyDetailActivity extends BaseActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before it.
     */
    ImageView mIvLeft;
    TextView mTvTitle;
    TextView mTvRight;
    ImageView mIvMsg;
    ImageView mIvSet;
    ListView mList;
    SmartRefreshLayout mRefresh;
    AutoLinearLayout mLlCk;
    ImageView mIvCb;
    TextView mMoneyAll;
    TextView mDownload;
    TextView mTimeStart;
    TextView mTimeEnd;
    TextView mQuery;

    /**
     * RowAdapter keeps this very reference, so the list must be changed in place; assigning a new
     * list would leave the screen showing the old one.
     */
    private List<OrderListBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mTvTitle.setText("收入明细");
        // The adapter is created after binding, since mList is null until bind has run.
        orderAdapter = new OrderAdapter(this, dataBeanList);
        mList.setAdapter(orderAdapter);
    }

    /**
     * Both date texts share one branch and pass the clicked view as the text to fill.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.time_start:
            case R.id.time_end:
                pickDate((TextView) view);
                break;
            case R.id.query:
                // The texts are sent exactly as shown, whether or not a date was picked.
                getOrder(mTimeStart.getText().toString(), mTimeEnd.getText().toString());
                break;
        }
    }

    /**
     * Writes the picked date as yyyy-MM-dd into the given text.
     */
    private void pickDate(final TextView target) {
        // The picker opens on today's date, not on the date already in the text.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1: month 0 and day 5 are written
                // as "-01-05".
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The order-list request of the finished orders written off from start to end, inclusive.
     */
    private void getOrder(String start, String end) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        map.put("writeOffStart", start);
        map.put("writeOffEnd", end);
        // One page from offset 0 of at most 1000 orders, so the total covers only the orders
        // returned.
        map.put("start", 0);
        map.put("limit", 1000);
        map.put("type", "mechart");
        // Status "3" is the value OrderAdapter treats as written off.
        map.put("showStatus", Arrays.asList("3"));
        // The indicator starts before the post, and each callback stops it.
        startAnimation();
        // The map is sent as a JSON body to the base URL read at call time, so a changed base URL
        // applies to the next query.
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/consume/QueryConsumeOrderList")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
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
                        // Gson returns null for an empty body, which the check below handles.
                        OrderListBean orderListBean = new Gson().fromJson(response, OrderListBean.class);
                        if (orderListBean != null && orderListBean.success && orderListBean.data != null) {
                            // Clearing first means a new query replaces the earlier results
                            // instead of adding to them.
                            dataBeanList.clear();
                            dataBeanList.addAll(orderListBean.data.list);
                            orderAdapter.notifyDataSetChanged();
                            // The sum is in hundredths; orders of 2500 and 1990 give 4490, shown
                            // as "44.9元".
                            int money = 0;
                            for (OrderListBean.DataBean.ListBean order : dataBeanList) {
                                money += order.money;
                            }
                            mMoneyAll.setText(money / 100.0 + "元");
                        } else {
                            // On failure the list and total keep their earlier values; the ""
                            // prefix makes a null message show as text.
                            ToastUtil.showToast(orderListBean == null ? "服务器链接失败，请重试" : "" + orderListBean.message);
                        }
                    }
                });
    }
}
