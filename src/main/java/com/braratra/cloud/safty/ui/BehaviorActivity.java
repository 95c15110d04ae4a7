/*
 * Shows a paged list of driving behavior records for either a vehicle or a line, and lets the user
 * pick records to hand off for dealing. onCreate reads the intent extras and then fetches the
 * first page. Pull-to-refresh resets the page to 1, and load-more advances it; a successful
 * response replaces or appends the list depending on isLoadMore. The right navigation text toggles
 * a deal mode: the second tap collects the checked rows and opens BehaviorDealActivity. Results
 * from the deal and detail screens mark matching records as dealt, and leaving then reports
 * position and statistics back with result code 2.
 */
package com.braratra.cloud.safty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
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
import com.braratra.cloud.entity.Behavior;
import com.braratra.cloud.entity.BehaviorStatisticsBean;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.BehaviorListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore.
 */
public class BehaviorActivity extends BaseActivity implements XListView.IXListViewListener {

    public final static String TAG = BehaviorActivity.class.getSimpleName();

    private Navigation navigation; // 头部导航条

    private OrganizationEntity selectedLine;//选择的线路信息

    private DateEntity selectedDate;//选择的时间信息

    /**
     * When non-null, the query filters by this car and the selected date's time type, and the
     * subtitle shows its plate. When null, the query filters by the selected line. It is also
     * returned to the caller on exit.
     */
    private BehaviorStatisticsBean statistics;

    /**
     * Received from the caller and handed back unchanged in the result, so the caller can locate
     * the row it opened.
     */
    private int position;

    // ListView 相关属性
    private XListView listView;

    private List<Behavior> behaviorList = new ArrayList<Behavior>();

    private BehaviorListAdapter behaviorListAdapter;

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;

    /**
     * Chooses on success between appending the rows (load-more) and replacing the list (first load
     * or refresh).
     */
    private boolean isLoadMore = false;

    /**
     * Toggled by the right navigation text; while true, tapping a row checks it instead of opening
     * its detail.
     */
    private boolean isDealState = false;

    /**
     * Set once any record is marked dealt from a returned result; only then does handleBack set a
     * result before finishing.
     */
    private boolean isDealed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior);
        // Extras must be read first because initView's subtitle uses statistics and selectedDate,
        // and initView must run before initData because the query callback uses listView and the
        // adapter.
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        // The starting intent is expected to carry these four extras.
        selectedLine = (OrganizationEntity) bundle.get("organization");
        selectedDate = (DateEntity) bundle.get("date");
        statistics = (BehaviorStatisticsBean) bundle.get("BehaviorStatistics");
        this.position = bundle.getInt("position");
    }

    @Override
    protected void initView() {
        // 头部状态栏 导航Navigation
        navigation = (Navigation) findViewById(R.id.behavior_nav);

        // 列表
        listView = (XListView) findViewById(R.id.behavior_listView);

        // 设置navigation的中间标题以及监听
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightText(R.string.deal_behavior);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.unBehavior));
        updateNavigationSubtitle();
        navigation.setMiddleCenter();
        navigation.setListener(this);

        behaviorListAdapter = new BehaviorListAdapter(context, behaviorList);

        listView.setAdapter(behaviorListAdapter);

        // Load-more stays off until a response shows more pages remain.
        listView.setPullLoadEnable(false);

        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(this);

        // Clicks on the item's linear_item view arrive here. In deal mode the row's checkbox is
        // set to checked (never unchecked here); otherwise the record opens in the detail screen
        // with request code 2, handled in onActivityResult.
        behaviorListAdapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {

                if (isDealState) {//处理状态
                    CheckBox cb = (CheckBox) v.findViewById(R.id.check);
                    cb.setChecked(true);
                } else {//查看详情
                    Behavior behavior = (Behavior) behaviorListAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("behavior", behavior);
                    startActivityForResult(BehaviorDetailActivity.class, bundle, 2);
                }
            }
        });

    }

    @Override
    protected void initData() {
        queryBehaviorList();

    }

    /**
     * Description :  查询列表数据
     */
    private void queryBehaviorList() {
        // Without a selected line, no request is made and no progress dialog is shown.
        if (selectedLine != null) {
            RequestParams params = new RequestParams(ServerManage.getDriverBehaviorList());
            // The vehicle branch takes the time type from the selected date. The line branch sends
            // a fixed time type plus type LINE.
            if (statistics != null) {
                params.addBodyParameter("carId", statistics.getCarId());
                params.addBodyParameter("timeType", selectedDate.getTimeType());
            } else {
                params.addBodyParameter("lineId", selectedLine.getId());// 线路id
                params.addBodyParameter("timeType", "01");
                params.addBodyParameter("type", "LINE");
            }
            params.addBodyParameter("page", String.valueOf(page));
            // Fifteen rows per page.
            params.addBodyParameter("rows", "15"); // 每页显示行数
            params.addBodyParameter("drvsctbhv", "");
            params.addBodyParameter("isDeal", "");

            showProgressDialog();
            HttpRequest.request(Method.Get, params, new xResponse() {

                @Override
                public void success(String result) {
                    ListPagerResponse<Behavior> resultData = ResponseParser.toListPagerResponse(result, Behavior.class);
                    if (resultData != null) {
                        if (1 == resultData.getMsgType()) {
                            ListPager<Behavior> listPager = resultData.getData();
                            if (listPager != null) {
                                List<Behavior> list = listPager.getRows();
                                if (list != null && list.size() > 0) {

                                    // Load-more is turned off once the current page equals the
                                    // reported total. For example, with a total of 2, page 1
                                    // enables load-more and page 2 disables it.
                                    if (page == listPager.getTotal()) {//到底了
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }
                                    if (isLoadMore) {
                                        behaviorListAdapter.addAll(list);
                                    } else {
                                        behaviorListAdapter.setList(list);
                                    }
                                    behaviorListAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty result on a later page leaves load-more as it was
                                    // and only shows the empty-data message.
                                    if (page == 1) {// 第一次请求数据，且查询值为空
                                        listView.setPullLoadEnable(false);
                                    }
                                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                                }

                            } else {
                                if (page == 1) {// 第一次请求数据，且查询值为空
                                    listView.setPullLoadEnable(false);
                                }
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.empty_data));
                            }
                        } else {
                            // Any msgType other than 1 is a server-side failure; its message is
                            // shown only when non-empty.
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
                    // A failed load-more rolls the page back, so the next pull requests the same
                    // page again.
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
                    // Runs as the request's closing callback: it stops both list indicators and
                    // closes the dialog opened before the request.
                    onComplete();// 停止刷新
                    removeProgressDialog();
                }
            });
        }
    }

    /**
     * Description BaseActivity 左上角点击事件
     */
    @Override
    public void leftImageOnClick() {
        handleBack();
    }

    /**
     * Description BaseActivity 右上角点击事件
     */
    @Override
    public void rightTextOnClick() {

        // The first tap enters deal mode. The second tap leaves it, gathers the checked rows and
        // forwards them.
        if (!isDealState) {
            isDealState = true;
            behaviorListAdapter.setDealState(true);
            behaviorListAdapter.notifyDataSetInvalidated();
        } else {            //处理操作
            isDealState = false;
            behaviorListAdapter.setDealState(false);
            behaviorListAdapter.notifyDataSetInvalidated();

            // The checked map is keyed by position in the adapter's list; only entries whose value
            // is true are collected.
            Map<Integer, Boolean> checkMap = behaviorListAdapter.getChecked();
            ArrayList<Behavior> behaviors = new ArrayList<>();
            for (Integer integer : checkMap.keySet()) {
                if (checkMap.get(integer)) {
                    behaviors.add((Behavior) behaviorListAdapter.getList().get(integer));
                }
            }
            // 处理完成之后重置选择状态
            behaviorListAdapter.setChecked(new HashMap<Integer, Boolean>());
            behaviorListAdapter.notifyDataSetChanged();

            // BehaviorDealActivity opens only when at least one row was checked; otherwise the tap
            // just leaves deal mode.
            if (behaviors.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("behaviors", behaviors);
                startActivityForResult(BehaviorDealActivity.class, bundle, 1);
            }

        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and replaces the list.
        isLoadMore = false;
        page = 1;
        queryBehaviorList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed request rolls it back.
        isLoadMore = true;
        page++;
        queryBehaviorList();
    }

    private void onComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Description : 刷新副标题
     */
    @Override
    protected void updateNavigationSubtitle() {
        if (statistics != null) {
            CommonUtil.updateNavigationSubtitle(navigation, statistics.getLicPltNo(), selectedDate.getName());
        } else {
            CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE, "今天");
        }
    }


    public BehaviorActivity() {
    }

    private AdapterView.OnItemClickListener behaviorListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Behavior behavior = (Behavior) behaviorListAdapter.getItem(position - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("behavior", behavior);
            startActivityForResult(BehaviorDetailActivity.class, bundle, 2);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1 from BehaviorDealActivity carries the dealt records. Each is matched to the
        // list by rcrdId, the first match is marked dealt, and isDealed is set so the caller is
        // told on exit.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                List<Behavior> behaviors = (List<Behavior>) data.getSerializableExtra("behaviors");
                for (int i = 0; i < behaviors.size(); i++) {
                    for (int j = 0; j < behaviorListAdapter.getList().size(); j++) {
                        if (behaviors.get(i).getRcrdId().equals(((Behavior) behaviorListAdapter.getList().get(j)).getRcrdId())) {
                            ((Behavior) behaviorListAdapter.getList().get(j)).setIsDeal("已处理");
                            isDealed = true;
                            break;
                        }
                    }
                }
                behaviorListAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            if (data != null) {
                Behavior behaviors = (Behavior) data.getSerializableExtra("behavior");
                for (int i = 0; i < behaviorListAdapter.getList().size(); i++) {
                    if (behaviors.getRcrdId().equals(((Behavior) behaviorListAdapter.getList().get(i)).getRcrdId())) {
                        ((Behavior) behaviorListAdapter.getList().get(i)).setIsDeal("已处理");
                        isDealed = true;
                        break;
                    }
                }
                behaviorListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The result code 2 with position and statistics is set only if something was dealt; otherwise
     * the activity finishes without setting a result.
     */
    private void handleBack() {
        if (isDealed) {
            Intent intent = new Intent();
            intent.putExtra("position", this.position);
            intent.putExtra("statistics", this.statistics);
            this.setResult(2, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through handleBack so it reports the same result as the
        // navigation back button, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
