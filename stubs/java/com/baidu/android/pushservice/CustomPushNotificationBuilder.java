/*
 * Stand-in for the Baidu push service SDK's notification builder
 * (com.baidu.android.pushservice.CustomPushNotificationBuilder), which no package registry serves.
 * The push stand-in (PushManager) shows no notifications, so these settings are accepted and unused.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

	public CustomPushNotificationBuilder(int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setLayoutDrawable(int drawable) {
	}

	public void setNotificationSound(String sound) {
	}

}
