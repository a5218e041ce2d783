/*
 * Posts the push service's bind result on the main bus as a PostBindInfoEvent, with a zero error
 * code counting as success and the user and channel ids passed along.
 */
package cn.com.elrotor.news.service;

import android.content.Context;

import cn.com.elrotor.news.event.PostBindInfoEvent;
import cn.com.elrotor.news.utils.HuaShengAppBus;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 推送服务的接收器：绑定结果以 PostBindInfoEvent 发给 MainActivity
 */
public class PushBindReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		HuaShengAppBus.main.post(new PostBindInfoEvent(errorCode == 0, userId, channelId));
	}

}
