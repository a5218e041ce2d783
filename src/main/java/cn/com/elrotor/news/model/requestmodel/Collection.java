/*
 * Response model whose "data" key binds to a single CollectionData object that holds one page of
 * entries plus its paging values.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Collection extends RequestDataBase implements Serializable{

	private static final long serialVersionUID = -5564125990214413485L;


	@JsonProperty("data")
	private CollectionData data;

	public CollectionData getData() {
		return data;
	}

	public void setData(CollectionData data) {
		this.data = data;
	}

}
