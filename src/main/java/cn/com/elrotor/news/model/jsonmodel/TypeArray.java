/*
 * Jackson-mapped control description. It holds a type string, an optional "bannar" list of Bannar
 * entries, and six int fields for size, position, line count and font size, each bound by its JSON
 * key.
 */
package cn.com.elrotor.news.model.jsonmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 模块中的一个控件：列表（可带轮动图）、图片或文字，尺寸和位置为整数
 */
public class TypeArray implements Serializable {

	private static final long serialVersionUID = -5023367012849467729L;

	@JsonProperty("type")
	private String type;

	@JsonProperty("bannar")
	private List<Bannar> bannarArray;

	/**
	 * Int fields stay 0 when their key is absent from the JSON.
	 */
	@JsonProperty("height")
	private int height;

	@JsonProperty("width")
	private int width;

	@JsonProperty("x")
	private int x;

	@JsonProperty("y")
	private int y;

	@JsonProperty("lines")
	private int lines;

	@JsonProperty("fontsize")
	private int fontsize;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Bannar> getBannarArray() {
		return bannarArray;
	}

	public void setBannarArray(List<Bannar> bannarArray) {
		this.bannarArray = bannarArray;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getLines() {
		return lines;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

}
