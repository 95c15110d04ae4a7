/*
 * Tests the alarm settings reached from the system tab. Each test changes settings by tapping,
 * saves, reopens the screen and reads the state back, and the alarm types test also reads the
 * stored row in the Data tables. keep snapshots a table before the change, and each finally block
 * puts it back so that later tests start from the same rows. open reuses the main screen when it
 * is on top and otherwise opens the system tab first. image tells which mipmap a button's drawable
 * was made from.
 */
package com.braratra.cloud.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.spinnerwheel.WheelVerticalView;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.system.ui.AlarmSettingActivity;
import com.braratra.cloud.system.ui.AlarmSettingDetailActivity;
import com.braratra.cloud.system.ui.AlarmTimeDetailSettingActivity;
import com.braratra.cloud.system.ui.AlarmTimeSettingActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Data;

/** Alarm settings from the system tab: the switches, the alarm types and the time windows. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingTest {
	private final Device device = new Device();

	private AlarmSettingActivity open() {
		MainActivity main = device.top(MainActivity.class);
		// Item 1 of the system tab opens the alarm settings. When device.top finds no MainActivity
		// on top, systemTab opens it first.
		SystemTest.item(main != null ? main : SystemTest.systemTab(device), 1);
		return device.top(AlarmSettingActivity.class);
	}

	/** Puts a table of the stand-in's data back as it was when this was called. */
	static Runnable keep(String table) {
		// Each row is copied through Data.copy at call time. The Runnable refills the same list
		// object that Data.rows returned rather than replacing it.
		List<JsonObject> rows = Data.rows(table), copy = new ArrayList<>();
		rows.forEach(o -> copy.add(Data.copy(o)));
		return () -> { rows.clear(); rows.addAll(copy); };
	}

	private static int image(Activity a, int id) {
		// Robolectric's shadow gives the resource id the drawable was created from, so states are
		// compared as ids such as R.mipmap.alarm_on.
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private boolean saved(Activity a) {
		// The toast record is cleared first so that an earlier 保存成功 cannot satisfy the wait; only
		// then is the save in nav_right_text tapped.
		ShadowToast.reset();
		a.findViewById(R.id.nav_right_text).performClick();
		return device.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private ListView rows(Activity a, int id, int count) {
		ListView list = a.findViewById(id);
		// Waits until the list has exactly count children on screen, and returns it.
		assertTrue(device.waitFor(() -> list.getChildCount() == count, 10000));
		return list;
	}

	@Test
	public void switches() {
		Runnable restore = keep("alarmSettings");
		try {
			AlarmSettingActivity s = open();
			// The main switch must start on. Tapping turns it off, and notification and sound are
			// each tapped once before leaving.
			assertTrue(device.waitFor(() -> image(s, R.id.imgbtn_switch) == R.mipmap.alarm_on, 10000));
			s.findViewById(R.id.imgbtn_switch).performClick();
			assertTrue(device.waitFor(() -> image(s, R.id.imgbtn_switch) == R.mipmap.alarm_off, 10000));
			s.findViewById(R.id.imgbtn_notification).performClick();
			s.findViewById(R.id.imgbtn_sound).performClick();
			s.finish();
			AlarmSettingActivity again = open();
			// the push switch shows off until the reply: read it once the reply has taken the loading dialog away
			assertTrue(device.waitFor(() -> Device.loaded(again), 10000));
			// After reopening, switch, notification and sound must read off while vibrate, never
			// tapped, reads on.
			assertEquals(Arrays.asList(R.mipmap.alarm_off, R.mipmap.alarm_off, R.mipmap.alarm_off, R.mipmap.alarm_on),
					Arrays.asList(image(again, R.id.imgbtn_switch), image(again, R.id.imgbtn_notification),
							image(again, R.id.imgbtn_sound), image(again, R.id.imgbtn_vibrate)));
		} finally {
			// Restores the table even when an assertion fails.
			restore.run();
		}
	}

	@Test
	public void alarmTypes() {
		Runnable restore = keep("alarmSettings");
		try {
			AlarmSettingActivity s = open();
			// behaviours 01,02,04 / over-speed levels 0,1,1,1 / fault grades 1,2: the first row of each flips
			int[] types = {R.id.linear_behavior_setting, R.id.linear_overspeed_setting, R.id.linear_fault_setting};
			// Rows shown in the three detail lists: 6 behaviour types, 4 over-speed levels and 4
			// fault grades.
			int[] counts = {6, 4, 4};
			for (int i = 0; i < types.length; i++) {
				int row = types[i], count = counts[i];
				s.findViewById(row).performClick();
				AlarmSettingDetailActivity d = device.top(AlarmSettingDetailActivity.class);
				View first = rows(d, R.id.listview, count).getChildAt(0);
				// The first row's check state is recorded, flipped by tapping the row and saved.
				// On reopening it must read the opposite.
				boolean was = ((CheckBox) first.findViewById(R.id.check)).isChecked();
				first.findViewById(R.id.linear_item).performClick();
				assertTrue(saved(d));
				d.finish();
				s.findViewById(row).performClick();
				AlarmSettingDetailActivity again = device.top(AlarmSettingDetailActivity.class);
				View reloaded = rows(again, R.id.listview, count).getChildAt(0);
				assertEquals(!was, ((CheckBox) reloaded.findViewById(R.id.check)).isChecked());
				again.finish();
			}
			// The saved row for U0001 keeps only the flips: 01 leaves drvBhvs, level 0 becomes 1
			// in spdingLevels, and grade 1 leaves mftGrades.
			JsonObject set = Data.find("alarmSettings", "userId", "U0001");
			assertEquals(Arrays.asList("02,04", "1,1,1,1", "2"), Arrays.asList(Data.str(set, "drvBhvs"),
					Data.str(set, "spdingLevels"), Data.str(set, "mftGrades")));
		} finally {
			restore.run();
		}
	}

	private AlarmTimeDetailSettingActivity window(int beginHour, int endHour, int endMinute) {
		// Sets the begin hour, end hour and end minute wheels of the open window screen by item
		// index; the begin minute is left as it is.
		AlarmTimeDetailSettingActivity d = device.top(AlarmTimeDetailSettingActivity.class);
		((WheelVerticalView) d.findViewById(R.id.notification_time_detail_setting_beginTime_hour)).setCurrentItem(beginHour);
		((WheelVerticalView) d.findViewById(R.id.notification_time_detail_setting_endTime_hour)).setCurrentItem(endHour);
		((WheelVerticalView) d.findViewById(R.id.notification_time_detail_setting_endTime_minute)).setCurrentItem(endMinute);
		return d;
	}

	@Test
	public void timeWindows() {
		Runnable restore = keep("alarmTimes");
		try {
			open().findViewById(R.id.linear_time_setting).performClick();
			AlarmTimeSettingActivity t = device.top(AlarmTimeSettingActivity.class);
			rows(t, R.id.notification_time_setting_list, 2);
			// add 21:00-22:30 on Saturday and Sunday; an end before the start is refused first
			t.findViewById(R.id.btn_add_time).performClick();
			// 21 to 20:00 ends before it starts, so saving is refused with a toast, and the same
			// screen is then set again.
			AlarmTimeDetailSettingActivity add = window(21, 20, 0);
			add.findViewById(R.id.notification_time_detail_setting_save_btn).performClick();
			assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
			window(21, 22, 30).findViewById(R.id.txv_saturday).performClick();
			add.findViewById(R.id.txv_sunday).performClick();
			add.findViewById(R.id.notification_time_detail_setting_save_btn).performClick();
			// edit the first (08:00-12:00) to end at 11:00, delete the second (13:30-20:00)
			rows(t, R.id.notification_time_setting_list, 3).getChildAt(0).findViewById(R.id.linear_item).performClick();
			// Three rows after the add. The first is set to end at 11:00, and device.run(200) is
			// given before the list is read again.
			window(8, 11, 0).findViewById(R.id.notification_time_detail_setting_save_btn).performClick();
			device.run(200);
			rows(t, R.id.notification_time_setting_list, 3).getChildAt(1).findViewById(R.id.linear_item).performClick();
			// Deleting from the second row's screen must leave two rows, after which the list's
			// own save must report success.
			device.top(AlarmTimeDetailSettingActivity.class).findViewById(R.id.notification_time_detail_setting_delete_btn).performClick();
			rows(t, R.id.notification_time_setting_list, 2);
			assertTrue(saved(t));
			t.finish();
			device.top(AlarmSettingActivity.class).findViewById(R.id.linear_time_setting).performClick();
			ListView list = rows(device.top(AlarmTimeSettingActivity.class), R.id.notification_time_setting_list, 2);
			// The reopened list reads each window as start, 至, end and its weekdays: the edited
			// weekday window, then the added weekend one.
			assertEquals(Arrays.asList("08:00", "至", "11:00", "周一、周二、周三、周四、周五", "21:00", "至", "22:30", "周六、周日"),
					Device.texts(list));
		} finally {
			restore.run();
		}
	}
}
