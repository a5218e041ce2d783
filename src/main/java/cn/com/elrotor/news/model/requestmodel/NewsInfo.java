/*
 * Short summary of a news item: an id, a title, a publish time and four further string fields.
 * Each is bound by Jackson to its exact key and held as a String, with accessors that neither
 * convert nor default.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NewsInfo implements Serializable {

	private static final long serialVersionUID = 6222112850102992457L;

	@JsonProperty("ID")
	private String ID;

	/**
	 * Capital "Title" here, whereas NewContentData binds lowercase "title"; under Jackson's
	 * default case-sensitive matching, each model reads only its own spelling.
	 */
	@JsonProperty("Title")
	private String Title;

	/**
	 * Held as raw text; nothing here parses it into a date, so callers must handle its format.
	 */
	@JsonProperty("PublishTime")
	private String PublishTime;

	@JsonProperty("zt_type")
	private String zt_type;

	@JsonProperty("itemmodelid")
	private String itemmodelid;

	@JsonProperty("zt_tags")
	private String zt_tags;

	@JsonProperty("ClassID")
	private String ClassID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getZt_type() {
		return zt_type;
	}

	public void setZt_type(String zt_type) {
		this.zt_type = zt_type;
	}

	public String getItemmodelid() {
		return itemmodelid;
	}

	public void setItemmodelid(String itemmodelid) {
		this.itemmodelid = itemmodelid;
	}

	public String getZt_tags() {
		return zt_tags;
	}

	public void setZt_tags(String zt_tags) {
		this.zt_tags = zt_tags;
	}

}
