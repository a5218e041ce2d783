/*
 * Jackson-mapped page of replies: "list" binds to ReplyDataItem entries. "rtime" and "lastid" are
 * kept as plain strings, and nothing in this class parses them.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表的一页，rtime 和 lastid 用于请求下一页
 */
public class ReplyDatas implements Serializable {

	private static final long serialVersionUID = -6406683213940470262L;

	@JsonProperty("list")
	private List<ReplyDataItem> list;

	@JsonProperty("rtime")
	private String rtime;

	@JsonProperty("lastid")
	private String lastid;

	public List<ReplyDataItem> getList() {
		return list;
	}

	public void setList(List<ReplyDataItem> list) {
		this.list = list;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

}
