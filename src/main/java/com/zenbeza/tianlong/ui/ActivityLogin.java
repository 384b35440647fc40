/*
 * Login screen that also checks for an app update on start. onCreate prefills the account saved by
 * the last successful login and runs checkVersion. When the server's version value beats the
 * installed version code, checkVersion shows a forced or optional update dialog kept in a field. A
 * login tap shows a loading dialog and calls sendRequest(100). process returns the login call's
 * result, onSuccess treats its result as a LoginModel to store and then opens MainActivity, and
 * EasyPermissions results start the matching dialog's download.
 */
package com.zenbeza.tianlong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zenbeza.tianlong.MainActivity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.LoginModel;
import com.zenbeza.tianlong.action.model.VersionModel;
import com.zenbeza.tianlong.app.AppState;
import com.zenbeza.tianlong.view.LargeFullImageView;
import com.qiangxi.checkupdatelibrary.callback.StringCallback;
import com.qiangxi.checkupdatelibrary.dialog.ForceUpdateDialog;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;
import com.qiangxi.checkupdatelibrary.http.HttpRequest;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;
import com.sd.core.utils.AppUtils;
import com.sd.core.utils.DialogHelper;
import com.sd.core.utils.Logger;
import com.sd.core.utils.ToastUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityLogin extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.large_view)
    LargeFullImageView largeView;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    private TianlongAction loginAction;
    /**
     * Set in checkVersion only when the response is valid, and both show methods read it, so they
     * run only after it is assigned.
     */
    private VersionModel.VersionBean versionBean;
    /**
     * Only one of these two is created per version check, which is why onPermissionsGranted
     * null-checks each.
     */
    private ForceUpdateDialog forcedUpdateDialog;
    private UpdateDialog optionalUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginAction = new TianlongAction(context);
        // The loginAccount key is written in onSuccess, so after one successful login the account
        // field starts filled; otherwise it starts empty.
        etAccount.setText(PrefsHelper.getInstance(context).getString("loginAccount", ""));
        checkVersion();

        // When AppState.running is set, these preset values replace the saved account.
        if (AppState.running) {
            etAccount.setText("demo_account");
            etPassword.setText("YOUR_PASSWORD");
        }
        AppInitializer.getInstance().init();
    }


    private void checkVersion() {
        HttpRequest.request("GET", "https://api.vendor.example/app/version", null, new StringCallback() {
            @Override public void onSuccess(String response) {
                VersionModel versionModel = JSON.parseObject(response, VersionModel.class);
                if (isModelValid(versionModel)) {
                    versionBean = versionModel.getResult();
                    // An update is offered only when the server value is strictly greater: 12
                    // against an installed 11 shows a dialog, while 11 against 11 shows nothing.
                    // An isforcibly value of 0 means optional, and every other value forces the
                    // update.
                    if (versionBean.getVersionvalue() > AppUtils.getVersionCode(context)) {
                        // 判断是否强制升级
                        if (versionBean.getIsforcibly() == 0) {
                            showOptionalUpdate();
                        } else {
                            showForcedUpdate();
                        }
                    }
                }
            }

            // The login screen stays usable on failure; the error is only shown as a toast and
            // logged.
            @Override public void onFailure(String error) {
                ToastUtils.showText(context, error);
                Logger.logError(tag, error);
            }
        });
    }

    private void showForcedUpdate() {
        forcedUpdateDialog = new ForceUpdateDialog(this);
        // apklength in bytes becomes megabytes rounded half-up to two places: 3,000,000 / 1024 /
        // 1024 ≈ 2.861, which becomes 2.86.
        BigDecimal bigDecimal = new BigDecimal(versionBean.getApklength() / 1024f / 1024f);
        float apkSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        forcedUpdateDialog.setAppSize(apkSize)
                .setDownloadUrl(versionBean.getUpdateurl())
                .setTitle(getString(R.string.app_name) + "有更新啦")
                .setReleaseTime(versionBean.getUpdatetime())
                .setVersionName(versionBean.getVersion())
                .setUpdateDesc(versionBean.getVersiondep())
                .setFileName("com.zenbeza.tianlong.apk")
                .setFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/")
                .show();
    }

    /**
     * Same fields as the forced dialog plus a notification, icon and app name; the APK file name
     * and the Downloads folder are the same for both.
     */
    private void showOptionalUpdate() {
        optionalUpdateDialog = new UpdateDialog(this);
        BigDecimal bigDecimal = new BigDecimal(versionBean.getApklength() / 1024f / 1024f);
        float apkSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        optionalUpdateDialog.setAppSize(apkSize)
                .setDownloadUrl(versionBean.getUpdateurl())
                .setTitle(getString(R.string.app_name) + "有更新啦")
                .setReleaseTime(versionBean.getUpdatetime())
                .setVersionName(versionBean.getVersion())
                .setUpdateDesc(versionBean.getVersiondep())
                .setFileName("com.zenbeza.tianlong.apk")
                .setFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/")
                .setShowNotification(true)
                .setIconResId(R.mipmap.ic_launcher)
                .setAppName(getString(R.string.app_name))
                .show();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog from onClick is dismissed first, so it closes on valid and invalid
        // responses alike; on an invalid model the user stays on this screen.
        DialogHelper.dismissLoading();
        LoginModel loginModel = (LoginModel) result;
        if (isModelValid(loginModel)) {
            // The account is trimmed the same way as in process. The login object and the isLogin
            // flag are saved before MainActivity starts, and finish removes this screen from the
            // back stack.
            PrefsHelper.getInstance(context).putString("loginAccount", etAccount.getText().toString().trim());
            PrefsHelper.getInstance(context).putObject(loginModel.getResult());
            PrefsHelper.getInstance(context).putBoolean("isLogin", true);
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 1 goes to the forced dialog and any other code to the optional one.
        if (requestCode == 1) {
            if (forcedUpdateDialog != null) {
                forcedUpdateDialog.download();
            }
        } else {
            if (optionalUpdateDialog != null) {
                optionalUpdateDialog.download();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showText(context, "权限不足，无法更新");
    }

    @Override
    public Object process(int requestCode) throws IOException {
        // Account and password are trimmed before sending, and the third argument is this device's
        // JPush registration ID.
        return loginAction.loginUser(etAccount.getText().toString().trim(), etPassword.getText().toString().trim(),
                JPushInterface.getRegistrationID(context));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                Logger.logError(tag, etAccount.getText().toString());
                DialogHelper.showLoading(context);
                // Request code 100 is the only one started here; process ignores the code and
                // always performs the login call.
                sendRequest(100);
                break;
        }
    }
}
