package com.braratra.cloud.energy;

import static com.braratra.cloud.energy.EnergyTabTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.listview.xlistview.XListViewFooter;
import com.braratra.cloud.energy.ui.OverSpeedActivity;
import com.braratra.cloud.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/** The home over-speed tile opens today's over-speeds of 1路. */
@RunWith(RobolectricTestRunner.class)
public class OverSpeedTest {
	private final Device device = new Device();

	@Test
	public void overSpeedTileListsTodaysRecordsOfTheLineNewestFirst() {
		MainActivity main = device.login();
		main.findViewById(R.id.main_home_index_overSpeed).performClick();
		OverSpeedActivity speeds = device.top(OverSpeedActivity.class);
		assertNotNull(speeds);
		ListView list = speeds.findViewById(R.id.over_speed_list_listView);
		// Rows arrive with an asynchronous reply, so the test waits up to 10 s for at least one;
		// with an empty list the loop below would check nothing.
		assertTrue(device.waitFor(() -> !rows(list).isEmpty(), 10000));
		assertTrue(Device.texts(speeds.findViewById(R.id.over_speed_list_nav)).containsAll(List.of("超速次数", "1路", "今天")));
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			assertTrue(rows.get(i).get(0).matches("浙A·B101[123]"));
			assertEquals("1路", rows.get(i).get(1));
			assertTrue(rows.get(i).get(2).startsWith(LocalDate.now().toString()));
			// The timestamps start with an ISO date, so comparing them as strings orders them by
			// time. Each row's text must compare greater than or equal to the text of the row
			// below it.
			assertTrue(i == 0 || rows.get(i - 1).get(2).compareTo(rows.get(i).get(2)) >= 0);
		}
		// one page only: load-more stays off
		View footer = list.findViewById(R.id.xlistview_footer_hint_textview);
		// The hint text view sits inside the footer, so walking up its parents reaches the
		// XListViewFooter, which is where a load-more click listener would be set.
		while (!(footer instanceof XListViewFooter)) {
			footer = (View) footer.getParent();
		}
		assertFalse(footer.hasOnClickListeners());
	}
}
