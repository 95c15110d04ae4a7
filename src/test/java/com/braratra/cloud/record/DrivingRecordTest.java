package com.braratra.cloud.record;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.spinnerwheel.AbstractWheel;
import com.braratra.cloud.common.view.spinnerwheel.custom.DateTimePickerDialog;
import com.braratra.cloud.common.view.xclcharts.LineChartView;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.report.ui.DrivingRecordAnalysisActivity;
import com.braratra.cloud.report.ui.DrivingRecordAnalysisChartActivity;
import com.braratra.cloud.report.ui.DrivingRecordAnalysisDataActivity;
import com.braratra.cloud.report.ui.DrivingRecordAnalysisDownLoadActivity;
import com.braratra.cloud.report.view.DownloadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xclcharts.chart.LineData;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrivingRecordTest {
	/**
	 * A new Device per test clears the app's static caches, so each test starts from a fresh
	 * login.
	 */
	private final Device device = new Device();
	/**
	 * Truncated to the minute because the picker has no seconds wheel; the times picked and the
	 * times expected then match exactly.
	 */
	private final LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);

	@Test
	public void queryOpensTheFilesOfTheWindow() {
		DrivingRecordAnalysisDownLoadActivity files = files(now.minusMinutes(20), now.minusMinutes(5));
		// Files start on ten-minute marks, so the first is the mark at or before the window's
		// start. With now at 12:37 the window is 12:17 to 12:32, so first is 12:10, the minutes
		// between are 22, and 22 / 10 + 1 gives 3 files: 12:10, 12:20 and 12:30.
		LocalDateTime first = now.minusMinutes(20).minusMinutes(now.minusMinutes(20).getMinute() % 10);
		int count = (int) ChronoUnit.MINUTES.between(first, now.minusMinutes(5)) / 10 + 1;
		assertEquals(count, rows(files).getCount());
		// With zero seconds, LocalDateTime.toString gives date and hour:minute; stripping '-', 'T'
		// and ':' leaves the digits used in the file name.
		assertTrue(Device.texts(rows(files)).contains(
				"1011_" + first.toString().replaceAll("[-T:]", "") + ".dat"));
	}

	@Test
	public void queryChecksShowTheirToasts() {
		DrivingRecordAnalysisActivity query = query();
		String[] toasts = {"请选择开始时间", "请选择结束时间", "开始时间应小于结束时间", "结束时间应不大于当前时间", "时间间隔不得大于45分钟"};
		// Picks accumulate on the same screen, so each row builds on the last: none picked, then
		// only a begin, then an end before that begin, then an end two minutes in the future, then
		// a 46-minute window, one past the 45-minute limit.
		LocalDateTime[][] windows = {{}, {now.minusMinutes(10)}, {null, now.minusMinutes(20)},
				{null, now.plusMinutes(2)}, {now.minusMinutes(56), now.minusMinutes(10)}};
		for (int i = 0; i < toasts.length; i++) {
			for (int j = 0; j < windows[i].length; j++) {
				if (windows[i][j] != null) {
					pick(query, j == 0 ? R.id.driving_record_analysis_begin_layout : R.id.driving_record_analysis_end_layout,
							windows[i][j]);
				}
			}
			query.findViewById(R.id.driving_record_analysis_query_button).performClick();
			device.run(300);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			// A refused query must not open another screen.
			assertSame(query, device.top());
		}
	}

	@Test
	public void filesDownloadOneOrAllAndOpenTheChart() {
		DrivingRecordAnalysisDownLoadActivity files = files(now.minusMinutes(44), now.minusMinutes(31));
		assertTrue(rows(files).getCount() > 1);
		button(files, 0).performClick();
		// Only the tapped row starts downloading; the second row still offers its own download.
		assertTrue(device.waitFor(() -> "下载中...".equals(button(files, 0).getText().toString())
				&& "下载".equals(button(files, 1).getText().toString()), 5000));
		View all = files.findViewById(R.id.download_text);
		// The download-all control is the DownloadView holding that text, so the walk goes up to
		// it and clicks it.
		while (!(all instanceof DownloadView)) {
			all = (View) all.getParent();
		}
		all.performClick();
		// The regex needs every row's state to match, so all rows must be downloading, and later
		// all must offer analysis.
		assertTrue(device.waitFor(() -> states(files).matches("(下载中\\.\\.\\.,)+"), 5000));
		assertTrue(device.waitFor(() -> states(files).matches("(分析,)+"), 30000));
		button(files, 0).performClick();
		assertTrue(device.top() instanceof DrivingRecordAnalysisDataActivity);
	}

	@Test
	public void chartDrawsEightSeriesEvery10sOr1s() {
		// A window of five minutes inside one ten-minute mark, so the first row is a file that
		// holds ten minutes of samples.
		DrivingRecordAnalysisDownLoadActivity files = files(now.minusMinutes(60), now.minusMinutes(55));
		button(files, 0).performClick();
		assertTrue(device.waitFor(() -> "分析".equals(button(files, 0).getText().toString()), 30000));
		button(files, 0).performClick();
		DrivingRecordAnalysisDataActivity data = device.top(DrivingRecordAnalysisDataActivity.class);
		data.onWindowFocusChanged(true); // Robolectric's setup() gives the window no focus
		ViewGroup charts = data.findViewById(R.id.multi_axis_line_chart_scrollView_innerLayout);
		assertTrue(device.waitFor(() -> charts.getChildCount() == 8, 10000));
		String[] titles = {"瞬时油耗", "油门踏板开度", "电子节气门开度", "氧浓度", "进气温度", "进气压力", "车速", "转速"};
		double[][] ranges = {{0, 60}, {0, 100}, {0, 100}, {0, 25}, {-40, 80}, {50, 300}, {0, 120}, {500, 4000}};
		for (int i = 0; i < 8; i++) {
			LineData line = series(charts, i);
			assertEquals(titles[i], line.getLabel());
			// At the default ten-second interval ten minutes give 60 points; at one second they
			// give 600.
			assertEquals(60, line.getLinePoint().size());
			for (double v : line.getLinePoint()) {
				assertTrue(titles[i] + " " + v, v >= ranges[i][0] && v <= ranges[i][1]);
			}
		}
		data.findViewById(R.id.time_interval_one).performClick();
		// Only the last series is checked for 600 points.
		assertTrue(device.waitFor(() -> charts.getChildCount() == 8 && series(charts, 7).getLinePoint().size() == 600, 10000));
		// the chart screen, given the same extras, draws the same file
		DrivingRecordAnalysisChartActivity chart = device.start(DrivingRecordAnalysisChartActivity.class,
				new Intent(data.getIntent()).setClass(device.app, DrivingRecordAnalysisChartActivity.class));
		chart.onWindowFocusChanged(true);
		ViewGroup lines = chart.findViewById(R.id.multi_axis_line_chart_scrollView_innerLayout);
		assertTrue(device.waitFor(() -> lines.getChildCount() == 8 && series(lines, 0).getLinePoint().size() == 60, 10000));
	}

	private static LineData series(ViewGroup charts, int i) {
		// Each chart view is tagged with its series index; its first dataset is the series.
		return ((LineChartView) charts.findViewWithTag(i)).getLineChartDatasource().get(0);
	}

	/** From the program's start to the query screen: the home grid's single-vehicle analysis, its item "driving record analysis". */
	private DrivingRecordAnalysisActivity query() {
		GridView grid = device.login().findViewById(R.id.main_home_functionView);
		for (int i = 0; i < grid.getCount(); i++) {
			// No break: every grid entry naming that activity is clicked.
			if (MaintenanceVehicleAnalysisActivity.class.getName().equals(((Function) grid.getItemAtPosition(i)).getActivityName())) {
				grid.performItemClick(null, i, i);
			}
		}
		ListView analysis = device.top().findViewById(R.id.maintenance_vehicle_analysis_listView);
		// The list's items arrive with the screen's reply, so the test waits for more than four
		// before searching it.
		assertTrue(device.waitFor(() -> analysis.getCount() > 4 && device.top().findViewById(R.id.maintenance_vehicle_analysis_line) != null, 5000));
		for (int i = 0; i < analysis.getCount(); i++) {
			if (device.app.getString(R.string.driving_record_analysis).equals(analysis.getItemAtPosition(i))) {
				analysis.performItemClick(null, i, i);
			}
		}
		// Null if the click did not open the query screen.
		return device.top(DrivingRecordAnalysisActivity.class);
	}

	/** The record files of the default vehicle in that window, as the download screen shows them. */
	private DrivingRecordAnalysisDownLoadActivity files(LocalDateTime begin, LocalDateTime end) {
		DrivingRecordAnalysisActivity query = query();
		pick(query, R.id.driving_record_analysis_begin_layout, begin);
		pick(query, R.id.driving_record_analysis_end_layout, end);
		query.findViewById(R.id.driving_record_analysis_query_button).performClick();
		assertTrue(device.waitFor(() -> device.top() instanceof DrivingRecordAnalysisDownLoadActivity, 10000));
		DrivingRecordAnalysisDownLoadActivity files = device.top(DrivingRecordAnalysisDownLoadActivity.class);
		// Until every adapter row has a child view, getChildAt in button would miss rows.
		assertTrue(device.waitFor(() -> rows(files).getChildCount() == rows(files).getCount(), 5000));
		return files;
	}

	/** Picks a minute in the picker that a time row opens (its days: today and the six before). */
	private void pick(Activity activity, int row, LocalDateTime time) {
		activity.findViewById(row).performClick();
		// The dialog fragment is only found by tag once its pending transaction has run.
		activity.getFragmentManager().executePendingTransactions();
		Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag(DateTimePickerDialog.TAG)).getDialog();
		((AbstractWheel) dialog.findViewById(R.id.date_time_picker_date))
				.setCurrentItem(6 - (int) ChronoUnit.DAYS.between(time.toLocalDate(), LocalDate.now()));
		((AbstractWheel) dialog.findViewById(R.id.date_time_picker_hour)).setCurrentItem(time.getHour());
		((AbstractWheel) dialog.findViewById(R.id.date_time_picker_minute)).setCurrentItem(time.getMinute());
		dialog.findViewById(R.id.date_time_picker_confirm).performClick();
		// Lets the dialog's dismissal finish before the next pick opens another.
		activity.getFragmentManager().executePendingTransactions();
	}

	private static ListView rows(Activity files) {
		return files.findViewById(R.id.driving_record_analysis_download_list);
	}

	private static Button button(Activity files, int row) {
		// Indexes laid-out child views, not adapter positions, which is why files waits for all
		// rows.
		return rows(files).getChildAt(row).findViewById(R.id.driving_record_download_button);
	}

	private static String states(Activity files) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows(files).getChildCount(); i++) {
			// Each row's button text followed by a comma, in list order.
			out.append(button(files, i).getText()).append(',');
		}
		return out.toString();
	}
}
