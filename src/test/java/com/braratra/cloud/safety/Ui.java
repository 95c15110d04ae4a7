package com.braratra.cloud.safety;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.main.ui.MainActivity;

import org.xclcharts.chart.LineData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the safety tests tap and read on the screens. */
final class Ui {
	private Ui() {
	}

	/** Logs in and opens the safety tab of the main screen. */
	static MainActivity safetyTab(Device device) {
		MainActivity main = device.login();
		main.findViewById(R.id.indicator_safe).performClick();
		assertTrue(device.waitFor(() -> main.findViewById(R.id.safty_fault_listView) != null, 5000));
		return main;
	}

	/** Logs in and taps a figure tile of the home screen once it shows its number; returns the number. */
	static int homeTile(Device device, int id) {
		MainActivity main = device.login();
		// The figure is parsed only once it reads as digits.
		assertTrue(device.waitFor(() -> figure(root(main), id).matches("\\d+"), 15000));
		main.findViewById(id).performClick();
		return Integer.parseInt(figure(root(main), id));
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The decor of a dialog fragment the activity shows. */
	static View dialog(Device device, Activity a, String tag) {
		assertTrue("no dialog " + tag, device.waitFor(() -> a.getFragmentManager().findFragmentByTag(tag) != null, 5000));
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
	}

	/** Taps the visible text as a user would: its list item, or the nearest view that takes clicks. */
	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text + " in " + Device.texts(root), v);
		// Walks up from the text. The first ancestor with a click listener takes a tap, and a
		// child of an AdapterView takes an item click at its position instead.
		for (; v != null; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> a = (AdapterView<?>) v.getParent();
				int p = a.getPositionForView(v);
				a.performItemClick(v, p, a.getItemIdAtPosition(p));
				return;
			}
		}
	}

	static View find(View v, String text) {
		// A hidden view and everything below it are skipped, so only visible text is found.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Exact text only; the first match, depth first in child order, wins.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The data rows of a list on screen (headers and footers left out). */
	static List<View> rows(ListView list) {
		List<View> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i shows adapter position first visible + i. With one header and the top in
			// view, child 0 is the header and is left out.
			int p = list.getFirstVisiblePosition() + i;
			if (p >= list.getHeaderViewsCount() && p < list.getCount() - list.getFooterViewsCount()) {
				out.add(list.getChildAt(i));
			}
		}
		return out;
	}

	static List<List<String>> texts(ListView list) {
		List<List<String>> out = new ArrayList<>();
		for (View row : rows(list)) {
			out.add(Device.texts(row));
		}
		return out;
	}

	/** The row that shows the text. */
	static View row(ListView list, String text) {
		for (View row : rows(list)) {
			if (Device.texts(row).contains(text)) {
				return row;
			}
		}
		// Throws rather than returning null, so the failure names the rows seen.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The figure of an IndexLayout. */
	static String figure(View root, int id) {
		return text(root.findViewById(id), R.id.index_itemValue);
	}

	/** Each line of a chart: its name and the sum of its points; empty while nothing is drawn. */
	static Map<String, Integer> sums(LineChartLayout chart) {
		Map<String, Integer> out = new LinkedHashMap<>();
		List<LineData> lines = chart.getLineChartView().getLineChartDatasource();
		// A null source, with nothing drawn yet, gives an empty map.
		for (int i = 0; lines != null && i < lines.size(); i++) {
			int sum = 0;
			for (double d : lines.get(i).getLinePoint()) {
				// Each point is cut to int before summing, so 2.9 and 2.9 give 4.
				sum += (int) d;
			}
			out.put(lines.get(i).getLabel(), sum);
		}
		return out;
	}

	/** The number of days a chart shows. */
	static int days(LineChartLayout chart) {
		List<LineData> lines = chart.getLineChartView().getLineChartDatasource();
		// The point count of the first line, or 0 when nothing is drawn.
		return lines == null || lines.isEmpty() ? 0 : lines.get(0).getLinePoint().size();
	}

	/**
	 * Whether every line of the chart adds up to the count the type-rank list gives that type (rows of
	 * [rank, type, count, ...]), and there is at least one.
	 */
	static boolean chartMatchesRank(LineChartLayout chart, ListView rank) {
		Map<String, Integer> sums = sums(chart);
		int matched = 0;
		for (List<String> row : texts(rank)) {
			Integer sum = sums.get(row.get(1));
			// Rank types without a line are passed over, but a line whose sum differs fails at
			// once.
			if (sum != null && sum != Integer.parseInt(row.get(2))) {
				return false;
			}
			matched += sum == null ? 0 : 1;
		}
		// With lines A=3 and B=2 and rank rows A 3, B 2, C 1, matched is 2, which equals min(2,
		// 3).
		return matched > 0 && matched == Math.min(sums.size(), texts(rank).size());
	}
}
