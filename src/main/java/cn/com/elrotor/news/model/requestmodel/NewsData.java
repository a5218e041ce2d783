/*
 * Jackson-mapped group whose "list" JSON array binds to NewsListItem entries; it is the element
 * type of News.getNews.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一组新闻条目
 */
public class NewsData implements Serializable {

	private static final long serialVersionUID = -1418796532265077714L;

	@JsonProperty("list")
	private List<NewsListItem> list;

	public List<NewsListItem> getList() {
		return list;
	}

	public void setList(List<NewsListItem> list) {
		this.list = list;
	}

}
