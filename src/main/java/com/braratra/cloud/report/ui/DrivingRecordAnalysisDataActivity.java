/*
 * Shows a multi-axis line chart of eight engine and vehicle readings for one vehicle across the
 * begin and end times of a selected record. initData reads the vehicle and record extras and fills
 * index-aligned title, unit and colour lists. initView builds the navigation bar with an interval
 * selector and sets which side of the chart each series axis goes on. The first window focus and
 * each interval click call getFileData, which clears the chart and requests rows with a GET; its
 * callback splits the rows into eight series and redraws the chart.
 */
package com.braratra.cloud.report.ui;

import android.os.Bundle;
import android.view.View;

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
import com.braratra.cloud.report.entity.DrivingReportAnalysisListEntity;
import com.braratra.cloud.report.entity.DrivingReportTrendEntity;
import com.braratra.cloud.report.view.TimeIntervalView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 驾驶记录分析图表Activity
 * 
 * 
 */
public class DrivingRecordAnalysisDataActivity extends BaseActivity {

	private Navigation navigation;
	private TimeIntervalView timeIntervalView;
	private OrganizationEntity selectedVehicle;
	private DrivingReportAnalysisListEntity dataEntity;
	private MultiAxisLineChartLayout chartLayout;
	/**
	 * Series titles; position i matches units, colorIds and the i-th series built in getFileData,
	 * so any edit must keep all four aligned.
	 */
	private List<String> chartTitles = new ArrayList<String>();
	private List<String> units = new ArrayList<String>();
	private List<Integer> colorIds = new ArrayList<Integer>();
	/**
	 * Becomes true on the first focus gain, so the fetch runs once per instance and not on every
	 * return to focus.
	 */
	private boolean hasDrawChart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record_analysis_data);

        initData();
        initView();
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !hasDrawChart) {
			hasDrawChart = true;

			loadData();
		}
	}

	@Override
	protected void initData() {
		// Both extras are required, because getFileData returns without sending a request when
		// either is null.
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
        navigation = (Navigation)findViewById(R.id.driving_record_analysis_data_nav);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.driving_record_analysis));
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

        chartLayout = (MultiAxisLineChartLayout) findViewById(R.id.driving_record_analysis_data_chart);
		// The numbers are series indices in chartTitles order: series 6 and 7 go on the left axis
		// side, and series 0, 3, 4 and 5 on the right.
		chartLayout.setYAxisLeftPositionIndex(new int[]{6,7});
		chartLayout.setYAxisRightPositionIndex(new int[]{0,3,4,5});
    }

	private void loadData() {
		 getFileData();
	}

	private void getFileData() {
		// The chart is cleared before the request, so a reply that is not a success leaves it
		// blank. finished hides the dialog shown here after either success or error.
		if (selectedVehicle != null && dataEntity != null) {
			showProgressDialog();
			chartLayout.clear();
			RequestParams params = new RequestParams(
					ServerManage.getEngineRunStatusList());
			params.addBodyParameter("orgIds", selectedVehicle.getId());
			params.addBodyParameter("type", "CAR");
			params.addBodyParameter("beginTime", dataEntity.getFileBeginTime());
			params.addBodyParameter("endTime", dataEntity.getFileEndTime());
			params.addBodyParameter("timeType", timeIntervalView.getInterval());
			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {
					ListResponse<DrivingReportTrendEntity> response = ResponseParser
							.toListResponse(result, DrivingReportTrendEntity.class);
					// A null parse result, or a msgType other than 1, skips drawing.
					if (response != null && response.getMsgType() == 1) {
						List<DrivingReportTrendEntity> resultList = response
								.getData();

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

						// Each row adds one label and one value to each of the eight lists, which
						// keeps them equal in length for the chart.
						for (int i = 0; i < resultList.size(); i++) {
							DrivingReportTrendEntity trend = resultList.get(i);
							String reportDateStr = CommonUtil
									.stringToEmpty(trend.getRcrdTime());
							// Reduces a full "yyyy-MM-dd HH:mm:ss" time to "HH:mm:ss". If parsing
							// throws, the original text stays as the label.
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
					// With no series, the draw loop runs zero times, so the error path still sets
					// empty labels and reloads the cleared chart.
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

				public void updateChartView(List<String> labelList,
											List<List<Double>> dataSets) {

					chartLayout.setXAxisLabels(labelList);
					// The loop stops at the shorter of chartTitles and dataSets, and the switch
					// below gives each index a fixed Y range.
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
								// Series 7's maximum starts at 2500 and rises to its largest
								// value. Values 1800, 3200 and 2900 give 3200, while values all
								// below 2500 leave it at 2500.
								double temp = 2500;
								for (Double value : dateSet) {
									if(value > temp){
										temp = value;
									}
								}
								yAxisMin = 0;
								yAxisMax = temp;
								break;
						}
						chartLayout.addLineChart(chartTitles.get(i), dataSets.get(i),
								colorIds.get(i),yAxisMin,yAxisMax, units.get(i));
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
        // The subtitle pairs the vehicle identifier from getOrganVehicle with the record's
        // "begin-end" span. Without a vehicle, nothing is set.
        if (selectedVehicle != null) {
        	String desc = "";
        	if(dataEntity != null) {
        		desc = CommonUtil.stringToEmpty(dataEntity.getFileBeginTime())+"-"+CommonUtil.stringToEmpty(dataEntity.getFileEndTime());
        	}
        	String vehicleNo = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
            CommonUtil.updateNavigationSubtitle(navigation, vehicleNo, desc);
        }
    }
}
