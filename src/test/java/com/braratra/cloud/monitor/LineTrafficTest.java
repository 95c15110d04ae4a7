/*
 * Opens line traffic from the home grid and checks that it shows the cached line and ends its
 * online search in one of its error toasts. It then drives the line picker twice. Each choice is
 * read back from CacheManage: a date tap sets the time type, and a row pick sets the line and the
 * screen's text.
 */
package com.braratra.cloud.monitor;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AdapterView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.maintenance.ui.LineTrafficActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Line traffic, from the home function grid: AMap's online district and bus-line search cannot be reached
 * here, so the code's own error path runs; its line picker passes no date.
 */
@RunWith(RobolectricTestRunner.class)
public class LineTrafficTest {
	private final Device device = new Device();

	@After
	public void close() {
		Screens.closeAll(device);
	}

	@Test
	public void searchesTheLineAndItsPickerTakesADateTapAndAnotherLine() {
		LineTrafficActivity traffic = Screens.openFromHome(device, LineTrafficActivity.class);
		assertTrue(Device.texts(traffic.getWindow().getDecorView()).toString().contains("1路"));
		// Any of these toasts passes, because the error depends on how the search fails; the wait
		// allows up to 60 s.
		assertTrue(device.waitFor(() -> Arrays.asList("未找到线路所在城市", "网络连接错误", "地图key错误", "登录失败，请稍后重试",
				"没有查询结果").contains(ShadowToast.getTextOfLatestToast()), 60000));

		traffic.rightImageOnClick();
		View dialog = Screens.dialog(traffic, OrganTimeDialog.TAG);
		((AdapterView<?>) dialog.findViewById(R.id.frame_time).findViewById(R.id.grid_time)).performItemClick(null, 2, 2);
		// Position 2 of the time grid stores time type "03" in the cache.
		assertEquals("03", CacheManage.getDate().getTimeType());

		traffic.rightImageOnClick();
		// Picking 5路 stores LINE02 as the cached line, and the screen's texts switch to the new
		// name.
		Screens.pickRow(Screens.dialog(traffic, OrganTimeDialog.TAG).findViewById(R.id.result_list), "5路");
		assertEquals("LINE02", CacheManage.getLine().getId());
		assertTrue(Device.texts(traffic.getWindow().getDecorView()).toString().contains("5路"));
	}
}
