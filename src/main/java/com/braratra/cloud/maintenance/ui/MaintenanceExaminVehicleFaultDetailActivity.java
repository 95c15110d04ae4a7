/*
 * Shows the fault details of one inspection report, which the launching Intent carries under the
 * key "maintenanceExaminReport". onCreate inflates the layout and calls initView, which reads that
 * report, sets up the navigation bar with a title and a vehicle-and-time subtitle, and binds an
 * empty adapter. It then calls initData, which shows a progress dialog and sends one GET request
 * selected by the report's car id and exam time. A reply with message type 1 and at least one row
 * fills the adapter, and the dialog is removed when the request finishes.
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
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.MaintenanceExaminReport;
import com.braratra.cloud.entity.MaintenanceExaminReportDetail;
import com.braratra.cloud.maintenance.adapter.MaintenanceExaminVehicleFaultDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MaintenanceExaminVehicleFaultDetailActivity extends BaseActivity{
    /**
     * 页面标识
     */
    public static final String TAG=MaintenanceExaminVehicleFaultDetailActivity.class.getSimpleName();

    /**
     * 导航条
     */
    private Navigation navigation;

    /**
     * 车辆故障listView
     */
    private ListView listView;

    /**
     * 车辆故障对象
     */
    private MaintenanceExaminReport maintenanceExaminReport;

    /**
     * 车辆故障适配器
     */
    private MaintenanceExaminVehicleFaultDetailAdapter maintenanceExaminVehicleFaultDetailAdapter;

    /**
     * 初始化UI名柄
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_examin_vehicle_fault_detail);

        // initView must run first because it loads maintenanceExaminReport, and the request sent
        // from initData reads its carId and examTime.
        initView();
        initData();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(){
        navigation=(Navigation)findViewById(R.id.maintenance_examin_vehichle_fatult_detail_nav);
        listView=(ListView)findViewById(R.id.maintenance_examin_vehichle_fatult_detail_list);
        // getExtras() returns null when the Intent has no extras, so this screen expects to be
        // started with the report attached; the report is read here before
        // updateNavigationSubtitle below uses it.
        maintenanceExaminReport=(MaintenanceExaminReport)getIntent().getExtras().get("maintenanceExaminReport");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context,R.string.eximin_vehicle_fault_detail));
        updateNavigationSubtitle();
        navigation.setMiddleCenter();
        navigation.setListener(this);


        // The adapter starts with an empty list so the ListView is bound at once; rows arrive
        // later through setList in the request callback.
        maintenanceExaminVehicleFaultDetailAdapter=new MaintenanceExaminVehicleFaultDetailAdapter(context,new ArrayList<MaintenanceExaminReportDetail>());
        listView.setAdapter(maintenanceExaminVehicleFaultDetailAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(){
        showProgressDialog();
        queryExaminVehicleFaultList();
    }

    /**
     * 查询车辆故障列表
     */
    private void queryExaminVehicleFaultList(){
        // The detail rows are selected by the pair of car id and exam time taken from the report
        // handed in.
        RequestParams params=new RequestParams(ServerManage.getLastExaminReportDetail());
        params.addBodyParameter("carId",maintenanceExaminReport.getCarId());
        params.addBodyParameter("examTime",maintenanceExaminReport.getExamTime());
        HttpRequest.request(Method.Get,params,new xResponse(){
            @Override
            public void success(String result){
                ListResponse<MaintenanceExaminReportDetail> resultData=ResponseParser.toListResponse(result,MaintenanceExaminReportDetail.class);
                // A null parse result shows nothing. Message type 1 with a non-empty list fills
                // the adapter, while an empty list or any other message type shows the same
                // empty-data notice.
                if (resultData!=null){
                    if (1==resultData.getMsgType()){
                        List<MaintenanceExaminReportDetail> resultList=resultData.getData();

                        if (resultList!=null&&resultList.size()>0){
                            maintenanceExaminVehicleFaultDetailAdapter.setList(resultList);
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
            }

            @Override
            public void invaild(){
            }

            @Override
            public void finished(){
                // Closes the dialog that initData opened, once the request has completed.
                removeProgressDialog();
            }
        });
    }

    /**
     * 导航条左键点击
     */
    @Override
    public void leftImageOnClick(){
        finish();
    }

    /**
     * 更新导航条的副标题
     */
    @Override
    protected void updateNavigationSubtitle(){
        String vehicle=null;
        if (maintenanceExaminReport!=null){
            // The vehicle is named by plate number or by the car code, as
            // CommonUtil.isShowVehicleNo() selects, and stringToEmpty is applied to whichever is
            // chosen; the exam time fills the rest of the subtitle.
            if (CommonUtil.isShowVehicleNo()){
                vehicle=CommonUtil.stringToEmpty(maintenanceExaminReport.getLicPltNo());
            }
            else{
                vehicle=CommonUtil.stringToEmpty(maintenanceExaminReport.getCarInCd());
            }
        }
        CommonUtil.updateNavigationSubtitle(navigation,vehicle,maintenanceExaminReport.getExamTime());
    }
}
