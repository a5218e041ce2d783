/*
 * Models one entry in a collection page, which Jackson binds from an element of CollectionData's
 * "list" array. Every field is a String, so flags such as IsPic and IsDirect and ids such as id,
 * tid, classid and voteid arrive as raw text. Any numeric or boolean reading of them is left to
 * callers. Keys are matched in their exact mixed case, which is why fields like KeyWords, Editor
 * and Source keep capitalised names. The accessors only read and write the fields, with no
 * conversion or defaulting.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CollectionDataItem implements Serializable {


	private static final long serialVersionUID = -6704378366395736865L;


	/**
	 * Bound to the capitalised key; a lowercase "keywords" in the JSON would not match under
	 * Jackson's default case-sensitive naming and would leave this null.
	 */
	@JsonProperty("KeyWords")
	private String KeyWords;

	@JsonProperty("ZtKeyWords")
	private String ZtKeyWords;

	/**
	 * Kept as the raw string from the response; nothing here parses or validates it as a colour.
	 */
	@JsonProperty("ZtKeyWordsColor")
	private String ZtKeyWordsColor;

	@JsonProperty("absContent")
	private String absContent;

	/**
	 * Lowercase "id" here, whereas NewContentData binds uppercase "ID", so each model reads only
	 * its own spelling.
	 */
	@JsonProperty("id")
	private String id;

	@JsonProperty("title")
	private String title;

	@JsonProperty("url")
	private String url;

	@JsonProperty("tid")
	private String tid;

	@JsonProperty("addtime")
	private String addtime;

	@JsonProperty("zt")
	private String zt;

	@JsonProperty("classid")
	private String classid;

	@JsonProperty("classcn")
	private String classcn;

	@JsonProperty("flashurl")
	private String flashurl;

	@JsonProperty("desc")
	private String desc;

	@JsonProperty("Editor")
	private String Editor;

	@JsonProperty("Author")
	private String Author;

	@JsonProperty("Source")
	private String Source;

	/**
	 * A flag held as text; nothing here turns it into a boolean, so callers must compare the
	 * string themselves.
	 */
	@JsonProperty("IsPic")
	private String IsPic;

	@JsonProperty("pic")
	private String pic;

	@JsonProperty("itemmodelid")
	private String itemmodelid;

	/**
	 * Read as one plain string; if it holds several tags, splitting them is left to the caller.
	 */
	@JsonProperty("zt_tags")
	private String zt_tags;

	/**
	 * Like IsPic, a flag kept as an unparsed string.
	 */
	@JsonProperty("IsDirect")
	private String IsDirect;

	@JsonProperty("Ktypes")
	private String Ktypes;

	@JsonProperty("voteid")
	private String voteid;

	public String getZtKeyWords() {
		return ZtKeyWords;
	}

	public void setZtKeyWords(String ztKeyWords) {
		ZtKeyWords = ztKeyWords;
	}

	public String getZtKeyWordsColor() {
		return ZtKeyWordsColor;
	}

	public void setZtKeyWordsColor(String ztKeyWordsColor) {
		ZtKeyWordsColor = ztKeyWordsColor;
	}

	public String getAbsContent() {
		return absContent;
	}

	public void setAbsContent(String absContent) {
		this.absContent = absContent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClasscn() {
		return classcn;
	}

	public void setClasscn(String classcn) {
		this.classcn = classcn;
	}

	public String getFlashurl() {
		return flashurl;
	}

	public void setFlashurl(String flashurl) {
		this.flashurl = flashurl;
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



}
