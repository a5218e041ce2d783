/*
 * Fetches the category list by GET from a Properties-built request with caching off. The "data"
 * value is held as an Object, and getCategorysData casts it to Category, which throws
 * ClassCastException if it holds anything else.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Category;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

public class GetCategorysListRequest extends MRequest<GetCategorysListRequest>{
	public final static String TAG = GetCategorysListRequest.class.getSimpleName();

	/**
	 * The field name differs from the JSON key; Jackson binds it through the annotation, not the
	 * field name.
	 */
	@JsonProperty("data")
	private Object categorysData;

	public Category getCategorysData() {
		return (Category) categorysData;
	}

	public void setCategorysData(Category categorysData) {
		this.categorysData = categorysData;
	}

	public GetCategorysListRequest(Properties jsonValue,
                                   MRequestListener<GetCategorysListRequest> listener) {
		super("", jsonValue, listener);
		setShouldCache(false);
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
