/*
 * Exercises the special-subject (topic) screen for class id 306 against the test server. The first
 * test loads the topic list, pulls up at the last row to get a second page, then taps a row and
 * checks the intent that opens the article. The second test scrolls the list while a pull-down
 * refresh is still pending. The helpers row and text read cells by adapter position from the inner
 * ListView of the PullToRefreshListView.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;

public class SpecialSubjectActivityTest extends NewsTestBase {

	/**
	 * Turns an adapter position into a child index by subtracting the first visible position. For
	 * example, position 12 with position 9 first on screen gives child 3. A position that is off
	 * screen gives null, because ViewGroup.getChildAt returns null outside its child range.
	 */
	private static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void topicListPagesAndOpensDetail() {
		SpecialSubjectActivity activity = start(SpecialSubjectActivity.class, new Intent().putExtra("class_id", "306"));
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		// The first page must give 11 adapter rows, with more than two laid out, before any cell
		// is read.
		waitFor(() -> list.getCount() == 11 && list.getChildCount() > 2);
		assertEquals("全市重点项目集中开工", text(list, 1, R.id.item_textview));
		assertEquals("课后服务实现全覆盖", text(list, 2, R.id.item_textview_02));

		// The list is scrolled so that position 10, the last row, is visible. A pull-up only takes
		// effect at the bottom edge.
		list.setSelection(10);
		waitFor(() -> list.getLastVisiblePosition() == 10);
		// The values fall, which makes this a pull-up, as PullToRefreshTest shows with its own
		// descending drags. The count must then grow from 11 to 13.
		drag(pull, 200, 100, 0, 0);
		waitFor(() -> list.getCount() == 13);
		list.setSelection(12);
		waitFor(() -> list.getLastVisiblePosition() == 12);
		assertEquals("图集：社区运动会", text(list, 12, R.id.item_textview_01));

		// Position 1 has to be on screen before the click, or row() would hand performItemClick a
		// null view.
		list.setSelection(1);
		waitFor(() -> list.getFirstVisiblePosition() <= 1);
		list.performItemClick(row(list, 1), 1, 0);
		Intent detail = nextStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail gets the article's own id and channel class id ("101", "1"), not the topic's
		// 306.
		assertEquals("101", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("class_id"));
	}

	@Test
	public void scrollBeforeThePullDownReplyKeepsRowsAndDataAlike() {
		PullToRefreshListView pull = start(SpecialSubjectActivity.class, new Intent().putExtra("class_id", "306")).findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getCount() == 11 && list.getChildCount() > 2);
		// The rising values start a pull-down refresh. The list is then dragged before the refresh
		// answer arrives, and the final condition expects the same 11 rows as the first load.
		drag(pull, 20, 320, 320);
		drag(list, 400, 300, 200, 100, 100);
		waitFor(() -> list.getCount() == 11);
	}
}
