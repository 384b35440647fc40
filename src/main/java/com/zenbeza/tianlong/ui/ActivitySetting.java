/*
 * Clear cache reports the boolean from CacheCleaner as a success or failure toast. Logout marks
 * the user as logged out and restarts the task at the login screen.
 */
package com.zenbeza.tianlong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.tianlong.R;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.CacheCleaner;
import com.sd.core.common.PrefsHelper;
import com.sd.core.utils.ToastUtils;

/**
 * 系统设置: clear the cache, and log out to the login screen.
 */
public class ActivitySetting extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.txt_title)).setText("系统设置");
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.txt_clear_cache).setOnClickListener(this);
        findViewById(R.id.txt_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txt_clear_cache:
                ToastUtils.showText(context, CacheCleaner.clearCache() ? "缓存已清除" : "清除缓存失败");
                break;
            case R.id.txt_logout:
                // Written first, so the flag is already false when the login screen opens.
                PrefsHelper.getInstance(context).putBoolean("isLogin", false);
                Intent intent = new Intent(context, ActivityLogin.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before the
                // login screen starts, so Back cannot return to the logged-out user's screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
