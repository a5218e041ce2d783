/*
 * Mutable notice for the end of an avatar upload. It carries a success flag, a Message with text
 * and status code, and the returned Avatar, each filled through its setter.
 */
package cn.com.elrotor.news.event;

import cn.com.elrotor.news.model.Message;
import cn.com.elrotor.news.model.requestmodel.Avatar;

/**
 * 头像上传结束后通过总线发送的通知
 */
public class PostAvatarEvent {

	private Message message;

	private Avatar avatar;

	private boolean success;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
