/*
 * Plain holder of a message text and a status code string, each with a getter and setter.
 */
package cn.com.elrotor.news.model;

/**
 * 通知中携带的提示信息和状态码
 */
public class Message {

	private String message;

	private String statusCode;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

}
