/*
 * Describes one comment or reply as bound from JSON, with author, content, vote count and reply
 * count all kept as Strings. It nests further ReplyDataItem objects under the keys ReplyDataItem
 * and replyinfo, so Jackson fills a reply chain to whatever depth the response has, and it also
 * carries a NewsInfo under newsinfo. The vote flag is local state rather than an annotated JSON
 * key.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ReplyDataItem implements Serializable {

	private static final long serialVersionUID = -4793873697538055037L;

	@JsonProperty("nick")
	private String nick;

	/**
	 * The JSON key here is ReplyDataItem, not the field name subData. The value is null when that
	 * key is absent or null.
	 */
	@JsonProperty("ReplyDataItem")
	private ReplyDataItem subData;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public ReplyDataItem getSubData() {
		return subData;
	}

	public void setSubData(ReplyDataItem subData) {
		this.subData = subData;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@JsonProperty("ID")
	private String ID;
	@JsonProperty("NewsID")
	private String NewsID;
	@JsonProperty("UserName")
	private String UserName;

	public boolean isBeVoted() {
		return isBeVoted;
	}

	public void setBeVoted(boolean isBeVoted) {
		this.isBeVoted = isBeVoted;
	}

	/**
	 * Defaults to false on every new or parsed instance. With default Jackson settings, the public
	 * isBeVoted and setBeVoted pair also exposes it under the name beVoted.
	 */
	private boolean isBeVoted = false;//本地字段：本人是否已经点过赞
	@JsonProperty("Content")
	private String Content;
	@JsonProperty("AddTime")

	private String AddTime;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * The vote count stays as text, so arithmetic on it requires parsing, and parsing a null or
	 * non-numeric value throws.
	 */
	@JsonProperty("upvote")
	private String upvote;

	public String getNewsID() {
		return NewsID;
	}

	public void setNewsID(String newsID) {
		NewsID = newsID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getZt_type() {
		return zt_type;
	}

	public void setZt_type(String zt_type) {
		this.zt_type = zt_type;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getReply_num() {
		return reply_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	@JsonProperty("UserID")
	private String UserID;
	@JsonProperty("CommentID")
	private String CommentID;

	public String getUpvote() {
		return upvote;
	}

	public void setUpvote(String upvote) {
		this.upvote = upvote;
	}

	@JsonProperty("replyinfo")
	private ReplyDataItem replyinfo;
	@JsonProperty("newsinfo")
	private NewsInfo newsinfo;
	@JsonProperty("avatar")
	private String avatar;

	@JsonProperty("zt_type")
	private String zt_type;

	/**
	 * Bound from the key ClassID with a capital C, though the field and its accessors are spelled
	 * classid.
	 */
	@JsonProperty("ClassID")
	private String classid;

	public ReplyDataItem getReplyInfo() {
		return replyinfo;
	}

	public void setReplyInfo(ReplyDataItem replyinfo) {
		this.replyinfo = replyinfo;
	}

	@JsonProperty("reply_num")
	private String reply_num;

	public NewsInfo getNewsinfo() {
		return newsinfo;
	}

	public void setNewsinfo(NewsInfo newsinfo) {
		this.newsinfo = newsinfo;
	}

}
