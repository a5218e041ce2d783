/*
 * Stand-in for the Baidu push service SDK (com.baidu.android.pushservice.PushManager), which no
 * package registry serves. It keeps whether push work is started and never connects to a push
 * server. startWork binds the way the push service does: it makes a user id and a channel id once
 * for this install and delivers them to the app's own PushMessageReceiver by a broadcast.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {

	/** true between startWork and stopWork */
	public static boolean started;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		SharedPreferences ids = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
		if (!ids.contains("user_id")) {
			Random random = new Random();
			ids.edit().putString("user_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
					.putString("channel_id", String.valueOf(random.nextLong() & Long.MAX_VALUE)).commit();
		}
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("error_code", 0).putExtra("app_id", apiKey)
				.putExtra("user_id", ids.getString("user_id", "")).putExtra("channel_id", ids.getString("channel_id", "")));
	}

	public static void stopWork(Context context) {
		started = false;
	}

	public static void setNotificationBuilder(Context context, int notificationBuilderId,
			CustomPushNotificationBuilder builder) {
	}

}
