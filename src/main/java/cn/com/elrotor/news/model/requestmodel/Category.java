/*
 * Response model mapping the "data" key to a list of CategoryListItem entries; Jackson leaves the
 * list null when the key is absent.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Category extends RequestDataBase implements Serializable{

	private static final long serialVersionUID = 308970730037699047L;


	@JsonProperty("data")
	List<CategoryListItem> CategoryList;

	public List<CategoryListItem> getCategoryList() {
		return CategoryList;
	}

	public void setCategoryList(List<CategoryListItem> categoryList) {
		CategoryList = categoryList;
	}

}
