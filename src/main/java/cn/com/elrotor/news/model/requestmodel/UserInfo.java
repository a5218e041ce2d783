/*
 * Carries the user list returned by login and registration, which Jackson fills from the "data"
 * key alongside the fields of RequestDataBase.
 */
package cn.com.elrotor.news.model.requestmodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 登录、注册返回的用户信息
 */
public class UserInfo extends RequestDataBase implements Serializable {

	private static final long serialVersionUID = -3052781460231755420L;

	@JsonProperty("data")
	private List<UserInfoData> data;

	public List<UserInfoData> getData() {
		return data;
	}

	public void setData(List<UserInfoData> data) {
		this.data = data;
	}

}
