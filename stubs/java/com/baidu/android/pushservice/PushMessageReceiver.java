/*
 * Stand-in for the Baidu push service SDK's receiver base class, which no package registry serves.
 * The app declares its subclass in its manifest for ACTION_RECEIVE; the broadcast that the
 * stand-in PushManager.startWork sends becomes the bind callback.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	@Override
	public void onReceive(Context context, Intent intent) {
		onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
				intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), null);
	}

	/** errorCode 0 is a successful bind. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

}
