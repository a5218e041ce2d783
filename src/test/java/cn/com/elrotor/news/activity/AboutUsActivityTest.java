/*
 * Opens the about screen the way the user centre's button does, and checks its title, version line
 * and app name.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;

public class AboutUsActivityTest extends NewsTestBase {

	@Test
	public void userCentreOpensAboutWithVersion() {
		// Robolectric records started intents without running them, so the tap's intent is started
		// by hand.
		UserInfoActivity user = start(UserInfoActivity.class, null);
		user.findViewById(R.id.about_us_layout).performClick();
		AboutUsActivity about = start(AboutUsActivity.class, nextStarted(user));
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.top_title_view)).getText().toString());
		// The expected version text is fixed at "版本 1.0", so it must change whenever the app's
		// version name does.
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
	}
}
