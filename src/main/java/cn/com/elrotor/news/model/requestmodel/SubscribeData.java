/*
 * Holds one subscribable topic bound from JSON, each value a String behind a getter and setter
 * pair; only the class_selected getter does any work.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 订阅专题返回
 * 
 * 
 */
public class SubscribeData implements Serializable {
	private static final long serialVersionUID = 6532306072301980137L;
	@JsonProperty("title")
	private String title;
	@JsonProperty("class_selected")
	private String class_selected;
	private String id;
	@JsonProperty("classid")
	private String classid;
	@JsonProperty("VocModelId")
	private String VocModelId;
	@JsonProperty("zt_tags")
	private String zt_tags;
	@JsonProperty("name")
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getVocmodelid() {
		return VocModelId;
	}

	public void setVocmodelid(String vocmodelid) {
		this.VocModelId = vocmodelid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Never returns null: a missing or null class_selected reads as "0", while an empty string or
	 * any other value is returned as stored.
	 */
	public String getClass_selected() {
		return class_selected == null ? "0" : class_selected;
	}

	public void setClass_selected(String class_selected) {
		this.class_selected = class_selected;
	}

	public String getZt_tags() {
		return zt_tags;
	}

	public void setZt_tags(String zt_tags) {
		this.zt_tags = zt_tags;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
