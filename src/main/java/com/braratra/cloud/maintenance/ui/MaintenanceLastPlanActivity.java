/*
 * Lists upcoming maintenance plans in a table whose header row names ten columns. They run from
 * the vehicle and its current mileage, through the planned maintenance type, date and mileage and
 * the remaining mileage and days, to suggested replacement parts. onCreate inflates the layout,
 * initView builds the navigation bar, adapter and header, and initData shows a progress dialog and
 * sends one GET request to the endpoint the home screen also uses for its maintenance count. A
 * reply with message type 1 and at least one row fills the adapter; otherwise a notice is shown,
 * and the dialog is removed when the request finishes.
 */
package com.braratra.cloud.maintenance.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.MaintenanceLastPlan;
import com.braratra.cloud.maintenance.adapter.MaintenanceLastPlanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MaintenanceLastPlanActivity extends BaseActivity{
    /**
     * 页面标识
     */
    public static final String TAG=MaintenanceLastPlanActivity.class.getSimpleName();

    /**
     * 导航条
     */
    private Navigation navigation;

    /**
     * 近期维保listView
     */
    private ListView listView;

    /**
     * 近期维保适配器
     */
    private MaintenanceLastPlanAdapter maintenanceLastPlanAdapter;

    /**
     * 列名
     */
    private String[] columnNameArray;

    /**
     * 列表Header
     */
    private CustomHSListViewCell listHeader;

    /**
     * 初始化UI名柄
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_last_plan);

        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(){
        navigation=(Navigation)findViewById(R.id.maintenance_last_plan_nav);
        listView=(ListView)findViewById(R.id.maintenance_last_plan_list);

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitles(CommonUtil.getResourceString(context,R.string.near_maintenance),null);
        navigation.setMiddleCenter();
        navigation.setListener(this);

        // The adapter receives these ten names before its header cell is fetched below.
        columnNameArray=new String[]{"车辆","当前运行里程","上次维保日期","上次维保里程","计划维保类别","计划维保日期","计划维保里程","剩余里程","剩余天数","建议更换零部件"};

        maintenanceLastPlanAdapter=new MaintenanceLastPlanAdapter(context,new ArrayList<MaintenanceLastPlan>());
        maintenanceLastPlanAdapter.setColumnNames(columnNameArray);

        int itemRankWidth=(int)CommonUtil.getResourceDimension(context,R.dimen.item_rank_width);
        listHeader=maintenanceLastPlanAdapter.getListViewHeader();
        // The header is added before setAdapter, because older Android versions refuse
        // addHeaderView once an adapter has been set.
        listView.addHeaderView(listHeader);

        listView.setAdapter(maintenanceLastPlanAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(){
        showProgressDialog();
        queryLastMaintenancePlan();
    }

    /**
     * 查询近期维保计划
     */
    private void queryLastMaintenancePlan(){
        RequestParams params=new RequestParams(ServerManage.getLastMaintenancePlan());
        HttpRequest.request(Method.Get,params,new xResponse(){
            @Override
            public void success(String result){
                ListResponse<MaintenanceLastPlan> resultData=ResponseParser.toListResponse(result,MaintenanceLastPlan.class);
                // A null parse result shows nothing. Message type 1 with rows fills the adapter,
                // while an empty list or any other message type shows the empty-data notice.
                if (resultData!=null){
                    if (1==resultData.getMsgType()){
                        List<MaintenanceLastPlan> resultList=resultData.getData();

                        if (resultList!=null&&resultList.size()>0){
                            maintenanceLastPlanAdapter.setList(resultList);
                        }
                        else{
                            Helper.showMsg(context,CommonUtil.getResourceString(context,R.string.empty_data));
                        }
                    }
                    else{
                        Helper.showMsg(context,CommonUtil.getResourceString(context,R.string.empty_data));
                    }
                }
            }

            @Override
            public void error(Throwable ex,boolean isOnCallback){
                // A failed request shows the HTTP error notice instead, and finished still removes
                // the dialog.
                Helper.showMsg(context,CommonUtil.getResourceString(context,R.string.error_http));
            }

            @Override
            public void invaild(){
            }

            @Override
            public void finished(){
                removeProgressDialog();
            }
        });
    }

    /**
     * 导航条左键点击
     */
    @Override
    public void leftImageOnClick(){
        // The back arrow set in initView closes the screen through the navigation listener
        // registered there.
        finish();
    }
}
