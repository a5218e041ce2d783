/*
 * Paging envelope for a collection list. Jackson parses page and countpage as ints, while count,
 * limit, lastid and rtime stay as raw strings. The entries themselves sit under the "list" key.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CollectionData implements Serializable{


	private static final long serialVersionUID = -5564125990214413485L;

	@JsonProperty("count")
	private String count;

	/**
	 * Typed as int, so an absent key leaves 0, and a value that is not a number fails
	 * deserialization, unlike the string-typed count.
	 */
	@JsonProperty("countpage")
	private int countpage;

	@JsonProperty("page")
	private int page;

	@JsonProperty("rtime")
	private String rtime;

	@JsonProperty("limit")
	private String limit;

	@JsonProperty("lastid")
	private String lastid;

	/**
	 * Package-private unlike its neighbours; Jackson still binds it through the annotation, and
	 * other code reads it through the accessor pair.
	 */
	@JsonProperty("list")
	List<CollectionDataItem> collectionDatas;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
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

	public List<CollectionDataItem> getCollectionDatas() {
		return collectionDatas;
	}

	public void setCollectionDatas(List<CollectionDataItem> collectionDatas) {
		this.collectionDatas = collectionDatas;
	}



}
