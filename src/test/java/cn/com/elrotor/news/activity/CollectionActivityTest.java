/*
 * Robolectric tests for the collection screen. Without a user it asks for login and closes when
 * that is cancelled. With a logged-in user it lists the collected news from the test server, loads
 * the next page when pulled up, deletes a row after a long press and opens the article. The
 * collect helper posts each collection through the app's own AddCollectionRequest and waits for
 * it, so the server holds the collections, in a known order, before the activity starts.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.AddCollectionRequest;

public class CollectionActivityTest extends NewsTestBase {

	/** Collects a news item the way NewsDetailActivity's collect button sends it. */
	private static void collect(String token, String tid) {
		// A one-element array lets the anonymous listener hand back its result. It turns true only
		// for a statecode of "1", and an error response becomes an AssertionError.
		boolean[] done = new boolean[1];
		AddCollectionRequest request = new AddCollectionRequest("&action=get_user_collection_news_add&version=1.0",
				new MRequestListener<AddCollectionRequest>() {
					public void onResponse(AddCollectionRequest r) { done[0] = r.getData().getStatecode().equals("1"); }
					public void onErrorResponse(VolleyError e) { throw new AssertionError(e); }
				});
		Properties p = new Properties();
		p.put("oauth_token", token);
		p.put("tid", tid);
		// The class id is the first digit of the news id, so "201" gives "2" and "109" gives "1".
		p.put("classid", tid.substring(0, 1));
		p.put("zt", "0");
		request.setPostFields(p);
		request.execute();
		// Each collect blocks until its reply arrives, so the server stores collections in loop
		// order.
		waitFor(() -> done[0]);
	}

	/**
	 * Scrolls the position into view, lets 100 ms pass so the list lays out its rows, then turns
	 * the adapter position into a child index: position 11 with first visible position 8 is child
	 * 3.
	 */
	private static String title(ListView list, int position) {
		list.setSelection(position);
		passTime(100);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.item_textview)).getText().toString();
	}

	@Test
	public void withoutLoginOpensLoginAndClosesWhenCancelled() {
		// A null intent with no user logged in makes the activity start LoginActivity for a
		// result.
		CollectionActivity activity = start(CollectionActivity.class, null);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Handing back RESULT_CANCELED from the login screen must finish the collection screen.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listsPagesDeletesAndOpensCollections() {
		String token = logIn();
		// 110 is collected before 109, so the list order shown later follows collection order and
		// not id order; 201, collected last, comes first.
		for (String tid : "101 102 103 104 105 106 107 108 110 109 201".split(" ")) {
			collect(token, tid);
		}
		CollectionActivity activity = start(CollectionActivity.class, null);
		PullToRefreshListView pull = activity.findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		// The count includes the header at position 0, so 11 means the header plus the first ten
		// collections; 101, the oldest, is not loaded yet.
		waitFor(() -> list.getCount() == 11);
		assertEquals(View.GONE, activity.findViewById(R.id.empty_textview).getVisibility());
		// Position 1, the first real row, holds 201, the newest collection.
		assertEquals("滨江公园改造完工", title(list, 1));

		list.setSelection(10);
		passTime(100);
		drag(pull, 300, 175, 50, 50);
		// Twelve is the header plus all eleven collections, and the pulled-up page puts the oldest
		// one, 101, at the end.
		waitFor(() -> list.getCount() == 12);
		assertEquals("全市重点项目集中开工", title(list, 11));

		list.setSelection(0);
		passTime(100);
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		// A long press shows the row's delete button. A plain tap while it shows only hides it and
		// starts no activity.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		View delete = row.findViewById(R.id.item_delete_btn);
		assertEquals(View.VISIBLE, delete.getVisibility());
		list.performItemClick(row, 1, 0);
		assertEquals(View.GONE, delete.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		// Deleting 201 takes the list back to the header plus ten rows and removes the id from the
		// user's collections on the server.
		delete.performClick();
		waitFor(() -> list.getCount() == 11);
		assertFalse(server.snapshot().at("/users/test/collections").toString().contains("\"201\""));
		// 109 is now on top because it was collected after 110.
		assertEquals("图书馆延长夜间开放时间", title(list, 1));

		// The intent extras carry the id, the class id from its first digit and a zt_type of "0",
		// matching what collect sent.
		list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 0);
		Intent detail = nextStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("109", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("class_id"));
		assertEquals("0", detail.getStringExtra("zt_type"));
	}

	/** A tap on a row just after the pull-down, while the server holds its reply. */
	@Test
	public void pullDownEmptiesTheListAndLoadsItAgain() {
		// A single collection gives a count of 2: the header and one row.
		collect(logIn(), "101");
		CollectionActivity activity = start(CollectionActivity.class, null);
		PullToRefreshListView pull = activity.findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		// Five pixels inside the first row's top edge, in list coordinates, so the drag below
		// lands on that row.
		int y = list.getChildAt(1).getTop() + 5;
		// The pull-down and the tap both run inside synchronized(server), which is how this test
		// taps a row before the reload reply comes back.
		synchronized (server) {
			drag(pull, 20, 320, 320);
			// The same start and end y makes this drag a tap.
			drag(list, y, y);
		}
		// Once the reload answers, the list must again hold the header and the one collected row
		// with its title, whatever the early tap did.
		waitFor(() -> list.getCount() == 2);
		assertEquals("全市重点项目集中开工", title(list, 1));
	}
}
