/*
 * Jackson-mapped layout module: the id, type and "array" JSON keys bind to fields of the same
 * names.
 */
package cn.com.elrotor.news.model.jsonmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 界面描述 JSON 的一个模块：id 对应栏目的 VocModelId，type 为 "type" 或 "item"
 */
public class MyType implements Serializable {

	private static final long serialVersionUID = 7739261150362285491L;

	@JsonProperty("id")
	private String id;

	@JsonProperty("type")
	private String type;

	/**
	 * Null when the JSON has no "array" key; otherwise it holds one TypeArray per control in the
	 * module.
	 */
	@JsonProperty("array")
	private List<TypeArray> array;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<TypeArray> getArray() {
		return array;
	}

	public void setArray(List<TypeArray> array) {
		this.array = array;
	}

}
