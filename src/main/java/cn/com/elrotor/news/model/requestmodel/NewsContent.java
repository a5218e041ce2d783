/*
 * Response model mapping "data" to a list of NewContentData, so the detail payload is read as an
 * array of items rather than as a single object.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class NewsContent extends RequestDataBase implements Serializable{

	private static final long serialVersionUID = 5264229073520684355L;


	@JsonProperty("data")
	List<NewContentData> data;

	public List<NewContentData> getData() {
		return data;
	}

	public void setData(List<NewContentData> data) {
		this.data = data;
	}



}
