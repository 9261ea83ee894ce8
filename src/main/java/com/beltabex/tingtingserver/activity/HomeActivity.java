/*
 * Drives the merchant home screen, which requests today's write-off statistics each time it
 * resumes and fills in the amount, the finished-order count and the waiting-order count. The scan
 * button opens the QR scanner with request code 100. onActivityResult parses the returned text as
 * JSON ids and opens HexiaoDetailActivity for that order. The two order tiles switch the main
 * screen to its order tab and ask the OrderActivity held in AppConfig to load the matching list. A
 * separate payment routine posts a QR payment in cents and opens the success screen with request
 * code 200.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.activity.order.OrderActivity;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.CommonBean;
import com.beltabex.tingtingserver.bean.HeXiaoBean;
import com.beltabex.tingtingserver.bean.MainOrderDetailBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.beltabex.tingtingserver.utils.WindowUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxing.activity.MipcaActivityCapture;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.btn_act_scan_gather_money)
    Button btnActScanGatherMoney;
    @BindView(R.id.tv_wait_service_order)
    TextView tvWaitServiceOrder;
    @BindView(R.id.tv_today_hexiao_money)
    TextView tvTodayHexiaoMoney;
    @BindView(R.id.tv_today_hexiao_order)
    TextView tvTodayHexiaoOrder;
    @BindView(R.id.btn_act_gather_record)
    Button btnActGatherRecord;
    private String payMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WindowUtils.fullScreen runs before super.onCreate, and setActLayoutMarginTop runs only
        // after setContentView has inflated the layout.
        WindowUtils.fullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_money);
        WindowUtils.setActLayoutMarginTop(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume rather than onCreate updates the statistics whenever the user
        // returns, for example after writing off an order in HexiaoDetailActivity.
        getOrderDetail();
    }

    @OnClick({R.id.btn_act_scan_gather_money, R.id.btn_act_gather_record, R.id.rl_today_hexiao_order, R.id.rl_wait_service_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_act_scan_gather_money:
                Intent intent = new Intent(context, MipcaActivityCapture.class);
                //传数字1，进行页面标题的设置
                intent.putExtra("title", "1");
                // Request code 100 is the only one onActivityResult treats as a scan result.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_act_gather_record:
                startActivity(new Intent(context, GetMoneyRecordActivity.class));
                break;
            case R.id.rl_today_hexiao_order:
                //今日核销
                MainActivity mainActivity = (MainActivity) AppConfig.MainActivity;
                mainActivity.selectOrderActivity();
                OrderActivity orderActivity = (OrderActivity) AppConfig.OrderActivity;
                orderActivity.getFinishedOrder();
                break;
            case R.id.rl_wait_service_order:
                //待服务订单
                MainActivity mainActivity1 = (MainActivity) AppConfig.MainActivity;
                mainActivity1.selectOrderActivity();
                OrderActivity orderActivity1 = (OrderActivity) AppConfig.OrderActivity;
                orderActivity1.getWaitServiceOrder();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode:" + requestCode);
        System.out.println("resultCode:" + resultCode);
        // Any result code other than RESULT_OK is ignored, as is any request code other than 100,
        // including the 200 used for the payment success screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    try {
                        /**
                         * 解析二维码
                         * 成功之后进入详情页面
                         * 核销
                         */
                        String content = data.getStringExtra("result");
                        System.out.println("扫描结果为：" + content);
                        // The scan text must be a JSON object with consumeOrderId and
                        // comBusinessId. Text that is not valid JSON throws and lands in the catch
                        // with the wrong-code toast, while JSON missing either id opens nothing
                        // and shows no message.
                        HeXiaoBean heXiaoBean = new Gson().fromJson(content, HeXiaoBean.class);
                        if (heXiaoBean != null) {
                            if (heXiaoBean.consumeOrderId != null&&heXiaoBean.comBusinessId!= null) {
                                startActivity(HexiaoDetailActivity.newIntent(this, heXiaoBean.consumeOrderId, heXiaoBean.comBusinessId));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(context, "请出示正确的洗车二维码");
                    }
                    break;
            }
        }
    }

    /*
   * 首页的数据（今日核销订单数、核销订单金额、待服务订单数）
   * */
    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        // The token is sent even when it is empty.
        map.put("token", AppConfig.Token);
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/consume/StatisWriteOff")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试e10001");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        stopAnimation();
                        System.out.println(i + "getOrderDetail----" + s);
                        MainOrderDetailBean mainOrderDetailBean = new Gson().fromJson(s, MainOrderDetailBean.class);
                        // A body that parses to nothing leaves the previous numbers on screen with
                        // no toast.
                        if (mainOrderDetailBean != null) {
                            if (mainOrderDetailBean.success) {
                                if (mainOrderDetailBean.data != null) {
                                    // payMoney is in cents, so 12345 shows as "123.45元".
                                    tvTodayHexiaoMoney.setText(mainOrderDetailBean.data.payMoney / 100.0 + "元");
                                    tvTodayHexiaoOrder.setText(mainOrderDetailBean.data.count + "单");
                                    tvWaitServiceOrder.setText(mainOrderDetailBean.data.waitCount + "单");
                                }
                            } else {
                                ToastUtil.showToast("" + mainOrderDetailBean.message);
                            }
                        }
                    }
                });
    }

    //二维码生成的支付请求，金额以分为单位提交
    private void pay(String qrCodeString, String tradeType, final String payMoney) {
        // Posts qrId, tradeType and the amount, and on success opens PaySuccessActivity with
        // request code 200.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        map.put("qrId", qrCodeString);
        map.put("tradeType", tradeType);
        // The yuan string is converted to whole cents and sent as a string: "12.34" becomes 1234,
        // with Math.round absorbing any float rounding in 12.34f * 100. A non-numeric string
        // throws NumberFormatException here, before any request is sent.
        map.put("paymoney", "" + Math.round(Float.parseFloat(payMoney) * 100));
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/cwmVendor/cwmVendorSeparate/CheckAppSeparateMoney")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        stopAnimation();
                        System.out.println(i + "----------------------pay----" + s);
                        CommonBean commonBean = new Gson().fromJson(s, CommonBean.class);
                        if (commonBean != null) {
                            if (commonBean.success) {
                                //跳转到支付成功页面
                                Intent intent = new Intent(HomeActivity.this, PaySuccessActivity.class);
                                // The success screen receives the amount as passed in, in yuan,
                                // not the cent value sent to the server.
                                intent.putExtra("money", payMoney);
                                startActivityForResult(intent, 200);
                            } else {
                                ToastUtil.showToast("" + commonBean.message);
                            }
                        }
                    }
                });

    }
}
