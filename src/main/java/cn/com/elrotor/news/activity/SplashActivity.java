/*
 * Launch screen that prepares start-up data and then opens MainActivity. onCreate sets up the app
 * helpers, reads the device id, fetches version JSON on a background thread and saves it, and asks
 * the server for the subscription class list. Until the server replies, the list saved by the
 * previous launch is used. Either outcome of that request sets isListReady and schedules
 * startMainActivity after 1.5 seconds; once the list is ready, the skip button can open the main
 * screen sooner. isStartMainActivity lets MainActivity be started only once, whichever path gets
 * there first.
 */
package cn.com.elrotor.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.HuaSheng3G;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Category;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.request.GetSubscribesListRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 启动界面
 * */
public class SplashActivity extends MBaseActivity {

	Category mCategory = new Category();
	
	boolean isCutDown = false;
	
	boolean isAutoStart = true;
	/**
	 * Set when the subscription request ends, whether it succeeded or failed; cleared by the skip
	 * button after it opens the main screen.
	 */
	boolean isListReady = false;
	
	boolean isShowAvdImage = false;
	/**
	 * Starts with the saved list and is replaced by the server's list on success; this is what the
	 * main screen receives.
	 */
	Subscribes mSubscribes = new Subscribes();
	List<SubscribeData> otherDataList = new ArrayList<SubscribeData>();
	List<SubscribeData> userDataList = new ArrayList<SubscribeData>();
	
	String loginName = "";
	String passWord = "";
	
	LinearLayout rootLayout = null;
	 
	NetworkImageView image = null;
	LinearLayout imageLayout = null;
	Button jumpBtn = null;
	
	/**
	 * Guards startMainActivity, so the delayed start and the skip button cannot both open the main
	 * screen.
	 */
	boolean isStartMainActivity = false;
	String device_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		HuaShengUtil.logStringCache = HuaShengUtil.getLogText(
				getApplicationContext());
		//添加到MBaseActivity管理
		addActivity(this);
		HuaSheng3G.getInstance(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Reading the device id requires the phone-state permission on Android.
		device_id = tm.getDeviceId();
		
		HuaShengUtil.initEditor();
		initViews();
		
		// 后台线程获取版本信息
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread because Android does not allow network I/O on the UI
				// thread.
				getJsonValue("http://cgi.cms.example/cmsapi/index.php?s=/api/cmsapi/index/action/get_version/version/1.0/appversion/1.0.1/mobile_type/ios/");
			}
		}.start();

		MApplication.getApplication().getJsonValueRequest(this);

		// 获取订阅信息, as StartActivity does: the list saved by the last launch stands until the server's arrives.
		if (MApplication.getApplication().readObject("subscribe.out") != null) {
			// When nothing is saved, userDataList stays an empty list.
			userDataList = MApplication.getApplication().readObject("subscribe.out").getSubscribes();
		}
		mSubscribes.setSubscribes(userDataList);
		Properties localProperties = new Properties();
		localProperties.put("action", "get_class_list");
		localProperties.put("version", "1.0");
		new GetSubscribesListRequest(localProperties, GetSubscribesListRequestListener).execute();
	}

	private MRequestListener<GetSubscribesListRequest> GetSubscribesListRequestListener = new MRequestListener<GetSubscribesListRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The list is ready: the skip button may open the main screen, which otherwise opens by itself.
			isListReady = true;
			// Volley delivers callbacks on the main thread, so this Handler posts to it and the
			// main screen opens 1500 ms later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startMainActivity(mSubscribes);
				}
			}, 1500);
		}

		@Override
		public void onResponse(GetSubscribesListRequest request) {
			if (request.getSubscribes().getStatecode().equals("1")) {
				mSubscribes = request.getSubscribes();
				// The new list is saved so the next launch starts from it.
				MApplication.getApplication().fileSave(mSubscribes, "subscribe.out");
			}
			// Otherwise the saved list stands, as on a failed request.
			onErrorResponse(null);
		}
	};
	
	
	@Override
	protected int getLayoutId() {
		return (R.layout.activity_start);
	}

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		image = (NetworkImageView) findViewById(R.id.image_view);
		imageLayout = (LinearLayout) findViewById(R.id.adv_image_content);
		
		jumpBtn = (Button) findViewById(R.id.jump_btn);
		if (jumpBtn != null) {
			jumpBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The main screen opens only while isListReady is set. Otherwise the tap only
					// sets isAutoStart.
					if (isListReady) {
						// The current list is handed over in a new Subscribes wrapper.
						Subscribes subscribes = new Subscribes();
						subscribes.setSubscribes(mSubscribes.getSubscribes());
						startMainActivity(subscribes);

						isAutoStart = false;
						isListReady = false;
					} else {
						isAutoStart = true;
					}
				}
			});
		}
	}
	
	private void startMainActivity(Subscribes subscribes) {
		// The flag is set before the activity starts, so a later call returns at once. finish()
		// removes the splash screen from the back stack.
		if (!isStartMainActivity) {
			isStartMainActivity = true;
			Intent intent = new Intent(this, MainActivity.class);
			Bundle bundle = new Bundle();
			// The list reaches the main screen twice: as the Serializable extra "category" and
			// through HuaShengUtil.setSubscribes.
			bundle.putSerializable("category", subscribes);
			HuaShengUtil.setSubscribes(subscribes);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}
	
	private void getJsonValue(String url) {
		try {
			HttpClient getClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = getClient.execute(request);
			// Only a 200 response is read; any other status or any exception leaves nothing saved.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream inStrem = response.getEntity().getContent();
				String jsonValue = MApplication.InputStreamTOString(inStrem);

				try {
					JSONObject jsonObject = new JSONObject(jsonValue);
					String data = jsonObject.getString("data");
					String statecode = jsonObject.getString("statecode");
					String message = jsonObject.getString("message");

					// Only the data field is stored. A missing key throws JSONException, which is
					// caught, so nothing is saved.
					HuaShengUtil.saveJsonValue(this, data);
				} catch (JSONException e) {

				}
				// The stream is closed only on the 200 path, after parsing.
				inStrem.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
