/*
 * Lists unsafe-behavior statistics for the selected line and time period, fetched from the server
 * 15 rows per page into an XListView. The paging state page and isLoadMore is shared by onRefresh,
 * onLoadMore, onSelected and the request callbacks: refresh and a new selection reset to page 1
 * and replace the list, while load more increments the page and appends. Each row has a handling
 * button and a detail button that open other activities for a result; when one returns with a
 * position, getCarStatistics fetches that car's figures again and swaps them into that row.
 */
package com.braratra.cloud.safty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.listview.xlistview.XListView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.BehaviorStatisticsBean;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.BehaviorStatisticsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Receives pull-to-refresh and load-more events from the XListView.
 */
public class BehaviorStatisticsActivity extends BaseActivity
    implements
    XListView.IXListViewListener {
    public static final String TAG = BehaviorStatisticsActivity.class.getSimpleName();
    private Navigation navigation;

    private XListView listView;

    /**
     * Line and period shown; set from the launching extras, replaced from CacheManage in
     * onSelected, and passed on to the activities opened from rows.
     */
    private OrganizationEntity selectedLine;
    private DateEntity selectedDate;

    /**
     * 1-based page number of the latest request; onLoadMore raises it before requesting, and the
     * error callback lowers it again.
     */
    private int page = 1;
    /**
     * True while the pending request came from load more, so its rows are appended instead of
     * replacing the list.
     */
    private boolean isLoadMore = false;

    private BehaviorStatisticsListAdapter behaviorStatisticsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_behavior_statistics);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.behavior_nav);
        listView = (XListView) findViewById(R.id.behavior_listView);

        // The extras must carry "organization" and "date"; selectedDate is read without a null
        // check by updateNavigationSubtitle and by every request.
        final Bundle bundle = this.getIntent().getExtras();
        selectedLine = (OrganizationEntity) bundle.get("organization");
        selectedDate = (DateEntity) bundle.get("date");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.unBehavior_statistics));
        navigation.setListener(this);
        updateNavigationSubtitle();

        // list view
        behaviorStatisticsListAdapter = new BehaviorStatisticsListAdapter(context, new ArrayList<BehaviorStatisticsBean>());

        listView.setAdapter(behaviorStatisticsListAdapter);
        // Load more starts disabled and is switched on only after a response shows further pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Both row buttons pass the same line, date, row item and row position; onActivityResult
        // reads a position back from the result to pick the row to refresh. Request code 1 marks
        // the handling screen.
        behaviorStatisticsListAdapter.setOnInViewClickListener(R.id.txv_deal, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                final BehaviorStatisticsBean statistics = (BehaviorStatisticsBean) behaviorStatisticsListAdapter.getItem(position);

                if (statistics != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("organization", selectedLine);
                    bundle.putSerializable("date", selectedDate);

                    bundle.putSerializable("BehaviorStatistics", statistics);
                    bundle.putInt("position", position);

                    startActivityForResult(BehaviorDealActivity.class, bundle, 1);
                }
            }
        });

        // Same bundle as the handling button, but opens BehaviorActivity with request code 2.
        behaviorStatisticsListAdapter.setOnInViewClickListener(R.id.txv_detail, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                final BehaviorStatisticsBean statistics = (BehaviorStatisticsBean) behaviorStatisticsListAdapter.getItem(position);

                if (statistics != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("organization", selectedLine);
                    bundle.putSerializable("date", selectedDate);

                    bundle.putSerializable("BehaviorStatistics", statistics);
                    bundle.putInt("position", position);

                    startActivityForResult(BehaviorActivity.class, bundle, 2);
                }
            }
        });
    }

    @Override
    protected void initData() {

        // The first load uses page 1 with isLoadMore false, the field defaults.
        queryBehaviorList();
    }

    /**
     * 查询不安全行为统计数据
     */
    private void queryBehaviorList() {
        // Without a line nothing is requested, so no progress dialog appears and the list stays as
        // it was.
        if (selectedLine != null) {
            final RequestParams params = new RequestParams(ServerManage.getLineBehaviorStatisticsList());
            params.addBodyParameter("lineId", selectedLine.getId());
            params.addBodyParameter("timeType", selectedDate.getTimeType());
            params.addBodyParameter("drvsctbhv", "");

            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("rows", "15");

            // The dialog opened here is removed in finished, which also stops the list's refresh
            // and load-more indicators.
            this.showProgressDialog();

            HttpRequest.request(Method.Get,
                params,
                new xResponse() {

                    @Override
                    public void success(String result) {

                        final ListPagerResponse<BehaviorStatisticsBean> resultData = ResponseParser.toListPagerResponse(result,
                            BehaviorStatisticsBean.class);

                        // A null parse result shows the error_contact message; msgType 1 marks
                        // success, and any other type shows the server's message if it has one.
                        if (resultData != null) {
                            // 判断执行是否成功
                            if (1 == resultData.getMsgType()) {
                                final ListPager<BehaviorStatisticsBean> listPager = resultData.getData();

                                if (listPager != null) {
                                    final List<BehaviorStatisticsBean> list = listPager.getRows();

                                    // Load more stays enabled unless total is 0 or equals the
                                    // current page; for example, page 3 with total 3 turns it off,
                                    // while page 1 with total 3 leaves it on.
                                    if (list != null) {
                                        // 判断是否启用加载更多
                                        if (listPager.getTotal() == 0
                                            || page == listPager.getTotal()) {
                                            // 不启用加载更多
                                            listView.setPullLoadEnable(false);
                                        } else {
                                            // 启用加载更多
                                            listView.setPullLoadEnable(true);
                                        }

                                        // Load-more responses are appended to the rows already
                                        // shown; any other response replaces them, so a refresh
                                        // drops the older pages.
                                        if (isLoadMore) {
                                            behaviorStatisticsListAdapter.addAll(list);
                                        } else {
                                            behaviorStatisticsListAdapter.setList(list);
                                        }

                                        behaviorStatisticsListAdapter.notifyDataSetChanged();
                                    }
                                    // 提示用户未查询到数据
                                    else {
                                        // For an empty first page load more is turned off; on
                                        // later pages the setting from earlier responses is kept
                                        // and only the empty-data message appears.
                                        if (page == 1) {
                                            listView.setPullLoadEnable(false);
                                        }

                                        Helper.showMsg(context,
                                            CommonUtil.getResourceString(context, R.string.empty_data));
                                    }
                                }
                                // 提示用户未查询到数据
                                else {
                                    if (page == 1) {
                                        listView.setPullLoadEnable(false);
                                    }

                                    Helper.showMsg(context,
                                        CommonUtil.getResourceString(context, R.string.empty_data));
                                }
                            } else {
                                final String errorMsg = resultData.getMessage();

                                if (!CommonUtil.checkStringEmpty(errorMsg)) {
                                    Helper.showMsg(context, errorMsg);
                                }
                            }
                        }
                        // 提示用户联系管理员
                        else {
                            Helper.showMsg(context,
                                CommonUtil.getResourceString(context, R.string.error_contact));
                        }
                    }

                    @Override
                    public void invaild() {

                    }

                    @Override
                    public void error(Throwable ex, boolean isOnCallback) {
                        // Undoing the increment from onLoadMore lets the next load more ask for
                        // the same page again; a failed refresh stays on page 1.
                        if (isLoadMore) {
                            page--;
                        }
                        Helper.showMsg(context,
                            CommonUtil.getResourceString(context, R.string.error_http));
                    }

                    @Override
                    public void finished() {
                        // Stops both list indicators whichever gesture started the request, then
                        // closes the progress dialog opened in queryBehaviorList.
                        onComplete();
                        BehaviorStatisticsActivity.this.removeProgressDialog();
                    }
                });
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, and the response replaces the list contents.
        isLoadMore = false;

        page = 1;
        queryBehaviorList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;

        // The increment happens before the request; the error callback reverts it if the request
        // fails.
        page++;
        queryBehaviorList();
    }

    /**
     * 停止刷新加载
     */
    private void onComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void leftImageOnClick() {
        this.finish();
    }

    @Override
    public void rightImageOnClick() {
        showLineTimeDialog();
    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // The date and organ arguments are not read; when isReloadView returns true for the
        // current line and date, the new line and date come from CacheManage and the list reloads
        // from page 1.
        if (CommonUtil.isReloadView(selectedLine, selectedDate, OrganType.LINE)) {
            selectedLine = CacheManage.getLine();
            selectedDate = CacheManage.getDate();

            updateNavigationSubtitle();

            isLoadMore = false;
            page = 1;
            queryBehaviorList();
        }
    }

    @Override
    protected void updateNavigationSubtitle() {
        // The subtitle shows the OrganType.LINE level together with the selected period's name.
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE, selectedDate.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are the handling and detail screens started from the row buttons;
        // only result codes 1 or 2 lead to a row refresh.
        if ((requestCode == 1 || requestCode == 2)
            && (resultCode == 1 || resultCode == 2)) {
            if (data != null) {
                final BehaviorStatisticsBean statistics = (BehaviorStatisticsBean) data.getSerializableExtra("statistics");
                // -1 is the default when the result carries no position, and in that case nothing
                // is refreshed.
                final int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    getCarStatistics(statistics.getCarId(), position);
                }
            }
        }
    }

    /**
     * Fetches fresh statistics for one car for the current period and writes them over the list
     * entry at position, so only that row changes; failures and empty answers are ignored. The
     * selectedLine check only gates the call, and the line itself is not sent.
     */
    private void getCarStatistics(String carId, final int position) {
        if (selectedLine != null) {
            final RequestParams params = new RequestParams(ServerManage.getCarBehaviorStatisticsList());

            params.addBodyParameter("carId", carId);
            params.addBodyParameter("timeType", selectedDate.getTimeType());
            params.addBodyParameter("drvsctbhv", "");

            HttpRequest.request(Method.Get,
                params,
                new xResponse() {

                    @Override
                    public void success(String result) {
                        final ObjectResponse<BehaviorStatisticsBean> response = ResponseParser.toObjectResponse(result,
                            BehaviorStatisticsBean.class);

                        if (response != null) {
                            final BehaviorStatisticsBean statistics = response.getData();

                            if (statistics != null) {
                                // set writes into the adapter's backing list directly, so position
                                // must still fall inside the list that was shown when the row was
                                // opened.
                                behaviorStatisticsListAdapter.getList().set(position, statistics);
                                behaviorStatisticsListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void invaild() {

                    }

                    @Override
                    public void error(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void finished() {

                    }
                });
        }
    }
}
