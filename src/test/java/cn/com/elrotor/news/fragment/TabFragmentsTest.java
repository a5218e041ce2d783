/*
 * Hosts each fragment in a bare FragmentActivity with class_id "1". The tests cover an all-empty
 * server answer, a failed pull-down followed by pull-ups, a gallery row reused for fewer pictures,
 * and a host destroyed before its answer arrives. pull() scrolls to the needed edge, drags, and
 * waits for the refresh to finish.
 */
package cn.com.elrotor.news.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshScrollView;
import newsserver.NewsServer;

/** The main screen's tab in its older forms, HeadlinesFragment and HunanDailysFragment, on channel 1. */
public class TabFragmentsTest extends NewsTestBase {

	/**
	 * setup() brings the activity to resumed. executePendingTransactions applies the commit at
	 * once, so the fragment's view exists when the caller reads it.
	 */
	private static <F extends Fragment> F host(F fragment, ActivityController<? extends FragmentActivity> screen) {
		Bundle args = new Bundle();
		args.putString("class_id", "1");
		fragment.setArguments(args);
		screen.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		screen.get().getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	private static ActivityController<FragmentActivity> plain() {
		return Robolectric.buildActivity(FragmentActivity.class);
	}

	private static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.list_view);
	}

	private static void pull(PullToRefreshScrollView scroll, boolean down) {
		// Down needs the scroll at the top and up needs it at the bottom. Scrolling by the child's
		// height reaches the lowest position.
		scroll.getRefreshableView().scrollTo(0, down ? 0 : scroll.getRefreshableView().getChildAt(0).getHeight());
		// Rising values pull down and falling values pull up, matching the drags in
		// PullToRefreshTest.
		drag(scroll, down ? new float[] {200, 350, 500, 500} : new float[] {400, 250, 100, 100});
		// the header or footer label shows until the refresh completes
		waitFor(() -> scroll.getChildAt(down ? 0 : 2).getVisibility() == View.GONE);
	}

	@Test
	public void headlinesShowNoRowsForAnEmptyAnswer() throws Exception {
		// Port 80 is freed and taken by a server that answers every path with statecode "1" and an
		// empty data array. The finally block gives the port back to NewsServer.
		server.close();
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		empty.createContext("/", ex -> {
			byte[] body = "{\"statecode\":\"1\",\"data\":[]}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		empty.start();
		try {
			HeadlinesFragment f = host(new HeadlinesFragment(), plain());
			waitFor(() -> list(f).getAdapter() != null);
			// The adapter being set shows that the answer was handled, and a count of 0 shows that
			// no rows were made from it.
			assertEquals(0, list(f).getCount());
		} finally {
			empty.stop(0);
			server = NewsServer.start(80);
		}
	}

	@Test
	public void hunanDailysLoadAgainAfterAFailedRefresh() {
		HunanDailysFragment f = host(new HunanDailysFragment(), plain());
		// The first load must lay out two rows before the server is closed.
		waitFor(() -> list(f).getChildCount() == 2);
		server.close();
		try {
			// The pull-down runs with no server, so its refresh fails. The server is back before
			// the pull-ups.
			pull(f.mScrollView, true);
		} finally {
			server = NewsServer.start(80);
		}
		// After the failed refresh, the first pull-up must show 2 rows and the second must show 4.
		// Child 3 is a gallery row with its class badge and title.
		pull(f.mScrollView, false);
		waitFor(() -> list(f).getChildCount() == 2);
		pull(f.mScrollView, false);
		waitFor(() -> list(f).getChildCount() == 4);
		View gallery = list(f).getChildAt(3);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.item_class_03).getVisibility());
		assertEquals("组图：老街焕新颜", ((TextView) gallery.findViewById(R.id.item_textview_02)).getText().toString());
	}

	@Test
	public void hunanDailysRowsAndLeavingBeforeTheAnswer() {
		HunanDailysFragment f = host(new HunanDailysFragment(), plain());
		waitFor(() -> list(f).getChildCount() == 2);
		// the gallery row (three pictures) reused for a gallery of one
		f.newsData.getNews().get(0).getList().get(1).getTuji().subList(1, 3).clear();
		// Passing the laid-out row as convertView makes the adapter reuse a row built for three
		// pictures.
		View row = list(f).getAdapter().getView(1, list(f).getChildAt(1), list(f));
		assertEquals(View.GONE, row.findViewById(R.id.item_imageview_02).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_imageview_03).getVisibility());

		ActivityController<FragmentActivity> screen = plain();
		HunanDailysFragment left = host(new HunanDailysFragment(), screen);
		// The host is destroyed right away. The condition still expects the fragment's curPage to
		// reach 2.
		screen.pause().stop().destroy();
		waitFor(() -> left.curPage == 2);
	}
}
