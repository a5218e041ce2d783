package cn.com.elrotor.news.model.requestmodel;

import java.io.Serializable;

/**
 * Declares no fields, so an instance carries no data of its own.
 */
public class CommentData implements Serializable {


	private static final long serialVersionUID = 8743397459860281997L;
}
