package cn.com.elrotor.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.request.LoginRequest;

public class HuaShengUtilTest extends NewsTestBase {

	@Test
	public void savedLoginAndPushStateFollowTheirRules() {
		Context context = RuntimeEnvironment.getApplication();
		HuaShengUtil.saveLoginName(context, "test");
		HuaShengUtil.savePassword(context, "test", "123456");
		HuaShengUtil.savePassword(context, "reader", "654321");
		assertEquals("test", HuaShengUtil.getLoginName(context));
		assertEquals("123456", HuaShengUtil.getPassword(context, "test"));
		assertEquals("654321", HuaShengUtil.getPassword(context, "reader"));
		assertEquals("", HuaShengUtil.getPassword(context, "nobody"));

		assertTrue(HuaShengUtil.IsOpenPush(context));
		HuaShengUtil.saveIsOpenPush(context, false);
		assertFalse(HuaShengUtil.IsOpenPush(context));
		assertEquals("", HuaShengUtil.getUserId(context));
		assertEquals("", HuaShengUtil.getChannelId(context));

		LoginRequest[] answer = new LoginRequest[1];
		LoginRequest request = new LoginRequest("&action=get_login&version=1.0", new MRequestListener<LoginRequest>() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(LoginRequest response) {
				answer[0] = response;
			}
		});
		Properties fields = new Properties();
		fields.put("username", "test");
		fields.put("password", "123456");
		fields.put("deviceid", "860000000000001");
		fields.put("type", 0);
		request.setPostFields(fields);
		request.execute();
		waitFor(() -> answer[0] != null);
		HuaShengUtil.setUserInfo(answer[0].getData());
		assertEquals("test", HuaShengUtil.getUserInfo().getData().get(0).getUsername());
		HuaShengUtil.setUserInfo(null);
		assertNull(HuaShengUtil.getUserInfo());
	}
}
