/*
 * Describes a request for the user's subscription content, where the response "data" object is
 * bound straight into a MySubscribeNew field and handed out through getSubscribes. It takes extra
 * properties and a listener and never caches.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.MySubscribeNew;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * @Description 获取订阅内容
 */
public class GetSubscribeNewsListRequest extends MRequest<GetSubscribeNewsListRequest> {
	
	public static final String TAG = GetSubscribeNewsListRequest.class
			.getSimpleName();
	
	@JsonProperty("data")
	private MySubscribeNew data;
	
	public MySubscribeNew getSubscribes() {
		// Both branches return data, so the result is simply null until Jackson or setSubscribes
		// fills the field.
		if(data!=null){
			return data;
		}else{
			return null;
		}
	}
	public void setSubscribes(MySubscribeNew data) {
		this.data = data;
	}

	public GetSubscribeNewsListRequest(Properties extra,
			MRequestListener<GetSubscribeNewsListRequest> listener) {
		super("", extra, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return TAG;
	}
}
