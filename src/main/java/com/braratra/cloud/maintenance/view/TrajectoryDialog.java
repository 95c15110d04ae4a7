/*
 * Shows a date-and-time range picker in which a calendar sets the day and four cyclic wheels set
 * the start and end hour and minute. The day starts as today in yyyy-MM-dd form and is replaced by
 * the string the calendar reports on each click. getBeginTime and getEndTime join that day with
 * zero-padded wheel values. getStartTime and getStopTime parse those strings into Date objects.
 */
package com.braratra.cloud.maintenance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.calendar.KCalendarView;
import com.braratra.cloud.common.view.spinnerwheel.AbstractWheel;
import com.braratra.cloud.common.view.spinnerwheel.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrajectoryDialog extends Dialog {

	/**
	 * Window size used by the two-argument constructor; WindowManager.LayoutParams takes these
	 * values as pixels.
	 */
	private static int defaultWidth = 160;
	private static int defaultHeight = 120;
	private AbstractWheel startHour;
	private AbstractWheel startMin;
	private AbstractWheel endHour;
	private AbstractWheel endMin;

	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	private String selDate = "";

	public TrajectoryDialog(Context context, int resLayout, int width,
			int height) {
		super(context, R.style.CustomDialog);
		init(context, resLayout, width, height);
		// This constructor leaves cancelability at the Dialog default and only enables dismissal
		// by touching outside.
		setCanceledOnTouchOutside(true);
	}

	public TrajectoryDialog(Context context, int resLayout, int width,
			int height, boolean cancel, boolean touchOut) {
		super(context, R.style.CustomDialog);
		init(context, resLayout, width, height);
		setCanceledOnTouchOutside(touchOut);
		setCancelable(cancel);

	}

	private void init(Context context, int resLayout, int width, int height) {
		// The layout must be set first, because every findViewById below looks inside it.
		setContentView(resLayout);
		KCalendarView calendar = (KCalendarView) findViewById(R.id.kcalendar);
		// 获取当前日期
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		selDate = format.format(new Date());
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		mWindow.setAttributes(params);
		startHour = (AbstractWheel) findViewById(R.id.wheel_startHour);
		// Each adapter starts at 0, so a wheel's current item index equals the hour or minute it
		// shows.
		startHour.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 23));
		startHour.setCyclic(true);
		startMin = (AbstractWheel) findViewById(R.id.wheel_startMin);
		startMin.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59));
		startMin.setCyclic(true);
		endHour = (AbstractWheel) findViewById(R.id.wheel_endHour);
		endHour.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 23));
		endHour.setCyclic(true);
		endMin = (AbstractWheel) findViewById(R.id.wheel_endMin);
		endMin.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59));
		endMin.setCyclic(true);
		calendar.setOnCalendarClickListener(new KCalendarView.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				// The calendar's string replaces the day as it is, and getStartTime and
				// getStopTime can parse it only if it is in yyyy-MM-dd form.
				selDate = dateFormat;
			}
		});

		calendar.setOnCalendarDateChangedListener(new KCalendarView.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
			}
		});
	}

	public Date getStartTime() {
		// The pattern has no seconds, and parse(String) stops after the minutes, so the trailing
		// ":00" added by getBeginTime is ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dt = null;
		try {
			dt = format.parse(getBeginTime());
			System.out.println("startTime========" + dt);
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that cannot be parsed yields the current time instead of null.
			dt = new Date();
		}

		return dt;
	}

	public Date getStopTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dt = null;
		try {
			dt = format.parse(getEndTime());
		} catch (ParseException e) {
			e.printStackTrace();
			dt = new Date();
		}

		return dt;
	}

	public String getBeginTime() {
		String beginTime = selDate;
		// The four branches pad hour and minute to two digits: hour 7 with minute 5 gives "
		// 07:05:00", and hour 14 with minute 30 gives " 14:30:00".
		if (getStartHour() < 10) {
			if (getStartMin() < 10)
				beginTime += " 0" + getStartHour() + ":0" + getStartMin()
						+ ":00";
			else {
				beginTime += " 0" + getStartHour() + ":" + getStartMin()
						+ ":00";
			}
		} else {
			if (getStartMin() < 10)
				beginTime += " " + getStartHour() + ":0" + getStartMin()
						+ ":00";
			else {
				beginTime += " " + getStartHour() + ":" + getStartMin() + ":00";
			}
		}
		System.out.println("beginTime=======" + beginTime);
		return beginTime;
	}

	public String getEndTime() {
		// Uses the same padding as getBeginTime, but reads the end wheels and applies them to the
		// same selected day.
		String endTime = selDate;
		if (getEndHour() < 10) {
			if (getEndMin() < 10)
				endTime += " 0" + getEndHour() + ":0" + getEndMin() + ":00";
			else {
				endTime += " 0" + getEndHour() + ":" + getEndMin() + ":00";
			}
		} else {
			if (getEndMin() < 10)
				endTime += " " + getEndHour() + ":0" + getEndMin() + ":00";
			else {
				endTime += " " + getEndHour() + ":" + getEndMin() + ":00";
			}
		}
		System.out.println("endTime=======" + endTime);
		return endTime;
	}

	public int getStartHour() {
		return startHour.getCurrentItem();
	}

	public int getStartMin() {
		return startMin.getCurrentItem();
	}

	public int getEndHour() {
		return endHour.getCurrentItem();
	}

	public int getEndMin() {
		return endMin.getCurrentItem();
	}

	public TrajectoryDialog(Context context, int resLayout) {
		// Applies the 160 by 120 default size and the outside-touch dismissal of the four-argument
		// constructor.
		this(context, resLayout, defaultWidth, defaultHeight);
	}
}
