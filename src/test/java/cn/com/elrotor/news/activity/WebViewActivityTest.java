/*
 * Starts the web view screen with a url extra and checks three things: the web view loaded that
 * URL, the title bar shows 新闻外链, and the progress dialog is shown until the page-finished callback
 * runs.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.widget.MyWebView;

public class WebViewActivityTest extends NewsTestBase {

	@Test
	public void linkLoadsInTheWebViewAndProgressEndsWhenThePageFinishes() {
		String url = "http://cgi.news.example/html/203.html";
		WebViewActivity activity = start(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
		MyWebView web = (MyWebView) activity.findViewById(R.id.my_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("新闻外链", ((TextView) activity.findViewById(R.id.top_title_view)).getText().toString());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// Robolectric's WebView shadow records the loaded URL but runs no page load, so the
		// activity's own client is called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(progress.isShowing());
	}
}
