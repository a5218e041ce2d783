/*
 * Wraps a response whose "data" array is read as a list of SubscribeData, alongside the fields
 * inherited from RequestDataBase.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Subscribes extends RequestDataBase implements Serializable{

	private static final long serialVersionUID = -9219995021016849626L;
	/**
	 * Stays null when the JSON has no "data" key.
	 */
	@JsonProperty("data")
	List<SubscribeData> Subscribes;

	public List<SubscribeData> getSubscribes() {
		return Subscribes;
	}

	public void setSubscribes(List<SubscribeData> subscribes) {
		Subscribes = subscribes;
	}
}
