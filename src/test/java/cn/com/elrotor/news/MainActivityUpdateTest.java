/*
 * Tests the update check the main screen runs at start against the stub server. The test listens
 * on the activity's private "autoUpdate" Observable and keeps the last flag it sends. Whether the
 * server's version beats the installed versionCode decides between an install dialog and no
 * dialog.
 */
package cn.com.elrotor.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.com.elrotor.news.model.requestmodel.Subscribes;

public class MainActivityUpdateTest extends NewsTestBase {

	/**
	 * The activity is driven step by step so the observer can be attached once create has made the
	 * field, before the remaining steps.
	 */
	private MainActivity launch(String[] outcome) {
		// An empty channel list in the extra leaves the screen nothing else to load.
		Subscribes none = new Subscribes();
		none.setSubscribes(new ArrayList<>());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("category", none)).create();
		Observable check = ReflectionHelpers.getField(controller.get(), "autoUpdate");
		// Each notify overwrites the slot, so outcome[0] ends up as the latest flag.
		check.addObserver((Observer) (o, flag) -> outcome[0] = (String) flag);
		MainActivity activity = controller.start().postCreate(null).resume().visible().get();
		// "autoupdate_checking" is an interim flag, so the wait goes on until a result flag
		// arrives.
		waitFor(() -> outcome[0] != null && !outcome[0].equals("autoupdate_checking"));
		return activity;
	}

	@Test
	public void newerVersionOnServerShowsDialogWhoseButtonInstallsTheDownload() throws Exception {
		String[] outcome = new String[1];
		MainActivity activity = launch(outcome);
		assertEquals("autoupdate_got_update", outcome[0]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());

		// Accepting downloads the package and starts the installer with it; the saved file must
		// equal the stub server's apk byte for byte.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("vocnews.apk", apk.getName());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/news.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void sameVersionOnServerShowsNoDialog() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		// Raises the installed versionCode to 2 to match the version the server offers.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 2;
		String[] outcome = new String[1];
		launch(outcome);
		assertEquals("autoupdate_no_update", outcome[0]);
		// No dialog of any kind was ever shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
