/*
 * Shows energy figures for one selected line and date range: three average-per-100-km indices, an
 * area chart for the chosen energy tab (oil, electric, gas), and a ranking list that switches
 * between vehicles and drivers. initView builds the tabs, adapters and list headers, and it must
 * run before initData. initData resets the per-tab caches and the "first click" flags, then starts
 * the asynchronous index, chart and ranking requests. Later tab clicks either query the server,
 * for a tab pair not yet loaded, or replay the cached chart and ranking data. All caches are
 * indexed by the 1-based tab index minus one.
 */
package com.braratra.cloud.energy.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.index.IndexLayout;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.tab.TabSecondLayout;
import com.braratra.cloud.common.view.xclcharts.AreaChartView;
import com.braratra.cloud.energy.adapter.EnergyDriverRankAdapter;
import com.braratra.cloud.energy.adapter.EnergyTrendRankAdapter;
import com.braratra.cloud.entity.CarEnergyTrend;
import com.braratra.cloud.entity.EnergyFeatureInfo;
import com.braratra.cloud.entity.EnergyTrendRank;
import com.braratra.cloud.enumrate.EnergyType;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaData;
import org.xutils.http.RequestParams;

public class EnergyTrendFragment extends BaseFragment implements IXScrollViewListener {

	public static final String TAG = EnergyTrendFragment.class.getSimpleName();

	private IndexLayout oilAHKEC;
	private IndexLayout gasAHKEC;
	private IndexLayout eleAHKEC;
	private XScrollView scrollView;
	private AreaChartView areaChartView;
	private TabLayout tabLayout;
	private TabSecondLayout tabSecondLayout;
	/**
	 * Outer index is the energy tab and inner index is the rank tab, both 0-based; true means that
	 * pair's ranking has not been fetched since the last reset, so clicking it must query the
	 * server instead of replaying the cache.
	 */
	private List<List<Boolean>> secondTabFirstForceList = new ArrayList<List<Boolean>>();
	private ListView listView;
	private View vehicleEnergyListHeadView;
	private TextView vehicleListHeaderHkec;
	private CustomHSListViewCell driverEnergyListHeadView;
	private EnergyTrendRankAdapter vehicleEnergyRankAdapter;
	private EnergyDriverRankAdapter driverEnergyRankAdapter;

	private String[] columnNameArray;

	private Context context;

	/**
	 * Per-energy-tab caches, one entry per energy tab; chart callbacks and rank finished()
	 * callbacks write the entry of the energy tab selected when the response arrives.
	 */
	private ArrayList<ArrayList<String>> chartLabelList;
	private ArrayList<ArrayList<Double>> chartValueList;
	private ArrayList<ArrayList<EnergyTrendRank>> vehicleEnergyList;
	private ArrayList<ArrayList<EnergyTrendRank>> driverEnergyList;
	/**
	 * Holds the latest ranking response; each rank query replaces it with an empty list first, so
	 * finished() shows an empty list when the request fails or returns nothing.
	 */
	private ArrayList<EnergyTrendRank> energyTempList = new ArrayList<EnergyTrendRank>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energy_trend, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	protected void initView(View view) {
		oilAHKEC = (IndexLayout) view.findViewById(R.id.energy_trend_oil_ahkec);
		gasAHKEC = (IndexLayout) view.findViewById(R.id.energy_trend_gas_ahkec);
		eleAHKEC = (IndexLayout) view.findViewById(R.id.energy_trend_ele_ahkec);
		tabLayout = (TabLayout) view.findViewById(R.id.energy_trend_chartTab);
		areaChartView = (AreaChartView) view.findViewById(R.id.energy_trend_charView);
		tabSecondLayout = (TabSecondLayout) view.findViewById(R.id.energy_trend_tab_second);
		listView = (ListView) view.findViewById(R.id.energy_trend_listView);
		scrollView = (XScrollView) view.findViewById(R.id.energy_trend_scrollView);

		// Resource lookups below and the adapters created here use this context, so it must be set
		// before them.
		context = CommonUtil.getFragmentContext(this);

		//下拉刷新可用
		scrollView.setPullRefreshEnable(true);
		//开启刷新监听
		scrollView.setScrollViewListener(this);

		//初始化页面刷新数据
		selectedOrgan = CacheManage.getLine();
		// These fields are declared outside this class; every query below does nothing but dismiss
		// the progress dialog when selectedOrgan is null.
		selectedDate = CacheManage.getDate();

		oilAHKEC.setAll(CommonUtil.getResourceString(context, R.string.oil_ahkec_avg), null, null);
		gasAHKEC.setAll(CommonUtil.getResourceString(context, R.string.gas_ahkec_avg), null, null);
		eleAHKEC.setAll(CommonUtil.getResourceString(context, R.string.ele_ahkec_avg), null, null);

		// This order fixes the index mapping used by getEnergyType and updateListHeaderHkec: 1
		// oil, 2 electric, 3 gas.
		tabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.oil_trend_chart), 0);
		tabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.ele_trend_chart), 0);
		tabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.gas_trend_chart), 0);
		tabLayout.setTabOnClick(tabOnClick);
		tabLayout.reload();

		areaChartView.setAvgLineColorId(R.color.area_chart_line);

		tabSecondLayout.addTabSecondCell(R.string.vehicle_rank);
		tabSecondLayout.addTabSecondCell(R.string.driver_rank);
		tabSecondLayout.setTabSecondOnClick(rankTabOnClick);

		vehicleEnergyListHeadView = LayoutInflater.from(context).inflate(R.layout.layout_energy_trend_listview_header, null);
		vehicleListHeaderHkec = (TextView) vehicleEnergyListHeadView.findViewById(R.id.energy_trend_vechicleList_header_hkec);
		vehicleEnergyRankAdapter = new EnergyTrendRankAdapter(context, new ArrayList<EnergyTrendRank>());

		// Index 3 is the energy column whose title updateListHeaderHkec rewrites with the unit of
		// the current energy tab.
		columnNameArray = new String[] { "排名", "驾驶员", "车辆", "百公里能耗(L/100KM)", "线路" };
		driverEnergyRankAdapter = new EnergyDriverRankAdapter(context, new ArrayList<EnergyTrendRank>());
		driverEnergyRankAdapter.setColumnNames(columnNameArray);
		int rankWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.item_rank_width);
		int rankLargeWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.item_rank_width_large);
		int mediumLength = (int) CommonUtil.getResourceDimension(context, R.dimen.col_width_90);
		int largeLength = (int) CommonUtil.getResourceDimension(context, R.dimen.col_width_152);
		int[] rankIndexArray = { rankWidth, rankLargeWidth };
		// The count 2 matches the two widths in rankIndexArray.
		driverEnergyRankAdapter.setFixColumnParam(2, rankIndexArray);
		driverEnergyListHeadView = driverEnergyRankAdapter.getListViewHeader();
		// Cells 2 and 3 are the vehicle and energy columns in columnNameArray.
		driverEnergyListHeadView.setCellItemWidth(2, mediumLength);
		driverEnergyListHeadView.setCellItemWidth(3, largeLength);

		//默认显示车辆排名列表
		listView.addHeaderView(vehicleEnergyListHeadView);
		listView.setAdapter(vehicleEnergyRankAdapter);
		listView.setFocusable(false);
	}

	@Override
	protected void initData() {
		// queryVehicleEnergyRank or queryDriverEnergyRank dismisses this dialog in finished(), or
		// each query dismisses it at once when no line is selected.
		showProgressDialog();

		// Every other energy tab then counts as a first click again, so after a refresh they
		// re-query instead of replaying stale caches.
		tabLayout.setFirstForceExceptCurrent();
		resetSecondTabFirstForceList();

		//初始化缓存值
		resetEnergyTrendChartList();
		resetEnergyRankList();

		queryAvgEnergyIndex();
		//根据当前选中能源类型查询对应折线图
		queryEnergyTrend(getEnergyType());
		//根据当前排名对象和能源类型查询对应排名列表信息
		queryRankList();
	}

	/**
	 * 查询平均百公里能耗指数与环比数据
	 */
	private void queryAvgEnergyIndex() {
		if (selectedOrgan != null) {
			RequestParams requestParams = new RequestParams(ServerManage.getEnergyFeatureInfo());
			requestParams.addBodyParameter("lineId", selectedOrgan.getId());
			requestParams.addBodyParameter("dateType", selectedDate.getTimeType());
			HttpRequest.request(Method.Get, requestParams, new xResponse() {
				@Override
				public void success(String result) {
					// Only a response with msgType 1 and a non-empty list is used, and only its
					// first element; anything else passes null, which blanks all three indices.
					ListResponse<EnergyFeatureInfo> alarmResponse = ResponseParser.toListResponse(result, EnergyFeatureInfo.class);
					EnergyFeatureInfo energyFeatureInfo = null;
					List<EnergyFeatureInfo> resultList = alarmResponse.getData();
					if (alarmResponse.getMsgType() == 1) {
						if (resultList != null && resultList.size() > 0) {
							energyFeatureInfo = resultList.get(0);
						}
					}
					updateAvgEnergyIndex(energyFeatureInfo);
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {
					// A failed request also blanks the indices, so figures from an earlier line or
					// date do not stay on screen.
					updateAvgEnergyIndex(null);
				}

				@Override
				public void invaild() {
				}

				@Override
				public void finished() {
				}

				// When energyFeatureInfo is null, all six strings stay null; otherwise each number
				// goes through String.valueOf, so 7.5 is shown as "7.5".
				public void updateAvgEnergyIndex(EnergyFeatureInfo energyFeatureInfo) {
					String oilConsum = null;
					String oilMomPer = null;
					String gasConsum = null;
					String gasMomPer = null;
					String elecConsum = null;
					String elecMomPer = null;

					if (energyFeatureInfo != null) {
						oilConsum = String.valueOf(energyFeatureInfo.getOilConsum());
						oilMomPer = String.valueOf(energyFeatureInfo.getOilMomPer());
						gasConsum = String.valueOf(energyFeatureInfo.getGasConsum());
						gasMomPer = String.valueOf(energyFeatureInfo.getGasMomPer());
						elecConsum = String.valueOf(energyFeatureInfo.getElecConsum());
						elecMomPer = String.valueOf(energyFeatureInfo.getElecMomPer());
					}

					oilAHKEC.setItemValue(oilConsum);
					oilAHKEC.setFloatValue(oilMomPer);
					gasAHKEC.setItemValue(gasConsum);
					gasAHKEC.setFloatValue(gasMomPer);
					eleAHKEC.setItemValue(elecConsum);
					eleAHKEC.setFloatValue(elecMomPer);
				}
			});
		} else {
			removeProgressDialog();
		}
	}

	/**
	 * 查询能耗趋势图数据
	 * @param type 能源类型
	 */
	private void queryEnergyTrend(String type) {
		if (selectedOrgan != null) {
			RequestParams requestParams = new RequestParams(ServerManage.getVehicleEnergyTrend());
			requestParams.addBodyParameter("enerType", type);
			requestParams.addBodyParameter("lineId", selectedOrgan.getId());
			requestParams.addBodyParameter("dateType", selectedDate.getTimeType());
			HttpRequest.request(Method.Get, requestParams, new xResponse() {
				@Override
				public void success(String result) {
					ListResponse<CarEnergyTrend> alarmResponse = ResponseParser.toListResponse(result, CarEnergyTrend.class);
					List<CarEnergyTrend> resultList = alarmResponse.getData();
					ArrayList<String> lables = new ArrayList<String>();
					ArrayList<Double> singleData = new ArrayList<Double>();
					if (alarmResponse.getMsgType() == 1) {
						if (resultList != null && resultList.size() > 0) {
							int len = resultList.size();
							for (int i = 0; i < len; i++) {
								CarEnergyTrend energyForCharView = resultList.get(i);
								// The formatter is given the list length and the position, so a
								// label can depend on where the point falls among len points.
								String reportDate = CommonUtil.formatChartLabelDate(energyForCharView.getReportDate(), len, i, true);
								double val = energyForCharView.getTrendVal();
								lables.add(reportDate);
								singleData.add(val);
							}
						}
					}
					// An empty or failed response still redraws the chart with empty lists,
					// clearing the previous series.
					updateAreaChartView(lables, singleData);
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback) {
					updateAreaChartView(new ArrayList<String>(), new ArrayList<Double>());
				}

				@Override
				public void invaild() {
				}

				@Override
				public void finished() {
				}

				public void updateAreaChartView(ArrayList<String> labelList, ArrayList<Double> valList) {
					LinkedList<AreaData> dataSet = new LinkedList<AreaData>();

					// 缓存当前折线图信息
					chartLabelList.set(tabLayout.getForceIndex() - 1, (ArrayList<String>) labelList.clone());
					chartValueList.set(tabLayout.getForceIndex() - 1, valList);

					areaChartView.setLables(labelList);
					// The same title resource is used for all three energy types; only the values
					// differ.
					AreaData areaData = areaChartView.addDataSet(R.string.oil_trend_chart, valList, R.color.area_chart_line, R.color.area_chart_fill);

					dataSet.add(areaData);

					areaChartView.setDataSet(dataSet);
					areaChartView.reload();
				}
			});
		} else {
			removeProgressDialog();
		}
	}

	/**
	 * 根据当前排名对象和能源类型查询对应排名列表信息
	 */
	private void queryRankList() {
		// The footer is removed first so that at most one copy exists; finished() adds it back
		// when the new result is empty.
		listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
		String energyType = getEnergyType();
		// Rank tab 1 is vehicles and 2 is drivers; any other index leaves the list untouched and
		// never dismisses the dialog.
		switch (tabSecondLayout.getForceIndex()) {
			case 1:
				// 查询车辆能耗排名信息
				queryVehicleEnergyRank(energyType);
				break;
			case 2:
				// 查询驾驶员能耗排名信息
				queryDriverEnergyRank(energyType);
				break;
			default:
				break;
		}
	}

	/**
	 * 查询TOP5车型百公里能耗排行榜信息
	 */
	private void queryVehicleEnergyRank(String type) {
		// Clearing the adapter and the temp list before the request means a failure ends with an
		// empty list and the no-data footer.
		vehicleEnergyRankAdapter.removeAll();
		energyTempList = new ArrayList<EnergyTrendRank>();
		if (selectedOrgan != null) {
			RequestParams requestParams = new RequestParams(ServerManage.getVehicleEnergyTopFive());
			requestParams.addBodyParameter("lineId", selectedOrgan.getId());
			requestParams.addBodyParameter("dateType", selectedDate.getTimeType());
			requestParams.addBodyParameter("enerType", type);
			HttpRequest.request(Method.Get, requestParams, new xResponse() {
				@Override
				public void success(String result) {
					ListResponse<EnergyTrendRank> resp = ResponseParser.toListResponse(result, EnergyTrendRank.class);
					if (resp.getMsgType() == 1) {
						List<EnergyTrendRank> energyTrendRanks = resp.getData();
						if (energyTrendRanks != null && energyTrendRanks.size() > 0) {
							// This cast requires the parser to return an ArrayList; a null or
							// empty list keeps the empty temp list.
							energyTempList = (ArrayList<EnergyTrendRank>) energyTrendRanks;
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
					// finished() runs after success and after error, so the adapter, the cache and
					// the footer are updated in both cases.
					removeProgressDialog();
					vehicleEnergyRankAdapter.setList(energyTempList);
					// The cache gets a clone, so later changes made through the adapter do not
					// alter the cached ranking.
					vehicleEnergyList.set(tabLayout.getForceIndex() - 1, (ArrayList<EnergyTrendRank>) energyTempList.clone());
					//添加无数据信息
					if (energyTempList.size() == 0) {
						listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
					}
					removeProgressDialog();
				}
			});
		} else {
			removeProgressDialog();
		}
	}

	/**
	 * 查询Top5驾驶员能耗信息
	 */
	private void queryDriverEnergyRank(String type) {
		driverEnergyRankAdapter.removeAll();
		energyTempList = new ArrayList<EnergyTrendRank>();
		if (selectedOrgan != null) {
			RequestParams requestParams = new RequestParams(ServerManage.getDriverEnergyTopFive());
			requestParams.addBodyParameter("lineId", selectedOrgan.getId());
			requestParams.addBodyParameter("dateType", selectedDate.getTimeType());
			requestParams.addBodyParameter("enerType", type);
			HttpRequest.request(Method.Get, requestParams, new xResponse() {
				@Override
				public void success(String result) {
					ListResponse<EnergyTrendRank> resp = ResponseParser.toListResponse(result, EnergyTrendRank.class);
					// Same flow as the vehicle ranking, but the response is also checked for null
					// before msgType is read.
					if (resp != null && resp.getMsgType() == 1) {
						List<EnergyTrendRank> energyTrendRanks = resp.getData();
						if (energyTrendRanks != null && energyTrendRanks.size() > 0) {
							energyTempList = (ArrayList<EnergyTrendRank>) energyTrendRanks;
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
					removeProgressDialog();
					//刷新列表
					driverEnergyRankAdapter.setList(energyTempList);
					// Stored under the energy tab selected when the response arrives, so
					// reviewRankList can replay it without a request.
					driverEnergyList.set(tabLayout.getForceIndex() - 1, (ArrayList<EnergyTrendRank>) energyTempList.clone());
					//添加无数据信息
					if (energyTempList.size() == 0) {
						listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
					}
					removeProgressDialog();
				}
			});
		} else {
			removeProgressDialog();
		}
	}

	/**
	 * 切换能源类型更新列表HKEC数据（L/100km或KW/100km）
	 */
	private void updateListHeaderHkec() {
		// Only the header of the visible ranking gets the new unit, so a rank tab switch must call
		// this after changeListHeaderAndAdapter.
		int tabForceIndex = tabLayout.getForceIndex();
		String heck = CommonUtil.getResourceString(context, R.string.hkec);
		int secondForceIndex = tabSecondLayout.getForceIndex();
		// For example, energy tab 2 yields the hkec string followed by "(KW/100KM)"; oil and gas
		// both use litres.
		switch (tabForceIndex) {
			case 1:
				// 燃油能耗
				heck = heck + "(L/100KM)";
				break;
			case 2:
				// 电能能耗
				heck = heck + "(KW/100KM)";
				break;
			case 3:
				// 天然气能耗
				heck = heck + "(L/100KM)";
				break;
			default:
				break;
		}

		switch (secondForceIndex) {
			case 1:
				// 车辆排名
				vehicleListHeaderHkec.setText(heck);
				break;
			case 2:
				// 驾驶员排名
				driverEnergyListHeadView.setCellItemName(3, heck);
				break;
			default:
				break;
		}
	}

	/**
	 * 获取当前能源类型
	 * @return 能源类型
	 */
	private String getEnergyType() {
		// Returns an empty string when no energy tab index from 1 to 3 is selected.
		String energyType = "";
		switch (tabLayout.getForceIndex()) {
			case 1:
				energyType = EnergyType.OIL.getFlag();
				break;
			case 2:
				energyType = EnergyType.ELECTRIC.getFlag();
				break;
			case 3:
				energyType = EnergyType.GAS.getFlag();
				break;
			default:
				break;
		}
		return energyType;
	}

	/**
	 * 重置二级Tab是否第一次点击的缓存
	 */
	private void resetSecondTabFirstForceList() {
		// The first call appends the rows; later calls overwrite each row by index, so the list
		// keeps one row per energy tab.
		boolean isInit;
		if (secondTabFirstForceList.size() == 0) {
			isInit = true;
		} else {
			isInit = false;
		}

		int tabIndex = tabLayout.getForceIndex() - 1;
		int secondTabIndex = tabSecondLayout.getForceIndex() - 1;
		// For 3 energy tabs and 2 rank tabs with energy tab 2 and rank tab 1 current, row 1
		// becomes [false, true] and the other rows [true, true], because initData is about to load
		// that one pair.
		for (int i = 0; i < tabLayout.getTabNumber(); i++) {
			List<Boolean> secondTabFirstForceArray = new ArrayList<Boolean>();
			for (int j = 0; j < tabSecondLayout.getTabNumber(); j++) {
				if (tabIndex == i && secondTabIndex == j) {
					secondTabFirstForceArray.add(false);
				} else {
					secondTabFirstForceArray.add(true);
				}
			}
			if (isInit) {
				secondTabFirstForceList.add(secondTabFirstForceArray);
			} else {
				secondTabFirstForceList.set(i, secondTabFirstForceArray);
			}
		}
	}

	/**
	 * 重置折线图缓存数据
	 */
	private void resetEnergyTrendChartList() {
		// Each tab starts with a single empty label and value 0, so replaying a tab that has never
		// loaded draws one zero point; all tabs share these two default lists until a response
		// replaces their entry.
		chartLabelList = new ArrayList<ArrayList<String>>();
		chartValueList = new ArrayList<ArrayList<Double>>();
		ArrayList<String> defaultLabelList = new ArrayList<String>();
		defaultLabelList.add(new String(""));
		ArrayList<Double> defaultValueList = new ArrayList<Double>();
		defaultValueList.add(0D);
		for (int i = 0; i < tabLayout.getTabNumber(); i++) {
			chartLabelList.add(defaultLabelList);
			chartValueList.add(defaultValueList);
		}
	}

	/**
	 * 重置列表缓存数据
	 */
	private void resetEnergyRankList() {
		vehicleEnergyList = new ArrayList<ArrayList<EnergyTrendRank>>();
		driverEnergyList = new ArrayList<ArrayList<EnergyTrendRank>>();
		for (int i = 0; i < tabLayout.getTabNumber(); i++) {
			vehicleEnergyList.add(new ArrayList<EnergyTrendRank>());
			driverEnergyList.add(new ArrayList<EnergyTrendRank>());
		}
	}

	/**
	 * 切换二级排名时更新数据列表Header和Adapter
	 */
	private void changeListHeaderAndAdapter() {
		// The old header is removed before the new one is added, and the adapter is set after the
		// header change, so only one header is shown.
		int secondTabForceIndex = tabSecondLayout.getForceIndex();
		switch (secondTabForceIndex) {
			case 1:
				listView.removeHeaderView(driverEnergyListHeadView);
				listView.addHeaderView(vehicleEnergyListHeadView);
				listView.setAdapter(vehicleEnergyRankAdapter);
				break;
			case 2:
				listView.removeHeaderView(vehicleEnergyListHeadView);
				listView.addHeaderView(driverEnergyListHeadView);
				listView.setAdapter(driverEnergyRankAdapter);
				break;
			default:
				break;
		}
	}

	/**
	 * 切换已经计算过的二级列表
	 */
	private void reviewRankList() {
		// Replays a ranking already fetched for the current energy and rank tab pair; the clone
		// keeps the cache separate from the adapter's list.
		int tabForceIndex = tabLayout.getForceIndex();
		int secondTabForceIndex = tabSecondLayout.getForceIndex();
		listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
		switch (secondTabForceIndex) {
			case 1:
				List<EnergyTrendRank> vehicleEnergyRankList = (List<EnergyTrendRank>) vehicleEnergyList.get(tabForceIndex - 1).clone();
				vehicleEnergyRankAdapter.setList(vehicleEnergyRankList);
				if (vehicleEnergyRankList.size() == 0) {
					listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
				}
				break;
			case 2:
				List<EnergyTrendRank> driverEnergyRankList = (List<EnergyTrendRank>) driverEnergyList.get(tabForceIndex - 1).clone();
				driverEnergyRankAdapter.setList(driverEnergyRankList);
				if (driverEnergyRankList.size() == 0) {
					listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 检查当前排名对象是不是第一次点击
	 * @param secondTabIndex 点击的二级Tab Index
	 * @return 是否第一次点击
	 */
	private boolean getSecondTabFirstForce(int secondTabIndex) {
		// Both indices are 0-based; the energy tab index comes from the current selection, so call
		// this only after the energy tab has been set.
		int tabIndex = tabLayout.getForceIndex() - 1;
		return secondTabFirstForceList.get(tabIndex).get(secondTabIndex);
	}

	/**
	 * 更新是否第一次点击缓存信息
	 * @param secondTabIndex 点击的二级Tab Index
	 */
	private void updateSecondTabFirstForceList(int secondTabIndex) {
		// Marks the pair loaded as soon as its query starts, so a second click does not send the
		// request again.
		int tabIndex = tabLayout.getForceIndex() - 1;
		secondTabFirstForceList.get(tabIndex).set(secondTabIndex, false);
	}

	private View.OnClickListener tabOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// The tag is the tab's 1-based index; any exception in this handler, including a
				// missing tag, is caught and ignored.
				int tag = (Integer) v.getTag();
				if (tag != tabLayout.getForceIndex()) {
					// The flag is read before setForceById changes the selection, so it reflects
					// the clicked tab's state before the switch.
					boolean isFirstForce = tabLayout.isFirstForce(tag - 1);
					tabLayout.setForceById(v.getId());
					updateListHeaderHkec();
					// A first visit fetches both the chart and the current ranking, then marks
					// that ranking pair loaded.
					if (isFirstForce) {
						showProgressDialog();
						// 根据当前选中能源类型查询对应折线图
						queryEnergyTrend(getEnergyType());
						// 根据当前排名对象和能源类型查询对应排名列表信息
						queryRankList();
						updateSecondTabFirstForceList(tabSecondLayout.getForceIndex() - 1);
					} else {
						// A revisited energy tab redraws its cached chart with a copy of the
						// labels, then loads or replays the ranking depending on its own flag.
						ArrayList<String> labels = (ArrayList<String>) chartLabelList.get(tag - 1).clone();
						areaChartView.setLables(labels);
						LinkedList<AreaData> dataSet = new LinkedList<AreaData>();
						AreaData areaData = areaChartView.addDataSet(R.string.oil_trend_chart, chartValueList.get(tag - 1),
								R.color.area_chart_line, R.color.area_chart_fill);
						dataSet.add(areaData);
						areaChartView.setDataSet(dataSet);
						areaChartView.reload();
						// The ranking shown may not have been loaded for this energy tab yet.
						if (getSecondTabFirstForce(tabSecondLayout.getForceIndex() - 1)) {
							showProgressDialog();
							queryRankList();
							updateSecondTabFirstForceList(tabSecondLayout.getForceIndex() - 1);
						} else {
							reviewRankList();
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

	private View.OnClickListener rankTabOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				int tag = (Integer) v.getTag();
				if (tag != tabSecondLayout.getForceIndex()) {
					// The flag is looked up for the clicked rank tab under the current energy tab,
					// before the selection changes.
					boolean isFirstForce = getSecondTabFirstForce(tag - 1);
					tabSecondLayout.setForce(v.getId());
					changeListHeaderAndAdapter();
					updateListHeaderHkec();
					// A first click on this pair queries the server, while a later one replays the
					// cached list from reviewRankList.
					if (isFirstForce) {
						showProgressDialog();
						queryRankList();
						updateSecondTabFirstForceList(tag - 1);
					} else {
						reviewRankList();
					}
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onSelected(DateEntity date, OrganizationEntity organ) {
		// reloadView is declared outside this class and receives the new organisation and date.
		reloadView(organ, date);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible and CommonUtil.isReloadView returns true for the
		// current line and date, it reloads with the line and date held in CacheManage.
		if (!hidden && CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
			reloadView(CacheManage.getLine(), CacheManage.getDate());
		}
	}

	@Override
	public void onScrollViewRefresh() {
		// Pull-to-refresh reruns the whole initial load, which clears every cache and flag and
		// re-queries only the current tabs.
		initData();
	}

	@Override
	public void onScrollViewLoadMore() {

	}
}
