/*
 * Shows running mileage and running time for the cached line and date, with two index tiles, a bar
 * chart of the mileage trend and a ranking table. initView wires the widgets and the table adapter
 * once, and must run before initData. initData runs on creation and on pull-to-refresh: it shows a
 * progress dialog, empties the table, then sends three separate GET requests keyed by lineId and
 * dateType, whose callbacks each update only their own widget. The dialog is dismissed by the
 * ranking request's finished callback, or at once by each query when no line is selected.
 */
package com.braratra.cloud.energy.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.braratra.cloud.common.view.xclcharts.BarChartLayout;
import com.braratra.cloud.energy.adapter.EnergyMileageListAdapter;
import com.braratra.cloud.entity.MileageStatistics;
import com.braratra.cloud.entity.MileageTrend;
import com.braratra.cloud.entity.RunInfo;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarData;
import org.xutils.http.RequestParams;

/**
 * 能耗车辆行驶里程fragment
 */
public class EnergyMileageFragment extends BaseFragment implements IXScrollViewListener {
    public static final String TAG = EnergyMileageFragment.class.getSimpleName();
    private Context context;
    /**
     * Handed to the adapter as its first rows; the local of the same name inside queryRunInfo is a
     * separate list of RunInfo.
     */
    List<MileageStatistics> mileageStatisticsList = new ArrayList<>();

    // 分别部署在fragment_energy_mileage.xml中
    private IndexLayout runningMileageIndex;// 行驶里程指标
    private IndexLayout runningTimeIndex;// 行驶时长
    private TabLayout chartTab;// 线路行驶里程统计tab标签
    private BarChartLayout barChartLayout;// 线路行驶里程统计图表
    private TabLayout listTab;// 线路行驶里程排行tab标签
    private ListView listView;// 车辆行驶里程排行榜列表
    private EnergyMileageListAdapter energyMileageListAdapter;
    private XScrollView scrollView;
    /**
     * Holds the ranking rows shown after the last query: cleared when the query starts and
     * replaced only by a successful, non-empty response, then pushed to the adapter in finished().
     */
    private List<MileageStatistics> listViewDataSource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_mileage, null);
        // Order matters: initData calls retSetStatus and the queries, which use the adapter, list
        // and chart that initView creates.
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        runningMileageIndex = (IndexLayout) view.findViewById(R.id.energy_mileage_running);
        runningTimeIndex = (IndexLayout) view.findViewById(R.id.energy_mileage_runningTime);
        chartTab = (TabLayout) view.findViewById(R.id.energy_mileage_chartTab);
        barChartLayout = (BarChartLayout) view.findViewById(R.id.energy_mileage_chart);
        listTab = (TabLayout) view.findViewById(R.id.energy_mileage_listTab);
        listView = (ListView) view.findViewById(R.id.energy_mileage_listView);
        scrollView = (XScrollView) view.findViewById(R.id.energy_mileage_scrollView);
        // The context must be set before the string, dimension and colour lookups below use it.
        context = CommonUtil.getFragmentContext(this);
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);

        // 线路和日期
        selectedOrgan = CacheManage.getLine();
        selectedDate = CacheManage.getDate();

        // Only the titles are set here; the values and percentages are filled later by
        // updateRunInfo.
        runningMileageIndex.setAll(CommonUtil.getResourceString(context, R.string.run_mileage), null, null);
        runningTimeIndex.setAll(CommonUtil.getResourceString(context, R.string.runtime), null, null);
        // Each tab bar gets a single cell at index 0 and is reloaded so that cell is drawn.
        chartTab.addTabCell(CommonUtil.getResourceString(context, R.string.line_mileage_statistics), 0);
        chartTab.reload();
        listTab.addTabCell(CommonUtil.getResourceString(context, R.string.line_mileage_rank), 0);
        listTab.reload();
        barChartLayout.setTitleUnit(R.string.km);
        String[] columnNameArray = {"排名", "车辆", "车辆类型", "行程里程(KM)", "运行时长(小时)"};// 顺序必须和下面定义值的顺序一一对应
        energyMileageListAdapter = new EnergyMileageListAdapter(context, mileageStatisticsList);
        // 设置表头栏位
        energyMileageListAdapter.setColumnNames(columnNameArray);
        // 设置冻结前两列，每列宽参数值按定义顺序对应
        int col1Width = (int) CommonUtil.getResourceDimension(context, R.dimen.item_rank_width_small);
        int col2Width = (int) CommonUtil.getResourceDimension(context, R.dimen.col_width_90);
        // Freezes the first two columns, rank and vehicle; the count 2 must equal the length of
        // the width array.
        energyMileageListAdapter.setFixColumnParam(2, new int[]{col1Width, col2Width});
        CustomHSListViewCell headerCustomHSListViewCell = energyMileageListAdapter.getListViewHeader();
        // Sets black header text on all five columns, one for each entry of columnNameArray.
        for (int i = 0; i < columnNameArray.length; i++) {
            headerCustomHSListViewCell.setCellItemTextColor(i, CommonUtil.getResourceColor(context, R.color.font_black));
        }
        View headerView = headerCustomHSListViewCell;
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(headerView);
        listView.setAdapter(energyMileageListAdapter);
        listView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // The dialog is shown before the table is cleared and the three requests are sent; they
        // finish in no fixed order.
        showProgressDialog();
        retSetStatus();
        queryRunInfo();// 行驶里程和行驶时长
        queryLineMileageStatistics();
        queryMileageRankList();
    }

    /**
     * 根据线路id和时间类型查询行程里程，行驶时长
     */
    private void queryRunInfo() {
        // With no line selected, no request is sent and the dialog is dismissed straight away.
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getRunInfo());
            params.addBodyParameter("lineId", selectedOrgan.getId());// 线路id
            params.addBodyParameter("dateType", selectedDate.getTimeType());// 时间类型
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<RunInfo> retData = ResponseParser.toListResponse(result, RunInfo.class);
                    List<RunInfo> mileageStatisticsList = retData.getData();
                    String enerMileVal = null;// 行程里程
                    String enerMilePer = null;// 行程百分比
                    String enerTimeVal = null;// 运行时长
                    String enerTimePer = null;// 运行时长百分比
                    // Only msgType 1 counts as success, and only the first RunInfo is read; any
                    // other case leaves all four values null.
                    if (retData.getMsgType() == 1) {
                        if (mileageStatisticsList != null && mileageStatisticsList.size() > 0) {
                            RunInfo runInfo = mileageStatisticsList.get(0);
                            enerMileVal = runInfo.getEnerMileVal();
                            enerMilePer = runInfo.getEnerMilePer();
                            enerTimeVal = runInfo.getEnerTimeVal();
                            enerTimePer = runInfo.getEnerTimePer();
                        }
                    }
                    // Called on every success path, so the tiles are always redrawn, even when
                    // only the units are left to show.
                    updateRunInfo(enerMileVal, enerMilePer, enerTimeVal, enerTimePer);
                }

                @Override
                public void error(Throwable throwable, boolean b) {
                    // A failed request resets the tiles the same way a response with no data does.
                    updateRunInfo(null, null, null, null);
                }

                @Override
                public void invaild() {
                }

                @Override
                public void finished() {
                }

                /**
                 * 动态绘制行车里程，行驶时长图
                 *
                 * @param enerMileVal 行程里程
                 * @param enerMilePer 行程百分比
                 * @param enerTimeVal 运行时长
                 * @param enerTimePer 运行时长百分比
                 */
                public void updateRunInfo(String enerMileVal, String enerMilePer, String enerTimeVal, String enerTimePer) {
                    // With enerMileVal "123.4" the tile shows "123.4KM"; CommonUtil.stringToEmpty
                    // handles the null passed on failure.
                    String runningMileage = CommonUtil.stringToEmpty(enerMileVal) + "KM"; // 行程里程
                    String runningTime = CommonUtil.stringToEmpty(enerTimeVal) + "小时"; // 运行时长
                    runningMileageIndex.setItemValue(runningMileage);
                    // The percentage string is passed on unchanged and may be null.
                    runningMileageIndex.setFloatValue(enerMilePer); // 行程里程百分比
                    runningTimeIndex.setItemValue(runningTime);
                    runningTimeIndex.setFloatValue(enerTimePer); // 运行时长百分比
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 根据线路id和时间类型查询线路行驶里程统计
     */
    private void queryLineMileageStatistics() {
        // The chart is cleared first, so old bars are not left on screen while waiting or when no
        // line is selected.
        barChartLayout.clear();
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getMileageTrend());
            params.addBodyParameter("lineId", selectedOrgan.getId());// 线路id
            params.addBodyParameter("dateType", selectedDate.getTimeType());// 日期类型
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<MileageTrend> retData = ResponseParser.toListResponse(result, MileageTrend.class);
                    List<MileageTrend> mileageTrendList = retData.getData();
                    List<String> labels = new ArrayList<>();
                    List<Double> vals = new ArrayList<>();
                    int size = 0;
                    // size is assigned inside the condition so that the loop and
                    // formatChartLabelDate share it; each label is formatted with the total count
                    // and its own index.
                    if (mileageTrendList != null && (size = mileageTrendList.size()) > 0) {
                        for (int i = 0; i < size; i++) {
                            MileageTrend mileageTrend = mileageTrendList.get(i);
                            String date = CommonUtil.formatChartLabelDate(mileageTrend.getReportDate(), size, i, true);
                            // getTrendVal2 is the plotted value; labels and vals are filled in
                            // step, so both have the same length and order.
                            double value = mileageTrend.getTrendVal2();
                            labels.add(date);
                            vals.add(value);
                        }
                    }
                    updateBarCharLayout(labels, vals);
                }

                @Override
                public void error(Throwable throwable, boolean b) {
                    // On error an empty chart is drawn rather than leaving the cleared one
                    // untouched.
                    updateBarCharLayout(new ArrayList<String>(), new ArrayList<Double>());
                }

                @Override
                public void invaild() {
                }

                @Override
                public void finished() {
                }

                /**
                 * 动态绘制线路里程柱状图
                 */
                public void updateBarCharLayout(List<String> labels, List<Double> vals) {
                    barChartLayout.setLables(labels);
                    LinkedList<BarData> dataSet = new LinkedList<BarData>();
                    // Builds the only data set, titled run_mileage and drawn in the bar_chart
                    // colour; reloadAll then redraws the labels and bars.
                    BarData barData = barChartLayout.addDataSet(R.string.run_mileage, vals, R.color.bar_chart);
                    dataSet.add(barData);
                    barChartLayout.setDataSet(dataSet);
                    barChartLayout.reloadAll();
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 查询里程排行榜列表
     */
    private void queryMileageRankList() {
        // Clearing first means that a failed or empty response leaves the table with no rows when
        // finished() runs.
        listViewDataSource.clear();
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getMileageTopFive());
            params.addBodyParameter("lineId", selectedOrgan.getId());// 线路id
            params.addBodyParameter("dateType", selectedDate.getTimeType());// 时间类型
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<MileageStatistics> retData = ResponseParser.toListResponse(result, MileageStatistics.class);
                    if (retData != null && 1 == retData.getMsgType()) {
                        List<MileageStatistics> list = retData.getData();
                        if (list != null && list.size() > 0) {
                            // The response list replaces the field by reference; a response with
                            // msgType other than 1, or with no rows, leaves it empty.
                            listViewDataSource = list;
                        }
                    }
                }

                @Override
                public void error(Throwable throwable, boolean b) {

                }

                @Override
                public void invaild() {
                }

                @Override
                public void finished() {
                    // The table is filled and the dialog dismissed in finished() rather than in
                    // success(), so an error still reaches these steps.
                    energyMileageListAdapter.setList(listViewDataSource);
                    if (energyMileageListAdapter.getCount() == 0) {
                        // Zero rows adds the no-data footer; retSetStatus asks the list to remove
                        // it before the next load.
                        listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
                    }
                    removeProgressDialog();
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // A new selection from the picker reloads everything with the given line and date.
        reloadView(organ, date);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible and CommonUtil.isReloadView, given the
        // current line and date and OrganType.LINE, reports that a reload is needed; the fresh
        // values are then read from CacheManage.
        if (!hidden && CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
            reloadView(CacheManage.getLine(), CacheManage.getDate());
        }
    }

    /**
     * Resets the table before the queries run again: it drops the adapter's rows and removes the
     * no-data footer.
     */
    public void retSetStatus() {
        energyMileageListAdapter.removeAll();
        listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onScrollViewRefresh() {
        // Pull-to-refresh reruns all three queries with the current selection, without reading
        // CacheManage again.
        initData();
    }

    /**
     * scrollView只做刷新，所以没有实现此事件方法体
     */
    @Override
    public void onScrollViewLoadMore() {
    }
}
