/*
 * Opens the maintenance due list from the home tile for the default line. It checks an overdue
 * plan's detail, the analysis screen reached from it, and paging. dueList waits until the adapter
 * holds the expected data rows plus two more entries, the list's header and footer. The paging
 * test adds plans to the shared in-memory table under a lock and removes them in finally, so other
 * tests see the table's own rows.
 */
package com.braratra.cloud.maintenance;

import static com.braratra.cloud.maintenance.MaintenanceInspectionTest.click;
import static com.braratra.cloud.maintenance.MaintenanceInspectionTest.row;
import static com.braratra.cloud.maintenance.MaintenanceVehicleAnalysisTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Data;

/** The home tile's maintenance due list of the default line 1路, its detail and that vehicle's analysis. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDueListTest {
	private final Device device = new Device();

	/**
	 * rows counts data rows only, and the +2 covers the header and footer: 2 overdue plans give an
	 * adapter count of 4.
	 */
	private ListView dueList(int rows) {
		device.login().findViewById(R.id.main_home_index_maintenanceExpire).performClick();
		ListView list = device.top(MaintenanceVehicleActivity.class).findViewById(R.id.maintenance_vehicle_list_listView);
		assertTrue(device.waitFor(() -> list.getAdapter().getCount() == rows + 2, 10000));
		return list;
	}

	@Test
	public void overduePlanOpensDetailAndThatVehiclesAnalysis() {
		// 1路 has two overdue plans, the oldest first: 浙A·B1013 (driver 王芳) then 浙A·B1011
		click(dueList(2), 1);
		MaintenanceVehicleDetailActivity detail = device.top(MaintenanceVehicleDetailActivity.class);
		// Position 1 is the first data row after the header, the oldest overdue plan. Run mileage
		// shows with a KM suffix, planned mileage without one.
		assertEquals("169874KM", text(detail, R.id.maintenance_vehicle_detail_run_mileage));
		assertEquals("169379", text(detail, R.id.maintenance_vehicle_detail_plan_mileage));
		detail.findViewById(R.id.nav_right_img).performClick();
		MaintenanceVehicleAnalysisActivity analysis = device.top(MaintenanceVehicleAnalysisActivity.class);
		assertTrue(device.waitFor(() -> text(analysis, R.id.maintenance_vehicle_analysis_driver).equals("驾驶员：王芳"), 10000));
	}

	@Test
	public void loadMoreShowsTheNextPage() {
		// 15 more overdue plans on 1路 make two pages of 15; removed again afterwards
		List<JsonObject> added = new ArrayList<>();
		// Fifteen plans on one car, all marked not done and all with early dates, so every one
		// counts as overdue.
		for (int i = 0; i < 15; i++) {
			JsonObject plan = new JsonObject();
			plan.addProperty("carId", "CAR0102");
			plan.addProperty("planDate", "2000-01-" + (10 + i));
			plan.addProperty("done", "0");
			added.add(plan);
		}
		// Both adding and removing lock on Data.class, so the shared table is changed the same way
		// each time.
		synchronized (Data.class) {
			Data.rows("maintPlans").addAll(added);
		}
		try {
			ListView list = dueList(15);
			// The last adapter position is the footer, and clicking it requests the next page.
			// There are 17 plans: the two already there plus 15 added. The first page shows 15 and
			// the next adds 2, giving 17 + 2 entries.
			row(list, list.getAdapter().getCount() - 1).performClick();
			assertTrue(device.waitFor(() -> list.getAdapter().getCount() == 17 + 2, 10000));
		} finally {
			synchronized (Data.class) {
				// Running in finally restores the table even when an assertion fails.
				Data.rows("maintPlans").removeAll(added);
			}
		}
	}
}
