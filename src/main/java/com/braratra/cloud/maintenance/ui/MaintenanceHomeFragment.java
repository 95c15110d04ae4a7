/*
 * Drives the vehicle-inspection home screen: a three-row list (faults, upcoming maintenance,
 * vehicle monitor) and a circular progress control that starts an inspection. When the control
 * calls progressBegin, two requests run side by side. One is a paged query that collects the
 * latest inspection reports into totalRecords and sets the fault count, and the other counts
 * upcoming maintenance plans. Once all pages are in, two Timers move the progress ring forward and
 * rotate per-vehicle fault messages at the same period; progressFinish or the error path cancels
 * them and writes both counts into the list. The flags isProgress and isMedical decide what a tap
 * on a row does.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.progress.CircleProgressInterface;
import com.braratra.cloud.common.view.progress.CircleProgressLayout;
import com.braratra.cloud.entity.Inspection;
import com.braratra.cloud.entity.MaintenanceExaminReport;
import com.braratra.cloud.entity.MaintenanceLastPlan;
import com.braratra.cloud.maintenance.adapter.MaintenanceHomeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

public class MaintenanceHomeFragment extends BaseFragment implements CircleProgressInterface{
    /**
     * 页面标识
     */
    public static final String TAG=MaintenanceHomeFragment.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 导航条
     */
    private Navigation navigation;

    /**
     * 列表视图
     */
    private ListView listView;

    /**
     * 圆形进度条
     */
    private CircleProgressLayout circleProgressLayout;

    /**
     * 消息的计时器
     */
    private Timer messageTimer;

    /**
     * 进度的计时器
     */
    private Timer progressTimer;

    /**
     * 检测项的列表
     */
    private List<Inspection> inspectionList=new ArrayList<Inspection>();

    /**
     * 车辆维保的适配器
     */
    private MaintenanceHomeListAdapter maintenanceHomeListAdapter;

    /**
     * 车辆检测记录
     */
    private ArrayList<MaintenanceExaminReport> totalRecords;

    /**
     * 是否已经有检测结果
     */
    private boolean isMedical=false;

    /**
     * 是否正在检测
     */
    private boolean isProgress=false;

    /**
     * 车辆故障的数量
     */
    private int vehicleFaultNumber=-1;

    /**
     * 最近维保计划的数量
     */
    private int lastMaintenancePlanNumber=-1;

    /**
     * 页码
     */
    private int page=1;

    /**
     * 定时器的周期
     */
    private int period=80;

    /**
     * 加载布局
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The layout is inflated without a parent. initView must run before initData, because
        // initData writes results through the adapter created in initView.
        View view=inflater.inflate(R.layout.fragment_maintenance_home,null);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化view
     * @param view
     */
    @Override
    protected void initView(View view){
        navigation=(Navigation)view.findViewById(R.id.maintenance_home_nav);
        listView=(ListView)view.findViewById(R.id.maintenance_home_listView);
        circleProgressLayout=(CircleProgressLayout)view.findViewById(R.id.maintenance_home_circle_progress);
        context=CommonUtil.getFragmentContext(this);

        // selectedDate and selectedOrgan are inherited fields. When selectedOrgan is null the
        // progress control is switched off below, taps are ignored and the report query sends no
        // request.
        selectedDate=CacheManage.getDate();
        selectedOrgan=CacheManage.getLine();

        navigation.setTitles(CommonUtil.getResourceString(context,R.string.vehicle_inspection),null);
        navigation.setMiddleCenter();

        // inspectionList is created once per fragment instance, so it is cleared here to keep the
        // three rows from being added again each time the view is rebuilt.
        inspectionList.clear();

        Inspection vehicleFaultInspection=new Inspection();
        vehicleFaultInspection.setImageId(R.mipmap.icon_fault);
        vehicleFaultInspection.setNameId(R.string.vehicle_fault);
        vehicleFaultInspection.setDescId(R.string.vehicle_fault_desc);
        // A result of -1 marks a row as not yet inspected, and updateInspectionResult later writes
        // real counts into rows 0 and 1. The click listener maps positions 0, 1 and 2 to these
        // three items in this order.
        vehicleFaultInspection.setResult(-1);
        inspectionList.add(vehicleFaultInspection);

        Inspection nearMaintenanceInspection=new Inspection();
        nearMaintenanceInspection.setImageId(R.mipmap.icon_maintenance);
        nearMaintenanceInspection.setNameId(R.string.near_maintenance);
        nearMaintenanceInspection.setDescId(R.string.near_maintenance_desc);
        nearMaintenanceInspection.setResult(-1);
        inspectionList.add(nearMaintenanceInspection);

        Inspection vehicleMonitorInspection=new Inspection();
        vehicleMonitorInspection.setImageId(R.mipmap.icon_monitor);
        vehicleMonitorInspection.setNameId(R.string.car_monitor);
        vehicleMonitorInspection.setDescId(R.string.vehicle_monitor_desc);
        vehicleMonitorInspection.setResult(-1);
        inspectionList.add(vehicleMonitorInspection);

        circleProgressLayout.setCircleProgressInterface(this);
        if (null==selectedOrgan){
            circleProgressLayout.setIsAction(false);
        }

        maintenanceHomeListAdapter=new MaintenanceHomeListAdapter(context,inspectionList);

        listView.setAdapter(maintenanceHomeListAdapter);
        listView.setOnItemClickListener(maintenanceListClick);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(){
        // Resets both flags so that a tap asks for an inspection first, and puts the two counted
        // rows back to -1.
        isMedical=false;
        isProgress=false;

        updateInspectionResult(-1,-1);
    }

    /**
     * 车辆检测开始
     */
    @Override
    public void progressBegin(){
        // Both counts go back to -1 and the list is refreshed, so old results disappear while the
        // new run goes on; the record list and page number restart so the paged query begins again
        // from page 1.
        vehicleFaultNumber=-1;
        lastMaintenancePlanNumber=-1;
        updateInspectionResult(vehicleFaultNumber,lastMaintenancePlanNumber);
        totalRecords=new ArrayList<MaintenanceExaminReport>();
        page=1;

        isProgress=true;
        circleProgressLayout.setInspectionMessage(CommonUtil.getResourceString(context,R.string.inspecting));
        // Neither query waits for the other, so the maintenance count may arrive before or after
        // the report pages; queryLastMaintenancePlan can therefore call progressFinish itself.
        queryLastExaminReport();
        queryLastMaintenancePlan();
    }

    /**
     * 车辆检测完成
     */
    @Override
    public void progressFinish(){
        // The null checks cover a run in which queryAllRecord created no timers because
        // totalRecords was empty.
        if (progressTimer!=null){
            progressTimer.cancel();
        }

        if (messageTimer!=null){
            messageTimer.cancel();
        }

        isMedical=true;
        isProgress=false;
        // Example: 12 faults and 3 plans give "共检测到12个车辆故障和3条近期维保信息".
        circleProgressLayout.setInspectionMessage("共检测到"+vehicleFaultNumber+"个车辆故障和"+lastMaintenancePlanNumber+"条近期维保信息");
        updateInspectionResult(vehicleFaultNumber,lastMaintenancePlanNumber);
    }

    /**
     * 点击检测项目的监听事件
     */
    private AdapterView.OnItemClickListener maintenanceListClick=new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent,View view,int position,long id){
            // With no organisation selected a tap does nothing. During a run it shows the
            // inspecting notice, and before any run has finished it shows the must_medical
            // message.
            if (selectedOrgan!=null){
                if (isProgress){
                    Helper.showMsg(context,R.string.inspecting);
                }
                else{
                    if (isMedical){
                        // The fault and maintenance screens open only when their count is above
                        // zero, while the monitor screen opens on every tap once a run has
                        // finished.
                        switch (position){
                            case 0:
                                if (vehicleFaultNumber>0){
                                    startActivity(MaintenanceExaminVehicleFaultActivity.class);
                                }
                                else{
                                    Helper.showMsg(context,R.string.none_vehicle_fault);
                                }
                                break;
                            case 1:
                                if (lastMaintenancePlanNumber>0){
                                    startActivity(MaintenanceLastPlanActivity.class);
                                }
                                else{
                                    Helper.showMsg(context,R.string.none_maintenance);
                                }
                                break;
                            case 2:
                                startActivity(MaintenanceVehicleAnalysisActivity.class);
                                break;
                        }
                    }
                    else{
                        Helper.showMsg(context,R.string.must_medical);
                    }
                }
            }
        }
    };

    /**
     * 开始消息的计时器
     */
    private void startMessageTimer(){
        // A new Timer is made on each call, and progressFinish and the error path cancel the one
        // held in messageTimer.
        messageTimer=new Timer();
        messageTimer.schedule(new TimerTask(){
            int index=0;
            @Override
            public void run(){
                // index wraps to 0 after the last record, so the messages cycle through all
                // collected reports, one per period. With 3 records the order is 0, 1, 2, 0, and
                // so on, starting 100 ms after scheduling.
                if (index==totalRecords.size()){
                    index=0;
                }

                MaintenanceExaminReport maintenanceExaminReport=totalRecords.get(index);
                String vehicle=null;
                if (CommonUtil.isShowVehicleNo()){
                    vehicle=CommonUtil.stringToEmpty(maintenanceExaminReport.getLicPltNo());
                }
                else{
                    vehicle=CommonUtil.stringToEmpty(maintenanceExaminReport.getCarInCd());
                }
                String message=vehicle+"的车辆有"+maintenanceExaminReport.getMftTotal()+"个故障";
                circleProgressLayout.setInspectionMessage(message);
                index++;
            }
        },100L,period);
    }

    /**
     * 更新检测的结果
     * @param vehicleFaultResult
     * @param nearMaintenanceResult
     */
    private void updateInspectionResult(int vehicleFaultResult, int nearMaintenanceResult){
        // Items are read back from the adapter by position, so this relies on the row order set in
        // initView. Only rows 0 and 1 carry counts, and row 2 keeps its initial -1.
        Inspection vehicleFaultInspection=(Inspection)maintenanceHomeListAdapter.getItem(0);
        vehicleFaultInspection.setResult(vehicleFaultResult);

        Inspection nearMaintenanceInspection=(Inspection)maintenanceHomeListAdapter.getItem(1);
        nearMaintenanceInspection.setResult(nearMaintenanceResult);

        maintenanceHomeListAdapter.notifyDataSetChanged();
    }

    /**
     * 最近一次检测记录查询
     */
    private void queryLastExaminReport(){
        // Raised from -1 to 0 whenever a page request starts, so a run that returns no rows
        // reports 0 faults instead of -1.
        if (vehicleFaultNumber<0){
            vehicleFaultNumber=0;
        }

        if (selectedOrgan!=null){
            RequestParams params=new RequestParams(ServerManage.getLastExaminReport());
            // Pages of 50 rows are requested, starting from the page number that progressBegin
            // reset.
            params.addBodyParameter("page",String.valueOf(page));
            params.addBodyParameter("rows","50");
            HttpRequest.request(Method.Get,params,new xResponse(){
                @Override
                public void success(String result){
                    ListPagerResponse<MaintenanceExaminReport> response=ResponseParser.toListPagerResponse(result,MaintenanceExaminReport.class);
                    if (response.getMsgType()==1){
                        ListPager<MaintenanceExaminReport> resultList=response.getData();
                        if (resultList!=null){
                            List<MaintenanceExaminReport> list=resultList.getRows();
                            if (list!=null&&list.size()>0){
                                MaintenanceExaminReport maintenanceExaminReport=list.get(0);
                                // Only the first row of a page sets the fault count, and only
                                // while the count is still at most 0, so later pages keep it. The
                                // count comes from that row's total, not from the number of rows
                                // collected.
                                if (vehicleFaultNumber<=0){
                                    vehicleFaultNumber=maintenanceExaminReport.getTotal();
                                }
                                totalRecords.addAll(list);
                                // getTotal() is compared with the page number, so it acts as the
                                // page count. With a total of 3, pages 1 and 2 each request the
                                // next page from their own success callback, and page 3 moves on
                                // to queryAllRecord.
                                if (page<resultList.getTotal()){
                                    page++;
                                    queryLastExaminReport();
                                }
                                else{
                                    queryAllRecord(resultList);
                                }
                            }
                            else{
                                queryAllRecord(resultList);
                            }
                        }
                        else{
                            queryAllRecord(resultList);
                        }
                    }
                    else{
                        // A refused reply ends the inspection like a failed request.
                        error(null,false);
                    }
                }

                @Override
                public void error(Throwable ex,boolean isOnCallback){
                    // Ends the run like progressFinish, but it clears the message and forces the
                    // ring to 100. The run is still marked as done, so the rows can be tapped.
                    if (progressTimer!=null){
                        progressTimer.cancel();
                    }

                    if (messageTimer!=null){
                        messageTimer.cancel();
                    }

                    isMedical=true;
                    isProgress=false;
                    circleProgressLayout.setInspectionMessage("");
                    circleProgressLayout.setProgressWithoutCumulation(100);

                    updateInspectionResult(vehicleFaultNumber,lastMaintenancePlanNumber);
                }

                @Override
                public void invaild(){
                }

                @Override
                public void finished(){
                }

                /**
                 * 查询所有的记录
                 * @param resultList
                 */
                private void queryAllRecord(ListPager<MaintenanceExaminReport> resultList){
                    if (totalRecords.size()>0){
                        setTimerPeriod();
                        progressTimer=new Timer();
                        // Each tick adds 100 divided by the total record count, so the ring
                        // reaches 100 after about that many ticks. With 200 records each tick adds
                        // 0.5, and the shown value rises by 1 every second tick, since the view is
                        // updated only when the integer part grows.
                        final double avgVal=(double)100/resultList.getRecords();
                        // One-element arrays let the anonymous TimerTask change these running
                        // values, because locals it captures must be final.
                        final double[] progressVal={0};
                        final int[] showProgress={0};
                        progressTimer.schedule(new TimerTask(){
                            @Override
                            public void run(){
                                progressVal[0]+=avgVal;
                                if ((int)progressVal[0]>showProgress[0]){
                                    showProgress[0]=(int)progressVal[0];
                                    circleProgressLayout.setProgressWithoutCumulation(showProgress[0]);
                                }
                            }
                        },100L,period);

                        startMessageTimer();
                    }
                    else{
                        // With no records there is nothing to animate, so the ring jumps straight
                        // to 100.
                        circleProgressLayout.setProgressWithoutCumulation(100);
                    }
                }
            });
        }
    }

    /**
     * 最近一次维保计划查询
     */
    private void queryLastMaintenancePlan(){
        // 0 until the answer comes, and on a failed or refused query.
        lastMaintenancePlanNumber=0;
        // Only a reply with message type 1 and a data list changes the count. If the run has
        // already ended when it arrives, progressFinish runs again so the message and rows show
        // the late count; otherwise the count is shown when the run finishes.
        HttpRequest.request(Method.Get,new RequestParams(ServerManage.getLastMaintenancePlan()),new xResponse(){
            @Override
            public void success(String result){
                ListResponse<MaintenanceLastPlan> response=ResponseParser.toListResponse(result,MaintenanceLastPlan.class);
                if (response.getMsgType()==1&&response.getData()!=null){
                    lastMaintenancePlanNumber=response.getData().size();
                    if (isMedical&&!isProgress){
                        progressFinish();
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
            }
        });
    }

    /**
     * 设置定时器的时间周期
     */
    private void setTimerPeriod(){
        // The fault count picks a target run time in seconds: up to 150 faults give 5, up to 300
        // give 8, up to 450 give 15, and any count above that gives 20.
        int totalTime=0;
        if (vehicleFaultNumber<=150){
            totalTime=5;
        }
        else if (vehicleFaultNumber<=300){
            totalTime=8;
        }
        else if (vehicleFaultNumber<=450){
            totalTime=15;
        }
        else if (vehicleFaultNumber<=600){
            totalTime=20;
        }
        else{
            totalTime=20;
        }

        // That time in milliseconds is spread over the faults and kept at 10 ms or more, and
        // Math.max avoids dividing by zero. For example, 100 faults give 5000/100 = 50 ms, 400
        // give 15000/400 = 37 ms, 3000 give 20000/3000 = 6, raised to 10, and 0 faults give 5000
        // ms. When the record count equals the fault count, the ring fills in about the chosen
        // time.
        period=(totalTime*1000)/Math.max(1,vehicleFaultNumber);

        if (period<10){
            period=10;
        }
    }
}
