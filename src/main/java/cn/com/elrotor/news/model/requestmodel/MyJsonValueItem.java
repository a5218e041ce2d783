package cn.com.elrotor.news.model.requestmodel;

import java.io.Serializable;

/**
 * Declares no fields, so an instance carries no data of its own.
 */
public class MyJsonValueItem implements Serializable {


	private static final long serialVersionUID = -969378998628904968L;
}
