/*
 * Exercises the post-writing screen end to end under Robolectric. open() registers a media content
 * provider, jumps from a bare host activity to PostAty for circle 3, and keeps both activities in
 * fields the tests share. Pictures are added through the grid's first cell: answer() replies to
 * each started-for-result intent in turn (album or camera, then crop), so calls must follow the
 * order the screen issues them. The tests cover empty-field toasts, removing a picture, posting
 * and then finding the post in the circle and in my posts, a failed upload, an upload reply
 * without ids, and the logged-out path.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.widget.MultiImageView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.CameraMediaStore;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.meiquan.ativity.CircleDetailAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyPostFmAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Writing a post: title and content checks, pictures picked or taken and cropped, upload then post. */
@RunWith(RobolectricTestRunner.class)
public class PostAtyTest {
	/**
	 * Bare activity that the jumps start from. After posting it is reused to open the circle and
	 * my-posts screens.
	 */
	private Activity host;
	private PostAty post;

	private void open() {
		// The provider is registered before the jump so it already exists for anything the screen
		// queries under the media authority.
		Robolectric.setupContentProvider(CameraMediaStore.class, MediaStore.AUTHORITY);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// The circle name given here is what the header check in the first test expects. Circle 3
		// is also the one reopened after posting.
		BeautyCircleJumpToManage.getInstance().JumpToPostAty(host, R.string.circle_detial, "皮肤管理圈", "3", 44);
		post = follow(host, PostAty.class);
	}

	/** Answers the screen's last started request (album, camera or crop) as the other app would. */
	private void answer(String action, Intent result) {
		// Takes the next unconsumed started-for-result intent, so each answer must match the next
		// request the screen made. A mismatch fails on the action check.
		ShadowActivity.IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		// Delivers RESULT_OK with the given data back to the screen. The camera answer passes null
		// data.
		shadowOf(post).receiveResult(asked.intent, Activity.RESULT_OK, result);
		// Called after every answer so that the following answer() can see the request this one
		// leads to, such as the crop.
		later();
	}

	/** Adds a picture through the grid's first cell: 拍照 or 从相册中选, then the crop. */
	private void addPicture(String how) {
		GridView grid = (GridView) post.findViewById(R.id.gridView1);
		// Tapping cell 0 opens the picture-source dialog. The option is then chosen by its text.
		tapRow(grid, 0);
		tapInDialog(how);
		// The camera reply carries no data, while the album reply carries a content Uri. Either
		// path must be followed by a crop request.
		if ("拍照".equals(how)) {
			answer(MediaStore.ACTION_IMAGE_CAPTURE, null);
		} else {
			answer(Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
		// The crop answer supplies a 40x40 bitmap under the "data" extra. After two adds the grid
		// holds 3 cells.
		answer("com.android.camera.action.CROP",
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
	}

	private void send() {
		// The title bar's right button is the send action.
		tap(post, post.getAppTitleBar().getRigthBtnId());
	}

	private GridView grid() {
		return (GridView) post.findViewById(R.id.gridView1);
	}

	@Test
	public void titleAndContentRequiredPicturesUploadedThenPosted() throws Exception {
		login("13900139000", "654321");
		open();
		assertEquals("当前圈子：皮肤管理圈", text(post, R.id.meiquan_post_tv_quanzi));
		// With an empty title, sending is refused for the title first. With a title but no
		// content, the next refusal names the content.
		send();
		waitToast("标题不能为空哦！");
		type(R.id.meiquan_post_et_title, "水光针两周感受");
		send();
		waitToast("内容不能为空哦！");

		addPicture("从相册中选");
		addPicture("拍照");
		// Two added pictures give 3 cells, so the grid shows one cell beyond its pictures.
		assertEquals(3, grid().getAdapter().getCount());
		// Tapping cell 2 asks for confirmation. The positive button removes a picture, and the
		// count drops to 2.
		tapRow(grid(), 2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		later();
		assertEquals(2, grid().getAdapter().getCount());

		tap(post, R.id.meiquan_post_iv_xiao_icon);
		// Tapping the first cell of the first GridView inside the smilies widget inserts the token
		// that the lists later show as "[):]" before the typed text.
		tapRow(firstGrid(post.findViewById(R.id.aty_meiquan_post_smilies_widget)), 0);
		((TextView) post.findViewById(R.id.aty_meiquan_post_smilies_edit)).append("皮肤明显水润了");
		send();
		// On success the screen toasts, finishes and sets RESULT_OK.
		waitToast("发帖成功");
		assertTrue(post.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// The new post must be at the top of circle 3's list with exactly one picture, the one
		// left after the removal.
		BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(host, R.string.meiquan, 3, 18);
		CircleDetailAty circle = follow(host, CircleDetailAty.class);
		ListView posts = ((PullToRefreshListView) circle.findViewById(R.id.aty_circle_detail_rlistv)).getRefreshableView();
		waitTicking(() -> rowTexts(posts).size() > 0 && rowTexts(posts).get(0).contains("[):]皮肤明显水润了"));
		// Asking for position getHeaderViewsCount() skips the list's header views, so the first
		// data row is the one inflated.
		View first = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
		assertEquals(1, ((MultiImageView) first.findViewById(R.id.item_mq_info_multiiv5)).getChildCount());

		BeautyCircleJumpToManage.getInstance().JumpToMyPostAty(host, R.string.meiquan);
		MyPostFmAty mine = follow(host, MyPostFmAty.class);
		ListView myPosts = ((PullToRefreshListView) mine.findViewById(R.id.fm_my_post_rlistv)).getRefreshableView();
		waitTicking(() -> rowTexts(myPosts).size() > 0);
		assertTrue(rowTexts(myPosts).get(0).contains("[):]皮肤明显水润了"));
	}

	@Test
	public void aFailedPictureUploadTakesTheProgressDownAndPostsNothing() throws Exception {
		login("13900139000", "654321");
		open();
		addPicture("从相册中选");
		// Emptying the app's temporary picture folder after the crop must end in the
		// upload-failure toast.
		for (File f : new File(AppPathConfig.getTmpFilePath("x.jpg")).getParentFile().listFiles()) {
			f.delete();
		}
		type(R.id.meiquan_post_et_title, "上传失败");
		type(R.id.aty_meiquan_post_smilies_edit, "这条不会发出");
		send();
		waitToast("图片上传失败");
		// On failure the progress dialog must be dismissed and the screen must stay open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(post.isFinishing());
	}

	@Test
	public void aCancelledPhotoOpensNoCropAndAnUploadReplyWithoutIdsPostsNothing() throws Exception {
		login("13900139000", "654321");
		open();
		tapRow(grid(), 0);
		tapInDialog("拍照");
		ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
		// A cancelled camera result must not be followed by a crop. The next request is either
		// absent or some other action.
		shadowOf(post).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		ShadowActivity.IntentForResult next = shadowOf(post).getNextStartedActivityForResult();
		assertFalse(next != null && "com.android.camera.action.CROP".equals(next.intent.getAction()));

		// Calls the upload callback directly with status 200 but a body that has no image ids. The
		// screen must treat this as a failed upload and post nothing.
		post.onAllUploadSucc(200, Arrays.asList("{\"ret\":0,\"errorcode\":400}"));
		waitToast("图片上传失败");
		assertFalse(post.isFinishing());
	}

	@Test
	public void loggedOutSendingAsksForLogin() throws Exception {
		// Only the server is set up and no login is done, so sending runs as logged out.
		AppTestSupport.server();
		open();
		type(R.id.meiquan_post_et_title, "标题");
		// With only a title set, sending must start LoginAty.
		send();
		started(post, LoginAty.class);
	}

	/**
	 * Depth-first search for the first GridView in a view tree. It returns the view itself if it
	 * is one, and null if the tree has none. The loop condition re-checks ViewGroup on each pass,
	 * so a leaf view ends the loop at once.
	 */
	private static GridView firstGrid(View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	/**
	 * Sets the field's text directly, with no key events or focus change.
	 */
	private void type(int id, String text) {
		((TextView) post.findViewById(id)).setText(text);
	}
}
