/*
 * Extends the JSON request with a message field that Jackson fills. It has constructors that take
 * a full URL or build one from a path and properties. It also has execute, which resets the
 * delivery flags, tags the request and queues it.
 */
package cn.com.elrotor.news.core;

import com.android.volley.DefaultRetryPolicy;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * json数据
 * @param <T>
 */


public abstract class MRequest<T> extends JsonRequest<T> {
	/**
	 * Static, so calling setParamUrl on any instance changes the value every instance returns.
	 */
	private static String paramUrl = "";
    @JsonProperty("message")
	private String message;

    public String getMessage() {
        return message;
    }



    public String getParamUrl() {
		return paramUrl;
	}
	public void setParamUrl(String paramUrl) {
		MRequest.paramUrl = paramUrl;
	}


	public MRequest(String path, Properties properties, MRequestListener<T> requestListener) {
		super(HuaSheng3G.generateURL(path, properties), null, requestListener, requestListener);
		if(isSingleFire()){
			// Applies only when a subclass overrides isSingleFire to return true: a 400,000 ms
			// timeout, 2 retries and a backoff multiplier of 1.
			DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(400000, 2, 1f);
			setRetryPolicy(defaultRetryPolicy);
		}

	}

	public MRequest(String url, MRequestListener<T> requestListener) {
		super(url, null, requestListener, requestListener);
		if(isSingleFire()){
			DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(400000, 2, 1f);
			setRetryPolicy(defaultRetryPolicy);
		}

	}

	public boolean isSingleFire(){
		return false;
	}
	/**
	 * 通过此方法执行接口
	 */
	public void execute(){
		// Clearing both flags lets the same request object be queued again and deliver once more.
		isFinished = false;
		isDelivered = false;
		setTag(getRequestTag());
		HuaSheng3G.getRequestQueue().add(this);
	}



}
