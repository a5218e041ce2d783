/*
 * Shared helpers built on one SharedPreferences file named by Constants.USER_PREFS. Objects such
 * as the user info and subscriptions are stored as Jackson JSON strings through read and write,
 * which use the application context, while plain strings and flags go through Context-taking
 * helpers. It also starts and stops the push service, reads manifest meta-data, copies text to the
 * clipboard and briefly disables views.
 */
package cn.com.elrotor.news.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.model.requestmodel.UserInfo;

import com.baidu.android.pushservice.PushManager;
import com.fasterxml.jackson.annotation.JsonIgnoreType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 公共工具：JSON 转换、偏好设置中保存的登录和设置信息、推送开关等
 */
public class HuaShengUtil {

	/**
	 * Json 转换工具类，忽略未知的字段；Context 类型的成员（如 GetJsonValueRequest 的 mContext）不参与转换
	 */
	public static ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.addMixIn(Context.class, IgnoredType.class);

	/**
	 * Only carries the annotation for the mix-in above; being private and abstract it is never
	 * instantiated.
	 */
	@JsonIgnoreType
	private static abstract class IgnoredType {
	}

	public static String logStringCache = "";

	/**
	 * Keys inside the one preference file: user info and subscriptions hold JSON, the push ids,
	 * JSON value and log text plain strings, and the started and push keys booleans.
	 */
	private static final String USER_INFO = "user_info";
	private static final String SUBSCRIBES = "subscribes";
	private static final String IS_STARTED = "is_started";
	private static final String IS_OPEN_PUSH = "is_open_push";
	private static final String PUSH_USER_ID = "push_user_id";
	private static final String PUSH_CHANNEL_ID = "push_channel_id";
	private static final String JSON_VALUE = "json_value";
	private static final String LOG_TEXT = "log_text";

	/**
	 * Set by initEditor; read and write call initEditor each time, so every write starts from a
	 * fresh editor with no leftover edits.
	 */
	private static SharedPreferences sPreferences;
	private static SharedPreferences.Editor sEditor;

	/**
	 * Every helper opens this same private file, so methods given a Context and those using
	 * MApplication see the same values.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		return getPreferences(context).getString(key, Constants.EMPTY_STRING_VALUE);
	}

	private static void putString(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the value is stored.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 取当前应用的偏好设置，供不带 Context 的方法使用
	 */
	public static void initEditor() {
		// MApplication.getApplication must already return the running application whenever a
		// method without a Context is called.
		sPreferences = getPreferences(MApplication.getApplication());
		sEditor = sPreferences.edit();
	}

	public static boolean IsStarted(Context context) {
		return getPreferences(context).getBoolean(IS_STARTED, false);
	}

	public static void saveIsStarted(Context context, boolean isStarted) {
		getPreferences(context).edit().putBoolean(IS_STARTED, isStarted).commit();
	}

	/**
	 * @return 保存的订阅栏目，没有时为 null
	 */
	public static Subscribes getSubscribes() {
		return read(SUBSCRIBES, Subscribes.class);
	}

	public static void setSubscribes(Subscribes subscribes) {
		write(SUBSCRIBES, subscribes);
	}

	/**
	 * @return 登录用户的信息，未登录时为 null
	 */
	public static UserInfo getUserInfo() {
		return read(USER_INFO, UserInfo.class);
	}

	/**
	 * @param userInfo 登录用户的信息，null 表示退出登录
	 */
	public static void setUserInfo(UserInfo userInfo) {
		write(USER_INFO, userInfo);
	}

	private static <T> T read(String key, Class<T> type) {
		initEditor();
		String json = sPreferences.getString(key, Constants.EMPTY_STRING_VALUE);
		// A missing key yields Constants.EMPTY_STRING_VALUE; when the stored text is null or
		// empty, TextUtils.isEmpty makes the result null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, type);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void write(String key, Object value) {
		initEditor();
		// Null removes the key so the next read returns null; setUserInfo(null) logs out this way.
		if (value == null) {
			sEditor.remove(key);
		} else {
			try {
				sEditor.putString(key, mapper.writeValueAsString(value));
			} catch (IOException e) {
				e.printStackTrace();
				// Returning before commit leaves the previously stored JSON untouched when
				// serialization fails.
				return;
			}
		}
		sEditor.commit();
	}

	public static void saveLoginName(Context context, String loginName) {
		putString(context, Constants.LOGIN_NAME, loginName);
	}

	public static String getLoginName(Context context) {
		return getString(context, Constants.LOGIN_NAME);
	}

	public static void savePassword(Context context, String loginName, String password) {
		// The key is REMEMBER_KEY followed by the login name, so each login name keeps its own
		// password entry.
		putString(context, Constants.REMEMBER_KEY + loginName, password);
	}

	public static String getPassword(Context context, String loginName) {
		return getString(context, Constants.REMEMBER_KEY + loginName);
	}

	/**
	 * 推送服务绑定得到的 userId
	 */
	public static void saveUserId(Context context, String userId) {
		putString(context, PUSH_USER_ID, userId);
	}

	public static String getUserId(Context context) {
		return getString(context, PUSH_USER_ID);
	}

	/**
	 * 推送服务绑定得到的 channelId
	 */
	public static void saveChannelId(Context context, String channelId) {
		putString(context, PUSH_CHANNEL_ID, channelId);
	}

	public static String getChannelId(Context context) {
		return getString(context, PUSH_CHANNEL_ID);
	}

	/**
	 * 保存界面描述 JSON（get_version 返回的 data）
	 */
	public static void saveJsonValue(Context context, String jsonValue) {
		putString(context, JSON_VALUE, jsonValue);
	}

	public static String getJsonValue(Context context) {
		return getString(context, JSON_VALUE);
	}

	/**
	 * 推送开关，默认打开
	 */
	public static boolean IsOpenPush(Context context) {
		// Defaults to true: push counts as on until saveIsOpenPush has stored false.
		return getPreferences(context).getBoolean(IS_OPEN_PUSH, true);
	}

	public static void saveIsOpenPush(Context context, boolean isOpen) {
		getPreferences(context).edit().putBoolean(IS_OPEN_PUSH, isOpen).commit();
	}

	public static void openPush(Context context, String apiKey) {
		// The bind result arrives later through a PushMessageReceiver's onBind, such as
		// PushBindReceiver.
		PushManager.startWork(context, 0, apiKey);
	}

	public static void closePush(Context context) {
		PushManager.stopWork(context);
	}

	/**
	 * 读取 AndroidManifest.xml 中 application 下的 meta-data，没有时为 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getString also gives null when the key is absent or its value is not a
			// string, such as a numeric meta-data value.
			return ai.metaData != null ? ai.metaData.getString(metaKey) : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getLogText(Context context) {
		return getString(context, LOG_TEXT);
	}

	/**
	 * 点击后短暂禁用控件，防止重复点击
	 */
	public static void setEnableDelay(final View view) {
		view.setEnabled(false);
		// The view is re-enabled after 500 ms from its own message queue; clicks in between find
		// it disabled.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, 500);
	}

	/**
	 * 复制文字到剪切板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is null; only the plain text is placed on the clipboard.
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}

}
