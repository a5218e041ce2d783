/*
 * Carries one page of subscription results: the items in list, plus paging values and zt_tags from
 * the same response. It does not extend RequestDataBase, and unlike SpecialSubjectData it keeps
 * count, countpage, page and limit as Strings.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SubscribeNew implements Serializable {

	private static final long serialVersionUID = 3811449394836596064L;

	public List<SubscribeNewData> getList() {
		return list;
	}

	public void setList(List<SubscribeNewData> list) {
		this.list = list;
	}

	@JsonProperty("list")
	private List<SubscribeNewData> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCountpage() {
		return countpage;
	}

	public void setCountpage(String countpage) {
		this.countpage = countpage;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

	/**
	 * Paging values stay as text, so a missing key reads as null rather than 0. Any page
	 * arithmetic must parse them first, which throws on a non-numeric value.
	 */
	@JsonProperty("count")
	private String count;
	@JsonProperty("countpage")
	private String countpage;
	@JsonProperty("page")
	private String page;
	@JsonProperty("rtime")
	private String rtime;
	@JsonProperty("limit")
	private String limit;

	public String getZt_tags() {
		return zt_tags;
	}

	public void setZt_tags(String zt_tags) {
		this.zt_tags = zt_tags;
	}

	@JsonProperty("lastid")
	private String lastid;
	@JsonProperty("zt_tags")
	private String zt_tags;

}
