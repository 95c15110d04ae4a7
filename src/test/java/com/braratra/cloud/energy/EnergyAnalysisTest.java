/*
 * Logs in on a fresh simulated device, opens the home grid's vehicle analysis and from there one
 * vehicle's energy analysis. It then checks the chart tabs, the two trend curves and the ranked
 * list with that vehicle highlighted, and that picking another vehicle rebuilds the tabs. Each
 * wait runs the main looper in real time for up to ten seconds, because the screens fill in only
 * as server replies arrive.
 */
package com.braratra.cloud.energy;

import static com.braratra.cloud.energy.EnergyTabTest.rows;
import static com.braratra.cloud.energy.EnergyTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.SplineChartLayout;
import com.braratra.cloud.energy.ui.EnergyAnalysisActivity;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Energy analysis of one vehicle, from the home grid's vehicle analysis (浙A·B1011 of 1路). */
@RunWith(RobolectricTestRunner.class)
public class EnergyAnalysisTest {
	/**
	 * A new Device per test clears the app's static caches, while the server it starts is shared
	 * across the whole run.
	 */
	private final Device device = new Device();
	/**
	 * Set once the analysis screen is on top; highlighted() reads the highlight colour from it, so
	 * it must not be called before then.
	 */
	private EnergyAnalysisActivity analysis;

	@Test
	public void vehicleTrendAgainstLineRankHighlightedAndAnotherVehicleRebuildsTabs() {
		MainActivity main = device.login();
		GridView grid = main.findViewById(R.id.main_home_functionView);
		// Scans the home grid for the entry that opens vehicle analysis; the loop has no bound and
		// relies on that entry being there.
		int i = 0;
		while (!MaintenanceVehicleAnalysisActivity.class.getName().equals(((Function) grid.getAdapter().getItem(i)).getActivityName())) {
			i++;
		}
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		MaintenanceVehicleAnalysisActivity vehicle = device.top(MaintenanceVehicleAnalysisActivity.class);
		// Waiting for "油耗" means the vehicle screen's reply has arrived, so row 0 of its list
		// exists before it is clicked.
		assertTrue(device.waitFor(() -> Device.texts(vehicle.findViewById(R.id.maintenance_vehicle_analysis_energy_layout)).contains("油耗"), 10000));
		ListView items = vehicle.findViewById(R.id.maintenance_vehicle_analysis_listView);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		// top() follows the activity that the click started, so this returns the new screen.
		analysis = device.top(EnergyAnalysisActivity.class);
		ListView list = analysis.findViewById(R.id.energy_analysis_listView);
		SplineChartLayout chart = analysis.findViewById(R.id.energy_analysis_charView);
		// a diesel bus: the oil tab only; its curve and the line's (a reply each); 1路's three oil burners with it highlighted
		assertTrue(device.waitFor(() -> rows(list).size() == 3 && chart.getDataSetSize() == 2, 10000));
		assertEquals(Arrays.asList("百公里油耗"), Device.texts(analysis.findViewById(R.id.energy_analysis_chartTab)));
		assertTrue(Device.texts(analysis.findViewById(R.id.energy_analysis_charView)).containsAll(List.of("单车百公里油耗趋势", "线路平均百公里油耗趋势")));
		assertEquals(List.of("浙A·B1011"), highlighted(list));
		assertFalse(Device.texts(analysis.findViewById(R.id.energy_analysis_scroll_view)).contains("查看更多"));

		// the hybrid 浙A·B1012 from the picker: oil and electricity tabs
		analysis.findViewById(R.id.energy_analysis_nav).findViewById(R.id.nav_right_img).performClick();
		// The 100 ms run lets the picker's dialog fragment commit, so the tag lookup that follows
		// finds it.
		device.run(100);
		DialogFragment picker = (DialogFragment) analysis.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG);
		tap(picker.getDialog().getWindow().getDecorView(), "浙A·B1012");
		View tabs = analysis.findViewById(R.id.energy_analysis_chartTab);
		// All three must hold together: both tabs shown, the highlight moved to 1012, and two
		// curves drawn.
		assertTrue(device.waitFor(() -> Device.texts(tabs).equals(List.of("百公里油耗", "百公里电耗"))
				&& highlighted(list).equals(List.of("浙A·B1012")) && chart.getDataSetSize() == 2, 10000));
		tap(tabs, "百公里电耗");
		// On the electricity tab only the hybrid is listed, under the per-kilowatt header.
		assertTrue(device.waitFor(() -> rows(list).size() == 1 && Device.texts(list).contains("百公里能耗(KW/100KM)")
				&& chart.getDataSetSize() == 2, 10000));
		assertEquals(List.of("浙A·B1012"), highlighted(list));
		assertTrue(Device.texts(analysis.findViewById(R.id.energy_analysis_charView)).contains("线路平均百公里电耗趋势"));
	}

	/** The plates of the rows drawn in the highlight colour. */
	private List<String> highlighted(ListView list) {
		// The cast assumes the list carries a header or footer; the wrapped adapter counts data
		// rows only.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> plates = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh cell for each row, so its background comes from this row's binding and not
			// from a recycled cell.
			View row = adapter.getView(i, null, list);
			if (row.getBackground() instanceof ColorDrawable
					&& ((ColorDrawable) row.getBackground()).getColor() == analysis.getColor(R.color.nav_btn_press)) {
				// The third visible text in drawing order is taken as the row's plate.
				plates.add(Device.texts(row).get(2));
			}
		}
		return plates;
	}
}
