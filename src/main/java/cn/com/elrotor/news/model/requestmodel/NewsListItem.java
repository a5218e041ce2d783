/*
 * Holds one entry of a news list as Jackson binds it from JSON, keeping every value as a String,
 * so numeric or flag-like keys such as views, IsTitle and zt_type arrive as text and are never
 * converted here. Each field carries a @JsonProperty naming its JSON key, and plain getter and
 * setter pairs expose it. The class keeps no derived state, so an entry holds just what the
 * response contained, and any absent key stays null.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Fields have package access, so other classes in this package can read or write them directly and
 * bypass the accessors.
 */
public class NewsListItem implements Serializable {
    /**
     * Java serialization checks this value when reading a stored instance back, so changing it
     * makes previously serialized entries fail to load.
     */
    private static final long serialVersionUID = -9078905484799644471L;
    /**
     * Reads the field bound to ZtKeyWordsColor, which is declared further down beside ZtKeyWords.
     */
    public String getZtKeyWordsColor() {
		return ZtKeyWordsColor;
	}

	public void setZtKeyWordsColor(String ztKeyWordsColor) {
		ZtKeyWordsColor = ztKeyWordsColor;
	}

	@JsonProperty("IsAtlas")
    String IsAtlas;
    @JsonProperty("IsDirect")
    String IsDirect;
    @JsonProperty("FilePath")
    String FilePath;
    /**
     * Kept as text, so any count arithmetic needs the caller to parse it first, and parsing a null
     * or non-numeric value throws.
     */
    @JsonProperty("views")
    String views;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    @JsonProperty("author")
    String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The JSON key is touji_len while the field and its accessors use tuji_len, so the response
     * must send touji_len for this value to be filled.
     */
    @JsonProperty("touji_len")
    String tuji_len;
    /**
     * Bound from the JSON key touji. Java serialization of an entry also needs every Tuji element
     * in this list to be serializable, or writing it throws NotSerializableException.
     */
    @JsonProperty("touji")

    List<Tuji> tuji;

    @JsonProperty("smallpic")
    String smallpic;


    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public String getTuji_len() {
        return tuji_len;
    }

    public void setTuji_len(String tuji_len) {
        this.tuji_len = tuji_len;
    }

    public List<Tuji> getTuji() {
        return tuji;
    }

    public void setTuji(List<Tuji> tuji) {
        this.tuji = tuji;
    }

    @JsonProperty("zt_type")
    String zt_type;

    public String getZt_type() {
        return zt_type;
    }

    public void setZt_type(String zt_type) {
        this.zt_type = zt_type;
    }

    @JsonProperty("itemmodelid")
    String itemmodelid;

    public String getItemmodelid() {
        return itemmodelid;
    }

    public void setItemmodelid(String itemmodelid) {
        this.itemmodelid = itemmodelid;
    }

    @JsonProperty("pic")
    String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @JsonProperty("Ktypes")
    String Ktypes;

    public String getKtypes() {
        return Ktypes;
    }

    public void setKtypes(String ktypes) {
        Ktypes = ktypes;
    }

    @JsonProperty("ZtKeyWords")
    String ZtKeyWords;
    @JsonProperty("ZtKeyWordsColor")
    String ZtKeyWordsColor;
    
    public String getZtKeyWords() {
        return ZtKeyWords;
    }

    public void setZtKeyWords(String ztKeyWords) {
        ZtKeyWords = ztKeyWords;
    }

    @JsonProperty("Title")
    String Title;
    @JsonProperty("ClassCN")
    String ClassCN;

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

    @JsonProperty("FileName")
    String FileName;
    @JsonProperty("PicUrl")
    String PicUrl;
    @JsonProperty("titleStyle")
    String titleStyle;
    @JsonProperty("absContent")
    String absContent;
    @JsonProperty("AddTime")
    String AddTime;
    @JsonProperty("IsTitle")
    String IsTitle;//是否是重大新闻
    @JsonProperty("ID")
    String ID;//文章id

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Named with an is prefix yet returns String, so the IsTitle flag comes back as the raw text
     * from the JSON rather than as a boolean.
     */
    public String isIsTitle() {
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

    @JsonProperty("Url")
    String Url;//文章url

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

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    @JsonProperty("ClassID")
    String ClassID;//文章所属栏目id
}
