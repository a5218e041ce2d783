/*
 * Tests the register screen started from login for a result. After the agreement icon is tapped, a
 * taken name shows the popup. A new name registers and logs in, storing the user and password and
 * a server token, and finishes with RESULT_OK. Handing that result back makes the login screen
 * finish with RESULT_OK too. A second test registers with no device id.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class RegisterActivityTest extends NewsTestBase {

	/**
	 * Fills in user name and password, then taps submit.
	 */
	private static void submit(Activity activity, String name, String password) {
		((EditText) activity.findViewById(R.id.regis_username_edittext)).setText(name);
		((EditText) activity.findViewById(R.id.regis_pass_edittext)).setText(password);
		activity.findViewById(R.id.regis_submit_btn).performClick();
	}

	@Test
	public void takenNameShowsMessageNewNameLogsInAndLoginReturnsOk() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.login_register).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		// Started with the intent the login screen built, so its result can be handed back to
		// login.
		RegisterActivity activity = start(RegisterActivity.class, asked.intent);
		activity.findViewById(R.id.regis_agreement_icon).performClick();

		View pop = activity.findViewById(R.id.login_popwindow);
		submit(activity, "test", "654321");
		waitFor(() -> pop.getVisibility() == View.VISIBLE);
		// The name "test" already exists on the server, so the popup shows the taken-name message.
		assertEquals("该用户名已被注册", ((TextView) activity.findViewById(R.id.popwindow_text)).getText().toString());
		activity.findViewById(R.id.popwindow_btn).performClick();
		assertEquals(View.GONE, pop.getVisibility());

		submit(activity, "newsfan", "654321");
		waitFor(activity::isFinishing);
		assertEquals("newsfan", HuaShengUtil.getUserInfo().getData().get(0).getUsername());
		assertEquals("654321", HuaShengUtil.getPassword(activity, "newsfan"));
		assertTrue(server.snapshot().get("tokens").toString().contains("newsfan"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// Hands register's result code and intent back to the login screen.
		shadowOf(login).receiveResult(asked.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void registersOnADeviceWithoutDeviceId() {
		deviceId(null);
		RegisterActivity activity = start(RegisterActivity.class, null);
		activity.findViewById(R.id.regis_agreement_icon).performClick();
		submit(activity, "newsfan", "654321");
		waitFor(activity::isFinishing);
		// With a null device id the new user's deviceid is stored as an empty string.
		assertEquals("", server.snapshot().get("users").get("newsfan").get("deviceid").asText());
	}
}
