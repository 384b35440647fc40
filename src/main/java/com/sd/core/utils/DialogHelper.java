/*
 * Shows a single loading dialog at a time, kept in a static field. showLoading first dismisses any
 * current dialog, then creates and shows a new one, and dismissLoading closes it and clears the
 * field. The spinner starts when the view is bound in convert and stops on dismiss.
 */
package com.sd.core.utils;

import android.content.Context;

import com.luoshihai.xxdialog.DialogViewHolder;
import com.luoshihai.xxdialog.XXDialog;
import com.sd.core.R;
import com.victor.loading.rotate.RotateLoading;

public class DialogHelper {

	private static class LoadingDialog extends XXDialog {

		RotateLoading loadingView;
		LoadingDialog(Context context) {
			super(context, R.layout.loading);
			setDimAmount(0.5);
			setCanceledOnTouchOutside(true);
			setCancelable(false);
		}

		@Override
		public void convert(DialogViewHolder holder) {
			loadingView = (RotateLoading) holder.getView(R.id.rotateloading);
			loadingView.start();
		}

		@Override
		public void dismiss() {
			super.dismiss();
			if(loadingView!=null){
				loadingView.stop();
			}
		}
	}

	private static XXDialog dialog;

	public static void dismissLoading(){
		if(dialog != null) {
			try {
				dialog.dismiss();
			}catch(Exception e){
				Logger.logError("DialogGenerate",e.getMessage());
			}
			// Cleared even when dismiss throws, so the next showLoading starts fresh.
			dialog = null;
		}
	}

	public static void showLoading(Context context){
		dismissLoading();
		dialog = new LoadingDialog(context);
		dialog.showDialog();
	}
}
