/*
 * Describes the request for signing up to take part in a topic, sent with GET and built from extra
 * properties with an empty url. The setter takes an UpVote while the getter reads the reply as
 * RequestDataBase, so one Object field serves both input and output.
 */
package cn.com.elrotor.news.request;

import cn.com.elrotor.news.core.MRequest;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.RequestDataBase;
import cn.com.elrotor.news.model.requestmodel.UpVote;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

/**
 * @Description 话题参与我要报名的请求
 *
 */
public class ReportRequest extends MRequest<ReportRequest> {
	public static final String TAG = ReportRequest.class.getSimpleName();
	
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
	 *            请求相关参数
	 * @param listener
	 *            请求监听
	 */
	public ReportRequest(Properties extra, MRequestListener<ReportRequest> listener) {
		super("", extra, listener);
		setShouldCache(false);
	}

	@Override
	protected String getRequestTag() {
		// 返回json解析成的对象的类名.取的时候可以调用 obj.getClass().getSimpleName()
		return getClass().getSimpleName();
	}

	/**
	 * Uses GET rather than POST, matching UpVoteRequest, the other Properties-based request that
	 * overrides the method.
	 */
	@Override
	public int getMethod() {
		// GET
		return Method.GET;
	}

}
