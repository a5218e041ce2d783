/*
 * Describes a POST request that adds a user id, sent to a caller-given url. The JSON "data" reply
 * is kept in an Object field and read back as RequestDataBase.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 增加用户id
 */
public class PostUserIdRequest extends MRequest<PostUserIdRequest> {

	public static final String TAG = PostUserIdRequest.class
			.getSimpleName();
	@JsonProperty("data")
	private Object data;

	/**
	 * Returns null when no payload was bound; a non-null value must be a RequestDataBase or the
	 * cast throws ClassCastException.
	 */
	public RequestDataBase getData() {
		return (RequestDataBase) data;
	}

	public void setData(RequestDataBase data) {
		this.data = data;
	}

	public PostUserIdRequest(String url,
			MRequestListener<PostUserIdRequest> listener) {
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
