/*
 * Response model whose statecode and message come from RequestDataBase, while the JSON "data"
 * array binds to a list of NewsData groups.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表（轮动图）返回
 */
public class News extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = 2470113824503655092L;

	@JsonProperty("data")
	private List<NewsData> news;

	public List<NewsData> getNews() {
		return news;
	}

	public void setNews(List<NewsData> news) {
		this.news = news;
	}

}
