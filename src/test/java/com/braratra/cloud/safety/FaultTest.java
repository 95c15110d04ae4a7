/*
 * Tests faults and a vehicle's fault and behaviour analysis. The list comes from the home tile,
 * whose figure fixes the row count, and its rows are compared with the Fault each detail receives
 * in its intent. The analysis tests log in, tap 单车分析 and then an entry. They wait until each chart
 * line's sum equals the type rank's count. The nav's right icon then opens OrganTimeDialog to
 * change the period or vehicle, and the same agreement is awaited again.
 */
package com.braratra.cloud.safety;

import static com.braratra.cloud.safety.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.entity.Fault;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;
import com.braratra.cloud.safty.ui.FaultActivity;
import com.braratra.cloud.safty.ui.FaultAnalysisActivity;
import com.braratra.cloud.safty.ui.FaultDetailActivity;
import com.braratra.cloud.safty.ui.UnsafeBehaviorAnalysisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Faults from the home tile, and the fault and unsafe-behaviour analysis of one vehicle. */
@RunWith(RobolectricTestRunner.class)
public class FaultTest {
	/**
	 * A new instance per test method, so each test logs in on a Device of its own.
	 */
	private final Device device = new Device();

	/** Logs in and opens the fault list of the home tile (the line's faults of today). */
	private ListView list() {
		// The tile's number is the row count the list must reach before it is used.
		int count = homeTile(device, R.id.main_home_index_vehicleFault);
		ListView list = device.top(FaultActivity.class).findViewById(R.id.fault_listView);
		assertTrue("rows " + texts(list), device.waitFor(() -> rows(list).size() == count, 10000));
		return list;
	}

	/** The tile's faults, one row each; a row opens its detail. */
	@Test
	public void faultList() {
		ListView list = list();
		assertTrue(Device.texts(device.top().findViewById(R.id.fault_nav)).containsAll(List.of("1路", "今天")));
		// Picks the second row, or the first when only one is shown: 1 % size is 1 for two or more
		// rows and 0 for one.
		List<String> row = texts(list).get(1 % rows(list).size());
		// The row's third text is tapped. The detail's Fault must give back plate, ECU name and
		// record time in the row's order.
		click(list, row.get(2));
		Fault fault = (Fault) device.top(FaultDetailActivity.class).getIntent().getSerializableExtra("fault");
		assertEquals(row, List.of(fault.getLicPltNo(), fault.getEcuMftName(), fault.getRcrdTime()));
	}

	/** The fault's ECU, type, time, frequency, status and marker; the right icon opens its vehicle's analysis. */
	@Test
	public void faultDetail() {
		ListView list = list();
		click(list, texts(list).get(0).get(2));
		FaultDetailActivity detail = device.top(FaultDetailActivity.class);
		Fault fault = (Fault) detail.getIntent().getSerializableExtra("fault");
		MapView map = detail.findViewById(R.id.fault_detail_map);
		// the server's detail places the marker at its gpsDetailAdr "lng,lat"
		assertTrue(device.waitFor(() -> map.getMap().getCameraPosition().target.latitude == fault.getBeginLoLtt(), 10000));
		assertEquals(fault.getBeginLoLgt(), map.getMap().getCameraPosition().target.longitude, 1e-9);
		assertEquals(List.of(fault.getEcuMftName(), fault.getMftTypeName(), fault.getRcrdTime(),
				String.valueOf(fault.getMftOccurFreq()), fault.getStatus()),
				List.of(text(root(detail), R.id.fault_detail_ecu), text(root(detail), R.id.fault_detail_info),
						text(root(detail), R.id.fault_detail_happen_time), text(root(detail), R.id.fault_detail_happen_frequency),
						text(root(detail), R.id.fault_detail_treatment_status)));
		// Status 已修复 expects the green text colour; any other status expects fault_notice.
		int color = detail.getResources().getColor("已修复".equals(fault.getStatus()) ? R.color.green : R.color.fault_notice);
		assertEquals(color, ((TextView) detail.findViewById(R.id.fault_detail_treatment_status)).getCurrentTextColor());

		// The right icon opens the maintenance analysis. The fault's car must then be the cached
		// car, and the nav must come to show its plate.
		detail.findViewById(R.id.nav_right_img).performClick();
		MaintenanceVehicleAnalysisActivity analysis = device.top(MaintenanceVehicleAnalysisActivity.class);
		assertEquals(fault.getCarId(), CacheManage.getCar().getId());
		assertTrue(device.waitFor(() -> Device.texts(analysis.findViewById(R.id.maintenance_vehicle_analysis_nav))
				.toString().contains(fault.getLicPltNo()), 5000));
	}

	/** Logs in and opens an entry of the vehicle analysis list of home's single-vehicle analysis. */
	private Activity analysis(String entry) {
		device.login();
		// After login, the 单车分析 text is tapped on the main screen, and the entry is tapped once
		// the analysis list is on top.
		click(root(device.top()), "单车分析");
		assertTrue(device.waitFor(() -> device.top() instanceof MaintenanceVehicleAnalysisActivity, 5000));
		click(root(device.top()), entry);
		return device.top();
	}

	/** The vehicle's fault trend and type rank agree; the period picker reloads them. */
	@Test
	public void faultAnalysis() {
		FaultAnalysisActivity activity = (FaultAnalysisActivity) analysis("故障分析");
		List<String> nav = Device.texts(activity.findViewById(R.id.fault_analysis_nav));
		// The nav must name the cached car and 近7天, and the chart must show 7 points per line
		// while agreeing with the rank.
		assertTrue(nav.toString(), nav.toString().contains(CacheManage.getCar().getName()) && nav.contains("近7天"));
		LineChartLayout chart = activity.findViewById(R.id.fault_analysis_chartView);
		ListView rank = activity.findViewById(R.id.fault_analysis_listView);
		assertTrue("rank " + texts(rank), device.waitFor(() -> days(chart) == 7 && chartMatchesRank(chart, rank), 10000));

		activity.findViewById(R.id.nav_right_img).performClick();
		click(dialog(device, activity, OrganTimeDialog.TAG), "今年");
		// After 今年, each line must have one point per day so far this year: getDayOfYear gives 1
		// on the year's first day, so one point then.
		int days = LocalDate.now().getDayOfYear();
		assertTrue("rank " + texts(rank), device.waitFor(() -> days(chart) == days && chartMatchesRank(chart, rank), 10000));
		assertTrue(Device.texts(activity.findViewById(R.id.fault_analysis_nav)).contains("今年"));
	}

	/** The vehicle's unsafe-behaviour trend and type rank agree; picking another vehicle reloads them. */
	@Test
	public void unsafeBehaviorAnalysis() {
		UnsafeBehaviorAnalysisActivity activity = (UnsafeBehaviorAnalysisActivity) analysis("行为分析");
		LineChartLayout chart = activity.findViewById(R.id.unsafe_behavior_analysis_chartView);
		ListView rank = activity.findViewById(R.id.unsafe_behavior_analysis_listView);
		assertTrue("rank " + texts(rank), device.waitFor(() -> days(chart) == 7 && chartMatchesRank(chart, rank), 10000));
		// The sums before the change are kept. The cached car must not be 浙A·B1012, so that
		// picking it changes the data.
		Map<String, Integer> before = sums(chart);
		assertNotEquals("浙A·B1012", CacheManage.getCar().getName());

		activity.findViewById(R.id.nav_right_img).performClick();
		click(dialog(device, activity, OrganTimeDialog.TAG), "浙A·B1012");
		// The wait passes once the sums differ from before and still match the rank; the nav must
		// then name the picked vehicle.
		assertTrue("rank " + texts(rank), device.waitFor(() -> !sums(chart).equals(before) && chartMatchesRank(chart, rank), 10000));
		View nav = activity.findViewById(R.id.unsafe_behavior_analysis_nav);
		assertTrue(Device.texts(nav).toString(), Device.texts(nav).toString().contains("浙A·B1012"));
	}
}
