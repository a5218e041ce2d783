/*
 * Describes a request for the subscription list whose "data" payload is exposed as Subscribes
 * through subscribe-named accessors. It is built from extra properties and a listener, with
 * caching off.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Subscribes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * @Description 获取订阅列表
 */
public class GetSubscribesListRequest extends MRequest<GetSubscribesListRequest> {

	public static final String TAG = GetSubscribesListRequest.class
			.getSimpleName();
	@JsonProperty("data")
	private Object subscribes;

	public Subscribes getSubscribes() {
		return (Subscribes) subscribes;
	}

	public void setSubscribes(Subscribes subscribes) {
		this.subscribes = subscribes;
	}

	/**
	 * Passes an empty url and the caller's properties to the base, the same pattern as the other
	 * Properties-based requests here.
	 */
	public GetSubscribesListRequest(Properties extra,
			MRequestListener<GetSubscribesListRequest> listener) {
		super("", extra, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return TAG;
	}

}
