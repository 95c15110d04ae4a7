/*
 * Tests the system tab through Robolectric, driving real screens with the shared Device helper.
 * Each test logs in or starts a screen, clicks views, then polls with device.waitFor under a
 * timeout, because results such as toasts, dialogs and downloads arrive asynchronously. The tests
 * that change shared Data records (the user's password, the offered version code) undo the change
 * in a finally block, so later tests that log in or check for updates see the original values even
 * after a failed assertion.
 */
package com.braratra.cloud.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.update.VersionUpdateDialogFragment;
import com.braratra.cloud.common.view.text.CustomInputView;
import com.braratra.cloud.login.ui.WelcomeActivity;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.system.ui.AboutActivity;
import com.braratra.cloud.system.ui.ChangePwdActivity;
import com.braratra.cloud.system.ui.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import standin.Data;

/** The system tab: personal information, change password, about. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Device.
	 */
	private final Device device = new Device();

	/** Logs in and opens the system tab. */
	static MainActivity systemTab(Device device) {
		MainActivity main = device.login();
		main.findViewById(R.id.indicator_sys).performClick();
		// Gives the tab switch a moment to run before callers look up the tab's views.
		device.run(100);
		return main;
	}

	/**
	 * The position is passed as both position and id, with a null view. In these tests, position 3
	 * starts the update check and position 4 opens the about screen.
	 */
	static void item(MainActivity main, int position) {
		ListView list = main.findViewById(R.id.system_home_listView);
		list.performItemClick(null, position, position);
	}

	/**
	 * Throws ClassCastException if the id does not belong to a CustomInputView; the text goes into
	 * its inner edit field.
	 */
	private static void type(Activity a, int id, String text) {
		((CustomInputView) a.findViewById(id)).getEditTV().setText(text);
	}

	@Test
	public void personalInfoAndChangePassword() {
		MainActivity main = systemTab(device);
		assertTrue(Device.texts(main.findViewById(R.id.system_home_personal_info)).contains("运营调度中心"));
		main.findViewById(R.id.system_home_personal_info).performClick();
		PersonalInfoActivity info = device.top(PersonalInfoActivity.class);
		assertTrue(Device.texts(info.getWindow().getDecorView()).containsAll(
				Arrays.asList("admin", "王建国", "滨江公交", "A0001", "运营调度中心")));
		info.findViewById(R.id.nav_right_text).performClick();
		ChangePwdActivity pwd = device.top(ChangePwdActivity.class);
		// The finally block puts the stored password back, so other tests that log in with
		// Device.PASSWORD still succeed even if this test fails.
		try {
			// Commits with every field empty, which must report the missing old password before
			// any other check.
			pwd.findViewById(R.id.personal_info_modifyPwd_commit_btn).performClick();
			assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
			type(pwd, R.id.personal_info_modifyPwd_old_pwd, Device.PASSWORD);
			type(pwd, R.id.personal_info_modifyPwd_new_pwd, "abc789");
			// The confirmation differs from the new password by one character, which triggers the
			// mismatch toast.
			type(pwd, R.id.personal_info_modifyPwd_confirm_pwd, "abc780");
			pwd.findViewById(R.id.personal_info_modifyPwd_commit_btn).performClick();
			assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
			type(pwd, R.id.personal_info_modifyPwd_confirm_pwd, "abc789");
			pwd.findViewById(R.id.personal_info_modifyPwd_commit_btn).performClick();
			assertTrue(device.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
			// log out from the system tab and log in again with the new password
			pwd.finish();
			device.top(PersonalInfoActivity.class).finish();
			device.top(MainActivity.class).findViewById(R.id.system_home_logout).performClick();
			// After logout the top screen's type is not checked; only its password field and login
			// button are used.
			Activity more = device.top();
			((EditText) more.findViewById(R.id.login_more_user_password)).setText("abc789");
			more.findViewById(R.id.login_more_login_button).performClick();
			assertTrue(device.waitFor(() -> device.top() instanceof MainActivity, 10000));
		} finally {
			Data.find("users", "acctName", Device.USER).addProperty("password", Device.PASSWORD);
		}
	}

	@Test
	public void about() throws IOException {
		item(systemTab(device), 4);
		AboutActivity about = device.top(AboutActivity.class);
		WebView web = about.findViewById(R.id.system_home_about_webView);
		assertEquals("file:///android_asset/about/about_us.html", shadowOf(web).getLastLoadedUrl());
		// Reads the asset itself to show the loaded URL points at a real file with the expected
		// title; try-with-resources closes the stream.
		try (InputStream in = about.getAssets().open("about/about_us.html")) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>关于我们</title>"));
		}
	}

	@Test
	public void checkUpdate() throws IOException {
		MainActivity main = systemTab(device);
		Runnable restore = newerVersion();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// a download that cannot be saved (a file stands where its folder goes) is told, not left silent
			File folder = new File(Environment.getExternalStorageDirectory(), "download");
			// A plain file named "download" now occupies the path, so the folder cannot be created
			// and the download has nowhere to save.
			assertTrue(folder.createNewFile());
			item(main, 3);
			assertTrue(device.waitFor(() -> updateDialog(main) != null, 10000));
			updateDialog(main).getView().findViewById(R.id.update_version_confirm_btn).performClick();
			assertTrue(device.waitFor(() -> "没有安装文件".equals(ShadowToast.getTextOfLatestToast()), 15000));
			// Removing the file lets the second attempt create the folder and finish the download.
			assertTrue(folder.delete());
			item(main, 3);
			assertTrue(device.waitFor(() -> updateDialog(main) != null, 10000));
			DialogFragment dialog = updateDialog(main);
			String date = LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
			// subList(1, 4) skips the dialog's first text and compares the next three: version,
			// date and notes.
			assertEquals(Arrays.asList("1.0", date, "1.修复已知问题\n2.优化报表显示"), Device.texts(dialog.getView()).subList(1, 4));
			dialog.getView().findViewById(R.id.update_version_confirm_btn).performClick();
			NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// Right after confirming, notification 1000 already shows progress at 0%.
			assertEquals("0%", shadowOf(nm).getNotification(1000).extras.getString(Notification.EXTRA_TEXT));
			// The install view appears only once the download has finished, so the test waits for
			// it.
			assertTrue(device.waitFor(() -> {
				DialogFragment d = updateDialog(main);
				return d != null && d.getView().findViewById(R.id.update_version_install_view).isShown();
			}, 15000));
			assertTrue(new File(Environment.getExternalStorageDirectory(), "download/com.braratra.cloud.business.apk").length() > 0);
			// the stand-in's apk is not signed with the app's key: it is refused and the app stays open
			updateDialog(main).getView().findViewById(R.id.update_version_install_confirm_btn).performClick();
			assertTrue(device.waitFor(() -> "没有安装文件".equals(ShadowToast.getTextOfLatestToast()), 5000));
			assertSame(main, device.top());
		} finally {
			restore.run();
		}
	}

	/** Raises the version the stand-in offers above the app's; the Runnable puts it back. */
	private static Runnable newerVersion() {
		// The original JsonElement is kept and put back as is. For example, a code of 5 is raised
		// to 6, and restore puts back the element holding 5.
		JsonObject version = Data.one("version");
		JsonElement code = version.get("VRSNCODE");
		version.addProperty("VRSNCODE", code.getAsInt() + 1);
		return () -> version.add("VRSNCODE", code);
	}

	private static DialogFragment updateDialog(Activity a) {
		// Returns null when no fragment with that tag is attached, which the waitFor loops rely
		// on.
		return (DialogFragment) a.getFragmentManager().findFragmentByTag(VersionUpdateDialogFragment.TAG);
	}

	@Test
	public void updateAtStart() {
		Runnable restore = newerVersion();
		try {
			Activity rotated = device.start(WelcomeActivity.class);
			assertTrue(device.waitFor(() -> updateDialog(rotated) != null, 10000));
			// recreated, the screen drops the restored dialog, which has lost its texts and buttons, and asks again
			Activity welcome = device.recreate();
			// Runs pending transactions so any restored fragments are attached before they are
			// inspected.
			welcome.getFragmentManager().executePendingTransactions();
			for (Fragment f : welcome.getFragmentManager().getFragments()) {
				// Holds trivially when no update dialog was restored; any restored one must still
				// show the version text.
				assertTrue(!(f instanceof VersionUpdateDialogFragment) || Device.texts(f.getView()).contains("1.0"));
			}
			assertTrue(device.waitFor(() -> updateDialog(welcome) != null, 10000));
			// The welcome button stays absent while the update dialog is up.
			assertNull(welcome.findViewById(R.id.welcome_button));
			updateDialog(welcome).getView().findViewById(R.id.update_version_close).performClick();
			// Closing the dialog lets the welcome screen show its button.
			assertTrue(device.waitFor(() -> welcome.findViewById(R.id.welcome_button) != null, 5000));
		} finally {
			restore.run();
		}
	}
}
