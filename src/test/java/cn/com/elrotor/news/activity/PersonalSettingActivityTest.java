/*
 * Tests the personal settings screen for a logged-in user. The nickname is shown, changed through
 * a dialog and saved on the server and locally, while an empty one is refused and the old one
 * stays. An album picture goes pick, crop, upload, then becomes the photo, and a crop result may
 * carry only its file or a bitmap. The camera with no storage starts nothing.
 */
package cn.com.elrotor.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;


import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.elrotor.news.NewsTestBase;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class PersonalSettingActivityTest extends NewsTestBase {

	/**
	 * Set by loggedIn and read by nick and changeNick, so each test calls loggedIn first.
	 */
	private PersonalSettingActivity activity;

	private PersonalSettingActivity loggedIn() {
		logIn();
		return activity = start(PersonalSettingActivity.class, null);
	}

	private String nick() {
		return ((TextView) activity.findViewById(R.id.user_info_nickname)).getText().toString();
	}

	/**
	 * Opens the nickname dialog, types the new value, confirms and waits for any toast to mark the
	 * reply. Because any toast ends the wait, the toasts are reset before a second call.
	 */
	private void changeNick(String nick) {
		activity.findViewById(R.id.user_info_nickname).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.dialog_user_info_editview)).setText(nick);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void nickChangedOnServerAndRefusedChangePutsOldNickBack() {
		loggedIn();
		assertEquals("test", ((TextView) activity.findViewById(R.id.user_info_account)).getText().toString());
		assertEquals(server.snapshot().get("users").get("test").get("nick").asText(), nick());

		changeNick("读者");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("读者", nick());
		assertEquals("读者", server.snapshot().get("users").get("test").get("nick").asText());
		assertEquals("读者", HuaShengUtil.getUserInfo().getData().get(0).getNick());

		ShadowToast.reset();
		changeNick("");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("读者", nick());
	}

	/** In native graphics, as the run draws, BitmapFactory.decodeFile needs java.io opened to it. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void albumPictureCroppedIsUploadedAndSetAsPhoto() throws Exception {
		// Marks external storage as mounted so the album path is allowed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loggedIn();
		activity.findViewById(R.id.user_info_photo_net).performClick();
		// Dialog item 0 is the album; item 1, used in the camera test, is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// A real 40 by 40 PNG file, so the picked result can be decoded.
		File picked = new File(activity.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The picture is copied to the crop intent's EXTRA_OUTPUT path. The result intent then
		// carries that Uri as its action and an empty bundle of extras.
		Files.copy(picked.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent(output.toString()).putExtras(new Bundle()));

		// The wait ends once the stored photo no longer ends in default.png.
		waitFor(() -> !server.snapshot().get("users").get("test").get("photo").asText().endsWith("default.png"));
		String photo = server.snapshot().get("users").get("test").get("photo").asText();
		assertTrue(photo, photo.startsWith("http://img.news.example/avatar/1_"));
		// The recorded upload path is the photo URL without its host part.
		assertEquals(photo.substring("http://img.news.example/".length()), server.snapshot().get("uploads").get(0).asText());
		assertEquals(photo, HuaShengUtil.getUserInfo().getData().get(0).getPhoto());
		// The photo view keeps its URL in a private mUrl field, read here by reflection.
		assertEquals(photo, ReflectionHelpers.getField(activity.findViewById(R.id.user_info_photo_net), "mUrl"));
	}

	/** The crop screen may give back its output file alone, or the picture as a bitmap in "data". */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cropResultWithoutExtrasOrWithABitmapIsUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loggedIn();
		// The crop output file is written at the external storage root before the result is
		// delivered.
		File output = new File(Environment.getExternalStorageDirectory(), "huasheng_photo.jpeg");
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpeg", output);
		// onActivityResult is called directly with request code 6 and an intent holding only the
		// file's Uri.
		activity.onActivityResult(6, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(output)));
		// Waiting for the progress dialog to close as well keeps the two uploads from overlapping.
		waitFor(() -> server.snapshot().get("uploads").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		// The second result carries a 40 by 40 bitmap under "data" and no Uri.
		activity.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565)));
		waitFor(() -> server.snapshot().get("uploads").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cameraWithoutStorageStartsNothing() {
		loggedIn();
		activity.findViewById(R.id.user_info_photo_net).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
	}
}
