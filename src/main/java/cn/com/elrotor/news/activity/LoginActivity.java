/*
 * Signs a user in from a username and password form, then tells the calling screen whether it
 * worked. The submit button copies the fields into loginName and passWord and calls login, which
 * posts them with the device id. The response goes to LoginRequestListener. On success it stores
 * the user info and the saved name and password, pushes collections and the user id, returns
 * RESULT_OK and closes. On failure it shows the server message in an overlay. A successful
 * registration also returns RESULT_OK, while the back action returns RESULT_CANCELED.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.request.LoginRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.VolleyError;

import java.util.Properties;

public class LoginActivity extends MBaseActivity implements View.OnClickListener {
	ImageView mTopLeftBtn = null;
	Button loginBtn = null;
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	TextView fogetPasswordBtn = null;
	TextView loginRegisterBtn = null;
	/**
	 * The last submitted credentials. onClick sets them before login runs, and the success handler
	 * reads them to save, so they must be assigned first.
	 */
	String loginName = "";
	String passWord = "";
	RelativeLayout popWindow = null;
	TextView errTextView = null;
	Button popBtn = null;
	/**
	 * These ids are read once in onCreate, so later changes to the stored user or channel id are
	 * not seen by this screen.
	 */
	String android_id = "";
	String device_id = "";
	String userId = "";
	String channelId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android_id = Settings.Secure.getString(getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// getDeviceId can return null; login replaces null with an empty string.
		device_id = tm.getDeviceId();
		userId = HuaShengUtil.getUserId(this);
		channelId = HuaShengUtil.getChannelId(this);
		addActivity(this);
		initLayout();
		initViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if (mTopLeftBtn != null)
			mTopLeftBtn.setOnClickListener(this);

	}

	private void initViews() {
		loginBtn = (Button) findViewById(R.id.login_submit_btn);
		if (loginBtn != null)
			loginBtn.setOnClickListener(this);
		String username = HuaShengUtil.getLoginName(this);
		userNameEdit = (EditText) findViewById(R.id.login_account_edittext);
		// The saved login name fills the field only when it is non-empty; otherwise the field
		// keeps its layout default.
		if (username != null && !username.isEmpty()) {
			userNameEdit.setText(username);
		}
		passwordEdit = (EditText) findViewById(R.id.login_pass_edittext);
		fogetPasswordBtn = (TextView) findViewById(R.id.login_forgot_pass);
		if (fogetPasswordBtn != null)
			fogetPasswordBtn.setOnClickListener(this);
		popWindow = (RelativeLayout) findViewById(R.id.login_popwindow);
		if (popWindow != null)
			popWindow.setOnClickListener(this);
		errTextView = (TextView) findViewById(R.id.popwindow_text);
		popBtn = (Button) findViewById(R.id.popwindow_btn);
		if (popBtn != null)
			popBtn.setOnClickListener(this);
		loginRegisterBtn = (TextView) findViewById(R.id.login_register);
		if (loginRegisterBtn != null)
			loginRegisterBtn.setOnClickListener(this);

	}

	/**
	 * Builds the POST fields and sends a LoginRequest whose outcome goes to LoginRequestListener.
	 * The "type" value is stored as an Integer 1, since Properties holds any Object.
	 */
	public void login(String username, String password) {
		// version 表示接口的版本号
		Properties localProperties = new Properties();
		localProperties.put("username", username);
		localProperties.put("password", password);
		// Properties is a Hashtable, which throws NullPointerException on a null value, so a
		// missing device id becomes "".
		localProperties.put("deviceid", device_id == null ? "" : device_id);
		localProperties.put("type", 1);
		LoginRequest localLoginRequest = new LoginRequest(
				"&action=get_login&version=1.0", LoginRequestListener);
		localLoginRequest.setPostFields(localProperties);
		localLoginRequest.execute();
	}

	private MRequestListener<LoginRequest> LoginRequestListener = new MRequestListener<LoginRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(LoginActivity.this, error.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(LoginRequest request) {
			// Only statecode "1" counts as success; any other code shows the server message in the
			// overlay and keeps the screen open.
			if (request.getData().getStatecode().equals("1")) {
				Toast.makeText(LoginActivity.this,
						request.getData().getMessage(),
						Toast.LENGTH_SHORT).show();
				HuaShengUtil.setUserInfo(request.getData());
				// 保存用户名密码
				HuaShengUtil.saveLoginName(LoginActivity.this, loginName);
				HuaShengUtil.savePassword(LoginActivity.this, loginName,
						passWord);

				// 推送收藏信息
				MApplication.getApplication().pushCollections();
				// 推送用户id
				if (!userId.isEmpty() && !channelId.isEmpty())
					MApplication.getApplication().postUserId(userId, channelId);
				Intent in = new Intent();
				setResult(RESULT_OK, in);
				finish();

			} else {
				// 用户名密码错误等信息
				errTextView.setText(request.getData().getMessage());
				// The overlay stays up until the user taps it or its button (see onClick).
				popWindow.setVisibility(View.VISIBLE);
			}
		}
	};



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_popwindow:
			popWindow.setVisibility(View.GONE);
			break;
		case R.id.popwindow_btn:
			popWindow.setVisibility(View.GONE);
			break;
		case R.id.login_forgot_pass:
			// 忘记密码
			Intent intent = new Intent(this, FogetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_register:
			Intent intent2 = new Intent(this, RegisterActivity.class);
			// Registration is started for result; onActivityResult treats its RESULT_OK as a
			// finished login.
			startActivityForResult(intent2, 200);
			break;
		case R.id.top_left_btn:
			onBackPressed();
			break;

		case R.id.login_submit_btn:
			loginName = userNameEdit.getText().toString();
			passWord = passwordEdit.getText().toString();
			// If either field is empty, nothing happens and no message is shown.
			if (loginName.isEmpty() || passWord.isEmpty()) {
				return;
			}
			login(loginName, passWord);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK finishes this screen with RESULT_OK, whatever the request code, so a
		// completed registration passes success straight to this screen's caller.
		switch (resultCode) {
		case RESULT_OK:
			Intent in = new Intent();
			setResult(RESULT_OK, in);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// The result is set before the default back handling finishes the activity, so callers
		// such as MyReplyActivity get RESULT_CANCELED and can close.
		Intent in = new Intent();
		setResult(RESULT_CANCELED, in);
		super.onBackPressed();
	}
}
