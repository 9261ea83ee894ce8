/*
 * Shows one consumption order's details, looked up by the id passed in through newIntent. onCreate
 * reads that id and calls getOrderDetail, which posts it as {"id": ...}. On a successful response,
 * getOrderDetail hands the parsed bean to setData to fill the views. setData null-checks each
 * nested part separately, so a partial response fills only the views it has data for, and the
 * order's status code decides which extra rows become visible.
 */
package com.beltabex.tingtingserver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.OrderDetailBean;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.DateUtil;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_info_title)
    TextView tvOrderInfoTitle;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_shop_price)
    TextView tvShopPrice;
    @BindView(R.id.tv_platform_price)
    TextView tvPlatformPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_start_order_time)
    TextView tvStartOrderTime;
    @BindView(R.id.tv_finish_order_time)
    TextView tvFinishOrderTime;
    @BindView(R.id.tv_hexiaoma_title)
    TextView tvHexiaomaTitle;
    @BindView(R.id.iv_hexiaoma)
    ImageView ivHexiaoma;
    @BindView(R.id.ll_hexiaoma_layout)
    AutoLinearLayout llHexiaomaLayout;
    @BindView(R.id.ll_hexiao_time_layout)
    AutoLinearLayout llHexiaoTimeLayout;
    @BindView(R.id.ll_pay_type_layout)
    AutoLinearLayout llPayTypeLayout;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    /**
     * Last parsed response; set in onResponse and then passed to setData.
     */
    private OrderDetailBean orderDetailBean;

    private void setData(OrderDetailBean orderDetailBean) {
        // Glide.with throws for a destroyed activity, so a response that arrives after the screen
        // has closed skips the image load.
        if (orderDetailBean.data != null && orderDetailBean.data.commodity != null &&
                orderDetailBean.data.commodity.picturePath != null && !isDestroyed()) {
            Glide.with(this)
                    .load(HttpUrlConfig.URL + "/" + orderDetailBean.data.commodity.picturePath)
                    .error(R.mipmap.iv_empty_small)
                    .into(ivGoodsImg);
        }
        if (orderDetailBean.data != null && orderDetailBean.data.comBusiness != null) {
            this.tvShopName.setText(orderDetailBean.data.comBusiness.name);
        }
        if (orderDetailBean.data != null && orderDetailBean.data.commodity != null) {
            this.tvGoodsName.setText(orderDetailBean.data.commodity.name);
        }
        if (orderDetailBean.data != null && orderDetailBean.data.commodity != null) {
            // The price views show commodity.shopPrice and platformPrice divided by 100.00 as a
            // double. For example, 1999 → "￥19.99" and 2000 → "￥20.0".
            this.tvShopPrice.setText("￥" + orderDetailBean.data.commodity.shopPrice / 100.00);
        }
        if (orderDetailBean.data != null && orderDetailBean.data.commodity != null) {
            this.tvPlatformPrice.setText("￥" + orderDetailBean.data.commodity.platformPrice / 100.00);
        }
        if (orderDetailBean.data != null) {
            // The order number row shows the order's _id.
            this.tvOrderNum.setText(orderDetailBean.data._id);
        }
        // The start time is set only when consumeCustomer is present, although the value shown is
        // data.createTime formatted by DateUtil.msec2Date.
        if (orderDetailBean.data != null && orderDetailBean.data.consumeCustomer != null) {
            this.tvStartOrderTime.setText(DateUtil.msec2Date(orderDetailBean.data.createTime + ""));
        }

        // Without data or a status, none of the status-specific rows below are changed.
        if (orderDetailBean.data == null || orderDetailBean.data.status == null) {
            return;
        }
        // "2" and "3" are the same codes the order list sends for its waiting-for-service and
        // finished tabs. Any other value leaves the status label as the layout set it.
        switch (orderDetailBean.data.status) {
            case "1":
                tvOrderStatus.setText("待支付");
                break;
            case "2":
                tvOrderStatus.setText("待服务");
                llPayTypeLayout.setVisibility(View.VISIBLE);
                // Only the first payList entry's payMethod is shown; an empty or missing list
                // leaves the pay-type text unchanged.
                if (orderDetailBean.data != null && orderDetailBean.data.payList != null && orderDetailBean.data.payList.size() != 0) {
                    tvPayType.setText(orderDetailBean.data.payList.get(0).payMethod);
                }
                break;
            case "3":
                tvOrderStatus.setText("已完成");
                llHexiaoTimeLayout.setVisibility(View.VISIBLE);
                if (orderDetailBean.data != null) {
                    // Finished orders also show when the order was written off, taken from
                    // data.writeOffTime.
                    tvFinishOrderTime.setText(DateUtil.msec2Date(orderDetailBean.data.writeOffTime + ""));
                }
                llPayTypeLayout.setVisibility(View.VISIBLE);
                if (orderDetailBean.data != null && orderDetailBean.data.payList != null && orderDetailBean.data.payList.size() != 0) {
                    tvPayType.setText(orderDetailBean.data.payList.get(0).payMethod);
                }
                break;
            case "4":
                tvOrderStatus.setText("已取消");
                break;
        }
    }

    /**
     * The "_id" extra key must match the one onCreate reads back.
     */
    public static Intent newIntent(Context mContext, String _id) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("_id", _id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initView();
        // If the extra is absent, this is null and is still passed to getOrderDetail as the
        // request id.
        String _id = getIntent().getStringExtra("_id");
        getOrderDetail(_id);
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("订单详情");
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void getOrderDetail(String orderId) {
        // Both callbacks stop this animation, so it ends whether the request fails or succeeds.
        startAnimation();
        //创建一个集合，封装请求体中的参数
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        //Gson把集合Map转换成一个JSON字符串作为请求体
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/query/consumeOrder.QueryConsumeOrderById")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                //通过execute方法发送请求，传入一个callback
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试e50002");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println(id + "getOrderDetail----" + response);
                        // Stopped before parsing, so the animation ends even when the response
                        // turns out to be unusable.
                        stopAnimation();
                        // A network failure shows e50002, an unsuccessful response e60002, and an
                        // empty or unparseable one e60001, which tells apart the stage that
                        // failed.
                        orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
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
}
