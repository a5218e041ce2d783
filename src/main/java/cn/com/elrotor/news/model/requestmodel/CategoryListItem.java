/*
 * One entry of Category's "data" list, with three String fields bound by Jackson to the exact keys
 * classid, vocmodelid and title.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CategoryListItem implements Serializable {

	private static final long serialVersionUID = 4849434436827901481L;


	/**
	 * Held as a String, so callers compare ids as text rather than as numbers.
	 */
	@JsonProperty("classid")
	private String classid;

	@JsonProperty("vocmodelid")
	private String vocmodelid;

	@JsonProperty("title")
	private String title;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getVocmodelid() {
		return vocmodelid;
	}

	public void setVocmodelid(String vocmodelid) {
		this.vocmodelid = vocmodelid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
