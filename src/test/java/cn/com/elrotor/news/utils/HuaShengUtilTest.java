package cn.com.elrotor.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;



import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.elrotor.news.NewsTestBase;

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

		logIn();
		assertEquals("test", HuaShengUtil.getUserInfo().getData().get(0).getUsername());
		HuaShengUtil.setUserInfo(null);
		assertNull(HuaShengUtil.getUserInfo());
	}
}
