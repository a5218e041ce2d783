/*
 * Fetches a news list by GET from Properties, with an empty URL and caching off. The "data" value
 * is stored in the field named news, and getNews casts it to News.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.News;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetNewsListRequest extends MRequest<GetNewsListRequest>{

	public static final String TAG = GetNewsListRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object news;
	public News getNews() {
		return (News) news;
	}

	public void setNews(News news) {
		this.news = news;
	}

	public GetNewsListRequest(Properties jsonValue,
                              MRequestListener<GetNewsListRequest> listener) {
		super("", jsonValue, listener);
		this.setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// The tag is the runtime class name, which is the same string as TAG for this class.
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}
}
