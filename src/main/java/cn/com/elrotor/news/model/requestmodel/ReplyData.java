/*
 * Binds the single ReplyDataItem sent under the JSON key data, on top of the fields inherited from
 * RequestDataBase.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 评论回复
 * 
 * 
 */
public class ReplyData extends RequestDataBase implements Serializable {

	@JsonProperty("data")
	private ReplyDataItem data;

	public ReplyDataItem getData() {
		return data;
	}

	public void setData(ReplyDataItem data) {
		this.data = data;
	}

	private static final long serialVersionUID = 3352148272694087438L;

}
