/*
 * Shows one consumption order fetched from the server and lets the merchant write it off. The
 * order id and business id arrive as Intent extras built by newIntent. onCreate reads them, sets
 * up the title bar and requests the order detail at once. setData then spreads the parsed detail
 * over the views and the sections that depend on the order's status. The write-off button posts
 * the same two ids with the login token, whether or not the detail request has finished. A
 * confirmed write-off closes the screen after the user dismisses the success dialog.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.HexiaoSuccessBean;
import com.beltabex.tingtingserver.bean.OrderDetailBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.DateUtil;
import com.beltabex.tingtingserver.utils.DialogUtils;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class HexiaoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_shop_price)
    TextView tvShopPrice;
    @BindView(R.id.tv_platform_price)
    TextView tvPlatformPrice;
    @BindView(R.id.tv_order_info_title)
    TextView tvOrderInfoTitle;
    @BindView(R.id.ll_hexiaoma_layout)
    AutoLinearLayout llHexiaomaLayout;
    @BindView(R.id.ll_hexiao_time_layout)
    AutoLinearLayout llHexiaoTimeLayout;
    @BindView(R.id.ll_cancel_order_layout)
    AutoLinearLayout llCancelOrderLayout;
    @BindView(R.id.ll_go_pay_layout)
    AutoLinearLayout llGoPayLayout;
    @BindView(R.id.ll_pay_type_layout)
    AutoLinearLayout llPayTypeLayout;
    @BindView(R.id.iv_hexiaoma)
    ImageView ivHexiaoma;
    @BindView(R.id.tv_finish_order_time)
    TextView tvFinishOrderTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_hexiaoma_title)
    TextView tvHexiaomaTitle;
    @BindView(R.id.tv_start_order_time)
    TextView tvStartOrderTime;

    /**
     * Order id from the launching Intent, used both to fetch the detail and as the write-off
     * target; it stays null if the activity was started without these extras.
     */
    private String consumeOrderId;
    /**
     * Business id from the launching Intent, sent only with the write-off request.
     */
    private String comBusinessId;
    /**
     * Last parsed detail response, replaced each time the detail response parses; null until then.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * 创建启动本页面的Intent，携带订单id和商家id
     */
    public static Intent newIntent(Context mContext,String consumeOrderId,String  comBusinessId) {
        // These extra keys must match the ones onCreate reads back, or both ids arrive as null.
        Intent intent = new Intent(mContext, HexiaoDetailActivity.class);
        intent.putExtra("consumeOrderId", consumeOrderId);
        intent.putExtra("comBusinessId", comBusinessId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexiao_detail);
        ButterKnife.bind(this);
        // The ids must be read before getOrderDetail runs, since it sends consumeOrderId.
        consumeOrderId = getIntent().getStringExtra("consumeOrderId");
        comBusinessId = getIntent().getStringExtra("comBusinessId");
        initView();
        getOrderDetail(consumeOrderId);
    }

    /**
     * 初始化控件
     */
    private  void initView(){
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("订单详情");
    }

    @OnClick({R.id.iv_left, R.id.btn_hexiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_hexiao:
                // Uses the ids from the Intent, not from the loaded detail, so the write-off can
                // be sent while the detail is still loading or after that request failed.
                handlerOrder(consumeOrderId, comBusinessId);
                break;
        }
    }

    /**
     * 根据订单中的id来核销订单
     */
    private void handlerOrder(String consumeOrderId, String comBusinessId) {
        // An empty token means there is no session, so no request is sent and the user is asked to
        // log in again.
        if (!TextUtils.isEmpty(AppConfig.Token)) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", AppConfig.Token);
            params.put("consumeOrderId", consumeOrderId);
            params.put("comBusinessId", comBusinessId);
            System.out.println("handlerOrder:" + params.toString());
            // The body is the params map serialized by Gson as a JSON object with token,
            // consumeOrderId and comBusinessId.
            startAnimation();
            OkHttpUtils.postString()
                    .url(HttpUrlConfig.URL + "/modules/consumeOrder/consume/WriteOffOrder")
                    .content(new Gson().toJson(params))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Every callback path stops the loading animation started above before
                            // showing feedback.
                            stopAnimation();
                            Toast.makeText(context, "连接异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            System.out.println("--------------handlerOrder：" + s);
                            stopAnimation();
                            Gson gson = new Gson();
                            HexiaoSuccessBean hexiaoSuccessBean = gson.fromJson(s, HexiaoSuccessBean.class);
                            // There are three outcomes: an empty or null parse gives the fixed
                            // e30001 toast, success false shows the server message, and success
                            // true still needs data.status equal to 1 to count as written off,
                            // with any other status showing the server message.
                            if (hexiaoSuccessBean != null) {
                                if (hexiaoSuccessBean.success) {
                                    if (hexiaoSuccessBean.data.status == 1) {
                                        /**
                                         * 成功弹窗
                                         */
                                        DialogUtils.showOneButton(HexiaoDetailActivity.this, "", "核销成功", "确定", "", new DialogUtils.OnButtonOkClickListener() {
                                            @Override
                                            public void OnButtonOkClick() {
                                                // The screen closes only from the dialog button, so
                                                // it stays open until the merchant acknowledges the
                                                // result.
                                                finish();
                                            }
                                        }, null);
                                    } else {
                                        ToastUtil.showToast(hexiaoSuccessBean.message);
                                    }
                                } else {
                                    ToastUtil.showToast(hexiaoSuccessBean.message);
                                }
                            } else {
                                ToastUtil.showToast("核销失败e30001");
                            }

                        }
                    });
        } else {
            ToastUtil.showToast("请重新登录");
        }
    }
    /**
     * 根据订单id――获取订单详情的数据
     */
    private void getOrderDetail(String orderId) {
        // The detail request carries only the order id, posted as JSON {"id": orderId}, with no
        // token.
        startAnimation();
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/query/consumeOrder.QueryConsumeOrderById")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context,"服务器链接失败，请重试e50002");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        System.out.println(i + "getOrderDetail----" + s);
                        stopAnimation();
                        // The parsed response is kept in the field, and setData also receives it
                        // directly.
                        orderDetailBean = new Gson().fromJson(s, OrderDetailBean.class);
                        // The error codes tell the two failures apart: e60001 when the body parsed
                        // to nothing, e60002 when the server reported success false.
                        if (orderDetailBean != null) {
                            if (orderDetailBean.success) {
                                setData(orderDetailBean);
                            } else {
                                ToastUtil.showToast("获取订单详情失败e60002");
                            }
                        } else {
                            ToastUtil.showToast("获取订单详情失败e60001");
                        }
                    }
                });
    }

    //数据更新
    private void setData(OrderDetailBean orderDetailBean) {
        //商品图片
        if(orderDetailBean.data!=null&&
                orderDetailBean.data.commodity!=null&&
                orderDetailBean.data.commodity.picturePath!=null&&!isDestroyed()){
            // The image path is relative, so it is prefixed with the server base URL and a slash.
            // The isDestroyed check above matters because this runs from a network callback that
            // can arrive after the activity is gone, and Glide will not load into a destroyed
            // activity. A failed load shows the small empty placeholder.
            Glide.with(this).load(HttpUrlConfig.URL+"/"+orderDetailBean.data.commodity.picturePath).error( R.mipmap.iv_empty_small).into(ivGoodsImg);
        }
        //商家名称
        if(orderDetailBean.data!=null&&
                orderDetailBean.data.comBusiness!=null){
            tvShopName.setText(orderDetailBean.data.comBusiness.name);
        }
        //商品名称
        if(orderDetailBean.data!=null&&
                orderDetailBean.data.commodity!=null){
            tvGoodsName.setText(orderDetailBean.data.commodity.name);
        }
        //门市价
        if(orderDetailBean.data!=null&&
                orderDetailBean.data.commodity!=null){
            // Prices come in cents and are divided by 100.0, so 2500 shows as ￥25.0 and 1999 shows
            // as ￥19.99.
            tvShopPrice.setText("￥"+orderDetailBean.data.commodity.shopPrice/100.0);
        }
        //商品原价
        if(orderDetailBean.data!=null&&
                orderDetailBean.data.commodity!=null){
            tvPlatformPrice.setText("￥"+orderDetailBean.data.commodity.platformPrice/100.0);
        }
        //订单码
        if(orderDetailBean.data!=null){
            tvOrderNum.setText(orderDetailBean.data._id);
        }
        //下单时间
        if(orderDetailBean.data!=null&&orderDetailBean.data.consumeCustomer!=null){
            // Runs only when consumeCustomer is present; the millisecond createTime is turned into
            // a string before DateUtil.msec2Date formats it.
            tvStartOrderTime.setText(DateUtil.msec2Date(orderDetailBean.data.createTime+""));
        }
        // The status switch below needs both data and status; without them the status text and the
        // optional sections keep their layout defaults.
        if (orderDetailBean.data == null || orderDetailBean.data.status == null) {
            return;
        }
        //订单的状态
        switch (orderDetailBean.data.status){
            // status is a string code, and a value outside "1" to "4" matches no case and leaves
            // the status text unchanged. Sections are only made visible here, never hidden.
            case "1":
                //待支付
                tvOrderStatus.setText("待支付");
                //取消订单模块 出现
                llCancelOrderLayout.setVisibility(View.VISIBLE);
                //去支付的模块  出现
                llGoPayLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                //待服务
                tvOrderStatus.setText("待服务");
                //取消订单模块 出现
                llCancelOrderLayout.setVisibility(View.VISIBLE);
                //支付方式模块  出现
                llPayTypeLayout.setVisibility(View.VISIBLE);
                //支付方式
                if (orderDetailBean.data != null && orderDetailBean.data.payList != null) {
                    if (orderDetailBean.data.payList.size() != 0) {
                        // Only the first payment record's method is shown, and an empty list
                        // leaves the text as laid out.
                        tvPayType.setText(orderDetailBean.data.payList.get(0).payMethod);
                    }
                }
                break;
            case "3":
                //已完成
                tvOrderStatus.setText("已完成");
                //完成时间
                llHexiaoTimeLayout.setVisibility(View.VISIBLE);
                if (orderDetailBean.data != null) {
                    // writeOffTime is formatted the same way as createTime, as milliseconds
                    // converted to a string.
                    tvFinishOrderTime.setText(DateUtil.msec2Date(orderDetailBean.data.writeOffTime+""));
                }
                //支付方式
                llPayTypeLayout.setVisibility(View.VISIBLE);
                if (orderDetailBean.data != null && orderDetailBean.data.payList != null) {
                    if (orderDetailBean.data.payList.size() != 0) {
                        tvPayType.setText(orderDetailBean.data.payList.get(0).payMethod);
                    }
                }
                break;
            case "4":
                //已取消
                tvOrderStatus.setText("已取消");
                // Cancelled orders only update the status text and show no extra section.
                break;
        }
    }
}
