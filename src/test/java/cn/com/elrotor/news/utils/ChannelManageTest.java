package cn.com.elrotor.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		manage.saveUserChannel(Arrays.asList(channel("要闻", "yaowen", "1"), channel("本地", "bendi", "1")));
		manage.saveOtherChannel(Arrays.asList(channel("科技", "keji", "1")));

		List<SubscribeData> mine = manage.getUserSubscribes();
		assertEquals(Arrays.asList("要闻", "本地"), names(mine));
		assertEquals("bendi", mine.get(1).getZt_tags());
		assertEquals("1", mine.get(1).getId());
		assertEquals("1", mine.get(1).getVocmodelid());
		List<SubscribeData> other = manage.getOtherChannel();
		assertEquals(Arrays.asList("科技"), names(other));
		assertEquals("0", other.get(0).getClass_selected());

		manage.deleteAllChannel();
		assertTrue(manage.getUserSubscribes().isEmpty());
		assertTrue(manage.getOtherChannel().isEmpty());
	}

	@Test
	public void compareListAddsNewFlaggedNamesAndDropsVanishedOnes() {
		List<SubscribeData> original = Arrays.asList(channel("A", "a", "1"), channel("B", "b", "1"));
		List<SubscribeData> list = Arrays.asList(channel("B", "b", "0"), channel("C", "c", "0"),
				channel("D", "d", "1"), channel("E", "e", "0"));
		assertEquals(Arrays.asList("B", "C", "E"), names(ChannelManage.compareList(original, list, "0", null)));
		assertEquals(Arrays.asList("B", "C"),
				names(ChannelManage.compareList(original, list, "0", Arrays.asList(channel("E", "e", "1")))));
	}
}
