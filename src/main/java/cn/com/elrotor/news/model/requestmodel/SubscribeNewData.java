/*
 * Holds one subscribed news item read from or written to JSON, with each field bound to an
 * explicit @JsonProperty key and reached through plain getters and setters. All seventeen data
 * fields are Strings, so identifiers, times and flag-like values reach callers as text and must be
 * parsed or compared as strings. The setters store whatever they are given, null included, without
 * checks.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class  SubscribeNewData implements Serializable {

	/**
	 * Fixed serialization version; if it changes, instances serialized with the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -2282592216724568261L;
	/**
	 * JSON keys are case-sensitive and mixed in style (Title and ClassCN, but titleStyle and
	 * itemmodelid), so each annotation must match the server's key exactly or that field is not
	 * filled on read.
	 */
	@JsonProperty("Title")
	private String Title;
	@JsonProperty("ClassCN")
	private String ClassCN;
	@JsonProperty("ClassID")
	private String ClassID;
	@JsonProperty("FilePath")
	private String FilePath;
	@JsonProperty("FileName")
	private String FileName;
	@JsonProperty("PicUrl")
	private String PicUrl;
	@JsonProperty("titleStyle")
	private String titleStyle;
	@JsonProperty("IsTitle")
	private String IsTitle;
	@JsonProperty("Url")
	private String Url;
	/**
	 * AddTime is kept as the raw text from JSON; no date parsing happens here.
	 */
	@JsonProperty("AddTime")
	private String AddTime;
	@JsonProperty("absContent")
	private String absContent;
	/**
	 * ID is text as well; when reading, Jackson turns a numeric JSON value into its string form
	 * for a String field.
	 */
	@JsonProperty("ID")
	private String ID;
	@JsonProperty("itemmodelid")
	private String itemmodelid;
	@JsonProperty("IsAtlas")
	private String IsAtlas;
	@JsonProperty("IsDirect")
	private String IsDirect;
	@JsonProperty("Ktypes")
	private String Ktypes;
	@JsonProperty("ZtKeyWords")
	private String ZtKeyWords;

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getClassCN() {
		return ClassCN;
	}
	public void setClassCN(String classCN) {
		ClassCN = classCN;
	}
	public String getClassID() {
		return ClassID;
	}
	public void setClassID(String classID) {
		ClassID = classID;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getTitleStyle() {
		return titleStyle;
	}
	public void setTitleStyle(String titleStyle) {
		this.titleStyle = titleStyle;
	}
	public String getIsTitle() {
		return IsTitle;
	}
	public void setIsTitle(String isTitle) {
		IsTitle = isTitle;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getAbsContent() {
		return absContent;
	}
	public void setAbsContent(String absContent) {
		this.absContent = absContent;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getItemmodelid() {
		return itemmodelid;
	}
	public void setItemmodelid(String itemmodelid) {
		this.itemmodelid = itemmodelid;
	}
	public String getIsAtlas() {
		return IsAtlas;
	}
	public void setIsAtlas(String isAtlas) {
		IsAtlas = isAtlas;
	}
	public String getIsDirect() {
		return IsDirect;
	}
	public void setIsDirect(String isDirect) {
		IsDirect = isDirect;
	}
	public String getKtypes() {
		return Ktypes;
	}
	public void setKtypes(String ktypes) {
		Ktypes = ktypes;
	}
	public String getZtKeyWords() {
		return ZtKeyWords;
	}
	public void setZtKeyWords(String ztKeyWords) {
		ZtKeyWords = ztKeyWords;
	}
}
