/*
 * Builds a request from Properties with an empty URL and caching off, and keeps the "data" value
 * typed directly as RequestDataBase, so reading it needs no cast. It also holds a Context for
 * callers.
 */
package cn.com.elrotor.news.request;

import android.content.Context;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetJsonValueRequest extends MRequest<GetJsonValueRequest>{
	public static final String TAG = GetJsonValueRequest.class.getSimpleName();
	@JsonProperty("data")
	private RequestDataBase data;
	/**
	 * Reads the same "data" field that Jackson fills, under a differently named accessor pair.
	 */
	public RequestDataBase getJsonValue() {
		return data;
	}

	public void setJsonValue(RequestDataBase data) {
		this.data = data;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The constructor never sets it, so it stays null until setmContext is called.
	 */
	private Context mContext;
	public GetJsonValueRequest(Properties jsonValue,
                               MRequestListener<GetJsonValueRequest> listener) {
		super("", jsonValue, listener);
		this.setShouldCache(false);
	}

	/**
	 * Returns the constant TAG rather than the runtime class name, so a subclass would still tag
	 * its requests as this class. With no getMethod override, MRequest's default method is used.
	 */
	@Override
	protected String getRequestTag() {
		return TAG;
	}

	
}
