/*
 * Posts a reply to the given URL with caching off and hands the result to a listener typed on this
 * class. The "data" value is held as an Object, and getData casts it to ReplyData.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.ReplyData;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddReplyRequest extends MRequest<AddReplyRequest>{
	public static final String TAG = AddReplyRequest.class.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public ReplyData getData() {
		return (ReplyData) data;
	}

	public void setData(ReplyData data) {
		this.data = data;
	}

	public AddReplyRequest(String url,
                           MRequestListener<AddReplyRequest> listener) {
		super(url, null, listener);
		this.setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// The tag is the runtime class name, so a subclass would tag its requests with its own
		// name rather than TAG.
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

}
