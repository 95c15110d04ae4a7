/*
 * Exercises the main screen after login. The login loads the organisation tree and starts the
 * car-update service. Further tests cover switching tabs between fragments, the permission
 * requests, exiting with back pressed twice, re-login from the cached user, logout, and the
 * line/period picker, which writes the chosen period and line into CacheManage. Helpers read
 * Robolectric's record of started services, gather the texts of every adapter item, and tell
 * whether a tagged fragment is both added and visible.
 */
package com.braratra.cloud.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.Configs;
import com.braratra.cloud.energy.ui.EnergyHomeFragment;
import com.braratra.cloud.login.ui.LoginMoreActivity;
import com.braratra.cloud.login.ui.WelcomeActivity;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.main.ui.HomeFragment;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceHomeFragment;
import com.braratra.cloud.organization.service.CarUpdateService;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.organization.util.OrganizationManage;
import com.braratra.cloud.safty.ui.SaftyHomeFragment;
import com.braratra.cloud.system.ui.SystemHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main shell and the line/period picker. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	private final Device device = new Device();

	/**
	 * Takes entries off Robolectric's queue of started services until one of the given class turns
	 * up. Entries it skips or matches are consumed, so a second call finds the service only if it
	 * was started again.
	 */
	private boolean started(Class<?> service) {
		Intent next;
		while ((next = shadowOf(device.app).getNextStartedService()) != null) {
			if (next.getComponent().getClassName().equals(service.getName())) {
				return true;
			}
		}
		return false;
	}

	/** The texts of every item of an adapter view. */
	private static List<String> items(AdapterView<?> view) {
		// Each item's view is built from the adapter rather than taken from the children on
		// screen, so items scrolled out of view are included too.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < view.getCount(); i++) {
			out.addAll(Device.texts(view.getAdapter().getView(i, null, view)));
		}
		return out;
	}

	private static boolean shown(FragmentManager fm, String tag) {
		Fragment f = fm.findFragmentByTag(tag);
		// A lookup by tag can return a fragment that is detached or hidden, so both checks are
		// needed to mean on screen.
		return f != null && f.isAdded() && !f.isHidden();
	}

	@Test
	public void mainShellLoadsTreeAndSwitchesTabs() {
		MainActivity main = device.login();
		assertEquals("ORG001", OrganizationManage.getTopOrgan().getId());
		// Login starts CarUpdateService. vehicleShowStyle is filled later by a reply, hence the
		// wait.
		assertTrue(started(CarUpdateService.class));
		assertTrue(device.waitFor(() -> !Configs.vehicleShowStyle.isEmpty(), 5000));
		FragmentManager fm = main.getFragmentManager();
		assertTrue(shown(fm, HomeFragment.TAG));
		// prepared: the home screen shows the default line
		assertTrue(Device.texts(fm.findFragmentByTag(HomeFragment.TAG).getView()).contains("1路"));

		int[] tabs = {R.id.indicator_safe, R.id.indicator_energy, R.id.indicator_maintenance, R.id.indicator_sys};
		String[] tags = {SaftyHomeFragment.TAG, EnergyHomeFragment.TAG, MaintenanceHomeFragment.TAG, SystemHomeFragment.TAG};
		// Each tab click must show its own fragment and leave home not shown; running 50 ms lets
		// the fragment transaction finish.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			device.run(50);
			assertTrue(tags[i], shown(fm, tags[i]));
			assertFalse(shown(fm, HomeFragment.TAG));
		}
		main.findViewById(R.id.indicator_home).performClick();
		device.run(50);
		assertTrue(shown(fm, HomeFragment.TAG));
		assertFalse(shown(fm, SystemHomeFragment.TAG));
	}

	/** A user who refuses location and phone state is asked for each once, in turn, and then left alone. */
	@Test
	public void refusedPermissionsAreAskedOnce() {
		shadowOf(device.app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		MainActivity main = device.login();
		List<Integer> asked = new ArrayList<>();
		ShadowActivity.PermissionsRequest answered = null;
		ShadowActivity.PermissionsRequest request;
		// Denies each new request and stops once no new request follows, which shows when the last
		// request is the very object just answered. The cap of six ends a request loop. Refusing
		// both permissions must give exactly two requests, in this order of codes.
		while ((request = shadowOf(main).getLastRequestedPermission()) != answered && asked.size() < 6) {
			asked.add(request.requestCode);
			main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
			answered = request;
		}
		assertEquals(List.of(254, 253), asked);
	}

	@Test
	public void cachedLoginReturnsDoubleBackExitsLogoutLeaves() {
		MainActivity main = device.login();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press shows the exit tip and keeps the activity; the second finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.exist_app_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());

		// a new process: the cached user logs in again by itself
		LoginUtil.getInstance().isLogin = false;
		// Clearing the record means started() sees only starts from this new launch, which
		// isLogin=false just above makes behave like a fresh process.
		shadowOf(device.app).clearStartedServices();
		device.start(WelcomeActivity.class);
		// the tree's reply starts the service; the home screen's loads follow it before the logout below
		assertTrue(device.waitFor(() -> device.top() instanceof MainActivity && started(CarUpdateService.class), 15000));
		assertTrue(device.waitFor(() -> Device.loaded(device.top()), 15000));
		assertTrue(LoginUtil.getInstance().isLogin);

		MainActivity again = (MainActivity) device.top();
		again.findViewById(R.id.indicator_sys).performClick();
		device.run(50);
		// Logout from the system tab goes to the remembered-user screen and clears the stored name
		// and password to empty strings.
		again.getFragmentManager().findFragmentByTag(SystemHomeFragment.TAG).getView()
				.findViewById(R.id.system_home_logout).performClick();
		assertNotNull(device.top(LoginMoreActivity.class));
		assertEquals("", CacheManage.getUserName());
		assertEquals("", CacheManage.getUserPwd());
	}

	@Test
	public void pickerSavesPeriodAndLineAndHomeReloads() {
		MainActivity main = device.login();
		HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentByTag(HomeFragment.TAG);
		home.getView().findViewById(R.id.nav_right_img).performClick();
		device.run(50);
		View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG)).getView();
		AdapterView<?> dates = dialog.findViewById(R.id.grid_time);
		// Six period choices and the organisation's three lines, read from all adapter items
		// rather than only the visible ones.
		assertEquals(List.of("昨天", "近7天", "本月", "上月", "今年", "去年"), items(dates));
		assertTrue(Device.texts(dialog.findViewById(R.id.tab)).contains("滨江公交集团"));
		ListView organs = dialog.findViewById(R.id.result_list);
		assertEquals(List.of("1路", "5路", "28路"), items(organs));

		// Choosing item 2 stores time type "04", closes the picker and puts the chosen label in
		// the home navigation.
		shadowOf(dates).performItemClick(2);
		device.run(50);
		assertEquals("04", CacheManage.getDate().getTimeType());
		assertNull(main.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG));
		assertTrue(Device.texts(home.getView()).contains("本月"));

		home.getView().findViewById(R.id.nav_right_img).performClick();
		device.run(50);
		organs = ((DialogFragment) main.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG)).getView()
				.findViewById(R.id.result_list);
		// Row 1 of the line list is LINE02, shown as 5路. Selection is fired by the row's inner
		// item view, so that view is clicked rather than the row.
		organs.getAdapter().getView(1, null, organs).findViewById(R.id.linear_item).performClick();
		device.run(50);
		assertEquals("LINE02", CacheManage.getLine().getId());
		assertTrue(Device.texts(home.getView()).contains("5路"));
	}
}
