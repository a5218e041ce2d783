/*
 * Carries the paging totals of an up-vote response on top of the fields inherited from
 * RequestDataBase.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UpVote extends RequestDataBase implements Serializable{
	private static final long serialVersionUID = 3440438692903642879L;
	/**
	 * Both totals stay strings as received, so callers must parse them before doing arithmetic and
	 * must handle null or non-numeric text.
	 */
	@JsonProperty("totalpages")
	private String totalpages;
	
	@JsonProperty("totalcount")
	private String totalcount;

	public String getTotalpages() {
		return totalpages;
	}

	public void setTotalpages(String totalpages) {
		this.totalpages = totalpages;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	
}
