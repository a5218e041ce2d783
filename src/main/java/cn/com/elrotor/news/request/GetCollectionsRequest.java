/*
 * Fetches the user's collections from the given URL by POST, even though the name starts with Get,
 * with caching off. The "data" value is held as an Object, and getCollection casts it to
 * Collection.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Collection;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCollectionsRequest extends MRequest<GetCollectionsRequest>{
	public static final String TAG = GetCollectionsRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object collection;

	public Collection getCollection() {
		return (Collection) collection;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public GetCollectionsRequest(String url,
                                 MRequestListener<GetCollectionsRequest> listener) {
		// null takes the place of the Properties argument.
		super(url, null, listener);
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
