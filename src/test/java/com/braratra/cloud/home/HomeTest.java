package com.braratra.cloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.progress.CustomProgressDialog;
import com.braratra.cloud.energy.ui.OverSpeedActivity;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.main.ui.HistoryReportActivity;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.main.ui.TodayReportActivity;
import com.braratra.cloud.main.view.DataStatisticsDialogFragment;
import com.braratra.cloud.main.view.HomeAbnormalIndexLayout;
import com.braratra.cloud.main.view.HomeServiceIndexLayout;
import com.braratra.cloud.maintenance.ui.LineTrafficActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleActivity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.safty.ui.BehaviorActivity;
import com.braratra.cloud.safty.ui.FaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab (dashboard, function grid) and the daily reports, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
	private final Device device = new Device();

	@Test
	public void dashboardLoadsPagesTilesAndFollowsThePicker() {
		MainActivity main = device.login();
		XScrollView home = main.findViewById(R.id.main_home_scrollView);
		// radar page: five scored labels from getOverviewChart
		assertTrue(device.waitFor(() -> radarLabels(home).get(0).matches(".*\\(\\d+(\\.\\d+)?分\\)"), 10000));
		// the service page loads initTotallyStatus when the pager settles on it: line 1 has 3 cars
		ViewPager pager = home.findViewById(R.id.view_pager);
		// page() scans only the pager's current children, so both lookups rely on these pages
		// being created by now.
		pager.setCurrentItem(1);
		View service = page(pager, HomeServiceIndexLayout.class);
		View abnormal = page(pager, HomeAbnormalIndexLayout.class);
		// (the display's frames drive the pager's settle; Robolectric draws none, so the test does)
		assertTrue(device.waitFor(() -> { pager.computeScroll(); return Device.texts(service).contains("3辆"); }, 10000));
		// Read without a wait of its own, right after the service page has loaded.
		assertTrue(Device.texts(abnormal).get(1).matches("\\d+次"));
		// the four tiles (loadSchedule), each opening its list with the line and period
		int[] tiles = {R.id.main_home_index_vehicleFault, R.id.main_home_index_behaviorAbnormal,
				R.id.main_home_index_overSpeed, R.id.main_home_index_maintenanceExpire};
		Class<?>[] lists = {FaultActivity.class, BehaviorActivity.class, OverSpeedActivity.class,
				MaintenanceVehicleActivity.class};
		// The two arrays pair by index: the tile at tiles[i] must open lists[i].
		for (int i = 0; i < 4; i++) {
			View tile = home.findViewById(tiles[i]);
			// the tile shows its name alone until the reply
			assertTrue(device.waitFor(() -> Device.texts(tile).size() > 1 && Device.texts(tile).get(1).matches("\\d+"), 10000));
			tile.performClick();
			Activity list = device.top();
			assertEquals(lists[i], list.getClass());
			// Every list opens with the default line LINE01 (1路) and whatever period is current.
			assertEquals("LINE01", ((OrganizationEntity) list.getIntent().getSerializableExtra("organization")).getId());
			assertNotNull(list.getIntent().getSerializableExtra("date"));
			// closed once its list has come: its reply would reach a closed screen
			assertTrue(device.waitFor(() -> Device.loaded(list), 10000));
			list.finish();
			device.top();
		}
		// a new line from the picker reloads the shown page: line 5 has 2 cars, 1 online
		pick(main, "5路");
		assertTrue(device.waitFor(() -> Device.texts(service).containsAll(Arrays.asList("1辆", "2辆")), 10000));
		// pull to refresh reloads it (a loading dialog comes and goes)
		long t = SystemClock.uptimeMillis();
		// A down at y=100, a move to y=900 and an up make an 800-pixel downward pull, which the
		// refresh relies on; the tall screen set in @Config gives it room.
		home.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		home.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
		home.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
		// The dialog is added by a fragment transaction; executing pending ones makes it findable
		// at once.
		main.getFragmentManager().executePendingTransactions();
		assertNotNull(main.getFragmentManager().findFragmentByTag(CustomProgressDialog.TAG));
		assertTrue(device.waitFor(() -> main.getFragmentManager().findFragmentByTag(CustomProgressDialog.TAG) == null, 10000));
		// Picking saves the line, so this puts the cached line back to the default.
		pick(main, "1路");
	}

	/** Picks a line in the home tab's line/period picker. */
	private void pick(MainActivity main, String line) {
		// The nav bar's right image of the home tab opens the picker.
		main.findViewById(R.id.main_home_nav).findViewById(R.id.nav_right_img).performClick();
		main.getFragmentManager().executePendingTransactions();
		DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG);
		// Lets the line list fill first; row() returns null until its row exists, and the click
		// would then throw.
		device.run(300);
		row(picker.getDialog().findViewById(R.id.result_list), line).findViewById(R.id.linear_item).performClick();
	}

	private static View page(ViewPager pager, Class<?> type) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (type.isInstance(pager.getChildAt(i))) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void functionGridSortedByUseAndOpeningOneCountsAUse() {
		MainActivity main = device.login();
		GridView grid = main.findViewById(R.id.main_home_functionView);
		List<Function> items = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			items.add((Function) grid.getAdapter().getItem(i));
		}
		// Only whole rows of three are expected in the grid.
		assertEquals(0, items.size() % 3);
		for (int i = 1; i < items.size(); i++) {
			// Most used first; items with equal counts may come in any order.
			assertTrue(items.get(i - 1).getUseTimes() >= items.get(i).getUseTimes());
		}
		int traffic = indexOf(items, LineTrafficActivity.class.getName());
		int uses = items.get(traffic).getUseTimes();
		// The child index is used as the adapter position, which holds only while the first item
		// is the first child.
		grid.performItemClick(grid.getChildAt(traffic), traffic, traffic);
		Activity opened = device.top();
		assertEquals(LineTrafficActivity.class, opened.getClass());
		opened.finish();
		device.top();
		// (Device does not resume the caller, so the count is read where the grid reads it on resume)
		List<Function> after = FunctionManage.getFunctionList();
		// One open adds exactly one use.
		assertEquals(uses + 1, after.get(indexOf(after, LineTrafficActivity.class.getName())).getUseTimes());
	}

	@Test
	public void todayReportShowsTotalsLinesAndALineCell() {
		TodayReportActivity today = openToday();
		assertTrue(device.waitFor(() -> Device.texts(today.findViewById(R.id.today_report_statistics_grid_view)).contains("3"), 10000));
		ListView lines = today.findViewById(R.id.today_report_statistics_list_view);
		assertTrue(device.waitFor(() -> row(lines, "1路") != null, 10000));
		// a line's fault cell opens the dialog with that line's faults of the day
		View faults = row(lines, "1路").findViewById(R.id.line_statistics_fault);
		faults.performClick();
		// the dialog shows its five names with "-" until the reply sets the counts
		assertTrue(device.waitFor(() -> dialogTexts(today).size() == 10 && dialogTexts(today).get(1).matches("\\d+"), 10000));
		// Both show the same fault count, compared as numbers with zero tolerance.
		assertEquals(Double.parseDouble(Device.texts(faults).get(1)), Double.parseDouble(dialogTexts(today).get(1)), 0);
		// line 5 has no behaviour today: its behaviour cell only toasts
		lines.setSelection(2);
		assertTrue(device.waitFor(() -> row(lines, "5路") != null, 10000));
		row(lines, "5路").findViewById(R.id.line_statistics_behavior).performClick();
		assertEquals(today.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyReportPagesDaysAndOpensOne() {
		TodayReportActivity today = openToday();
		today.findViewById(R.id.today_report_nav).findViewById(R.id.nav_right_img).performClick();
		HistoryReportActivity history = device.top(HistoryReportActivity.class);
		ListView days = history.findViewById(R.id.history_report_list);
		// ten days a page, between the list's header and footer; the footer loads the next page
		assertTrue(device.waitFor(() -> days.getAdapter().getCount() == 12, 10000));
		// Position 11 is the footer.
		days.getAdapter().getView(11, null, days).performClick();
		assertTrue(device.waitFor(() -> days.getAdapter().getCount() > 12, 10000));
		// the newest day, under the header (the list's children need not start there once the page is added)
		View newest = days.getAdapter().getView(1, null, days);
		List<String> first = Device.texts(newest);
		days.performItemClick(newest, 1, 1);
		TodayReportActivity day = device.top(TodayReportActivity.class);
		// The day's first text is its date, which the opened report keeps as reportDate.
		assertEquals(first.get(0), day.reportDate);
		// A past day's report hides the history button.
		assertEquals(View.GONE, day.findViewById(R.id.today_report_nav).findViewById(R.id.nav_right_img).getVisibility());
		// that day's totals are the day's row of the history
		assertTrue(device.waitFor(() -> numbers(Device.texts(day.findViewById(R.id.today_report_statistics_grid_view)))
				.equals(numbers(first.subList(1, first.size()))), 10000));
	}

	private TodayReportActivity openToday() {
		MainActivity main = device.login();
		GridView grid = main.findViewById(R.id.main_home_functionView);
		int i = 0;
		// Throws IndexOutOfBoundsException if the grid has no today-report item.
		while (!TodayReportActivity.class.getName().equals(((Function) grid.getAdapter().getItem(i)).getActivityName())) {
			i++;
		}
		grid.performItemClick(grid.getChildAt(i), i, i);
		return device.top(TodayReportActivity.class);
	}

	/** The texts with numbers as numbers (one list shows 8, another 8.0). */
	private static List<String> numbers(List<String> texts) {
		List<String> out = new ArrayList<>();
		for (String t : texts) {
			// "8" and "8.0" both become "8.0"; other texts pass unchanged.
			out.add(t.matches("\\d+(\\.\\d+)?") ? String.valueOf(Double.parseDouble(t)) : t);
		}
		return out;
	}

	private static int indexOf(List<Function> items, String activity) {
		for (int i = 0; i < items.size(); i++) {
			if (activity.equals(items.get(i).getActivityName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only current children are searched, so a row scrolled off screen gives null.
	 */
	private static View row(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Device.texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static List<String> dialogTexts(Activity activity) {
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(DataStatisticsDialogFragment.TAG);
		// Empty until both the fragment and its dialog exist, so waits can poll it before it
		// opens.
		return dialog == null || dialog.getDialog() == null ? new ArrayList<>() : Device.texts(dialog.getDialog().getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static List<String> radarLabels(View home) {
		try {
			// radarChart and categories are read by name through reflection; renaming either fails
			// here at run time.
			Object chart = field(home.findViewById(R.id.home_allIndex_chart), "radarChart");
			return (List<String>) field(chart, "categories");
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the object's own class, not its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
