/*
 * checkUpdatesManually runs the server query and apk download on a new thread and posts each flag
 * through a main-looper Handler, so observers always run on the UI thread. updateInfo is written
 * by that thread and is meant to be read through getUpdateInfo after AUTOUPDATE_GOT_UPDATE
 * arrives. showBaseUpdateDialog stands apart: it only installs whatever apk Uri the caller passes
 * in.
 */
package cn.com.elrotor.news.versionupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Properties;

import cn.com.elrotor.news.core.HuaSheng3G;

/**
 * Asks the server for a newer version of this app, downloads its apk into the app's files and
 * tells the observers on the main thread: "autoupdate_checking", then one of
 * "autoupdate_got_update", "autoupdate_no_update" or "autoupdate_checked_error".
 */
public class AutoUpdateApk extends Observable {

	public static final String AUTOUPDATE_CHECKING = "autoupdate_checking";
	public static final String AUTOUPDATE_GOT_UPDATE = "autoupdate_got_update";
	public static final String AUTOUPDATE_NO_UPDATE = "autoupdate_no_update";
	public static final String AUTOUPDATE_CHECKED_ERROR = "autoupdate_checked_error";

	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	// 默认只在WiFi下检查更新
	private static boolean mobileUpdates = false;

	private Context context;
	private String appName;
	private UpdateInfo updateInfo = null;
	/**
	 * Bound to the main looper, so results reach observers on the UI thread whichever thread posts
	 * them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AutoUpdateApk(Context context, String appName) {
		this.context = context;
		this.appName = appName;
	}

	/**
	 * 允许在移动网络下检查更新
	 */
	public static void enableMobileUpdates() {
		mobileUpdates = true;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * 检查更新; without enableMobileUpdates only on Wi-Fi.
	 */
	public void checkUpdatesManually() {
		// Off Wi-Fi without enableMobileUpdates this returns silently; observers get no flag at
		// all, not even AUTOUPDATE_CHECKING.
		if (!mobileUpdates && !isWifiConnected()) {
			return;
		}
		// Both posts go to the same main queue in order, so observers always see CHECKING before
		// the result.
		notifyOnMainThread(AUTOUPDATE_CHECKING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					result = checkUpdates();
				} catch (Exception e) {
					e.printStackTrace();
					result = AUTOUPDATE_CHECKED_ERROR;
				}
				notifyOnMainThread(result);
			}
		}).start();
	}

	private String checkUpdates() throws Exception {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		Properties props = new Properties();
		props.put("appname", appName);
		props.put("versioncode", String.valueOf(versionCode));
		String url = HuaSheng3G.generateURL("&action=get_app_update&version=1.0", props);

		JSONObject json = new JSONObject(new String(download(url), "UTF-8"));
		JSONObject data = json.optJSONObject("data");
		// No update when statecode is "0", data is missing, or the server's version is not newer:
		// installed 12 against "12" stops here, against "13" goes on; a missing versioncode counts
		// as 0.
		if ("0".equals(json.optString("statecode")) || data == null
				|| Integer.parseInt(data.optString("versioncode", "0")) <= versionCode) {
			return AUTOUPDATE_NO_UPDATE;
		}

		// Saved as appName.apk in the app's private files directory; MODE_PRIVATE replaces any
		// earlier copy.
		String fileName = appName + ".apk";
		OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			// download holds the whole apk in memory before it is written out.
			out.write(download(data.getString("apkurl")));
		} finally {
			out.close();
		}
		// 安装程序要能读取该文件
		File apkFile = context.getFileStreamPath(fileName);
		// The false argument lifts the owner-only limit, making the file readable by every app.
		apkFile.setReadable(true, false);
		// optString turns a missing versionname or description into an empty string.
		updateInfo = new UpdateInfo(data.optString("versionname"), data.optString("description"),
				apkFile.getAbsolutePath());
		return AUTOUPDATE_GOT_UPDATE;
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// Any status other than 200, redirects included, ends the download with an
			// IOException.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Only an active, connected Wi-Fi network counts; with no active network the result is false.
	 */
	@SuppressWarnings("deprecation")
	private boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private void notifyOnMainThread(final String flag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// notifyObservers does nothing unless setChanged is called first.
				setChanged();
				notifyObservers(flag);
			}
		});
	}

	/**
	 * 提示有新版本，按钮安装下载好的apk
	 *
	 * @param width  屏幕宽度
	 * @param height 屏幕高度
	 */
	public void showBaseUpdateDialog(final Activity activity, final Uri apkUri, String title,
			String message, int width, int height) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
						// NEW_TASK lets the installer start as its own task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("以后再说", null)
				.create();
		// The window is sized after show: with width 1080 and height 1920 it becomes 864 pixels
		// wide.
		dialog.show();
		// 对话框宽度为屏幕较短边的五分之四
		dialog.getWindow().setLayout(Math.min(width, height) * 4 / 5,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
