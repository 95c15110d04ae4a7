/*
 * Lists overspeed records for one line, a page at a time, in a list with pull-to-refresh and
 * load-more. The line and date arrive as the intent extras "organization" and "date". Each query
 * sends lineId, a fixed timeType, the page number and a page size of 15. page and isLoadMore are
 * shared by the refresh and load-more handlers and the response callback: refresh resets to page 1
 * and replaces the rows, while load-more moves to the next page and appends. The response decides
 * whether load-more stays on, and finished() stops both list animations and dismisses the dialog.
 */
package com.braratra.cloud.energy.ui;

import android.os.Bundle;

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
import com.braratra.cloud.energy.adapter.OverSpeedListAdapter;
import com.braratra.cloud.entity.OverSpeed;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 超速
 */
public class OverSpeedActivity extends BaseActivity implements XListView.IXListViewListener {
    public static final String TAG = OverSpeedActivity.class.getSimpleName();
    private Navigation navigation;
    private XListView listView;
    private OverSpeedListAdapter overSpeedListAdapter;
    private List<OverSpeed> overSpeedList = new ArrayList<>();
    private OrganizationEntity selectedLine; // 选中线路
    private DateEntity selectedDate; // 选中日期
    /**
     * A 1-based page number, sent as is; it is reset by onRefresh, raised by onLoadMore and
     * lowered by error during a load-more.
     */
    private int page = 1; // 开始页码
    /**
     * Chooses between appending and replacing rows in success, and whether error rolls page back.
     */
    private boolean isLoadMore = false; // 加载更多标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_speed_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.over_speed_list_nav);
        listView = (XListView) findViewById(R.id.over_speed_list_listView);

        // getExtras() must not be null here, and the two extras must hold an OrganizationEntity
        // and a DateEntity, or the casts fail.
        Bundle extras = getIntent().getExtras();
        selectedLine = (OrganizationEntity) extras.get("organization");
        selectedDate = (DateEntity) extras.get("date");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.over_speed_times));
        updateNavigationSubtitle();
        navigation.setMiddleCenter();
        navigation.setListener(this);

        overSpeedListAdapter = new OverSpeedListAdapter(context, overSpeedList);
        listView.setAdapter(overSpeedListAdapter);
        // Load-more stays off until a response shows that more pages exist.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        queryOverSpeedList();
    }

    /**
     * 超速
     */
    private void queryOverSpeedList() {
        // With no line, no request is sent and no dialog is shown.
        if (selectedLine != null) {
            RequestParams params = new RequestParams(ServerManage.getOverSpeedList());
            params.addBodyParameter("lineId", selectedLine.getId()); // 线路id
            params.addBodyParameter("timeType", "01"); // 时间类型,按天取值
            params.addBodyParameter("page", String.valueOf(page));
            // A fixed page size of 15 rows for each request.
            params.addBodyParameter("rows", "15");
            showProgressDialog();
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListPagerResponse<OverSpeed> retData = ResponseParser.toListPagerResponse(result, OverSpeed.class);
                    if (retData != null) {
                        // Only msgType 1 is read as data; for any other value the server's message
                        // is shown, if it is not empty.
                        if (1 == retData.getMsgType()) {
                            ListPager<OverSpeed> listPager = retData.getData();
                            if (listPager != null) {
                                List<OverSpeed> list = listPager.getRows();
                                if (list != null && list.size() > 0) {
                                    // Compares the current page number with listPager.getTotal()
                                    // and switches load-more off when they are equal,
                                    // otherwise on.
                                    if(page == listPager.getTotal()){ // 最后一页
                                        listView.setPullLoadEnable(false);
                                    }else{
                                        listView.setPullLoadEnable(true);
                                    }
                                    // Load-more appends the new page after the rows already shown;
                                    // a refresh or the first load replaces them.
                                    if (isLoadMore) {
                                        overSpeedListAdapter.addAll(list);
                                    } else {
                                        overSpeedListAdapter.setList(list);
                                    }
                                    overSpeedListAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page turns load-more off; on later pages the
                                    // rows already loaded stay as they are.
                                    if (page == 1) {
                                        listView.setPullLoadEnable(false);
                                    }
                                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                                }
                            } else {
                                // A response with no pager is handled the same way as an empty
                                // page.
                                if (page == 1) {
                                    listView.setPullLoadEnable(false);
                                }
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            String errorMsg = retData.getMessage();
                            if (!CommonUtil.checkStringEmpty(errorMsg)) {
                                Helper.showMsg(context, errorMsg);
                            }
                        }
                    } else {
                        // A response that could not be parsed shows the generic contact-error
                        // message.
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                    }
                }

                @Override
                public void error(Throwable throwable, boolean b) {
                    // If loading page 3 fails, page goes back to 2, so the next load-more asks for
                    // page 3 again.
                    if (isLoadMore) {
                        page--;
                    }
                }

                @Override
                public void invaild() {
                }

                @Override
                public void finished() {
                    // Both stopRefresh and stopLoadMore are called, since either gesture may have
                    // started this request.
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
        // Resetting both values makes the next response replace the list, starting again from page
        // 1.
        isLoadMore = false;
        page = 1;
        queryOverSpeedList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Moves the page forward before the request and does not roll it back if that page comes
        // back empty; a failed request rolls it back.
        page++;
        queryOverSpeedList();
    }

    private void onComplete() {
        // Stops both the refresh and the load-more indicators, whichever one is running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void updateNavigationSubtitle() {
        // The subtitle always reads "今天" whatever selectedDate holds, which matches the fixed
        // timeType sent with each query.
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE, "今天");
    }
}
