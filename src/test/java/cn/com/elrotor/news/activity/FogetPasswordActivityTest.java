/*
 * One test: the notice panel stays hidden until the get-password button shows it, and the panel's
 * own button hides it again.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;

public class FogetPasswordActivityTest extends NewsTestBase {

	@Test
	public void buttonShowsNoticeAndItsButtonHidesIt() {
		FogetPasswordActivity activity = start(FogetPasswordActivity.class, null);
		View notice = activity.findViewById(R.id.login_popwindow);
		assertEquals(View.GONE, notice.getVisibility());

		activity.findViewById(R.id.get_password_btn).performClick();
		assertEquals(View.VISIBLE, notice.getVisibility());
		activity.findViewById(R.id.popwindow_btn).performClick();
		assertEquals(View.GONE, notice.getVisibility());
	}
}
