package com.braratra.cloud.monitor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;

import java.lang.reflect.Method;
import java.util.List;

/** The ways into the monitoring screens, and what the tests read on them. */
final class Screens {
	private Screens() {
	}

	/** Closes what the test opened, so no live stream of it reaches a later test. */
	static void closeAll(Device device) {
		// Runs until device.top() returns null, so each finish must take the activity off the top.
		for (Activity top = device.top(); top != null; top = device.top()) {
			top.finish();
		}
	}

	/** Logs in and taps the home grid's entry of the activity. */
	static <T extends Activity> T openFromHome(Device device, Class<T> type) {
		return tap(device, device.login().findViewById(R.id.main_home_functionView), type);
	}

	/**
	 * Logs in, opens the single-vehicle analysis from home, picks the car (by a part of its plate; null keeps
	 * the default car) and taps the monitor grid's entry of the activity once the vehicle's replies built it.
	 */
	static <T extends Activity> T openFromAnalysis(Device device, String car, Class<T> type) {
		MaintenanceVehicleAnalysisActivity analysis = openFromHome(device, MaintenanceVehicleAnalysisActivity.class);
		TextView driver = analysis.findViewById(R.id.maintenance_vehicle_analysis_driver);
		// the vehicle-info reply writes the driver's name over "驾驶员：-"; the entries hand that info on
		java.util.function.BooleanSupplier info = () -> driver.length() > 0 && !"驾驶员：-".contentEquals(driver.getText());
		if (car != null) {
			assertTrue(device.waitFor(info, 15000));
			// Clearing the name makes info false again until the picked car's reply arrives, so
			// the later wait cannot pass on the old car.
			driver.setText("");
			analysis.rightImageOnClick();
			pickRow(dialog(analysis, OrganTimeDialog.TAG).findViewById(R.id.result_list), car);
		}
		AdapterView<?> grid = analysis.findViewById(R.id.maintenance_vehicle_analysis_gridView);
		// The entry must exist and the vehicle info must be in, since the entries hand that info
		// on.
		assertTrue("no entry " + type, device.waitFor(() -> entry(grid, type) >= 0 && info.getAsBoolean(), 15000));
		return tap(device, grid, type);
	}

	static int entry(AdapterView<?> grid, Class<?> type) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (type.getName().equals(((Function) grid.getAdapter().getItem(i)).getActivityName())) {
				return i;
			}
		}
		// -1 when the grid has no entry for the activity; VideoTest relies on this.
		return -1;
	}

	private static <T extends Activity> T tap(Device device, AdapterView<?> grid, Class<T> type) {
		int i = entry(grid, type);
		// No view is passed; the id equals the position.
		grid.performItemClick(null, i, i);
		T top = device.top(type);
		assertNotNull("not opened: " + type, top);
		return top;
	}

	/** The view of the dialog fragment shown with the tag. */
	static View dialog(Activity activity, String tag) {
		// A dialog committed just before is only found by tag after pending transactions run.
		activity.getFragmentManager().executePendingTransactions();
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
	}

	/** Taps the row (its R.id.linear_item) of the list or grid whose texts contain the text. */
	static void pickRow(View list, String text) {
		AdapterView<?> listView = (AdapterView<?>) list;
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			if (Device.texts(row).toString().contains(text)) {
				row.findViewById(R.id.linear_item).performClick();
				return;
			}
		}
		// The first row whose texts contain the text is tapped; with no match the test fails.
		fail("no row " + text);
	}

	static List<Marker> markers(AMap map) {
		return snapshot(map, "markerSnapshot");
	}

	static List<Polyline> lines(AMap map) {
		return snapshot(map, "polylineSnapshot");
	}

	/** What the map keeps (the stand-in's snapshots). */
	@SuppressWarnings("unchecked")
	private static <T> List<T> snapshot(AMap map, String name) {
		try {
			// The method is not public, hence setAccessible. A missing name surfaces as
			// IllegalStateException.
			Method m = AMap.class.getDeclaredMethod(name);
			m.setAccessible(true);
			return (List<T>) m.invoke(map);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
