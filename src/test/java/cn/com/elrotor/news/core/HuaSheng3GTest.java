/*
 * Checks how HuaSheng3G.generateURL joins a path with URL-encoded properties.
 */
package cn.com.elrotor.news.core;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class HuaSheng3GTest {

	@Test
	public void urlIsBaseOrFullPathWithEncodedProperties() {
		Properties props = new Properties();
		props.put("title", "要闻 & 本地");
		// A path that starts with "&" is appended to API_BASE, and the value is form-encoded, with
		// a space as "+" and "&" as %26.
		assertEquals(HuaSheng3G.API_BASE + "&action=get_login&version=1.0&title=%E8%A6%81%E9%97%BB+%26+%E6%9C%AC%E5%9C%B0",
				HuaSheng3G.generateURL("&action=get_login&version=1.0", props));
		props.clear();
		props.put("page", 2);
		// A full http URL is kept as given, and the property is appended after it.
		assertEquals("http://cgi.cms.example/index.php?s=/index/action/get_version&page=2",
				HuaSheng3G.generateURL("http://cgi.cms.example/index.php?s=/index/action/get_version", props));
		// An empty path with null properties yields API_BASE alone.
		assertEquals(HuaSheng3G.API_BASE, HuaSheng3G.generateURL("", null));
	}
}
