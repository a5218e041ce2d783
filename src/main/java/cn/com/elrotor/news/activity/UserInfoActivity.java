/*
 * Account screen that shows either the signed-in user's name and photo or the login and register
 * buttons. It routes taps to the settings, login, registration, collection, subscription, reply,
 * feedback and about screens. onCreate logs an analytics event, wires the views and calls loginOn,
 * which switches the layout when HuaShengUtil holds a stored user. Screens started for a result
 * come back through onActivityResult, where RESULT_OK runs loginOn again to refresh the header.
 * loginOut sends a logout request, clears the stored login at once and switches back to the login
 * layout, while a switch turns push on or off and keeps the saved push flag in step.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.UserInfo;
import cn.com.elrotor.news.request.LoginOutRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.view.SwitchButton;
import cn.com.elrotor.news.widget.RoundedNetworkImageView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Properties;

/**
 * 用户中心
 */
public class UserInfoActivity extends MBaseActivity implements View.OnClickListener {

	ImageView mTopLeftBtn = null;
	Button mTopRightBtn = null;
	Button registBtn = null;
	Button loginBtn = null;
	Button loginOutBtn = null;
	RelativeLayout usenameLayout = null;
	LinearLayout loginLayout = null;
	RelativeLayout emptyCacheLayout = null;
	RelativeLayout feedBackLayout = null;
	RelativeLayout aboutUsLayout = null;
	Button myCollectionBtn = null;
	Button mySubscribeBtn = null;
	Button myReplyBtn = null;

	SwitchButton mSwitchBtn = null;
	
	TextView usenameTextView = null;
	
	RoundedNetworkImageView image = null;
	
	/**
	 * The user last read from HuaShengUtil by loginOn or loginOut; the code here uses only the
	 * first entry of its getData().
	 */
	UserInfo userInfo=null;

	/**
	 * Callback for the logout request; it only reports the outcome to the user.
	 */
	private MRequestListener<LoginOutRequest> LoginOutRequestListener = new MRequestListener<LoginOutRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(UserInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(LoginOutRequest request) {
			// loginOut has already cleared the stored user info when it sent the request; on error
			// only the message is shown.
			Toast.makeText(UserInfoActivity.this, "login out sucess", Toast.LENGTH_SHORT).show();
			// Clears the stored user again once the server confirms.
			HuaShengUtil.setUserInfo(null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addActivity(this);
		// Sends the "purchase" event, with a title map, to Umeng analytics before the views are
		// built.
		umengAnalytics();
		initLayout();
		initViews();
		// Needs the layouts found in initViews, so it must run after that method.
		loginOn();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_userinfo;
	}

	/**
	 * 设置统计Map
	 */
	private void umengAnalytics() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", "用户中心");

		MobclickAgent.onEvent(this, "purchase", map);
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (null != mTopLeftBtn) {
			mTopLeftBtn.setOnClickListener(this);
		}
		mTopRightBtn = (Button) findViewById(R.id.top_right_btn);
		if (null != mTopRightBtn) {
			mTopRightBtn.setOnClickListener(this);
		}
	}

	private void initViews() {
		emptyCacheLayout = (RelativeLayout) findViewById(R.id.empty_cache_layout);
		if (null != emptyCacheLayout) {
			emptyCacheLayout.setOnClickListener(this);
		}
		
		feedBackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		if (null != feedBackLayout) {
			feedBackLayout.setOnClickListener(this);
		}
		
		aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
		if (null != aboutUsLayout) {
			aboutUsLayout.setOnClickListener(this);
		}

		mSwitchBtn = (SwitchButton) findViewById(R.id.push_switch_btn);
		if (null != mSwitchBtn) {
			// The saved state is applied before the listener is attached, so loading it does not
			// open or close push.
			mSwitchBtn.setChecked(HuaShengUtil.IsOpenPush(getApplication()));
			mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton switchBtn,
						boolean cheacked) {
					// 如果状态为开
					if (cheacked) {
						// Acts only when the saved flag disagrees with the new switch state, so
						// setting the same value again does nothing; opening uses the "api_key"
						// meta-data value.
						if (!HuaShengUtil.IsOpenPush(getApplication())) {
							// 打开推送
							HuaShengUtil.openPush(getApplication(),HuaShengUtil.getMetaValue(UserInfoActivity.this, "api_key"));
							HuaShengUtil.saveIsOpenPush(getApplication(), true);
						}
					} else { // 如果状态为关
						if (HuaShengUtil.IsOpenPush(getApplication())) {
							// 关闭推送
							HuaShengUtil.closePush(getApplication());
							HuaShengUtil.saveIsOpenPush(getApplication(), false);
						}
					}
				}
			});
		}

		registBtn = (Button) findViewById(R.id.register_btn);
		if (null != registBtn) {
			registBtn.setOnClickListener(this);
		}

		loginBtn = (Button) findViewById(R.id.login_btn);
		if (null != loginBtn) {
			loginBtn.setOnClickListener(this);
		}

		loginOutBtn = (Button) findViewById(R.id.logout_btn);
		if (null != loginOutBtn) {
			loginOutBtn.setOnClickListener(this);
		}
		
		usenameTextView = (TextView) findViewById(R.id.usename_textview);

		image = (RoundedNetworkImageView) findViewById(R.id.user_icon);
		if (null != image) {
			image.setOnClickListener(this);
		}

		usenameLayout = (RelativeLayout) findViewById(R.id.usename_layout);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);

		myCollectionBtn = (Button) findViewById(R.id.my_collections_btn);

		if (null != myCollectionBtn) {
			myCollectionBtn.setOnClickListener(this);
		}

		mySubscribeBtn = (Button) findViewById(R.id.my_subscribe_btn);

		if (null != mySubscribeBtn) {
			mySubscribeBtn.setOnClickListener(this);
		}

		myReplyBtn = (Button) findViewById(R.id.my_reply_btn);

		if (null != myReplyBtn) {
			myReplyBtn.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		case R.id.top_right_btn:
			// Signed-in users go to personal settings and everyone else goes to login; the user
			// icon below works the same way. Each result returns through onActivityResult.
			if(HuaShengUtil.getUserInfo()!=null){
				Intent intent = new Intent(UserInfoActivity.this,
						PersonalSettingActivity.class);
				startActivityForResult(intent, 200);
			}else{
				// 调用登陆
				Intent intent = new Intent(UserInfoActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 200);
			}
			
			break;
		case R.id.user_icon:
			if(HuaShengUtil.getUserInfo()!=null){
				Intent intent = new Intent(UserInfoActivity.this,
						PersonalSettingActivity.class);
				startActivityForResult(intent, 200);
			}else{
				// 调用登陆
				Intent intent = new Intent(UserInfoActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 200);
			}
			break;
		case R.id.logout_btn:
			loginOut();
			break;
		case R.id.login_btn:
			// 调用登陆
			Intent intent2 = new Intent(UserInfoActivity.this,
					LoginActivity.class);
			startActivityForResult(intent2, 200);
			break;
		case R.id.register_btn:
			Intent intent3 = new Intent(UserInfoActivity.this,
					RegisterActivity.class);
			startActivityForResult(intent3, 200);
			break;
		case R.id.my_collections_btn:
			Intent intent4 = new Intent(UserInfoActivity.this,
					CollectionActivity.class);
			startActivityForResult(intent4, 200);
			break;
		case R.id.my_subscribe_btn:
			Intent intent5 = new Intent(UserInfoActivity.this,
					ChannelActivity.class);
			startActivity(intent5);
			break;
		case R.id.my_reply_btn:
			Intent intent6 = new Intent(UserInfoActivity.this,
					MyReplyActivity.class);
			startActivityForResult(intent6, 200);
			break;
		// Only shows the cache-cleared toast.
		case R.id.empty_cache_layout:
			Toast.makeText(UserInfoActivity.this, "缓存已清空", Toast.LENGTH_SHORT).show();
			break;
		case R.id.about_us_layout:
			Intent intent7 = new Intent(UserInfoActivity.this,
					AboutUsActivity.class);
			startActivity(intent7);
			break;
		case R.id.feedback_layout:
			Intent intent8 = new Intent(UserInfoActivity.this,
					FeedBackActivity.class);
			startActivity(intent8);
			break;
		}
		// Applied to every clicked view after dispatch, including ids no case matches.
		HuaShengUtil.setEnableDelay(v);
	}

	// loginOut
	public void loginOut() {
		
		// Reads the stored user afresh rather than relying on the field set by loginOn.
		userInfo=HuaShengUtil.getUserInfo();
		
		if(userInfo!=null){
			LoginOutRequest request = new LoginOutRequest("&action=get_logout&version=1.0", LoginOutRequestListener);
			Properties localProperties = new Properties();
			// The token and the username below come from the first entry of getData(), which must
			// be non-empty.
			localProperties.put("oauth_token", userInfo.getData().get(0).getAuth());
			request.setPostFields(localProperties);
			request.execute();
			// The saved password and login name are cleared right after the request is queued,
			// without waiting for the response, so the user is signed out locally even if the
			// logout call fails.
			HuaShengUtil.savePassword(this, userInfo.getData().get(0).getUsername(), "");
			HuaShengUtil.saveLoginName(this, "");
			HuaShengUtil.setUserInfo(null);
		}	

		// The layout switches back to login whether or not a user was stored.
		usenameLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		
		if (image != null) {
			image.setImageBitmap(null);
		}
	}

	// loginOn
	public void loginOn() {
		// With no stored user nothing changes here, so the layout keeps its default visibility.
		userInfo=HuaShengUtil.getUserInfo();
		
		if(userInfo!=null){
			usenameLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			
			if (usenameTextView != null) {
				usenameTextView.setText(userInfo.getData().get(0).getNick());
			}

			if (image != null) {
				// The null check on image matters because setUserPhoto uses image without one.
				setUserPhoto(userInfo.getData().get(0).getPhoto());
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code only and ignores the request code (always 200), so any
		// screen that returns RESULT_OK refreshes the header.
		switch (resultCode) {
		case RESULT_OK:
			loginOn();
			break;
		}
	}

	public void setUserPhoto(String url) {
		image.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
	}

}
