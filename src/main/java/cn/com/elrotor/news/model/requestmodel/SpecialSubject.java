/*
 * Wraps the topic payload under the JSON key data, so topic info and its article list are reached
 * through getData, on top of the RequestDataBase fields.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 专题入口
 * 
 * 
 */
public class SpecialSubject extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = 5045764469166005593L;

	public SpecialSubjectData getData() {
		return data;
	}

	public void setData(SpecialSubjectData data) {
		this.data = data;
	}

	@JsonProperty("data")
	private SpecialSubjectData data;

}
