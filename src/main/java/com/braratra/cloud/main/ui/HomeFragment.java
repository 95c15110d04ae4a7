/*
 * Builds and drives the line home screen: a four-page ViewPager (a radar chart of five
 * comprehensive scores, service counts, energy averages, serious fault counts) with dot
 * indicators, four clickable index tiles, and a grid of function shortcuts. initView only creates
 * and wires widgets. initData loads data and runs from prepared(), pull refresh, onSelected, and
 * from onResume or onHiddenChanged when CommonUtil.isReloadView says so. Page 0 is filled by the
 * comprehensive-level request, while pages 1–3 share a single basic-info request. Swipes are
 * tracked through currentViewPage and scrollViewPage, and a page is fetched again only while its
 * force-refresh flag is still true.
 */
package com.braratra.cloud.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.index.BaseIndexLayout;
import com.braratra.cloud.common.view.index.IndexLayout;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.energy.ui.OverSpeedActivity;
import com.braratra.cloud.entity.BasicInfo;
import com.braratra.cloud.entity.ComprehensiveLevel;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.entity.Todo;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.main.adapter.FunctionGridViewAdapter;
import com.braratra.cloud.main.adapter.PagerViewAdapter;
import com.braratra.cloud.main.view.HomeAbnormalIndexLayout;
import com.braratra.cloud.main.view.HomeAllIndexLayout;
import com.braratra.cloud.main.view.HomeEnergyIndexLayout;
import com.braratra.cloud.main.view.HomeServiceIndexLayout;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleActivity;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.ui.BehaviorActivity;
import com.braratra.cloud.safty.ui.FaultActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.RadarData;
import org.xutils.http.RequestParams;

/**
 * 线路的主页
 *
 */
public class HomeFragment extends BaseFragment implements IXScrollViewListener {

    /**
     * Log tag, used when a grid item's activity class cannot be resolved or started.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * ViewPager的页面圆点图片
     */
    private List<ImageView> dotImageList = new ArrayList<>();
    /**
     * 当前ViewPage的View在views中的索引位置
     */
    private int currentViewPage = 0;
    /**
     * 滑动状态时ViewPagerView在views中的索引位置
     */
    private int scrollViewPage = 0;
    /**
     * 每个ViewPager的View是否要第一次强制刷新
     * <br>false-不刷新
     * <br>true-刷新
     */
    private List<Boolean> viewPageIsFirstForceList = new ArrayList<>();

    /**
     * 综合安全的提示标签值
     */
    private List<String> homeAllIndexLabelList = new ArrayList<>();

    /**
     * 当前所属页面的上下文对象
     */
    private Context context;
    private Navigation navigation;
    private ViewPager viewPager;
    private LinearLayout pageDotLayout;
    /**
     * The four tile references are filled by updateTodo in queryFourIndex, and clicks on them are
     * routed by view id in indexLayoutClick.
     */
    private IndexLayout vehicleFaultIndex;
    private IndexLayout behaviorAbnormalIndex;
    private IndexLayout energyAbnormalIndex;
    private IndexLayout maintenanceExpireIndex;
    private GridView functionGridView;
    private XScrollView scrollView;

    /**
     * Built once in initPagers over the views list, so page order is fixed there.
     */
    private PagerViewAdapter pagerViewAdapter;
    private FunctionGridViewAdapter functionGridViewAdapter;
    /**
     * Pages by index: 0 radar, 1 service, 2 energy, 3 abnormal; the index equals the ViewPager
     * position and the index into viewPageIsFirstForceList and dotImageList, and pages 1–3 are
     * cast to BaseIndexLayout in the page listener.
     */
    private List<View> views;
    /**
     * Page 0; updateAllIndexView replaces its radar labels and dataset on every
     * comprehensive-level response.
     */
    private HomeAllIndexLayout homeAllIndexLayout;
    /**
     * Pages 1–3 are all written together by updateBasicInfo inside queryBasicInfo.
     */
    private HomeServiceIndexLayout homeServiceIndexLayout;
    private HomeEnergyIndexLayout homeEnergyIndexLayout;
    private HomeAbnormalIndexLayout homeAbnormalIndexLayout;

    /**
     * Only prepared() sets this; until then onResume neither refreshes the grid nor reloads data,
     * because selectedOrgan and selectedDate may not have been read yet.
     */
    private boolean isPrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout is not attached here; the returned view is attached by the
        // fragment framework.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // All widget fields are assigned before the view is returned, but no request is sent here;
        // loading waits for initData.
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        navigation = (Navigation) view.findViewById(R.id.main_home_nav);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pageDotLayout = (LinearLayout) view.findViewById(R.id.linear_dot);
        vehicleFaultIndex = (IndexLayout) view.findViewById(R.id.main_home_index_vehicleFault);
        behaviorAbnormalIndex = (IndexLayout) view.findViewById(R.id.main_home_index_behaviorAbnormal);
        energyAbnormalIndex = (IndexLayout) view.findViewById(R.id.main_home_index_overSpeed);
        maintenanceExpireIndex = (IndexLayout) view.findViewById(R.id.main_home_index_maintenanceExpire);
        functionGridView = (GridView) view.findViewById(R.id.main_home_functionView);
        scrollView = (XScrollView) view.findViewById(R.id.main_home_scrollView);

        // Must run before initPagers, initIndex and initGridView, because resource lookups, new
        // page layouts and dot images all need this context.
        context = CommonUtil.getFragmentContext(this);
        // 设置刷新功能
        scrollView.setPullRefreshEnable(true);
        // Pull-to-refresh calls onScrollViewRefresh, which reruns the whole initData.
        scrollView.setScrollViewListener(this);

        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.app_name));
        // The fragment is the navigation listener, so the right image reaches rightImageOnClick.
        navigation.setListener(this);

        // initPagers must run before any initData, since resetViewPagerIsFirstForceList,
        // updateViewPager and updateAllIndexView depend on the views list and the page layouts it
        // creates.
        initPagers();
        initIndex();
        initGridView();

    }

    ;

    @Override
    protected void initData() {
        // Precondition: the cached line must be non-null, because every query method calls
        // selectedOrgan.getId() directly when building its parameters.
        selectedDate = CacheManage.getDate();
        selectedOrgan = CacheManage.getLine();
        updateNavigationSubtitle();

        // After a line or date change, marks every page except the visible one as needing a load;
        // then only the visible page is fetched here.
        resetViewPagerIsFirstForceList();
        // Example: currentViewPage 2 gives flags [true,true,false,true]; updateViewPager(2) then
        // clears 1–3, giving [true,false,false,false], because one basic-info request fills pages
        // 1–3 together, so only page 0 reloads when swiped to.
        updateViewPager(currentViewPage);
        // The tiles do not depend on the visible page and are fetched on every initData, without a
        // progress dialog.
        queryFourIndex();
    }

    ;

    /**
     * Public entry that marks the fragment ready for resume-time reloads and performs the first
     * load.
     */
    public void prepared() {
        isPrepared = true;
        initData();
    }

    /**
     * 初始化4个View页面和设置滚动页元点
     */
    private void initPagers() {
        // Page changes are handled by viewPagerOnPageChange, which updates dots, animations and
        // lazy loading.
        viewPager.addOnPageChangeListener(viewPagerOnPageChange);
        viewPager.setCurrentItem(0);
        // With four pages, a limit of three on each side keeps every page instantiated, so a page
        // keeps its values and view state while off screen.
        viewPager.setOffscreenPageLimit(3);
        views = new ArrayList<>();
        //第一页综合安全
        homeAllIndexLayout = new HomeAllIndexLayout(context);
        String vehicleSafety = CommonUtil.getResourceString(context, R.string.vehicle_safety);        // 安全
        String driveBehavior = CommonUtil.getResourceString(context, R.string.drive_behavior);        // 行为
        String energyLevel = CommonUtil.getResourceString(context, R.string.energy_level);            // 排放%|能耗
        String maintenanceManage = CommonUtil.getResourceString(context, R.string.maintenance_manage);// 维修
        String serviceCapability = CommonUtil.getResourceString(context, R.string.service_capability);// 运维

        // Plain labels in the order safety, behavior, energy, maintenance, service;
        // updateRadarView reads indices 0–4 and pairs each with the ComprehensiveLevel value in
        // the same order.
        homeAllIndexLabelList.add(vehicleSafety);
        homeAllIndexLabelList.add(driveBehavior);
        homeAllIndexLabelList.add(energyLevel);
        homeAllIndexLabelList.add(maintenanceManage);
        homeAllIndexLabelList.add(serviceCapability);

        // A separate list object with the same labels is handed to the chart, so
        // homeAllIndexLabelList is not the object given to the radar layout.
        List<String> tempList = new ArrayList<>();
        tempList.add(vehicleSafety);
        tempList.add(driveBehavior);
        tempList.add(energyLevel);
        tempList.add(maintenanceManage);
        tempList.add(serviceCapability);

        // Five zeros draw an empty radar until queryAllIndex answers; the count must match the
        // five labels.
        List<Double> homeAllIndexLabelValList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            homeAllIndexLabelValList.add(0.0);
        }
        updateAllIndexView(tempList, homeAllIndexLabelValList);
        views.add(homeAllIndexLayout);


        //第二页运维服务
        homeServiceIndexLayout = new HomeServiceIndexLayout(context);
        String runVehicle = CommonUtil.getResourceString(context, R.string.run_vehicle);    // 在线车辆数/辆
        String totalVehicle = CommonUtil.getResourceString(context, R.string.total_vehicle);// 车辆总数/辆
        String vehicleMileage = CommonUtil.getResourceString(context, R.string.vehicle_mileage);// 累计行驶里程/公里
        homeServiceIndexLayout.setServiceItemsName(runVehicle, totalVehicle, vehicleMileage);
        // "-" is the placeholder shown until queryBasicInfo answers, and it is also what failed or
        // empty responses write back.
        homeServiceIndexLayout.setServiceVehicleIndex("-", null);
        homeServiceIndexLayout.setTotalVehicleIndex("-", null);
        homeServiceIndexLayout.setMileageIndex("-", null);
        views.add(homeServiceIndexLayout);

        //第三页能源消耗
        homeEnergyIndexLayout = new HomeEnergyIndexLayout(context);
        String eleAvgEnergy = CommonUtil.getResourceString(context, R.string.ele_avg_energy);//电能平均耗能/千瓦时每百公里
        String oilAvgEnergy = CommonUtil.getResourceString(context, R.string.oil_avg_energy);//燃油平均耗能/升每百公里
        String gasAvgEnergy = CommonUtil.getResourceString(context, R.string.gas_avg_energy);//燃气车平均耗能/升每百公里
        homeEnergyIndexLayout.setEnergyItemsName(eleAvgEnergy, oilAvgEnergy, gasAvgEnergy);
        homeEnergyIndexLayout.setEnergyEleIndex("-", null);
        homeEnergyIndexLayout.setEnergyOilIndex("-", null);
        homeEnergyIndexLayout.setEnergyGasIndex("-", null);
        views.add(homeEnergyIndexLayout);

        //第四页异常故障
        homeAbnormalIndexLayout = new HomeAbnormalIndexLayout(context);
        String hugeAbnormalTotalNumber = CommonUtil.getResourceString(context, R.string.total_fault_abnormal);//故障总数
        String hugeVehicleAbnormalTotalNumber = CommonUtil.getResourceString(context, R.string.total_fault_vehicle);//故障车数
        homeAbnormalIndexLayout.setAbnormalItemsName(hugeAbnormalTotalNumber, hugeVehicleAbnormalTotalNumber);
        homeAbnormalIndexLayout.setAbnormalTotalHugeNumberIndex("-", null);
        homeAbnormalIndexLayout.setAbnormalTotalHugeVehicleNumberIndex("-", null);
        views.add(homeAbnormalIndexLayout);
        // Adapter is set only after all four pages are added, in the order that fixes each page
        // index.
        pagerViewAdapter = new PagerViewAdapter(views);
        viewPager.setAdapter(pagerViewAdapter);


        // One dot per page; the count of four matches the pages above and the loops in
        // resetViewPagerIsFirstForceList and updateViewPager, and dot 0 starts highlighted to
        // match currentViewPage 0.
        for (int i = 0; i < 4; i++) {
            ImageView dotImage = new ImageView(context);
            if (i == 0) {
                dotImage.setBackgroundResource(R.mipmap.icon_dot_force);
            } else {
                dotImage.setBackgroundResource(R.mipmap.icon_dot_normal);
            }
            // The dimension is resolved in pixels and truncated to int, and the same margin is
            // applied on all four sides.
            int margin = (int) CommonUtil.getResourceDimension(context, R.dimen.home_dot_margin);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            dotImage.setLayoutParams(layoutParams);
            dotImageList.add(dotImage);
            pageDotLayout.addView(dotImage);
        }
    }

    /**
     * 初始化四个指标说明控件
     */
    private void initIndex() {
        // energyAbnormalIndex shows the over-speed label and opens OverSpeedActivity, despite its
        // field name.
        vehicleFaultIndex.setItemName(CommonUtil.getResourceString(context, R.string.vehicle_fault));
        behaviorAbnormalIndex.setItemName(CommonUtil.getResourceString(context, R.string.behavior_abnormal));
        energyAbnormalIndex.setItemName(CommonUtil.getResourceString(context, R.string.over_speed_times));
        maintenanceExpireIndex.setItemName(CommonUtil.getResourceString(context, R.string.maintenance_expire));
        // All four values share one color; the per-tile level icon is set later in updateTodo.
        int color1 = CommonUtil.getResourceColor(context, R.color.font_blue);
        vehicleFaultIndex.setItemValueColor(color1);
        behaviorAbnormalIndex.setItemValueColor(color1);
        energyAbnormalIndex.setItemValueColor(color1);
        maintenanceExpireIndex.setItemValueColor(color1);

        // 添加监听事件
        vehicleFaultIndex.setOnClickListener(indexLayoutClick);
        behaviorAbnormalIndex.setOnClickListener(indexLayoutClick);
        energyAbnormalIndex.setOnClickListener(indexLayoutClick);
        maintenanceExpireIndex.setOnClickListener(indexLayoutClick);

    }

    /**
     * 初始化首页功能选择的GridView
     */
    private void initGridView() {
        // The grid starts from FunctionManage's list; onResume, onHiddenChanged and onSelected
        // replace its contents with a fresh copy of that list.
        functionGridViewAdapter = new FunctionGridViewAdapter(context, FunctionManage.getFunctionList());
        functionGridView.setAdapter(functionGridViewAdapter);
        functionGridView.setOnItemClickListener(functionGridViewClick);
        // 设置gridview不获得焦点，否则第一个item不能点击
        functionGridView.setFocusable(false);
    }

    /**
     * 重置当前VIewpager每个View页是否需要第一次强制刷新值
     */
    private void resetViewPagerIsFirstForceList() {
        // 判断当前是否是第一次显示viewpager
        boolean isInit = false;
        // An empty list means the first call, so four entries are appended; later calls overwrite
        // in place with set, keeping the size at four.
        if (viewPageIsFirstForceList.size() > 0) {
            // 不是第一次设置是否强制刷新
            isInit = false;
        } else {
            // 是第一次创建ViewPager调用此方法
            isInit = true;
        }
        // The visible page gets false because updateViewPager loads it right after; every other
        // page gets true so a swipe to it triggers a load.
        for (int i = 0; i < 4; i++) {
            boolean result;
            if (i == currentViewPage) {
                result = false;
            } else {
                result = true;
            }
            if (isInit) {
                viewPageIsFirstForceList.add(result);
            } else {
                viewPageIsFirstForceList.set(i, result);
            }
        }
    }


    /**
     * 下拉刷新或者重新加载基本信息
     *
     * @param page 当前显示的页
     */
    private void updateViewPager(int page) {
        //更新当前页面，其他页面
        if (page > 0) {
            // Any page from 1 to 3 clears all three flags, because queryBasicInfo fills the
            // service, energy and abnormal pages from one response.
            for (int i = 1; i < 4; i++) {

                viewPageIsFirstForceList.set(i, false);
            }
        } else {
            // Here page is 0, so only the radar page flag is cleared.
            viewPageIsFirstForceList.set(page, false);
        }
        // Page 0 uses the comprehensive-level request; pages 1–3 use the basic-info request.
        if (page == 0) {
            queryAllIndex();
        } else if (page > 0) {
            //加载指标信息
            queryBasicInfo();
        }
    }

    /**
     * 检测Intent 是否存在
     *
     * @param context
     * @param action  Intent
     * @return 是否存在
     */
    public boolean isIntentExisting(Context context, String action) {
        // Resolves the implicit action against installed activities; with MATCH_DEFAULT_ONLY only
        // activities that accept the default category count, which are the ones startActivity with
        // this action can reach.
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list yields false, and the grid click then shows the no_app message instead of
        // launching.
        return resolveInfo.size() > 0;
    }

    /**
     * 加载综合安全信息（综合健康等级）
     */
    private void queryAllIndex() {
        // The dialog shown here is removed in finished below.
        showProgressDialog();
        RequestParams params = new RequestParams(ServerManage.getComprehensiveLevel());
        // Requests are scoped to the selected line and the selected date's time type.
        params.addBodyParameter("lineId", selectedOrgan.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {

                ListResponse<ComprehensiveLevel> response = ResponseParser.toListResponse(result, ComprehensiveLevel.class);
                List<ComprehensiveLevel> resultList = response.getData();
                List<Double> allIndexVal = new ArrayList<Double>();
                // A msgType of 1 is treated as success; any other value, or an empty data list,
                // yields five -1.0 sentinels, the same as the error path.
                if (response.getMsgType() == 1) {
                    //数据不为空
                    if (resultList != null && resultList.size() != 0) {
                        // Only the first record is used, and the value order must match
                        // homeAllIndexLabelList.
                        ComprehensiveLevel comprehensiveLevel = resultList.get(0);
                        allIndexVal.add(comprehensiveLevel.getSafetyVal());
                        allIndexVal.add(comprehensiveLevel.getBehaviousVal());
                        allIndexVal.add(comprehensiveLevel.getEnergyVal());
                        allIndexVal.add(comprehensiveLevel.getMaintenanceVal());
                        allIndexVal.add(comprehensiveLevel.getInmotionVal());
                    } else {
                        //数据为空
                        for (int i = 0; i < 5; i++) {
                            allIndexVal.add(-1.0);
                        }
                    }
                } else {
                    //请求失败
                    for (int i = 0; i < 5; i++) {
                        allIndexVal.add(-1.0);
                    }
                }
                // updateRadarView turns the raw values into labeled, chart-ready values.
                updateRadarView(allIndexVal);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // A failed request shows "-" for every score through the same -1.0 sentinel.
                List<Double> allIndexVal = new ArrayList<Double>();
                for (int i = 0; i < 5; i++) {
                    allIndexVal.add(-1.0);
                }
                updateRadarView(allIndexVal);
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                // Pairs with showProgressDialog at the start of queryAllIndex.
                removeProgressDialog();
            }


            /**
             * 更新雷达图
             * @param allVal
             */
            public void updateRadarView(List<Double> allVal) {
                // Expects allVal to hold at least five entries; every caller passes exactly five.
                List<Double> allIndexDataSet = new ArrayList<Double>();
                List<String> allIndexlabels = new ArrayList<String>();
                String valStr = "";
                for (int i = 0; i < 5; i++) {
                    String str = homeAllIndexLabelList.get(i);
                    Double val = allVal.get(i);
                    // Example: 85.5 gives label "X(85.5分)" and plots 85.5; 0.0 gives "X(0.0分)" and
                    // plots 0.01; -1.0 gives "X(-分)" and plots 0.01, so the chart never receives
                    // zero or a negative value.
                    if (val < 0) {
                        valStr = "-";
                        val = 0.01;
                    } else if (val == 0) {
                        valStr = "0.0";
                        val = 0.01;
                    } else {
                        valStr = String.valueOf(val);
                    }
                    allIndexlabels.add(str + "(" + valStr + "分)");
                    allIndexDataSet.add(val);
                }
                // Labels and values are built in step, so both lists have five entries.
                updateAllIndexView(allIndexlabels, allIndexDataSet);
            }


        });
    }

    /**
     * 更新主页的雷达图综合安全指标
     *
     * @param labels
     * @param vals
     */
    private void updateAllIndexView(List<String> labels, List<Double> vals) {
        // Builds a single dataset named by all_index and filled with radar_fill, then wraps it in
        // a list because the chart setter takes a list of datasets.
        RadarData radarData =
                homeAllIndexLayout.addRadarChartDataSet(R.string.all_index, vals, R.color.radar_fill);
        LinkedList<RadarData> radarDataList = new LinkedList<RadarData>();
        radarDataList.add(radarData);
        // Labels and values must have equal length; here both are always five.
        homeAllIndexLayout.setRadarChartLabels(labels);
        homeAllIndexLayout.setRadarChartDataSet(radarDataList);

    }

    /**
     * 加载运维服务信息
     */
    private void queryBasicInfo() {
        // Dialog lifecycle matches queryAllIndex: removed in finished.
        showProgressDialog();
        RequestParams params = new RequestParams(ServerManage.getBasicInfo());
        params.addBodyParameter("lineId", selectedOrgan.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        HttpRequest.request(Method.Get, params, new xResponse() {

            @Override
            public void success(String result) {
                // Every value defaults to "-" and stays so when msgType is not 1 or the data list
                // is empty.
                String serviceVehicle = "-";
                String totalVehicle = "-";
                String totalMileage = "-";
                String avgElecConsum = "-";
                String avgOilConsum = "-";
                String avgGasConsum = "-";
                //总数故障
                String seriousFaultCounts = "-";
                //故障车数
                String seriousFaultCars = "-";
                ListResponse<BasicInfo> response = ResponseParser.toListResponse(result, BasicInfo.class);
                List<BasicInfo> resultList = response.getData();
                if (response.getMsgType() == 1) {
                    //数据不为空
                    if (resultList != null && resultList.size() > 0) {
                        // Only the first record is read; one response carries the values for all
                        // three pages.
                        BasicInfo basicInfo = resultList.get(0);
                        serviceVehicle = String.valueOf(basicInfo.getMotionCars());
                        totalVehicle = String.valueOf(basicInfo.getTotalCars());
                        totalMileage = String.valueOf(basicInfo.getTotalMiles());
                        avgElecConsum = String.valueOf(basicInfo.getAvgElecConsum());
                        avgOilConsum = String.valueOf(basicInfo.getAvgOilConsum());
                        avgGasConsum = String.valueOf(basicInfo.getAvgGasConsum());
                        seriousFaultCounts = String.valueOf(basicInfo.getSeriousFaultCounts());
                        seriousFaultCars = String.valueOf(basicInfo.getSeriousFaultCars());
                    }
                }
                // Written even on an empty or failed response, so stale numbers from a previous
                // line or date are replaced with "-".
                updateBasicInfo(serviceVehicle, totalVehicle, totalMileage, avgElecConsum, avgOilConsum, avgGasConsum,
                        seriousFaultCounts, seriousFaultCars);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                String nullStr = "-";
                // The same placeholder fills all eight slots on a network or parse error.
                updateBasicInfo(nullStr, nullStr, nullStr, nullStr, nullStr, nullStr, nullStr, nullStr);
            }

            @Override
            public void invaild() {

            }


            @Override
            public void finished() {
                // Pairs with showProgressDialog at the start of queryBasicInfo.
                removeProgressDialog();
            }

            /**
             * 更新主页的运维服务，能源消耗信息
             *
             * @param serviceVehicle     在线车辆数
             * @param totalVehicle       车辆总数
             * @param totalMileage       总里程
             * @param avgElecConsum      平均电能消耗
             * @param avgOilConsum       平均燃油消耗
             * @param avgGasConsum       平均燃气消耗
             * @param seriousFaultCounts 故障总数
             * @param seriousFaultCars   故障车数
             */
            public void updateBasicInfo(String serviceVehicle, String totalVehicle, String totalMileage,
                                        String avgElecConsum, String avgOilConsum, String avgGasConsum,
                                        String seriousFaultCounts, String seriousFaultCars) {
                // Writes pages 1, 2 and 3 in one pass, which is why updateViewPager clears all
                // three flags together.
                homeServiceIndexLayout.setServiceVehicleIndex(serviceVehicle, null);
                homeServiceIndexLayout.setTotalVehicleIndex(totalVehicle, null);
                homeServiceIndexLayout.setMileageIndex(totalMileage, null);
                homeEnergyIndexLayout.setEnergyEleIndex(avgElecConsum, null);
                homeEnergyIndexLayout.setEnergyOilIndex(avgOilConsum, null);
                homeEnergyIndexLayout.setEnergyGasIndex(avgGasConsum, null);
                homeAbnormalIndexLayout.setAbnormalTotalHugeNumberIndex(seriousFaultCounts, null);
                homeAbnormalIndexLayout.setAbnormalTotalHugeVehicleNumberIndex(seriousFaultCars, null);
            }
        });
    }


    /**
     * 获取4个indexLayout的点击事件
     * <br><strong>车辆故障</strong>
     * <br><strong>安全驾驶</strong>
     * <br><strong>超速标识</strong>
     * <br><strong>保养到期</strong>
     */
    private View.OnClickListener indexLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing opens until a line is selected.
            if (selectedOrgan != null) {
                Bundle bundle = new Bundle();
                // The target activity receives the current line under "organization" and the
                // current date under "date".
                bundle.putSerializable("organization", selectedOrgan);
                bundle.putSerializable("date", selectedDate);
                // Views with any other id fall through and do nothing.
                int viewId = v.getId();
                if (viewId == R.id.main_home_index_vehicleFault) {
                    // 车辆故障
                    HomeFragment.this.startActivity(FaultActivity.class, bundle);
                } else if (viewId == R.id.main_home_index_behaviorAbnormal) {
                    // 安全驾驶
                    HomeFragment.this.startActivity(BehaviorActivity.class, bundle);
                } else if (viewId == R.id.main_home_index_overSpeed) {
                    // 超速标识
                    HomeFragment.this.startActivity(OverSpeedActivity.class, bundle);
                } else if (viewId == R.id.main_home_index_maintenanceExpire) {
                    // 维护到期
                    HomeFragment.this.startActivity(MaintenanceVehicleActivity.class, bundle);
                }
            }


        }
    };


    /**
     * 更新每个图标背景
     *
     * @param page
     */
    private void setDotImageForce(int page) {
        // Highlights the page being settled on and dims the one being left; must run before
        // currentViewPage is updated, and the caller only invokes it when the two differ.
        dotImageList.get(scrollViewPage).setBackgroundResource(R.mipmap.icon_dot_force);
        dotImageList.get(currentViewPage).setBackgroundResource(R.mipmap.icon_dot_normal);
    }

    /**
     * ViewPage页滑动时的监听
     * <br>页面停止滑动时要设置当前页的圆点图片
     * <br>以及强制刷新数据
     */
    private ViewPager.OnPageChangeListener viewPagerOnPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Only records the target; all work is deferred until scrolling settles, so a page passed
        // over mid-swipe is never loaded.
        @Override
        public void onPageSelected(int position) {
            // 停止滑动-获取滑动之后的页位置后以便在滑动状态后设置圆点图片
            scrollViewPage = position;
        }

        // State 0 is ViewPager's idle state; settling back on the same page does nothing.
        @Override
        public void onPageScrollStateChanged(int state) {
            // 停止ViewPage
            if (state == 0 && currentViewPage != scrollViewPage) {
                // Page 0 is left out of both the animation calls and the BaseIndexLayout cast;
                // only pages 1–3 are animated.
                if (currentViewPage > 0) {
                    ((BaseIndexLayout) views.get(currentViewPage)).stopAnimation();
                }
                if (scrollViewPage > 0) {
                    ((BaseIndexLayout) views.get(scrollViewPage)).startAnimation();
                }

                // Loads the new page only while its flag is true; updateViewPager clears the flag,
                // so swiping back later reuses the shown data.
                if (viewPageIsFirstForceList.get(scrollViewPage)) {
                    // 强制刷新滑动之后的页
                    updateViewPager(scrollViewPage);
                }


                // Dots are updated before currentViewPage moves, so the old dot is still known
                // when it is reset.
                setDotImageForce(scrollViewPage);
                currentViewPage = scrollViewPage;
            }
        }
    };

    /**
     * 首页功能的item点击事件
     */
    private AdapterView.OnItemClickListener functionGridViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid items do nothing until a line is selected.
            if (selectedOrgan != null) {
                // Items come from FunctionManage's list, so each position maps to a Function.
                Function function = (Function) functionGridViewAdapter.getItem(position);
                // 如果action不为空指跳路由
                if (!TextUtils.isEmpty(function.getAction())) {
                    // A non-empty action takes priority; the activity name is consulted only when
                    // the action is empty, and when both are empty nothing happens.
                    boolean isExit = isIntentExisting(context, function.getAction());
                    if (isExit) {
                        Intent intent = new Intent();
                        intent.setAction(function.getAction());
                        // Every action-based launch carries autoLogin=true for the receiving app.
                        intent.putExtra("autoLogin", true);
                        HomeFragment.this.startActivity(intent);
                    } else {
                        Helper.showMsg(context, R.string.no_app);
                    }
                } else {
                    // 解析activity
                    if (!TextUtils.isEmpty(function.getActivityName())) {
                        try {
                            // The name must be a fully qualified class name; a lookup failure or
                            // an exception from starting the activity is caught and only logged at
                            // debug level.
                            Class activityClass = ((Class<?>) Class.forName(function.getActivityName()));
                            // The activity is started without a bundle.
                            Bundle data = null;
                            if (function.getActivityName().contains("TodayReportActivity")) {
                            }
                            HomeFragment.this.startActivity(activityClass, data);
                        } catch (Exception e) {
                            Log.d(TAG, "解析activity失败");
                        }

                    }
                }
            }
        }
    };

    /**
     * 查询四个指标,车辆故障总数，安全驾驶总数，能耗预警总数，保养到期
     */
    private void queryFourIndex() {
        // Only lineId is sent, so the tiles ignore the selected period; this request has no
        // progress dialog.
        RequestParams params = new RequestParams(ServerManage.getTodo());
        params.addBodyParameter("lineId", selectedOrgan.getId());
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                String faultCount = "-";
                String bhvCount = "-";
                String enerExcptVal = "-";
                String maintExpire = "-";

                ListResponse<Todo> response = ResponseParser.toListResponse(result, Todo.class);
                List<Todo> resultList = response.getData();
                // Same rule as the other queries: msgType 1 with at least one record fills values,
                // anything else leaves "-".
                if(response.getMsgType() == 1){
                    //数据不为空
                    if(resultList!=null && resultList.size()>0){
                        Todo todo = resultList.get(0);
                        faultCount = String.valueOf(todo.getFaultCount());
                        bhvCount = String.valueOf(todo.getBhvCount());
                        enerExcptVal = String.valueOf(todo.getEnerExcptVal());
                        maintExpire = String.valueOf(todo.getMaintExpire());
                    }
                }
                // Always writes the tiles, so a failed or empty reply replaces old counts with
                // "-".
                updateTodo(faultCount,bhvCount,enerExcptVal,maintExpire);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                String nullStr = "-";
                updateTodo(nullStr,nullStr,nullStr,nullStr);
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
            }
            // The level icon per tile is fixed (fault WARN, behavior NORMAL, over-speed ALARM,
            // maintenance SLIGHT), whatever the value.
            public void updateTodo(String faultCount, String bhvCount, String enerExcptVal, String maintExpire ){
                HomeFragment.this.vehicleFaultIndex.setItemValue(faultCount);
                HomeFragment.this.vehicleFaultIndex.setLevelImage(IndexLayout.LevelImage.WARN);
                HomeFragment.this.behaviorAbnormalIndex.setItemValue(bhvCount);
                HomeFragment.this.behaviorAbnormalIndex.setLevelImage(IndexLayout.LevelImage.NORMAL);
                HomeFragment.this.energyAbnormalIndex.setItemValue(enerExcptVal);
                HomeFragment.this.energyAbnormalIndex.setLevelImage(IndexLayout.LevelImage.ALARM);
                HomeFragment.this.maintenanceExpireIndex.setItemValue(maintExpire);
                HomeFragment.this.maintenanceExpireIndex.setLevelImage(IndexLayout.LevelImage.SLIGHT);
            }
        });
    }

    @Override
    public void rightImageOnClick() {
        //跳转选择页面
        showLineTimeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        //call fragment onResume before call fragment onViewCreated
        if (isPrepared) {
            // Re-reads the function list on every resume once prepared, so grid changes made
            // elsewhere show up.
            functionGridViewAdapter.removeAll();
            functionGridViewAdapter.addAll(FunctionManage.getFunctionList());
            functionGridViewAdapter.notifyDataSetChanged();

            // A reload runs only when CommonUtil.isReloadView reports that the selected line or
            // date needs one.
            if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
                initData();
            }
        }

    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // A new selection always refreshes the grid and reloads, with no isReloadView check.
        functionGridViewAdapter.removeAll();
        functionGridViewAdapter.addAll(FunctionManage.getFunctionList());
        functionGridViewAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Coming back into view repeats the onResume refresh, but without the isPrepared check.
        if (!hidden) {
            functionGridViewAdapter.removeAll();
            functionGridViewAdapter.addAll(FunctionManage.getFunctionList());
            functionGridViewAdapter.notifyDataSetChanged();

            if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
                initData();
            }
        }

    }

    @Override
    protected void updateNavigationSubtitle() {
        // The subtitle is built by CommonUtil for the line level.
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE);
    }


    @Override
    public void onScrollViewRefresh() {
        // A full initData also resets the page flags, so every other page reloads when next shown.
        initData();
    }

    /**
     * No paging: load-more requests are ignored.
     */
    @Override
    public void onScrollViewLoadMore() {

    }
}
