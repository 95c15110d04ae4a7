/*
 * Shows a paged list of per-line statistics reports fetched from the server ten rows at a time,
 * and opens TodayReportActivity for the date of a tapped row. onCreate builds the views and then
 * runs the first query. onRefresh and onLoadMore change the shared page and isLoadMore fields
 * before calling queryDataHistoryReport, whose success callback either replaces or appends the
 * adapter's contents and turns the pull gestures on or off. The finished callback stops both list
 * indicators and removes the progress dialog.
 */
package com.braratra.cloud.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.listview.xlistview.XListView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.main.adapter.HistoryDataStatisticsAdapter;
import com.braratra.cloud.main.entity.DataStatisticsEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 历史报告
 */
public class HistoryReportActivity extends BaseActivity implements XListView.IXListViewListener {

    private Navigation navigation;
    private HistoryDataStatisticsAdapter historyDataStatisticsAdapter;
    private XListView historyReportListView;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it to 1 and onLoadMore
     * increments it before querying, so during a request it names the page being fetched.
     */
    private int page = 1;
    /**
     * Chooses whether a successful response appends to the adapter (true, set by onLoadMore) or
     * replaces its contents (false, the default for the first load and set again by onRefresh).
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_report);

        // initView must run first because the query callbacks use historyReportListView and the
        // adapter that it creates.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.history_report_nav);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.history_report));
        navigation.setMiddleCenter();
        // The activity receives navigation clicks; leftImageOnClick closes it.
        navigation.setListener(this);

        // Starts with an empty list so the view has an adapter before any data arrives; responses
        // then replace or extend this list.
        historyDataStatisticsAdapter = new HistoryDataStatisticsAdapter(context, new ArrayList<DataStatisticsEntity>());
        historyReportListView = (XListView) findViewById(R.id.history_report_list);
        historyReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // 列表带有下拉刷新头，位置需减一
                bundle.putString("reportDate", CommonUtil.stringToEmpty(((DataStatisticsEntity) historyDataStatisticsAdapter.getList().get(position - 1)).getReportDate()));
                // Opens the daily report for the tapped row's date, passed under the key
                // reportDate.
                startActivity(TodayReportActivity.class, bundle);
            }
        });
        historyReportListView.setAdapter(historyDataStatisticsAdapter);
        // Both pull gestures stay off until a response returns rows, so an empty history cannot be
        // refreshed or paged by gesture.
        historyReportListView.setPullLoadEnable(false);
        historyReportListView.setPullRefreshEnable(false);
        historyReportListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        queryDataHistoryReport();
    }

    /**
     * 读取历史报告列表
     */
    private void queryDataHistoryReport() {
        showProgressDialog();
        RequestParams params = new RequestParams(ServerManage.getDataHistoryReport());
        params.addBodyParameter("page", String.valueOf(page));
        // Ten rows per page, with page numbering starting at 1.
        params.addBodyParameter("rows", "10");
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListPagerResponse<DataStatisticsEntity> resultData = ResponseParser.toListPagerResponse(result, DataStatisticsEntity.class);
                if (resultData != null) {
                    // A msgType of 1 is the only case treated as success; any other value shows
                    // the server's message if it is not empty.
                    if (1 == resultData.getMsgType()) {
                        ListPager<DataStatisticsEntity> listPager = resultData.getData();
                        if (listPager != null) {
                            List<DataStatisticsEntity> list = listPager.getRows();
                            if (list != null && list.size() > 0) {
                                historyReportListView.setPullRefreshEnable(true);
                                // Load-more is switched off when the page just fetched equals the
                                // total the server reports, e.g. page 3 with a total of 3, and
                                // switched on otherwise.
                                if (page == listPager.getTotal()) {
                                    historyReportListView.setPullLoadEnable(false);
                                } else {
                                    historyReportListView.setPullLoadEnable(true);
                                }
                                if (isLoadMore) {
                                    historyDataStatisticsAdapter.addAll(list);
                                } else {
                                    historyDataStatisticsAdapter.setList(list);
                                }
                                historyDataStatisticsAdapter.notifyDataSetChanged();
                            } else {
                                // Only a first page with no rows disables both gestures; an empty
                                // later page leaves them as they were, and page keeps its
                                // incremented value.
                                if (page == 1) {
                                    historyReportListView.setPullLoadEnable(false);
                                    historyReportListView.setPullRefreshEnable(false);
                                }
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            if (page == 1) {
                                historyReportListView.setPullLoadEnable(false);
                            }
                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                        }
                    } else {
                        String errorMsg = resultData.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                } else {
                    // A null parse result shows the contact-error message instead.
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // A failed load-more steps the page back so the next attempt asks for the same page.
                if (isLoadMore && page > 1) {
                    page--;
                }
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                // Stops both indicators because either a refresh or a load-more may have started
                // this request, then removes the dialog opened at the start of
                // queryDataHistoryReport.
                onComplete();
                removeProgressDialog();
            }
        });
    }

    private void onComplete() {
        historyReportListView.stopRefresh();
        historyReportListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and marks the result as a replacement of the list.
        isLoadMore = false;
        page = 1;
        queryDataHistoryReport();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before querying; the error callback steps it back if the
        // request fails.
        isLoadMore = true;
        page++;
        queryDataHistoryReport();
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }
}
