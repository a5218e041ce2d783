/*
 * Registers a new account from a username and password, but only while the agreement icon is
 * selected. onCreate reads the device id from TelephonyManager; a submit click stores the entered
 * values in fields and calls register, which posts them with the stored userid and channelid when
 * non-empty, type 1 and the device id. On a statecode of "1" the returned data becomes the stored
 * user info, the name and password are saved, collections are pushed and the activity finishes
 * with RESULT_OK; any other code shows the server message in the in-layout pop window, which a tap
 * on the window or its button hides.
 */
package cn.com.elrotor.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.com.elrotor.news.request.RegisterRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.VolleyError;

import java.util.Properties;

public class RegisterActivity extends MBaseActivity implements View.OnClickListener{
	
	ImageView mTopLeftBtn = null;
	Button registerBtn = null;
	ImageView selBtn = null;
	
	RelativeLayout popWindow = null;
	TextView errTextView = null;
	Button popBtn = null;
	
	EditText userNameEdit = null;
	EditText passwordEdit = null;
	
	/**
	 * Set on each submit click and read by the success handler to save the login name and
	 * password, so they hold the values that were sent.
	 */
	String userName = "";
	String passWord = "";
	/**
	 * getDeviceId can give null here; register then sends an empty string.
	 */
	String device_id ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		device_id = tm.getDeviceId();
		
		initLayout();
		initViews();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}
	
	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		if(mTopLeftBtn != null){
			mTopLeftBtn.setOnClickListener(this);
		}
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.regis_username_edittext);
		passwordEdit = (EditText) findViewById(R.id.regis_pass_edittext);
		
		registerBtn = (Button) findViewById(R.id.regis_submit_btn);
		if(registerBtn != null){
			registerBtn.setOnClickListener(this);
		}
		selBtn = (ImageView) findViewById(R.id.regis_agreement_icon);
		if(selBtn != null){
			selBtn.setOnClickListener(this);
		}
		popWindow = (RelativeLayout) findViewById(R.id.login_popwindow);
		if(popWindow != null){
			popWindow.setOnClickListener(this);
		}
		errTextView = (TextView) findViewById(R.id.popwindow_text);
		popBtn = (Button) findViewById(R.id.popwindow_btn);
		if(popBtn != null){
			popBtn.setOnClickListener(this);
		}
	}
	
	public void register(String username,String userpassword) {
		Properties localProperties = new Properties();
		localProperties.put("username", username);
		localProperties.put("password", userpassword);
		String userid = HuaShengUtil.getUserId(this);

		String channelid = HuaShengUtil.getChannelId(this);

		// Empty ids are left out of the post rather than sent blank.
		if (!userid.isEmpty()) {
			localProperties.put("userid", userid);
		}
		if (!channelid.isEmpty()) {
			localProperties.put("channelid", channelid);
		}
		localProperties.put("type", 1);
		localProperties.put("deviceid", device_id == null ? "" : device_id);

		RegisterRequest registerRequest = new RegisterRequest(
				"&action=get_register&version=1.0", RegisterRequestListener);
		registerRequest.setPostFields(localProperties);
		registerRequest.execute();
	}

	private MRequestListener<RegisterRequest> RegisterRequestListener = new MRequestListener<RegisterRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Network errors show the VolleyError message as a toast; the pop window is only used
			// for failures the server reports.
			Toast.makeText(RegisterActivity.this, error.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(RegisterRequest response) {
			if (response.getData().getStatecode().equals("1")) {
				Toast.makeText(RegisterActivity.this,
						response.getData().getMessage(), Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(RegisterActivity.this,
						response.getData().getMessage(), Toast.LENGTH_SHORT)
						.show();
				HuaShengUtil.setUserInfo(response.getData());
				HuaShengUtil.saveLoginName(RegisterActivity.this, userName);
				HuaShengUtil.savePassword(RegisterActivity.this, userName,
						passWord);
				MApplication.getApplication().pushCollections();
				Intent in = new Intent();
				RegisterActivity.this.setResult(Activity.RESULT_OK, in);
				RegisterActivity.this.finish();
			} else {
				errTextView.setText(response.getData().getMessage());
				popWindow.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			break;
		case R.id.regis_submit_btn:
			userName = userNameEdit.getText().toString();
			passWord = passwordEdit.getText().toString();
			// With an empty field or the agreement unselected, the click does nothing and shows no
			// message.
			if (!userName.isEmpty() && !passWord.isEmpty() && selBtn.isSelected()) {
				register(userName,passWord);
			}
			break;
		case R.id.regis_agreement_icon:
			// The icon's selected state is the only record that the agreement was accepted; each
			// tap flips it.
			selBtn.setSelected(!selBtn.isSelected());
			break;
		case R.id.login_popwindow:
			popWindow.setVisibility(View.GONE);
			break;
		case R.id.popwindow_btn:
			popWindow.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
