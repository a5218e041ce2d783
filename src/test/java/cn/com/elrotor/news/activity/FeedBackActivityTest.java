/*
 * One test drives the feedback screen, opened from the user info screen. An empty submit is
 * refused with a toast and nothing is stored. Filled fields are stored on the server, the nickname
 * field as username, the phone field as mobile, and success is shown on the send button itself.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;

public class FeedBackActivityTest extends NewsTestBase {

	@Test
	public void emptyFeedbackIsRefusedAndFilledFeedbackIsStored() {
		// The feedback screen is opened through the user info row, so it is started with the
		// intent the app itself builds.
		UserInfoActivity userInfo = start(UserInfoActivity.class, null);
		userInfo.findViewById(R.id.feedback_layout).performClick();
		Intent intent = nextStarted(userInfo);
		assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
		FeedBackActivity activity = start(FeedBackActivity.class, intent);
		Button send = (Button) activity.findViewById(R.id.support_btn);

		send.performClick();
		waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// The refused submit must leave the server's feedback list empty.
		assertEquals(0, server.snapshot().get("feedback").size());

		passTime(600);
		((EditText) activity.findViewById(R.id.nickname_edit)).setText("小王");
		((EditText) activity.findViewById(R.id.phonenum_edit)).setText("13800000000");
		((EditText) activity.findViewById(R.id.content_edit)).setText("字体能再大一点吗");
		send.performClick();
		// Success is read from the button's text, not from a toast.
		waitFor(() -> "提交成功".contentEquals(send.getText()));
		JsonNode stored = server.snapshot().get("feedback").get(0);
		assertEquals("字体能再大一点吗", stored.get("content").asText());
		assertEquals("小王", stored.get("username").asText());
		assertEquals("13800000000", stored.get("mobile").asText());
	}
}
