/*
 * Jackson-mapped gallery image: the camel-case JSON key "imageUrl" binds to a single string field
 * with a getter and setter.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 图集中的一张图片
 */
public class Tuji implements Serializable {

	private static final long serialVersionUID = 5821769346045093521L;

	@JsonProperty("imageUrl")
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
