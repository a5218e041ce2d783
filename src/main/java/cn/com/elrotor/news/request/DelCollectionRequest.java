/*
 * Sends a remove-from-collection request by POST to the given URL and reports the result to a
 * listener typed on this class. The "data" value sits in an Object field that getData casts to
 * RequestDataBase.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DelCollectionRequest extends MRequest<DelCollectionRequest>{
	public static final String TAG = DelCollectionRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public RequestDataBase getData() {
		return (RequestDataBase) data;
	}

	public void setData(RequestDataBase data) {
		this.data = data;
	}

	public DelCollectionRequest(String url,
                                MRequestListener<DelCollectionRequest> listener) {
		super(url, null, listener);
		// Caching is switched off for every instance at construction.
		this.setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

}
