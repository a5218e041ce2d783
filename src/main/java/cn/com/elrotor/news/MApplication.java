/*
 * Application singleton that sets up shared services at startup and offers helpers that activities
 * call. onCreate stores the instance in a static field, builds the image display options and
 * creates the disk image cache and the image loader; the SQLHelper is created on first use and
 * closed in onTerminate. Activities register through addActivity, which also records the latest
 * one so that onDisConnect can be forwarded to it. The network helpers build form fields from the
 * logged-in user's token and the collections database, and SendHttpRequestTask uploads an avatar
 * on a background thread, then posts a PostAvatarEvent on the main bus. The class also serializes
 * Subscribes objects to files and saves and loads a start image on external storage.
 */
package cn.com.elrotor.news;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.com.elrotor.news.cache.ImageCacheManager;
import cn.com.elrotor.news.core.HuaSheng3G;
import cn.com.elrotor.news.core.MAppManager;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.db.SQLHelper;
import cn.com.elrotor.news.event.PostAvatarEvent;
import cn.com.elrotor.news.model.Message;
import cn.com.elrotor.news.model.requestmodel.Avatar;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.model.requestmodel.UserInfo;
import cn.com.elrotor.news.request.GetJsonValueRequest;
import cn.com.elrotor.news.request.PostUserIdRequest;
import cn.com.elrotor.news.request.PushCollectionsRequest;
import cn.com.elrotor.news.utils.CollectionManage;
import cn.com.elrotor.news.utils.HttpClient;
import cn.com.elrotor.news.utils.HuaShengAppBus;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.widget.ImageTools;

import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends Application {
	/**
	 * Assigned in onCreate, so getApplication returns null until the platform has created the
	 * application.
	 */
	private static MApplication sApplication;
	private SQLHelper sqlHelper;
	private static DisplayImageOptions sOptions;
	/**
	 * Obtained in onCreate; addActivity, finishActivity and exitApp delegate to it and need
	 * onCreate to have run first.
	 */
	private MAppManager mAppManager;
	/**
	 * Json 转换工具类
	 */
	private static ObjectMapper mMapper = new ObjectMapper();

	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes, passed to ImageCacheManager as the disk cache limit.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * PNG is lossless, so Bitmap.compress ignores this quality value.
	 */
	private static int DISK_IMAGECACHE_QUALITY = 100;

    /**
     * Holds only the activity most recently passed to addActivity; finishActivity does not clear
     * it.
     */
    private MBaseActivity currentActivity;



	private MRequestListener<PushCollectionsRequest> PushCollectionsRequestListener = new MRequestListener<PushCollectionsRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

		@Override
		public void onResponse(PushCollectionsRequest response) {
			// A statecode of "1" deletes every locally stored collection, so a successful push
			// empties the table; errors leave the rows in place.
			if (response.getData().getStatecode().equals("1")) {
				CollectionManage.getManage(getSQLHelper()).deleteAllCollection();
			}
		}
	};

	private MRequestListener<GetJsonValueRequest> GetJsonValueRequestListener = new MRequestListener<GetJsonValueRequest>() {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

		@Override
		public void onResponse(GetJsonValueRequest response) {

			response.getJsonValue().getStatecode().equals("1");

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
		HuaSheng3G.getInstance(this);
		mAppManager = MAppManager.getInstance();

		// Missing or failing image URIs show default_image, and loaded images are kept in memory
		// and stretched to the exact target size.
		sOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// The disk cache is set up before the image loader is initialised, rooted at the package
		// code path.
		createImageCache();

		// Loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3); only one size of each image is kept
		// in memory; disc file names are MD5 hashes of the URI; LIFO order loads the most recently
		// requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);

	}

	public static MApplication getApplication() {
		return sApplication;
	}

	public void onDisConnect() {
        if(currentActivity!=null)
		    currentActivity.onDisConnect();
	}

	public void addActivity(MBaseActivity activity) {
        this.currentActivity=  activity;
		mAppManager.addActivity(activity);
	}

	public void finishActivity(MBaseActivity activity) {
		mAppManager.removeActivity(activity);
	}

	/**
	 * MBaseActivity passes false for a full exit and true for exitAppToBackground.
	 */
	public void exitApp(Boolean isBackground) {
		mAppManager.AppExit(this, isBackground);
	}

	private void createImageCache() {
		ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), DISK_IMAGECACHE_SIZE,
				DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY);
	}

	public static DisplayImageOptions getOptions() {
		return sOptions;
	}

	public static void setOptions(DisplayImageOptions options) {
		MApplication.sOptions = options;
	}

	public SQLHelper getSQLHelper() {
		// Created on the first call with the static instance as context; later calls return the
		// same helper.
		if (sqlHelper == null)
			sqlHelper = new SQLHelper(MApplication.sApplication);
		return sqlHelper;
	}

	@Override
	public void onTerminate() {
		// The helper may never have been requested, in which case there is nothing to close.
		if (sqlHelper != null) {
			sqlHelper.close();
		}
		super.onTerminate();

	}

	/**
	 * Without a bitmap, doInBackground sends only the auth and user-agent fields and no photodata
	 * part.
	 */
	public SendHttpRequestTask getRequsetTask(UserInfo userInfo, String action){
		return new SendHttpRequestTask(userInfo, action, null, null);
	}
	public SendHttpRequestTask getRequsetTask(UserInfo userInfo, String action, Bitmap bitmap, Activity activity){
		return new SendHttpRequestTask(userInfo, action, bitmap, activity);
	}

	public void pushCollections() {
		List<NewContentData> mCollections = CollectionManage.getManage(getSQLHelper()).getCollectionNews();
		Properties localProperties = new Properties();
		StringBuilder sbId = new StringBuilder();
		StringBuilder sbClassId = new StringBuilder();
		StringBuilder sbZT = new StringBuilder();
		// Joins the ID, class ID and zt type of each collected item into three comma-separated
		// lists in matching order; items with IDs 5 and 9 give tid "5,9". An empty list gives
		// three empty strings.
		for (int i = 0; i < mCollections.size(); i++) {
			NewContentData data = mCollections.get(i);
			// The separator is added after every item except the last, so no trailing comma
			// appears.
			if (i < mCollections.size() - 1) {
				sbId.append(data.getID() + ",");
				sbClassId.append(data.getClassID() + ",");
				sbZT.append(data.getZt_type() + ",");
			} else {
				sbId.append(data.getID());
				sbClassId.append(data.getClassID());
				sbZT.append(data.getZt_type());
			}
		}

		localProperties.put("tid", sbId.toString());
		localProperties.put("classid", sbClassId.toString());
		localProperties.put("zt", sbZT.toString());

		String token = "";
		// The token stays empty unless the user info, its data list and that list's first entry
		// are all present.
		if (null != HuaShengUtil.getUserInfo() && null != (HuaShengUtil.getUserInfo()).getData()
				&& (HuaShengUtil.getUserInfo()).getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		localProperties.put("oauth_token", token);
	
		
		// Fields go in the POST body; the listener clears local collections when the reply
		// succeeds.
		PushCollectionsRequest request = new PushCollectionsRequest("&action=get_user_collection_news_adds&version=1.0",
				PushCollectionsRequestListener);
		request.setPostFields(localProperties);
		request.execute();
	}


	public void openPush(String api_key) {
		PushManager.startWork(getApplicationContext(), 0, api_key);

	}

	public void closePush() {
		PushManager.stopWork(getApplicationContext());
	}

	/**
	 * 请求标识数据
	 */
	public void getJsonValueRequest(Context context) {
		// Requests version data with fixed values: action get_version, version 1.0, appversion
		// 1.01 and mobile_type android.
		Properties localProperties = new Properties();

		localProperties.put("action", "get_version");
		localProperties.put("version", "1.0");
		localProperties.put("appversion", "1.01");
		localProperties.put("mobile_type", "android");

		GetJsonValueRequest request = new GetJsonValueRequest(localProperties, GetJsonValueRequestListener);
		request.setmContext(context);
		request.execute();
	}

	private void getJsonValue(String url, final Context context) {
		DefaultHttpClient getClient = null;
		// Runs a blocking GET on the calling thread. Only HTTP 200 is processed, and the "data"
		// value is saved only when statecode is 1; a reply missing data, statecode or message
		// throws JSONException, which is swallowed, so nothing is saved.
		try {
			getClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = getClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream inStrem = response.getEntity().getContent();
				String jsonValue = MApplication.InputStreamTOString(inStrem);
				try {
					JSONObject jsonObject = new JSONObject(jsonValue);
					String data = jsonObject.getString("data");
					int statecode = jsonObject.getInt("statecode");
					jsonObject.getString("message");
					if (statecode == 1) {
						HuaShengUtil.saveJsonValue(context, data);
					}
				} catch (JSONException e) {
				}
				inStrem.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 读取整个输入流，按 ISO-8859-1 转为字符串
	public static String InputStreamTOString(InputStream in) throws Exception {
		// Reads 4096-byte chunks until read returns -1. ISO-8859-1 maps each byte to exactly one
		// char, so decoding never fails, and a three-byte UTF-8 character becomes three chars.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count;
		while ((count = in.read(data, 0, 4096)) != -1) {
			outStream.write(data, 0, count);
		}
		return new String(outStream.toByteArray(), "ISO-8859-1");
	}

	/**
	 * doInBackground sends the multipart upload off the UI thread, and onPostExecute runs on the
	 * UI thread to parse the reply and post the event; as an AsyncTask, each instance can be
	 * executed only once.
	 */
	public class SendHttpRequestTask extends AsyncTask<String, Void, String> {

		private ByteArrayOutputStream baos = null;
		private UserInfo mUser = null;
		private String type = null;
		private Bitmap bitmap = null;
		/**
		 * Created in onPostExecute only when the action is "avatar".
		 */
		PostAvatarEvent event = null;
		private Activity activity = null;

		public SendHttpRequestTask(UserInfo userInfo, String action, Bitmap bitmap2, Activity activity2) {
			mUser = userInfo;
			type = action;
			activity = activity2;
			bitmap = bitmap2;
		}

		@Override
		protected String doInBackground(String... params) {
			String string = null;
			// Fixed avatar-upload endpoint; the params passed to execute are not read.
			String url = "http://bbs.elrotor.com.cn/api/web/webapi.php?action=web_update_avatar";
			// 有图片时先压缩为 PNG 字节
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
			}

			try {
				HttpClient mClient = new HttpClient(url);
				mClient.connectForMultipart();
				// Auth comes from the bbs token of the first user data entry. The user agent is
				// Base64-encoded with DEFAULT flags, which wrap lines and end with a newline.
				mClient.addFormPart("auth", mUser.getData().get(0).getBbs_token());
				mClient.addFormPart("user_agent", new String(Base64.encode(
						mUser.getData().get(0).getUser_agent().getBytes(), Base64.DEFAULT)));
				mClient.addFormPart("_method", "POST");
				// The file part is added only when there is a bitmap, which matches when baos was
				// filled above.
				if (bitmap != null) {
					mClient.addFilePart("photodata", "avatar.jpg", baos.toByteArray());
				}
				mClient.finishMultipart();
				string = mClient.getResponse();
			} catch (Throwable t) {
				// Any failure becomes an empty string, which onPostExecute turns into a failure
				// event carrying the fixed upload-failed message.
				t.printStackTrace();
				string = "";
			}

			return string;
		}

		@Override
		protected void onPostExecute(String string) {
			if (null != string) {
				System.out.println(string);
				try {
					Message message = new Message();
					// 创建通知发送对象
					if (type.equals("avatar")) {
						event = new PostAvatarEvent();
					}
					// An empty reply takes the failure branch below.
					if (!TextUtils.isEmpty(string)) {
						// A reply that is not valid JSON throws JsonParseException, which is
						// caught below, so no event is posted in that case.
						Avatar avatar = mMapper.readValue(string, Avatar.class);
						if (avatar != null) {
							message.setMessage(avatar.getMessage());
							message.setStatusCode(avatar.getStatecode());
							event.setMessage(message);
							event.setAvatar(avatar);
							event.setSuccess(true);
						} else {
							message.setMessage(string.toString());
							event.setMessage(message);
							event.setSuccess(false);
						}
					} else {
						message.setMessage("上传头像失败");
						event.setMessage(message);
						event.setSuccess(false);
					}
					// Subscribers on the main bus receive the success flag, the message and, on
					// success, the parsed Avatar.
					HuaShengAppBus.main.post(event);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * 百度推送userId
	 */
	public void postUserId(String userId, String channleId) {
		// Sends the push service's user and channel IDs with the current token. The request has no
		// listener, so its reply is not handled.
		Properties localProperties = new Properties();
		String token = "";
		if (null != HuaShengUtil.getUserInfo() && null != (HuaShengUtil.getUserInfo()).getData()
				&& (HuaShengUtil.getUserInfo()).getData().get(0) != null) {
			token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
		}
		localProperties.put("oauth_token",token);
		localProperties.put("userid", userId);
		localProperties.put("channelid", channleId);
		localProperties.put("type", "android");
		
		PostUserIdRequest request = new PostUserIdRequest("&action=get_update_bdpush&version=1.0",null);
		request.setPostFields(localProperties);
		request.execute();
	}

	// 将订阅内容写入文件便于读取获取
	public void fileSave(Subscribes objects, String fileName) {
		// Serializes the object twice: first to a private internal file, then, if external storage
		// is mounted, to a file of the same name in the app's external files directory. A failure
		// in one write does not stop the other.
		try {
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(objects);
			fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 得到SD卡上本应用的目录
			File sdCardDir = getExternalFilesDir(null);
			File sdFile = new File(sdCardDir, fileName);
			try {
				FileOutputStream fos = new FileOutputStream(sdFile);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(objects);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public Subscribes readObject(String fileName) {
		Object object = null;
		FileInputStream fis;
		try {
			// Reads only the internal copy. A missing file, corrupt data or an unknown class
			// returns null after printing the error.
			fis = openFileInput(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			object = ois.readObject();
			ois.close();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return (Subscribes) object;
	}

	// SD卡已挂载时返回SD卡根目录下的启动图文件，否则返回null
	private File getTempPhotoFile() {
		File sdCardDir = null;
		// Returns start_photo.jpeg at the external storage root, or null when storage is not
		// mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 得到SD卡的目录
			sdCardDir = Environment.getExternalStorageDirectory();
		} else {
			return null;
		}
		// 通过根目录和文件名拼成文件路径，并返回file
		return new File(sdCardDir, "start_photo.jpeg");
	}

	// 保存图片到SD卡
	public void saveImage(String url, Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Reinitialises the loader with the default configuration before loading.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		if (!TextUtils.isEmpty(url)) {
			imageLoader.loadImage(url, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap image) {
					// Writes to the same file that getDiskBitmap reads. Failed or cancelled loads
					// do nothing, so the previous start image stays.
					ImageTools.saveUserPhoto(image, getTempPhotoFile());
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		}
	}

	// 从SD卡读取图片
	public Bitmap getDiskBitmap() {
		// Builds the same path as getTempPhotoFile. It returns null if the file is missing or
		// cannot be decoded.
		String pathString = Environment.getExternalStorageDirectory() + "/start_photo.jpeg";
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}

		return bitmap;

	}

	
}
