/*
 * Serializable type that declares only its serialVersionUID and no fields.
 */
package cn.com.elrotor.news.model.jsonmodel;

import java.io.Serializable;

/**
 * 界面描述的版本信息
 */
public class ViewSionType implements Serializable {

	private static final long serialVersionUID = -8857301826715923304L;

}
