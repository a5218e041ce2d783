/*
 * Reads screen width and height in pixels from the same DisplayMetrics of the activity's
 * resources.
 */
package cn.com.elrotor.news.utils;

import android.app.Activity;

/**
 * 屏幕尺寸（像素）
 */
public class DataTools {

	public static int get_screenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int get_screenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

}
