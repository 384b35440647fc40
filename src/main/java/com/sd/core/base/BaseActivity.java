/*
 * Base activity that runs numbered requests through a RequestManager and reports back to itself:
 * sendRequest(type) hands the type to the manager with this activity as callback, and subclasses
 * override process, onSuccess and onError. onCreate creates the manager, registers with
 * EventRegistry and colours the status bar, and onDestroy undoes each of these, so cancelRequests
 * and sendRequest need onCreate to have run first. isModelValid screens server replies by their
 * code.
 */
package com.sd.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.sd.core.R;
import com.sd.core.action.model.BaseModel;
import com.sd.core.common.EventRegistry;
import com.sd.core.json.JsonUtils;
import com.sd.core.network.task.RequestCallback;
import com.sd.core.network.task.RequestManager;
import com.sd.core.utils.DialogHelper;
import com.sd.core.utils.Logger;
import com.sd.core.utils.ToastUtils;
import com.umeng.message.PushAgent;

import java.io.IOException;

public abstract class BaseActivity extends AppCompatActivity implements RequestCallback {

	protected final String tag = getClass().getSimpleName();
	protected int page = 1;
	protected int pageSize = 10;
	protected Context context;
	protected Activity activity;
	private RequestManager requestManager;
	/**
	 * Bound to the looper of the thread that constructs the activity.
	 */
	protected Handler handler = new Handler(Looper.myLooper());
	protected ImmersionBar statusBarConfig;

	/**
	 * Every read resets the resource configuration to defaults, so user settings such as the
	 * system font scale are replaced.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 取消进行中的请求。
	 */
	public void cancelRequests() {
		requestManager.cancelAll();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pending requests are cancelled as soon as back is pressed; onDestroy cancels them again.
		cancelRequests();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 统计应用启动数据
		PushAgent.getInstance(this).onAppStart();

		context = this;
		activity = this;
		requestManager = new RequestManager(context);
		EventRegistry.getInstance().register(this);

		statusBarConfig = ImmersionBar.with(this).statusBarColor(R.color.barColor);
		statusBarConfig.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 停止网络请求
		 */
		cancelRequests();

		/**
		 * 注销activity
		 */
		EventRegistry.getInstance().unregister(this);
		context = null;

		if (statusBarConfig != null) {
			statusBarConfig.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * True only for code 200. A null model toasts "数据错误", code 1004 fails silently, and any other
	 * code toasts the server's msg.
	 */
	protected boolean isModelValid(BaseModel model) {
		if (model == null) {
			showToast("数据错误");
		} else if (model.getCode() == 200) {
			return true;
		} else if (model.getCode() == 1004) {
			// 1004 不提示
		} else {
			showToast(model.getMsg());
		}
		return false;
	}

	/**
	 * Same checks, but any false result also finishes the activity when isBackOnInvalid is set.
	 */
	protected boolean isModelValid(BaseModel model, boolean isBackOnInvalid) {
		if (model == null) {
			showToast("数据错误");
		} else if (model.getCode() == 200) {
			return true;
		} else if (model.getCode() == 1004) {
			// 1004 不提示
		} else {
			showToast(model.getMsg());
		}
		if (isBackOnInvalid) {
			finish();
		}
		return false;
	}

	protected void showToast(String text) {
		ToastUtils.showText(context, text);
	}

	@Override
	public void onSuccess(int type, Object result) {
		Logger.logDebug(tag, JsonUtils.toJson(result));
	}

	@Override
	public Object process(int type) throws IOException {
		return null;
	}

	/**
	 * Hides the loading dialog, then toasts by status: -999, -200 and -400 map to the
	 * request-error, network-error and network-unavailable strings; any other status shows
	 * nothing.
	 */
	@Override
	public void onError(int type, int status, Object error) {
		DialogHelper.dismissLoading();
		switch (status) {
			case -999:
				ToastUtils.showText(context, R.string.common_request_error);
				break;
			case -200:
				ToastUtils.showText(context, R.string.common_network_error);
				break;
			case -400:
				ToastUtils.showText(context, R.string.common_network_unavailable);
				break;
		}
	}

	public void sendRequest(int type) {
		requestManager.execute(type, this);
	}
}
