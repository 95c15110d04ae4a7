/*
 * Tests the live track and track review maps, both opened from the home grid. The drawn markers
 * and polylines are read back through Screens.markers and Screens.lines, and their points are
 * compared. The live track draws two-point segments, with a start marker on the first point and an
 * untitled car marker on the newest end. The review draws one polyline whose points match the list
 * rows. Playback is stepped with device.run and checked through the car marker's position and the
 * seek bar.
 */
package com.braratra.cloud.monitor;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.maintenance.ui.MapActivity;
import com.braratra.cloud.maintenance.ui.MonitorMapTrackActivity;
import com.braratra.cloud.organization.ui.OrganizationMonitorDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Live track and track review, from the home function grid. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {
	private final Device device = new Device();

	@After
	public void close() {
		Screens.closeAll(device);
	}

	@Test
	public void liveTrackDrawsTheStreamAndRestartsForThePickedCar() {
		MonitorMapTrackActivity track = Screens.openFromHome(device, MonitorMapTrackActivity.class);
		AMap map = ((MapView) track.findViewById(R.id.monitor_map_track_map)).getMap();
		// At least one segment must be drawn before the map is read.
		assertTrue(device.waitFor(() -> Screens.lines(map).size() >= 1, 15000));
		List<Marker> markers = Screens.markers(map);
		List<Polyline> segments = Screens.lines(map);
		// Each live segment joins two points; the start marker sits on the first segment's first
		// point.
		assertEquals(2, segments.get(0).getPoints().size());
		assertTrue(markers.stream().anyMatch(m -> "起点".equals(m.getTitle())
				&& m.getPosition().equals(segments.get(0).getPoints().get(0))));
		// The car marker, the only marker without a title, sits on the newest segment's second
		// point.
		LatLng last = segments.get(segments.size() - 1).getPoints().get(1);
		assertTrue(markers.stream().anyMatch(m -> m.getTitle() == null && last.equals(m.getPosition())));

		track.rightImageOnClick();
		View dialog = Screens.dialog(track, OrganizationMonitorDialog.TAG);
		Screens.pickRow(dialog.findViewById(R.id.result_list), "1012");
		// Picking 1012 caches CAR0102 and clears the map at once, so no lines remain until the new
		// car's stream draws again.
		assertEquals("CAR0102", CacheManage.getCar().getId());
		assertTrue(Device.texts(track.getWindow().getDecorView()).toString().contains("1012"));
		assertTrue(Screens.lines(map).isEmpty());
		assertTrue(device.waitFor(() -> Screens.lines(map).size() >= 1, 15000));
	}

	@Test
	public void liveTrackRunEndsWithItsEndMarker() {
		MonitorMapTrackActivity track = Screens.openFromHome(device, MonitorMapTrackActivity.class);
		AMap map = ((MapView) track.findViewById(R.id.monitor_map_track_map)).getMap();
		// the time dialog hands on the car, the span in minutes and the interval in seconds; a short span ends soon
		track.onSelected(null, "0.1", "2");
		assertTrue(device.waitFor(() -> track.getString(R.string.track_finish).equals(ShadowToast.getTextOfLatestToast()), 15000));
		List<Polyline> segments = Screens.lines(map);
		LatLng last = segments.get(segments.size() - 1).getPoints().get(1);
		// The end marker is placed on the last segment's end point.
		assertTrue(Screens.markers(map).stream().anyMatch(m -> "终点".equals(m.getTitle()) && last.equals(m.getPosition())));
	}

	@Test
	public void trackReviewDrawsPlaysSeeksAndReloadsForTheWindow() {
		MapActivity review = Screens.openFromHome(device, MapActivity.class);
		AMap map = ((MapView) review.findViewById(R.id.monitor_map_amap)).getMap();
		ListView points = review.findViewById(R.id.monitor_map_list);
		assertTrue(device.waitFor(() -> Screens.lines(map).size() == 1, 15000));
		List<LatLng> path = Screens.lines(map).get(0).getPoints();
		// The review draws one polyline of more than two points, with one list row per point.
		int count = path.size();
		assertTrue(count > 2);
		assertEquals(count, points.getAdapter().getCount());
		List<Marker> markers = Screens.markers(map);
		assertTrue(markers.stream().anyMatch(m -> "起点".equals(m.getTitle()) && path.get(0).equals(m.getPosition())));
		assertTrue(markers.stream().anyMatch(m -> "终点".equals(m.getTitle()) && path.get(count - 1).equals(m.getPosition())));

		SeekBar seek = review.findViewById(R.id.monitor_traj_seekBar);
		review.findViewById(R.id.monitor_traj_play_begin).performClick();
		// a segment takes the time between its points (30 s): two seconds in, the car is early on the first
		device.run(2000);
		Marker car = markers.stream().filter(m -> m.getTitle() == null).findFirst().get();
		// done is the car's share of the first segment, measured by latitude as (car − p0) / (p1 −
		// p0); 2 s into a 30 s segment gives about 2/30 ≈ 0.07, which falls inside (0, 0.25).
		double done = (car.getPosition().latitude - path.get(0).latitude) / (path.get(1).latitude - path.get(0).latitude);
		assertTrue("share of the first segment " + done, done > 0 && done < 0.25);
		// The progress is still 0 while the car is inside the first segment.
		assertEquals(0, seek.getProgress());
		// a stop holds the car
		review.findViewById(R.id.monitor_traj_play_begin).performClick();
		LatLng held = car.getPosition();
		device.run(1000);
		// The second tap on the same button stops the run, so after 1 s the marker has not moved.
		assertEquals(held, car.getPosition());
		review.onStartTrackingTouch(seek);
		// Between onStartTrackingTouch and onStopTrackingTouch, setting the progress moves the car
		// marker straight to that point, here the last one.
		seek.setProgress(count - 1);
		assertTrue(Screens.markers(map).stream().anyMatch(m -> m.getTitle() == null && path.get(count - 1).equals(m.getPosition())));
		review.onStopTrackingTouch(seek);
		// from the last point the run ends at once; playing again starts on the first segment
		device.run(100);
		review.findViewById(R.id.monitor_traj_play_begin).performClick();
		device.run(500);
		// A progress of 0 shows that the new run started over from the first segment rather than
		// staying at count - 1.
		assertEquals(0, seek.getProgress());
		review.findViewById(R.id.monitor_traj_play_end).performClick();
		// The play_end tap also leaves the progress at 0.
		assertEquals(0, seek.getProgress());

		review.rightImageOnClick();
		AdapterView<?> windows = Screens.dialog(review, OrganizationMonitorDialog.TAG).findViewById(R.id.grid_time);
		// The window at position 1 reloads a longer track: more rows than before, and the polyline
		// is redrawn with one point per row.
		windows.performItemClick(null, 1, 1);
		assertTrue(device.waitFor(() -> points.getAdapter().getCount() > count, 15000));
		assertEquals(points.getAdapter().getCount(), Screens.lines(map).get(0).getPoints().size());
	}
}
