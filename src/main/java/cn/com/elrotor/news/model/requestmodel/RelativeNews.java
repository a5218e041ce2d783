/*
 * Holds one related-article entry bound from JSON through the @JsonProperty names on its private
 * fields, each a String exposed by a getter and setter pair. It carries a subset of the keys used
 * by the news list entry and keeps no other state, so keys missing from the response stay null.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RelativeNews implements Serializable {


    private static final long serialVersionUID = -2022270939689892205L;
    @JsonProperty("pic")
    private String pic;//一张小图
    @JsonProperty("PicUrl")
    private String PicUrl;
    @JsonProperty("absContent")
    private String absContent;//文章的摘要

    @JsonProperty("Ktypes")
    private String Ktypes;

    /**
     * The accessors for IsDirect and IsAtlas sit above their fields, and both values stay as the
     * raw JSON text, not booleans.
     */
    public String getIsDirect() {
        return IsDirect;
    }

    public void setIsDirect(String isDirect) {
        IsDirect = isDirect;
    }

    public String getIsAtlas() {
        return IsAtlas;
    }

    public void setIsAtlas(String isAtlas) {
        IsAtlas = isAtlas;
    }

    @JsonProperty("IsDirect")
    private String IsDirect;
    @JsonProperty("IsAtlas")
    private String IsAtlas;


    @JsonProperty("Title")
    private String Title;//文章标题
    @JsonProperty("ClassID")
    private String ClassID;//文章所属栏目id
    @JsonProperty("ID")
    private String ID;//文章id
    /**
     * AddTime is kept as the text the server sends. No date parsing happens here, so any
     * formatting or comparison is left to the reader.
     */
    @JsonProperty("AddTime")
    private String AddTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAbsContent() {
        return absContent;
    }

    public void setAbsContent(String absContent) {
        this.absContent = absContent;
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


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getKtypes() {
        return Ktypes;
    }

    public void setKtypes(String ktypes) {
        Ktypes = ktypes;
    }
}
