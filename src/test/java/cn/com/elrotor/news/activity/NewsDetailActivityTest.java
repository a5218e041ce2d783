/*
 * Tests the article detail screen. The open helper builds the bundle as a list item does and waits
 * until the title shows. The tests check the title and the HTML body handed to the WebView, and
 * that the comment button and the JavaScript bridge start the reply screen and a related article.
 * Collecting goes to the server when logged in and to the local database when not. Article 203
 * opens WebViewActivity with its page URL.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.model.JsObjectNews;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.utils.CollectionManage;



public class NewsDetailActivityTest extends NewsTestBase {

	/** Opens the detail as ItemFragment does and waits until the article is shown. */
	private NewsDetailActivity open(String id, String classId) {
		// The detail screen reads id, class_id and zt_type from the extras.
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("class_id", classId);
		bundle.putString("zt_type", "0");
		NewsDetailActivity activity = start(NewsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtras(bundle));
		TextView title = activity.findViewById(R.id.news_title);
		// A non-empty title is the sign that the article's reply has been shown.
		waitFor(() -> title.getText().length() > 0);
		return activity;
	}

	@Test
	public void showsArticleOpensCommentsAndRelatedAndCollectsOnServer() {
		logIn();
		NewsDetailActivity activity = open("101", "1");
		assertEquals("全市重点项目集中开工", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
		WebView web = activity.findViewById(R.id.my_webview);
		// The article body reaches the WebView through loadDataWithBaseURL, so its text is checked
		// there.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("总投资超过三百亿元"));

		activity.findViewById(R.id.comment_btn).performClick();
		Intent reply = nextStarted(activity);
		assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
		// The reply screen gets the whole loaded NewContentData under "data", not just the id.
		assertEquals("101", ((NewContentData) reply.getSerializableExtra("data")).getID());

		// "jsObj" is the name the bridge is registered under. Its methods are called directly, as
		// the page's script would call them.
		JsObjectNews js = (JsObjectNews) shadowOf(web).getJavascriptInterface("jsObj");
		js.onclicktopinglun();
		assertEquals(ReplyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		// The related id comes in as an int and leaves as the string extra "103".
		js.onclickxiangguan(103);
		Intent related = nextStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), related.getComponent().getClassName());
		assertEquals("103", related.getStringExtra("id"));

		// The top right button collects the article; with a user logged in it posts to the server.
		activity.findViewById(R.id.top_right_btn).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("101", server.snapshot().get("users").get("test").get("collections").get(0).asText());
	}

	@Test
	public void collectsLocallyWhenLoggedOut() {
		NewsDetailActivity activity = open("101", "1");
		activity.findViewById(R.id.top_right_btn).performClick();
		// Logged out, the collection lands in the local database and the server's list stays
		// empty.
		NewContentData saved = CollectionManage.getManage(MApplication.getApplication().getSQLHelper()).getCollectionNews().get(0);
		assertEquals("101", saved.getID());
		assertEquals("1", saved.getClassID());
		assertEquals(0, server.snapshot().get("users").get("test").get("collections").size());
	}

	@Test
	public void directArticleOpensItsUrl() {
		// Article 203 in class 2 makes the screen start WebViewActivity with the article's page
		// URL.
		NewsDetailActivity activity = open("203", "2");
		Intent web = nextStarted(activity);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://cgi.news.example/html/203.html", web.getStringExtra("url"));
	}
}
