/*
 * Jackson-mapped carousel entry whose JSON keys type, height and url each bind to a string field
 * with a getter and setter. Because height stays text, callers must parse it themselves.
 */
package cn.com.elrotor.news.model.jsonmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 轮动图：高度（文本形式的整数）和获取轮动图新闻的接口地址
 */
public class Bannar implements Serializable {

	private static final long serialVersionUID = 3186554906286357714L;

	@JsonProperty("type")
	private String type;

	@JsonProperty("height")
	private String height;

	@JsonProperty("url")
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
