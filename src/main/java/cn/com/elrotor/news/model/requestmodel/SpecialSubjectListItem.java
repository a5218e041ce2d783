/*
 * Holds one article inside a topic's list, bound from JSON through @JsonProperty names, with every
 * value kept as a String. It mirrors a subset of the news list entry's keys, including PicUrl and
 * pic as two separate values. It adds no logic, so absent keys stay null.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SpecialSubjectListItem implements Serializable {

	private static final long serialVersionUID = -7823922005208140017L;

	@JsonProperty("PicUrl")

	private String PicUrl;
	@JsonProperty("Title")

	private String Title;
	@JsonProperty("absContent")

	private String absContent;
	@JsonProperty("zt_type")

	private String zt_type;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	@JsonProperty("ID")
	private String ID;

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	@JsonProperty("ClassID")
	private String ClassID;

	/**
	 * itemmodelid is the same key the news list entry binds, so both kinds of item can be read
	 * through a getter of the same name.
	 */
	@JsonProperty("itemmodelid")
	private String itemmodelid;

	public String getItemmodelid() {
		return itemmodelid;
	}

	public void setItemmodelid(String itemmodelid) {
		this.itemmodelid = itemmodelid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getKtypes() {
		return Ktypes;
	}

	public void setKtypes(String ktypes) {
		Ktypes = ktypes;
	}

	@JsonProperty("Ktypes")
	private String Ktypes;

	public String getAbsContent() {
		return absContent;
	}

	public void setAbsContent(String absContent) {
		this.absContent = absContent;
	}

	@JsonProperty("pic")
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	/**
	 * AddTime is stored unparsed, so ordering or formatting by time is left to whoever reads it.
	 */
	@JsonProperty("AddTime")
	private String AddTime;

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

	/**
	 * IsAtlas and IsDirect arrive as raw text, so checking either flag means comparing strings. A
	 * null here means the key was missing or null in the response.
	 */
	@JsonProperty("IsAtlas")
	private String IsAtlas;

	@JsonProperty("IsDirect")
	private String IsDirect;

	public String getZt_type() {
		return zt_type;
	}

	public void setZt_type(String zt_type) {
		this.zt_type = zt_type;
	}
}
