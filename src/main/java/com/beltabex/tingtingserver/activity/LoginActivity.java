/*
 * Runs the sign-in screen: it fills the account and password from preferences saved after the last
 * successful login, checks the input, posts it as JSON and, on success, stores the token and
 * merchant id in AppConfig before opening MainActivity. On creation it also asks the server for
 * the current app record; when the reported version string differs from the installed one, it
 * downloads the package behind a progress dialog and hands it to the system installer. Tapping the
 * logo five times within one second opens SetIpActivity. versionName must be read before the label
 * and the version check use it.
 */
package com.beltabex.tingtingserver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.activity.password.ChangePasswordActivity;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.CheckVersionBean;
import com.beltabex.tingtingserver.bean.LoginBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @ClassDescripyion:登录页面
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.tv_verson_name)
    TextView mTvVersonName;

    /**
     * Uptime stamps of the last five logo taps, oldest at index 0; all start at zero, so in
     * practice five real taps are needed before the shortcut can fire.
     */
    private long[] mHints = new long[5];//启动一个大小为5的数组
    /**
     * Installed version name, sent with each login; it stays empty if the package lookup fails.
     */
    String versionName = "";
    private int mLogin;
    /**
     * The dialog and its three views are created in showDownLoadDialog and then used by the
     * download callbacks.
     */
    private Dialog downLoadDialog;
    private ProgressBar progressBar;
    private TextView tv_progress;
    private Button downLoadCancelBtn;
    /**
     * Held so the dialog's cancel button can stop the running download; null until the first
     * download is built.
     */
    private RequestCall requestCall;
    /**
     * Bound from the activity layout; download progress is drawn on the dialog's own bar and text
     * instead.
     */
    @BindView(R.id.pb_progress)
    ProgressBar mPbProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must run before the label below and before checkApkVersion, because both read
        // versionName.
        getVersionName();
        mTvVersonName.setText("版本号:" + versionName);
        // These keys are written only after a successful login, so both fields are empty strings
        // on first use.
        String lastUserPhone = PrefUtils.getString(context, "username", "");
        String lastLogPassWord = PrefUtils.getString(context, "password", "");
        mEtPassword.setText(lastLogPassWord);
        mEtUsername.setText(lastUserPhone);
        mLogin = getIntent().getIntExtra("login", 0);

        //检查版本
        checkApkVersion();
    }

    @OnClick({R.id.bt_login, R.id.iv_icon, R.id.tv_forget_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String userName = mEtUsername.getText().toString().trim();
                String passWord = mEtPassword.getText().toString().trim();

                if (userName.isEmpty()) {
                    ToastUtils.showToast(context, "请输入账号");
                    return;
                }
                if (passWord.isEmpty()) {
                    ToastUtils.showToast(context, "请输入密码");
                    return;
                }
                // Only a lower bound is checked here: "12345" is rejected, while any longer
                // password goes on to the server.
                if (passWord.length() < 6) {
                    ToastUtils.showToast(context, "请输入6到12位密码");
                    return;
                }
                // Body fields for the login endpoint; version reports the installed versionName.
                Map<String, Object> map = new HashMap<>();
                map.put("phoneNumber", userName);
                map.put("password", passWord);
                map.put("deviceType", "android");
                map.put("version", versionName);

                Login(map);

                break;
            case R.id.iv_icon:
                //拷贝数组
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                //重置数组中最后一个元素的时间
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();

                // Fires when the five latest taps fall within one second. For example, taps at 0,
                // 200, 400, 600 and 900 ms give 900 - 0 = 900 <= 1000. The array is not reset
                // afterwards, so each further quick tap can open another SetIpActivity.
                if (SystemClock.uptimeMillis() - mHints[0] <= 1000) {
                    startActivity(new Intent(context, SetIpActivity.class));
                }

                break;

            case R.id.tv_forget_pw:
                //忘记密码,修改密码
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * Posts the map as a JSON body; startAnimation here is paired with stopAnimation in both
     * callbacks, so every outcome ends it.
     */
    private void Login(Map<String, Object> map) {
        startAnimation();
        OkHttpUtils
                .postString()
                .url(HttpUrlConfig.URL + "/modules/carWash/account/AppLogin")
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
                        System.out.println(id + "Login----");
                        // A null bean, for example from an empty response body, is reported with
                        // the same message as a network failure.
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        if (loginBean != null) {
                            if (loginBean.success) {
                                // Credentials are read again from the fields when the response
                                // arrives, not from the request map, so the saved values are the
                                // trimmed texts shown at that moment.
                                String userName = mEtUsername.getText().toString().trim();
                                String passWord = mEtPassword.getText().toString().trim();
                                PrefUtils.putString(context, "username", userName);
                                PrefUtils.putString(context, "password", passWord);
                                PrefUtils.putString(context, "companyName", loginBean.data.name);
                                // Token and merchant id are kept in static AppConfig fields, which
                                // outlive this activity.
                                AppConfig.Token = loginBean.token;
                                AppConfig.merchantId = loginBean.data.merchantId;
                                startActivity(new Intent(context, MainActivity.class));
                                // Finishing removes the login screen from the back stack once
                                // MainActivity is started.
                                activity.finish();
                            } else {
                                if (loginBean.message != null) {
                                    ToastUtils.showToast(context, loginBean.message);
                                }
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器链接失败，请重试");

                        }
                    }
                });

    }

    /**
     * Reads the installed package's versionName; if the lookup fails, versionName stays empty and
     * so differs from any non-empty server version.
     */
    private void getVersionName() {
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks the server for the app record under the fixed code cwm_android_App, with the same
     * animation pairing as Login.
     */
    private void checkApkVersion() {
        startAnimation();
        OkHttpUtils
                .post()
                .url(HttpUrlConfig.URL + "/modules/web/version/getAppByAppCode")
                .addParams("appCodes", "cwm_android_App")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        ToastUtils.showToast(context, "系统异常，操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("check_apk_version_json:", response);
                        stopAnimation();
                        CheckVersionBean bean = new Gson().fromJson(response, CheckVersionBean.class);
                        if (bean != null) {
                            // Only a result of exactly SUCCESS is acted on; any other result shows
                            // the server's resultMessage.
                            if ("SUCCESS".equals(bean.result)) {
                                System.out.println("currentVersion:" + versionName+"_____serverVersion:"+bean.content.appVersion);
                                // Plain string equality, not an ordering: any difference starts a
                                // download, for example installed 1.0.3 against server 1.0.2.
                                if (!versionName.equals(bean.content.appVersion)) {
                                    String downLoadApkUrl = bean.content.appUrl;
                                    // Skips an empty download address and an activity that is
                                    // already finishing, because the download dialog needs a live
                                    // window.
                                    if (!TextUtils.isEmpty(downLoadApkUrl) && !isFinishing()) {
                                        downLoadApk(downLoadApkUrl);
                                    }
                                }
                            } else {
                                ToastUtil.showToast("" + bean.resultMessage);
                            }
                        } else {
                            ToastUtils.showToast(context, "获取版本失败e80001");

                        }
                    }
                });
    }


    /**
     * Builds the progress dialog. It ignores outside taps and the back key, so it closes only
     * through the cancel button, a download error or a finished download.
     */
    private void showDownLoadDialog() {
        downLoadDialog = new Dialog(context, R.style.downLoadApkDialogStyle);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setCancelable(false);
        downLoadDialog.setContentView(R.layout.dialog_down_load_view);
        progressBar = (ProgressBar) downLoadDialog.findViewById(R.id.pb_progress);
        tv_progress = (TextView) downLoadDialog.findViewById(R.id.tv_progress);
        downLoadCancelBtn = (Button) downLoadDialog.findViewById(R.id.btn_down_load_cancel);
        downLoadDialog.show();

        downLoadCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a click made before requestCall has been assigned.
                if (requestCall != null) {
                    requestCall.cancel();
                }
                downLoadDialog.dismiss();
            }
        });
    }

    /**
     * Shows the dialog first, then keeps the built call in requestCall so the cancel button can
     * reach it.
     */
    private void downLoadApk(String url) {
        showDownLoadDialog();
        System.out.println(url);
        requestCall = OkHttpUtils
                .get()
                .url(url)
                .build();

        // The file is written as release.apk in the root of external storage.
        requestCall
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "release.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        downLoadDialog.dismiss();
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1, turned into a whole percent by
                        // truncation: 0.375 gives 37.
                        progressBar.setProgress((int) (100 * progress));
                        tv_progress.setText((int) (100 * progress) + "%");
                        Log.e("downloadFile:", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Log.e("downloadFile:", "onResponse :" + file.getAbsolutePath());
                        downLoadDialog.dismiss();
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_progress.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // ACTION_VIEW with the package-archive type hands the file to the system
                        // installer; the login screen is then closed.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        startActivity(intent);
                        activity.finish();
                    }
                });
    }

}
