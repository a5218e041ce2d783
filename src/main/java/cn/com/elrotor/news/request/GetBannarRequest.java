/*
 * Fetches banner data by GET and exposes the "data" value through getData, which casts it to News.
 * There are two ways to build it: from Properties with an empty URL, or from an explicit URL. Both
 * constructors turn caching off.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.News;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetBannarRequest extends MRequest<GetBannarRequest>{

	public static final String TAG = GetBannarRequest.class.getSimpleName();

	@JsonProperty("data")
	private Object data; 
	public News getData() {
		return (News) data;
	}

	public void setData(News data) {
		this.data = data;
	}

	/**
	 * Passes an empty URL together with the Properties, the same pattern the other
	 * Properties-based requests follow.
	 */
	public GetBannarRequest(Properties jsonValue,
                            MRequestListener<GetBannarRequest> listener) {
		super("", jsonValue, listener);
		this.setShouldCache(false);
	}

	public GetBannarRequest(String url,
                            MRequestListener<GetBannarRequest> listener) {
		// Calls MRequest's two-argument constructor, so no Properties are supplied on this path.
		super(url, listener);
		this.setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

}
