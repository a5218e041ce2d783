/*
 * Fetches a list of replies by GET from Properties, with an empty URL and caching off. The "data"
 * value is held as an Object, and getData casts it to Reply, which throws ClassCastException if it
 * holds anything else.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Reply;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetReplysListRequest extends MRequest<GetReplysListRequest>{
	public static final String TAG = GetReplysListRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public Reply getData() {
		return (Reply) data;
	}

	public void setData(Reply data) {
		this.data = data;
	}

	public GetReplysListRequest(Properties jsonValue,
                                MRequestListener<GetReplysListRequest> listener) {
		super("", jsonValue, listener);
		// Caching is off, so every instance has caching disabled from the moment it is built.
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
