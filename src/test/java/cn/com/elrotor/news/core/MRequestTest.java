/*
 * Runs real requests against the test server through one listener. The checks cover a typed
 * news-list answer, a refusal (statecode "0") that still reaches onResponse with its message, and
 * an HTTP 404 that reaches onErrorResponse.
 */
package cn.com.elrotor.news.core;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;

import java.util.Properties;

import org.junit.Test;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.model.requestmodel.NewsListItem;
import cn.com.elrotor.news.request.GetBannarRequest;
import cn.com.elrotor.news.request.GetNewsListRequest;

public class MRequestTest extends NewsTestBase {
	/**
	 * The single cell is shared by the listener and run(). The listener stores either the request
	 * or the error there.
	 */
	private final Object[] answer = new Object[1];

	private <T> MRequestListener<T> listener() {
		return new MRequestListener<T>() {
			public void onResponse(T request) {
				answer[0] = request;
			}

			public void onErrorResponse(VolleyError error) {
				answer[0] = error;
			}
		};
	}

	private Object run(MRequest<?> request) {
		// Cleared first, so an answer left from the previous request cannot satisfy the wait.
		answer[0] = null;
		request.execute();
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	private static Properties newsList(String classid) {
		Properties p = new Properties();
		p.put("action", "get_news_list");
		p.put("version", "1.0");
		p.put("page", 1);
		p.put("limit", 8);
		p.put("classid", classid);
		return p;
	}

	@Test
	public void answerIsTypedRefusalKeepsItsMessageHttpErrorReachesErrorListener() {
		GetNewsListRequest list = (GetNewsListRequest) run(new GetNewsListRequest(newsList("1"), listener()));
		assertEquals("1", list.getNews().getStatecode());
		// The request asks for limit 8, so the first group's list must hold exactly 8 items.
		assertEquals(8, list.getNews().getNews().get(0).getList().size());
		NewsListItem pictures = list.getNews().getNews().get(0).getList().get(1);
		assertEquals("图集：田野里的忙碌身影", pictures.getTitle());
		assertEquals("http://img.news.example/tuji/102_3.png", pictures.getTuji().get(2).getImageUrl());

		// Class id "99" names no channel. The answer still arrives through onResponse, carrying
		// statecode "0" and the message.
		GetNewsListRequest refused = (GetNewsListRequest) run(new GetNewsListRequest(newsList("99"), listener()));
		assertEquals("0", refused.getNews().getStatecode());
		assertEquals("栏目不存在", refused.getNews().getMessage());

		// An unknown path is an HTTP failure. It reaches the error listener with the 404 status in
		// networkResponse.
		VolleyError error = (VolleyError) run(new GetBannarRequest("http://cgi.news.example/missing", listener()));
		assertEquals(404, error.networkResponse.statusCode);
	}
}
