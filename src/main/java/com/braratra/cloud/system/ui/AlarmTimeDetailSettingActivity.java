/*
 * Edits one alarm time window made of a start time, an end time and a set of weekdays, using four
 * numeric wheels and seven day toggles. The screen is pre-filled from a TimeSettingBean passed in
 * the launching intent, or from 08:00–20:00 with no days selected when none is passed. The daySel
 * array holds the day state shared by initData, setDaySel and save, and save turns it into a
 * seven-character string of '1' and '0'. Save and delete both hand the bean and its list position
 * back to the caller through setResult; delete also sets "del" to true.
 */
package com.braratra.cloud.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.spinnerwheel.WheelVerticalView;
import com.braratra.cloud.common.view.spinnerwheel.adapters.NumericWheelAdapter;
import com.braratra.cloud.entity.TimeSettingBean;
import com.braratra.cloud.system.util.AlarmSettingUtil;

/**
 * 告警功能 时间设置 详细设置
 * 
 */

public class AlarmTimeDetailSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Navigation navigation;
	private WheelVerticalView beginTimeHourWheel, beginTimeMinuteWheel,
			endTimeHourWheel, endTimeMinuteWheel;
	private Button saveButton;
	private Button deleteButton;
	private TextView txvMonday, txvTuesday, txvWednesday, txvThursday,
			txvFriday, txvSaturday, txvSunday;
	/**
	 * Bean being edited; null when the screen was opened to add a new window, which decides
	 * whether delete is shown and whether save creates a new bean.
	 */
	private TimeSettingBean time;
	/**
	 * Index of the bean in the caller's list, -1 when the extra is absent; it is only echoed back
	 * in the result.
	 */
	private int position;
	/**
	 * Index 0 is Monday through 6 Sunday, the same order onClick uses and the same order as the
	 * characters of the week string.
	 */
	private boolean[] daySel = { false, false, false, false, false, false, false };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_time_detail_setting);
		// initView must run first because initData sets wheel positions and day styles on the
		// views found there.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		navigation = (Navigation) findViewById(R.id.notification_time_detail_setting_nav);
		navigation.setLeftImage(R.mipmap.ic_back);
		navigation.setTitle(CommonUtil.getResourceString(context,
				R.string.time_setting));
		navigation.setMiddleCenter();
		navigation.setListener(this);

		beginTimeHourWheel = (WheelVerticalView) findViewById(R.id.notification_time_detail_setting_beginTime_hour);
		// The hour adapters run 0–23 and the minute adapters 0–59, so a wheel's item index equals
		// its hour or minute value; initData and save rely on this when they pass values straight
		// to setCurrentItem and read them from getCurrentItem.
		beginTimeHourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		beginTimeHourWheel.setCyclic(true);
		beginTimeMinuteWheel = (WheelVerticalView) findViewById(R.id.notification_time_detail_setting_beginTime_minute);
		beginTimeMinuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		beginTimeMinuteWheel.setCyclic(true);
		endTimeHourWheel = (WheelVerticalView) findViewById(R.id.notification_time_detail_setting_endTime_hour);
		endTimeHourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		endTimeHourWheel.setCyclic(true);
		endTimeMinuteWheel = (WheelVerticalView) findViewById(R.id.notification_time_detail_setting_endTime_minute);
		endTimeMinuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		endTimeMinuteWheel.setCyclic(true);

		saveButton = (Button) findViewById(R.id.notification_time_detail_setting_save_btn);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.notification_time_detail_setting_delete_btn);
		deleteButton.setOnClickListener(this);

		txvMonday = (TextView) findViewById(R.id.txv_monday);
		txvMonday.setOnClickListener(this);
		txvTuesday = (TextView) findViewById(R.id.txv_tuesday);
		txvTuesday.setOnClickListener(this);
		txvWednesday = (TextView) findViewById(R.id.txv_wednesday);
		txvWednesday.setOnClickListener(this);
		txvThursday = (TextView) findViewById(R.id.txv_thursday);
		txvThursday.setOnClickListener(this);
		txvFriday = (TextView) findViewById(R.id.txv_friday);
		txvFriday.setOnClickListener(this);
		txvSaturday = (TextView) findViewById(R.id.txv_saturday);
		txvSaturday.setOnClickListener(this);
		txvSunday = (TextView) findViewById(R.id.txv_sunday);
		txvSunday.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getIntentData();
		int[] beginTimeArray;
		int[] endTimeArray;
		if (time != null) {
			beginTimeArray = AlarmSettingUtil.formatHHMMToInts(time
					.getTimeStart());
			endTimeArray = AlarmSettingUtil.formatHHMMToInts(time.getTimeEnd());

			// Character i of the week string sets daySel[i]: '1' selects the day and any other
			// character clears it, so "1000001" selects Monday and Sunday.
			String week = time.getTimeWeek();
			if (week != null) {
				for (int i = 0; i < week.length(); i++) {
					if (week.charAt(i) == '1') {
						daySel[i] = true;
					} else
						daySel[i] = false;
				}
			}
			// Delete is only offered when an existing window is being edited.
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			// A new window starts at 08:00–20:00.
			beginTimeArray = AlarmSettingUtil.formatHHMMToInts("08:00");
			endTimeArray = AlarmSettingUtil.formatHHMMToInts("20:00");
		}

		// If either parse gives null, the wheels are left at their initial position.
		if (beginTimeArray != null && endTimeArray != null) {
			beginTimeHourWheel.setCurrentItem(beginTimeArray[0]);
			beginTimeMinuteWheel.setCurrentItem(beginTimeArray[1]);
			endTimeHourWheel.setCurrentItem(endTimeArray[0]);
			endTimeMinuteWheel.setCurrentItem(endTimeArray[1]);
		}

		// Only selected days are restyled here; unselected days keep the look from the layout.
		if (daySel[0]) {
			txvMonday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvMonday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[1]) {
			txvTuesday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvTuesday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[2]) {
			txvWednesday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvWednesday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[3]) {
			txvThursday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvThursday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[4]) {
			txvFriday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvFriday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[5]) {
			txvSaturday
					.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvSaturday.setTextColor(getResources().getColor(R.color.white));
		}
		if (daySel[6]) {
			txvSunday.setBackgroundResource(R.drawable.shape_day_circle_press);
			txvSunday.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the caller passed no position, as it does when adding a new
			// window.
			position = intent.getIntExtra("position", -1);
			time = (TimeSettingBean) intent.getSerializableExtra("time");
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.notification_time_detail_setting_save_btn) {
			save();
		} else if (viewId == R.id.notification_time_detail_setting_delete_btn) {
			delete();
		} else if (viewId == R.id.txv_monday) {
			setDaySel(0, viewId);
		} else if (viewId == R.id.txv_tuesday) {
			setDaySel(1, viewId);
		} else if (viewId == R.id.txv_wednesday) {
			setDaySel(2, viewId);
		} else if (viewId == R.id.txv_thursday) {
			setDaySel(3, viewId);
		} else if (viewId == R.id.txv_friday) {
			setDaySel(4, viewId);
		} else if (viewId == R.id.txv_saturday) {
			setDaySel(5, viewId);
		} else if (viewId == R.id.txv_sunday) {
			setDaySel(6, viewId);
		}
	}

	/**
	 * Flips the day at index and swaps its background and text colour to match the new state; the
	 * view is looked up again by its id.
	 */
	private void setDaySel(int index, int viewId) {
		TextView txv = (TextView) findViewById(viewId);
		if (daySel[index]) {
			daySel[index] = false;
			txv.setBackgroundResource(R.drawable.shape_day_circle_normal);
			txv.setTextColor(getResources().getColor(R.color.font_black));
		} else {
			daySel[index] = true;
			txv.setBackgroundResource(R.drawable.shape_day_circle_press);
			txv.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void save() {
		int newBeginTimeHour = beginTimeHourWheel.getCurrentItem();
		int newBeginTimeMinute = beginTimeMinuteWheel.getCurrentItem();
		int newEndTimeHour = endTimeHourWheel.getCurrentItem();
		int newEndTimeMinute = endTimeMinuteWheel.getCurrentItem();

		// Equal start and end times are rejected first, with their own message.
		if (newBeginTimeHour == newEndTimeHour
				&& newBeginTimeMinute == newEndTimeMinute) {
			Helper.showMsg(context, "结束时间必须大于开始时间");
		} else if (newBeginTimeHour > newEndTimeHour
				|| (newBeginTimeHour == newEndTimeHour && newBeginTimeMinute > newEndTimeMinute)) {
			Helper.showMsg(context, "开始时间不能大于结束时间");
		} else {
			// One character per day in Monday-to-Sunday order; selecting Monday and Friday gives
			// "1000100".
			StringBuffer week = new StringBuffer();
			for (boolean d : daySel) {
				if (d)
					week.append("1");
				else
					week.append("0");
			}

			// Adding creates a new bean; editing updates the bean that was passed in.
			if (time == null)
				time = new TimeSettingBean();
			// Start and end are written as fillTime(hour) + ":" + fillTime(minute), the
			// colon-separated form that initData passes back to formatHHMMToInts.
			time.setTimeStart(AlarmSettingUtil.fillTime(newBeginTimeHour + "")
					+ ":"
					+ AlarmSettingUtil.fillTime(newBeginTimeMinute + ""));
			time.setTimeEnd(AlarmSettingUtil.fillTime(newEndTimeHour + "") + ":"
					+ AlarmSettingUtil.fillTime(newEndTimeMinute + ""));
			time.setTimeWeek(week.toString());

			// The caller reads "time" and "position" from this result to add or replace the entry.
			Intent intent = new Intent();
			intent.putExtra("time", time);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Returns the same extras as save plus "del" = true, so the caller removes the entry at
	 * position instead of replacing it.
	 */
	private void delete() {
		Intent intent = new Intent();
		intent.putExtra("time", time);
		intent.putExtra("position", position);
		intent.putExtra("del", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Closing without setResult gives the caller RESULT_CANCELED, so its list stays unchanged.
	 */
	@Override
	public void leftImageOnClick() {
		finish();
	}
}
