package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Comment extends  RequestDataBase implements Serializable{

	private static final long serialVersionUID = 1802754921772117608L;


	/**
	 * The annotations let Jackson fill these package-private fields even though the class declares
	 * no getters or setters.
	 */
	@JsonProperty("totalcount")
	int totalcount;

	@JsonProperty("totalpages")
	int totalpages;

}
