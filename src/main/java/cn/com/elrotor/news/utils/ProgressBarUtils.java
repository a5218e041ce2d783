/*
 * Keeps one static dialog: showProgressBar first dismisses any earlier one and shows nothing for a
 * null or finishing activity, so hideProgressBar has at most one to close.
 */
package cn.com.elrotor.news.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载数据时显示的进度框，同一时间只显示一个
 */
public class ProgressBarUtils {

	private static ProgressDialog sDialog;

	public static void showProgressBar(Activity activity) {
		hideProgressBar();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		sDialog = new ProgressDialog(activity);
		sDialog.setMessage("正在加载...");
		sDialog.show();
	}

	public static void hideProgressBar() {
		if (sDialog != null) {
			if (sDialog.isShowing()) {
				sDialog.dismiss();
			}
			sDialog = null;
		}
	}

}
