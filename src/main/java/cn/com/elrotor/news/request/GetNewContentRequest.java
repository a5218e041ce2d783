/*
 * Fetches one news item's content by GET from Properties, with an empty URL and caching off. The
 * "data" value is held as an Object, and getData casts it to NewsContent.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.NewsContent;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetNewContentRequest extends MRequest<GetNewContentRequest>{

	public static final String TAG = GetNewContentRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public NewsContent getData() {
		return (NewsContent) data;
	}

	public void setData(NewsContent data) {
		this.data = data;
	}

	public GetNewContentRequest(Properties jsonValue,
                                MRequestListener<GetNewContentRequest> listener) {
		// Any URL details must come from the Properties, because the URL passed here is empty.
		super("", jsonValue, listener);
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
