/*
 * Main news screen. It takes the subscribed category list from the launch extras, from storage or
 * as an empty default, then shows one ItemFragment tab per category in a ViewPager joined to a
 * TabPageIndicator. getData must run before getCategory, because the tab count, titles and
 * fragment arguments all read mSubscribes. It also wires the top and bottom buttons, sets up push
 * notifications and stores push bind ids sent over the event bus. An update check reports through
 * Observer.update into a Handler that shows the update dialog. A login, success or failure,
 * re-fetches the category list, and a good response replaces mSubscribes and rebuilds the tabs.
 */
package cn.com.elrotor.news;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.activity.ChannelActivity;
import cn.com.elrotor.news.activity.UserInfoActivity;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.event.PostBindInfoEvent;
import cn.com.elrotor.news.fragment.ItemFragment;
import cn.com.elrotor.news.model.requestmodel.Category;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.GetSubscribesListRequest;
import cn.com.elrotor.news.request.LoginRequest;
import cn.com.elrotor.news.utils.DataTools;
import cn.com.elrotor.news.utils.HuaShengAppBus;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.versionupdate.AutoUpdateApk;
import cn.com.elrotor.news.versionupdate.UpdateInfo;

import com.android.volley.VolleyError;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class MainActivity extends FragmentActivity implements View.OnClickListener, Observer {
	
	private static MainActivity instance = null;

	public static MainActivity getInstance() {
		return instance;
	}

	ImageView mTopLeftBtn = null;
    ImageView mTopLogo = null;
	TextView mTopTitleView = null;
	Button mTopRightBtn = null;

	List<String> datas = new ArrayList<String>();
	PullToRefreshListView myListView = null;

	Button newsBtn = null;
	Button hunanDailyBtn = null;
	Button politicalBtn = null;

	ViewPager pager = null;
	TabPageIndicator indicator = null;
	FragmentPagerAdapter adapter = null;

	Category mCategory = new Category();
	List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Null only until getData runs in onCreate. After that, a successful subscribes-list response
	 * replaces it as a whole.
	 */
	Subscribes mSubscribes = null;
    
	/**
	 * Set by the first back press and cleared 1000 ms later. A second press inside that window
	 * sends the user to the home screen.
	 */
	boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// getInstance returns the most recently created MainActivity, or null before the first
		// one and after it is destroyed.
		instance = this;
		// Registering lets getBindInfoEvent receive PostBindInfoEvent posts. onDestroy removes
		// this registration.
		HuaShengAppBus.main.register(this);
		HuaShengUtil.initEditor();
		initLayout();
		//自动更新
		initUpDate();
		getData(); //获取分类信息
		initViews(); //初始化布局
		//百度推送
		bindPush();
		// getData has already run, so mSubscribes is non-null here; a list it lacks is fetched first.
		if(HuaShengUtil.IsStarted(this)){
			//加载类目
			getCategory();
		}else{
		    // The network fetch runs only when no list exists at all. Its successful response
		    // calls getCategory again, which replaces the empty tabs with real ones.
		    if(mSubscribes.getSubscribes() == null) {
		        // The tabs are bound empty first, as the indicator must be bound before its first layout.
		        mSubscribes.setSubscribes(new ArrayList<SubscribeData>());
		        getCategory();
		        getSubscribesList();
		    }else{
		        getCategory();
		    }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time each visible session of
		// this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void bindPush() {
		Resources resource = getResources();
		String pkgName = getPackageName();
		// Push is started only when the stored setting allows it, using the value getMetaValue
		// returns for the key api_key.
		if (HuaShengUtil.IsOpenPush(getApplication())) {
			HuaShengUtil.openPush(this, HuaShengUtil.getMetaValue(this, "api_key"));
		}
		// Layout and view ids are looked up by name with getIdentifier, which returns 0 for a name
		// the package does not contain.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier("notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		// Auto-cancel removes the notification once it is tapped, and the default vibration plays
		// when it arrives.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
		cBuilder.setNotificationSound(Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
		// Registered under builder id 1, so pushed notifications that ask for builder 1 use this
		// custom layout, icon and sound.
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	protected void onDestroy() {
		HuaShengAppBus.main.unregister(this);
		// Cleared only when it still points to this activity, so a newer MainActivity that has
		// already replaced it keeps being returned.
		if (instance == this) instance = null;
		super.onDestroy();
	}

	private void initLayout() {
		mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
		// Each lookup is null-checked. A layout without that view leaves the field null and
		// attaches no listener.
		if (mTopLeftBtn != null) {
			mTopLeftBtn.setOnClickListener(this);
			mTopLeftBtn.setImageResource(R.drawable.top_left);
		}
        
		mTopLogo = (ImageView) findViewById(R.id.top_title_imageview);
		if (mTopLogo != null) {
			mTopLogo.setVisibility(View.VISIBLE);
		}
		
		mTopRightBtn = (Button) findViewById(R.id.top_right_btn);
		if(mTopRightBtn != null) {
			mTopRightBtn.setOnClickListener(this);
			mTopRightBtn.setBackgroundResource(R.drawable.top_right);
			mTopRightBtn.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Source order is launch extras, then the stored copy, then an empty Subscribes. A bundle with
	 * any extras marks the app as started, even when it has no "category" entry; in that case
	 * getSerializable returns null and the stored copy is used.
	 */
	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mSubscribes = (Subscribes) bundle.getSerializable("category");
			HuaShengUtil.saveIsStarted(this, true);
		}
		if (mSubscribes == null) {
            mSubscribes = HuaShengUtil.getSubscribes();
        }
		if(mSubscribes == null) {
            mSubscribes = new Subscribes();
        }

	}
	
	private void getCategory() {
        // Each call builds a new adapter over the current mSubscribes, so it is also how the tabs
        // are rebuilt after a new list arrives.
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // This keeps every tab's fragment alive. With an empty list it passes 0, which ViewPager
        // raises to its minimum of 1.
        pager.setOffscreenPageLimit(mSubscribes.getSubscribes().size()); //缓存的Fragment总数
        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.notifyDataSetChanged(); // setViewPager skips the pager it already has, so a new adapter's tabs are built here
        // Set on the indicator rather than the pager, because setViewPager makes the indicator the
        // pager's listener, and it forwards page events here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HashMap<String,String> map = new HashMap<String,String>();
                // The selection event is logged with the tab title. It is skipped when the list is
                // empty or that entry has no title.
                if (mSubscribes != null && mSubscribes.getSubscribes() != null && !mSubscribes.getSubscribes().isEmpty()
                    && mSubscribes.getSubscribes().get(position).getTitle() != null) {
                    map.put("title", mSubscribes.getSubscribes().get(position).getTitle());
                    MobclickAgent.onEvent(MainActivity.this, "type_select", map);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
	}

	// totle 分页按钮初始化
	private void initViews() {
		// ====bottom==================
		// 新闻按钮
		newsBtn = (Button) findViewById(R.id.news_bottom_btn);
		if (newsBtn != null) {
			newsBtn.setOnClickListener(this);
		}

		// 湖南日报按钮
		hunanDailyBtn = (Button) findViewById(R.id.hunan_daily_bottom_btn);
		if (hunanDailyBtn != null) {
			hunanDailyBtn.setOnClickListener(this);
		}

		// 分页政情按钮
		politicalBtn = (Button) findViewById(R.id.political_situation_bottom_btn);
		if (politicalBtn != null) {
			politicalBtn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The news button brings the tab strip and pager back and hides myListView if one was set.
		// The other two bottom buttons match no case, so their clicks do nothing.
		switch (v.getId()) {
		case R.id.news_bottom_btn:
			indicator.setVisibility(View.VISIBLE);
			pager.setVisibility(View.VISIBLE);
			if (myListView != null) {
				myListView.setVisibility(View.GONE);
			}
			break;

		case R.id.top_left_btn: //「频道」
			Intent intent = new Intent(MainActivity.this,ChannelActivity.class);
			// Request code 200 is returned to onActivityResult.
			startActivityForResult(intent, 200);
			break;
		case R.id.top_right_btn: //「个人中心」
			Intent intent_userinfo = new Intent(MainActivity.this,UserInfoActivity.class);
			startActivity(intent_userinfo);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code reaches the default branch, so returning from the channel screen
		// leaves the tabs as they were.
		switch (resultCode) {
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Example: a press at t=0 shows the toast and sets the flag. A press at t=600 ms launches
		// the home screen, while a press at t=1500 ms just shows the toast again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次，退出应用", Toast.LENGTH_SHORT).show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 1000);
		} else {
			// The home intent moves the task to the background without finishing this activity.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
	}


	
	/**
	 * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment tagged
	 * for this pager and position. Otherwise it reattaches the existing one.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter{

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment gets this activity plus the category's class_id and model_id as
			// arguments, read from the entry at the same position.
			ItemFragment fragment = new ItemFragment();
			fragment.setParentActivity(MainActivity.this);
            Bundle args = new Bundle(); //用来传参
            args.putString("class_id", mSubscribes.getSubscribes().get(position).getClassid());
            String modelid = mSubscribes.getSubscribes().get(position).getVocmodelid();
            args.putString("model_id", modelid);
            fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo maps any position onto the list. Example: with 5 categories, position 7
			// reads entry 2.
			return mSubscribes.getSubscribes().get(position%mSubscribes.getSubscribes().size()).getTitle();
		}
		
		@Override
		public int getCount() {
			// A null list counts as 0 pages, so the pager and indicator show nothing.
			return mSubscribes.getSubscribes()!=null?mSubscribes.getSubscribes().size():0;
		}

	}

	class text_item {
		public String data;// 内容
		public boolean isDate;// true为日期，false为标题
	}
	
	  private AutoUpdateApk autoUpdate;
	    
	    private void initUpDate() {
	    	// The observer is added before the check starts, so every status the check reports
	    	// reaches update.
	    	autoUpdate = new AutoUpdateApk(getApplicationContext(), "vocnews");

			//自动更新插件，添加监听
			autoUpdate.addObserver(this);		
			AutoUpdateApk.enableMobileUpdates();
			autoUpdate.checkUpdatesManually();
		}
	    
		//自动更新的Handler
	    private Handler updataHandler = new Handler()
	    {
	        @Override
	        public void handleMessage(Message msg)
	        {
	            super.handleMessage(msg);

	            switch (msg.what) {
	                // Only the found-update code opens a dialog. Codes 32769, 32770 and 32771 from
	                // update match no case and are dropped.
	                case 32768:
	                    final UpdateInfo updateInfo = (UpdateInfo) msg.obj;
	                    if (updateInfo != null) {
	                        showUpdataDialog(updateInfo);
	                    }
	                    break;

	        }
	    }
	    };
	    
		//自动更新的Observer(观察者)
		private Uri installUri = null;
		@Override
		public void update(Observable observable, Object data) {
			String flag = (String) data;
			if ("autoupdate_no_update".equalsIgnoreCase(flag)) {
				//没有更新不作提示	
				Message msg = new Message();
				msg.what = 32770;
				updataHandler.sendMessage(msg);
			} else if ("autoupdate_got_update".equalsIgnoreCase(flag)
					) {
				Message msg = new Message();
				msg.what = 32768;
				AutoUpdateApk au = (AutoUpdateApk) observable;
				msg.obj = au.getUpdateInfo();
				updataHandler.sendMessage(msg);
			} else if ("autoupdate_checked_error"
					.equalsIgnoreCase(flag)) {
				//检查错误不作提示
				Message msg = new Message();
				msg.what = 32771;
				updataHandler.sendMessage(msg);
			} else if ("autoupdate_checking".equalsIgnoreCase(flag)) {
				Message msg = new Message();
				msg.what = 32769;
				updataHandler.sendMessage(msg);
			}
		
		}
		
		private void showUpdataDialog(UpdateInfo updateInfo)
		{
			// The dialog is skipped for a finishing activity, because a window cannot be shown for
			// it.
			if (!isFinishing()) 
			{
				// The update is offered from the downloaded file's path as a file URI, which is
				// also kept in installUri.
				installUri = Uri.parse("file://" + updateInfo.getFilePath());
				if (autoUpdate != null) {
					autoUpdate.showBaseUpdateDialog(MainActivity.this, installUri, "发现新版本", 
						updateInfo.getVersionName()+"\n"+updateInfo.getDescription(), 
						DataTools.get_screenWidth(MainActivity.this),
						DataTools.get_screenHeight(this));		
				}
			}
		}
		
		@Subscribe
		public void getBindInfoEvent(PostBindInfoEvent event) {
		    // Ids are stored only on a successful bind. login later reads them and sends each one
		    // only when it is non-empty.
		    if (event.isSuccess()) {
		        HuaShengUtil.saveUserId(this, event.getUserId());
		        HuaShengUtil.saveChannelId(this, event.getChannelId());
		    }
		}

		/**
		 * Errors are ignored, and a state code other than "1" also changes nothing. Either way the
		 * empty list set in onCreate stays in place.
		 */
		private MRequestListener<GetSubscribesListRequest> GetSubscribesListRequestListener = new MRequestListener<GetSubscribesListRequest>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(GetSubscribesListRequest request) {
                if(request.getSubscribes().getStatecode().equals("1")) { //获取类目成功
                    mSubscribes = request.getSubscribes();
                    getCategory();
                }
            }
		};

		
		/**
		 * Asks for the class list with action get_class_list and version 1.0. The response is
		 * handled by GetSubscribesListRequestListener.
		 */
		public void getSubscribesList() {
			Properties localProperties = new Properties();
			localProperties.put("action", "get_class_list");
			localProperties.put("version", "1.0");
			GetSubscribesListRequest request = new GetSubscribesListRequest(localProperties, GetSubscribesListRequestListener);
			request.execute();
		}
		
		/**
		 * Both outcomes go on to fetch the category list, so a failed or rejected login still
		 * loads the tabs. Credentials are stored only when the state code is "1".
		 */
		private MRequestListener<LoginRequest> LoginRequestListener = new MRequestListener<LoginRequest>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getSubscribesList();
            }

            @Override
            public void onResponse(LoginRequest request) {

                if(request.getData().getStatecode().equals("1")) { //登录成功
                    HuaShengUtil.setUserInfo(request.getData());
                    HuaShengUtil.saveLoginName(MainActivity.this, loginName);
                    HuaShengUtil.savePassword(MainActivity.this, loginName, passWord);
                }
                getSubscribesList();
            }

		};
		
		/**
		 * These hold the values from the latest login call, so the asynchronous response can store
		 * the credentials that were actually sent.
		 */
		String loginName = "";
		String passWord = "";
		/**
		 * The action and version go in the URL string, and the other fields are posted. userid and
		 * channelid are added only when the stored values are non-empty. A null device id is sent
		 * as an empty string, and type is always 0.
		 */
		public void login(String username, String password) {
			loginName = username;
			passWord = password;
			Properties localProperties = new Properties();
			localProperties.put("username", username);
			localProperties.put("password", password);
			LoginRequest request = new LoginRequest("&action=get_login&version=1.0", LoginRequestListener);
			String userId = HuaShengUtil.getUserId(this);
			String channelId = HuaShengUtil.getChannelId(this);
			if(!userId.isEmpty()) {
				localProperties.put("userid", userId);
			}
			if(!channelId.isEmpty()) {
				localProperties.put("channelid", channelId);
			}
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			localProperties.put("deviceid", device_id == null ? "" : device_id);
			localProperties.put("type", 0);
			request.setPostFields(localProperties);
			request.execute();
		}

}
