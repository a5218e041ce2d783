package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MySubscribeNew extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = 3629381295537452804L;


	/**
	 * The "data" object maps to a single SubscribeNew, which stays null when the key is absent.
	 */
	@JsonProperty("data")
	SubscribeNew data;

	public SubscribeNew getData() {
		return data;
	}

	public void setData(SubscribeNew data) {
		this.data = data;
	}

}
