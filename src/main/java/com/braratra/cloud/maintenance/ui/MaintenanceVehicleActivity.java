/*
 * Lists the vehicles whose maintenance has expired on the line passed in the starting intent,
 * loading them from the server 15 rows per page. initView reads the selected line from the intent
 * extras, sets up the navigation bar and the adapter, and turns off both pull-to-refresh and
 * load-more. initData then requests page 1. Each successful response either replaces or appends
 * the adapter's rows, depending on isLoadMore. onRefresh and onLoadMore set page and isLoadMore
 * before calling the same query. Tapping a row opens the detail screen for that plan.
 */
package com.braratra.cloud.maintenance.ui;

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
import com.braratra.cloud.entity.MaintenancePlan;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.maintenance.adapter.MaintenanceVehicleListAdapter;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Implements the XListView listener so the list's pull-to-refresh and load-more gestures call
 * onRefresh and onLoadMore below.
 */
public class MaintenanceVehicleActivity extends BaseActivity implements XListView.IXListViewListener {

    // log tag
    public static final String TAG = MaintenanceVehicleActivity.class.getSimpleName();

    private Navigation navigation;
    private XListView listView;

    private MaintenanceVehicleListAdapter maintenanceVehicleListAdapter;
    /**
     * Passed to the adapter when it is created; later responses change the shown rows through the
     * adapter's setList and addAll.
     */
    private List<MaintenancePlan> maintenancePlanList = new ArrayList<>();

    /**
     * One-based page number sent with each request; onRefresh resets it to 1, and onLoadMore moves
     * it forward one.
     */
    private int page = 1; // 加载次数
    /**
     * Chooses between appending and replacing rows on success, and whether an error moves page
     * back by one.
     */
    private boolean isLoadMore = false; // 是否加载更多

    /**
     * When this is null, queryMaintenanceExpireList sends no request at all.
     */
    private OrganizationEntity selectedLine; // 选择的线路

    private DateEntity selectedDate; // 选择的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_vehicle_list);

        // 初始化控件
        initView();

        // 初始化数据
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.maintenance_vehicle_list_nav);
        listView = (XListView) findViewById(R.id.maintenance_vehicle_list_listView);

        // 获取传递的选择线路和时间
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras, under the keys "organization" and "date".
        selectedLine = (OrganizationEntity) bundle.get("organization");
        selectedDate = (DateEntity) bundle.get("date");

        // 设置nav的部分属性
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.maintenance_expire));
        updateNavigationSubtitle();
        navigation.setMiddleCenter();
        // Makes this activity receive navigation bar events, such as the back arrow handled in
        // leftImageOnClick.
        navigation.setListener(this);

        // 设置维保车辆列表item适配器
        maintenanceVehicleListAdapter = new MaintenanceVehicleListAdapter(context, maintenancePlanList);
        maintenanceVehicleListAdapter.showCacheLineName(true);
        listView.setAdapter(maintenanceVehicleListAdapter);

        // 不允许加载更多
        listView.setPullLoadEnable(false);

        // 不允许刷新
        listView.setPullRefreshEnable(false);

        // 刷新监听器
        listView.setXListViewListener(this);

        // 每一行的点击事件
        listView.setOnItemClickListener(maintenanceExpireListItemClick);
    }

    @Override
    protected void initData() {
        // The first load runs with page 1 and isLoadMore false, so the response replaces the empty
        // list.
        queryMaintenanceExpireList();
    }

    /**
     * 查询维修到期的车辆信息
     */
    private void queryMaintenanceExpireList() {
        if (selectedLine != null) {
            // 请求地址
            RequestParams params = new RequestParams(ServerManage.getMaintenanceExpireList());
            params.addBodyParameter("lineId", selectedLine.getId());
            params.addBodyParameter("page", String.valueOf(page));
            // Fixed page size; the server returns at most 15 plans per call.
            params.addBodyParameter("rows", "15");

            // The dialog is removed in finished(), so it closes after both success and error.
            showProgressDialog();

            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    // A null result means the body could not be parsed; the outer else then shows
                    // a generic contact-error message.
                    ListPagerResponse<MaintenancePlan> resultData = ResponseParser.toListPagerResponse(result, MaintenancePlan.class);
                if (resultData != null) {
                    // 判断返回信息
                    if (1 == resultData.getMsgType()) {
                        // 若返回数据不为空
                        ListPager<MaintenancePlan> listPager = resultData.getData();
                        if (listPager != null) {
                            List<MaintenancePlan> list = listPager.getRows();
                            if (list != null && list.size() > 0) {
                                // Load-more stays on until page equals the returned total. For
                                // example, with page 2 and a total of 3 the user can still pull
                                // for more; with page 3 and a total of 3 it is turned off.
                                if (page == listPager.getTotal()) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }

                                // A refresh replaces the rows, so going back to page 1 drops what
                                // was loaded before.
                                if (isLoadMore) { // 加载更多
                                    // 追加到本地数据
                                    maintenanceVehicleListAdapter.addAll(list);
                                } else { // 初始情况
                                    maintenanceVehicleListAdapter.setList(list);
                                }

                                maintenanceVehicleListAdapter.notifyDataSetChanged();

                                // 允许刷新
                                listView.setPullRefreshEnable(true);
                            } else {
                                // An empty first page turns pull-to-refresh off. An empty later
                                // page leaves the loaded rows and gesture state unchanged and only
                                // shows the empty-data message.
                                if (page == 1) {
                                    listView.setPullRefreshEnable(false);
                                }

                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            if (page == 1) {
                                listView.setPullRefreshEnable(false);
                            }

                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                        }
                    } else {
                        // 显示错误信息
                        String errorMsg = resultData.getMessage();
                        // A failure response with a blank message shows nothing.
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                } else {
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                }
                }

                @Override
                public void invaild() {

                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // Only a load-more request changes page on failure, so the same page is asked
                    // for again next time; a failed refresh keeps page at 1.
                    if (isLoadMore) {
                        page--;
                    }
                    //处理异常
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
                }

                @Override
                public void finished() {
                    //完成
                    onComplete();
                    // Runs after success or error and clears both list indicators, so neither
                    // spinner stays visible after any finished request.
                    removeProgressDialog();
                }
            });
        }
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // Resetting to page 1 with isLoadMore false makes the next success call setList instead of
        // addAll.
        page = 1;

        // 请求查询
        queryMaintenanceExpireList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the request; a failed load rolls it back, so the next
        // load-more asks for the same page again.
        page++;

        // 请求查询
        queryMaintenanceExpireList();
    }

    /**
     * Stops both the refresh and the load-more indicator, since the list does not track which
     * gesture started the request.
     */
    private void onComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void updateNavigationSubtitle() {
        // 更新navigation的副标题
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE, "今天");
    }

    // 每一行的点击事件
    private AdapterView.OnItemClickListener maintenanceExpireListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts one so that list position 1 maps to adapter item 0.
            MaintenancePlan maintenancePlan = (MaintenancePlan) maintenanceVehicleListAdapter.getItem(position - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("maintenancePlan", maintenancePlan);
            // The selected plan goes to MaintenanceVehicleDetailActivity as a Serializable under
            // the key "maintenancePlan".
            startActivity(MaintenanceVehicleDetailActivity.class, bundle);
        }
    };
}
