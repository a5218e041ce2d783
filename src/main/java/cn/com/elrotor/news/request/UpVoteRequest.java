/*
 * Describes an upvote request built from extra properties with an empty url and sent as GET.
 * setData stores an UpVote and getData reads the same Object field back as RequestDataBase, with
 * caching disabled through setShouldCache.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;
import cn.com.elrotor.news.model.requestmodel.UpVote;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * @Description 点赞请求
 */
public class UpVoteRequest extends MRequest<UpVoteRequest> {
	public static final String TAG = UpVoteRequest.class.getSimpleName();
	
	/**
	 * One untyped field serves both directions: setData fills it with an UpVote, and Jackson can
	 * also fill it from the reply's "data" key.
	 */
	@JsonProperty("data")
	private Object data;

	/**
	 * 获取响应实体类对象
	 */
	public RequestDataBase getData() {
		return (RequestDataBase) data;
	}

	/**
	 * 将请求实体类对象赋值给当前请求类的一个成员变量
	 * 
	 * @param data
	 *            请求参数实体类对象
	 */
	public void setData(UpVote data) {
		this.data = data;
	}

	/**
	 * 构造方法
	 * 
	 * @param extra
	 *            点赞请求相关参数
	 * @param listener
	 *            点赞监听方法
	 */
	public UpVoteRequest(Properties extra, MRequestListener<UpVoteRequest> listener) {
		super("", extra, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return getClass().getSimpleName();
	}

	@Override
	public int getMethod() {
		// GET
		return Method.GET;
	}

}
