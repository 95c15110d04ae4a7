/*
 * Shows statistics for one date: a grid of totals and a paged list of per-vehicle rows. initData
 * takes the date from the "reportDate" intent extra or uses today, and initData(String) resets
 * paging, retitles the navigation bar (today or history) and fires both requests. The list request
 * is reused by pull-to-refresh and load-more, which set page and isLoadMore before calling it; its
 * result either replaces or appends the adapter's rows and turns the pull actions on or off.
 * Tapping a statistic in a row opens DataStatisticsDialogFragment for that row, statistic type and
 * reportDate, unless it is driving behaviour with a zero total.
 */
package com.braratra.cloud.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.listview.xlistview.XListView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.enumrate.StatisticsType;
import com.braratra.cloud.main.adapter.LineDataStatisticsAdapter;
import com.braratra.cloud.main.adapter.TotalDataStatisticsAdapter;
import com.braratra.cloud.main.entity.DataStatisticsEntity;
import com.braratra.cloud.main.util.DataStatisticsUtil;
import com.braratra.cloud.main.view.DataStatisticsDialogFragment;
import com.braratra.cloud.main.view.DataStatisticsTitleLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 今日数据
 *
 */
public class TodayReportActivity extends BaseActivity implements XListView.IXListViewListener {

    private Navigation navigation;
    private GridView gridView;
    private TotalDataStatisticsAdapter totalDataStatisticsAdapter;
    private XListView listView;
    private LineDataStatisticsAdapter lineDataStatisticsAdapter;
    private DataStatisticsDialogFragment dataStatisticsDialogFragment;
    private DataStatisticsUtil dataStatisticsUtil;
    private DataStatisticsTitleLayout titleLayout;
    /**
     * Date in yyyy-MM-dd form when taken from today; sent as the "date" parameter of both requests
     * and handed to the dialog on each tap.
     */
    public String reportDate;

    /**
     * 1-based page of the per-vehicle list request; isLoadMore decides whether the next result is
     * appended to or replaces the adapter's rows.
     */
    private int page = 1;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_report);
        initView();
        initData();
    }

    @Override
    protected void initView() {
    	// Created first because the grid adapter is built from its total statistics list.
    	dataStatisticsUtil = new DataStatisticsUtil();

        navigation = (Navigation) findViewById(R.id.today_report_nav);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.icon_func_time);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.today_report));
        navigation.setListener(this);

        titleLayout = (DataStatisticsTitleLayout) findViewById(R.id.today_report_statistics_title);
        titleLayout.enableDirectImage(false);

        // 数据统计全部
        totalDataStatisticsAdapter = new TotalDataStatisticsAdapter(context, dataStatisticsUtil.getTotalStatistics());
        // The grid starts with the totals list held by dataStatisticsUtil; queryDataReportInfo
        // later updates those totals and sets the list again.
        gridView = (GridView) findViewById(R.id.today_report_statistics_grid_view);
        gridView.setAdapter(totalDataStatisticsAdapter);

        // 数据统计每辆车当天
        lineDataStatisticsAdapter = new LineDataStatisticsAdapter(context, new ArrayList<DataStatisticsEntity>());
        // One dialog fragment is created here and reused for every tap; its type, row and date are
        // set again before each show.
        dataStatisticsDialogFragment = new DataStatisticsDialogFragment();


                // 数据统计每辆车当天
        lineDataStatisticsAdapter = new LineDataStatisticsAdapter(context,
                new ArrayList<DataStatisticsEntity>());
        // The adapter calls back with the tapped row's position and, in values, the StatisticsType
        // of the tapped statistic.
        lineDataStatisticsAdapter.setListener(new BaseListAdapter.onInternalClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                DataStatisticsEntity lineDataStatistics = (DataStatisticsEntity) lineDataStatisticsAdapter.getList()
                        .get(position);
                // 驾驶行为弹出没数据时弹出提示
                if (values == StatisticsType.Behavior && lineDataStatistics.getBhvTotal() == 0) {
                    // Driving behaviour with a zero behaviour total shows an empty-data message
                    // instead of opening the dialog.
                    Helper.showMsg(context, R.string.empty_data);
                } else {// 如果不是驾驶行为和没数据则弹出统计模块
                    // values is cast to StatisticsType, so the adapter must pass a StatisticsType
                    // here.
                    dataStatisticsDialogFragment.setStatisticsType((StatisticsType) values);
                    dataStatisticsDialogFragment.setLineDataStatistics(lineDataStatistics);
                    dataStatisticsDialogFragment.setReportDate(reportDate);
                    dataStatisticsDialogFragment.show(getFragmentManager(), DataStatisticsDialogFragment.TAG);
                }
            }
        });

        listView = (XListView) findViewById(R.id.today_report_statistics_list_view);
        listView.setAdapter(lineDataStatisticsAdapter);
        // Both pull actions stay off until a list response with rows turns them on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

    }

    @Override
    protected void initData() {
        // A missing or empty "reportDate" extra falls back to today's date in yyyy-MM-dd form.
        String paramReportDate = getIntent().getStringExtra("reportDate");
        String nowDate = DateHelper.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (TextUtils.isEmpty(paramReportDate)) {
            reportDate = nowDate;
        } else {
            reportDate = paramReportDate;
        }
        initData(reportDate);
    }

    public void initData(String reportDate) {
        this.reportDate = reportDate;
        page = 1;
        isLoadMore = false;

        String nowDate = DateHelper.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Any date other than today's yyyy-MM-dd string gets the history title, loses the right
        // button that opens the history report and has its title centred; today's date restores
        // the title and the right image.
        if (!this.reportDate.equals(nowDate)) {
            navigation.setTitle(CommonUtil.getResourceString(context, R.string.history_report));
            navigation.hidenRightView();
            navigation.setMiddleCenter();
        } else {
            navigation.setTitle(CommonUtil.getResourceString(context, R.string.today_report));
            navigation.setRightImage(R.mipmap.icon_func_time);
        }
        titleLayout.setDate(this.reportDate);
        // The totals request and the first list page are fired together for the new date.
        queryDataReportInfo();
        queryLineDataReportInfo();
    }

    private void queryDataReportInfo() {
        if (reportDate != null) {
            // The progress dialog shown here is removed only in the list request's finished
            // callback.
            showProgressDialog();
            RequestParams params = new RequestParams(ServerManage.getDataReportInfo());
            params.addBodyParameter("date", reportDate);
            HttpRequest.request(Method.Get, params, new xResponse() {

                @Override
                public void success(String result) {
                    ObjectResponse<DataStatisticsEntity> response = ResponseParser.toObjectResponse(result,
                            DataStatisticsEntity.class);
                    // The response data is passed on only when the response and its data are present.
                    if (response != null && response.getData() != null) {
                        dataStatisticsUtil.updateTotalStatistics(response.getData());
                        totalDataStatisticsAdapter.setList(dataStatisticsUtil.getTotalStatistics());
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
                }
            });
        }
    }

    private void queryLineDataReportInfo() {
        if (reportDate != null) {
            RequestParams params = new RequestParams(ServerManage.getLineDataReport());
            params.addBodyParameter("date", reportDate);
            // page comes from onRefresh or onLoadMore. initData resets it to the first page.
            params.addBodyParameter("page", String.valueOf(page));
            // Ten rows are requested per page.
            params.addBodyParameter("rows", "10");
            HttpRequest.request(Method.Get, params, new xResponse() {

                @Override
                public void success(String result) {
                    ListPagerResponse<DataStatisticsEntity> resultData = ResponseParser.toListPagerResponse(result,
                            DataStatisticsEntity.class);
                    if (resultData != null) {
                        if (1 == resultData.getMsgType()) {
                            ListPager<DataStatisticsEntity> listPager = resultData.getData();
                            if (listPager != null) {
                                List<DataStatisticsEntity> list = listPager.getRows();
                                if (list != null && list.size() > 0) {
                                    listView.setPullRefreshEnable(true);

                                    // When page equals getTotal() load-more is turned off; for
                                    // example with getTotal() returning 3, page 3 disables it and
                                    // page 2 keeps it on.
                                    if (page == listPager.getTotal()) {
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }
                                    // A load-more result is appended; a first-page or refresh
                                    // result replaces the list.
                                    if (isLoadMore) {
                                        lineDataStatisticsAdapter.addAll(list);
                                    } else {
                                        lineDataStatisticsAdapter.setList(list);
                                    }
                                    lineDataStatisticsAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page 1 turns off both pull actions; an empty later
                                    // page only shows the empty-data message.
                                    if (page == 1) {
                                        listView.setPullLoadEnable(false);
                                        listView.setPullRefreshEnable(false);
                                    }
                                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                                }
                            } else {
                                if (page == 1) {
                                    listView.setPullLoadEnable(false);
                                }
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            // For any msgType other than 1, the server's message is shown if it is
                            // not empty.
                            String errorMsg = resultData.getMessage();
                            if (!CommonUtil.checkStringEmpty(errorMsg)) {
                                Helper.showMsg(context, errorMsg);
                            }
                        }
                    } else {
                        // A response that cannot be parsed shows the generic contact-support
                        // message.
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                    }
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // A failed refresh leaves page at 1.
                    if (isLoadMore) {
                        page--;
                    }
                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {
                    // Runs after success or error, stopping both pull indicators and removing the
                    // progress dialog shown by queryDataReportInfo, onRefresh or onLoadMore.
                    onComplete();
                    removeProgressDialog();
                }
            });
        }
    }

    /**
     * Both indicators are stopped, since either a refresh or a load-more may have started the
     * request.
     */
    private void onComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the per-vehicle list from page 1 and replaces its rows; the totals
        // grid is not fetched again.
        isLoadMore = false;
        page = 1;
        showProgressDialog();
        queryLineDataReportInfo();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page number is increased before the request; a failed load rolls it back, so the
        // next load asks for the same page again.
        page++;
        showProgressDialog();
        queryLineDataReportInfo();
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {
        // Reached only from the right button, which initData(String) hides for any date other than
        // today.
        startActivity(HistoryReportActivity.class);
    }

}
