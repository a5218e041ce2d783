/*
 * Fetches the client animation list by GET from Properties, with an empty URL and caching off. The
 * "data" value is stored as an Object and cast to ClientAnimation by getData.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.ClientAnimation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetClientAnimationListRequest extends MRequest<GetClientAnimationListRequest>{

	public static final String TAG = GetClientAnimationListRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object data;
	
	public ClientAnimation getData() {
		return (ClientAnimation) data;
	}

	public void setData(ClientAnimation data) {
		this.data = data;
	}

	public GetClientAnimationListRequest(Properties jsonValue,
                                         MRequestListener<GetClientAnimationListRequest> listener) {
		super("", jsonValue, listener);
		this.setShouldCache(false);
	}
	
	/**
	 * Tags with the runtime class name, which matches TAG unless this class is subclassed.
	 */
	@Override
	protected String getRequestTag() {
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}
}
