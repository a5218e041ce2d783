/*
 * Saves three channels through ChannelManage and reads back the user's channels. Only the two
 * marked selected come back, in saving order, with their tags and model id. The id read back is
 * not the "9" that every channel was saved with.
 */
package cn.com.elrotor.news.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;

public class ChannelManageTest extends NewsTestBase {

	private static SubscribeData channel(String name, String tags, String selected) {
		SubscribeData item = new SubscribeData();
		item.setName(name);
		item.setZt_tags(tags);
		item.setVocmodelid("1");
		item.setId("9");
		item.setClass_selected(selected);
		return item;
	}

	private static List<String> names(List<SubscribeData> list) {
		List<String> names = new ArrayList<String>();
		for (SubscribeData item : list) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void storedChannelsComeBackBySelection() {
		ChannelManage manage = ChannelManage.getManage(MApplication.getApplication().getSQLHelper());
		// The middle channel has class_selected "0" and is the one expected to be left out.
		manage.saveUserChannel(Arrays.asList(channel("要闻", "yaowen", "1"), channel("科技", "keji", "0"), channel("本地", "bendi", "1")));

		List<SubscribeData> mine = manage.getUserSubscribes();
		assertEquals(Arrays.asList("要闻", "本地"), names(mine));
		assertEquals("bendi", mine.get(1).getZt_tags());
		// Every channel was given id "9", yet the second one read back has "2", so the stored id
		// is not taken from the object.
		assertEquals("2", mine.get(1).getId());
		assertEquals("1", mine.get(1).getVocmodelid());
	}
}
