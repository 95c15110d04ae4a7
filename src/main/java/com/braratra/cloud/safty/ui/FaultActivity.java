/*
 * Shows a paged list of faults for the organization passed in the launching intent and opens a
 * detail screen for a tapped row. queryFaultList sends the shared page number and the fixed
 * timeType "01". Its callback reads isLoadMore to either replace or append the adapter's rows.
 * onRefresh and onLoadMore set those two fields before each request. The error callback winds page
 * back after a failed load-more. finished always stops the list's indicators and dismisses the
 * progress dialog.
 */
package com.braratra.cloud.safty.ui;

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
import com.braratra.cloud.entity.Fault;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.FaultListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 故障列表
 *
 */
public class FaultActivity extends BaseActivity implements XListView.IXListViewListener {

    public static final String TAG = FaultActivity.class.getSimpleName();

    private Navigation navigation;
    private XListView listView;

    // 选择的班线
    private OrganizationEntity selectedLine;
    private DateEntity selectedDate;

    private FaultListAdapter faultListAdapter;
    private List<Fault> faultList = new ArrayList<Fault>();

    /**
     * One-based page number sent with each request: onRefresh resets it to 1, onLoadMore
     * increments it before the request, and the error callback undoes that increment.
     */
    private int page = 1;
    /**
     * Tells the shared success callback whether the rows belong after the current ones (load-more)
     * or replace them (first load or refresh).
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.fault_nav);
        listView = (XListView) findViewById(R.id.fault_listView);

        // The intent must carry extras, because extras is dereferenced without a null check.
        Bundle extras = getIntent().getExtras();
        // A missing "organization" entry leaves selectedLine null, and then queryFaultList sends
        // nothing at all.
        selectedLine = (OrganizationEntity) extras.get("organization");
        selectedDate = (DateEntity) extras.get("date");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.fault_list));

        updateNavigationSubtitle();
        navigation.setMiddleCenter();
        navigation.setListener(this);

        faultListAdapter = new FaultListAdapter(context, faultList);
        listView.setAdapter(faultListAdapter);
        // Load-more starts disabled and is switched on only by a response that returns rows for a
        // page other than the last.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(faultListItemClick);
    }

    @Override
    protected void initData() {
        queryFaultList();
    }

    private void queryFaultList() {
        // With no line selected, no request and no progress dialog are started, so there is
        // nothing for finished to dismiss.
        if (selectedLine != null) {
            RequestParams params = new RequestParams(ServerManage.getFaultVehicleList());
            params.addBodyParameter("organId", selectedLine.getId());
            params.addBodyParameter("timeType", "01");
            params.addBodyParameter("page", String.valueOf(page));
            // Fifteen rows are requested per page.
            params.addBodyParameter("rows", "15");
            showProgressDialog();
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListPagerResponse<Fault> resultData = ResponseParser.toListPagerResponse(result, Fault.class);
                    if (resultData != null) {
                        if (1 == resultData.getMsgType()) {
                            ListPager<Fault> listPager = resultData.getData();
                            if (listPager != null) {
                                List<Fault> list = listPager.getRows();
                                if (list != null && list.size() > 0) {

                                    // Load-more stays enabled only while page differs from
                                    // listPager.getTotal(). For example, page 2 with a total of 2
                                    // turns it off, and page 1 with a total of 3 keeps it on.
                                    if (page == listPager.getTotal()) {
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }

                                    // Load-more appends the new page to the rows already shown;
                                    // refresh or first load replaces the whole list.
                                    if (isLoadMore) {
                                        faultListAdapter.addAll(list);
                                    } else {
                                        faultListAdapter.setList(list);
                                    }
                                    faultListAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty first page clears any stale rows. An empty later
                                    // page keeps what is already shown and only shows the
                                    // empty-data message.
                                    if (page == 1){
                                        listView.setPullLoadEnable(false);
                                        faultListAdapter.setList(new ArrayList<Fault>());
                                        faultListAdapter.notifyDataSetChanged();
                                    }
                                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                                }
                            } else {
                                if (page == 1){
                                    listView.setPullLoadEnable(false);
                                }
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            // A msgType other than 1 is treated as a server-side failure, and its
                            // message is shown only when it is non-empty.
                            String errorMsg = resultData.getMessage();
                            if (!CommonUtil.checkStringEmpty(errorMsg)) {
                                Helper.showMsg(context, errorMsg);
                            }
                        }
                    } else {
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                    }
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // Winding page back after a failed load-more makes the next pull ask for the
                    // same page again. For example, page 3 fails, page returns to 2, and the next
                    // onLoadMore requests 3 again.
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
                    // Runs after success or error alike, so both pull indicators stop and the
                    // dialog closes whatever the outcome.
                    onComplete();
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
        // Refresh starts over from page 1 in replace mode.
        isLoadMore = false;
        page = 1;
        queryFaultList();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; error rolls it back if the request fails.
        isLoadMore = true;
        page++;
        queryFaultList();
    }

    private void onComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private AdapterView.OnItemClickListener faultListItemClick = new AdapterView.OnItemClickListener() {
        // The clicked position is reduced by one before indexing the adapter, treating the list's
        // first row as a non-data header.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // 调到故障详情
            Fault fault = (Fault) faultListAdapter.getItem(i - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("fault", fault);
            startActivity(FaultDetailActivity.class, bundle);
        }
    };

    /**
     * The subtitle always uses OrganType.LINE with the fixed text "今天", whatever selectedDate
     * holds.
     */
    @Override
    protected void updateNavigationSubtitle() {
        // 更新navigation的二级标题
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE, "今天");
    }

}
