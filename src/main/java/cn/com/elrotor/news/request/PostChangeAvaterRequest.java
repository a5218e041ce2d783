/*
 * Describes a POST request to a caller-given url for uploading the user's avatar, whose reply
 * "data" is read as RequestDataBase. It disables caching in the constructor but leaves needCache
 * to the base.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 上传用户头像
 */
public class PostChangeAvaterRequest extends MRequest<PostChangeAvaterRequest> {

	/**
	 * Holds the simple class name, but getRequestTag computes the same string from getClass
	 * instead of reading this constant.
	 */
	public static final String TAG = PostChangeAvaterRequest.class
			.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public RequestDataBase getData() {
		return (RequestDataBase) data;
	}

	public void setData(RequestDataBase data) {
		this.data = data;
	}

	public PostChangeAvaterRequest(String url,
			MRequestListener<PostChangeAvaterRequest> listener) {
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

}
