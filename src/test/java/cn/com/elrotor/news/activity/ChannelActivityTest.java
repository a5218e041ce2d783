/*
 * Robolectric tests of the channel screen against the stub server. It is reached through the user
 * centre and started from the recorded intent. The tests cover the list of subscribed channels,
 * the news list a channel opens with paging and refresh, and the +/- toggles that add a class to
 * the stored subscriptions and remove it.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;



import org.junit.Test;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.utils.ChannelManage;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class ChannelActivityTest extends NewsTestBase {

	/** Opens the channels the way the user centre's my-subscriptions button does. */
	private static ChannelActivity openChannels() {
		UserInfoActivity user = start(UserInfoActivity.class, null);
		user.findViewById(R.id.my_subscribe_btn).performClick();
		return start(ChannelActivity.class, nextStarted(user));
	}

	private static String text(ListView list, int position, int id) {
		// ListView keeps children only for visible rows, so an adapter position becomes a child
		// index by subtracting the first visible position. Letting time pass first lets pending
		// layout posts run.
		passTime(100);
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	@Test
	public void listsStoredChannelsAndOpensTheirNews() {
		HuaShengUtil.setSubscribes(channels());
		ListView channels = openChannels().findViewById(R.id.channel_list);
		// The three channels stored just before are listed.
		assertEquals(3, channels.getCount());
		assertEquals("本地", text(channels, 1, android.R.id.text1));

		// Even with an empty stored list, the screen shows the same three channels, starting with
		// 要闻.
		HuaShengUtil.setSubscribes(new Subscribes());
		ChannelActivity activity = openChannels();
		channels = activity.findViewById(R.id.channel_list);
		assertEquals(3, channels.getCount());
		assertEquals("要闻", text(channels, 0, android.R.id.text1));

		channels.performItemClick(channels.getChildAt(0), 0, 0);
		SubscribeNewsActivity news = start(SubscribeNewsActivity.class, nextStarted(activity));
		assertEquals("要闻", ((TextView) news.findViewById(R.id.top_title_view)).getText().toString());
		PullToRefreshListView pull = news.findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		// Eleven entries, and the first news sits at position 1.
		waitFor(() -> list.getCount() == 11);
		assertEquals("全市重点项目集中开工", text(list, 1, R.id.item_textview));

		list.setSelection(10);
		passTime(100);
		// An upward drag at the last row loads one more item, taking the count to 12.
		drag(pull, 300, 175, 50, 50);
		waitFor(() -> list.getCount() == 12);
		list.setSelection(11);
		assertEquals("滨江公园改造完工", text(list, 11, R.id.item_textview));

		list.setSelection(0);
		passTime(100);
		// Position 1 is the first news, so it opens the detail for id 101 in class 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = nextStarted(news);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("class_id"));
	}

	@Test
	public void scrollBeforeTheChannelNewsPullDownReplyKeepsRowsAndDataAlike() {
		PullToRefreshListView pull = start(SubscribeNewsActivity.class, new Intent().putExtra("data", channels().getSubscribes().get(0))).findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getCount() == 11);
		// A pull down starts a refresh, and the list is scrolled before the reply comes.
		drag(pull, 20, 320, 320);
		drag(list, 400, 300, 200, 100, 100);
		// After the reply, the count is back at eleven, with rows and data still in agreement.
		waitFor(() -> list.getCount() == 11);
	}

	/** The zt_tags of the stored channels, in order. */
	private static String storedTags() {
		// Tags are joined in stored order with spaces, and the trailing one is trimmed.
		String tags = "";
		for (SubscribeData item : ChannelManage.getManage(MApplication.getApplication().getSQLHelper()).getUserSubscribes()) {
			tags += item.getZt_tags() + " ";
		}
		return tags.trim();
	}

	/** The 添加订阅 list of a newly opened screen, loaded, and the +/- of its first class, 科技. */
	private static TextView firstToggle(ChannelActivity activity) {
		ListView classes = activity.findViewById(R.id.add_subscribe_list);
		// The server offers four classes to add, with 科技 first.
		waitFor(() -> classes.getCount() == 4);
		assertEquals("科技", text(classes, 0, R.id.subscribe_item_text));
		return classes.getChildAt(0).findViewById(R.id.subscribe_item_sel_btn);
	}

	@Test
	public void plusStoresTheClassAmongTheChannelsAndMinusRemovesIt() {
		HuaShengUtil.setSubscribes(channels());
		ChannelActivity activity = openChannels();
		TextView toggle = firstToggle(activity);
		assertEquals("+", toggle.getText().toString());
		toggle.performClick();
		assertEquals("-", toggle.getText().toString());
		ListView mine = activity.findViewById(R.id.channel_list);
		assertEquals(4, mine.getCount());
		assertEquals("科技", ((SubscribeData) mine.getItemAtPosition(3)).getName());
		// The new class is stored after the existing three.
		assertEquals("yaowen bendi zhuanti keji", storedTags());
		// The click is made with a null view at position 3, and the activity must open 科技's news
		// from its data alone.
		mine.performItemClick(null, 3, 3);
		assertEquals("keji", ((SubscribeData) nextStarted(activity).getSerializableExtra("data")).getZt_tags());

		activity = openChannels();
		toggle = firstToggle(activity);
		// A newly opened screen shows "-", so the subscription was kept in storage, not only on
		// screen.
		assertEquals("-", toggle.getText().toString());
		toggle.performClick();
		assertEquals("+", toggle.getText().toString());
		assertEquals(3, ((ListView) activity.findViewById(R.id.channel_list)).getCount());
		// Removing it leaves the original three tags in their original order.
		assertEquals("yaowen bendi zhuanti", storedTags());
	}
}
