/*
 * Drives the launch screens against the test server and reads the intent each one starts next. The
 * cases are a saved login (start advert, channels written to subscribe.out, user info, a saved
 * JSON value), a saved login without a device id, a closed server with a saved channel list, and
 * the splash screen. launch() polls for that started intent, and every test takes its checks from
 * it.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import org.junit.Test;

import cn.com.elrotor.news.MApplication;
import cn.com.elrotor.news.MainActivity;
import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.model.requestmodel.SubscribeData;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.utils.HuaShengUtil;
import newsserver.NewsServer;

public class StartActivityTest extends NewsTestBase {

	/**
	 * Each check advances the clock 500 ms and asks the Robolectric shadow for the next started
	 * activity. The one-cell array carries the intent out of the lambda, which may only capture
	 * effectively final locals.
	 */
	private Intent launch(Activity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> {
			passTime(500);
			return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		return started[0];
	}

	@Test
	public void launchLogsInSavesChannelsAndLayoutAndOpensMain() {
		// A name and password are saved before start, so the screen finds a stored login when it
		// runs.
		HuaShengUtil.saveLoginName(MApplication.getApplication(), "test");
		HuaShengUtil.savePassword(MApplication.getApplication(), "test", "123456");
		StartActivity activity = start(StartActivity.class, null);
		LinearLayout advert = activity.findViewById(R.id.adv_image_content);
		// The first child of the advert container must be a NetworkImageView with the start image
		// URL and a loaded drawable.
		waitFor(() -> advert.getChildAt(0) instanceof NetworkImageView
				&& "http://img.news.example/ad/start.png".equals(((NetworkImageView) advert.getChildAt(0)).getImageURL())
				&& ((NetworkImageView) advert.getChildAt(0)).getDrawable() != null);
		Intent main = launch(activity);

		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Subscribes category = (Subscribes) main.getSerializableExtra("category");
		assertEquals("要闻", category.getSubscribes().get(0).getTitle());
		// The channel list read back from subscribe.out must hold 3 entries.
		assertEquals(3, MApplication.getApplication().readObject("subscribe.out").getSubscribes().size());
		assertNotNull(HuaShengUtil.getUserInfo());
		// This is polled rather than asserted, so the saved value may land after the main screen
		// was launched.
		waitFor(() -> !HuaShengUtil.getJsonValue(MApplication.getApplication()).isEmpty());
	}

	@Test
	public void savedLoginWithoutDeviceIdLogsIn() {
		// Same saved-login start, but with deviceId given null. The user info must still be set
		// afterwards.
		deviceId(null);
		HuaShengUtil.saveLoginName(MApplication.getApplication(), "test");
		HuaShengUtil.savePassword(MApplication.getApplication(), "test", "123456");
		launch(start(StartActivity.class, null));
		assertNotNull(HuaShengUtil.getUserInfo());
	}

	/** The first channel main gets with the server down and "本地" saved, the user waiting or tapping skip once it failed. */
	private String savedChannelWithoutServer(boolean skip) {
		// A one-channel list titled 本地 is written before start, so with the server closed the
		// saved file is the only place that title can come from.
		Subscribes saved = new Subscribes();
		saved.setSubscribes(new ArrayList<SubscribeData>());
		saved.getSubscribes().add(new SubscribeData());
		saved.getSubscribes().get(0).setTitle("本地");
		MApplication.getApplication().fileSave(saved, "subscribe.out");
		// The finally block starts the server again on port 80 even when an assertion throws, so
		// later tests still find it.
		server.close();
		try {
			StartActivity activity = start(StartActivity.class, null);
			if (skip) {
				// Skip is tapped only once isListReady is true. Tapping earlier would test a
				// different path.
				waitFor(() -> activity.isListReady);
				activity.findViewById(R.id.jump_btn).performClick();
			}
			Subscribes category = (Subscribes) launch(activity).getSerializableExtra("category");
			return category.getSubscribes().get(0).getTitle();
		} finally {
			server = NewsServer.start(80);
		}
	}

	@Test
	public void serverErrorStillOpensMainWithTheSavedChannels() {
		// Both ways out, waiting and tapping skip, must hand the main screen the saved channel.
		assertEquals("本地", savedChannelWithoutServer(false));
		assertEquals("本地", savedChannelWithoutServer(true));
	}

	@Test
	public void splashOpensMainWithTheChannels() {
		Subscribes category = (Subscribes) launch(start(SplashActivity.class, null)).getSerializableExtra("category");
		assertEquals("要闻", category.getSubscribes().get(0).getTitle());
	}
}
