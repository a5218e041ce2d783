/*
 * Holds the app's single Volley request queue and builds request URLs from API_BASE.
 * getRequestQueue reads the stored instance, so getInstance must have been called first.
 */
package cn.com.elrotor.news.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

/**
 * 网络请求队列和接口地址
 */
public class HuaSheng3G {

	public static final String API_BASE = "http://cgi.news.example/cmsapi/index.php?s=/api/cmsapi/index";

	private static HuaSheng3G sInstance;

	private final Context mContext;

	private final RequestQueue mRequestQueue;

	private HuaSheng3G(Context context) {
		mContext = context;
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 请求队列只为当前应用创建一次
	 */
	public static synchronized HuaSheng3G getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Because the comparison uses the application context, every activity context maps to the
		// same instance; only a different application context stops the old queue and builds a new
		// one.
		if (sInstance == null || sInstance.mContext != appContext) {
			if (sInstance != null) {
				sInstance.mRequestQueue.stop();
			}
			sInstance = new HuaSheng3G(appContext);
		}
		return sInstance;
	}

	public static RequestQueue getRequestQueue() {
		return sInstance.mRequestQueue;
	}

	/**
	 * 接口地址：path 为 "&action=...&version=..." 时接在 API_BASE 后，为完整地址（http 开头）时直接使用；
	 * 每个参数再以 "&key=value" 追加，value 按 UTF-8 编码
	 */
	public static String generateURL(String path, Properties props) {
		StringBuilder sb = new StringBuilder();
		if (path != null && path.startsWith("http")) {
			sb.append(path);
		} else {
			sb.append(API_BASE);
			if (path != null) {
				sb.append(path);
			}
		}
		if (props != null) {
			// Keys are appended as they are, and only values are URL-encoded. Properties is a hash
			// table, so parameter order is not insertion order. Example: path
			// "&action=a&version=1.0" with id=5 gives API_BASE + "&action=a&version=1.0&id=5".
			for (Map.Entry<Object, Object> entry : props.entrySet()) {
				try {
					sb.append('&').append(entry.getKey())
							.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported, so this is not expected to be reached.
					throw new IllegalStateException(e);
				}
			}
		}
		return sb.toString();
	}

}
