package cn.com.elrotor.news.model.jsonmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The module is read from the "value" key and its version from the "version" key.
 */
public class ViewJsonValue implements Serializable{

	private static final long serialVersionUID = -2608260100509251020L;

	@JsonProperty("value")
	private MyType myType;

	@JsonProperty("version")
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
