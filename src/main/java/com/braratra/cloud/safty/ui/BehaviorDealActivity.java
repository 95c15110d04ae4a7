/*
 * Lets the user pick a handling method, add a description and submit them together for a batch of
 * driver behavior records. getIntentData fills either a passed-in behavior list or the query keys
 * (line, date, statistics, position). initData then loads handling methods from the cache or from
 * the server, and only once methods are present fills the record list, either directly or through
 * queryBehaviorList. The deal button collects the id of every record in the list adapter and posts
 * them in dealBehavior. On success setResult returns either the updated statistics or the handled
 * list, and the screen finishes.
 */
package com.braratra.cloud.safty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.Behavior;
import com.braratra.cloud.entity.BehaviorStatisticsBean;
import com.braratra.cloud.entity.CodeDesc;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.BehaviorDealListAdapter;
import com.braratra.cloud.safty.adapter.BehaviorDealMethodAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @Description: 行为处理界面
 */

public class BehaviorDealActivity extends BaseActivity {

    private Navigation navigation;
    private ListView listView;
    private GridView gridView;

    private BehaviorDealListAdapter adapter;
    private BehaviorDealMethodAdapter dealMethodAdapter;

    /**
     * Handling-method codes from the cache or the server; an index into dealMethodAdapter selects
     * the one that is submitted.
     */
    private List<CodeDesc> codes;
    /**
     * Records passed in by the caller; when null the unhandled records are fetched instead.
     */
    private List<Behavior> behaviors;

    private OrganizationEntity selectedLine;
    private DateEntity selectedDate;
    private BehaviorStatisticsBean statistics;
    /**
     * Read from the extras and put back unchanged in the result intent next to the updated
     * statistics.
     */
    private int position;

    private EditText edtDesc;
    private Button btnDeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_deal);
        // This must run before initData, which picks between showing the passed list and querying
        // based on the fields set here; initView must run first too, because initData fills the
        // adapters it creates.
        getIntentData();
        initView();
        initData();
    }

    //读取传入的数据
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every field keeps its default value.
        if (bundle == null) return;
        if (bundle.containsKey("behaviors")) {
            //直接使用传入的行为列表，不从服务器获取
            behaviors = (List<Behavior>) bundle.getSerializable("behaviors");
        } else {
            //否则根据线路、日期和统计信息查询
            selectedLine = (OrganizationEntity) bundle.get("organization");
            selectedDate = (DateEntity) bundle.get("date");
            statistics = (BehaviorStatisticsBean) bundle.get("BehaviorStatistics");
            // Bundle.getInt returns 0 when the key is absent.
            position = bundle.getInt("position");
        }
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.navigation);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.deal_behavior_title));
        navigation.setMiddleCenter();
        navigation.setListener(this);

        listView = (ListView) findViewById(R.id.listview);
        // Both adapters start empty and are filled later by initData or by the request callbacks.
        adapter = new BehaviorDealListAdapter(context, new ArrayList<Behavior>());
        listView.setAdapter(adapter);

        gridView = (GridView) findViewById(R.id.gridview);
        dealMethodAdapter = new BehaviorDealMethodAdapter(context, new ArrayList<CodeDesc>());
        gridView.setAdapter(dealMethodAdapter);
        dealMethodAdapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // Stores the tapped index as the selection and redraws the grid so it shows as
                // chosen; the deal button reads this index.
                dealMethodAdapter.setSelectedPosition(position);
                dealMethodAdapter.notifyDataSetChanged();
            }
        });

        edtDesc = (EditText) findViewById(R.id.edt_desc);
        btnDeal = (Button) findViewById(R.id.btn_deal);
        btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Behavior> behaviors = adapter.getList();
                // With an empty list no request is sent and the screen closes without setting a
                // result.
                if (behaviors.size() == 0) {
                    Helper.showMsg(context, "没有要处理的行为");
                    finish();
                } else {
                    // Ids keep list order; for example, three records give an array of length 3
                    // whose element i is record i's id.
                    String[] ids = new String[behaviors.size()];
                    for (int i = 0; i < behaviors.size(); i++) {
                        ids[i] = behaviors.get(i).getRcrdId();
                    }
                    String desc = edtDesc.getText().toString();
                    // The code value of the selected method is sent as the deal type.
                    String type = ((CodeDesc) dealMethodAdapter.getItem(dealMethodAdapter.getSelectedPosition())).getCodeValue();
                    dealBehavior(ids, type, desc);
                }
            }
        });
    }

    @Override
    protected void initData() {
        codes = CacheManage.getBehaviorDealMethod();
        // On a cache miss the server fetch fills the adapters in its success callback; otherwise
        // they are filled here synchronously from the cache.
        if (codes == null || codes.size() == 0) {
            queryBehaviorCodeDesc();
        } else {
            // Preselects the first method so a method is chosen even if the user never taps one.
            dealMethodAdapter.setSelectedPosition(0);
            dealMethodAdapter.removeAll();
            dealMethodAdapter.addAll(codes);
            if (behaviors != null) {
                adapter.removeAll();
                adapter.addAll(behaviors);
            } else {
                queryBehaviorList();
            }
        }
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    //获取处理方式信息
    private void queryBehaviorCodeDesc() {
        RequestParams params = new RequestParams(ServerManage.getCodeDesc());
        params.addBodyParameter("codeClId", "DEAL0000");    //查询处理方式代系

        showProgressDialog();
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<CodeDesc> response = ResponseParser.toListResponse(result, CodeDesc.class);
                if (response != null) {
                    // Only msgType 1 counts as success; any other value shows the server message,
                    // if it is not empty.
                    if (1 == response.getMsgType()) {
                        codes = response.getData();
                        CacheManage.saveBehaviorDealMethod(codes);  //保存CodeDesc,下次不再请求
                        dealMethodAdapter.setSelectedPosition(0);
                        dealMethodAdapter.removeAll();
                        dealMethodAdapter.addAll(codes);

                        // The record list is loaded only after the methods arrive, so a failed
                        // method fetch leaves the list empty.
                        if (behaviors != null) {
                            adapter.removeAll();
                            adapter.addAll(behaviors);
                        } else {
                            queryBehaviorList();
                        }
                    } else {
                        String errorMsg = response.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                } else {
                    // A null parse result shows the generic contact error.
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    //根据传入的数据不同，传入不同的参数，查询未处理的行为
    private void queryBehaviorList() {
        RequestParams params = new RequestParams(ServerManage.getDriverBehaviorList());
        // With statistics the query is by car and the selected date's time type; without them it
        // is by line with a fixed time type.
        if (statistics != null) {
            params.addBodyParameter("carId", statistics.getCarId());
            params.addBodyParameter("timeType", selectedDate.getTimeType());
        } else {
            params.addBodyParameter("lineId", selectedLine.getId());
            params.addBodyParameter("timeType", "01");
        }
        params.addBodyParameter("drvsctbhv", "");
        params.addBodyParameter("isDeal", "0");

        showProgressDialog();
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<Behavior> resultData = ResponseParser.toListResponse(result, Behavior.class);
                if (resultData != null) {
                    if (1 == resultData.getMsgType()) {
                        List<Behavior> list = resultData.getData();
                        // Replaces the list contents with the server result instead of appending.
                        adapter.removeAll();
                        adapter.addAll(list);
                    } else {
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
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    //处理行为
    private void dealBehavior(String[] rcrdIds, String dealType, String dealDesc) {
        RequestParams params = new RequestParams(ServerManage.dealBehavior());
        params.addBodyParameter("dealType", dealType);
        params.addBodyParameter("dealDesc", dealDesc);
        // Ids go as indexed form fields plus a count; for example, two ids produce rcrdIds[0],
        // rcrdIds[1] and size "2".
        for (int i = 0; i < rcrdIds.length; i++) {
            params.addBodyParameter("rcrdIds[" + i + "]", rcrdIds[i]);
        }
        params.addBodyParameter("size", String.valueOf(rcrdIds.length));

        showProgressDialog();
        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse response = ResponseParser.toBaseResponse(result);
                if (response != null) {
                    if (1 == response.getMsgType()) {
                        Helper.showMsg(context, "处理成功");
                        // The result is set before finish so it is delivered to the calling
                        // screen.
                        setResult();
                        finish();
                    } else {
                        String errorMsg = response.getMessage();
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
                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    //处理完行为后设置返回结果
    private void setResult() {
        Intent intent = new Intent();
        // The cast relies on the adapter's list being an ArrayList, which putExtra then takes as a
        // Serializable.
        ArrayList<Behavior> behaviors = (ArrayList<Behavior>) adapter.getList();
        if (statistics != null) {   //有统计信息时，更新统计数量并返回
            // Moves the handled count from undealt to dealt; for example, undeal 5 and deal 2 with
            // 3 handled become undeal 2 and deal 5.
            statistics.setUndealNum(statistics.getUndealNum() - behaviors.size());
            statistics.setDealNum(statistics.getDealNum() + behaviors.size());
            intent.putExtra("position", position);
            intent.putExtra("statistics", statistics);
        } else {    //否则返回已处理的行为列表
            intent.putExtra("behaviors", behaviors);
        }
        // Result code 1 marks a batch result; the dialog in this package uses 2 for a single
        // record.
        setResult(1, intent);
    }
}
