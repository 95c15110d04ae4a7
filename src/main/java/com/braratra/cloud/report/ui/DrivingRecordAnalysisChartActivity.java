/*
 * Shows a multi-axis line chart of eight engine and vehicle readings for one vehicle over the time
 * span of a selected record, above a swipeable pager of five pages. onCreate reads the intent
 * extras and fills three index-aligned lists of series titles, units and colour ids, then builds
 * the views. The first gain of window focus triggers the fetch, and each click on the interval
 * selector in the navigation bar repeats it. getFileData clears the chart and sends a GET with the
 * vehicle id, the record's begin and end times and the chosen interval; its callback splits the
 * returned rows into eight series and redraws the chart.
 */
package com.braratra.cloud.report.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.xclcharts.MultiAxisLineChartLayout;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.report.adapter.ImagePagerAdapter;
import com.braratra.cloud.report.entity.DrivingReportAnalysisListEntity;
import com.braratra.cloud.report.entity.DrivingReportTrendEntity;
import com.braratra.cloud.report.view.SliderView;
import com.braratra.cloud.report.view.TimeIntervalView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 驾驶记录分析图表Activity
 * 
 * 
 */
public class DrivingRecordAnalysisChartActivity extends BaseActivity {

	private Navigation navigation;
	private TimeIntervalView timeIntervalView;
	private OrganizationEntity selectedVehicle;
	private DrivingReportAnalysisListEntity dataEntity;
	private MultiAxisLineChartLayout chartLayout;
	/**
	 * Series titles; index i here matches index i in units, colorIds and the series list built in
	 * getFileData, so all four must keep the same length and order.
	 */
	private List<String> chartTitles = new ArrayList<String>();
	private List<String> units = new ArrayList<String>();
	private List<Integer> colorIds = new ArrayList<Integer>();
	/**
	 * Set on the first focus gain so that later focus changes, such as returning from another
	 * window, do not fetch again.
	 */
	private boolean hasDrawChart = false;

	/**
	 * Raw screen X of the previous pager touch event, used to measure the horizontal span of each
	 * move.
	 */
	private int currentX = 0;
	private int currentY = 0;
	private ViewPager viewPager;

	private SliderView sliderView;
	private HorizontalScrollView horizontalScrollView;
	private ImageView innerImageView;
	private View containerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_record_analysis_chart);

		initData();
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The fetch waits for window focus rather than running in onCreate, and the flag makes it
		// a one-time trigger for this activity instance.
		if (hasFocus && !hasDrawChart) {
			hasDrawChart = true;

			loadData();
		}
	}

	@Override
	protected void initData() {
		// The same extras as DrivingRecordAnalysisDataActivity; getFileData sends nothing without
		// both.
		selectedVehicle = (OrganizationEntity) getIntent()
				.getSerializableExtra("vehicle");
		dataEntity = (DrivingReportAnalysisListEntity) getIntent()
				.getSerializableExtra("dataEntity");

		chartTitles.add("瞬时油耗");
		chartTitles.add("油门踏板开度");
		chartTitles.add("电子节气门开度");
		chartTitles.add("氧浓度");
		chartTitles.add("进气温度");
		chartTitles.add("进气压力");
		chartTitles.add("车速");
		chartTitles.add("转速");

		units.add("L/H");
		units.add("%");
		units.add("%");
		units.add("%");
		units.add("℃");
		units.add("mpa");
		units.add("km/h");
		units.add("r/min");

		colorIds.add(R.color.line_color_1);
		colorIds.add(R.color.line_color_2);
		colorIds.add(R.color.line_color_4);
		colorIds.add(R.color.line_color_6);
		colorIds.add(R.color.line_color_9);
		colorIds.add(R.color.line_color_10);
		colorIds.add(R.color.line_color_11);
		colorIds.add(R.color.line_color_12);
	}

	@Override
	protected void initView() {
		navigation = (Navigation) findViewById(R.id.driving_record_analysis_chart_nav);
		navigation.setLeftImage(R.mipmap.ic_back);
		navigation.setTitle(CommonUtil.getResourceString(context,
				R.string.driving_record_analysis));
		navigation.setMiddleCenter();
		updateNavigationSubtitle();
		navigation.setListener(this);

		timeIntervalView = new TimeIntervalView(context);
		timeIntervalView.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFileData();
			}
		});
		navigation.setRightCustomView(timeIntervalView);

		chartLayout = (MultiAxisLineChartLayout) findViewById(R.id.driving_record_analysis_chart);
		// The numbers are series indices in chartTitles order: series 6 and 7 get axes on the
		// left, and series 0, 3, 4 and 5 on the right.
		chartLayout.setYAxisLeftPositionIndex(new int[] { 6, 7 });
		chartLayout.setYAxisRightPositionIndex(new int[] { 0, 3, 4, 5 });

		// Forward touches on the container to the pager
		containerView = findViewById(R.id.dra_container);
		containerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener reads viewPager when a touch arrives, by which time the assignment
				// below has run.
				return viewPager.dispatchTouchEvent(event);
			}
		});
		viewPager = (ViewPager) findViewById(R.id.dra_viewPager);
		viewPager.setCurrentItem(0, false);
		// Keeps up to three pages on each side of the current page instantiated.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(0);

		viewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		// Five placeholder strings, "0" to "4", give the adapter five pages.
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			String temp = i + "";
			listTemp.add(temp);
		}
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, listTemp);
		viewPager.setAdapter(adapter);

		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Because this listener returns false, the pager still handles every event; the
				// listener only tracks movement for logging.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					currentX = (int) event.getRawX();
					LogUtil.d("ACTION_DOWN x1=" + currentX);
					break;
				case MotionEvent.ACTION_MOVE:
					int x2 = (int) event.getRawX();
					// The span is positive when the finger moves left. A down at 300 followed by a
					// move to 280 gives a span of 20, and currentX then becomes 280, so the next
					// move is measured from there.
					int span = currentX - x2;
					LogUtil.d("ACTION_DOWN span=" + span);
					currentX = x2;
					break;
				}

				return false;
			}
		});
	}

	/**
	 * Decodes the chart_demo bitmap and sets it as innerImageView's background, repeating along X
	 * and not tiled along Y.
	 */
	private void createRepeatImage() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.chart_demo);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, null);
		drawable.setDither(true);
		innerImageView.setBackgroundDrawable(drawable);
	}

	private void loadData() {
		getFileData();
	}

	/**
	 * Clearing the chart before the request means a reply that is not a success leaves the chart
	 * empty. The progress dialog shown here is removed in finished.
	 */
	private void getFileData() {
		if (selectedVehicle != null && dataEntity != null) {
			showProgressDialog();
			chartLayout.clear();
			RequestParams params = new RequestParams(
					ServerManage.getEngineRunStatusList());
			params.addBodyParameter("orgIds", selectedVehicle.getId());
			params.addBodyParameter("type", "CAR");
			params.addBodyParameter("beginTime", dataEntity.getFileBeginTime());
			params.addBodyParameter("endTime", dataEntity.getFileEndTime());
			// This is the interval currently chosen in the navigation-bar view, so each click on
			// that view fetches again at the new interval.
			params.addBodyParameter("timeType", timeIntervalView.getInterval());
			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {
					ListResponse<DrivingReportTrendEntity> response = ResponseParser
							.toListResponse(result,
									DrivingReportTrendEntity.class);
					// When the parse result is null or msgType is not 1, nothing is drawn and the
					// chart stays as cleared above.
					if (response != null && response.getMsgType() == 1) {
						List<DrivingReportTrendEntity> resultList = response
								.getData();

						// There is one list per series, in chartTitles order. Each row adds one
						// value to every list, so all eight lists stay as long as the label list.
						List<List<Double>> dataSets = new ArrayList<List<Double>>();
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());
						dataSets.add(new ArrayList<Double>());

						List<String> lables = new ArrayList<String>();

						for (int i = 0; i < resultList.size(); i++) {
							DrivingReportTrendEntity trend = resultList.get(i);
							String reportDateStr = CommonUtil
									.stringToEmpty(trend.getRcrdTime());
							// A record time in the full date-time pattern is shortened to its
							// clock part, so one ending in 14:05:30 becomes "14:05:30". If parsing
							// throws, the unshortened string is kept as the label.
							try {
								Date reportDate = DateHelper
										.getSimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss").parse(
												reportDateStr);
								if (reportDate != null) {
									SimpleDateFormat sdf = new SimpleDateFormat(
											"HH:mm:ss");
									reportDateStr = sdf.format(reportDate);
								}
							} catch (Exception e) {
							}
							lables.add(reportDateStr);

							dataSets.get(0).add(trend.getInstFuelCsut());
							dataSets.get(1).add(trend.getEngiActualAclt());
							dataSets.get(2).add(trend.getElectThroOpe());
							dataSets.get(3).add(trend.getOxygenConcen());
							dataSets.get(4).add(trend.getEngiAirAdmissionTept());
							dataSets.get(5).add(trend.getAirAdmissionPrs());
							dataSets.get(6).add(trend.getGpsSpdOfMotVhi());
							dataSets.get(7).add(trend.getEngiRtteSpd());

						}

						updateChartView(lables, dataSets);
					}
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {
					// With an empty series list, the loop in updateChartView runs zero times, so a
					// failed request still sets empty X labels and reloads the cleared chart.
					updateChartView(new ArrayList<String>(),
							new LinkedList<List<Double>>());
				}

				@Override
				public void invaild() {

				}

				@Override
				public void finished() {
					removeProgressDialog();
				}

				// Sets the X labels, then adds one line per series with its title, colour, unit
				// and Y range, and reloads the chart at the end. The loop stops at the shorter of
				// chartTitles and dataSets.
				public void updateChartView(List<String> labelList,
						List<List<Double>> dataSets) {

					chartLayout.setXAxisLabels(labelList);
					for (int i = 0; i < chartTitles.size() && i < dataSets.size(); i++) {
						double yAxisMin = 0;
						double yAxisMax = 0;
						List<Double> dateSet = dataSets.get(i);
						switch (i) {
						case 0:
							yAxisMin = 0;
							yAxisMax = 50;
							break;
						case 1:
							yAxisMin = 0;
							yAxisMax = 100;
							break;
						case 2:
							yAxisMin = 0;
							yAxisMax = 100;
							break;
						case 3:
							yAxisMin = -100;
							yAxisMax = 150;
							break;
						case 4:
							yAxisMin = 0;
							yAxisMax = 100;
							break;
						case 5:
							yAxisMin = 0;
							yAxisMax = 2000;
							break;
						case 6:
							yAxisMin = 0;
							yAxisMax = 120;
							break;
						case 7:
							// Series 7 has a floor of 2500 for its maximum, which grows to its
							// largest value. Values 1800, 3200 and 2900 give a maximum of 3200,
							// while values all under 2500 leave it at 2500.
							double temp = 2500;
							for (Double value : dateSet) {
								if (value > temp) {
									temp = value;
								}
							}
							yAxisMin = 0;
							yAxisMax = temp;
							break;
						}
						chartLayout.addLineChart(chartTitles.get(i),
								dataSets.get(i), colorIds.get(i), yAxisMin,
								yAxisMax, units.get(i));
					}
					chartLayout.reload();
				}
			});
		}
	}

	@Override
	public void leftImageOnClick() {
		finish();
	}

	@Override
	protected void updateNavigationSubtitle() {
		// The subtitle is the vehicle name plus the record's "begin-end" span. With no data entity
		// the time part is empty, and with no vehicle the subtitle is not set.
		if (selectedVehicle != null) {
			String desc = "";
			if (dataEntity != null) {
				desc = CommonUtil.stringToEmpty(dataEntity.getFileBeginTime())
						+ "-"
						+ CommonUtil.stringToEmpty(dataEntity.getFileEndTime());
			}
			CommonUtil.updateNavigationSubtitle(navigation,
					selectedVehicle.getName(), desc);
		}
	}
}
