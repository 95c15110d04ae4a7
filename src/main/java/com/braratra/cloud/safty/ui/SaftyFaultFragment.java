/*
 * Shows fault statistics for the line and date period held in selectedOrgan and selectedDate:
 * three index tiles, a multi-series trend line chart, and a ranked list that switches between a
 * vehicle ranking and a fault-type ranking. initView builds the widgets and reads the cached line
 * and date, then initData fires separate HTTP requests, and each callback updates its own view.
 * Only the selected ranking tab is queried on a refresh; setFirstForceExceptCurrent marks the
 * other tab so that its first click afterwards fetches it, and later clicks reuse the list kept in
 * its field. The progress dialog shown by initData is dismissed by the ranking query's finished
 * callback, or at once when no line is selected.
 */
package com.braratra.cloud.safty.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.index.IndexLayout;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.entity.FaultRank;
import com.braratra.cloud.entity.FaultStatistics;
import com.braratra.cloud.entity.FaultTrend;
import com.braratra.cloud.entity.FaultTypeRank;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.FaultTypeListAdapter;
import com.braratra.cloud.safty.adapter.SafetyFaultRankAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xutils.http.RequestParams;

public class SaftyFaultFragment extends BaseFragment implements
		IXScrollViewListener {

	public static final String TAG = SaftyFaultFragment.class.getSimpleName();

	private IndexLayout layoutHugeFaultNumber; // 重大故障数布局

	private IndexLayout layoutNormalFaultNumber; // 一般故障数布局

	private IndexLayout layoutFaultVehicleNumber; // 故障车辆数布局

	private LineChartLayout vehicleFaultLineChart; // 故障车辆数折线图

	private FrameLayout frameChartTabLayout; // 折线图上的TAB容器

	private FrameLayout frameRankTabLayout; // 折线图下面的TAB容器

	private TabLayout chartTabLayout;

	private TabLayout rankTabLayout;

	private ListView listView;

	private XScrollView scrollView;

	private SafetyFaultRankAdapter vehicleFaultListAdapter;

	private FaultTypeListAdapter faultTypeListAdapter; // 故障类型列表适配器

	private View vehicleFaultListHeadView; // 故障车辆列表头

	private View faultTypeListHeaderView; // 故障类别列表头

	/**
	 * Replaced by a fresh list on every vehicle-rank query and handed to the adapter through
	 * setList, so tab switches can redisplay it without refetching.
	 */
	private List<FaultRank> vehicleFaultRankList = new ArrayList<>();

	private List<FaultTypeRank> faultTypeRankList = new ArrayList<>(); // 故障类别列表数据

	/**
	 * Five colour resources, one per plotted series; updateLineChartView indexes this list by
	 * series position, which caps the chart at five lines.
	 */
	private List<Integer> colorIdArray = new ArrayList<>(); // 折线颜色的id数组

	private Context context; // 当前fragment的上下文

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the layout_* attributes of the root element are not
		// applied here.
		View view = inflater.inflate(R.layout.fragment_safty_fault, null);

		initView(view); // 初始化UI

		// Must follow initView, because initData uses rankTabLayout and listView, which initView
		// creates.
		initData(); // 加载初始化的数据

		return view;
	}

	/**
	 * 初始化UI
	 */
	@Override
	protected void initView(View view) {
		layoutHugeFaultNumber = (IndexLayout) view
				.findViewById(R.id.safty_fault_hugeFaultNumber);
		layoutNormalFaultNumber = (IndexLayout) view
				.findViewById(R.id.safty_fault_normalFaultNumber);
		layoutFaultVehicleNumber = (IndexLayout) view
				.findViewById(R.id.safty_fault_faultVehicleNumber);
		vehicleFaultLineChart = (LineChartLayout) view
				.findViewById(R.id.safty_fault_vehicleFaultLineChart);

		frameChartTabLayout = (FrameLayout) view
				.findViewById(R.id.safty_fault_chartTab);
		frameRankTabLayout = (FrameLayout) view
				.findViewById(R.id.safty_fault_rankTab);
		listView = (ListView) view.findViewById(R.id.safty_fault_listView);
		scrollView = (XScrollView) view
				.findViewById(R.id.safty_fault_scrollView);

		// Fetched before the tiles, tabs and headers below, because all of them are built from
		// this context.
		context = CommonUtil.getFragmentContext(this);

		scrollView.setPullRefreshEnable(true); // 可上拉刷新
		scrollView.setScrollViewListener(this); // 设置上拉刷新的事件监听

		// These inherited fields feed the lineId and dateType parameters of every query; a null
		// organ makes each query skip its request.
		this.selectedOrgan = CacheManage.getLine(); // 初始化选中组织机构
		this.selectedDate = CacheManage.getDate(); // 初始化选中日期

		/**
		 * 设置故障总数指标
		 */
		layoutHugeFaultNumber.setAll(
				CommonUtil.getResourceString(context,
						R.string.hugeFaultNumber), null, null);
		layoutNormalFaultNumber.setAll(CommonUtil.getResourceString(context,
						R.string.normalFaultNumber), null, null);
		layoutFaultVehicleNumber.setAll(CommonUtil.getResourceString(context,
						R.string.faultVehicleNumber), null, null);

		// 生成折线图头部的TAB
		chartTabLayout = new TabLayout(context);
		chartTabLayout.addTabCell(CommonUtil.getResourceString(context,
				R.string.faultChartTitle), 0);
		chartTabLayout.reload();
		frameChartTabLayout.addView(chartTabLayout);

		// 生成故障车辆数列表上面的TAB，并定义tab键的点击事件
		rankTabLayout = new TabLayout(context);
		// The order of these two cells matters: the click handler and initData treat position 1 as
		// the vehicle ranking and position 2 as the fault-type ranking.
		rankTabLayout.addTabCell(CommonUtil.getResourceString(context,
				R.string.vehicleFaultRank), 0); // 故障车辆排名
		rankTabLayout.addTabCell(CommonUtil.getResourceString(context,
				R.string.faultTypeRank), 0); // 故障类型排名
		
		// rankTabOnClick is a field initialised at construction, so it is already non-null when
		// initView runs.
		rankTabLayout.setTabOnClick(rankTabOnClick);
		rankTabLayout.reload();
		frameRankTabLayout.addView(rankTabLayout);


		vehicleFaultLineChart.setTitleUnit(R.string.frequency);
		vehicleFaultLineChart.setEnableTitleNodeClick(true);

		// 初始化折线颜色
		colorIdArray.add(R.color.line_color_1);
		colorIdArray.add(R.color.line_color_2);
		colorIdArray.add(R.color.line_color_3);
		colorIdArray.add(R.color.line_color_4);
		colorIdArray.add(R.color.line_color_5);

		// 初始化列表
		vehicleFaultListHeadView = LayoutInflater.from(context).inflate(
				R.layout.layout_safty_fault_listview_header, null);
		faultTypeListHeaderView = LayoutInflater.from(context).inflate(
				R.layout.layout_fault_analysis_listview_header, null);
		
		// Hides the line-average column in the header, matching setHiddenLineAvg(true) on the
		// adapter below, so header and rows keep the same columns.
		faultTypeListHeaderView.findViewById(R.id.fault_type_header_lineAvg).setVisibility(View.GONE);

		vehicleFaultListAdapter = new SafetyFaultRankAdapter(context,
				vehicleFaultRankList);

		faultTypeListAdapter = new FaultTypeListAdapter(context,
				faultTypeRankList);
		faultTypeListAdapter.setHiddenLineAvg(true); // 隐藏均值

		// The header is added before setAdapter, which older ListView versions require; the click
		// handler later swaps headers when the tab changes.
		listView.addHeaderView(vehicleFaultListHeadView); // 设置头
		listView.setAdapter(vehicleFaultListAdapter); // 默认显示故障车辆数列表
		listView.setFocusable(false);

	}

	/**
	 * 加载初始化的数据
	 */
	@Override
	protected void initData() {
		// Shown once per refresh; the index and trend callbacks never dismiss it, only the ranking
		// query or the no-line branches do.
		this.showProgressDialog();

		// 除当前TAB外，其余TAB标记为首次点击
		rankTabLayout.setFirstForceExceptCurrent();

		// -- 1.查询故障指标
		queryFaultIndex();

		// -- 2.查询故障车辆数趋势
		queryVehicleFaultTrend();

		// -- 3.查询故障车辆排名
		listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
		// The no-data footer is removed just before this, so a stale one never lingers; the
		// ranking query's finished callback adds it back when its list is empty. Only positions 1
		// and 2 start a query.
		switch (rankTabLayout.getForceIndex()) {
		case 1:
			queryVehicleFaultRank();
			break;
		case 2:
			queryFaultTypeRank();
			break;
		}

	}

	/**
	 * 查询故障指标
	 */
	private void queryFaultIndex() {

		// With no line selected, nothing is requested and the dialog is dismissed straight away.
		if (this.selectedOrgan != null) {
			RequestParams params = new RequestParams(
					ServerManage.getFaultStatistics());
			params.addBodyParameter("lineId", this.selectedOrgan.getId());
			params.addBodyParameter("dateType", this.selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {

					ListResponse<FaultStatistics> response = ResponseParser
							.toListResponse(result, FaultStatistics.class);

					List<FaultStatistics> resultList = response.getData();

					FaultStatistics faultStatistics = null;

					// Only a msgType of 1 with a non-empty list counts, and then only the first
					// element is used; anything else passes null, which blanks the tiles.
					if (response.getMsgType() == 1
							&& resultList != null && resultList.size() > 0) {
						faultStatistics = resultList.get(0);
					}

					updateFaultStatistics(faultStatistics); // 更新故障指标
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {
					// A failed request blanks the tiles the same way a null result does, so old
					// numbers are not left showing.
					updateFaultStatistics(null); // 请求错误，更新故障指标
				}

				@Override
				public void invaild() {

				}

				@Override
				public void finished() {

				}

				// With null input all six strings stay null; otherwise each getter value is turned
				// into text with String.valueOf.
				public void updateFaultStatistics(
						FaultStatistics faultStatistics) {

					String seriousFaults = null, avgSerious = null;
					String commonFaults = null, avgCommon = null;
					String faultCars = null, avgFaultCars = null;

					if (faultStatistics != null) {

						seriousFaults = String.valueOf(faultStatistics
								.getSeriousFaults());
						avgSerious = String.valueOf(faultStatistics
								.getAvgSerious());
						commonFaults = String.valueOf(faultStatistics
								.getCommonFaults());
						avgCommon = String.valueOf(faultStatistics
								.getAvgCommon());
						faultCars = String.valueOf(faultStatistics
								.getFaultCars());
						avgFaultCars = String.valueOf(faultStatistics
								.getAvgFaultCars());
					}

					// On each tile the item value is the count and the float value is the matching
					// average.
					layoutHugeFaultNumber.setItemValue(seriousFaults); // 更新重大故障指标
					layoutHugeFaultNumber.setFloatValue(avgSerious);
					layoutNormalFaultNumber.setItemValue(commonFaults); // 更新一般故障指标
					layoutNormalFaultNumber.setFloatValue(avgCommon);
					layoutFaultVehicleNumber.setItemValue(faultCars); // 更新故障车辆数指标
					layoutFaultVehicleNumber.setFloatValue(avgFaultCars);
				}
			});
		} else {
			this.removeProgressDialog();
		}

	}

	/**
	 * 查询故障车辆数趋势
	 */
	private void queryVehicleFaultTrend() {

		if (this.selectedOrgan != null) {

			RequestParams params = new RequestParams(
					ServerManage.getVehicleFaultTrend());
			params.addBodyParameter("lineId", this.selectedOrgan.getId());
			params.addBodyParameter("dateType", this.selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {

					// Rows arrive as one per fault type per date, with trendVal1 as the type name
					// and trendVal2 as the count. Consecutive rows that share a date fill series
					// 0, 1, 2 in turn. For example, rows (d1,A,3),(d1,B,5),(d2,A,4),(d2,B,6) give
					// labels [d1,d2], titles [A,B] and dataSets [[3,4],[5,6]]. Values go by
					// position and not by name, so every date must list its types in the same
					// order as the first date.
					ListResponse<FaultTrend> response = ResponseParser
							.toListResponse(result, FaultTrend.class);

					List<FaultTrend> resultList = response.getData();

					List<String> lables = new ArrayList<String>();
					List<String> faultTypeList = new ArrayList<String>();
					List<List<Double>> dataSets = new ArrayList<List<Double>>();

					String reportDateTemp = null;
					boolean isSaveFaultType = true;
					int faultTypeIndex = 0;

					if (response.getMsgType() == 1
							&& resultList != null && resultList.size() > 0) {

						for (int i = 0; i < resultList.size(); i++) {

							FaultTrend faultTrend = resultList.get(i);

							String reportDate = faultTrend.getReportDate();
							String faultTypeName = faultTrend.getTrendVal1();
							double faultCount = Double.valueOf(faultTrend
									.getTrendVal2());

							// Rows with a null date are dropped entirely, neither adding a value
							// nor a type name.
							if (reportDate != null) {

								if (reportDate.equals(reportDateTemp)) {

									faultTypeIndex += 1;

									// A date with more types than any earlier date opens a new
									// series, which then starts at that date's position and not at
									// the first label.
									if (dataSets.size() <= faultTypeIndex) {
										List<Double> tempList = new ArrayList<Double>();
										tempList.add(faultCount);
										dataSets.add(tempList);
									} else {
										dataSets.get(faultTypeIndex).add(faultCount);
									}

								} else {

									// The first row always opens a new date group, so this check
									// keeps i == 0 from ending title collection; the first real
									// change of date ends it.
									if (i != 0) {
										isSaveFaultType = false;
									}

									if (dataSets.size() == 0) {
										List<Double> tempList = new ArrayList<Double>();
										tempList.add(faultCount);
										dataSets.add(tempList);
									} else {
										dataSets.get(0).add(faultCount);
									}

									faultTypeIndex = 0;
									reportDateTemp = reportDate;
									lables.add(reportDate);

								}

								// Titles are gathered only from the first date's rows, one per
								// series created there, so dataSets always holds at least as many
								// series as titleList.
								if (isSaveFaultType) {
									faultTypeList.add(faultTypeName);
								}
							}
						}

						// Each label is rewritten using its index and the total label count, so
						// formatting depends on position in the axis.
						int len = lables.size();
						for (int i = 0; i < len; i++) {
							String formatLabel = CommonUtil.formatChartLabelDate(lables.get(i), len, i, true);
							lables.set(i, formatLabel);
						}

					}

					updateLineChartView(lables, faultTypeList, dataSets);
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {
					// On failure the chart is given empty labels, titles and series, which clears
					// any earlier plot.
					updateLineChartView(new ArrayList<String>(),
							new ArrayList<String>(), new LinkedList<List<Double>>());
				}

				@Override
				public void invaild() {

				}

				@Override
				public void finished() {

				}

				public void updateLineChartView(List<String> labelList,
						List<String> titleList, List<List<Double>> dataSets) {

					vehicleFaultLineChart.setLineChartLables(labelList);

					// Limited to five because colorIdArray holds five colours; for example, seven
					// titles plot only the first five series. dataSets.get(i) stays in range
					// because there are at least as many series as titles.
					int showNumber = 5;

					if (titleList.size() <= 5) {
						showNumber = titleList.size();
					}

					List<Integer> showColorIdList = new ArrayList<Integer>();
					LinkedList<LineData> chartData = new LinkedList<LineData>();
					for (int i = 0; i < showNumber; i++) {
						showColorIdList.add(colorIdArray.get(i));
						chartData.add(vehicleFaultLineChart
								.addLineChartDataSet(titleList.get(i),
										dataSets.get(i), colorIdArray.get(i)));
					}

					// The full title list goes to the chart, but colours only for the series
					// actually plotted.
					vehicleFaultLineChart.setTitleDataSetByString(titleList,
							showColorIdList);
					vehicleFaultLineChart.setChartDataSet(chartData);
				}

			});

		} else {
			this.removeProgressDialog();
		}

	}

	/**
	 * 查询故障车辆排名
	 */
	private void queryVehicleFaultRank() {

        // Reset before the request, so a failed, rejected or empty response leaves an empty list,
        // which finished then shows with the no-data footer.
        vehicleFaultRankList = new ArrayList<FaultRank>();

		if (this.selectedOrgan != null) {

			RequestParams params = new RequestParams(
					ServerManage.getVehicleFaultTopFive());
			params.addBodyParameter("lineId", this.selectedOrgan.getId());
			params.addBodyParameter("dateType", this.selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {
					
					ListResponse<FaultRank> response = ResponseParser
							.toListResponse(result, FaultRank.class);
					
					// Only a msgType of 1 with a non-empty list replaces the reset list.
					if (response != null && response.getMsgType() == 1) {
						
						List<FaultRank> list = response.getData();
						
						if (list != null && list.size() > 0) {
							vehicleFaultRankList = list;		
						}
						
					}

				}

				// Nothing is done here; the list update, footer and dialog dismissal all happen in
				// finished.
				@Override
				public void error(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void invaild() {
					
				}

				@Override
				public void finished() {
					// The footer is added only for an empty result; initData and the tab click
					// remove it before the next display.
					vehicleFaultListAdapter.setList(vehicleFaultRankList);
		            
		            if(vehicleFaultRankList.size() == 0){
		                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
		            }
		            
		            removeProgressDialog();
				}

			});

		} else {
			this.removeProgressDialog();
		}

	}

	/**
	 * 查询故障类型排名
	 */
	private void queryFaultTypeRank() {

		faultTypeRankList = new ArrayList<FaultTypeRank>();
        
		if (this.selectedOrgan != null) {
			
			RequestParams params = new RequestParams(
					ServerManage.getVehicleFaultTypeRank());
			params.addBodyParameter("lineId", this.selectedOrgan.getId());
			params.addBodyParameter("dateType", this.selectedDate.getTimeType());
			// Requests the first page of five rows only, so the percentages below are shares of
			// those five, not of every type.
			params.addBodyParameter("page", "1");
			params.addBodyParameter("rows", "5");

			HttpRequest.request(Method.Get, params, new xResponse() {

				@Override
				public void success(String result) {

					ListPagerResponse<FaultTypeRank> response = ResponseParser
							.toListPagerResponse(result, FaultTypeRank.class);
					
					ListPager<FaultTypeRank> resultList = response.getData();

					if (response.getMsgType() == 1
							&& resultList != null) {

						List<FaultTypeRank> faultTypeRanks = resultList
								.getRows();

						if (faultTypeRanks != null && faultTypeRanks.size() > 0) {
							faultTypeRankList = faultTypeRanks;
						}
					}

				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void invaild() {
					
				}

				@Override
				public void finished() {
					// 统计所有故障类型的总数
					try {
						// Each type's share of the summed ecuMftCount is rounded half-up to one
						// decimal. For example, counts 1 and 2 give a total of 3, so 33.3% and
						// 66.7%. An empty list skips both loops. If every count is zero, 0 * 100.0
						// / 0 is NaN, BigDecimal rejects it, and the catch leaves perVal unset on
						// every row.
						int totalFault = 0;
						for(FaultTypeRank faultTypeRank: faultTypeRankList ){
							totalFault += faultTypeRank.getEcuMftCount();
						}
						
						for(FaultTypeRank faultTypeRank: faultTypeRankList ) {
							double per = faultTypeRank.getEcuMftCount() * 100.0 / totalFault;
							String perStr = new BigDecimal(per).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%";
							faultTypeRank.setPerVal(perStr);
						}
						
					} catch(Exception e){}
					
					
					// Runs whether or not the percentage step threw, so the list and footer are
					// always refreshed and the dialog is dismissed.
					faultTypeListAdapter.setList(faultTypeRankList);
					
		            if(faultTypeRankList.size() == 0){
		                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
		            }
		            
		            removeProgressDialog();
				}
				
			}); 

		} else {
			this.removeProgressDialog();
		}

	}

	/**
	 * 日期组织机构变化
	 */
	@Override
	public void onSelected(DateEntity date, OrganizationEntity organ) {
		// Passes the new selection to reloadView in organ, date order.
		reloadView(organ, date);
	}

	/**
	 * 判定是否隐藏
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Acts only when the fragment becomes visible again, and reloads from the cached line and
		// date only if isReloadView finds the selection changed at line level.
		if (hidden == false) {

			// 判断组织机构和日期是否发生了变化，没有则不执行刷新
			if (CommonUtil.isReloadView(this.selectedOrgan, this.selectedDate,
					OrganType.LINE)) {
				reloadView(CacheManage.getLine(), CacheManage.getDate());
			}
		}
	}

	/**
	 * 排名TAB点击事件
	 */
	private View.OnClickListener rankTabOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {

				// Tags are 1-based tab positions; a null or non-Integer tag throws here, and the
				// catch below swallows it, so the click does nothing.
				int tag = (Integer) v.getTag(); // 获取到点击的位置

				// A click on the tab that is already selected is ignored.
				if (tag != rankTabLayout.getForceIndex()) {
					
					// isFirstForce takes a zero-based index, hence tag - 1. It is read before
					// setForceById changes the selection.
					boolean isFirstForce = rankTabLayout
							.isFirstForce(tag - 1); // 判定是否第一次强制点击
					rankTabLayout.setForceById(v.getId()); // 强制状态为点击控件的id编码
					listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter()); // 去除没有数据的提示

					// 切换列表头和适配器
					switch (tag) {
					case 1: // 故障车辆排名

						// The other header is removed before this one is added, so the list never
						// shows both headers.
						listView.removeHeaderView(faultTypeListHeaderView);
						listView.addHeaderView(vehicleFaultListHeadView);
						listView.setAdapter(vehicleFaultListAdapter); // 设置故障车辆排名

						// The first visit since the last refresh fetches data and shows the
						// dialog; later visits reuse the stored list.
						if (isFirstForce) {
							showProgressDialog();
							queryVehicleFaultRank();

						} else {
							vehicleFaultListAdapter.setList(vehicleFaultRankList);
							
				            if(vehicleFaultRankList.size() == 0){
				                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
				            }
						}

						break;

					case 2: // 故障类型排名

						listView.removeHeaderView(vehicleFaultListHeadView);
						listView.addHeaderView(faultTypeListHeaderView);
						listView.setAdapter(faultTypeListAdapter); // 设置故障类型排名

						if (isFirstForce) {
							showProgressDialog();
							queryFaultTypeRank();
						} else {
							faultTypeListAdapter.setList(faultTypeRankList);
							
				            if(faultTypeRankList.size() == 0){
				                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
				            }
						}
						break;

					}
				}

			} catch (Exception e) {
				
			}
		}
	};

	@Override
	public void onScrollViewRefresh() {
		// A pull-to-refresh reruns the full load: dialog, indices, trend and the current ranking
		// tab.
		initData();
	}

	@Override
	public void onScrollViewLoadMore() {

	}
}
