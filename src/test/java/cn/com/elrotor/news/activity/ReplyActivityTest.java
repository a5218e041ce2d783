/*
 * Tests the comment screen of an article. The article helper fetches the content with
 * GetNewContentRequest and starts the screen with it under "data". The first test checks nested
 * quotes, that posting needs a login, posting, replying to a picked comment, votes, copy and
 * report, and the empty view of an article with no comments. The second scrolls the list while a
 * pull-down reload is pending. The row and message helpers map comment indexes to child views and
 * tell a row's own text from its quotes.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.pulltorefresh.PullToRefreshListView;
import cn.com.elrotor.news.request.GetNewContentRequest;

/**
 * A tall screen lays every row out as a child, so getChildCount counts the header and all
 * comments.
 */
@Config(qualifiers = "h1600dp")
public class ReplyActivityTest extends NewsTestBase {

	/** The article as NewsDetailActivity loads it and hands it on. */
	private static NewContentData article(String id) {
		// The array carries the request out of the listener; an error response is ignored.
		GetNewContentRequest[] got = new GetNewContentRequest[1];
		Properties p = new Properties();
		p.put("action", "get_news_content");
		p.put("version", "1.0");
		p.put("id", id);
		new GetNewContentRequest(p, new MRequestListener<GetNewContentRequest>() {
			public void onResponse(GetNewContentRequest request) {
				got[0] = request;
			}

			public void onErrorResponse(VolleyError error) {
			}
		}).execute();
		waitFor(() -> got[0] != null);
		// The article is the first item of the response's data list.
		return got[0].getData().getData().get(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The view of the row at this index of the comments (the list's first row is its header). */
	private static View row(ListView list, int index) {
		// Header rows come before the comments, so with one header and first visible position 0,
		// index 1 is child 2.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The text of this row or quote itself; a quoted comment inside it has the same view ids. */
	private static String message(View row) {
		// The row's own message is a sibling of content_view, while quoted comments sit inside
		// content_view. Searching only this column skips the quotes.
		ViewGroup column = (ViewGroup) row.findViewById(R.id.content_view).getParent();
		for (int i = 0;; i++) {
			if (column.getChildAt(i).getId() == R.id.reply_list_item_message) {
				return ((TextView) column.getChildAt(i)).getText().toString();
			}
		}
	}

	/** Taps the row, then the popup's entry with that text. */
	private static void choose(ListView list, int row, String entry) {
		// The list position is one past the index because of the header.
		list.performItemClick(row(list, row), row + 1, row);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Entries are matched by their adapter item's text, not by index.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (menu.getAdapter().getItem(i).equals(entry)) {
				menu.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void commentsAddReplyVoteCopyReport() {
		ReplyActivity activity = start(ReplyActivity.class, new Intent().putExtra("data", article("101")));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
		// Three children are the header and two comments.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("同感，交通也会更方便。", message(row(list, 0)));
		assertEquals("项目开工是好事，期待早日建成。", message(((ViewGroup) row(list, 0).findViewById(R.id.content_view)).getChildAt(0)));
		assertEquals("测试用户", text(row(list, 1), R.id.reply_list_item_username_textview));

		EditText edit = (EditText) activity.findViewById(R.id.comment_edit);
		edit.setText("好消息");
		activity.findViewById(R.id.add_reply).performClick();
		// Without a user the post is refused with a toast asking to log in, and the typed text
		// stays.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		logIn();
		// After login the same text is sent again; on success the list gains a row and the field
		// is cleared.
		activity.findViewById(R.id.add_reply).performClick();
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("好消息", message(row(list, 0)));
		assertEquals("", edit.getText().toString());

		// Replying to row 1 puts a new row 0 that quotes row 1, which itself quotes an older
		// comment, giving two levels of quotes.
		choose(list, 1, "回复");
		edit.setText("说得对");
		activity.findViewById(R.id.add_reply).performClick();
		waitFor(() -> list.getChildCount() == 5);
		View quoted = ((ViewGroup) row(list, 0).findViewById(R.id.content_view)).getChildAt(0);
		assertEquals("同感，交通也会更方便。", message(quoted));
		View inner = ((ViewGroup) quoted.findViewById(R.id.content_view)).getChildAt(0);
		assertEquals("读者 2024-06-03 09:30:00",
				text(quoted, R.id.reply_list_item_username_textview) + " " + text(quoted, R.id.reply_list_item_data));
		assertEquals("测试用户 2024-06-03 09:10:00",
				text(inner, R.id.reply_list_item_username_textview) + " " + text(inner, R.id.reply_list_item_data));
		JsonNode comments = server.snapshot().get("comments");
		// The new reply, comment 3, stores the ID of comment 1 as its CommentID.
		assertEquals(comments.get(1).get("ID"), comments.get(3).get("CommentID"));

		// Row 3 is the oldest comment, stored first on the server, so its votes show up on
		// comments[0].
		TextView votes = (TextView) row(list, 3).findViewById(R.id.reply_list_item_date_textview);
		votes.performClick();
		votes.performClick();
		assertEquals("4", votes.getText().toString());
		waitFor(() -> server.snapshot().get("comments").get(0).get("upvote").asText().equals("4"));

		choose(list, 3, "复制");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("项目开工是好事，期待早日建成。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		choose(list, 3, "举报");
		waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
		// Reporting adds one to reports and leaves the upvote at 4.
		JsonNode voted = server.snapshot().get("comments").get(0);
		assertEquals(1, voted.get("reports").asInt());
		assertEquals("4", voted.get("upvote").asText());

		// Article 102 has no comments, so the empty view shows until the first comment is posted;
		// the user is still logged in.
		ReplyActivity first = start(ReplyActivity.class, new Intent().putExtra("data", article("102")));
		View empty = first.findViewById(R.id.empty_textview);
		assertEquals(View.VISIBLE, empty.getVisibility());
		((EditText) first.findViewById(R.id.comment_edit)).setText("第一条评论");
		first.findViewById(R.id.add_reply).performClick();
		waitFor(() -> empty.getVisibility() == View.GONE);
	}

	@Test
	@Config(qualifiers = "h200dp")
	public void scrollBeforeThePullDownReplyKeepsRowsAndDataAlike() {
		PullToRefreshListView pull = start(ReplyActivity.class, new Intent().putExtra("data", article("101"))).findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		// It waits for the data and for more than one child to be laid out before dragging.
		waitFor(() -> list.getCount() == 3 && list.getChildCount() > 1);
		// A pull-down starts a reload, and the drag on the list right after scrolls it before the
		// reply.
		drag(pull, 20, 320, 320);
		drag(list, 90, 50, 10, 10);
		// After the reload the list must again count the header and two comments.
		waitFor(() -> list.getCount() == 3);
	}
}
