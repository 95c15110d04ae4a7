package com.braratra.cloud.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.xclcharts.AreaChartView;
import com.braratra.cloud.common.view.xclcharts.BarChartLayout;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.organization.ui.OrganTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xclcharts.chart.BarData;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The energy tab (trend, mileage, cost, feature) of 1路 over the last 7 days, and the line/period picker.
 * 1路 has 浙A·B1011..1013 (all burn oil, 1012 is a hybrid driven by 李强) and never uses gas.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyTabTest {
	private final Device device = new Device();
	private MainActivity main;

	private void energy() {
		main = device.login();
		main.findViewById(R.id.indicator_energy).performClick();
		// the tab's three replies: the figures ("-" until then), the seven days' trend and the top five
		assertTrue(device.waitFor(() -> rows(R.id.energy_trend_listView).size() == 3
				&& texts(R.id.energy_trend_oil_ahkec).get(1).matches("\\d+(\\.\\d+)?")
				&& !kept(R.id.energy_trend_charView, "chartData").isEmpty(), 10000));
	}

	@Test
	public void trendShowsFiguresChartAndTopFivesPerEnergy() {
		energy();
		assertTrue(number(texts(R.id.energy_trend_oil_ahkec).get(1)) > 0);
		assertEquals(Arrays.asList("平均百公里气耗", "0.0", "0.0%"), texts(R.id.energy_trend_gas_ahkec));
		String elec = texts(R.id.energy_trend_ele_ahkec).get(1);
		AreaChartView chart = main.findViewById(R.id.energy_trend_charView);
		assertEquals(7, chart.getDataSet().get(0).getLinePoint().size());
		ListView list = list(R.id.energy_trend_listView);
		List<List<String>> oil = rows(list);
		for (int i = 0; i < 3; i++) {
			assertEquals(String.valueOf(i + 1), oil.get(i).get(0));
			assertEquals("1路", oil.get(i).get(1));
			assertTrue(i == 0 || number(oil.get(i - 1).get(3)) >= number(oil.get(i).get(3)));
		}
		// electricity: only the hybrid, whose consumption is the line's
		tap(main.getWindow().getDecorView(), "电耗趋势");
		assertTrue(device.waitFor(() -> rows(list).size() == 1, 10000));
		assertEquals(Arrays.asList("1", "1路", "浙A·B1012", elec), rows(list).get(0));
		assertTrue(Device.texts(list).contains("百公里能耗(KW/100KM)"));
		tap(main.getWindow().getDecorView(), "驾驶员排名");
		assertTrue(device.waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("李强"), 10000));
		assertEquals(Arrays.asList("1", "李强", "浙A·B1012", elec, "1路"), rows(list).get(0));
		tap(main.getWindow().getDecorView(), "气耗趋势");
		assertTrue(device.waitFor(() -> Device.texts(list).contains("暂无数据"), 10000));
		assertEquals(0, rows(list).size());
		// back to oil: the driver top five of the three drivers
		tap(main.getWindow().getDecorView(), "油耗趋势");
		assertTrue(device.waitFor(() -> rows(list).size() == 3, 10000));
		assertFalse(Device.texts(list).contains("暂无数据"));
		// a cell recycled for another driver takes that rank's colours
		assertEquals(main.getColor(R.color.rank_first_item_bg), Device.recycledRowColor(list));
	}

	@Test
	public void mileageShowsRunFiguresBarsAndTopFive() throws Exception {
		energy();
		tap(main.getWindow().getDecorView(), "里程");
		int list = R.id.energy_mileage_listView;
		assertTrue(device.waitFor(() -> rows(list).size() == 3 && texts(R.id.energy_mileage_running).get(1).endsWith("KM")
				&& texts(R.id.energy_mileage_running).get(1).length() > 2 && bars() > 0, 10000));
		List<List<String>> rows = rows(list);
		double mile = 0, hours = 0;
		for (int i = 0; i < 3; i++) {
			List<String> row = rows.get(i);
			assertEquals(String.valueOf(i + 1), row.get(0));
			assertEquals(row.get(1).equals("浙A·B1012") ? "混合动力(新能源)" : "柴油(传统)", row.get(2));
			assertTrue(i == 0 || number(rows.get(i - 1).get(3)) >= number(row.get(3)));
			mile += number(row.get(3));
			hours += number(row.get(4));
		}
		// the line's figures are its three vehicles' totals, and so are the seven daily bars
		assertEquals(mile, number(texts(R.id.energy_mileage_running).get(1)), 0.05);
		assertEquals(hours, number(texts(R.id.energy_mileage_runningTime).get(1)), 0.05);
		@SuppressWarnings("unchecked")
		List<BarData> bars = (List<BarData>) field(((BarChartLayout) main.findViewById(R.id.energy_mileage_chart)).getBarChartView(), "chartData");
		assertEquals(7, bars.get(0).getDataSet().size());
		assertEquals(mile, bars.get(0).getDataSet().stream().mapToDouble(Double::doubleValue).sum(), 0.05);
		assertEquals(main.getColor(R.color.rank_first_item_bg), Device.recycledRowColor(list(list)));
	}

	@Test
	public void costShowsThreeCurvesAndDailyTablePerEnergy() {
		energy();
		tap(main.getWindow().getDecorView(), "费用");
		int list = R.id.energy_cost_list;
		// the table's reply and the chart's
		assertTrue(device.waitFor(() -> rows(list).size() == 7 && !kept(R.id.energy_cost_analysis_chart, "splineChartView", "datasList").isEmpty(), 10000));
		View chart = main.findViewById(R.id.energy_cost_analysis_chart);
		@SuppressWarnings("unchecked")
		List<List<Double>> curves = (List<List<Double>>) kept(R.id.energy_cost_analysis_chart, "splineChartView", "datasList");
		assertTrue(Device.texts(chart).containsAll(Arrays.asList("能耗用量", "能耗费用(元)", "单车费用(元)")));
		assertEquals(3, curves.size());
		// newest day first, one row a day; the amount column is the first curve read backwards
		for (int i = 0; i < 7; i++) {
			List<String> row = rows(list).get(i);
			assertEquals(LocalDate.now().minusDays(i).toString(), row.get(0));
			assertEquals("1路", row.get(1));
			assertEquals(curves.get(0).get(6 - i), number(row.get(4)), 0.001);
		}
		tap(main.getWindow().getDecorView(), "电能费用分析");
		assertTrue(device.waitFor(() -> rows(list).size() == 7 && rows(list).get(0).get(2).equals("1"), 10000));
		assertFalse(Device.texts(main.findViewById(R.id.energy_cost_scrollView)).contains("查看更多"));
	}

	@Test
	public void costTablePagesThroughAYear() {
		energy();
		tap(main.getWindow().getDecorView(), "费用");
		int list = R.id.energy_cost_list;
		assertTrue(device.waitFor(() -> rows(list).size() == 7, 10000));
		// this year holds more than ten days of 1路's oil after the tenth of January, last year before it
		pick(LocalDate.now().getDayOfYear() > 10 ? "今年" : "去年");
		assertTrue(device.waitFor(() -> rows(list).size() == 10, 10000));
		View scroll = main.findViewById(R.id.energy_cost_scrollView);
		while (Device.texts(scroll).contains("查看更多")) {
			int shown = rows(list).size();
			tap(scroll, "查看更多");
			assertTrue(device.waitFor(() -> rows(list).size() > shown, 10000));
			assertTrue(rows(list).size() - shown <= 10);
		}
		List<List<String>> rows = rows(list);
		assertTrue(rows.size() > 10);
		for (int i = 1; i < rows.size(); i++) {
			assertTrue(rows.get(i - 1).get(0).compareTo(rows.get(i).get(0)) > 0);
		}
	}

	@Test
	public void featureShowsPieAveragesReasonsAndAdvice() {
		energy();
		List<String> trendOil = texts(R.id.energy_trend_oil_ahkec);
		tap(main.getWindow().getDecorView(), "特征");
		int advice = R.id.energy_feature_adjust_behavior_list;
		// the four replies: reasons, advice, figures and the pie
		assertTrue(device.waitFor(() -> !rows(R.id.energy_feature_unBehavior_list).isEmpty() && !rows(advice).isEmpty()
				&& !text(R.id.energy_feature_oil_avg).isEmpty() && !kept(R.id.energy_feature_pieChart, "chartData").isEmpty(), 10000));
		assertEquals(4, kept(R.id.energy_feature_pieChart, "chartData").size());
		// the same figures as the trend tab, the change written as a rise (red) or a fall (green)
		assertEquals(trendOil.get(1) + "L", text(R.id.energy_feature_oil_avg));
		assertEquals(number(trendOil.get(2)), number(text(R.id.energy_feature_oil_qoq)), 0.001);
		for (int id : new int[]{R.id.energy_feature_oil_yoy, R.id.energy_feature_oil_qoq, R.id.energy_feature_ele_yoy, R.id.energy_feature_ele_qoq}) {
			TextView change = main.findViewById(id);
			assertTrue(change.getText().toString().matches("(上升|下降)\\d+(\\.\\d+)?%|0\\.0%"));
			if (!change.getText().toString().startsWith("0")) {
				assertEquals(main.getColor(change.getText().toString().startsWith("上升") ? R.color.red : R.color.green),
						change.getCurrentTextColor());
			}
		}
		assertEquals(Arrays.asList("0.0L", "0.0%", "0.0%"), Arrays.asList(text(R.id.energy_feature_gas_avg),
				text(R.id.energy_feature_gas_yoy), text(R.id.energy_feature_gas_qoq)));
		assertTrue(text(R.id.energy_feature_ele_avg).endsWith("KW"));
		for (List<String> reason : rows(R.id.energy_feature_unBehavior_list)) {
			assertTrue(reason.get(1).matches("\\d+次") && reason.get(2).matches("\\d+次"));
		}
		for (List<String> row : rows(advice)) {
			assertTrue(row.get(0), row.get(0).matches(".+，控制在.+之间"));
		}
	}

	@Test
	public void pickerReloadsTheShownTabAndTheOthersWhenShown() {
		energy();
		pick("28路");
		// 28路 runs 浙A·B3031 on gas
		assertTrue(device.waitFor(() -> number(texts(R.id.energy_trend_gas_ahkec).get(1)) > 0, 10000));
		assertTrue(Device.texts(main.findViewById(R.id.energy_home_nav)).contains("28路"));
		tap(main.getWindow().getDecorView(), "气耗趋势");
		ListView trend = list(R.id.energy_trend_listView);
		assertTrue(device.waitFor(() -> rows(trend).size() == 1 && rows(trend).get(0).get(2).equals("浙A·B3031"), 10000));
		tap(main.getWindow().getDecorView(), "里程");
		int mileage = R.id.energy_mileage_listView;
		assertTrue(device.waitFor(() -> rows(mileage).size() == 3, 10000));
		for (List<String> row : rows(mileage)) {
			assertTrue(row.get(1).startsWith("浙A·B303"));
		}
		pick("昨天");
		assertTrue(device.waitFor(() -> Device.texts(main.findViewById(R.id.energy_home_nav)).contains("昨天"), 10000));
		assertTrue(device.waitFor(() -> bars() == 1, 10000));
		tap(main.getWindow().getDecorView(), "趋势");
		AreaChartView chart = main.findViewById(R.id.energy_trend_charView);
		assertTrue(device.waitFor(() -> chart.getDataSet().get(0).getLinePoint().size() == 1, 10000));
	}

	/** Opens the energy tab's line/period picker and taps an entry. */
	private void pick(String entry) {
		main.findViewById(R.id.energy_home_nav).findViewById(R.id.nav_right_img).performClick();
		device.run(100);
		DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag(OrganTimeDialog.TAG);
		tap(picker.getDialog().getWindow().getDecorView(), entry);
		device.run(100);
	}

	/** The bars of the mileage chart's first series; 0 while it has none. */
	private int bars() {
		List<?> data = kept(R.id.energy_mileage_chart, "barChartView", "chartData");
		return data.isEmpty() ? 0 : ((BarData) data.get(0)).getDataSet().size();
	}

	/** The list a chart keeps to itself, through the fields named; empty while the chart is not shown. */
	private List<?> kept(int id, String... fields) {
		Object o = main.findViewById(id);
		try {
			for (String f : fields) {
				o = o == null ? null : field(o, f);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return o == null ? new ArrayList<>() : (List<?>) o;
	}

	private ListView list(int id) {
		return main.findViewById(id);
	}

	private List<List<String>> rows(int id) {
		return rows(list(id));
	}

	private List<String> texts(int id) {
		View view = main.findViewById(id);
		return view == null ? new ArrayList<>() : Device.texts(view);
	}

	private String text(int id) {
		TextView view = main.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	static double number(String text) {
		return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
	}

	/** The visible texts of each data row of a list (headers and footers left out). */
	static List<List<String>> rows(ListView list) {
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter == null) {
			return new ArrayList<>();
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(Device.texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/** Taps the shown view with that text, as a finger would: its clickable holder, or its row. */
	static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("not shown: " + text + " in " + Device.texts(root));
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else {
			v.performClick();
		}
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A private field of a view (the chart views keep their data to themselves). */
	static Object field(Object o, String name) throws ReflectiveOperationException {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}
}
