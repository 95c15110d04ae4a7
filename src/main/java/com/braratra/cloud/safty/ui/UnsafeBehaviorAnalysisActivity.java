/*
 * Shows one vehicle's unsafe-behavior analysis as a multi-line trend chart and a top-five ranking
 * list. The vehicle and date range arrive as intent extras. initData shows a progress dialog and
 * sends both GET requests, and the navigation picker (onSelected) and pull-to-refresh rerun it
 * with the current selection. The chart request pivots flat rows of date, behavior name and count
 * into one series per behavior. The rank request fills the list adapter, and its finished callback
 * shows a no-data footer when needed and closes the dialog.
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
import com.braratra.cloud.entity.UnSafeBehaviorRank;
import com.braratra.cloud.entity.UnsafeBehaviorTrend;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.SaftyUnsafeBehaviorAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xutils.http.RequestParams;

public class UnsafeBehaviorAnalysisActivity extends BaseActivity implements IXScrollViewListener {
    public static final String TAG = UnsafeBehaviorAnalysisActivity.class.getSimpleName();
    private Navigation navigation;

    private TabLayout chartTabLayout;
    private LineChartLayout lineChartLayout;

    /**
     * Five line colors, filled in initView; series i is drawn in colorIdArray.get(i), and
     * updateLineChartView draws no more than five series.
     */
    private List<Integer> colorIdArray = new ArrayList<>();

    private TabLayout listViewTab;
    private ListView listView;
    private SaftyUnsafeBehaviorAdapter saftyUnsafeBehaviorAdapter;
    /**
     * Rank rows passed to the list adapter's constructor; this is not the local list of behavior
     * names built in queryUnsafeBehavior.
     */
    private List<UnSafeBehaviorRank> unsafeBehaviorList = new ArrayList<>();

    private XScrollView scrollView;


    private String lineId;
    private OrganizationEntity selectedVehicle;
    private DateEntity selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsafe_behavior_analysis);
        // initView must come first: it reads the selected vehicle and date that the requests send
        // and creates the adapter the rank request fills.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.unsafe_behavior_analysis_nav);
        chartTabLayout = (TabLayout) findViewById(R.id.unsafe_behavior_analysis_chartTab);
        lineChartLayout = (LineChartLayout) findViewById(R.id.unsafe_behavior_analysis_chartView);
        listViewTab = (TabLayout) findViewById(R.id.unsafe_behavior_analysis_rankTab);
        listView = (ListView) findViewById(R.id.unsafe_behavior_analysis_listView);
        scrollView = (XScrollView) findViewById(R.id.unsafe_behavior_analysis_scroll_view);
        //原页面传递过来的参数
        selectedVehicle = (OrganizationEntity) getIntent().getExtras().get("organization");
        selectedDate = (DateEntity) getIntent().getExtras().get("date");
        lineId = getIntent().getStringExtra("lineId");
        // A pull gesture calls onScrollViewRefresh, which reruns both queries.
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);
        //初始化导航
        String title = CommonUtil.getResourceString(context, R.string.unsafe_behavior_analysis);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(title);
        updateNavigationSubtitle();     /** 导航栏标题 **/
        navigation.setListener(this);
        //初始化chart
        chartTabLayout.addTabCell(CommonUtil.getResourceString(context, R.string.unsafe_behavior_chart), 0);
        chartTabLayout.reload();
        lineChartLayout.setTitleUnit(R.string.frequency);
        lineChartLayout.setDataAxisStep(7);
        lineChartLayout.setChartHeight(CommonUtil.getResourceDimension(context,R.dimen.chart_height_large));
        lineChartLayout.setEnableTitleNodeClick(true);  /** 显示标题，并可以进行点击 **/
        //chart颜色列表
        colorIdArray.add(R.color.line_color_1);
        colorIdArray.add(R.color.line_color_2);
        colorIdArray.add(R.color.line_color_3);
        colorIdArray.add(R.color.line_color_4);
        colorIdArray.add(R.color.line_color_5);
        //初始化列表
        listViewTab.addTabCell(CommonUtil.getResourceString(context, R.string.unsafe_behavior), 0);
        listViewTab.reload();
        View listViewHeader = LayoutInflater.from(context).inflate(R.layout.layout_safty_unsafe_behavior_listview_header,null);
        saftyUnsafeBehaviorAdapter = new SaftyUnsafeBehaviorAdapter(context, unsafeBehaviorList);
        listView.addHeaderView(listViewHeader);
        listView.setAdapter(saftyUnsafeBehaviorAdapter);
        listView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Only the rank request's finished callback closes this dialog; the chart request never
        // does.
        showProgressDialog();
        queryUnsafeBehavior();
        queryUnsafeBehaviorRank();
    }

    /**查询不安全行为(Chart)**/
    private void queryUnsafeBehavior(){
        // A reload, from refresh or a new selection, starts from an empty chart; the error path
        // also redraws with empty lists.
        lineChartLayout.clear();
        RequestParams params = new RequestParams(ServerManage.getUnsafeBehaviorTrend());
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<UnsafeBehaviorTrend> response = ResponseParser.toListResponse(result, UnsafeBehaviorTrend.class);
                List<UnsafeBehaviorTrend> resultList = response.getData();
                List<String> lables = new ArrayList<>();
                // Shadows the rank-row field of the same name; this local list holds behavior
                // names that become the chart legend.
                List<String> unsafeBehaviorList = new ArrayList<>();
                List<List<Double>> dataSets = new ArrayList<>();
                //进行Lables、unsafeBehaviorList、dataSets 三个集合初始化
                String reportDateTemp = null;
                // Names are collected only while the first date group is read; this turns false as
                // soon as a second distinct date begins.
                boolean isSaveUnsafeBehavior = true;
                int unsafeBehaviorIndex = 0;
                // Any other msgType, or no rows, leaves all three lists empty, so the chart is
                // redrawn blank.
                if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0){
                    // Rows must arrive grouped by report date, because each date is compared only
                    // with the previous row's date and a date that reappears later starts a new
                    // label. Within a date, the n-th row goes to series n. Example:
                    // (D1,A,3),(D1,B,5),(D2,A,2),(D2,B,4) gives labels [D1,D2], names [A,B] and
                    // dataSets [[3,2],[5,4]].
                    for (int i = 0;i < resultList.size();i++){
                        UnsafeBehaviorTrend unsafeBehaviorTrend = resultList.get(i);
                        String reportDate = unsafeBehaviorTrend.getReportDate();
                        String unsafeBehaviorName = unsafeBehaviorTrend.getTrendVal1();
                        // trendVal2 is parsed for every row, including rows then skipped for
                        // having no report date.
                        double unsafeBehaviorCount = Double.valueOf(unsafeBehaviorTrend.getTrendVal2());
                        // A row without a report date adds no label, value or name.
                        if (reportDate != null) {
                            if (reportDate.equals(reportDateTemp)){
                                //dataSets下标
                                unsafeBehaviorIndex += 1;
                                // A row with the same date as the previous one moves to the next
                                // series slot. In the example, (D1,B,5) finds one list at index 1
                                // and opens series [5], and (D2,B,4) finds two lists and appends,
                                // giving [5,4].
                                if (dataSets.size() <= unsafeBehaviorIndex){
                                    //unsafeBehaviorIndex位置没值，新加一列
                                    List<Double> tempList = new ArrayList<>();
                                    tempList.add(unsafeBehaviorCount);
                                    dataSets.add(tempList);
                                }else {
                                    //否则往指定位置添加值
                                    dataSets.get(unsafeBehaviorIndex).add(unsafeBehaviorCount);
                                }
                            }else {
                                if (i != 0){
                                    //如果不是第一次加在这里面
                                    isSaveUnsafeBehavior = false;
                                }
                                // The first row of each new date always goes into series 0, and
                                // the index resets so the date's later rows fill series 1, 2 and
                                // so on.
                                if (dataSets.size() == 0){
                                    //如果dataSets一个都没的时候，新加列表
                                    List<Double> tempList = new ArrayList<>();
                                    tempList.add(unsafeBehaviorCount);
                                    dataSets.add(tempList);
                                }else {
                                    //否则加在第一位
                                    dataSets.get(0).add(unsafeBehaviorCount);
                                }
                                unsafeBehaviorIndex = 0;
                                reportDateTemp = reportDate;
                                //标签(时间/月份/第几周)
                                lables.add(reportDate);
                            }
                            if (isSaveUnsafeBehavior){
                                //只在第一次存储进去
                                unsafeBehaviorList.add(unsafeBehaviorName);
                            }
                        }
                    }
                    // Each label is replaced by CommonUtil.formatChartLabelDate, given the label,
                    // the total label count and its position, so the format can depend on how many
                    // points there are.
                    int len = lables.size();
                    for (int i = 0; i < lables.size(); i++) {
                        String formatLabel = CommonUtil.formatChartLabelDate(lables.get(i),len,i,true);
                        lables.set(i,formatLabel);
                    }
                }
                //设置图表
                updateLineChartView(lables,unsafeBehaviorList,dataSets);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // On error the chart is drawn through the same path with empty lists, so nothing
                // from an earlier load remains.
                updateLineChartView(new ArrayList<String>(),new ArrayList<String>(),new LinkedList<List<Double>>());
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {

            }

            // Draws min(5, titles) series, where series i pairs titleList i with dataSets i and
            // color i. The legend gets every title but only the drawn colors, so seven behaviors
            // give seven titles and five colors. Titles come from the first date group, and
            // dataSets holds at least that many lists, so dataSets.get(i) exists for each drawn
            // title.
            public void updateLineChartView(List<String> labelList, List<String> titleList, List<List<Double>> dataSets){
                lineChartLayout.setLineChartLables(labelList);
                int showNumber = titleList.size() > 5 ? 5 : titleList.size();
                List<Integer> showColorIdList = new ArrayList<>();
                LinkedList<LineData> chartData = new LinkedList<>();
                for (int i = 0; i < showNumber; i++) {
                    showColorIdList.add(colorIdArray.get(i));
                    chartData.add(lineChartLayout.addLineChartDataSet(titleList.get(i), dataSets.get(i), colorIdArray.get(i)));
                }
                lineChartLayout.setTitleDataSetByString(titleList,showColorIdList);
                lineChartLayout.setChartDataSet(chartData);
            }
        });

    }

    /**不安全行为类型排名**/
    private void queryUnsafeBehaviorRank(){
        // Clears the previous rows and removes the no-data footer view that CommonUtil supplies;
        // finished adds it back if this load is empty too.
        saftyUnsafeBehaviorAdapter.removeAll();
        listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
        RequestParams params = new RequestParams(ServerManage.getUnsafeBehaviorTypeRank());
        params.addBodyParameter("carId", selectedVehicle.getId());
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        // Only the first page of five rows is requested, and onScrollViewLoadMore does nothing, so
        // the list always shows the top five at most.
        params.addBodyParameter("page", "1");
        params.addBodyParameter("rows", "5");
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListPagerResponse<UnSafeBehaviorRank> response = ResponseParser.toListPagerResponse(result, UnSafeBehaviorRank.class);
                ListPager<UnSafeBehaviorRank> resultList = response.getData();
                // The adapter is filled only for msgType 1 with a non-empty page; otherwise it
                // stays empty from removeAll above.
                if (response.getMsgType() == 1){
                    if (resultList != null){
                        List<UnSafeBehaviorRank> unSafeBehaviorRankList = resultList.getRows();
                        if (unSafeBehaviorRankList != null && unSafeBehaviorRankList.size() > 0){
                            saftyUnsafeBehaviorAdapter.setList(unSafeBehaviorRankList);
                        }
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
                // Shows the no-data footer when no rows were set, then closes the dialog opened by
                // initData.
                if (saftyUnsafeBehaviorAdapter.getCount() == 0){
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
        // Opens the picker; the chosen date and vehicle come back through onSelected below.
        showCarTimeDialog();
    }

    @Override
    public void onSelected(DateEntity dateType, OrganizationEntity organ) {
        // Both fields are replaced before initData because each request reads them when it builds
        // its parameters.
        this.selectedVehicle = organ;
        this.selectedDate = dateType;
        updateNavigationSubtitle();
        initData();
    }

    /**
     * The subtitle is drawn by CommonUtil for the CAR organization type; the selection fields are
     * not passed in.
     */
    @Override
    protected void updateNavigationSubtitle() {
        /** 导航栏标题 **/
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.CAR);
    }

    @Override
    public void onScrollViewRefresh() {
        // Refresh reruns both queries and shows the progress dialog again.
        initData();
    }

    @Override
    public void onScrollViewLoadMore() {

    }
}
