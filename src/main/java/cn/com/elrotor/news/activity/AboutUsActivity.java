/*
 * Fills an about screen with a top bar whose left button goes back, the application's label, and
 * its version name read from the package manager. onCreate runs the two setup steps after
 * super.onCreate. Every view lookup is null-checked, so a layout without one of these ids simply
 * skips that view.
 */
package cn.com.elrotor.news.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends MBaseActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	TextView mAppNameView = null;
	TextView mVersionView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		initLayout();
		initViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (mTopTitleView != null) {
			mTopTitleView.setText("关于我们");
		}
	}

	private void initViews() {
		PackageManager pm = getPackageManager();
		mAppNameView = (TextView) findViewById(R.id.about_app_name);
		if (mAppNameView != null) {
			mAppNameView.setText(getApplicationInfo().loadLabel(pm));
		}
		mVersionView = (TextView) findViewById(R.id.about_version);
		if (mVersionView != null) {
			try {
				// Looks up this app's own package; if that throws NameNotFoundException, the trace
				// is printed and the version view keeps whatever text the layout gave it.
				mVersionView.setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		default:
			break;
		}
		// Runs after the switch for every clicked view, not only the back button.
		HuaShengUtil.setEnableDelay(v);
	}
}
