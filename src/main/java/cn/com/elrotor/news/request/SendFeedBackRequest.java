/*
 * Describes a POST request that sends user feedback to a caller-given url and reads the reply
 * "data" as RequestDataBase. Caching is switched off only through setShouldCache.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @Description 发送用户意见
 */
public class SendFeedBackRequest extends MRequest<SendFeedBackRequest> {

	public static final String TAG = SendFeedBackRequest.class
			.getSimpleName();
	@JsonProperty("data")
	private Object data;

	public RequestDataBase getData() {
		return (RequestDataBase) data;
	}

	public void setData(RequestDataBase data) {
		this.data = data;
	}

	/**
	 * Takes a full url and passes null for extra properties, the pattern every POST request in
	 * this package follows.
	 */
	public SendFeedBackRequest(String url,
			MRequestListener<SendFeedBackRequest> listener) {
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

}
