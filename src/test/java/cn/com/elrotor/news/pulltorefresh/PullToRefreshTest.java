/*
 * Checks the pull-to-refresh widgets with a plain adapter and a tall scroll child. Each pull
 * direction must call its listener method once until onRefreshComplete, for both the list and the
 * scroll view. A tap on a list row must give a position one past the row's data index. The calls
 * list records the order of listener calls.
 */
package cn.com.elrotor.news.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.com.elrotor.news.NewsTestBase;

public class PullToRefreshTest extends NewsTestBase {
	private final List<String> calls = new ArrayList<>();

	private <V extends View> void listen(PullToRefreshBase<V> view) {
		// BOTH mode enables pull-down at the top and pull-up at the bottom.
		view.setMode(PullToRefreshBase.Mode.BOTH);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
				calls.add("up");
			}
		});
	}

	private static void show(View view) {
		((Activity) view.getContext()).setContentView(view);
		passTime(100);
	}

	@Test
	public void pullsCallTheirListenerMethodOnceUntilRefreshCompletes() {
		PullToRefreshListView list = new PullToRefreshListView(Robolectric.setupActivity(Activity.class));
		list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		listen(list);
		show(list);
		drag(list, 20, 320, 320);
		// The second pull-down comes while the first refresh is open, so it must add nothing.
		drag(list, 20, 320, 320);
		assertEquals(Arrays.asList("down"), calls);
		list.onRefreshComplete();
		// Falling values pull up. This is accepted only after onRefreshComplete.
		drag(list, 320, 20, 20);
		assertEquals(Arrays.asList("down", "up"), calls);

		calls.clear();
		PullToRefreshScrollView scroll = new PullToRefreshScrollView(list.getContext());
		TextView tall = new TextView(list.getContext());
		// A 5000-pixel child is far taller than the screen, so the scroll view can move away from
		// its top.
		tall.setHeight(5000);
		scroll.addView(tall);
		listen(scroll);
		show(scroll);
		drag(scroll, 20, 320, 320);
		assertEquals(Arrays.asList("down"), calls);
		scroll.onRefreshComplete();
		// Scrolled to the bottom, because a pull-up starts only at that edge.
		scroll.getRefreshableView().scrollTo(0, 5000);
		drag(scroll, 320, 20, 20);
		assertEquals(Arrays.asList("down", "up"), calls);
	}

	@Test
	public void tapOnARowGivesItsPositionAfterTheHeaderRow() {
		PullToRefreshListView list = new PullToRefreshListView(Robolectric.setupActivity(Activity.class));
		List<String> datas = Arrays.asList("a", "b", "c");
		list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, datas));
		String[] tapped = new String[1];
		list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = datas.get(position - 1));
		show(list);
		View row = null;
		// Finds the laid-out row that shows "b". The header and any other child are skipped by the
		// text check.
		for (int i = 0; i < list.getRefreshableView().getChildCount(); i++) {
			View child = list.getRefreshableView().getChildAt(i);
			if (child instanceof TextView && "b".equals(((TextView) child).getText().toString())) {
				row = child;
			}
		}
		// Equal start and end values make a tap at the row's vertical middle. The 1000 ms let the
		// click be delivered.
		drag(list, row.getTop() + row.getHeight() / 2f, row.getTop() + row.getHeight() / 2f);
		passTime(1000);
		assertEquals("b", tapped[0]);
	}
}
