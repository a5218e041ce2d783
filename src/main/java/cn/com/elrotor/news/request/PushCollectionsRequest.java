/*
 * Describes a POST request that saves an item to the user's collections at a caller-given url.
 * Unlike its siblings, the "data" field is typed RequestDataBase directly, so Jackson binds it to
 * that class and the getter needs no cast.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 收藏的请求
 */
public class PushCollectionsRequest extends MRequest<PushCollectionsRequest> {
	public static final String TAG = PushCollectionsRequest.class.getSimpleName();
	
	@JsonProperty("data")
	private RequestDataBase data;

	public RequestDataBase getData() {
		return data;
	}

	public void setData(RequestDataBase data) {
		this.data = data;
	}

	public PushCollectionsRequest(String url, MRequestListener<PushCollectionsRequest> listener) {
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
	 * Caching is off twice over: here, and through setShouldCache(false) in the constructor.
	 */
	@Override
	protected boolean needCache() {
		return false;
	}
}
