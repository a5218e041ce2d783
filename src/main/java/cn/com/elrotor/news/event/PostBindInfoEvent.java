/*
 * Immutable notice built once through its constructor: a success flag plus the two push
 * identifiers, exposed only through getters.
 */
package cn.com.elrotor.news.event;

/**
 * 推送服务绑定结束后的通知，带有推送用的 userId 和 channelId
 */
public class PostBindInfoEvent {

	private boolean success;

	private String userId;

	private String channelId;

	public PostBindInfoEvent(boolean success, String userId, String channelId) {
		this.success = success;
		this.userId = userId;
		this.channelId = channelId;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getUserId() {
		return userId;
	}

	public String getChannelId() {
		return channelId;
	}

}
