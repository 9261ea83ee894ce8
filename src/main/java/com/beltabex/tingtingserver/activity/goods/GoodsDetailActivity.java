/*
 * Shows one commodity in detail. newIntent packs the id as the "_id" extra, onCreate reads it back
 * and posts {"id": id} as JSON to the commodity-by-id endpoint, and the response callback fills
 * the name, description, sold count, price, store address, opening time and picture. The loading
 * animation starts before the request and is stopped in both the error and the response callbacks.
 * Any parsed response, successful or not, replaces goodsDetailBean.
 */
package com.beltabex.tingtingserver.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.GoodsDetailBean;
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
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_money)
    TextView goodsMoney;
    @BindView(R.id.tv_has_shell)
    TextView tvHasShell;
    @BindView(R.id.goods_detail)
    TextView goodsDetail;
    @BindView(R.id.btn_commit_money)
    Button btnCommitMoney;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_store_open_time)
    TextView tvStoreOpenTime;
    /**
     * Holds the last parsed response; it is replaced on every response and read only inside that
     * callback.
     */
    private GoodsDetailBean goodsDetailBean;

    /**
     * Callers should use this builder so that the extra key matches the one onCreate reads.
     */
    public static Intent newIntent(Context context, String _id) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("_id", _id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        initView();

        // The id comes only from the intent extra; without it the request still goes out with a
        // null id.
        String _id = getIntent().getStringExtra("_id");
        getGoodsDetail(_id);
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("商品详情");
    }

    /**
     * Only the back arrow has a case; it closes the screen.
     */
    @OnClick({R.id.iv_left, R.id.btn_commit_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Sends the id as a JSON body and relies on the two callbacks to stop the animation, so every
     * path through them must call stopAnimation.
     */
    private void getGoodsDetail(String _id) {
        startAnimation();
        Map<String, Object> map = new HashMap<>();
        map.put("id", _id);
        OkHttpUtils
                .postString()
                .url(HttpUrlConfig.URL + "/modules/carWash/commodity/AppGetCommodityById")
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
                        System.out.println(id + "getGoodsDetail----" + response);
                        stopAnimation();
                        // Gson returns null for an empty body, which the null check below turns
                        // into the failure toast.
                        goodsDetailBean = new Gson().fromJson(response, GoodsDetailBean.class);
                        if (goodsDetailBean != null && goodsDetailBean.success) {
                            // Each field is checked for null on its own, so a partial response
                            // fills what it can and leaves the rest of the layout text untouched.
                            if (goodsDetailBean.data != null && goodsDetailBean.data.name != null) {
                                goodsName.setText("" + goodsDetailBean.data.name);
                            }
                            if (goodsDetailBean.data != null && goodsDetailBean.data.description != null) {
                                goodsDetail.setText("" + goodsDetailBean.data.description);
                            }
                            if (goodsDetailBean.data != null) {
                                tvHasShell.setText("已售" + goodsDetailBean.data.soldCount);
                            }
                            if (goodsDetailBean.data != null) {
                                // The price is divided by 100.0, so a platformPrice of 1250 is
                                // shown as "￥12.5".
                                goodsMoney.setText("￥" + goodsDetailBean.data.platformPrice / 100.0);
                            }
                            if (goodsDetailBean.data != null && goodsDetailBean.data.merchant != null && goodsDetailBean.data.merchant.address != null) {
                                tvStoreAddress.setText(goodsDetailBean.data.merchant.address);
                            }
                            if (goodsDetailBean.data != null && goodsDetailBean.data.merchant != null && goodsDetailBean.data.merchant.openTime != null) {
                                tvStoreOpenTime.setText(goodsDetailBean.data.merchant.openTime);
                            }

                            // Glide refuses to start a load for a destroyed activity, so a
                            // response that arrives after the screen closed skips the image.
                            if (goodsDetailBean.data != null && !isDestroyed()) {
                                Glide.with(GoodsDetailActivity.this)
                                        .load(HttpUrlConfig.URL + "/" + goodsDetailBean.data.picturePath)
                                        .error(R.mipmap.iv_empty_small)
                                        .into(goodsImg);
                            }
                        } else {
                            // Reached when the body parses to null or success is false; a request
                            // that never reached the server goes to onError instead.
                            ToastUtil.showToast("服务器链接失败，请重试");
                        }
                    }
                });
    }

}
