/*
 * Checks that the analysis monitor grid has no video entry, then starts the video activity
 * directly. The test follows it through the stream toast, four camera cells, turning audio on, a
 * switch to channel 2, and leaving by the left button. ShadowMediaPlayer is given media info
 * before the start, so the stream the activity plays has a duration in Robolectric's player.
 */
package com.braratra.cloud.monitor;

import static org.junit.Assert.*;

import android.widget.AdapterView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.maintenance.ui.HikvisionActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Video: the analysis grid offers it only under another app's process name, so it stays hidden here; the
 * screen itself (started as that app would) logs in to the video platform and plays a camera's stream.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private final Device device = new Device();

	@After
	public void close() {
		Screens.closeAll(device);
	}

	@Test
	public void entryStaysGatedAndTheScreenPlaysTheChosenCamera() {
		MaintenanceVehicleAnalysisActivity analysis = Screens.openFromHome(device, MaintenanceVehicleAnalysisActivity.class);
		TextView driver = analysis.findViewById(R.id.maintenance_vehicle_analysis_driver);
		// The driver text proves the vehicle reply has arrived, so the grid is built before it is
		// searched for the entry.
		assertTrue(device.waitFor(() -> driver.getText().toString().equals("驾驶员：张伟"), 15000));
		assertEquals(-1, Screens.entry(analysis.findViewById(R.id.maintenance_vehicle_analysis_gridView), HikvisionActivity.class));

		// Every source gets a duration of 60000 ms and no preparation delay; this is set before
		// the activity starts and prepares its player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		HikvisionActivity video = device.start(HikvisionActivity.class);
		assertTrue(device.waitFor(() -> "获取视频流成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		AdapterView<?> cameras = video.findViewById(R.id.gridview);
		// The grid must hold four camera cells, and the title names the vehicle and channel 1.
		assertEquals(4, cameras.getAdapter().getCount());
		assertTrue(Device.texts(video.getWindow().getDecorView()).contains("浙A·B1011 通道1"));
		video.findViewById(R.id.linear_voice).performClick();
		assertEquals("开启音频成功", ShadowToast.getTextOfLatestToast());

		// Picking channel 2 changes the title at once, and the stream toast is then waited for
		// again.
		Screens.pickRow(cameras, "通道2");
		assertTrue(Device.texts(video.getWindow().getDecorView()).contains("浙A·B1011 通道2"));
		assertTrue(device.waitFor(() -> "获取视频流成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		video.leftImageOnClick();
		// The left button closes the screen, so a different activity is on top afterwards.
		assertNotSame(video, device.top());
	}
}
