/*
 * Serializable type declaring only a serialVersionUID; it carries no image fields.
 */
package cn.com.elrotor.news.model.requestmodel;

import java.io.Serializable;

/**
 * 文章正文中的图片（"content_images" 数组的一项）
 */
public class ContentImages implements Serializable {

	private static final long serialVersionUID = -2911569417431780620L;

}
