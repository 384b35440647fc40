/*
 * Edits the company name. The field opens with the stored name, Save sends the trimmed text to the
 * server, and only a valid reply stores the name and closes the screen. The companyName field
 * carries the text from onClick to process, so it is set before sendRequest.
 */
package com.zenbeza.tianlong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.sd.core.action.model.BaseModel;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;
import com.sd.core.utils.DialogHelper;
import com.sd.core.utils.ToastUtils;

import java.io.IOException;

/**
 * 单位名称: changes the company name on the server. The saved name is what the home screen shows
 * when there are no notices.
 */
public class ActivityEditCompanyName extends BaseActivity implements View.OnClickListener {

    private final int editCode = 100;
    private EditText etName;
    private TianlongAction action;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_name);
        ((TextView) findViewById(R.id.txt_title)).setText("单位名称");
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        etName = findViewById(R.id.etName);
        etName.setText(PrefsHelper.getInstance(context).getString("company_name"));
        action = new TianlongAction(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSave:
                // trim() turns an all-space entry into an empty string, which is still sent.
                companyName = etName.getText().toString().trim();
                // The loading dialog is dismissed in onSuccess whatever the reply holds.
                DialogHelper.showLoading(context);
                sendRequest(editCode);
                break;
        }
    }

    @Override
    public Object process(int requestCode) throws IOException {
        return action.editCompany(companyName);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        DialogHelper.dismissLoading();
        // An invalid reply leaves both the stored name and the screen as they were.
        if (isModelValid((BaseModel) result)) {
            // Stored locally only after the server accepts the change, so the preference follows
            // the server.
            PrefsHelper.getInstance(context).putString("company_name", companyName);
            // Shown over the screen this one returns to.
            ToastUtils.showText(getApplicationContext(), "修改成功");
            finish();
        }
    }
}
