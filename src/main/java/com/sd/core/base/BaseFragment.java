/*
 * Fragment form of the activity base, using the same request callbacks and model checks. onCreate
 * builds the RequestManager from the host activity, so requests work only after it has run. The
 * layout from getLayoutId is inflated once and kept across view recreation, and onDestroy cancels
 * requests and drops the view and context.
 */
package com.sd.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.core.R;
import com.sd.core.action.model.BaseModel;
import com.sd.core.common.EventRegistry;
import com.sd.core.network.task.RequestCallback;
import com.sd.core.network.task.RequestManager;
import com.sd.core.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements RequestCallback {

	public final String tag = getClass().getSimpleName();
	protected View rootView = null;
	protected Context context;
	private RequestManager requestManager;
	protected int page = 1;
	protected int pageSize = 10;
	protected Handler handler = new Handler(Looper.myLooper());

	protected abstract int getLayoutId();

	protected abstract void initViews(View rootView, Bundle savedInstanceState);

	/**
	 * Only usable after onCreateView has set rootView.
	 */
	public View findView(int id) {
		return rootView.findViewById(id);
	}

	public void showToast(String text) {
	}

	protected boolean isModelValid(BaseModel model) {
		if (model == null) {
			ToastUtils.showText(context, "数据错误");
		} else if (model.getCode() == 200) {
			return true;
		} else if (model.getCode() == 1004) {
			// 1004 不提示
		} else {
			ToastUtils.showText(context, model.getMsg());
		}
		return false;
	}

	/**
	 * 取消进行中的请求。
	 */
	public void cancelRequests() {
		requestManager.cancelAll();
	}

	@Override
	public void onSuccess(int type, Object result) {

	}

	@Override
	public Object process(int type) throws IOException {
		return null;
	}

	/**
	 * Same status-to-toast mapping as BaseActivity, but no loading dialog is dismissed.
	 */
	@Override
	public void onError(int type, int status, Object error) {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		requestManager = new RequestManager(context);
	}

	/**
	 * The first call inflates the layout and runs initViews; later calls return the kept view
	 * after removing it from its old parent, since Android refuses to add a view that already has
	 * one. initViews therefore sees savedInstanceState only on the first call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initViews(rootView, savedInstanceState);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * 关闭请求状态
		 */
		cancelRequests();
		// Runs before rootView is cleared so the registry still receives the view.
		EventRegistry.release(rootView);
		rootView = null;
		context = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clears the support Fragment's private mChildFragmentManager by reflection; if the
		// library lacks that field, detach fails with a RuntimeException.
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
