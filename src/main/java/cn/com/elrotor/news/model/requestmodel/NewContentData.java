/*
 * Full detail of one news item, bound by Jackson from an element of NewsContent's "data" list.
 * Nearly every field is a String copied straight from the response. Two lists are also bound:
 * content_images into ContentImages entries and relative_news into RelativeNews entries. The
 * class_selected property is fixed: its field starts as "1", and its getter returns "1" whatever
 * the setter or the JSON stored.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class NewContentData implements Serializable {

	private static final long serialVersionUID = 2493654600496871486L;

	@JsonProperty("url")
	private String url;

	/**
	 * Uppercase "ID" here, unlike CollectionDataItem's lowercase "id"; keys are case-sensitive, so
	 * each model matches only its own spelling.
	 */
	@JsonProperty("ID")
	private String ID;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Starts as "1", so a response without this key still leaves "1" in the field.
	 */
	@JsonProperty("class_selected")
	private String class_selected = "1";

	@JsonProperty("smallpic")
	private String smallpic;

	@JsonProperty("is_userstore")
	private String is_userstore;

	@JsonProperty("flashurl")
	private String flashurl;

	/**
	 * ClassID here against lowercase classid in CollectionDataItem; the same case rule decides
	 * which key binds.
	 */
	@JsonProperty("ClassID")
	private String ClassID;

	@JsonProperty("desc")
	private String desc;

	@JsonProperty("Editor")
	private String Editor;

	@JsonProperty("Author")
	private String Author;

	@JsonProperty("Source")
	private String Source;

	@JsonProperty("AddTime")
	private String AddTime;

	@JsonProperty("title")
	private String title;

	/**
	 * html_content and Content are separate keys, and the class keeps both without choosing
	 * between them.
	 */
	@JsonProperty("html_content")
	private String html_content;

	@JsonProperty("Content")
	private String Content;

	@JsonProperty("IsPic")
	private String IsPic;

	@JsonProperty("pic")
	private String pic;

	@JsonProperty("absContent")
	private String absContent;

	@JsonProperty("itemmodelid")
	private String itemmodelid;

	@JsonProperty("zt_tags")
	private String zt_tags;

	@JsonProperty("IsDirect")
	private String IsDirect;

	@JsonProperty("Ktypes")
	private String Ktypes;

	@JsonProperty("voteid")
	private String voteid;

	@JsonProperty("KeyWords")
	private String KeyWords;

	@JsonProperty("ClassCn")
	private String ClassCn;

	@JsonProperty("zt_type")
	private String zt_type;

	@JsonProperty("app_url")
	private String app_url;

	/**
	 * Jackson builds one ContentImages per array element; the field stays null when the key is
	 * absent, so callers must check before iterating.
	 */
	@JsonProperty("content_images")
	private List<ContentImages> images;

	/**
	 * Bound in the same way as images, one RelativeNews per element, and null when the key is
	 * missing.
	 */
	@JsonProperty("relative_news")
	private List<RelativeNews> relativeNews;

	/**
	 * Ignores the field and returns the constant "1", so values stored by setClass_selected or
	 * read from JSON are never seen through this getter. Jackson also uses this getter when
	 * writing, so serialized output carries "1".
	 */
	public String getClass_selected() {
		return "1";
	}

	/**
	 * Still stores the value in the field, where only direct field access, not the getter, can
	 * observe it.
	 */
	public void setClass_selected(String class_selected) {
		this.class_selected = class_selected;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public String getIs_userstore() {
		return is_userstore;
	}

	public void setIs_userstore(String is_userstore) {
		this.is_userstore = is_userstore;
	}

	public String getFlashurl() {
		return flashurl;
	}

	public void setFlashurl(String flashurl) {
		this.flashurl = flashurl;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEditor() {
		return Editor;
	}

	public void setEditor(String editor) {
		Editor = editor;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHtml_content() {
		return html_content;
	}

	public void setHtml_content(String html_content) {
		this.html_content = html_content;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getIsPic() {
		return IsPic;
	}

	public void setIsPic(String isPic) {
		IsPic = isPic;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAbsContent() {
		return absContent;
	}

	public void setAbsContent(String absContent) {
		this.absContent = absContent;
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

	public String getVoteid() {
		return voteid;
	}

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public String getKeyWords() {
		return KeyWords;
	}

	public void setKeyWords(String keyWords) {
		KeyWords = keyWords;
	}

	public String getClassCn() {
		return ClassCn;
	}

	public void setClassCn(String classCn) {
		ClassCn = classCn;
	}

	public List<ContentImages> getImages() {
		return images;
	}

	public void setImages(List<ContentImages> images) {
		this.images = images;
	}

	public List<RelativeNews> getRelativeNews() {
		return relativeNews;
	}

	public void setRelativeNews(List<RelativeNews> relativeNews) {
		this.relativeNews = relativeNews;
	}

	public String getZt_type() {
		return zt_type;
	}

	public void setZt_type(String zt_type) {
		this.zt_type = zt_type;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

}
