/*
 * Lets a signed-in user change their password. Each of the three fields (old, new, confirm) has an
 * eye icon that flips the field between masked and plain text. The OK button checks the inputs in
 * a fixed order and stops at the first problem with a toast. Otherwise it builds a map of the
 * saved username, old password, new password and AppConfig.Token and hands it to setpw. setpw
 * posts that map as JSON. On success it clears the stored password, calls exit on the application
 * instance and opens LoginActivity.
 */
package com.beltabex.tingtingserver.activity.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.activity.LoginActivity;
import com.beltabex.tingtingserver.application.ServiceShopApplication;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.CommonBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.input_old)
    EditText mInputOld;
    @BindView(R.id.iv_input_old)
    ImageView mIvInputOld;
    @BindView(R.id.input_new)
    EditText mInputNew;
    @BindView(R.id.iv_input_new)
    ImageView mIvInputNew;
    @BindView(R.id.confirm_new)
    EditText mConfirmNew;
    @BindView(R.id.iv_confirm_new)
    ImageView mIvConfirmNew;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.ok)
    TextView mOk;

    /**
     * Visibility flags for the three fields. Each starts false, so the first tap on an icon sets
     * it true and shows that field as plain text.
     */
    private boolean isinputold = false;
    private boolean isinputnew = false;
    private boolean isConfirmNew = false;
    private Map<String, Object> mPw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        ButterKnife.bind(this);
        mIvLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("修改密码");
    }
    @OnClick({R.id.iv_confirm_new, R.id.iv_input_new, R.id.iv_input_old, R.id.iv_left, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_input_old:
                // The same toggle repeats for each field: flip the flag, then set both the icon
                // and the transformation. HideReturnsTransformationMethod shows the text, and
                // PasswordTransformationMethod masks it.
                isinputold = !isinputold;
                if (isinputold) {
                    mIvInputOld.setImageResource(R.mipmap.ic_show);
                    mInputOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvInputOld.setImageResource(R.mipmap.ic_show_no);
                    mInputOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_input_new:
                isinputnew = !isinputnew;
                if (isinputnew) {
                    mIvInputNew.setImageResource(R.mipmap.ic_show);
                    mInputNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvInputNew.setImageResource(R.mipmap.ic_show_no);
                    mInputNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_confirm_new:
                isConfirmNew = !isConfirmNew;
                if (isConfirmNew) {
                    mIvConfirmNew.setImageResource(R.mipmap.ic_show);
                    mConfirmNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvConfirmNew.setImageResource(R.mipmap.ic_show_no);
                    mConfirmNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.ok:
                // All three inputs are trimmed, so a field of only spaces counts as empty.
                String inputold = mInputOld.getText().toString().trim();
                String inputnew = mInputNew.getText().toString().trim();
                String ConfirmNew = mConfirmNew.getText().toString().trim();

                // Checks run as old empty, new empty, new shorter than 6, confirm empty, then
                // mismatch. For example, old "123456", new "abc12" (5 characters) stops at the
                // length check before the confirm field is read.
                if (inputold.isEmpty()) {
                    ToastUtils.showToast(context,"请输入原密码");
                    return;
                }else if (inputnew.isEmpty()){
                    ToastUtils.showToast(context,"请输入6到12位新密码");
                    return;
                }else if (inputnew.length()<6){
                    ToastUtils.showToast(context,"新密码长度为6到12位");
                    return;
                }else if (ConfirmNew.isEmpty()){
                    ToastUtils.showToast(context,"请确认新密码");
                    return;
                }else if (!inputnew.equals(ConfirmNew)){
                    ToastUtils.showToast(context,"新密码两次输入不一致");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Username comes from preferences, with an empty string if none was saved.
                map.put("username", PrefUtils.getString(context,"username",""));
                map.put("password", inputold);
                // ConfirmNew is sent here, and the check above guarantees it equals inputnew.
                map.put("newPassword", ConfirmNew);
                // Token is read from the static AppConfig field when OK is pressed.
                map.put("token", AppConfig.Token);
                setpw(map);
                break;
        }
    }
    /**
     * 修改密码
     *
     * @param map
     */
    public void setpw(Map<String, Object> map) {
        startAnimation();
        // The map is serialised by Gson into a JSON body with a UTF-8 JSON media type.
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/carWash/account/AppResetPassword")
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
                        System.out.println(id + "Update----" + response);
                        CommonBean bean = null;
                        // A JsonSyntaxException is caught here, leaving bean null. Gson also gives
                        // null for an empty body, and both cases fall through to the generic
                        // failure toast below.
                        try {
                            bean = new Gson().fromJson(response, CommonBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (bean != null) {
                            if (bean.success) {
                                // The server's message is shown on success as well as on failure.
                                ToastUtils.showToast(context, bean.message);
                                // Clears the saved password under the "password" key, so the old
                                // value is not left in preferences.
                                PrefUtils.putString(context,"password",null);
                                // exit is called on the application first, then LoginActivity is
                                // started from this activity's context.
                                ServiceShopApplication.getInstance().exit();
                                startActivity(new Intent(context,LoginActivity.class));
                            } else
                                ToastUtils.showToast(context, bean.message);
                        } else
                            ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }
                });
    }
}
