/*
 * Checks the live gauge screens of one vehicle (dashboard, engine, electric machine, battery and
 * capacitor) and how each one reacts to its monitor picker. Screens opens each screen from the
 * home grid or from the analysis monitor grid, optionally after picking another car by part of its
 * plate. The tests wait for sampled values that may be any of a few readings, which oneOf accepts.
 * Each picker is reached through Screens.dialog by its tag and driven by a row or grid tap.
 */
package com.braratra.cloud.monitor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.maintenance.ui.BatteryActivity;
import com.braratra.cloud.maintenance.ui.CapacitorActivity;
import com.braratra.cloud.maintenance.ui.DashBoardActivity;
import com.braratra.cloud.maintenance.ui.ElectricMachineActivity;
import com.braratra.cloud.maintenance.ui.EngineActivity;
import com.braratra.cloud.organization.ui.OrganizationMonitorDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The live gauges of one vehicle (telemetry websocket by canId) and their monitor picker. */
@RunWith(RobolectricTestRunner.class)
public class GaugesTest {
	private final Device device = new Device();

	@After
	public void close() {
		// @After runs after every test, including a failed one, and finishes the activities from
		// the top down until none is left.
		Screens.closeAll(device);
	}

	@Test
	public void dashboardShowsSamplesAndRebuildsForAnotherCarType() {
		DashBoardActivity board = Screens.openFromHome(device, DashBoardActivity.class);
		// The first reading is polled for; the lower value is then read once, with no further
		// wait.
		assertTrue(device.waitFor(() -> oneOf(board, R.id.up_txv_value_1, "26.4", "27.1", "26.8"), 15000));
		assertTrue(oneOf(board, R.id.down_txv_value_1, "759", "836", "843"));
		// The charge view stays hidden for the default car.
		assertEquals(View.GONE, board.findViewById(R.id.battery_charge).getVisibility());

		board.rightImageOnClick();
		// Picking car 1012 rebuilds the gauges: the names change, the charge view appears, and
		// each half circle holds exactly one child, so the old gauge was replaced and not added
		// to.
		Screens.pickRow(Screens.dialog(board, OrganizationMonitorDialog.TAG).findViewById(R.id.result_list), "1012");
		assertEquals("电池总电压(V)", text(board, R.id.up_txv_name_1));
		assertEquals(View.VISIBLE, board.findViewById(R.id.battery_charge).getVisibility());
		assertEquals(1, ((FrameLayout) board.findViewById(R.id.up_half_circle)).getChildCount());
		assertEquals(1, ((FrameLayout) board.findViewById(R.id.down_half_circle)).getChildCount());
		// Readings for the new car are waited for again, since the old values were those of the
		// previous car.
		assertTrue(device.waitFor(() -> oneOf(board, R.id.up_txv_value_1, "608", "609", "591"), 15000));
	}

	@Test
	public void engineShowsItsCarInfoAndSamplesAndReloadsForThePickedCar() {
		// A null car keeps the default vehicle, whose info includes the engine model checked next.
		EngineActivity engine = Screens.openFromAnalysis(device, null, EngineActivity.class);
		assertTrue(texts(engine).contains("YC6L280-50"));
		AdapterView<?> params = engine.findViewById(R.id.engine_monitor_main_param1_list);
		// Row 1 of the main parameter list must contain 1450 or 1720 as a whole word; \b keeps a
		// value such as 14500 from matching.
		assertTrue(device.waitFor(() -> Device.texts(params.getAdapter().getView(1, null, params)).toString().matches(".*\\b(1450|1720)\\b.*"), 15000));

		engine.rightImageOnClick();
		Screens.pickRow(Screens.dialog(engine, OrganizationMonitorDialog.TAG).findViewById(R.id.result_list), "1012");
		// The info reloads for car 1012, so the engine model text changes.
		assertTrue(device.waitFor(() -> texts(engine).contains("YC6J220-52"), 15000));
	}

	@Test
	public void electricMachineShowsSamplesAndTakesThePickedSpan() {
		ElectricMachineActivity machine = Screens.openFromAnalysis(device, "1012", ElectricMachineActivity.class);
		assertTrue(device.waitFor(() -> oneOf(machine, R.id.torque_value, "320", "410"), 15000));
		assertEquals("V2.3.1", text(machine, R.id.dmc_no_value));

		machine.rightImageOnClick();
		View dialog = Screens.dialog(machine, OrganizationMonitorDialog.TAG);
		AdapterView<?> spans = dialog.findViewById(R.id.frame_last_time).findViewById(R.id.grid_time);
		// The span grid is tapped at position 1 with a null view; the window text shows "时长:2分钟"
		// at once, with no wait.
		spans.performItemClick(null, 1, 1);
		assertTrue(texts(machine).toString().contains("时长:2分钟"));
	}

	@Test
	public void batteryShowsSamplesAndTakesThePickedInterval() {
		BatteryActivity battery = Screens.openFromAnalysis(device, "1012", BatteryActivity.class);
		AdapterView<?> grid = battery.findViewById(R.id.battery);
		assertTrue(device.waitFor(() -> Device.texts(grid.getAdapter().getView(0, null, grid)).contains("607V")
				|| Device.texts(grid.getAdapter().getView(0, null, grid)).contains("560V"), 15000));

		battery.rightImageOnClick();
		View dialog = Screens.dialog(battery, OrganizationMonitorDialog.TAG);
		((AdapterView<?>) dialog.findViewById(R.id.frame_time_interval).findViewById(R.id.grid_time)).performItemClick(null, 1, 1);
		((AdapterView<?>) dialog.findViewById(R.id.frame_last_time).findViewById(R.id.grid_time)).performItemClick(null, 0, 0);
		// The interval tap at position 1 sets "间隔:3秒"; the span tap at position 0 follows it, and
		// the text is checked straight away.
		assertTrue(texts(battery).toString().contains("间隔:3秒"));
	}

	@Test
	public void capacitorShowsSamplesAndTheServersReasonForAnOfflineCar() {
		CapacitorActivity capacitor = Screens.openFromAnalysis(device, "1012", CapacitorActivity.class);
		assertTrue(device.waitFor(() -> oneOf(capacitor, R.id.soe_value, "91", "53"), 15000));
		assertTrue(oneOf(capacitor, R.id.capacitor_voltage_value, "398", "417"));

		capacitor.rightImageOnClick();
		Screens.pickRow(Screens.dialog(capacitor, OrganizationMonitorDialog.TAG).findViewById(R.id.result_list), "1013");
		// Car 1013 brings the toast "车辆不在线" instead of samples, so the latest toast is polled for.
		assertTrue(device.waitFor(() -> "车辆不在线".equals(ShadowToast.getTextOfLatestToast()), 15000));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A reading passes if the view's text equals any one of the values.
	 */
	private static boolean oneOf(Activity activity, int id, String... values) {
		return Arrays.asList(values).contains(text(activity, id));
	}

	/**
	 * Reads every text in the window's view tree, so values anywhere on screen, the title
	 * included, are found.
	 */
	private static java.util.List<String> texts(Activity activity) {
		return Device.texts(activity.getWindow().getDecorView());
	}
}
