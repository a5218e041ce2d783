/*
 * Stand-in for the Baidu push service SDK (com.baidu.android.pushservice.PushManager), which no
 * package registry serves. It only keeps whether push work is started; it never connects to a
 * push server and never binds, so no bind result (user id, channel id) is ever delivered.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/** true between startWork and stopWork */
	public static boolean started;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
	}

	public static void stopWork(Context context) {
		started = false;
	}

	public static void setNotificationBuilder(Context context, int notificationBuilderId,
			CustomPushNotificationBuilder builder) {
	}

}
