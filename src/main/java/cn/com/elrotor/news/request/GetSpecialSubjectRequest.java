/*
 * Describes a request that fetches one special subject's details and carries the server's "data"
 * payload back as a SpecialSubject. It is built from extra properties and a listener, and caching
 * is turned off.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.SpecialSubject;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * @Description 获取专题详情
 */
public class GetSpecialSubjectRequest extends MRequest<GetSpecialSubjectRequest> {

	public static final String TAG = GetSpecialSubjectRequest.class
			.getSimpleName();
	/**
	 * Jackson fills this from the JSON key "data". The field is typed Object, so getData casts it
	 * on read.
	 */
	@JsonProperty("data")
	private Object data;

	public SpecialSubject getData() {
		return (SpecialSubject) data;
	}

	public void setData(SpecialSubject data) {
		this.data = data;
	}

	public GetSpecialSubjectRequest(Properties extra,
			MRequestListener<GetSpecialSubjectRequest> listener) {
		super("", extra, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return TAG;
	}

}
