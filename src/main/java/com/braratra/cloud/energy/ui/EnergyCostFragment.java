/*
 * Shows energy cost analysis for the selected line: a spline chart with three energy tabs and a
 * paged cost table, both filled by HTTP requests. onCreateView runs initView, which builds the
 * tabs, chart and table header, and then initData, which resets paging and the per-tab chart
 * caches and sends the chart request and the first list request. The chart reply is grouped into
 * one curve per type and cached under the tab that sent it, so returning to a tab redraws from the
 * cache while the list is always fetched again. Pull-to-refresh reruns initData, and load-more
 * asks for the next page and appends it. The inherited selectedOrgan and selectedDate,
 * currentShowEnergyType, page and isLoadMore are shared by every request.
 */
package com.braratra.cloud.energy.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.SplineChartLayout;
import com.braratra.cloud.energy.adapter.EnergyCostListAdapter;
import com.braratra.cloud.entity.EnergyCostAnalysis;
import com.braratra.cloud.entity.EnergyCostItem;
import com.braratra.cloud.enumrate.EnergyType;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 能耗-费用分析
 */
public class EnergyCostFragment extends BaseFragment implements IXScrollViewListener {
    /**
     * Used as the log tag when the chart tab click handler catches an exception.
     */
    public static final String TAG = EnergyCostFragment.class.getSimpleName();

    private TabLayout energyCostChartTab; // 费用分析图-标签栏
    private SplineChartLayout energyCostAnalysisChart; // 费用分析图

    private TabLayout listTab; // 列表-标签栏

    private ListView listView; // 列表
    private XScrollView scrollView; // 滚动组件
    private EnergyCostListAdapter energyCostListAdapter; // 列表适配器

    private String[] columnNameArray; // 各列的列名集合
    private View energyCostListHeadView; // 列表头视图

    private Context context;
    private ArrayList<EnergyCostItem> queryList = new ArrayList<EnergyCostItem>();
    /**
     * Set from the chart tab's selected index by getEnergyType and sent as enerType in both
     * requests, so the list follows the chart tab.
     */
    private String currentShowEnergyType; // 当前标签展示的能耗类型
    // 线路费用分析图类型列表（0油耗、1电耗、2气耗）
    private ArrayList<ArrayList<String>> chartLabelList; // 费用分析图中X轴时间轴日期值集合
    /**
     * Like chartLabelList, holds one entry per chart tab, indexed by tab index minus one.
     */
    private ArrayList<ArrayList<String>> chartTitleList; // 费用分析图中Y轴右侧各个能耗类型名称集合
    /**
     * Outer list is per tab, the middle list per curve, and the inner list holds one value per
     * date label.
     */
    private ArrayList<ArrayList<List<Double>>> chartValueList; // 费用分析图中曲线数据集合
    private ArrayList<ArrayList<EnergyCostItem>> energyCostList; // 费用分析列表
    /**
     * Curve i is drawn in colour i, so these three entries also cap the number of curves drawn.
     */
    private List<Integer> colorIdArray = new ArrayList<Integer>(); // 各个数据线颜色资源id集合

    /**
     * One-based page number, compared with the pager's total to decide whether more pages can be
     * loaded.
     */
    private int page = 1; // 当前页数
    /**
     * Chooses between appending and replacing list rows, and whether a failed request rolls page
     * back.
     */
    private boolean isLoadMore = false; // 是否加载更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_cost, null);
        // initView must run before initData, which uses the tabs, chart and adapter created there.
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        energyCostChartTab = (TabLayout) view.findViewById(R.id.energy_cost_chartTab);
        energyCostAnalysisChart = (SplineChartLayout) view.findViewById(R.id.energy_cost_analysis_chart);
        listTab = (TabLayout) view.findViewById(R.id.energy_cost_listTab);
        listView = (ListView) view.findViewById(R.id.energy_cost_list);
        scrollView = (XScrollView) view.findViewById(R.id.energy_cost_scrollView);

        context = CommonUtil.getFragmentContext(this);

        // Load-more stays off until a list reply shows that more pages exist.
        scrollView.setPullRefreshEnable(true); // 启用刷新功能
        scrollView.setPullLoadEnable(false); // 禁用加载功能
        scrollView.setScrollViewListener(this);

        // 同步公共组织架构选择变量值
        selectedOrgan = CacheManage.getLine();
        // These inherited fields are the selection used by every request; onHiddenChanged checks
        // them against the cache.
        selectedDate = CacheManage.getDate();

        // 费用分析图
        energyCostChartTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_oil_cost_analysis), 0);
        // Tab order fixes the mapping in getEnergyType: index 1 is oil, 2 electricity, 3 gas.
        energyCostChartTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_ele_cost_analysis), 0);
        energyCostChartTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_gas_cost_analysis), 0);
        // Chart tab clicks switch the energy type and go through tabOnClick.
        energyCostChartTab.setTabOnClick(tabOnClick);
        energyCostChartTab.reload();

        // 费用列表
        listTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_cost_list), 0);
        listTab.reload();

        // 初始化图标各数据线颜色集合
        colorIdArray.add(R.color.green);
        colorIdArray.add(R.color.blue);
        colorIdArray.add(R.color.red);

        // Sets the chart's y-axis title from a string resource.
        energyCostAnalysisChart.setTitleUnit(R.string.cost_per_vehicle); // 设置y轴右侧标题

        // 费用分析列表表头
        columnNameArray = new String[]{"日期", "线路", "台数", "线路费用(元)", "营运能耗", "单价(元)",
                "单车费用(元)"};
        energyCostListAdapter = new EnergyCostListAdapter(context, queryList);
        energyCostListAdapter.setColumnNames(columnNameArray);

        int rankWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.item_rank_width_large);
        // Column width comes from the item_rank_width_large dimension resource, and height matches
        // the parent.
        energyCostListAdapter.setFixColumnParam(2, new int[]{rankWidth, FrameLayout.LayoutParams.MATCH_PARENT});

        CustomHSListViewCell customHSListViewCell = energyCostListAdapter.getListViewHeader();

        // Colours the text of each of the seven header columns.
        for (int i = 0; i < columnNameArray.length; i++) {
            customHSListViewCell.setCellItemTextColor(i, CommonUtil.getResourceColor(context, R.color.font_black));
        }
        energyCostListHeadView = customHSListViewCell;
        // The header view is added before setAdapter.
        listView.addHeaderView(energyCostListHeadView);
        listView.setAdapter(energyCostListAdapter);
        listView.setFocusable(false); // 列表不获取焦点
    }

    @Override
    protected void initData() {
        // A full reload always starts at page 1 in replace mode.
        isLoadMore = false;
        page = 1;

        // The dialog is removed in the list request's finished callback, or at once when no line
        // is selected.
        showProgressDialog();

        // 标签栏初始化重置
        energyCostChartTab.setFirstForceExceptCurrent();
        // Read after the tab reset so the type matches the tab that is now selected. After the
        // reset, tabOnClick uses isFirstForce to choose between querying the server and redrawing
        // from the cache.
        currentShowEnergyType = getEnergyType();

        // 重置集合
        resetEnergyCostChartList();
        // The caches are rebuilt before the chart request, so its callback has a slot to set for
        // each tab.
        resetEnergyCostList();

        // 费用分析图
        queryEnergyCostAnalysis();

        // 费用列表
        energyCostListAdapter.removeAll();
        queryEnergyCostList();
    }

    /**
     * 查询费用分析图数据
     */
    private void queryEnergyCostAnalysis() {
        // Cleared before the request, so old curves are gone even when no request is sent.
        energyCostAnalysisChart.clear();

        // Without a selected line no request is made, and only the progress dialog is removed.
        if (selectedOrgan != null) {

            RequestParams params = new RequestParams(ServerManage.getEnergyCostAnalysis());
            params.addBodyParameter("enerType", currentShowEnergyType);
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            // Captured when the request is sent, so the reply is cached under that tab even if the
            // selection changes meanwhile.
            final int chartIndex = energyCostChartTab.getForceIndex() - 1;

            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void invaild() {
                }

                @Override
                public void success(String result) {
                    // Each row gives a date, a curve name in trendVal1 and a value in trendVal2,
                    // which is parsed with Double.valueOf.
                    ListResponse<EnergyCostAnalysis> response = ResponseParser.toListResponse(result, EnergyCostAnalysis.class);
                    List<EnergyCostAnalysis> resultList = response.getData();

                    //注：如果根据查询不到满足条件的数据，也要覆盖原折线图为空
                    ArrayList<String> lables = new ArrayList<>();
                    ArrayList<String> typeList = new ArrayList<>();
                    ArrayList<List<Double>> dataSets = new ArrayList<>();

                    // Rows must come grouped by date, with the types in the same order for every
                    // date.
                    String reportDateTemp = null; //保存起来便于对比
                    boolean isSaveType = true;  //坐标右侧标题只保存一次
                    // Position of the current row within its date group, which is also the index
                    // of its curve.
                    int TypeIndex = 0 ;

                    // Only msgType 1 with a non-empty list counts as data; otherwise empty lists
                    // are drawn and cached.
                    if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0) {
                        for (int i = 0; i < resultList.size(); i++) {

                            EnergyCostAnalysis energyCostAnalysis = resultList.get(i);

                            String reportDate = energyCostAnalysis.getReportDate(); //分组对比标准
                            String typeName = energyCostAnalysis.getTrendVal1();
                            double typeVal = Double.valueOf(energyCostAnalysis.getTrendVal2());

                            // Worked example: rows (d1,A,10), (d1,B,20), (d2,A,11), (d2,B,21) give
                            // labels [d1,d2], titles [A,B] and curves [[10,11],[20,21]].
                            if(reportDate != null) {
                                if(reportDate.equals(reportDateTemp)) //与上一条同一日期，归入下一条曲线
                                {
                                    // A later row with the same date starts or extends the next
                                    // curve, so the second type goes to dataSets[1].
                                    TypeIndex++;
                                    if(dataSets.size() <= TypeIndex ) {
                                        List<Double> tempList = new ArrayList<>();
                                        tempList.add(typeVal);
                                        dataSets.add(tempList);
                                    }
                                    else {
                                        dataSets.get(TypeIndex).add(typeVal);
                                    }
                                } else{
                                    // Once a second date begins, type names stop being collected,
                                    // so titles come only from the first date's rows.
                                    if (i != 0 ){
                                        isSaveType=false;
                                    }

                                    if(dataSets.size() == 0) {
                                        List<Double> tempList = new ArrayList<>();
                                        tempList.add(typeVal);
                                        dataSets.add(tempList);
                                    }
                                    else {
                                        dataSets.get(0).add(typeVal);
                                    }

                                    // A new date sends its first value to curve 0 and restarts the
                                    // type count.
                                    TypeIndex = 0;
                                    reportDateTemp = reportDate;
                                    lables.add(reportDate);
                                }

                                if(isSaveType) {
                                    typeList.add(typeName);
                                }
                            }
                        }
                        // Labels are formatted only after grouping, because grouping compares the
                        // raw date strings.
                        int len = lables.size();
                        for (int i = 0; i < len; i++) {
                            // 格式化时间轴标签
                            String formatLabel = CommonUtil.formatChartLabelDate(lables.get(i), len, i, true);
                            lables.set(i, formatLabel);
                        }
                    }

                    updateLineChartView(lables, typeList,dataSets );
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // A failed request draws an empty chart and also caches the empty lists under
                    // chartIndex.
                    updateLineChartView(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<List<Double>>());
                }

                @Override
                public void finished() {
                }

                /**
                 * 更新折线图显示
                 */
                public void updateLineChartView(ArrayList<String> labelList, ArrayList<String> titleList, ArrayList<List<Double>> dataSets) {
                    energyCostAnalysisChart.setLables(labelList);

                  // At most three curves are drawn, matching the three colours in colorIdArray.
                  int showNumber = titleList.size() <= 3 ? titleList.size() : 3;

                    for (int i = 0; i < showNumber; i++) {
                        energyCostAnalysisChart.addDataSet(titleList.get(i), dataSets.get(i), colorIdArray.get(i));
                    }
                    energyCostAnalysisChart.reload();

                    // Chart tabs are 1-based (getForceIndex 1..3) while the cached chart lists are
                    // 0-based, hence the -1. The data is stored under the tab that was selected
                    // when the request was sent, so a reply that lands after the user switched
                    // tabs is still cached under its own tab.
                    chartLabelList.set(chartIndex, (ArrayList<String>) labelList.clone());
                    chartValueList.set(chartIndex, (ArrayList<List<Double>>) dataSets.clone());
                    chartTitleList.set(chartIndex, (ArrayList<String>) titleList.clone());
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 查询费用分析列表
     */
    private void queryEnergyCostList() {
        // The no-data footer is removed first, so an empty first page adds only one footer.
        listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());

        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getEnergyCostList());
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            params.addBodyParameter("enerType", currentShowEnergyType);
            params.addBodyParameter("page", String.valueOf(page));
            // Each page asks for 10 rows.
            params.addBodyParameter("rows", "10");

            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void invaild() {
                }

                @Override
                public void success(String result) {
                    ListPagerResponse<EnergyCostItem> response = ResponseParser.toListPagerResponse(result, EnergyCostItem.class);

                    if (response.getMsgType() == 1) {
                        ListPager<EnergyCostItem> listPager = response.getData();

                        if (listPager != null) {
                            List<EnergyCostItem> list = listPager.getRows();

                            if (list != null && list.size() > 0) {
                                // getTotal is compared with the page number; for example, with a
                                // total of 3, reaching page 3 turns load-more off.
                                if (page == listPager.getTotal()) {
                                    scrollView.setPullLoadEnable(false);
                                } else {
                                    scrollView.setPullLoadEnable(true);
                                }

                                // Load-more appends to the rows already shown, while page 1
                                // replaces them.
                                if (isLoadMore) {
                                    energyCostListAdapter.addAll(list);
                                } else {
                                    energyCostListAdapter.setList(list);
                                }
                                energyCostListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page leaves the current rows and the load-more
                                // state unchanged.
                                if (page == 1) {
                                    scrollView.setPullLoadEnable(false);
                                    listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter()); // 添加无数据提示视图
                                }
                            }
                        } else {
                            if (page == 1) {
                                scrollView.setPullLoadEnable(false);
                                listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter()); // 添加无数据提示视图
                            }
                        }
                    }
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // Rolling back means the next load-more asks for the same page again, for
                    // example going from 3 back to 2.
                    if (isLoadMore) {
                        page--;
                    }
                }

                @Override
                public void finished() {
                    // Runs after success or error, stopping the load-more indicator and removing
                    // the dialog started in initData or tabOnClick.
                    onComplete();
                    removeProgressDialog();
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 费用分析图-标签栏点击事件
     */
    private View.OnClickListener tabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag holds the tab's one-based index, the same numbering as getForceIndex.
                int tag = (Integer) v.getTag();
                if (tag == energyCostChartTab.getForceIndex()) {
                    return; // 点击选中标签时不处理。
                }

                // Read before setForceById changes the selection; it takes a zero-based index.
                boolean isFirstForce = energyCostChartTab.isFirstForce(tag - 1);
                energyCostChartTab.setForceById(v.getId());
                // Updated before any query so both requests use the new tab's energy type.
                currentShowEnergyType = getEnergyType();

                // The list is cleared and fetched again on every tab switch, whether or not the
                // chart comes from the cache.
                listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
                energyCostListAdapter.removeAll();

                if (isFirstForce) {
                    // 第一次选中情况
                    showProgressDialog();
                    // The chart request reads the new tab index for its cache slot, and onRefresh
                    // fetches list page 1.
                    queryEnergyCostAnalysis();
                    onRefresh(); // 选中列表查询
                } else {
                    // 已选中情况
                    showProgressDialog();
                    energyCostAnalysisChart.clear();

                    // Cached lists are cloned so the chart gets its own outer lists, not the
                    // cache's.
                    ArrayList<String> labels = (ArrayList<String>) chartLabelList.get(tag - 1).clone();
                    energyCostAnalysisChart.setLables(labels);

                    ArrayList<String> titles = (ArrayList<String>) chartTitleList.get(tag - 1).clone();
                    ArrayList<List<Double>> vals = (ArrayList<List<Double>>) chartValueList.get(tag - 1).clone();

                    // This loop is bounded by the number of curves, titles and colours, so
                    // curves without a title or colour are not drawn.
                    int showNumber = Math.min(Math.min(vals.size(), titles.size()), colorIdArray.size());
                    for (int i = 0; i < showNumber; i++) {
                        energyCostAnalysisChart.addDataSet(titles.get(i), vals.get(i), colorIdArray.get(i));
                    }
                    energyCostAnalysisChart.reload();

                    // 选中列表查询
                    onRefresh();
                }
            } catch (Exception e) {
                // Any exception, such as a tag that is not an Integer, is logged, the dialog is
                // removed and the list is still refreshed.
                Log.e(TAG, "chart tab click failed", e);
                removeProgressDialog();
                onRefresh();
            }
        }
    };

    /**
     * 重置费用分析图类型列表
     */
    private void resetEnergyCostChartList() {
        // New lists are made, so callbacks from earlier requests write to the lists that were
        // replaced.
        chartLabelList = new ArrayList<ArrayList<String>>();
        chartValueList = new ArrayList<ArrayList<List<Double>>>();
        chartTitleList = new ArrayList<ArrayList<String>>();

        ArrayList<String> defaultLabelList = new ArrayList<String>();
        // Placeholder of one empty label, one zero value and the empty-data title. The same
        // instances fill every tab slot, and later results replace a slot with set.
        defaultLabelList.add(new String(""));
        List<Double> valList = new ArrayList<Double>();
        valList.add(0d);
        ArrayList<List<Double>> defaultValueList = new ArrayList<List<Double>>();
        defaultValueList.add(valList);
        ArrayList<String> defaultTitleList = new ArrayList<String>();
        defaultTitleList.add(CommonUtil.getResourceString(context, R.string.empty_data));

        // One slot per chart tab, so tab index minus one is always in range.
        for (int i = 0; i < energyCostChartTab.getTabNumber(); i++) {
            chartLabelList.add(defaultLabelList);
            chartValueList.add(defaultValueList);
            chartTitleList.add(defaultTitleList);
        }
    }

    /**
     * 重置费用分析列表
     */
    private void resetEnergyCostList() {
        energyCostList = new ArrayList<>();

        for (int i = 0; i < energyCostChartTab.getTabNumber(); i++) {
            energyCostList.add(new ArrayList<EnergyCostItem>());
        }
    }

    /**
     * 获取当前标签展示的能耗类型
     */
    private String getEnergyType() {
        // Returns an empty string when the selected index is outside 1 to 3.
        String energyType = "";
        switch (energyCostChartTab.getForceIndex()) {
            case 1: {
                energyType = EnergyType.OIL.getFlag();
                break;
            }
            case 2: {
                energyType = EnergyType.ELECTRIC.getFlag();
                break;
            }
            case 3: {
                energyType = EnergyType.GAS.getFlag();
                break;
            }
        }
        return energyType;
    }

    /**
     * Reloads only the list from page 1; the chart is left unchanged.
     */
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        queryEnergyCostList();
    }

    private void onComplete() {
        scrollView.stopLoadMore();
    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // 无论怎样都处理
        reloadView(organ, date);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads from the cached line and date only when CommonUtil.isReloadView returns true
            // for the current selection at line level.
            if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
                reloadView(CacheManage.getLine(), CacheManage.getDate());
            }
        }
    }

    @Override
    public void onScrollViewRefresh() {
        // Pull-to-refresh does a full reset: page, tab first-selection state, chart caches, chart
        // and list.
        initData();
    }

    @Override
    public void onScrollViewLoadMore() {
        // page is incremented before the request; a failed request rolls it back.
        isLoadMore = true;
        page++;
        queryEnergyCostList();
    }

}
