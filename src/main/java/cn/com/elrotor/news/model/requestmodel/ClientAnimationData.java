/*
 * Jackson-mapped holder for the launch image; the "img" JSON value binds to one string field with
 * a getter and setter.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 启动广告图
 */
public class ClientAnimationData implements Serializable {

	private static final long serialVersionUID = -7203848466210893176L;

	@JsonProperty("img")
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
