/*
 * Opens the single-vehicle analysis from the home function grid and checks its fields, the
 * activities it starts and the maintenance detail it leads to. analysis() finds the grid entry by
 * its activity name, taps it, and waits until the default vehicle's data has filled the screen.
 * Started activities are read back as intents from Robolectric's application shadow rather than
 * opened. The vehicle picker is reached through its dialog fragment's tag. Both tests begin from
 * the screen that analysis() returns.
 */
package com.braratra.cloud.maintenance;

import static com.braratra.cloud.maintenance.MaintenanceInspectionTest.click;
import static com.braratra.cloud.maintenance.MaintenanceInspectionTest.row;
import static com.braratra.cloud.maintenance.MaintenanceInspectionTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceDetailActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.maintenance.ui.MonitorMapTrackActivity;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.safty.ui.FaultAnalysisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

/** Single-vehicle analysis from the home grid, and its maintenance information. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceVehicleAnalysisTest {
	/**
	 * JUnit creates this instance anew for each test, so login state is not carried between the
	 * two tests.
	 */
	private final Device device = new Device();

	/** From the home function grid to the analysis of the default vehicle (浙A·B1011 of 1路, driver 张伟). */
	private MaintenanceVehicleAnalysisActivity analysis() {
		MainActivity main = device.login();
		GridView grid = main.findViewById(R.id.main_home_functionView);
		// The position is found by matching each Function's activity name, so a change in grid
		// order does not matter; the loop relies on the entry being present.
		int i = 0;
		while (!MaintenanceVehicleAnalysisActivity.class.getName().equals(((Function) grid.getAdapter().getItem(i)).getActivityName())) {
			i++;
		}
		click(grid, i);
		MaintenanceVehicleAnalysisActivity analysis = device.top(MaintenanceVehicleAnalysisActivity.class);
		// All three conditions must hold: the driver text comes from the vehicle reply,
		// isFinishing rules out a screen that has closed itself, and an energy layout with no "-"
		// means its values have replaced the placeholders.
		assertTrue(device.waitFor(() -> text(analysis, R.id.maintenance_vehicle_analysis_driver).equals("驾驶员：张伟")
				&& !analysis.isFinishing() && !Device.texts(analysis.findViewById(R.id.maintenance_vehicle_analysis_energy_layout)).contains("-"), 10000));
		return analysis;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void analysisShowsVehicleOpensItsScreensAndReloadsOnPick() {
		MaintenanceVehicleAnalysisActivity analysis = analysis();
		// These are the default vehicle's type and line, shown once analysis() has returned.
		assertEquals("柴油(传统)", text(analysis, R.id.maintenance_vehicle_analysis_type));
		assertEquals("1路", text(analysis, R.id.maintenance_vehicle_analysis_line));

		GridView monitor = analysis.findViewById(R.id.maintenance_vehicle_analysis_gridView);
		click(monitor, 0);
		// getNextStartedActivity takes the oldest intent Robolectric recorded, so the intents are
		// read in the order the taps started them.
		Intent track = shadowOf(device.app).getNextStartedActivity();
		assertEquals(MonitorMapTrackActivity.class.getName(), track.getComponent().getClassName());
		assertTrue(track.hasExtra("carInfo"));

		// Row 1 starts the fault analysis and passes the vehicle as the organization, a date whose
		// time type is "03", and the vehicle's line id.
		click((ListView) analysis.findViewById(R.id.maintenance_vehicle_analysis_listView), 1);
		Intent fault = shadowOf(device.app).getNextStartedActivity();
		assertEquals(FaultAnalysisActivity.class.getName(), fault.getComponent().getClassName());
		assertEquals("CAR0101", ((OrganizationEntity) fault.getSerializableExtra("organization")).getId());
		assertEquals("03", ((DateEntity) fault.getSerializableExtra("date")).getTimeType());
		assertEquals("LINE01", fault.getStringExtra("lineId"));

		// the picker lists 1路's vehicles; 浙A·B1012 (driver 李强) reloads the screen
		analysis.findViewById(R.id.nav_right_img).performClick();
		// Running the device for 100 ms lets the dialog's show go through before the fragment is
		// looked up by its tag.
		device.run(100);
		DialogFragment picker = (DialogFragment) analysis.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG);
		ListView cars = picker.getDialog().findViewById(R.id.result_list);
		// The tap goes to the row's linear_item child rather than to an item click on the list;
		// row 1 is the second vehicle of the line.
		row(cars, 1).findViewById(R.id.linear_item).performClick();
		// The screen reloads for the picked vehicle, which is seen when the driver text changes.
		assertTrue(device.waitFor(() -> text(analysis, R.id.maintenance_vehicle_analysis_driver).equals("驾驶员：李强"), 10000));
	}

	@Test
	public void maintenanceInfoShowsNextPlanAndRecordsOfPeriod() {
		// Row 2 of the analysis list opens the maintenance detail.
		click((ListView) analysis().findViewById(R.id.maintenance_vehicle_analysis_listView), 2);
		MaintenanceDetailActivity detail = device.top(MaintenanceDetailActivity.class);
		ListView records = detail.findViewById(R.id.maintenance_detail_listView);
		// The count is one header plus two records, and the total mileage must have replaced its
		// "-" placeholder before any field is read.
		assertTrue(device.waitFor(() -> records.getAdapter().getCount() == 1 + 2
				&& !text(detail, R.id.maintenance_detail_total_mileage).equals("-"), 10000));
		// The dates are relative, so expectations are built from today: last maintenance 95 days
		// ago at 134382 KM, next plan 5 days ago at 144382 KM, which is 134382 plus 10000.
		LocalDate today = LocalDate.now();
		assertEquals(Arrays.asList("144890KM", "一级保养", today.minusDays(95).toString(), "134382KM",
				today.minusDays(5).toString(), "144382KM"), Arrays.asList(text(detail, R.id.maintenance_detail_total_mileage),
				text(detail, R.id.maintenance_detail_type), text(detail, R.id.maintenance_detail_last_time),
				text(detail, R.id.maintenance_detail_last_mileage), text(detail, R.id.maintenance_detail_plan_time),
				text(detail, R.id.maintenance_detail_plan_mileage)));
		// the last 7 days hold one repair, two days ago
		assertEquals(Arrays.asList(today.minusDays(2).toString(), "故障维修", "￥343.0", "144594.0KM"), texts(records, 1));
	}
}
