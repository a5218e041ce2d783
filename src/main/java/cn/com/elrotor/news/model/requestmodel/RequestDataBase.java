/*
 * Common response head extended by models such as News. Both JSON keys bind to strings, so callers
 * compare statecode as text, for example "1".equals(statecode).
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 接口返回的公共部分：状态码（"1" 成功，"0" 失败）和提示信息
 */
public class RequestDataBase implements Serializable {

	private static final long serialVersionUID = 4620593357151246312L;

	@JsonProperty("statecode")
	private String statecode;

	@JsonProperty("message")
	private String message;

	public String getStatecode() {
		return statecode;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
