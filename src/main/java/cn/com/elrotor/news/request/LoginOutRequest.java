/*
 * Describes a logout request sent as POST to a caller-given url, with the reply's "data" exposed
 * as LoginOutData and both caching switches turned off.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.LoginOutData;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 退出登录请求
 */
public class LoginOutRequest extends MRequest<LoginOutRequest> {
	
	@JsonProperty("data")
	private Object data;

	public LoginOutData getData() {
		return (LoginOutData)data;
	}

	public void setData(LoginOutData data) {
		this.data = data;
	}
	
	public LoginOutRequest(String url, MRequestListener<LoginOutRequest> listener) {
		// No extra properties are given here; the caller supplies the full url instead.
		super(url, null, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		// POST
		return Method.POST;
	}

	/**
	 * This hook is separate from setShouldCache in the constructor, and this class disables both.
	 */
	@Override
	protected boolean needCache() {
		return false;
	}
}
