/*
 * Shows one vehicle's maintenance plan figures and a paged list of its maintenance records. Both
 * are reloaded when the vehicle or period is re-chosen or on a pull-down refresh. onCreate runs
 * initView, which reads the vehicle and period from the extras, then initData, which resets paging
 * and sends the plan request and the first record request side by side. page and isLoadMore are
 * shared by onLoadMore, the record callback and its error path: a load-more bumps page and
 * appends, while every other path starts at page 1 and replaces the list. Only the record
 * request's finished callback dismisses the progress dialog that initData shows.
 */
package com.braratra.cloud.maintenance.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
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
import com.braratra.cloud.entity.MaintenancePlan;
import com.braratra.cloud.entity.MaintenanceRecord;
import com.braratra.cloud.enumrate.MaintenanceType;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.maintenance.adapter.MaintenanceDetailListAdapter;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 保养信息: one vehicle's maintenance state (mileage, last and next maintenance) and its
 * maintenance records in the selected period, 15 per request (pull up for more).
 * The vehicle and period arrive in the extras "organization" and "date".
 */
public class MaintenanceDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    public static final String TAG = MaintenanceDetailActivity.class.getSimpleName();

    private Navigation navigation;

    //总里程/上次保养/计划保养
    private TextView totalMileageTV, maintenanceTypeTV, lastMaintenanceTimeTV, lastMaintenanceMileageTV, planMaintenanceTimeTV, planMaintenanceMileageTV;

    //保养记录
    private XListView listView;
    /**
     * Starts with an empty list. setList replaces its rows for page 1, and addAll appends later
     * pages.
     */
    private MaintenanceDetailListAdapter maintenanceDetailListAdapter;

    // 选择的车辆
    private OrganizationEntity selectedVehicle;
    // 选择的时间
    private DateEntity selectedDate;

    /**
     * 1-based page of the latest record request. onLoadMore increments it before requesting, and
     * the error callback rolls a load-more back.
     */
    private int page = 1; // 页码
    /**
     * True while the current record request is a load-more, so a successful page is appended
     * instead of replacing the list. initData clears it.
     */
    private boolean isLoadMore = false; // 是否加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);

        // initView must run first: it sets selectedVehicle and selectedDate, which both queries in
        // initData dereference.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.maintenance_detail_nav);
        totalMileageTV = (TextView) findViewById(R.id.maintenance_detail_total_mileage);
        maintenanceTypeTV = (TextView) findViewById(R.id.maintenance_detail_type);
        lastMaintenanceTimeTV = (TextView) findViewById(R.id.maintenance_detail_last_time);
        lastMaintenanceMileageTV = (TextView) findViewById(R.id.maintenance_detail_last_mileage);
        planMaintenanceTimeTV = (TextView) findViewById(R.id.maintenance_detail_plan_time);
        planMaintenanceMileageTV = (TextView) findViewById(R.id.maintenance_detail_plan_mileage);
        listView = (XListView) findViewById(R.id.maintenance_detail_listView);

        // 车辆和时间由车辆分析页面传入
        Bundle bundle = getIntent().getExtras();
        // Both extras are required; without them the queries fail when they read the vehicle id or
        // the time type.
        selectedVehicle = (OrganizationEntity) bundle.get("organization");
        selectedDate = (DateEntity) bundle.get("date");

        navigation.setLeftImage(R.mipmap.ic_back);
        // The right image opens the vehicle and period picker through rightImageOnClick.
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.maintenance_info));
        updateNavigationSubtitle();
        // The activity handles its own navigation clicks in leftImageOnClick and
        // rightImageOnClick.
        navigation.setListener(this);

        maintenanceDetailListAdapter = new MaintenanceDetailListAdapter(context, new ArrayList<MaintenanceRecord>());
        listView.setAdapter(maintenanceDetailListAdapter);
        // Load-more stays off until a successful page shows that more pages remain.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore.
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        // Reset so a refresh or a new selection starts again from page 1 and replaces the list.
        page = 1;
        isLoadMore = false;
        // Dismissed only in the record request's finished callback.
        showProgressDialog();
        // The two requests are independent and either may finish first. Each writes only its own
        // views.
        queryMaintenanceInfo();
        queryMaintenanceRecord();
    }

    /**
     * 车辆基本保养信息
     */
    private void queryMaintenanceInfo() {
        // Shows "-" at once, so the previous vehicle's figures never remain while the new request
        // is pending or after it fails.
        setMaintenanceInfo(null);

        RequestParams params = new RequestParams(ServerManage.getVehicleMaintenanceInfo());
        params.addBodyParameter("carId", selectedVehicle.getId());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ObjectResponse<MaintenancePlan> response = ResponseParser.toObjectResponse(result, MaintenancePlan.class);
                // msgType 1 is the success code. Any other reply, a parse failure or a network
                // error leaves the "-" placeholders in place.
                if (response != null && response.getMsgType() == 1) {
                    setMaintenanceInfo(response.getData());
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

    /**
     * 显示保养信息, 没有信息时显示"-"
     */
    private void setMaintenanceInfo(MaintenancePlan info) {
        if (info == null) {
            // A fresh plan stands in for a missing one, so the same six setText calls serve both
            // cases.
            info = new MaintenancePlan();
        }
        // Example: a total of "1200" shows as "1200KM", while an empty value shows as "-" with no
        // unit.
        totalMileageTV.setText(toText(info.getTotalMile(), "KM"));
        // The category code is turned into its display name first. A null code comes back as null
        // and so shows "-".
        maintenanceTypeTV.setText(toText(getMaintenanceTypeName(info.getMaintenCgy()), ""));
        lastMaintenanceTimeTV.setText(toText(info.getLastMaintenDate(), ""));
        lastMaintenanceMileageTV.setText(toText(info.getLastMaintenMile(), "KM"));
        planMaintenanceTimeTV.setText(toText(info.getPlanMaintenDate(), ""));
        planMaintenanceMileageTV.setText(toText(info.getPlanMaintenMile(), "KM"));
    }

    private String toText(String value, String unit) {
        // A value that CommonUtil.checkStringEmpty reports empty shows "-" alone. Otherwise the
        // unit is appended with no space.
        return CommonUtil.checkStringEmpty(value) ? "-" : value + unit;
    }

    /**
     * 保养类型代码(MAIN1001/MAIN1002)转为名称, 其他值原样返回
     */
    private String getMaintenanceTypeName(String maintenCgy) {
        // Calling equals on the flag rather than on maintenCgy lets a null code pass without a
        // NullPointerException and come back as null.
        if (MaintenanceType.FirstLevelMaintenance.getFlag().equals(maintenCgy)) {
            return CommonUtil.getResourceString(context, R.string.maintenance_first_level);
        } else if (MaintenanceType.SecondLevelMaintenance.getFlag().equals(maintenCgy)) {
            return CommonUtil.getResourceString(context, R.string.maintenance_second_level);
        }
        // Unknown codes are shown as they are rather than blanked.
        return maintenCgy;
    }

    /**
     * 车辆历史保养记录
     */
    private void queryMaintenanceRecord() {
        RequestParams params = new RequestParams(ServerManage.getVehicleMaintenanceRecord());
        params.addBodyParameter("carId", selectedVehicle.getId());
        // The period is sent as the time type of the chosen DateEntity.
        params.addBodyParameter("dateType", selectedDate.getTimeType());
        params.addBodyParameter("page", String.valueOf(page));
        // Fixed page size of 15 rows, with pages counted from 1.
        params.addBodyParameter("rows", "15");

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListPagerResponse<MaintenanceRecord> response = ResponseParser.toListPagerResponse(result, MaintenanceRecord.class);
                if (response != null && response.getMsgType() == 1) {
                    ListPager<MaintenanceRecord> listPager = response.getData();
                    // A missing pager or rows list is handled like an empty page.
                    List<MaintenanceRecord> list = listPager == null ? null : listPager.getRows();
                    // Example for the load-more check below: with getTotal() of 3, pages 1 and 2
                    // keep load-more on and page 3 turns it off.
                    if (list != null && list.size() > 0) {
                        for (MaintenanceRecord record : list) {
                            // Codes are replaced by display names in the records themselves,
                            // before they reach the adapter.
                            record.setMaintenCgy(getMaintenanceTypeName(record.getMaintenCgy()));
                        }
                        // 未到最后一页时允许加载更多
                        listView.setPullLoadEnable(page < listPager.getTotal());
                        // Load-more pages are appended, while page 1 from initData replaces the
                        // rows.
                        if (isLoadMore) {
                            maintenanceDetailListAdapter.addAll(list);
                        } else {
                            maintenanceDetailListAdapter.setList(list);
                        }
                        maintenanceDetailListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. On page 1 the list is reset to empty so the
                        // previous vehicle's rows go, while on a load-more the rows already shown
                        // are kept.
                        listView.setPullLoadEnable(false);
                        if (!isLoadMore) {
                            maintenanceDetailListAdapter.setList(new ArrayList<MaintenanceRecord>());
                        }
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                    }
                } else if (response != null && !CommonUtil.checkStringEmpty(response.getMessage())) {
                    // Reached for a reply whose msgType is not 1 but which carries a message. A
                    // null parse result or an empty message shows nothing.
                    Helper.showMsg(context, response.getMessage());
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // 加载失败时回退页码
                if (isLoadMore) {
                    // Example: a load-more moves page from 2 to 3; if it fails, page returns to 2,
                    // so the next pull asks for page 3 again.
                    page--;
                }
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                // Both indicators are stopped because this callback does not know whether a
                // refresh or a load-more started the request.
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
    public void rightImageOnClick() {
        // Opens the vehicle and period picker inherited from BaseActivity. The chosen pair is
        // handled by onSelected.
        showCarTimeDialog();
    }

    /**
     * 车辆和时间选择后重新查询
     */
    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // Both selections are replaced before initData, so the plan and the first record page are
        // queried for the new pair.
        selectedVehicle = organ;
        selectedDate = date;
        updateNavigationSubtitle();
        initData();
    }

    @Override
    protected void updateNavigationSubtitle() {
        // The subtitle text comes from CommonUtil for the CAR type, not from the fields of this
        // activity.
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.CAR);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the plan figures as well as the first page of records.
        initData();
    }

    @Override
    public void onLoadMore() {
        // Set before the request so a successful page is appended. After the first page, this
        // requests page 2.
        isLoadMore = true;
        page++;
        queryMaintenanceRecord();
    }
}
