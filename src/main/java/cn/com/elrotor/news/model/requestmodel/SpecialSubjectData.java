/*
 * Carries one page of a topic: the topic header in zt_info, its articles in list, and paging
 * values from the same response. It extends RequestDataBase itself while also sitting inside
 * SpecialSubject, so the inherited fields can be bound at both levels.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SpecialSubjectData extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = 5410124202080033680L;

	public SpecialSubjectInfo getZt_info() {
		return zt_info;
	}

	public void setZt_info(SpecialSubjectInfo zt_info) {
		this.zt_info = zt_info;
	}

	@JsonProperty("zt_info")
	private SpecialSubjectInfo zt_info;

	public List<SpecialSubjectListItem> getList() {
		return list;
	}

	public void setList(List<SpecialSubjectListItem> list) {
		this.list = list;
	}

	@JsonProperty("list")
	private List<SpecialSubjectListItem> list;
	/**
	 * count, countpage, page and limit are primitive ints, so a key missing from the JSON leaves 0
	 * rather than null, and a caller cannot tell an absent value from zero. SubscribeNew keeps the
	 * same keys as Strings.
	 */
	@JsonProperty("count")
	private int count;
	@JsonProperty("countpage")
	private int countpage;
	@JsonProperty("page")
	private int page;
	@JsonProperty("rtime")
	private String rtime;
	@JsonProperty("limit")
	private int limit;
	/**
	 * lastid and rtime stay as text and are only stored and returned; nothing here derives them
	 * from the list.
	 */
	@JsonProperty("lastid")
	private String lastid;
	@JsonProperty("classid")
	private String classid;
	@JsonProperty("ClassCN")
	private String ClassCN;
	@JsonProperty("VocModelId")
	private String VocModelId;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCountpage() {
		return countpage;
	}

	public void setCountpage(int countpage) {
		this.countpage = countpage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassCN() {
		return ClassCN;
	}

	public void setClassCN(String classCN) {
		ClassCN = classCN;
	}

	public String getVocModelId() {
		return VocModelId;
	}

	public void setVocModelId(String vocModelId) {
		VocModelId = vocModelId;
	}

}
