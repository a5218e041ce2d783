/*
 * Tests the login screen against the test server. It checks the links to the forgot-password and
 * register screens, that a blank password shows nothing, and that a wrong password shows the
 * popup. A right password must store the user, password and login name locally, move collections
 * saved while logged out to the server, send the push ids, and finish with RESULT_OK. A second
 * test logs in on a device with no device id.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.model.requestmodel.NewContentData;
import cn.com.elrotor.news.utils.CollectionManage;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class LoginActivityTest extends NewsTestBase {

	/**
	 * Fills in account and password, then taps submit.
	 */
	private static void submit(Activity activity, String name, String password) {
		((EditText) activity.findViewById(R.id.login_account_edittext)).setText(name);
		((EditText) activity.findViewById(R.id.login_pass_edittext)).setText(password);
		activity.findViewById(R.id.login_submit_btn).performClick();
	}

	@Test
	public void loginShowsRefusalThenStoresUserAndPushesCollectionsAndPushIds() {
		MApplication app = MApplication.getApplication();
		// A collection saved locally before login. After login it must end up on the server and be
		// gone from the local store.
		NewContentData saved = new NewContentData();
		saved.setID("101");
		saved.setClassID("1");
		saved.setZt_type("0");
		CollectionManage.getManage(app.getSQLHelper()).saveUserCollection(saved);
		// Push is on by default: the main screen starts it and the bind's ids are saved.
		start(MainActivity.class, new Intent().putExtra("category", channels()));
		// Both push ids must be saved before login starts, since login sends them to the server.
		waitFor(() -> !HuaShengUtil.getUserId(app).isEmpty() && !HuaShengUtil.getChannelId(app).isEmpty());
		LoginActivity activity = start(LoginActivity.class, null);

		activity.findViewById(R.id.login_forgot_pass).performClick();
		assertEquals(FogetPasswordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		activity.findViewById(R.id.login_register).performClick();
		// Register is started for a result, so its outcome comes back to this screen (see
		// RegisterActivityTest).
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		View pop = activity.findViewById(R.id.login_popwindow);
		// With a blank password, 300 ms of wall-clock time pass and the popup must still be
		// hidden.
		submit(activity, "test", "");
		long quiet = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > quiet);
		assertEquals(View.GONE, pop.getVisibility());
		submit(activity, "test", "wrong");
		// The wrong password shows the popup with the server's refusal text.
		waitFor(() -> pop.getVisibility() == View.VISIBLE);
		assertEquals("用户名或密码错误", ((TextView) activity.findViewById(R.id.popwindow_text)).getText().toString());
		activity.findViewById(R.id.popwindow_btn).performClick();
		assertEquals(View.GONE, pop.getVisibility());

		submit(activity, "test", "123456");
		JsonNode[] user = new JsonNode[1];
		// Each poll rereads the user node into user[0]. It waits until one collection is stored
		// and pushUserId is no longer null.
		waitFor(() -> (user[0] = server.snapshot().get("users").get("test")).get("collections").size() == 1
				&& !user[0].get("pushUserId").isNull());
		// The local collection table is emptied once its contents are uploaded.
		waitFor(() -> CollectionManage.getManage(app.getSQLHelper()).getCollectionNews().isEmpty());
		assertEquals("101", user[0].get("collections").get(0).asText());
		assertEquals(HuaShengUtil.getUserId(app), user[0].get("pushUserId").asText());
		assertEquals(HuaShengUtil.getChannelId(app), user[0].get("pushChannelId").asText());
		assertEquals("test", HuaShengUtil.getUserInfo().getData().get(0).getUsername());
		// The password is stored under the user name.
		assertEquals("123456", HuaShengUtil.getPassword(app, "test"));
		assertEquals("test", HuaShengUtil.getLoginName(app));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void logsInOnADeviceWithoutDeviceId() {
		// With a null device id the server must record the device id as an empty string.
		deviceId(null);
		LoginActivity activity = start(LoginActivity.class, null);
		submit(activity, "test", "123456");
		waitFor(activity::isFinishing);
		assertEquals("", server.snapshot().get("users").get("test").get("deviceid").asText());
	}
}
