/*
 * Serializable value holding a channel's id, name, order and selected flag, all set by the
 * constructor; the class declares no accessors.
 */
package cn.com.elrotor.news.model;

import java.io.Serializable;

/**
 * 频道：编号、名称、排序值和是否已选（1 已选，0 未选）
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;

	private int id;

	private String name;

	private int orderId;

	private int selected;

	public ChannelItem(int id, String name, int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

}
