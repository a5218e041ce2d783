/*
 * A splash screen that shows an ad image and loads the subscription list, then opens MainActivity
 * with that list and finishes. In onCreate it shows any ad image cached on disk and requests the
 * ad list from the server. It also loads the cached list and either logs in with stored
 * credentials or goes straight to requesting the subscription list. Timing depends on the shared
 * flags isCutDown, isAutoStart and isListReady: the list callback, the end of the ad slideshow or
 * the skip button can each open the main screen. startMainActivity lets only the first of these
 * open it. A background thread separately fetches a JSON value and saves its data field.
 */
package cn.com.elrotor.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.HuaSheng3G;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Category;
import cn.com.elrotor.news.model.requestmodel.ClientAnimationData;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.request.GetClientAnimationListRequest;
import cn.com.elrotor.news.request.GetSubscribesListRequest;
import cn.com.elrotor.news.request.LoginRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends MBaseActivity {

	Category mCategory = new Category();
	/**
	 * Set to true by cutDown one second after onCreate. A list callback that arrives after that
	 * opens the main screen at once, and an earlier one waits 1500 ms.
	 */
	boolean isCutDown = false;
	/**
	 * Set to false while an ad slideshow is running, so the slideshow or the skip button decides
	 * when to leave. Set back to true when either of them finds the list not yet ready, so the
	 * pending list callback opens the main screen itself.
	 */
	boolean isAutoStart = true;
	/**
	 * Set to true once a subscription list (from the server or the fallback) is held in
	 * mSubscribes. The skip button and the slideshow end only open the main screen while this is
	 * true.
	 */
	boolean isListReady = false;
	/**
	 * Set once the disk-cached ad is shown. show() then leaves that image in place but still runs
	 * its 3-second steps.
	 */
	boolean isShowAvdImage = false;
	Subscribes mSubscribes = new Subscribes();
	List<SubscribeData> otherDataList = new ArrayList<SubscribeData>();
	/**
	 * The list read from subscribe.out by getData. It is used as the fallback whenever the server
	 * request fails or does not return success.
	 */
	List<SubscribeData> userDataList = new ArrayList<SubscribeData>();
	String loginName = "";
	String passWord = "";

	LinearLayout rootLayout = null;
	NetworkImageView image = null;
	LinearLayout imageLayout = null;
	Button jumpBtn = null;
	/**
	 * Guard used by startMainActivity so the main screen is started only once, even though several
	 * timers and callbacks may call it.
	 */
	boolean isStartMainActivity = false;
	String device_id = "";
	
	/**
	 * Turns the subscription-list result into the list handed to MainActivity, and saves it to
	 * subscribe.out when it comes from the server.
	 */
	private MRequestListener<GetSubscribesListRequest> GetSubscribesListRequestListener = new MRequestListener<GetSubscribesListRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(StartActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			// On a network error the cached list stands in, and it is written back to
			// subscribe.out.
			Subscribes subscribes = new Subscribes();
			subscribes.setSubscribes(userDataList);
			mSubscribes = subscribes;
			MApplication.getApplication().fileSave(subscribes, "subscribe.out");

			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("category", subscribes);
			intent.putExtras(bundle);
			// Opens the main screen at once if the one-second cutDown has passed, otherwise after
			// 1500 ms. Neither happens if a slideshow has cleared isAutoStart.
			if (StartActivity.this.isCutDown && StartActivity.this.isAutoStart) {
				startMainActivity(subscribes);
				isListReady = false;
			} else if (StartActivity.this.isAutoStart) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						startMainActivity(subscribes);
						isListReady = false;
					}
				}, 1500);
			}
			StartActivity.this.isListReady = true;
		}

		@Override
		public void onResponse(GetSubscribesListRequest request) {
			StartActivity.this.isListReady = true;
			// Only a statecode of "1" is taken as success; any other value falls back to the
			// cached userDataList.
			if (request.getSubscribes().getStatecode().equals("1")) {
				mSubscribes = request.getSubscribes();
				if (mSubscribes != null) {
					MApplication.getApplication().fileSave(mSubscribes, "subscribe.out");

					// A new Subscribes carries only the entries, so MainActivity gets the list
					// without the response's other fields.
					Subscribes subscribes = new Subscribes();
					subscribes.setSubscribes(mSubscribes.getSubscribes());
					Intent intent = new Intent(StartActivity.this, MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("category", subscribes);
					intent.putExtras(bundle);
					if (StartActivity.this.isCutDown && StartActivity.this.isAutoStart) {
						startMainActivity(subscribes);
						isListReady = false;
					} else if (StartActivity.this.isAutoStart) {
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							public void run() {
								startMainActivity(subscribes);
								isListReady = false;
							}
						}, 1500);
					}
				} else {
					Subscribes subscribes = new Subscribes();
					subscribes.setSubscribes(userDataList);
					Intent intent = new Intent(StartActivity.this, MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("category", subscribes);
					intent.putExtras(bundle);
					if (StartActivity.this.isCutDown && StartActivity.this.isAutoStart) {
						startMainActivity(subscribes);
						isListReady = false;
					} else if (StartActivity.this.isAutoStart) {
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							public void run() {
								startMainActivity(subscribes);
								isListReady = false;
							}
						}, 1500);
					}
				}
			} else {
				Subscribes subscribes = new Subscribes();
				subscribes.setSubscribes(userDataList);
				// mSubscribes is replaced so that a later tap of the skip button passes the cached
				// list as well.
				mSubscribes = subscribes;
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("category", subscribes);
				intent.putExtras(bundle);
				if (StartActivity.this.isCutDown && StartActivity.this.isAutoStart) {
					startMainActivity(subscribes);
					isListReady = false;
				} else if (StartActivity.this.isAutoStart) {
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						public void run() {
							startMainActivity(subscribes);
							isListReady = false;
						}
					}, 1500);
				}
			}
		}
	};

	/**
	 * Whatever the login result, the flow continues to the subscription list. Credentials are
	 * stored again only when statecode is "1".
	 */
	private MRequestListener<LoginRequest> LoginRequestListener = new MRequestListener<LoginRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(StartActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			getSubscribesList();
		}

		@Override
		public void onResponse(LoginRequest request) {

			if (request.getData().getStatecode().equals("1")) {
				HuaShengUtil.setUserInfo(request.getData());
				HuaShengUtil.saveLoginName(StartActivity.this, loginName);
				HuaShengUtil.savePassword(StartActivity.this, loginName, passWord);
			}
			getSubscribesList(); // 获取订阅信息
		}

	};
	/**
	 * Handles the ad list. Both the error case and a non-"1" statecode call getData again, and
	 * getData was already started from onCreate.
	 */
	private MRequestListener<GetClientAnimationListRequest> GetClientAnimationListRequestListener = new MRequestListener<GetClientAnimationListRequest>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			getData(); // 获取订阅信息
		}

		@Override
		public void onResponse(GetClientAnimationListRequest request) {
			if (request.getData().getStatecode().equals("1")) {
				if (request.getData().getDatas().isEmpty() == false) {
					// With a first entry present, its image is saved for the next launch and the
					// slideshow starts. If the list is empty or the first entry is null, nothing
					// further happens here.
					if (request.getData().getDatas().get(0) != null && StartActivity.this.image != null) {// 验证是否有广告图，采取显示广告图且跳过
						MApplication.getApplication().saveImage(request.getData().getDatas().get(0).getImg(), StartActivity.this.getApplicationContext());
						showAdvImages(request.getData().getDatas());
						// Cleared so that the list callbacks wait for the slideshow or the skip
						// button instead of leaving on their own.
						isAutoStart = false;// 不进入下一页面
						getData();
					}
				}
			} else {
				getData(); // 获取订阅信息
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the device id is read before any login request uses it, and the views
		// exist before the disk image is put into imageLayout.
		HuaShengUtil.logStringCache = HuaShengUtil.getLogText(getApplicationContext());
		addActivity(this);
		HuaSheng3G.getInstance(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		device_id = tm.getDeviceId();
		HuaShengUtil.initEditor();
		initViews();
		// Android does not allow network access on the main thread, so this blocking HTTP call
		// runs on its own thread.
		new Thread() {
			public void run() {
				getJsonValue("http://cgi.news.example/cmsapi/index.php?s=/api/cmsapi/index/action/get_version/version/1.0/appversion/1.0.1/mobile_type/android/");
			}
		}.start();
		MApplication.getApplication().getJsonValueRequest(this);
		showAdvImageWithDisk();// 展示本地存储的广告图
		getClientAnimationList(); // 获取广告列表
		getData(); // 获取处理订阅信息
		cutDown();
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
					// 有手动作跳转，不用于检测跳转
					if (isListReady) {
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

	/**
	 * Gives the splash a minimum of one second before a list callback may open the main screen
	 * without the 1500 ms delay.
	 */
	private void cutDown() {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				isCutDown = true;
			}
		}, 1000);
	}

	/**
	 * Loads the cached list first, so the fallback is set before any request can fail. It logs in
	 * only when both a stored name and a stored password are non-empty, and otherwise asks for the
	 * list directly.
	 */
	private void getData() {// 获取处理订阅信息
		if (MApplication.getApplication().readObject("subscribe.out") != null) {
			userDataList = MApplication.getApplication().readObject("subscribe.out").getSubscribes();
		}
		loginName = HuaShengUtil.getLoginName(this);
		if (loginName != null && !loginName.isEmpty()) {
			passWord = HuaShengUtil.getPassword(this, loginName);
			if (passWord != null && !passWord.isEmpty()) {
				login(loginName, passWord);// 存在loginname和密码，进行自动登录
			} else {
				getSubscribesList(); // 获取订阅信息
			}
		} else {
			getSubscribesList(); // 获取订阅信息
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_start;
	}

	public void getSubscribesList() {// 获取订阅列表
		Properties localProperties = new Properties();
		localProperties.put("action", "get_class_list");
		localProperties.put("version", "1.0");

		GetSubscribesListRequest localGetSubscribesListRequest = new GetSubscribesListRequest(localProperties, this.GetSubscribesListRequestListener);
		localGetSubscribesListRequest.execute();
	}

	/**
	 * Posts the stored credentials. The userid and channelid fields are added only when non-empty,
	 * a null device id is sent as an empty string, and the login callback then requests the
	 * subscription list.
	 */
	public void login(String name, String pwd) {
		Properties localProperties = new Properties();
		localProperties.put("username", name);
		localProperties.put("password", pwd);
		// Action and version go into the request string here, and the credentials go into the post
		// fields.
		LoginRequest localLoginRequest = new LoginRequest("&action=get_login&version=1.0", this.LoginRequestListener);
		String user_id = HuaShengUtil.getUserId(this);
		String channelId = HuaShengUtil.getChannelId(this);
		if (!user_id.isEmpty()) {
			localProperties.put("userid", user_id);
		}
		if (!channelId.isEmpty()) {
			localProperties.put("channelid", channelId);
		}
		localProperties.put("deviceid", device_id == null ? "" : device_id);
		localProperties.put("type", 0);

		localLoginRequest.setPostFields(localProperties);
		localLoginRequest.execute();
	}

	public void getClientAnimationList() {// 广告列表
		Properties localProperties = new Properties();
		localProperties.put("action", "get_client_animation");
		localProperties.put("version", "1.0");

		GetClientAnimationListRequest localGetClientAnimationListRequest = new GetClientAnimationListRequest(localProperties, this.GetClientAnimationListRequestListener);
		localGetClientAnimationListRequest.execute();
	}

	/**
	 * Returns null when the file cannot be read; BitmapFactory also returns null for data it
	 * cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try (FileInputStream fis = new FileInputStream(url)) {
			return BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills imageLayout with the disk-cached ad so an image is visible before any request returns.
	 */
	private void showAdvImageWithDisk() {// 使用本地存储过的动画
		Bitmap bitmap = MApplication.getApplication().getDiskBitmap();
		if (bitmap != null) {
			ImageView mImage = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_fade_in);
			mImage.setLayoutParams(params);
			mImage.setAnimation(animation);
			mImage.setScaleType(ImageView.ScaleType.FIT_XY);
			mImage.setImageBitmap(bitmap);
			imageLayout.removeAllViews();
			imageLayout.addView(mImage);
			isShowAvdImage = true;
		}
	}

	/**
	 * Builds one NetworkImageView per ad entry, all sharing the same layout params and fade-in
	 * animation and loaded through the shared ImageLoader, then starts the slideshow at index 0.
	 */
	private void showAdvImages(List<ClientAnimationData> mClientAnimationData) {
		final List<NetworkImageView> mImages = new ArrayList<NetworkImageView>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_fade_in);
		for (int i = 0; i < mClientAnimationData.size(); i++) {
			NetworkImageView mImage = new NetworkImageView(this);
			String url = mClientAnimationData.get(i).getImg();
			mImage.setLayoutParams(params);
			mImage.setAnimation(animation);
			mImage.setScaleType(ImageView.ScaleType.FIT_XY);
			mImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
			mImages.add(mImage);
		}
		final int max = mImages.size();
		show(0, max, mImages);
	}

	/**
	 * Shows image count and then schedules itself every 3000 ms. For three images that means
	 * indices 0, 1 and 2 at 0 s, 3 s and 6 s, and the decision at 9 s. At the end it opens the
	 * main screen if the list is ready, or sets isAutoStart so the list callback does it.
	 */
	private void show(final int count, final int max, final List<NetworkImageView> mImages) {
		if (!isShowAvdImage) {
			imageLayout.removeAllViews();
			imageLayout.addView(mImages.get(count));
		}
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (count + 1 < mImages.size()) {
					show(count + 1, max, mImages);
				} else {
					if (isListReady) {
						Subscribes subscribes = new Subscribes();
						subscribes.setSubscribes(mSubscribes.getSubscribes());
						startMainActivity(subscribes);
						isAutoStart = false;
					} else {
						isAutoStart = true;
					}
				}
			}
		}, 3000);
	}

	/**
	 * Also stores the list in HuaShengUtil. Finishing removes the splash from the back stack.
	 */
	private void startMainActivity(Subscribes subscribes) {
		if (!isStartMainActivity) {
			isStartMainActivity = true;
			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("category", subscribes);
			HuaShengUtil.setSubscribes(subscribes);
			intent.putExtras(bundle);
			startActivity(intent);
			StartActivity.this.finish();
		}
	}

	/**
	 * Saves the data field only for an HTTP 200 response whose JSON has data, statecode and
	 * message. If any of them is missing, a JSONException is caught and nothing is saved, and
	 * other failures are only printed.
	 */
	private void getJsonValue(final String url) {
		try {
			HttpClient getClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);

			HttpResponse response = getClient.execute(request);
			int httpCode = response.getStatusLine().getStatusCode();
			if (httpCode == HttpStatus.SC_OK) {
				InputStream inStrem = response.getEntity().getContent();
				String jsonValue = MApplication.InputStreamTOString(inStrem);
				try {
					JSONObject jsonObject = new JSONObject(jsonValue);
					String data = jsonObject.getString("data");
					jsonObject.getString("statecode");
					jsonObject.getString("message");
					HuaShengUtil.saveJsonValue(StartActivity.this, data);
				} catch (JSONException ex) {

				}
				inStrem.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
