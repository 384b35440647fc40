package com.sd.core.utils;

import android.content.Context;

import com.sd.core.R;
import com.victor.loading.rotate.RotateLoading;

public class DialogHelper {

	private static class LoadingDialog extends com.luoshihai.xxdialog.b {

		RotateLoading loadingView;
		LoadingDialog(Context context) {
			super(context, R.layout.loading);
			a(0.5);
			a(true);
			b(false);
		}

		@Override
		public void a(com.luoshihai.xxdialog.a holder) {
			loadingView = (RotateLoading) holder.a(R.id.rotateloading);
			loadingView.a();
		}

		@Override
		public void b() {
			super.b();
			if(loadingView!=null){
				loadingView.b();
			}
		}
	}

	private static com.luoshihai.xxdialog.b dialog;

	public static void dismissLoading(){
		if(dialog != null) {
			try {
				dialog.b();
			}catch(Exception e){
				Logger.logError("DialogGenerate",e.getMessage());
			}
			dialog = null;
		}
	}

	public static void showLoading(Context context){
		dismissLoading();
		dialog = new LoadingDialog(context);
		dialog.a();
	}
}
