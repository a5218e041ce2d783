/*
 * Walks the user-info screen in one test. It checks the logged-out layout and its login and
 * register links, then logs in and starts a fresh screen to check the name, avatar URL and every
 * link. After that it toggles push twice, clears the cache, and logs out. The last checks confirm
 * that the stored name and password are emptied and that the server's token list no longer holds
 * the token.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;
import cn.com.elrotor.news.widget.RoundedNetworkImageView;

public class UserInfoActivityTest extends NewsTestBase {

	/**
	 * Taps the view and compares the class name of the next activity started from this screen.
	 */
	private static void assertOpens(Activity activity, int id, Class<?> screen) {
		activity.findViewById(id).performClick();
		assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
	}

	/**
	 * The login layout is shown and the user name layout is gone, which is the logged-out form of
	 * the screen.
	 */
	private static void assertLoggedOut(Activity activity) {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.usename_layout).getVisibility());
	}

	@Test
	public void loginStatePushCacheLinksAndLogout() {
		UserInfoActivity activity = start(UserInfoActivity.class, null);
		assertLoggedOut(activity);
		assertOpens(activity, R.id.login_btn, LoginActivity.class);
		assertOpens(activity, R.id.register_btn, RegisterActivity.class);

		// Logging in alone does not change a screen that is already open, so the credentials are
		// saved and a new instance is started to read the logged-in state.
		String token = logIn();
		HuaShengUtil.saveLoginName(activity, "test");
		HuaShengUtil.savePassword(activity, "test", "123456");
		activity = start(UserInfoActivity.class, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.usename_layout).getVisibility());
		assertEquals("测试用户", ((TextView) activity.findViewById(R.id.usename_textview)).getText().toString());
		assertEquals("http://img.news.example/avatar/default.png", ((RoundedNetworkImageView) activity.findViewById(R.id.user_icon)).getImageURL());
		assertOpens(activity, R.id.top_right_btn, PersonalSettingActivity.class);
		assertOpens(activity, R.id.my_collections_btn, CollectionActivity.class);
		assertOpens(activity, R.id.my_subscribe_btn, ChannelActivity.class);
		assertOpens(activity, R.id.my_reply_btn, MyReplyActivity.class);
		assertOpens(activity, R.id.feedback_layout, FeedBackActivity.class);
		assertOpens(activity, R.id.about_us_layout, AboutUsActivity.class);

		View push = activity.findViewById(R.id.push_switch_btn);
		// After the first tap both the stub's started flag and the saved setting must be off.
		// After the second tap both must be on.
		push.performClick();
		assertFalse(PushManager.started || HuaShengUtil.IsOpenPush(activity));
		push.performClick();
		assertTrue(PushManager.started && HuaShengUtil.IsOpenPush(activity));

		activity.findViewById(R.id.empty_cache_layout).performClick();
		assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.logout_btn).performClick();
		assertLoggedOut(activity);
		// Concatenation turns a null into the text "null", so matching "" proves that both values
		// are empty strings.
		assertEquals("", HuaShengUtil.getLoginName(activity) + HuaShengUtil.getPassword(activity, "test"));
		// Polled, because the server may receive the logout after the tap returns.
		waitFor(() -> !server.snapshot().get("tokens").has(token));
	}
}
