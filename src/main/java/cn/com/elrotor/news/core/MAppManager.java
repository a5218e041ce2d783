/*
 * Keeps a stack of activities registered through addActivity, and removeActivity drops one.
 * AppExit either sends the user to the home screen or finishes every recorded activity, newest
 * first.
 */
package cn.com.elrotor.news.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * 记录打开的 Activity，用于退出应用
 */
public class MAppManager {

	private static MAppManager sInstance;

	private final Stack<Activity> mActivities = new Stack<Activity>();

	private MAppManager() {
	}

	public static synchronized MAppManager getInstance() {
		if (sInstance == null) {
			sInstance = new MAppManager();
		}
		return sInstance;
	}

	public void addActivity(Activity activity) {
		// A duplicate add is ignored, so each activity appears at most once.
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * 退出应用：isBackground 为 true 时回到桌面，应用留在后台；否则关闭所有记录的 Activity
	 */
	public void AppExit(Context context, Boolean isBackground) {
		// isBackground is unboxed here, so it must not be null. The finish path empties the stack,
		// so a later exit finds nothing left.
		if (isBackground) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(home);
			return;
		}
		while (!mActivities.isEmpty()) {
			Activity activity = mActivities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
