/*
 * Robolectric tests for changing the head picture from the personal-info screen, by album pick or
 * camera, then crop, upload and display. Setup registers a fake media store, starts the test
 * server, logs out of chat, makes a new user and opens 个人信息 from the 我 tab. choose opens the head
 * menu and returns what the chosen item started for a result. The test feeds each result back with
 * receiveResult and checks the next started screen. After the crop, it waits for the stored
 * faceimg to change, then compares centre pixels on both screens against that picture.
 */
package com.zenverio.qumei.modules.me;

import static com.zenverio.qumei.ScreenSupport.centre;
import static com.zenverio.qumei.ScreenSupport.clickText;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.newUser;
import static com.zenverio.qumei.ScreenSupport.returnTo;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.CameraMediaStore;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The head picture: taken or picked, cropped, uploaded and shown from the server's new picture. */
@RunWith(RobolectricTestRunner.class)
public class HeadPictureTest {
	private MainAty main;
	private PersonalInfoAty info;

	@Before
	public void setUp() throws Exception {
		// Registering CameraMediaStore under MediaStore.AUTHORITY makes content resolver calls for
		// that authority reach it, so the camera branch finds its photo.
		Robolectric.buildContentProvider(CameraMediaStore.class).create(MediaStore.AUTHORITY);
		AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
		newUser();
		main = startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
		tap(main, R.id.aty_Login_rLayout);
		info = follow(main, PersonalInfoAty.class);
		// Drains every activity already started for a result, so later
		// getNextStartedActivityForResult calls see only what choose and receiveResult trigger.
		while (shadowOf(info).getNextStartedActivityForResult() != null) {
			// screens started before this one
		}
	}

	/** Taps the head row and a menu item; the screen that item starts for a result. */
	private IntentForResult choose(String item) {
		tap(info, R.id.personal_info_rl_touxiang);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
		// Robolectric returns null here when the menu item started nothing.
		return shadowOf(info).getNextStartedActivityForResult();
	}

	@Test
	public void aPhotoIsCroppedUploadedAndShownHereAndOnTheMeTab() throws Exception {
		IntentForResult album = choose("从相册中选");
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Returning a picked content URI must make the screen start the crop with that same URI as
		// its data.
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(info).getNextStartedActivityForResult().intent.getData());

		IntentForResult camera = choose("拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result below carries no intent, so the photo has to exist at
		// CameraMediaStore.scanned beforehand; the crop intent's path is then checked against that
		// file.
		try (FileOutputStream out = new FileOutputStream(CameraMediaStore.scanned)) {
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(CameraMediaStore.scanned, crop.intent.getData().getPath());

		// String.valueOf turns a null faceimg into "null", so the wait below also works for a user
		// with no picture yet.
		String before = String.valueOf(MeilisheSP.getUserInfo().getFaceimg());
		Bitmap cut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// A solid colour of 0,160,80 makes the centre check green above 120 and red below 60 tell
		// the uploaded crop apart from any earlier picture.
		cut.eraseColor(Color.rgb(0, 160, 80));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
		// Uploading is asynchronous; the loop idles until the stored faceimg differs from the
		// value read before the crop result.
		TestSupport.idleUntil(() -> !before.equals(String.valueOf(MeilisheSP.getUserInfo().getFaceimg())));
		int face = centre(MeilisheSP.getUserInfo().getFaceimg());
		assertTrue(Color.green(face) > 120 && Color.red(face) < 60);
		ImageView here = (ImageView) info.findViewById(R.id.personal_info_headimg_imgv);
		// The image view loads its picture asynchronously, so the test idles until its centre
		// pixel matches the stored picture's.
		TestSupport.idleUntil(() -> centre(here) == face);

		info.onBackPressed();
		// Going back must leave the 我 tab showing the same new picture without a fresh login.
		returnTo(main, info);
		ImageView me = (ImageView) main.findViewById(R.id.aty_me_headimg_imgv);
		TestSupport.idleUntil(() -> centre(me) == face);
	}

	@Test
	public void aCancelledPhotoOpensNoCrop() {
		IntentForResult camera = choose("拍照");
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// A cancelled camera result must start nothing, so no crop is opened.
		assertNull(shadowOf(info).getNextStartedActivityForResult());
	}
}
