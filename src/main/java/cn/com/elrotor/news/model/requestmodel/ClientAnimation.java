/*
 * Response model carrying a version string from the "Ver" key and a list of ClientAnimationData
 * entries from "data".
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ClientAnimation extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = -2335901726978496904L;

	/**
	 * The key is capitalised; under Jackson's default case-sensitive matching, a lowercase "ver"
	 * would not bind here.
	 */
	@JsonProperty("Ver")
	private String Ver;

	@JsonProperty("data")
	List<ClientAnimationData> datas;

	public List<ClientAnimationData> getDatas() {
		return datas;
	}

	public void setDatas(List<ClientAnimationData> datas) {
		this.datas = datas;
	}

	public String getVer() {
		return Ver;
	}

	public void setVer(String ver) {
		Ver = ver;
	}

}
