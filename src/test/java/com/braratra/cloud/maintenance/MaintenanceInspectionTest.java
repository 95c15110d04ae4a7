/*
 * Runs the maintenance tab's inspection under Robolectric and follows each row of its result list
 * to the screen that row opens. inspect() logs in, switches to the tab, starts the inspection,
 * waits for the progress message to show the running text and then the summary, and returns the
 * home list. The static helpers click, row and texts build a row's view straight from the adapter,
 * so a test can read or tap any position. MaintenanceVehicleAnalysisTest reuses these helpers.
 * Each test then checks the counts and the row order on the screen it opened.
 */
package com.braratra.cloud.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceExaminVehicleFaultActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceExaminVehicleFaultDetailActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceLastPlanActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The maintenance tab's inspection and the three screens its list opens. Counts come from the
 * stand-in's data: 12 unrepaired faults on 7 vehicles, 8 open plans due within 30 days.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceInspectionTest {
	/**
	 * JUnit makes a new instance for each test method, so each test works with its own Device.
	 */
	private final Device device = new Device();

	/** Logs in, opens the maintenance tab, taps the circle and waits for the inspection to end. */
	private ListView inspect() {
		MainActivity main = device.login();
		main.findViewById(R.id.indicator_maintenance).performClick();
		// The circle may not exist right after the tab click, so it is polled for up to the
		// timeout before it is clicked.
		assertTrue(device.waitFor(() -> main.findViewById(R.id.circle_progress_inspection_status) != null, 5000));
		main.findViewById(R.id.circle_progress_inspection_status).performClick();
		TextView message = main.findViewById(R.id.circle_progress_inspection_message);
		// The checks run in order: a message containing "的车辆有" shows the inspection is running,
		// and a message starting with "共检测到" marks its end.
		assertTrue("ticker", device.waitFor(() -> message.getText().toString().contains("的车辆有"), 10000));
		assertTrue("end", device.waitFor(() -> message.getText().toString().startsWith("共检测到"), 30000));
		// The list is returned only after the summary has appeared, so its rows already hold the
		// counts.
		return main.findViewById(R.id.maintenance_home_listView);
	}

	/**
	 * Passes a newly built row view, the position and the adapter's id for that position, as a tap
	 * would, so the list's item-click listener runs even for a row that is not laid out.
	 */
	static void click(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/**
	 * No recycled view is passed, so the adapter inflates a new row that is not attached to the
	 * list; it is used only to read texts and to pass to clicks.
	 */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static List<String> texts(AdapterView<?> list, int position) {
		return Device.texts(row(list, position));
	}

	@Test
	public void inspectionCountsFaultsAndNearPlans() {
		ListView list = inspect();
		// The summary carries both counts; rows 0 and 1 repeat 12 and 8, and row 2 opens the
		// single-vehicle analysis.
		assertEquals("共检测到12个车辆故障和8条近期维保信息",
				((TextView) device.top().findViewById(R.id.circle_progress_inspection_message)).getText().toString());
		assertTrue(texts(list, 0).contains("12"));
		assertTrue(texts(list, 1).contains("8"));
		click(list, 2);
		assertNotNull(device.top(MaintenanceVehicleAnalysisActivity.class));
	}

	@Test
	public void faultListShowsVehiclesAndOpensFaultDetail() {
		click(inspect(), 0);
		MaintenanceExaminVehicleFaultActivity faults = device.top(MaintenanceExaminVehicleFaultActivity.class);
		ListView list = faults.findViewById(R.id.maintenance_examin_vehichle_fatult_list);
		// The count must reach the 7 vehicles plus two more rows; it is polled because the rows
		// load after the screen opens.
		assertTrue(device.waitFor(() -> list.getAdapter().getCount() == 7 + 2, 10000));
		// header at 0; most faults first: 浙A·B1012 on 1路, 14 faults, 3 not repaired
		List<String> first = texts(list, 1);
		// Column 1 holds the line, and columns 3 and 4 hold the fault total and the unrepaired
		// count, compared as a list string.
		assertEquals("1路", first.get(1));
		assertEquals(first.subList(3, 5).toString(), "[14, 3]");

		click(list, 1);
		MaintenanceExaminVehicleFaultDetailActivity detail = device.top(MaintenanceExaminVehicleFaultDetailActivity.class);
		ListView rows = detail.findViewById(R.id.maintenance_examin_vehichle_fatult_detail_list);
		// The detail lists the vehicle's 3 unrepaired faults, the same 3 shown in the row that was
		// tapped.
		assertTrue(device.waitFor(() -> rows.getAdapter().getCount() == 3, 10000));
		// The three rows' texts are joined into one string, so each fault kind is found whatever
		// order the rows come in.
		String all = "" + texts(rows, 0) + texts(rows, 1) + texts(rows, 2);
		for (String kind : new String[]{"冷却液温度过高", "尿素液位低", "前桥气压不足"}) {
			assertTrue(all, all.contains(kind));
		}
	}

	@Test
	public void nearPlanItemOpensTenColumnTable() {
		click(inspect(), 1);
		MaintenanceLastPlanActivity plans = device.top(MaintenanceLastPlanActivity.class);
		ListView list = plans.findViewById(R.id.maintenance_last_plan_list);
		// One header row plus the 8 near plans.
		assertTrue(device.waitFor(() -> list.getAdapter().getCount() == 1 + 8, 10000));
		assertEquals(10, texts(list, 0).size());
		// earliest due first: 浙A·B1013, 169874 km run, due 20 days ago
		List<String> first = texts(list, 1);
		assertEquals(first.toString(), 10, first.size());
		// Column 1 starts with the mileage and column 8 with the days left, which is negative once
		// a plan is overdue: -20 for a plan due 20 days ago.
		assertTrue(first.toString(), first.get(1).startsWith("169874") && first.get(8).startsWith("-20"));
	}
}
