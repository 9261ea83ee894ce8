/*
 * Shows the app's version on an about screen and offers three actions: going back, logging out and
 * checking for an update. Logout posts the stored token as JSON and, on success, hands over to the
 * login screen. The update check compares the installed version name with the one the server
 * returns; if they differ, a dialog offers a download whose progress appears in a dialog the user
 * cannot dismiss by tapping outside or pressing back. A finished download is offered for install
 * only after its package name and signatures match this app's; otherwise the file is deleted.
 */
package com.beltabex.tingtingserver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.application.ServiceShopApplication;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.CheckVersionBean;
import com.beltabex.tingtingserver.bean.LogoutBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.DialogUtils;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.check_verson)
    TextView mCheckVerson;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.verson)
    TextView mVerson;
    @BindView(R.id.out)
    TextView mOut;
    /**
     * Filled by checkApkVersion just before its request is sent and read in that request's
     * callback; stays empty until then.
     */
    String versionName = "";
    /**
     * Built anew by each showDownLoadDialog call; the download callbacks dismiss whichever dialog
     * is current.
     */
    private Dialog downLoadDialog;
    private TextView tv_progress;
    /**
     * Kept so the dialog's cancel button can stop the running download; null until the first
     * download starts.
     */
    private RequestCall requestCall;
    private ProgressBar progressBar;
    private Button downLoadCancelBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTvTitle.setText("关于");
        // A local copy used only for the label; the field of the same name is not touched here.
        String versionName = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        mVerson.setText("版本号:" + versionName);
    }

    @OnClick({R.id.iv_left, R.id.check_verson, R.id.rl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.check_verson:
                checkApkVersion();
                break;
            case R.id.rl_logout:
                //退出登录
                out();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void out() {
        // Matched by stopAnimation in both callbacks, so the busy indicator clears on success and
        // on failure alike.
        startAnimation();
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/carWash/account/AppLogout")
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
                        System.out.println(id + "out----" + response);
                        // Gson returns null for an empty body, which takes the else branch below;
                        // a failed logout whose message is null shows nothing.
                        LogoutBean bean = new Gson().fromJson(response, LogoutBean.class);
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                //清除所有的Activity界面
                                ServiceShopApplication.getInstance().exit();
                                //返回登录界面
                                startActivity(new Intent(context, LoginActivity.class));
                            } else if (bean.getMessage() != null) {
                                ToastUtils.showToast(context, bean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器链接失败，请重试");
                        }
                    }

                });
    }

    /**
     * 检查升级
     */
    private void checkApkVersion() {

        startAnimation();

        try {
            // Re-read here so the field holds the installed version name when the response
            // arrives; if the lookup fails it keeps its previous value.
            versionName = getPackageManager().getPackageInfo(
                    getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Form-encoded POST with a fixed app code; the parsed response must carry result,
        // resultMessage and content with appVersion and appUrl.
        OkHttpUtils.post()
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
                    public void onResponse(final String response, int id) {
                        Log.i("check_apk_version_json:", response);

                        stopAnimation();
                        final CheckVersionBean bean = new Gson().fromJson(response, CheckVersionBean.class);

                        if (bean != null) {
                            if ("SUCCESS".equals(bean.result)) {
                                // Plain string inequality: any difference, for example installed
                                // 1.2.0 against server 1.1.9, brings up the prompt, and equal
                                // strings show nothing at all.
                                if (!versionName.equals(bean.content.appVersion)) {
                                    DialogUtils.showOneButton(context, null, "软件有新版本了，快来更新体验新功能吧~",
                                            "更新", null, new DialogUtils.OnButtonOkClickListener() {
                                                                @Override
                                                                public void OnButtonOkClick() {
                                                                    // The dialog button starts a download only when the
                                                                    // server gave a non-empty URL; otherwise tapping it
                                                                    // does nothing further.
                                                                    String downLoadApkUrl = bean.content.appUrl;
                                                                    if(!TextUtils.isEmpty(downLoadApkUrl))
                                                                        downLoadApk(downLoadApkUrl);
                                                                }
                                                            },
                                            null);
                                }


                            } else {
                                // Prefixing with an empty string turns a null message into the
                                // text "null" instead of passing null to the toast.
                                ToastUtil.showToast("" + bean.resultMessage);
                            }

                        } else {
                            ToastUtils.showToast(context, "获取版本失败e80001");
                        }
                    }
                });
    }

    /**
     * 显示下载进度对话框
     */
    private void showDownLoadDialog() {
        downLoadDialog = new Dialog(context, R.style.downLoadApkDialogStyle);
        // Neither outside taps nor the back key close this dialog, so the cancel button and the
        // download callbacks are the only ways it goes away.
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
                // requestCall is assigned only after this dialog is shown, so here it can still be
                // null or refer to an earlier download.
                if (requestCall != null) {
                    requestCall.cancel();
                }
                downLoadDialog.dismiss();
            }
        });
    }

    /**
     * 下载安装包
     */
    private void downLoadApk(String url) {

        // The dialog is shown first so its progress views exist before any inProgress callback
        // touches them.
        showDownLoadDialog();
        System.out.println(url);
        requestCall = OkHttpUtils.get().url(url).build();

        // Saves the package as release.apk in the root of external storage.
        requestCall.execute(new FileCallBack(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "release.apk")//参数1 targetPath 参数2 fileName
        {

            @Override
            public void onError(Call call, Exception e, int id) {
                downLoadDialog.dismiss();
                System.out.println(e.getMessage());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction; for example 0.374 becomes (int) 37.4 = 37 for both the
                // bar and the "37%" label.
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
                // The file is checked before the installer is opened; a mismatching file is
                // deleted and never offered for install.
                if (!hasSameSignature(file)) {
                    file.delete();
                    ToastUtils.showToast(context, "安装包校验失败，请重试");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A file Uri with the package-archive MIME type lets the system package installer
                // handle the intent.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
                // This screen closes once the installer has been started.
                activity.finish();
            }
        });
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            // GET_SIGNATURES requests the archive's signing certificates; getPackageArchiveInfo
            // returns null when the file cannot be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects an unparseable archive, one with no signatures, or one whose package name
            // differs from this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element in order, so the
            // signer lists must match in count and order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Log.e("downloadFile:", "verify", e);
            return false;
        }
    }
}
