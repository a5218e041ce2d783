/*
 * Shows the user's comments in two swipeable tabs: comments the user made, and replies to the
 * user. Both tabs use MyReplyFragment and differ only by the "action" string each one receives.
 * The screen needs a logged-in user. Without one it opens LoginActivity for result, builds the UI
 * only after RESULT_OK, and finishes on cancel. The tab headers and the ViewPager stay in step:
 * tapping a header moves the pager, and swiping updates the headers. Resume and pause are reported
 * to Umeng analytics.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.elrotor.news.R;
import cn.com.elrotor.news.fragment.MyReplyFragment;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.umeng.analytics.MobclickAgent;

public class MyReplyActivity extends FragmentActivity implements
		View.OnClickListener {
	ImageView mTopLeftBtn = null;
	TextView mTopTitleView = null;
	/**
	 * An optional serializable extra under "data", passed unchanged to both tab fragments.
	 */
	NewContentData mData = null;
	PopupWindow popupWindow = null;
	TextView myReplyText = null;
	TextView ReplyOnMeText = null;
	/**
	 * Each fragment is cached here so getItem reuses the same instance for its position.
	 */
	MyReplyFragment myReplyFragment = null;
	MyReplyFragment replyOnMeFragment = null;
	ViewPager pager = null;
	FragmentPagerAdapter adapter = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reply);
		// The intent is read before the login check, so mData is set whether the UI is built now
		// or after login.
		getIntentParams();
		if (HuaShengUtil.getUserInfo() != null) {
			initLayout();
			initViews();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 200);
		}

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

	private void getIntentParams() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			mData = (NewContentData) bundle.getSerializable("data");

	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null)
			mTopLeftBtn.setOnClickListener(this);
		mTopTitleView = (TextView) findViewById(R.id.top_title_view);
		if (mTopTitleView != null) {
			mTopTitleView.setOnClickListener(this);
			mTopTitleView.setText("我的评论");
		}

	}

	private void initViews() {
		myReplyText = (TextView) findViewById(R.id.my_reply_textview);
		if (myReplyText != null)
			myReplyText.setOnClickListener(this);
		ReplyOnMeText = (TextView) findViewById(R.id.reply_on_me_textview);
		if (ReplyOnMeText != null)
			ReplyOnMeText.setOnClickListener(this);
		// The first header starts selected, matching the pager's default page 0.
		myReplyText.setSelected(true);
        myReplyText.setBackgroundResource(R.drawable.underlined_blue_bg);
        // Padding is set again after each background change, because a background drawable with
        // its own padding can replace the view's padding.
        myReplyText.setPadding(0, 35, 0, 35);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				//do nothing
			}

			@Override
			public void onPageSelected(int position) {
				// Position 0 is the user's own comments and position 1 is replies to the user.
				// Whichever header is selected gets the underline and the other gets a transparent
				// background.
				if (position == 0) {
					myReplyText.setSelected(true);
			        myReplyText.setBackgroundResource(R.drawable.underlined_blue_bg);
			        myReplyText.setPadding(0, 35, 0, 35);
			        
			        ReplyOnMeText.setSelected(false);
			        ReplyOnMeText.setBackgroundResource(R.color.transparent);
			        ReplyOnMeText.setPadding(0, 35, 0, 35);

				} else if (position == 1) {
					ReplyOnMeText.setSelected(true);
			        ReplyOnMeText.setBackgroundResource(R.drawable.underlined_blue_bg);
			        ReplyOnMeText.setPadding(0, 35, 0, 35);
			        
					myReplyText.setSelected(false);
			        myReplyText.setBackgroundResource(R.color.transparent);
			        myReplyText.setPadding(0, 35, 0, 35);

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_left_btn:
			onBackPressed();
			break;
		case R.id.my_reply_textview:
			myReplyText.setSelected(true);
	        myReplyText.setBackgroundResource(R.drawable.underlined_blue_bg);
	        myReplyText.setPadding(0, 35, 0, 35);
	        
	        ReplyOnMeText.setSelected(false);
	        ReplyOnMeText.setBackgroundResource(R.color.transparent);
	        ReplyOnMeText.setPadding(0, 35, 0, 35);
			
			// The headers are styled here as well, so the header update does not depend on
			// onPageSelected firing; it does not fire if that page is already current.
			pager.setCurrentItem(0, true);
			break;

		case R.id.reply_on_me_textview:
			ReplyOnMeText.setSelected(true);
	        ReplyOnMeText.setBackgroundResource(R.drawable.underlined_blue_bg);
	        ReplyOnMeText.setPadding(0, 35, 0, 35);
	        
			myReplyText.setSelected(false);
	        myReplyText.setBackgroundResource(R.color.transparent);
	        myReplyText.setPadding(0, 35, 0, 35);
			
			pager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// 如果登录成功，刷新界面，不退出
			initLayout();
			initViews();
			Intent in = new Intent();
			setResult(RESULT_OK, in);
			break;
		case RESULT_CANCELED:
			// A cancelled login closes the screen, since it cannot show anything without a user.
			finish();
			break;
		default:
			break;
		}

	}
	//进行tabpager的适配过程
	private class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each call gets a fresh Bundle, so the "action" string picks the list. Position 0 gets
		 * "get_news_myreply_list" and position 1 gets "get_news_reply_mylist".
		 */
		@Override
		public Fragment getItem(int pos) {
			Bundle bundle = new Bundle();
			switch (pos) {

			case 0:
				myReplyFragment = myReplyFragment == null ? new MyReplyFragment()
						: myReplyFragment;
				bundle.putSerializable("data", mData);
				bundle.putString("action", "get_news_myreply_list");
				myReplyFragment.setArguments(bundle);
				return myReplyFragment;
			case 1:
				replyOnMeFragment = replyOnMeFragment == null ? new MyReplyFragment()
						: replyOnMeFragment;
				bundle.putSerializable("data", mData);
				bundle.putString("action", "get_news_reply_mylist");
				replyOnMeFragment.setArguments(bundle);
				return replyOnMeFragment;

			default:
				// getCount returns 2, so only positions 0 and 1 are requested.
				return null;
			}

		}

		@Override
		public int getCount() {
			return 2;
		}

	}

}
