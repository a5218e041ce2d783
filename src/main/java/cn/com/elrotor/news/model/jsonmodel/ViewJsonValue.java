package cn.com.elrotor.news.model.jsonmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Both fields read the same "value" key, one typed as MyType and the other as ViewSionType.
 */
public class ViewJsonValue implements Serializable{

	private static final long serialVersionUID = -2608260100509251020L;

	@JsonProperty("value")
	private MyType myType;

	@JsonProperty("value")
	private ViewSionType viewSionType;

	public MyType getMyType() {
		return myType;
	}

	public void setMyType(MyType myType) {
		this.myType = myType;
	}

	public ViewSionType getViewSionType() {
		return viewSionType;
	}

	public void setViewSionType(ViewSionType viewSionType) {
		this.viewSionType = viewSionType;
	}

}
