/*
 * Shows a paged list of the vehicles with faults from the latest inspection report and opens a
 * detail screen for the tapped one. onCreate sets up the list, then initData shows a progress
 * dialog and requests page 1. A pull-down resets to page 1 and replaces the rows, while a pull-up
 * asks for the next page and appends it. page and isLoadMore link onRefresh and onLoadMore to the
 * shared response callback, which chooses between replacing and appending and decides whether
 * another page may be loaded. Its finished callback ends both list indicators and the dialog.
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
import com.braratra.cloud.entity.MaintenanceExaminReport;
import com.braratra.cloud.maintenance.adapter.MaintenanceExaminVehicleFaultAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Lists the vehicles of the last inspection that have faults, 15 per request (pull up for the
 * next page), and opens the fault detail of a tapped vehicle.
 */
public class MaintenanceExaminVehicleFaultActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * 页面标识
     */
    public static final String TAG = MaintenanceExaminVehicleFaultActivity.class.getSimpleName();

    /**
     * 导航条
     */
    private Navigation navigation;

    /**
     * 车辆故障列表
     */
    private XListView listView;

    /**
     * 车辆故障适配器
     */
    private MaintenanceExaminVehicleFaultAdapter maintenanceExaminVehicleFaultAdapter;

    /**
     * 页码
     */
    private int page = 1;

    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_examin_vehicle_fault);

        // The adapter and the list listeners must exist before the first response arrives, so
        // initView runs before initData.
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.maintenance_examin_vehichle_fatult_nav);
        listView = (XListView) findViewById(R.id.maintenance_examin_vehichle_fatult_list);

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.vehicle_fault));
        navigation.setMiddleCenter();
        navigation.setListener(this);

        // Starts empty; rows arrive with the first response.
        maintenanceExaminVehicleFaultAdapter = new MaintenanceExaminVehicleFaultAdapter(context, new ArrayList<MaintenanceExaminReport>());
        listView.setAdapter(maintenanceExaminVehicleFaultAdapter);

        // 加载更多在有下一页时才打开
        listView.setPullLoadEnable(false);
        // Pull-down calls onRefresh and pull-up calls onLoadMore through the listener set next.
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The listener field is initialized when the activity object is built, before onCreate, so
        // it is already set here even though it is declared at the end of the class.
        listView.setOnItemClickListener(vehicleFaultListItemClick);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Only the first load shows this dialog. Refresh and load-more rely on the list's own
        // indicators, and finished calls removeProgressDialog in every case.
        showProgressDialog();
        queryExaminVehicleFaultList();
    }

    /**
     * 查询最近一次检测的车辆故障
     */
    private void queryExaminVehicleFaultList() {
        // No vehicle or date is sent, only the page number and a fixed 15 rows.
        RequestParams params = new RequestParams(ServerManage.getLastExaminReport());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("rows", "15");

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListPagerResponse<MaintenanceExaminReport> resultData = ResponseParser.toListPagerResponse(result, MaintenanceExaminReport.class);
                if (resultData != null) {
                    // msgType 1 marks success. Other values may carry a message for the user.
                    if (1 == resultData.getMsgType()) {
                        ListPager<MaintenanceExaminReport> listPager = resultData.getData();
                        // A missing pager or rows list is handled as an empty page.
                        List<MaintenanceExaminReport> list = listPager == null ? null : listPager.getRows();
                        if (list != null && list.size() > 0) {
                            // 总页数为 getTotal, 未到最后一页时允许加载更多
                            listView.setPullLoadEnable(page < listPager.getTotal());
                            // Appending on load-more keeps the earlier pages, while a refresh
                            // replaces them.
                            if (isLoadMore) {
                                maintenanceExaminVehicleFaultAdapter.addAll(list);
                            } else {
                                maintenanceExaminVehicleFaultAdapter.setList(list);
                            }
                            maintenanceExaminVehicleFaultAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page turns load-more off. The rows already shown stay, even
                            // after a refresh, because the list is not replaced here.
                            listView.setPullLoadEnable(false);
                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                        }
                    } else {
                        String errorMsg = resultData.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                } else {
                    // A reply that cannot be parsed gets a generic contact-error message, whereas
                    // MaintenanceDetailActivity shows nothing in that case.
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // 加载失败时回退页码, 下次加载更多仍请求这一页
                if (isLoadMore) {
                    page--;
                }
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                // Runs after success and after error, so both indicators stop whichever gesture
                // started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                removeProgressDialog();
            }
        });
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Reset before requesting, so the response replaces the list and paging starts over.
        isLoadMore = false;
        page = 1;
        queryExaminVehicleFaultList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Example: after page 1 shows, a pull-up requests page 2 and appends it.
        page++;
        queryExaminVehicleFaultList();
    }

    /**
     * 每一行的点击事件
     */
    private AdapterView.OnItemClickListener vehicleFaultListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // XListView 的下拉头占第0行, 第一辆车在第1行
            MaintenanceExaminReport maintenanceExaminReport = (MaintenanceExaminReport) maintenanceExaminVehicleFaultAdapter.getItem(position - 1);
            // A null item opens nothing.
            if (maintenanceExaminReport != null) {
                Bundle bundle = new Bundle();
                // The report travels under the key "maintenanceExaminReport", which the detail
                // screen must read with the same key. putSerializable requires the report type to
                // be Serializable.
                bundle.putSerializable("maintenanceExaminReport", maintenanceExaminReport);
                startActivity(MaintenanceExaminVehicleFaultDetailActivity.class, bundle);
            }
        }
    };
}
