/*
 * Drives the behaviour screens from two entries. The home tile's figure fixes how many rows the
 * list must show. The safety tab's unsafe-behaviour figure opens the statistics per vehicle. Each
 * test gets its own Device, logs in through the Ui helpers, reads each row as the list of its
 * texts and picks columns by NAME, TIME and DEAL. Each change is made by tapping and then read
 * back from the refreshed row, and in one case from the list opened anew.
 */
package com.braratra.cloud.safety;

import static com.braratra.cloud.safety.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.entity.Behavior;
import com.braratra.cloud.entity.CodeDesc;
import com.braratra.cloud.safty.ui.BehaviorActivity;
import com.braratra.cloud.safty.ui.BehaviorDealActivity;
import com.braratra.cloud.safty.ui.BehaviorDealDialog;
import com.braratra.cloud.safty.ui.BehaviorDetailActivity;
import com.braratra.cloud.safty.ui.BehaviorStatisticsActivity;
import com.quavotro.album.activity.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unsafe driving behaviours: statistics per vehicle, the list, batch handling, the detail. The tests handle
 * different rows: the statistics those of the vehicle 浙A·B1013 in the last 7 days, batch handling the newest
 * unhandled one of today, the detail the oldest of today.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
	/** Columns of a behaviour row: driver, vehicle, behaviour, time, handled or not. */
	private static final int NAME = 2, TIME = 3, DEAL = 4;
	/**
	 * JUnit makes a new instance for each test method, so each test logs in on a Device of its
	 * own.
	 */
	private final Device device = new Device();

	/** Logs in and opens the behaviour list of the home tile (the line's behaviours of today). */
	private ListView list() {
		// homeTile returns the tile's number once it is a plain integer. The list must reach
		// exactly that many rows, which holds the tile and the list to agreeing.
		int count = homeTile(device, R.id.main_home_index_behaviorAbnormal);
		ListView list = device.top(BehaviorActivity.class).findViewById(R.id.behavior_listView);
		// rows counts only children on screen, leaving out headers and footers, so a count larger
		// than the screen can hold would never match.
		assertTrue("rows " + texts(list), device.waitFor(() -> rows(list).size() == count, 10000));
		return list;
	}

	/** The rows per vehicle expand their counts; handle and detail open, the row is refreshed on return. */
	@Test
	public void statisticsPerVehicle() {
		safetyTab(device);
		click(device.top().findViewById(R.id.safty_home_nav), "安全");
		// The unsafe-behaviour figure exists only after switching to the safety page, hence the
		// wait before tapping it.
		assertTrue(device.waitFor(() -> device.top().findViewById(R.id.safty_safe_unsafeBehaviorNumber) != null, 5000));
		device.top().findViewById(R.id.safty_safe_unsafeBehaviorNumber).performClick();
		ListView vehicles = device.top(BehaviorStatisticsActivity.class).findViewById(R.id.behavior_listView);
		assertTrue(device.waitFor(() -> !rows(vehicles).isEmpty(), 10000));
		// The vehicle row reads as label and number pairs; for example, texts [..., "总数", "5",
		// ...] give count(before, "总数") == 5.
		List<String> before = Device.texts(row(vehicles, "浙A·B1013"));
		int total = count(before, "总数"), undealt = count(before, "未处理");
		// The total must split into handled plus unhandled, and at least one must be unhandled so
		// that the handling step below changes something.
		assertEquals(total, count(before, "已处理") + undealt);
		assertTrue(before.toString(), undealt > 0);

		// Tapping the row header expands the per-behaviour grid inside the same row. The row is
		// looked up again by plate each time rather than kept.
		row(vehicles, "浙A·B1013").findViewById(R.id.relative_item).performClick();
		GridView grid = row(vehicles, "浙A·B1013").findViewById(R.id.grid_behavior);
		assertTrue(device.waitFor(() -> grid.getChildCount() > 0, 5000));
		// The txv_behavior_count values of all grid cells must add up to the row's total.
		int sum = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			sum += Integer.parseInt(text(grid.getChildAt(i), R.id.txv_behavior_count));
		}
		assertEquals(total, sum);

		// Handling from the row opens batch handling holding exactly the vehicle's unhandled
		// records.
		row(vehicles, "浙A·B1013").findViewById(R.id.txv_deal).performClick();
		ListView deal = device.top(BehaviorDealActivity.class).findViewById(R.id.listview);
		assertTrue(device.waitFor(() -> rows(deal).size() == undealt, 10000));
		// btn_deal handles them all. The wait passes only once statistics is back on top and the
		// row reads zero unhandled; handled must then equal the earlier total.
		device.top().findViewById(R.id.btn_deal).performClick();
		assertTrue(device.waitFor(() -> device.top() instanceof BehaviorStatisticsActivity
				&& count(Device.texts(row(vehicles, "浙A·B1013")), "未处理") == 0, 10000));
		assertEquals(total, count(Device.texts(row(vehicles, "浙A·B1013")), "已处理"));

		// The detail link opens the behaviour list for this vehicle over the last 7 days, and
		// every one of its total rows must read handled.
		row(vehicles, "浙A·B1013").findViewById(R.id.txv_detail).performClick();
		BehaviorActivity detail = device.top(BehaviorActivity.class);
		assertTrue(Device.texts(detail.findViewById(R.id.behavior_nav)).containsAll(List.of("浙A·B1013", "近7天")));
		ListView list = detail.findViewById(R.id.behavior_listView);
		assertTrue(device.waitFor(() -> rows(list).size() == total, 10000));
		for (List<String> row : texts(list)) {
			assertEquals(row.toString(), "已处理", row.get(DEAL));
		}
	}

	private static int count(List<String> row, String label) {
		// Parses the text right after the label. A missing label gives indexOf -1, so the row's
		// first text is parsed instead.
		return Integer.parseInt(row.get(row.indexOf(label) + 1));
	}

	/** A row opens its detail; "handle" shows check boxes, then opens batch handling with the checked rows. */
	@Test
	public void behaviorList() {
		ListView list = list();
		BehaviorActivity activity = device.top(BehaviorActivity.class);
		assertTrue(Device.texts(activity.findViewById(R.id.behavior_nav)).containsAll(List.of("1路", "今天")));
		List<String> first = texts(list).get(0);
		rows(list).get(0).findViewById(R.id.linear_item).performClick();
		BehaviorDetailActivity detail = device.top(BehaviorDetailActivity.class);
		// The detail must repeat the first row's driver and time, and leftImageOnClick is then
		// called on it before the list is used again.
		assertEquals(first.get(NAME), text(root(detail), R.id.behavior_detail_name));
		assertEquals(first.get(TIME), text(root(detail), R.id.behavior_detail_happen_time));
		detail.leftImageOnClick();

		View check = rows(list).get(rows(list).size() - 1).findViewById(R.id.check);
		// Check boxes stay hidden until the first nav_right_text tap switches the list into
		// selection mode. device.run(100) is given before the rows are read again.
		assertEquals(View.GONE, check.getVisibility());
		activity.findViewById(R.id.nav_right_text).performClick();
		device.run(100);
		View last = rows(list).get(rows(list).size() - 1);
		assertEquals(View.VISIBLE, last.findViewById(R.id.check).getVisibility());
		// In selection mode, tapping the row checks it. The second nav_right_text tap opens batch
		// handling, which must hold just that one row.
		last.findViewById(R.id.linear_item).performClick();
		activity.findViewById(R.id.nav_right_text).performClick();
		ListView deal = device.top(BehaviorDealActivity.class).findViewById(R.id.listview);
		assertTrue(device.waitFor(() -> rows(deal).size() == 1, 10000));
		// The batch row must repeat the first five texts of the checked row.
		assertEquals(Device.texts(last).subList(0, 5), texts(deal).get(0).subList(0, 5));
	}

	/**
	 * The handling methods come from DEAL0000 and are cached; a row is removed; the rest is handled and
	 * reads as handled in the list and, opened anew, from the server.
	 */
	@Test
	public void batchHandling() {
		ListView list = list();
		List<List<String>> rows = texts(list);
		int newest = -1;
		// Walks upward and overwrites newest on each unhandled row, so it ends at the top-most
		// unhandled index; for example, DEAL values [已处理, 未处理, 已处理, 未处理] give 1.
		for (int i = rows.size() - 1; i >= 0; i--) {
			newest = "未处理".equals(rows.get(i).get(DEAL)) ? i : newest;
		}
		// That row must exist and must not be the last, since the last row is the one checked and
		// then removed from the batch.
		assertTrue(rows.toString(), newest >= 0 && newest < rows.size() - 1);
		// Both rows are found again later through row() by their time text. The removed row's
		// state is kept to show it stays unchanged.
		String handled = rows.get(newest).get(TIME), removed = rows.get(rows.size() - 1).get(TIME);
		String removedState = rows.get(rows.size() - 1).get(DEAL);

		device.top().findViewById(R.id.nav_right_text).performClick();
		device.run(100);
		// Selection mode on, then both the top-most unhandled row and the last row are checked.
		rows(list).get(newest).findViewById(R.id.linear_item).performClick();
		rows(list).get(rows.size() - 1).findViewById(R.id.linear_item).performClick();
		device.top().findViewById(R.id.nav_right_text).performClick();
		BehaviorDealActivity dealing = device.top(BehaviorDealActivity.class);
		ListView deal = dealing.findViewById(R.id.listview);
		GridView methods = dealing.findViewById(R.id.gridview);
		assertTrue(device.waitFor(() -> rows(deal).size() == 2 && methods.getChildCount() > 0, 10000));
		List<String> names = new ArrayList<>();
		// The expected method names come from CacheManage in order and must equal the grid's texts
		// in the same order.
		for (CodeDesc code : CacheManage.getBehaviorDealMethod()) {
			names.add(code.getCodeDsc());
		}
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < methods.getChildCount(); i++) {
			shown.addAll(Device.texts(methods.getChildAt(i)));
		}
		assertEquals(names, shown);
		// img_del drops the last row from the batch only; the last method is then applied to the
		// one row left.
		row(deal, removed).findViewById(R.id.img_del).performClick();
		assertTrue(device.waitFor(() -> rows(deal).size() == 1, 5000));
		click(methods, names.get(names.size() - 1));
		dealing.findViewById(R.id.btn_deal).performClick();

		// Back on the list, the handled row must read handled and the removed one its old state.
		// Opening from the tile again must still show it handled.
		assertTrue(device.waitFor(() -> device.top() instanceof BehaviorActivity
				&& "已处理".equals(Device.texts(row(list, handled)).get(DEAL)), 10000));
		assertEquals(removedState, Device.texts(row(list, removed)).get(DEAL));
		device.top(BehaviorActivity.class).leftImageOnClick();
		ListView again = list();
		assertEquals("已处理", Device.texts(row(again, handled)).get(DEAL));
	}

	/**
	 * The record with its map marker and the record's address (the online geocoder cannot be reached);
	 * the picture opens in the image browser; the dialog handles the record.
	 */
	@Test
	public void behaviorDetail() {
		ListView list = list();
		// The bottom row on screen is the oldest of today, and its time identifies it later.
		View oldest = rows(list).get(rows(list).size() - 1);
		String time = Device.texts(oldest).get(TIME);
		oldest.findViewById(R.id.linear_item).performClick();
		BehaviorDetailActivity detail = device.top(BehaviorDetailActivity.class);
		// The Behavior passed in the intent is the expected source for name, station, address and
		// the map's target.
		Behavior behavior = (Behavior) detail.getIntent().getSerializableExtra("behavior");
		assertEquals(time, text(root(detail), R.id.behavior_detail_happen_time));
		assertEquals(behavior.getDrvSctBhv(), text(root(detail), R.id.behavior_detail_name));
		assertEquals(behavior.getHappenlocation(), text(root(detail), R.id.behavior_detail_happen_station));
		// The map camera's target must lie within 0.01 of the record's begin latitude and
		// longitude.
		LatLng marker = ((MapView) detail.findViewById(R.id.behavior_detail_map)).getMap().getCameraPosition().target;
		assertEquals(behavior.getBeginLoLtt(), marker.latitude, 0.01);
		assertEquals(behavior.getBeginLoLgt(), marker.longitude, 0.01);

		detail.findViewById(R.id.linear_view_pic).performClick();
		ImageBrowserActivity browser = device.top(ImageBrowserActivity.class);
		// The photos extra must be a one-element list holding the picture URL on the local
		// server's port.
		assertEquals(Collections.singletonList("http://127.0.0.1:" + Device.PORT + "/pic/behavior.png"),
				browser.getIntent().getStringArrayListExtra("photos"));
		assertTrue(device.waitFor(() -> ((ImageView) browser.findViewById(R.id.img_browser)).getDrawable() != null, 10000));
		// Closing the browser brings the detail back to the top, and it must then show the
		// record's address.
		browser.finish();
		assertEquals(behavior.getAddress(), text(root(device.top(BehaviorDetailActivity.class)), R.id.behavior_detail_location));

		detail.findViewById(R.id.linear_deal).performClick();
		// dialog() waits for the BehaviorDealDialog fragment by tag and returns the decor of its
		// window.
		View dealing = dialog(device, detail, BehaviorDealDialog.TAG);
		// the handling methods come with their reply; the first is taken
		GridView methods = dealing.findViewById(R.id.gridview);
		assertTrue(device.waitFor(() -> methods.getChildCount() > 0, 10000));
		// txv_deal handles the record. The wait passes when the list is on top and the row found
		// by time reads handled.
		dealing.findViewById(R.id.txv_deal).performClick();
		assertTrue(device.waitFor(() -> device.top() instanceof BehaviorActivity
				&& "已处理".equals(Device.texts(row(list, time)).get(DEAL)), 10000));
	}
}
