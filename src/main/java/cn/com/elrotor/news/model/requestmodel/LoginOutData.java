package cn.com.elrotor.news.model.requestmodel;

/**
 * Declares no fields beyond what it inherits from RequestDataBase.
 */
public class LoginOutData extends RequestDataBase {

	private static final long serialVersionUID = 3375468661400528730L;
}
