package com.braratra.cloud.safety;

import static com.braratra.cloud.safety.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.safty.ui.BehaviorStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The safety tab of the main screen: the fault overview and the safety overview. */
@RunWith(RobolectricTestRunner.class)
public class SafetyOverviewTest {
	private final Device device = new Device();

	/** Figures, trend and both rank tabs of the line's faults; the period picker reloads them. */
	@Test
	public void faultOverview() {
		MainActivity main = safetyTab(device);
		View tab = main.findViewById(R.id.safty_container);
		ListView list = main.findViewById(R.id.safty_fault_listView);
		LineChartLayout chart = main.findViewById(R.id.safty_fault_vehicleFaultLineChart);
		assertTrue("figures " + Device.texts(tab), device.waitFor(() -> days(chart) == 7 && figuresMatchVehicleRank(tab, list), 15000));

		click(tab, "故障类型排名");
		assertTrue("types " + texts(list), device.waitFor(() -> chartMatchesRank(chart, list), 10000));
		assertPercents(list);

		main.findViewById(R.id.safty_home_nav).findViewById(R.id.nav_right_img).performClick();
		click(dialog(device, main, OrganTimeDialog.TAG), "昨天");
		assertTrue(device.waitFor(() -> days(chart) == 1 && chartMatchesRank(chart, list), 10000));
		assertTrue(Device.texts(main.findViewById(R.id.safty_home_nav)).contains("昨天"));
		click(tab, "故障车辆排名");
		assertTrue("figures " + Device.texts(tab), device.waitFor(() -> figuresMatchVehicleRank(tab, list), 10000));
	}

	/** The line has at most five vehicles, so the vehicle rank holds every fault: it adds up to the figures. */
	private static boolean figuresMatchVehicleRank(View tab, ListView list) {
		List<List<String>> rows = texts(list);
		int serious = 0, normal = 0;
		for (List<String> row : rows) {
			if (row.size() != 5) {
				return false;
			}
			serious += Integer.parseInt(row.get(3));
			normal += Integer.parseInt(row.get(4));
			assertEquals(row.toString(), Integer.parseInt(row.get(2)), Integer.parseInt(row.get(3)) + Integer.parseInt(row.get(4)));
		}
		return !rows.isEmpty() && String.valueOf(serious).equals(figure(tab, R.id.safty_fault_hugeFaultNumber))
				&& String.valueOf(normal).equals(figure(tab, R.id.safty_fault_normalFaultNumber))
				&& String.valueOf(rows.size()).equals(figure(tab, R.id.safty_fault_faultVehicleNumber));
	}

	/** The shares are computed on the client over the rows shown: count * 100 / total, one decimal. */
	private static void assertPercents(ListView list) {
		int total = 0;
		for (List<String> row : texts(list)) {
			total += Integer.parseInt(row.get(2));
		}
		for (List<String> row : texts(list)) {
			assertEquals(row.toString(), String.format("%.1f%%", Integer.parseInt(row.get(2)) * 100.0 / total), row.get(3));
		}
	}

	/**
	 * Figures, trend, type and driver rank of the unsafe behaviours; the line picker reloads them; the
	 * behaviour figure opens the statistics per vehicle of the same line and period.
	 */
	@Test
	public void safetyOverview() {
		MainActivity main = safetyTab(device);
		click(main.findViewById(R.id.safty_home_nav), "安全");
		assertTrue(device.waitFor(() -> main.findViewById(R.id.safty_safe_listView) != null, 5000));
		View tab = main.findViewById(R.id.safty_container);
		ListView list = main.findViewById(R.id.safty_safe_listView);
		LineChartLayout chart = main.findViewById(R.id.safty_safe_unsafeBehaviorChart);
		assertTrue("types " + texts(list), device.waitFor(() -> chartMatchesRank(chart, list), 15000));
		assertEquals(7, days(chart));
		assertPercents(list);

		// a line has three drivers: the driver rank holds every behaviour
		click(tab, "驾驶员");
		assertTrue(device.waitFor(() -> figure(tab, R.id.safty_safe_unsafeBehaviorNumber).equals(driverTotal(list)), 10000));
		List<String> before = drivers(list);
		// a cell recycled for another driver takes that rank's colours
		assertEquals(main.getColor(R.color.rank_first_item_bg), Device.recycledRowColor(list));
		main.findViewById(R.id.safty_home_nav).findViewById(R.id.nav_right_img).performClick();
		click(dialog(device, main, OrganTimeDialog.TAG), "5路");
		assertTrue(device.waitFor(() -> !drivers(list).isEmpty() && Collections.disjoint(drivers(list), before)
				&& figure(tab, R.id.safty_safe_unsafeBehaviorNumber).equals(driverTotal(list)), 10000));
		int total = Integer.parseInt(driverTotal(list));

		main.findViewById(R.id.safty_safe_unsafeBehaviorNumber).performClick();
		BehaviorStatisticsActivity statistics = device.top(BehaviorStatisticsActivity.class);
		List<String> nav = Device.texts(statistics.findViewById(R.id.behavior_nav));
		assertTrue(nav.toString(), nav.contains("5路") && nav.contains("近7天"));
		ListView vehicles = statistics.findViewById(R.id.behavior_listView);
		assertTrue(device.waitFor(() -> !rows(vehicles).isEmpty(), 10000));
		int sum = 0;
		for (List<String> row : texts(vehicles)) {
			sum += Integer.parseInt(row.get(row.indexOf("总数") + 1));
		}
		assertEquals(total, sum);
	}

	private static List<String> drivers(ListView list) {
		List<String> names = new ArrayList<>();
		for (List<String> row : texts(list)) {
			names.add(row.get(1));
		}
		return names;
	}

	private static String driverTotal(ListView list) {
		int total = 0;
		for (List<String> row : texts(list)) {
			if (row.size() != 9) {
				return "";
			}
			total += Integer.parseInt(row.get(2));
		}
		return String.valueOf(total);
	}
}
