/*
 * Drives login end to end under Robolectric: the welcome screen and its guide pager, the
 * first-login form and its field checks, login as a remembered user, logout, and switching the
 * server address. guide() starts the welcome screen and waits for the guide, and firstLogin()
 * builds on it to reach the first-login form. type() writes into whichever activity is on top.
 * Results are read from toasts, from the top activity, and from the values that CacheManage and
 * ServerManage report.
 */
package com.braratra.cloud.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.login.ui.LoginFirstActivity;
import com.braratra.cloud.login.ui.LoginMoreActivity;
import com.braratra.cloud.login.ui.WelcomeActivity;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.login.view.NetwokSetDialog;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.organization.util.OrganizationManage;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Start, guide, first and remembered-user login, network setting. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own Device.
	 */
	private final Device device = new Device();

	/** A first run (a new Device has no stored data) up to the guide. */
	private WelcomeActivity guide() {
		WelcomeActivity welcome = device.start(WelcomeActivity.class);
		// the guide comes on the version check's answer, before the 10 s timer
		assertTrue("guide", device.waitFor(() -> welcome.findViewById(R.id.welcome_viewPager) != null, 8000));
		return welcome;
	}

	private LoginFirstActivity firstLogin() {
		// performClick fires the listener even while the button is GONE, so the guide need not be
		// paged to its end first.
		guide().findViewById(R.id.welcome_button).performClick();
		return device.top(LoginFirstActivity.class);
	}

	/**
	 * The field is looked up on the current top activity, so call this only while the intended
	 * screen is on top.
	 */
	private void type(int id, String text) {
		((EditText) device.top().findViewById(id)).setText(text);
	}

	@Test
	public void startRoutesByLoginHistory() {
		// A completed login comes first, so the welcome screen finds a saved login and routes to a
		// new MainActivity. The identity check rules out the first instance.
		MainActivity first = device.login();
		device.start(WelcomeActivity.class);
		// the tree of the first login is still there: the new main screen has its own reply when its loading dialog is gone
		assertTrue("saved login", device.waitFor(() -> device.top() instanceof MainActivity && device.top() != first
				&& Device.loaded(device.top()), 8000));

		// Once logged out, the same start must route to the remembered-user screen. The new
		// instance is told apart from loggedOut by identity.
		LoginUtil.getInstance().loginOut(device.top());
		LoginMoreActivity loggedOut = device.top(LoginMoreActivity.class);
		device.start(WelcomeActivity.class);
		assertTrue("logged out", device.waitFor(() -> device.top() instanceof LoginMoreActivity && device.top() != loggedOut, 8000));
	}

	@Test
	public void guideHasFourPagesAndOpensLogin() {
		WelcomeActivity welcome = guide();
		ViewPager pager = welcome.findViewById(R.id.welcome_viewPager);
		View button = welcome.findViewById(R.id.welcome_button);
		// There are four adapter pages and four dots. The button shows only after moving to the
		// last page, index 3.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((LinearLayout) welcome.findViewById(R.id.welcome_dot)).getChildCount());
		assertEquals(View.GONE, button.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		assertNotNull(device.top(LoginFirstActivity.class));
		// Opening login finishes the welcome screen, so it is not left under the login form.
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void firstLoginChecksFieldsAndRefusesWrongPassword() {
		LoginFirstActivity login = firstLogin();
		View button = login.findViewById(R.id.login_first_login_button);
		// A name of only spaces still gets the name prompt. With a name but no password, the
		// password prompt comes next.
		type(R.id.login_first_user_name, "  ");
		button.performClick();
		assertEquals(login.getString(R.string.user_name_input), ShadowToast.getTextOfLatestToast());
		type(R.id.login_first_user_name, Device.USER);
		button.performClick();
		assertEquals(login.getString(R.string.password_input), ShadowToast.getTextOfLatestToast());

		type(R.id.login_first_user_password, "wrong");
		button.performClick();
		// The wrong password is refused by the server's asynchronous reply, hence the wait; the
		// form must stay on top.
		assertTrue(device.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertSame(login, device.top());

		type(R.id.login_first_user_password, Device.PASSWORD);
		button.performClick();
		assertTrue(device.waitFor(() -> device.top() instanceof MainActivity, 8000));
		// A successful login stores the name, the password and the user id, and a login history
		// holding just this user.
		assertEquals(Device.USER, CacheManage.getUserName());
		assertEquals(Device.PASSWORD, CacheManage.getUserPwd());
		assertEquals("U0001", CacheManage.getUserInfo().getId());
		assertEquals(Arrays.asList(Device.USER), CacheManage.getLoginHistory());
	}

	@Test
	public void rememberedUserPicksNameAndLogsIn() {
		device.login();
		// an earlier user of this device, remembered as the last one
		CacheManage.saveLoginHistory(Arrays.asList("zhaoli", Device.USER));
		// The remembered-user screen preselects this last user, whose login is refused with the
		// prohibit toast below.
		CacheManage.saveLastLoginUser("zhaoli");
		LoginUtil.getInstance().loginOut(device.top());
		LoginMoreActivity more = device.top(LoginMoreActivity.class);
		ViewPager users = more.findViewById(R.id.login_more_user_view);
		// The pager has one child for each of the two remembered users.
		assertEquals(2, users.getChildCount());

		type(R.id.login_more_user_password, Device.PASSWORD);
		more.findViewById(R.id.login_more_login_button).performClick();
		// the last user is picked at first; the stand-in bars that account from mobile login
		assertTrue(device.waitFor(() -> more.getString(R.string.login_prohibit).equals(ShadowToast.getTextOfLatestToast()), 8000));

		// Picking the second child switches to the account that may log in; the wait then covers
		// both the main screen and its loading dialog.
		users.getChildAt(1).performClick();
		more.findViewById(R.id.login_more_login_button).performClick();
		assertTrue(device.waitFor(() -> device.top() instanceof MainActivity && Device.loaded(device.top()), 8000));
		assertEquals(Device.USER, CacheManage.getUserName());

		LoginUtil.getInstance().loginOut(device.top());
		// After a logout, the other-user link on the remembered-user screen leads back to the
		// first-login form.
		device.top().findViewById(R.id.login_more_other_user).performClick();
		assertNotNull(device.top(LoginFirstActivity.class));
	}

	@Test
	public void networkSettingSwitchesEveryAddressAndALoginHoldsThere() {
		LoginFirstActivity login = firstLogin();
		login.findViewById(R.id.login_first_network_set).performClick();
		// Lets the dialog's fragment transaction run before the dialog is looked up by tag.
		device.run(100);
		DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag(NetwokSetDialog.TAG);
		ListView list = dialog.getDialog().findViewById(R.id.listView);
		assertEquals(2, list.getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(Arrays.asList("本机平台（127.0.0.2）"), Device.texts(second));

		// Choosing entry 1 moves every address to the second entry's host at once: the HTTP API
		// and both websocket endpoints, organ and alarm.
		shadowOf(list).performItemClick(1);
		assertEquals("切换地址为\"本机平台（127.0.0.2）\"", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ServerManage.getIndex());
		assertEquals("http://127.0.0.2:8090/can/api/", ServerManage.getServer());
		assertEquals("ws://127.0.0.2:8091/organ", ServerManage.getOrganServer());
		assertEquals("ws://127.0.0.2:8091/alarm", ServerManage.getAlarmServer());

		// the session of a login there holds: the tree and the home tiles come from the stand-in
		type(R.id.login_first_user_name, Device.USER);
		type(R.id.login_first_user_password, Device.PASSWORD);
		login.findViewById(R.id.login_first_login_button).performClick();
		// The longer 15 s wait covers both the login and the organisation tree loading from the
		// switched address. The tree's top organ marks that the tree has arrived.
		assertTrue(device.waitFor(() -> device.top() instanceof MainActivity && OrganizationManage.getTopOrgan() != null, 15000));
		View tile = device.top().findViewById(R.id.main_home_index_vehicleFault);
		// The tile's texts join as "name, count", so the pattern waits for a number after the
		// first comma.
		assertTrue(device.waitFor(() -> Device.texts(tile).toString().matches(".*, \\d+.*"), 10000));
	}
}
