/*
 * Holds the header of one topic bound from JSON, with every value kept as a String behind a getter
 * and setter pair, and absent keys left null.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SpecialSubjectInfo implements Serializable {

	private static final long serialVersionUID = -1408767664692770928L;
	@JsonProperty("PicUrl")
	private String PicUrl;
	@JsonProperty("ClassCN")
	private String ClassCN;
	@JsonProperty("VocModelId")
	private String VocModelId;
	@JsonProperty("ID")
	private String ID;
	/**
	 * description and title use lowercase keys, unlike Title in the list item classes, so the JSON
	 * must use these exact spellings for the values to bind.
	 */
	@JsonProperty("description")
	private String description;
	@JsonProperty("title")
	private String title;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getClassCN() {
		return ClassCN;
	}

	public void setClassCN(String classCN) {
		ClassCN = classCN;
	}

	public String getVocModelId() {
		return VocModelId;
	}

	public void setVocModelId(String vocModelId) {
		VocModelId = vocModelId;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
