/*
 * Shows energy use for one vehicle: a spline chart comparing the vehicle's trend with its line's
 * average, plus a paged ranking of vehicles on that line. onCreate reads the vehicle, date and
 * line from the Intent, then initData builds the energy-type tabs, sets the unit and series titles
 * for the current type, and starts three requests: vehicle trend, line trend and rank. The rank
 * request finds the vehicle's position and opens the list at the page that holds it. Pulling up
 * then loads earlier pages above it. Choosing another vehicle first asks which energy types it
 * has, rebuilds the tabs and then repeats the three requests; currentEnergyType and
 * chartTitleLabel are the state these steps share.
 */
package com.braratra.cloud.energy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.SplineChartLayout;
import com.braratra.cloud.energy.adapter.EnergyTrendRankAdapter;
import com.braratra.cloud.entity.CarEnergy;
import com.braratra.cloud.entity.CarEnergyRank;
import com.braratra.cloud.entity.CarEnergyTrend;
import com.braratra.cloud.entity.EnergyTrendRank;
import com.braratra.cloud.enumrate.EnergyType;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Receives pull-to-refresh and pull-up load-more events from the XScrollView; navigation clicks
 * and the vehicle/date picker also call back into this activity.
 */
public class EnergyAnalysisActivity extends BaseActivity implements
        IXScrollViewListener {

    public static final String TAG = EnergyAnalysisActivity.class
            .getSimpleName();

    private Navigation navigation;
    private ListView listView;
    private TextView listHeaderHkec;

    private XScrollView scrollView;
    private TabLayout chartTabLayout, listTabLayout;
    private SplineChartLayout splineChartLayout;
    private EnergyTrendRankAdapter energyTrendRankAdapter;
    /**
     * Same list instance passed to the adapter in initView; rank rows are swapped in through the
     * adapter's setList.
     */
    List<EnergyTrendRank> energyTrendRankList = new ArrayList<EnergyTrendRank>();

    private OrganizationEntity selectedVehicle;

    private DateEntity selectedDate;


    /**
     * currentEnergyType holds the flag of the selected EnergyType and is sent as enerType on every
     * request; lineId is the line (parent organisation) of the selected vehicle.
     */
    private String currentEnergyType, lineId;
    /**
     * Energy types in tab order; a tab's tag minus one indexes into this list.
     */
    private List<EnergyType> typeList = new ArrayList<EnergyType>();

    /**
     * page is the lowest rank page loaded so far; it starts at the vehicle's own page and only
     * moves down as earlier pages are loaded.
     */
    private int page = 1;
    private int pageSize = 5;
    /**
     * Taken from the first record of the rank response: how many vehicles are ranked, and this
     * vehicle's rank.
     */
    private int totalNumber = 0,
            vehicleRank = 0;
    /**
     * Set by load-more so the rank-list callback places the new page above the rows already shown
     * instead of replacing them.
     */
    private boolean isLoadMore = false;// 是否加载更多
    /**
     * Series colours by index: 0 for the vehicle series, 1 for the line series, matching
     * chartTitleLabel.
     */
    private List<Integer> colorIdArray = new ArrayList<Integer>();
    /**
     * Two series titles, vehicle at index 0 and line at index 1, rebuilt by setListTitleHKEC;
     * updateLineChartView reads both indexes, so it must be filled before any trend response
     * arrives.
     */
    private ArrayList<String> chartTitleLabel = new ArrayList<>();


    /**
     * Read from the Intent at start and recomputed by setChartTabFlag when another vehicle is
     * chosen.
     */
    private boolean isShowOil = false, isShowElec = false, isShowGas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_analysis);

        initView();
        initData();

    }


    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.energy_analysis_nav);
        listView = (ListView) findViewById(R.id.energy_analysis_listView);
        chartTabLayout = (TabLayout) findViewById(R.id.energy_analysis_chartTab);
        splineChartLayout = (SplineChartLayout) findViewById(R.id.energy_analysis_charView);
        listTabLayout = (TabLayout) findViewById(R.id.energy_analysis_listTab);
        scrollView = (XScrollView) findViewById(R.id.energy_analysis_scroll_view);

        // Both extras must be present: getExtras() is dereferenced directly, and selectedVehicle
        // is used right away for the adapter and in every request.
        selectedVehicle = (OrganizationEntity) getIntent().getExtras().get("organization");
        selectedDate = (DateEntity) getIntent().getExtras().get("date");
        lineId = getIntent().getStringExtra("lineId");
        // Refresh is always possible; load-more stays off until the rank response shows there are
        // earlier pages to fetch.
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(false);
        scrollView.setScrollViewListener(this);

        String title = CommonUtil.getResourceString(context,
                R.string.energy_analysis);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(title);
        updateNavigationSubtitle();
        navigation.setListener(this);

        //从Intent读取油、电、气显示状态
        isShowElec = getIntent().getBooleanExtra("isShowElec", false);
        isShowGas = getIntent().getBooleanExtra("isShowGas", false);
        isShowOil = getIntent().getBooleanExtra("isShowOil", false);
        // Index 0 is the vehicle series colour.
        colorIdArray.add(R.color.area_chart_line);

        // Index 1 is the line-average series colour.
        colorIdArray.add(R.color.green);

        listTabLayout.addTabCell(
                CommonUtil.getResourceString(context, R.string.energy_rank), 0);
        listTabLayout.reload();

        View listViewHeader = LayoutInflater.from(context).inflate(
                R.layout.layout_energy_trend_listview_header, null);
        listHeaderHkec = (TextView) listViewHeader
                .findViewById(R.id.energy_trend_vechicleList_header_hkec);

        energyTrendRankAdapter = new EnergyTrendRankAdapter(context, energyTrendRankList);
        energyTrendRankAdapter.setForceVehicleNo(selectedVehicle.getName());
        energyTrendRankAdapter.setVehicleType();
        // The header carrying the energy-unit label is added before setAdapter, as ListView
        // requires on older Android releases.
        listView.addHeaderView(listViewHeader);
        listView.setAdapter(energyTrendRankAdapter);
        listView.setFocusable(false);
    }


    /**
     * 初始化油、电、气tab
     */
    private void initChartTab() {
        // Both the tabs and typeList are cleared first, so calling this again after a vehicle
        // change does not duplicate tabs.
        chartTabLayout.clear();
        typeList.clear();
        if (isShowOil) {//是否显示油能耗
            chartTabLayout.addTabCell(
                    CommonUtil.getResourceString(context, R.string.oil_ahkec),
                    0);
            typeList.add(EnergyType.OIL);
        }
        if (isShowElec) {//是否显示电能耗
            chartTabLayout
                    .addTabCell(
                            CommonUtil
                                    .getResourceString(context, R.string.ele_ahkec),
                            0);
            typeList.add(EnergyType.ELECTRIC);

        }
        if (isShowGas) {//是否显示气能耗
            chartTabLayout.addTabCell(
                    CommonUtil.getResourceString(context, R.string.gas_ahkec),
                    0);
            typeList.add(EnergyType.GAS);
        }

        //都不显示时，默认显示油能耗
        if (typeList.size() == 0) {
            chartTabLayout.addTabCell(
                    CommonUtil.getResourceString(context, R.string.oil_ahkec),
                    0);
            typeList.add(EnergyType.OIL);
        }

        chartTabLayout.setTabOnClick(chartTabOnClick);
        chartTabLayout.reload();
        // Each rebuild resets the selection to the first tab's energy type.
        currentEnergyType = typeList.get(0).getFlag();

    }


    @Override
    protected void initData() {

        // Order matters: initChartTab sets currentEnergyType, setListTitleHKEC uses it to fill
        // chartTitleLabel, and the three queries need both. The dialog is removed when the rank
        // list finishes or the rank result is empty.
        showProgressDialog();
        initChartTab();
        splineChartLayout.clear();
        setListTitleHKEC();
        queryVehicleEnergyTrend();
        queryLineEnergyTrend();
        queryEnergyRank();
    }


    private View.OnClickListener chartTabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showProgressDialog();
            //选中当前点击的
            chartTabLayout.setForceById(v.getId());
            //获取当前Tab
            try {
                // The tag is assumed to start at 1, hence the minus one. Any exception, such as a
                // missing tag or an out-of-range index, skips the reload silently.
                int currentTabIndex = (Integer) v.getTag();
                currentEnergyType = typeList.get(currentTabIndex - 1).getFlag();
                splineChartLayout.clear();
                setListTitleHKEC();
                queryVehicleEnergyTrend();
                queryLineEnergyTrend();
                queryEnergyRank();
            } catch (Exception e) {
            }

        }
    };


    //单车能耗趋势
    private void queryVehicleEnergyTrend() {

        // Asks for the vehicle's trend with carId; queryLineEnergyTrend uses the same endpoint
        // with lineId instead.
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergyTrend());
        params.addBodyParameter("enerType", currentEnergyType);
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType()); //time
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {
                ListResponse<CarEnergyTrend> response = ResponseParser.toListResponse(result, CarEnergyTrend.class);
                //判断listResponse返回结果和list
                List<CarEnergyTrend> resultList = response.getData();
                List<String> lables = new ArrayList<>();
                List<Double> singleData = new ArrayList<>();
                // A msgType other than 1, or no rows, still reaches updateLineChartView with empty
                // lists, so series 0 is redrawn empty instead of keeping stale data.
                if (response.getMsgType() == 1) {
                    if (resultList != null && resultList.size() > 0) {
                        int len = resultList.size();
                        for (int i = 0; i < len; i++) {
                            CarEnergyTrend carEnergyTrend = resultList.get(i);
                            // Each point gets a date label from formatChartLabelDate, which is
                            // given the point count and position as well as the date.
                            String reportDate = CommonUtil.formatChartLabelDate(carEnergyTrend.getReportDate(), len, i, true);
                            double val = carEnergyTrend.getTrendVal();
                            lables.add(reportDate);
                            singleData.add(val);
                        }
                    }
                }
                //调用界面显示更新方法
                updateLineChartView(lables, singleData, 0);

            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // A failed request also draws an empty vehicle series so the chart still reloads.
                updateLineChartView(new ArrayList<String>(), new ArrayList<Double>(), 0);
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
            }
        });
    }

    /**
     * Same trend endpoint as the vehicle query, keyed by lineId, giving the line-average series at
     * index 1. Both trend callbacks pass their own labels to setLables, and the order in which
     * they arrive is not fixed.
     */
    private void queryLineEnergyTrend() {
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergyTrend());
        params.addBodyParameter("enerType", currentEnergyType);
        params.addBodyParameter("lineId", lineId);
        params.addBodyParameter("dateType", selectedDate.getTimeType()); //time
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {
                ListResponse<CarEnergyTrend> response = ResponseParser.toListResponse(result, CarEnergyTrend.class);
                //判断listResponse返回结果和list
                List<CarEnergyTrend> resultList = response.getData();
                ArrayList<String> lables = new ArrayList<>();
                ArrayList<Double> singleData = new ArrayList<>();
                if (response.getMsgType() == 1) {
                    if (resultList != null && resultList.size() > 0) {
                        int len = resultList.size();
                        for (int i = 0; i < len; i++) {
                            CarEnergyTrend carEnergyTrend = resultList.get(i);
                            String reportDate = CommonUtil.formatChartLabelDate(carEnergyTrend.getReportDate(), len, i, true);
                            double val = carEnergyTrend.getTrendVal();
                            lables.add(reportDate);
                            singleData.add(val);
                        }
                    }
                }
                //调用界面显示更新方法
                updateLineChartView(lables, singleData, 1);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                updateLineChartView(new ArrayList<String>(), new ArrayList<Double>(), 1);
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {

            }
        });
    }

    /**
     * index picks both the series title and the colour; 0 is the vehicle and 1 is the line.
     */
    private void updateLineChartView(List<String> labelList, List<Double> valList, int index) {

        splineChartLayout.setLables(labelList);
        splineChartLayout.addDataSet(chartTitleLabel.get(index), valList, colorIdArray.get(index));
        splineChartLayout.reload();
    }


    private void queryEnergyRank() {

        // Resets the list before the new query: load-more off, rows cleared, and any no-data
        // footer from an earlier empty result removed so footers do not pile up.
        scrollView.setPullLoadEnable(false);
        energyTrendRankAdapter.removeAll();
        listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergyRank());
        params.addBodyParameter("enerType", currentEnergyType);
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("timeType", selectedDate.getTimeType()); //time
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<CarEnergyRank> response = ResponseParser.toListResponse(result, CarEnergyRank.class);
                //判断listResponse返回结果和list
                List<CarEnergyRank> carEnergyRankList = response.getData();
                boolean isEmpty = true;
                if (response.getMsgType() == 1) {
                    if (carEnergyRankList != null && carEnergyRankList.size() > 0) {
                        CarEnergyRank carEnergyRank = carEnergyRankList.get(0);
                        // Only the first record is read; it carries the total count and this
                        // vehicle's rank.
                        totalNumber = carEnergyRank.getTotal();
                        vehicleRank = carEnergyRank.getRcSort();
                        if (totalNumber <= 0) {
                            setEmptyList();
                            // setEmptyList has already run here, so isEmpty is cleared to avoid
                            // running it a second time below.
                            isEmpty = false;
                        } else {
                            isEmpty = false;
                            // Fewer than one page of vehicles means there are no earlier pages to
                            // load. In this branch the list starts from page 1.
                            if (totalNumber < pageSize) {
                                page = 1;
                                scrollView.setPullLoadEnable(false);
                            } else {
                                // 从当前车辆排名所在的页开始显示
                                page = (int) Math.ceil((double) vehicleRank / (double) pageSize);
                                if (page == 1) {
                                    scrollView.setPullLoadEnable(false);
                                } else {
                                    scrollView.setPullLoadEnable(true);

                                }
                            }
                            //调用查询排名方法
                            queryEnergyRankList();
                        }
                    }
                }
                // Still true only when msgType is not 1 or the response has no rows.
                if (isEmpty) {
                    setEmptyList();
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                setEmptyList();
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {

            }

            // Ends the rank flow without a list query, so it also removes the progress dialog that
            // queryEnergyRankList would otherwise remove.
            public void setEmptyList() {
                scrollView.setPullLoadEnable(false);
                energyTrendRankAdapter.removeAll();
                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
                removeProgressDialog();
            }
        });
    }

    //查询排名和数据
    private void queryEnergyRankList() {

        // Fetches one page of the line's ranking: page number page, with pageSize rows.
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergyRankList());
        params.addBodyParameter("lineId", lineId);
        params.addBodyParameter("timeType", selectedDate.getTimeType()); //time
        params.addBodyParameter("enerType", currentEnergyType);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("rows", String.valueOf(pageSize));

        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {

                ListPagerResponse<EnergyTrendRank> resultData = ResponseParser.toListPagerResponse(result,
                        EnergyTrendRank.class);
                if (resultData != null) {
                    if (1 == resultData.getMsgType()) {
                        ListPager<EnergyTrendRank> listPager = resultData.getData();
                        if (listPager != null) {
                            List<EnergyTrendRank> list = listPager.getRows();
                            if (list != null && list.size() > 0) {
                                // For load-more, the new rows are earlier ranks and go first.
                                // Example: showing 11–15, page 2 brings 6–10, and the list becomes
                                // 6–15.
                                if (isLoadMore) {
                                    List<EnergyTrendRank> nowList = energyTrendRankAdapter.getList();
                                    list.addAll(nowList);
                                    energyTrendRankAdapter.setList(list);
                                } else {
                                    energyTrendRankAdapter.setList(list);
                                }
                                energyTrendRankAdapter.notifyDataSetChanged();
                            } else {

                                Helper.showMsg(
                                        context,
                                        CommonUtil.getResourceString(context,
                                                R.string.empty_data));
                            }
                        } else {
                            Helper.showMsg(
                                    context,
                                    CommonUtil.getResourceString(context,
                                            R.string.empty_data));
                        }
                    } else {
                        // When msgType is not 1, the server's message is shown only if it is
                        // non-empty.
                        String errorMsg = resultData.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                } else {
                    Helper.showMsg(context, CommonUtil.getResourceString(
                            context, R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void invaild() {
            }

            // Runs whatever the outcome, so the load-more indicator and the progress dialog are
            // always cleared here.
            @Override
            public void finished() {
                onComplete();
                removeProgressDialog();
            }
        });
    }

    /**
     * 获取单车能耗类型
     */
    private void queryVehicleEnergy() {
        // Used when the vehicle changes, to learn which energy types the new vehicle reports
        // before the tabs are rebuilt.
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergy());
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType()); //time
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {

                ListResponse<CarEnergy> response = ResponseParser.toListResponse(result, CarEnergy.class);
                // 判断ListResponse返回结果和List
                List<CarEnergy> resultList = response.getData();
                if (response.getMsgType() == 1) {
                    if (resultList != null && resultList.size() > 0) {

                        CarEnergy carEnergy = resultList.get(0);
                        // Values pass through stringToEmpty before the "-" test in
                        // setChartTabFlag.
                        String oilEnergy = CommonUtil.stringToEmpty(carEnergy.getOilEnergy());
                        String elecEnergy = CommonUtil.stringToEmpty(carEnergy.getElecEnergy());
                        String gasEnergy = CommonUtil.stringToEmpty(carEnergy.getGasEnergy());

                        //设置tab显示状态
                        setChartTabFlag(oilEnergy, elecEnergy, gasEnergy);

                    } else {
                        // No data, a bad msgType or an error all pass empty strings, and empty
                        // strings are not "-", so all three tabs are shown.
                        setChartTabFlag("", "", "");
                    }
                } else {
                    setChartTabFlag("", "", "");
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                setChartTabFlag("", "", "");
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {

                // Runs after success or error have set the flags. It rebuilds the tabs, which
                // resets the energy type to the first tab, and then refreshes titles, both trends
                // and the rank.
                initChartTab();
                setListTitleHKEC();
                queryVehicleEnergyTrend();//单车能耗趋势
                queryLineEnergyTrend();//线路能耗趋势
                queryEnergyRank();//能耗排名
            }
        });
    }

    // 停止加载更多
    private void onComplete() {
        scrollView.stopLoadMore();
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {

        showCarTimeDialog();
    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {

        showProgressDialog();
        // The previous vehicle is kept only to compare ids with the new choice.
        OrganizationEntity organTemp = selectedVehicle;
        selectedVehicle = organ;
        selectedDate = date;
        // lineId is the id of the new vehicle's parent organisation.
        lineId = OrganizationManage.getParentOrg(selectedVehicle).getId();
        updateNavigationSubtitle();
        splineChartLayout.clear();
        // Same vehicle, so only the date changed: the tabs and energy type stay and the data is
        // simply re-queried. A new vehicle goes through queryVehicleEnergy, which re-queries once
        // it finishes.
        if (organTemp.getId().equals(organ.getId())) {
            queryVehicleEnergyTrend();
            queryLineEnergyTrend();
            queryEnergyRank();
        } else {
            energyTrendRankAdapter
                    .setForceVehicleNo(selectedVehicle.getName());
            queryVehicleEnergy();
        }
    }

    @Override
    protected void updateNavigationSubtitle() {
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.CAR);
    }


    //设置列表显示的比率名称
    private void setListTitleHKEC() {
        // Sets the list header unit, the chart unit and the two series titles for the current
        // type. Gas uses the same L unit as oil. A flag that matches none of the three leaves
        // everything as it was.
        if (EnergyType.OIL.getFlag().equals(currentEnergyType)) {

            listHeaderHkec.setText("百公里能耗(L/100KM)");
            splineChartLayout.setTitleUnit("L");
            chartTitleLabel = new ArrayList<>();
            chartTitleLabel.add("单车百公里油耗趋势");
            chartTitleLabel.add("线路平均百公里油耗趋势");
        }

        if (EnergyType.ELECTRIC.getFlag().equals(currentEnergyType)) {
            listHeaderHkec.setText("百公里能耗(KW/100KM)");
            splineChartLayout.setTitleUnit("KW");
            chartTitleLabel = new ArrayList<>();
            chartTitleLabel.add("单车百公里电耗趋势");
            chartTitleLabel.add("线路平均百公里电耗趋势");
        }

        if (EnergyType.GAS.getFlag().equals(currentEnergyType)) {
            listHeaderHkec.setText("百公里能耗(L/100KM)");
            splineChartLayout.setTitleUnit("L");
            chartTitleLabel = new ArrayList<>();
            chartTitleLabel.add("单车百公里气耗趋势");
            chartTitleLabel.add("线路平均百公里气耗趋势");
        }
    }

    /**
     * Reloads both trends and the rank for the current type and date without rebuilding the tabs.
     */
    @Override
    public void onScrollViewRefresh() {

        showProgressDialog();
        splineChartLayout.clear();
        queryVehicleEnergyTrend();
        queryLineEnergyTrend();
        queryEnergyRank();
    }

    @Override
    public void onScrollViewLoadMore() {
        // Loads the page before the lowest one shown. For example, from page 3 it loads 2, then 1,
        // and reaching 1 disables pull-up; at page 1 it only stops the indicator.
        if (page > 1) {

            showProgressDialog();
            page--;
            if (page == 1) {
                scrollView.setPullLoadEnable(false);
            }
            isLoadMore = true;
            queryEnergyRankList();
        } else {
            onComplete();
        }
    }

    /**
     * 设置tab显示状态，"-"表示无该类能耗
     */
    private void setChartTabFlag(String oilEnergy, String elecEnergy, String gasEnergy) {
        // "-" means the vehicle has no data for that type. Any other value, including an empty
        // string, shows the tab.
        isShowOil = !"-".equals(oilEnergy);
        isShowElec = !"-".equals(elecEnergy);
        isShowGas = !"-".equals(gasEnergy);
    }

}
