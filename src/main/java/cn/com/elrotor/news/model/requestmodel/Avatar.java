/*
 * Response model whose "data" key binds to one AvatarData object, alongside whatever
 * RequestDataBase declares.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Avatar extends RequestDataBase implements Serializable{

	private static final long serialVersionUID = -6745274025245720234L;


	@JsonProperty("data")
	private AvatarData data;

	public AvatarData getData() {
		return data;
	}

	public void setData(AvatarData data) {
		this.data = data;
	}

}
