/*
 * Tests the my-replies screen, whose pager holds two list fragments: the user's own replies and
 * replies to the user. It checks the login requirement, pull-to-refresh, upvotes, opening the
 * news, and the popup menu's copy, report and reply entries. Replying goes through the bottom bar,
 * and the tab texts switch pages. The list and menu helpers reach into each fragment's
 * pull-to-refresh view and the latest popup window.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.HuaSheng3G;
import cn.com.elrotor.news.model.requestmodel.ReplyDataItem;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.UpVoteRequest;

public class MyReplyActivityTest extends NewsTestBase {

	/**
	 * Works only once the fragment's view exists.
	 */
	private static ListView list(Fragment page) {
		return ((PullToRefreshListView) page.getView().findViewById(R.id.list_view)).getRefreshableView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row, then the popup's menu entry. */
	private static ListView menu(ListView list, int entry) {
		// Child 1 is the first reply under the header, assuming the list is scrolled to the top.
		// An entry below zero opens the menu without picking anything.
		list.performItemClick(list.getChildAt(1), 1, 0);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		if (entry >= 0) {
			menu.performItemClick(null, entry, 0);
		}
		return menu;
	}

	@Test
	public void withoutLoginOpensLoginAndClosesWhenCancelled() {
		MyReplyActivity activity = start(MyReplyActivity.class, null);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listsMyRepliesAndRepliesToMeWithTheirActions() {
		logIn();
		MyReplyActivity activity = start(MyReplyActivity.class, null);
		// The second page's fragment and its view appear later, so the test waits for both before
		// reading its list.
		waitFor(() -> activity.replyOnMeFragment != null && activity.replyOnMeFragment.getView() != null);
		ListView mine = list(activity.myReplyFragment), toMe = list(activity.replyOnMeFragment);
		// Two per list is the header plus one reply.
		waitFor(() -> mine.getCount() == 2 && toMe.getCount() == 2);
		// pulled down, the list lets go of its rows at once, then shows the reloaded ones
		drag(activity.myReplyFragment.getView().findViewById(R.id.list_view), 50, 200, 350, 350);
		// Right after the pull-down only the header is left, before the reload refills the list.
		assertEquals(1, mine.getCount());
		waitFor(() -> mine.getCount() == 2);

		View row = mine.getChildAt(1);
		assertEquals("项目开工是好事，期待早日建成。", text(row, R.id.reply_list_item_message));
		TextView upVote = row.findViewById(R.id.reply_list_item_date_textview);
		upVote.performClick();
		upVote.performClick();
		// After two taps both the shown count and the server's stored upvote of comment 0 read 4.
		assertEquals("4", upVote.getText().toString());
		waitFor(() -> server.snapshot().at("/comments/0/upvote").asText().equals("4"));
		// The menu for the user's own reply has two entries; -1 only opens it.
		assertEquals(2, menu(mine, -1).getCount());
		// Tapping the news title opens the detail screen for article 101, class 1, zt_type "0".
		row.findViewById(R.id.reply_list_item_news_title).performClick();
		Intent detail = nextStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("class_id"));
		assertEquals("0", detail.getStringExtra("zt_type"));

		activity.findViewById(R.id.reply_on_me_textview).performClick();
		assertEquals(1, activity.pager.getCurrentItem());
		assertTrue(activity.findViewById(R.id.reply_on_me_textview).isSelected());
		row = toMe.getChildAt(1);
		// In a reply-to-me row the reply's own text is child 2 of the column holding content_view,
		// and the quoted original sits as child 0 inside content_view.
		View message = ((ViewGroup) row.findViewById(R.id.content_view).getParent()).getChildAt(2);
		assertEquals("同感，交通也会更方便。", ((TextView) message).getText().toString());
		View quoted = ((ViewGroup) row.findViewById(R.id.content_view)).getChildAt(0);
		assertEquals("项目开工是好事，期待早日建成。", text(quoted, R.id.reply_list_item_message));

		// Menu entry 1 copies the reply text, 2 reports it and 0 opens the reply bar.
		menu(toMe, 1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("同感，交通也会更方便。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		menu(toMe, 2);
		waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
		// Each report adds one to comment 1's reports count on the server.
		assertEquals(1, server.snapshot().at("/comments/1/reports").asInt());
		// a reply without its news info is reported all the same
		((ReplyDataItem) toMe.getItemAtPosition(1)).setNewsinfo(null);
		menu(toMe, 2);
		waitFor(() -> server.snapshot().at("/comments/1/reports").asInt() == 2);
		menu(toMe, 0);
		View bar = activity.replyOnMeFragment.getView().findViewById(R.id.bottom_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) bar.findViewById(R.id.comment_edit)).setText("谢谢回复");
		bar.findViewById(R.id.add_reply).performClick();
		// The new comment is stored with a CommentID equal to the ID of comment 1, the reply it
		// answers.
		waitFor(() -> toMe.getCount() == 3);
		JsonNode added = server.snapshot().at("/comments/2");
		assertEquals("谢谢回复", added.get("Content").asText());
		assertEquals(server.snapshot().at("/comments/1/ID"), added.get("CommentID"));
		// a vote's answer clears the picked reply: sending then shows the server's refusal
		boolean[] voted = {false};
		HuaSheng3G.getRequestQueue().addRequestFinishedListener(r -> voted[0] |= (Object) r instanceof UpVoteRequest);
		// Picks the reply again, then votes on the row and waits for the vote request to finish
		// before sending.
		menu(toMe, 0);
		toMe.getChildAt(1).findViewById(R.id.reply_list_item_date_textview).performClick();
		waitFor(() -> voted[0]);
		((EditText) bar.findViewById(R.id.comment_edit)).setText("再说一句");
		bar.findViewById(R.id.add_reply).performClick();
		waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));

		// The first tab text brings the pager back to page 0.
		activity.findViewById(R.id.my_reply_textview).performClick();
		assertEquals(0, activity.pager.getCurrentItem());
	}
}
