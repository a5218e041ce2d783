/*
 * Describes a login request posted to a caller-given url, whose "data" reply is read back as
 * UserInfo. It opts out of caching through both setShouldCache and needCache.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.UserInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 登陆请求
 */
public class LoginRequest extends MRequest<LoginRequest> {

	@JsonProperty("data")
	private Object data;

	public UserInfo getData() {
		return (UserInfo) data;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}

	public LoginRequest(String url,
			MRequestListener<LoginRequest> listener) {
		super(url, null, listener);
		setShouldCache(false);
	}

	/**
	 * Unlike the classes with a TAG constant, the tag here comes from the runtime class, so a
	 * subclass would report its own simple name.
	 */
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
	@Override
	protected boolean needCache() {
		return false;
	}
}
