/*
 * Describes a registration request posted to a caller-given url, whose "data" reply is read as
 * UserInfo, the same model as login. Caching is off through both setShouldCache and needCache.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.UserInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 注册请求
 */
public class RegisterRequest extends MRequest<RegisterRequest> {

	/**
	 * Jackson binds the JSON key "data" here, and getData casts it to UserInfo. The field stays
	 * null when the key is absent or null.
	 */
	@JsonProperty("data")
	private Object data;

	public UserInfo getData() {
		return (UserInfo) data;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}

	public RegisterRequest(String url,
			MRequestListener<RegisterRequest> listener) {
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

	@Override
	protected boolean needCache() {
		return false;
	}


}
