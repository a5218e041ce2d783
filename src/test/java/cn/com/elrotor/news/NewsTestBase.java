package cn.com.elrotor.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.model.requestmodel.Subscribes;
import cn.com.elrotor.news.request.GetSubscribesListRequest;
import cn.com.elrotor.news.request.LoginRequest;
import cn.com.elrotor.news.utils.ChannelManage;
import cn.com.elrotor.news.utils.CollectionManage;
import cn.com.elrotor.news.utils.HuaShengUtil;
import newsserver.NewsServer;

/**
 * The app as its host runs it: the news server of stubs/ on this machine (stubs/hosts points the
 * app's host names here), the device's id set, Volley's answers delivered by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsTestBase {
	protected static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = NewsServer.start(80);
	}

	@Before
	public void playDevice() throws Exception {
		server.reset();
		deviceId("860000000000001");
		HuaShengUtil.setUserInfo(null);
		// On a phone the process holds one application; here each test has its own database.
		ChannelManage.channelManage = null;
		CollectionManage.collectionManage = null;
	}

	/** Plays a device with this id; null plays one without telephony. */
	public static void deviceId(String id) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** Idles the main looper until the condition holds, as Volley delivers its answers there. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on, for delayed posts. */
	public static void passTime(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the next activity the given one starts. */
	public static Intent nextStarted(Activity activity) {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	/** A touch on the view: down at the first y, moves through the others, up at the last. */
	public static void drag(View view, float... ys) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, 50, ys[i], 0));
		}
	}

	/** The server's channels, fetched as StartActivity fetches them. */
	public static Subscribes channels() {
		GetSubscribesListRequest[] got = new GetSubscribesListRequest[1];
		Properties p = new Properties();
		p.put("action", "get_class_list");
		p.put("version", "1.0");
		new GetSubscribesListRequest(p, new MRequestListener<GetSubscribesListRequest>() {
			public void onResponse(GetSubscribesListRequest request) { got[0] = request; }
			public void onErrorResponse(VolleyError error) { throw new AssertionError(error); }
		}).execute();
		waitFor(() -> got[0] != null);
		return got[0].getSubscribes();
	}

	/** Logs "test" in with the app's LoginRequest and stores the answer as LoginActivity does; gives the token. */
	public static String logIn() {
		LoginRequest[] answer = new LoginRequest[1];
		LoginRequest request = new LoginRequest("&action=get_login&version=1.0", new MRequestListener<LoginRequest>() {
			public void onResponse(LoginRequest response) { answer[0] = response; }
			public void onErrorResponse(VolleyError error) { throw new AssertionError(error); }
		});
		Properties fields = new Properties();
		fields.put("username", "test");
		fields.put("password", "123456");
		fields.put("deviceid", "860000000000001");
		request.setPostFields(fields);
		request.execute();
		waitFor(() -> answer[0] != null);
		HuaShengUtil.setUserInfo(answer[0].getData());
		return answer[0].getData().getData().get(0).getAuth();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}
}
