/*
 * Jackson-mapped holder whose single url field binds to the JSON key "url" of an upload response.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 上传后头像的地址
 */
public class AvatarData implements Serializable {

	private static final long serialVersionUID = 1047312959925718245L;

	@JsonProperty("url")
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
