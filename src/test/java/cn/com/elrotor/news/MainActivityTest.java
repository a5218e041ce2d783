/*
 * Robolectric tests of the main screen against the stub news server of NewsTestBase. Most pass the
 * server's channels in the "category" extra, so the tabs exist at once. Volley answers come only
 * while waitFor idles the looper. The tests cover the list and banner of the first tab, loading
 * more rows, pull to refresh, taps that start screens, double back to exit, login storage, and the
 * JSON layout builder.
 */
package cn.com.elrotor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.com.elrotor.news.activity.ChannelActivity;
import cn.com.elrotor.news.activity.NewsDetailActivity;
import cn.com.elrotor.news.activity.SpecialSubjectActivity;
import cn.com.elrotor.news.activity.UserInfoActivity;
import cn.com.elrotor.news.model.requestmodel.NewsListItem;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshScrollView;
import cn.com.elrotor.news.utils.GetJsonValueWithView;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class MainActivityTest extends NewsTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the next started intent and checks its target class and its "id" and "class_id"
	 * extras; the intent is returned for further extras.
	 */
	private static Intent assertStarts(MainActivity activity, Class<?> screen, String id, String classId) {
		Intent intent = nextStarted(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("id"));
		assertEquals(classId, intent.getStringExtra("class_id"));
		return intent;
	}

	@Test
	public void tabsListPagingTapsAndBack() {
		MainActivity activity = start(MainActivity.class, new Intent().putExtra("category", channels()));
		// The indicator's first child holds one view per tab, one for each of the three channels.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("本地", ((TextView) tabs.getChildAt(1)).getText().toString());

		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
		// how the first tab's fragment is found.
		Fragment first = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		View page = first.getView();
		ListView list = (ListView) page.findViewById(R.id.list_view);
		ViewGroup banner = (ViewGroup) page.findViewById(R.id.image_viewpager);
		waitFor(() -> list.getChildCount() == 8 && banner.getChildCount() == 2);
		assertEquals("全市重点项目集中开工", text(list.getChildAt(0), R.id.item_textview));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_class_02).getVisibility());
		assertEquals("组图：老街焕新颜", text(list.getChildAt(3), R.id.item_textview_02));
		assertEquals("课后服务实现全覆盖", text(list.getChildAt(2), R.id.item_textview_03));
		assertEquals("关注 0", text(list.getChildAt(4), R.id.item_focus));
		// the row of three pictures bound again to a gallery of two hides the third
		((NewsListItem) list.getItemAtPosition(1)).getTuji().remove(2);
		// Passing the row back as convertView rebinds that same view, as a recycled row would be.
		list.getAdapter().getView(1, list.getChildAt(1), list);
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.item_imageview_03).getVisibility());

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) page.findViewById(R.id.scrollview);
		// Scrolled to the bottom, so the upward drag that follows asks for the next page.
		scroll.getRefreshableView().scrollTo(0, scroll.getRefreshableView().getChildAt(0).getHeight());
		drag(scroll, 400, 250, 100, 100);
		// The next page adds two rows to the eight.
		waitFor(() -> list.getChildCount() == 10);
		assertEquals("观察：夜经济的新活力", text(list.getChildAt(9), R.id.item_textview_04));
		scroll.getRefreshableView().scrollTo(0, 0);
		// from below the banner, which keeps the touches it gets to itself
		drag(scroll, 200, 350, 500, 500);
		// until the answer the list shows no rows, as its data holds none
		assertEquals(0, list.getCount());
		// The refresh answer refills the list and the banner.
		waitFor(() -> list.getCount() == 8 && ((ViewPager) banner).getAdapter().getCount() == 2);

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Row 0 opens the news detail for id 101 in class 1, with zt_type "0".
		assertEquals("0", assertStarts(activity, NewsDetailActivity.class, "101", "1").getStringExtra("zt_type"));
		list.performItemClick(list.getChildAt(5), 5, 5);
		// Row 5 is a special-subject row: it opens SpecialSubjectActivity with no id and class
		// 106.
		assertStarts(activity, SpecialSubjectActivity.class, null, "106");
		// A down and an up at the same point, so the banner takes it as a tap and opens its first
		// item.
		drag(banner, 50, 50);
		assertStarts(activity, NewsDetailActivity.class, "101", "1");

		// the page's view made again, as a pager does for a far-away tab, shows the news loaded
		FragmentManager fragments = activity.getSupportFragmentManager();
		// Detach then attach destroys and rebuilds the fragment's view, and the new list must fill
		// from the data already held.
		fragments.beginTransaction().detach(first).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(first).commit();
		fragments.executePendingTransactions();
		ListView again = (ListView) first.getView().findViewById(R.id.list_view);
		waitFor(() -> again.getChildCount() == 8);

		activity.findViewById(R.id.top_left_btn).performClick();
		assertEquals(ChannelActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		activity.findViewById(R.id.top_right_btn).performClick();
		assertEquals(UserInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity.onBackPressed();
		// The first back only shows a toast.
		assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		// A second back soon after sends the user to the home screen.
		assertTrue(nextStarted(activity).hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void firstLaunchWithoutChannelsFetchesThem() {
		// With no "category" extra, the screen fetches the channels itself.
		MainActivity activity = start(MainActivity.class, new Intent());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 3);
	}

	@Test
	public void loginWithoutDeviceIdSavesNameAndPassword() {
		MainActivity activity = start(MainActivity.class, new Intent().putExtra("category", channels()));
		// Telephony is taken away after start, so the login runs without a device id.
		deviceId(null);
		activity.login("test", "123456");
		// User info is set only when the login answer arrives.
		waitFor(() -> HuaShengUtil.getUserInfo() != null);
		assertEquals("test", HuaShengUtil.getLoginName(activity));
		assertEquals("123456", HuaShengUtil.getPassword(activity, "test"));
	}

	@Test
	public void layoutWithTwoListsOrNoMatchingModuleStillBuilds() {
		// A list module carrying one banner, placed twice in the layout of id "1".
		String list = "{\"type\":\"list\",\"bannar\":[{\"type\":\"bannar\",\"height\":\"150\",\"url\":\"u\"}]}";
		String json = "[{\"id\":\"1\",\"type\":\"type\",\"array\":[" + list + "," + list + "]}]";
		Context app = RuntimeEnvironment.getApplication();
		assertNotNull(GetJsonValueWithView.getView(json, app, "1").findViewById(R.id.list_view));
		// An id that matches no layout entry yields an empty container rather than an error.
		assertEquals(0, GetJsonValueWithView.getView(json, app, "2").getChildCount());
	}
}
