/*
 * Shows two views for the vehicle and date range taken from the intent extras: a fault-trend line
 * chart and a top-five ranking of fault types. initData runs both requests at once under one
 * progress dialog, and only the ranking request's finished callback dismisses it. The trend
 * callback regroups the flat response rows into date labels, type names and one series of counts
 * per type before drawing. Picking a new vehicle and date through onSelected, or pulling to
 * refresh, reruns initData. Each query clears its own view before it sends, so reloads do not pile
 * up old data.
 */
package com.braratra.cloud.safty.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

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
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.entity.FaultTrend;
import com.braratra.cloud.entity.FaultTypeRank;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.FaultTypeListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xutils.http.RequestParams;

/**
 * 故障分析
 */
public class FaultAnalysisActivity extends BaseActivity implements IXScrollViewListener {

    public static final String TAG = FaultAnalysisActivity.class.getSimpleName();

    private Navigation navigation;
    private TabLayout chartTabLayout;
    private LineChartLayout lineChartLayout;
    private TabLayout listTabLayout;
    private ListView listView;

    // 选择的车辆
    private OrganizationEntity selectedVehicle;
    // 选择的时间
    private DateEntity selectedDate;

    private FaultTypeListAdapter faultTypeListAdapter;

    /**
     * Five chart colors filled in initView; series i is drawn with color i, which is why
     * updateLineChartView draws at most five series.
     */
    private List<Integer> colorIdArray = new ArrayList<Integer>();

    private XScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_analysis);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.fault_analysis_nav);
        chartTabLayout = (TabLayout) findViewById(R.id.fault_analysis_chartTab);
        lineChartLayout = (LineChartLayout) findViewById(R.id.fault_analysis_chartView);
        listTabLayout = (TabLayout) findViewById(R.id.fault_analysis_listTab);
        listView = (ListView) findViewById(R.id.fault_analysis_listView);

        scrollView = (XScrollView) findViewById(R.id.fault_analysis_scroll_view);

        // Reads the same "organization" and "date" extras as the list screen. Both queries
        // dereference these fields without null checks, so both extras must be present.
        selectedVehicle = (OrganizationEntity) getIntent().getExtras().get("organization");
        selectedDate = (DateEntity) getIntent().getExtras().get("date");

        // Only pull-to-refresh is enabled, which matches the empty onScrollViewLoadMore.
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);

        String title = CommonUtil.getResourceString(context, R.string.fault_analysis);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(title);

        updateNavigationSubtitle();
        navigation.setListener(this);

        // 故障趋势
        chartTabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.faultChartTitle), 0);
        chartTabLayout.reload();

        // 图表
        lineChartLayout.setTitleUnit(R.string.frequency);
        lineChartLayout.setEnableTitleNodeClick(true);

        colorIdArray.add(R.color.line_color_1);
        colorIdArray.add(R.color.line_color_2);
        colorIdArray.add(R.color.line_color_3);
        colorIdArray.add(R.color.line_color_4);
        colorIdArray.add(R.color.line_color_5);

        // 故障类型排名
        listTabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.faultTypeRank), 0);
        listTabLayout.reload();


        // The header is inflated without a parent and added before setAdapter.
        View listViewHeader = LayoutInflater.from(context).inflate(R.layout.layout_fault_analysis_listview_header, null);

        faultTypeListAdapter = new FaultTypeListAdapter(context, new ArrayList<FaultTypeRank>());
        listView.addHeaderView(listViewHeader);
        listView.setAdapter(faultTypeListAdapter);
        listView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // One dialog covers both requests. The trend callback never removes it; the ranking
        // request's finished does.
        showProgressDialog();
        // 查询故障趋势
        queryFaultTrend();
        // 查询故障类型排名
        queryFaultTypeList();
    }

    /**
     * 查询故障趋势
     */
    private void queryFaultTrend() {
        // Empties the chart first so a reload does not draw over the previous vehicle's or
        // period's data.
        lineChartLayout.clear();
        RequestParams params = new RequestParams(ServerManage.getVehicleFaultTrend());
        params.addBodyParameter("carId", selectedVehicle.getId());
        // The date range is sent as the selected DateEntity's time type.
        params.addBodyParameter("dateType", selectedDate.getTimeType());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<FaultTrend> response = ResponseParser.toListResponse(result, FaultTrend.class);
                List<FaultTrend> resultList = response.getData();

                // 用于记录一共有多少天的数据
                List<String> lables = new ArrayList<>();
                List<String> faultTypeList = new ArrayList<>();
                List<List<Double>> dataSets = new ArrayList<List<Double>>();
                // 故障次数临时存放list
                List<Double> tempList = null;

                // reportDateTemp holds the previous row's date so a change of date can be
                // detected. faultTypeIndex is the row's position inside its date group and
                // therefore picks its series.
                String reportDateTemp = null;
                // 用于控制只存一次故障类型
                boolean isSaveFaultType = true;
                int faultTypeIndex = 0;
                StringBuffer tempSB = new StringBuffer("");
                // Rows are assumed to be grouped by date, each date listing types in the same
                // order. For example, rows (d1,A,2),(d1,B,3),(d2,A,1),(d2,B,4) give labels
                // [d1,d2], types [A,B] and dataSets [[2,1],[3,4]]: each first row of a date goes
                // to series 0, and each next row of the same date goes to the following series.
                if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        FaultTrend item = resultList.get(i);
                        // 上报时间
                        String reportDate = item.getReportDate();
                        // 故障类型名称
                        String faultTypeName = item.getTrendVal1();
                        // 故障次数
                        double faultCount = Double.valueOf(item.getTrendVal2());

                        // A row with a null date is ignored, though its count has already been
                        // parsed. Double.valueOf throws if the count string is null or not
                        // numeric.
                        if (reportDate != null) {
                            if (reportDate.equals(reportDateTemp)) { // 是同一天的数据
                                ++faultTypeIndex;
                                // Series are created lazily. A later date with more types than any
                                // earlier one adds a new, shorter series, but its type name is not
                                // recorded.
                                if (dataSets.size() <= faultTypeIndex) {
                                    tempList = new ArrayList<>();
                                    tempList.add(faultCount);
                                    dataSets.add(tempList);
                                } else {
                                    tempList = dataSets.get(faultTypeIndex);
                                    tempList.add(faultCount);
                                }
                            } else { // 不是同一天的数据
                                // Type names are collected only from the first date's group; from
                                // the second date onward isSaveFaultType stays false.
                                if (i != 0) {
                                    isSaveFaultType = false;
                                }
                                if (dataSets.size() == 0) {
                                    tempList = new ArrayList<>();
                                    tempList.add(faultCount);
                                    dataSets.add(tempList);
                                } else {
                                    tempList = dataSets.get(0);
                                    tempList.add(faultCount);
                                }
                                reportDateTemp = reportDate;
                                faultTypeIndex = 0;
                                lables.add(reportDate);
                            }
                            if (isSaveFaultType) {
                                faultTypeList.add(faultTypeName);
                            }
                        }
                    }

                    // 格式化日期
                    int len = lables.size();
                    // Each raw date label is replaced by CommonUtil.formatChartLabelDate, given
                    // the total label count and its own index.
                    for (int i = 0; i < lables.size(); i++) {
                        String formatLabel = CommonUtil.formatChartLabelDate(lables.get(i), len, i, true);
                        lables.set(i, formatLabel);
                    }
                }

                // 更新图表
                updateLineChartView(lables, faultTypeList, dataSets);
            }

            // A failed request redraws the chart with empty labels, titles and data.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // 更新图表, 传入空的集合
                updateLineChartView(new ArrayList<String>(), new ArrayList<String>(), new LinkedList<List<Double>>());
            }

            @Override
            public void invaild() {

            }

            // Intentionally does nothing: dismissing the progress dialog is left to the ranking
            // request.
            @Override
            public void finished() {
            }

            /**
             * 更新图表
             *
             * @param labelList 标签数据
             * @param titleList 图标数据
             * @param dataSets  {.. 具体含义
             *                  {1,1,1,1}, --> data1
             *                  {2,2,2,2}, --> data2
             *                  {3,3,3,3} --> data3
             *                  }
             */
            public void updateLineChartView(List<String> labelList, List<String> titleList, List<List<Double>> dataSets) {
                lineChartLayout.setLineChartLables(labelList);

                // 绘制图标标题，最大的显示5个
                int showNumber = 5;
                // showNumber = min(titleList.size(), 5): seven types draw five series, three draw
                // three. With the grouping above, dataSets has at least as many series as titles,
                // so dataSets.get(i) exists for every drawn index.
                if (titleList.size() <= 5) {
                    showNumber = titleList.size();
                }

                // colorIndexList collects the same colors used for the drawn series so the legend
                // set below can be colored to match.
                List<Integer> colorIndexList = new ArrayList<>();
                LinkedList<LineData> chartData = new LinkedList<>();
                for (int i = 0; i < showNumber; i++) {
                    colorIndexList.add(colorIdArray.get(i));
                    chartData.add(lineChartLayout.addLineChartDataSet(titleList.get(i), dataSets.get(i), colorIdArray.get(i)));
                }

                // 绘制数据
                lineChartLayout.setTitleDataSetByString(titleList, colorIndexList);
                lineChartLayout.setChartDataSet(chartData);
            }
        });
    }

    /**
     * 查询故障类型排名
     */
    private void queryFaultTypeList() {
        // Clears old rows and removes the no-data footer before querying, so repeated reloads
        // neither show stale ranks nor stack footers.
        faultTypeListAdapter.removeAll();
        listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());

        RequestParams params = new RequestParams(ServerManage.getVehicleFaultTypeRank());
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        params.addBodyParameter("page", "1");
        // Only the first page of five ranked fault types is requested.
        params.addBodyParameter("rows", "5");

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListPagerResponse<FaultTypeRank> response = ResponseParser.toListPagerResponse(result, FaultTypeRank.class);
                ListPager<FaultTypeRank> resultList = response.getData();

                // With a failed msgType, no pager or empty rows, the adapter stays empty as
                // cleared above, and finished then shows the no-data footer.
                if (response.getMsgType() == 1 && resultList != null) {
                    List<FaultTypeRank> faultTypeRankList = resultList.getRows();
                    if (faultTypeRankList != null && faultTypeRankList.size() > 0) {
                        faultTypeListAdapter.setList(faultTypeRankList);
                    }
                }
            }

            // Errors need no handling here, because finished still runs and shows the no-data
            // footer for the empty adapter.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                // The footer is shown whenever no rows were loaded, whatever the outcome, and the
                // shared progress dialog is closed here.
                if (faultTypeListAdapter.getCount() == 0) {
                    listView.addFooterView(CommonUtil.getCommonListViewNoDataFooter());
                }
                removeProgressDialog();
            }
        });
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {
        showCarTimeDialog();
    }

    /**
     * 时间和车辆选择监听
     *
     * @param date  选择的时间
     * @param organ 选择的车辆
     */
    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // Replaces both selections and reruns both queries. Each query clears its own view first,
        // so the chart and list show only the new vehicle and period.
        selectedVehicle = organ;
        selectedDate = date;

        updateNavigationSubtitle();
        initData();
    }

    /**
     * Here the subtitle uses OrganType.CAR and no fixed text.
     */
    @Override
    protected void updateNavigationSubtitle() {
        // 更新navigation的二级标题
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.CAR);
    }

    @Override
    public void onScrollViewRefresh() {
        // Pull-to-refresh reloads the chart and ranking with the current selections.
        initData();
    }

    @Override
    public void onScrollViewLoadMore() {

    }
}
