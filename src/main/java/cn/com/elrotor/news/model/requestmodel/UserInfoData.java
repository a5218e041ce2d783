/*
 * Holds one user's login details as Jackson reads them from the JSON keys named on each field; it
 * implements Serializable and has no logic beyond getters and two setters.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoData implements Serializable {

	private static final long serialVersionUID = 8914470339180237365L;

	/**
	 * 接口调用时作为 oauth_token 传递
	 */
	@JsonProperty("auth")
	private String auth;

	/**
	 * 论坛上传头像用的令牌
	 */
	@JsonProperty("bbs_token")
	private String bbs_token;

	@JsonProperty("user_agent")
	private String user_agent;

	@JsonProperty("username")
	private String username;

	@JsonProperty("nick")
	private String nick;

	@JsonProperty("photo")
	private String photo;

	public String getAuth() {
		return auth;
	}

	public String getBbs_token() {
		return bbs_token;
	}

	public String getUser_agent() {
		return user_agent;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	/**
	 * Nick and photo are the only fields with setters, so they are the ones meant to change after
	 * parsing; the others are filled by Jackson through their annotated fields.
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
