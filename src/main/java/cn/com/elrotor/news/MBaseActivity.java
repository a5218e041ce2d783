/*
 * Abstract base activity that sets its content view from the subclass's getLayoutId during
 * onCreate. It reports resume and pause to the MobclickAgent analytics hooks and routes
 * registration and exit through MApplication.
 */
package cn.com.elrotor.news;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public abstract class MBaseActivity extends Activity {
	private int layoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initActivity();
	}

	public MApplication getMApplication() {
		return (MApplication) getApplication();
	}

	/**
	 * Subclasses must call this themselves; onCreate does not register the activity.
	 */
	public void addActivity(MBaseActivity activity) {
		this.getMApplication().addActivity(activity);
	}

	private void initActivity() {
		layoutId = getLayoutId();
		setContentView(layoutId);

	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Does nothing by default; MApplication calls it on the latest registered activity.
	 */
	public void onDisConnect() {

	}

	public void exitApp() {
		getMApplication().exitApp(false);
	}

	public void exitAppToBackground() {
		getMApplication().exitApp(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();	
	}

	protected abstract int getLayoutId();

}
