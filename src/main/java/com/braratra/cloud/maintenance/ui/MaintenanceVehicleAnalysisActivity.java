/*
 * Shows an analysis screen for one vehicle: its type, status, line and driver, four energy tiles,
 * a grid of monitoring screens and a list of analysis screens. initView builds the fixed views and
 * reads the cached vehicle and date. initData then fills the header from the cached vehicle and
 * sends two GET requests, one for vehicle details and one for energy totals. The details reply
 * stores carInfo and rebuilds the grid with flag 2, and the energy reply fills the tiles and may
 * rebuild it with flag 1. initData runs again on pull-to-refresh, on a new choice from the vehicle
 * and time dialog, and on resume when a reload is reported for the cached selection.
 */
package com.braratra.cloud.maintenance.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.FunctionManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.PhoneHelper;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.energy.ui.EnergyAnalysisActivity;
import com.braratra.cloud.entity.CarEnergy;
import com.braratra.cloud.entity.CarInfo;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.enumrate.CarState;
import com.braratra.cloud.enumrate.CarType;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.main.adapter.FunctionGridViewAdapter;
import com.braratra.cloud.maintenance.adapter.VehicleAnalysisListAdapter;
import com.braratra.cloud.maintenance.view.VehicleAnalysisEnergy;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;
import com.braratra.cloud.report.ui.DrivingRecordAnalysisActivity;
import com.braratra.cloud.safty.ui.FaultAnalysisActivity;
import com.braratra.cloud.safty.ui.UnsafeBehaviorAnalysisActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MaintenanceVehicleAnalysisActivity extends BaseActivity implements IXScrollViewListener{

    public static final String TAG = MaintenanceVehicleAnalysisActivity.class.getSimpleName();

    //应用title
    private Navigation navigation;

    //车辆类型
    private TextView vehicleTypeTV;

    //车辆状态
    private TextView vehicleStatusTV;

    //所属路线
    private LinearLayout lineLayout;
    private TextView lineTV;

    //驾驶员
    private TextView driverTV;

    //能耗
    private LinearLayout energyLayout;
    /**
     * Tiles in a fixed order: 0 mileage, 1 electric, 2 gas, 3 oil. setEnergyValues and the energy
     * analysis click read them by these indexes, so the adding order in initView must not change.
     */
    private List<VehicleAnalysisEnergy> vehicleAnalysisEnergies = new ArrayList<>();

    //车辆监控
    private GridView monitorGridView;
    private FunctionGridViewAdapter functionGridViewAdapter;

    /**
     * Parent organization of the selected vehicle, set by updateView. Its name fills the line row,
     * and it or its id is passed by both the analysis list click and the line row click, so those
     * handlers rely on updateView having run.
     */
    OrganizationEntity parentLine;
    //车辆分析
    private ListView analysisListView;
    private VehicleAnalysisListAdapter vehicleAnalysisListAdapter;
    /**
     * Labels in the order the analysis click switch expects: 0 energy, 1 fault, 2 maintenance, 3
     * behavior, 4 driving record.
     */
    private List<String> analysisList = new ArrayList<>();

    private XScrollView scrollView;

    protected DateEntity selectedDate;//时间类型

    private OrganizationEntity selectedVehicle;//车辆

    /**
     * Vehicle details from the last successful info reply. initData sets it to null, so until that
     * reply arrives the video item is not offered and monitor screens get no carInfo in their
     * bundle.
     */
    private CarInfo carInfo;

    /**
     * Stays true until the first onResume, so the resume that follows onCreate does not repeat the
     * load that initData has already started.
     */
    private boolean isFirstLoad = true;

    //车辆监控已加载的功能类型(1电车,2摄像头)
    private int functionTypes = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_vehicle_analysis);

        FunctionManage.update(FunctionManage.getMaintenanceVehicleAnalysisActivity());

        // initView must run before initData, because initData reads the selected vehicle and date
        // that initView loads from the cache and writes into the views it finds.
        initView();

        initData();
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {

        navigation = (Navigation) findViewById(R.id.maintenance_vehicle_analysis_nav);
        vehicleTypeTV = (TextView) findViewById(R.id.maintenance_vehicle_analysis_type);
        vehicleStatusTV = (TextView) findViewById(R.id.maintenance_vehicle_analysis_status);
        lineLayout = (LinearLayout) findViewById(R.id.maintenance_vehicle_analysis_line_layout);
        lineTV = (TextView) findViewById(R.id.maintenance_vehicle_analysis_line);
        driverTV = (TextView) findViewById(R.id.maintenance_vehicle_analysis_driver);
        energyLayout = (LinearLayout) findViewById(R.id.maintenance_vehicle_analysis_energy_layout);
        monitorGridView = (GridView) findViewById(R.id.maintenance_vehicle_analysis_gridView);
        analysisListView = (ListView) findViewById(R.id.maintenance_vehicle_analysis_listView);
        scrollView = (XScrollView) findViewById(R.id.maintenance_vehicle_analysis_scroll_view);

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.function_select);

        // Pulling down calls onScrollViewRefresh, which reruns the whole load.
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);
        //线路
        lineLayout.setOnClickListener(lineLayoutClick);

        //能耗
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        // Each tile starts with "-" as its value, and all four share one layout params object with
        // weight 1.0.
        VehicleAnalysisEnergy vehicleMile = new VehicleAnalysisEnergy(context
                ,R.mipmap.icon_mile
                ,R.color.vehicle_mile
                ,R.string.mileage
                ,"-"
                ,"KM");
        VehicleAnalysisEnergy vehicleEle = new VehicleAnalysisEnergy(context
                ,R.mipmap.icon_ele
                ,R.color.vehicle_ele
                ,R.string.ele_energy
                ,"-"
                ,"KW/H");
        VehicleAnalysisEnergy vehicleGas = new VehicleAnalysisEnergy(context
                ,R.mipmap.icon_gas
                ,R.color.vehicle_gas
                ,R.string.gas_energy
                ,"-"
                ,"L");
        VehicleAnalysisEnergy vehicleOil = new VehicleAnalysisEnergy(context
                ,R.mipmap.icon_oil
                ,R.color.vehicle_oil
                ,R.string.oil_energy
                ,"-"
                ,"L");

        vehicleMile.setLayoutParams(params);
        vehicleEle.setLayoutParams(params);
        vehicleGas.setLayoutParams(params);
        vehicleOil.setLayoutParams(params);

        vehicleAnalysisEnergies.add(vehicleMile);
        vehicleAnalysisEnergies.add(vehicleEle);
        vehicleAnalysisEnergies.add(vehicleGas);
        vehicleAnalysisEnergies.add(vehicleOil);

        energyLayout.addView(vehicleMile);
        energyLayout.addView(vehicleEle);
        energyLayout.addView(vehicleGas);
        energyLayout.addView(vehicleOil);

        // Builds the base grid with no extra flags, so the four common items show before any reply
        // arrives.
        initFunctionList(0);//车辆监控

        analysisList.add(CommonUtil.getResourceString(context,R.string.energy_analysis));
        analysisList.add(CommonUtil.getResourceString(context,R.string.fault_analysis));
        analysisList.add(CommonUtil.getResourceString(context,R.string.maintenance_info));
        analysisList.add(CommonUtil.getResourceString(context,R.string.behavior_analysis));
        analysisList.add(CommonUtil.getResourceString(context,R.string.driving_record_analysis));
        vehicleAnalysisListAdapter = new VehicleAnalysisListAdapter(context,analysisList);
        analysisListView.setAdapter(vehicleAnalysisListAdapter);
        analysisListView.setOnItemClickListener(analysisListItemClick);
        analysisListView.setFocusable(false);

        // The selection comes from the shared cache, and updateView and both requests dereference
        // it, so a vehicle and a date must already be cached when this screen opens.
        selectedVehicle = CacheManage.getCar();

        selectedDate = CacheManage.getDate();

        this.isFirstLoad = true;
    }
    //不同类型的车加载不同的功能
    private void initFunctionList(int type){
        // The grid is rebuilt on each call from every type seen since the last load, so the
        // electric (1) and camera (2) items of the two replies appear together.
        functionTypes |= type;
        // The four common items always come first. Position 1 is the track review item, which the
        // grid click handler lets through without the online check.
        List<Function> funcList = new ArrayList<>();

        Function func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.MonitorMapTrackActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.vehicle_track));
        func.setImageName("icon_track");
        funcList.add(func);

        func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.MapActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.track_review));
        func.setImageName("icon_review");
        funcList.add(func);

        func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.DashBoardActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.dashboard));
        func.setImageName("icon_dashboard");
        funcList.add(func);

        func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.EngineActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.engine));
        func.setImageName("icon_engine");
        funcList.add(func);

        //电车功能，且包含电能
        if((functionTypes&1)!=0){
            // The three electric items are appended after the common ones.
            List<Function> elecFuncs = addEleFuncs();
            funcList.addAll(elecFuncs);
        }
        //显示摄像头的功能 type为2
        if((functionTypes&2)!=0){
            // Returns null unless video is enabled, and a null item is not added.
            Function videoFunc = addVideoFunc();
            if(null!=videoFunc){
                funcList.add(videoFunc);
            }
        }

        //该处代码为填充GridView显示不齐问题
        int temp = 3 - (funcList.size() % 3);
        // Pads with blank items so the grid fills whole rows of three. With the four common items,
        // 4 % 3 = 1 gives temp 2 and six cells; adding the electric items gives 7, again temp 2,
        // and nine cells. When the count is already a multiple of three, temp is 3.
        for (int i = 0; i < temp; i++) {
            funcList.add(new Function());
        }

        // A new adapter is built on each call, which replaces whatever the grid showed before.
        functionGridViewAdapter = new FunctionGridViewAdapter(context,funcList);
        monitorGridView.setAdapter(functionGridViewAdapter);
        monitorGridView.setOnItemClickListener(monitorGridViewClick);
        monitorGridView.setFocusable(false);
    }

    //添加电车的特有功能
    private List<Function> addEleFuncs(){
        // Three items, so the grid count grows by three when flag 1 is set.
        List<Function> eleFuncs = new ArrayList<>();

        Function func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.ElectricMachineActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.ele_machine));
        func.setImageName("icon_ele_machine");
        eleFuncs.add(func);

        func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.BatteryActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.battery));
        func.setImageName("icon_battery");
        eleFuncs.add(func);

        func = new Function();
        func.setActivityName("com.braratra.cloud.maintenance.ui.CapacitorActivity");
        func.setFunctionName(CommonUtil.getResourceString(context,R.string.capacitance));
        func.setImageName("icon_capacitance");
        eleFuncs.add(func);

        return eleFuncs;
    }

    //添加摄像头功能
    private Function addVideoFunc(){
        Function func = null;
        String processName = PhoneHelper.getAppProcessName(this);
        // The item is offered only under one particular process name, once carInfo has loaded, and
        // when its video setting is exactly "1". Every other case returns null.
        if (processName.equals("com.sichuang.cloud") && this.carInfo != null) {
            String isVideoSetting = this.carInfo.getIsVideoSetting();
            //1表示开启
            if (isVideoSetting != null && isVideoSetting.equals("1")) {
                func = new Function();
                func.setActivityName("com.braratra.cloud.maintenance.ui.HikvisionActivity");
                func.setFunctionName(CommonUtil.getResourceString(context, R.string.video_monitor));
                func.setImageName("icon_camera_yellow");
            }
        }
        return func;
    }
    @Override
    protected void initData() {
        // The dialog is removed only when the energy request finishes; the info request's finished
        // callback does nothing.
        showProgressDialog();
        // Clears the flags and the cached details so that electric or camera items from a
        // previously selected vehicle do not carry over into the new grid.
        functionTypes = 0;
        carInfo = null;
        // Shows cached values and placeholders first, so the screen reflects the new selection
        // before either reply arrives.
        updateView();
        // The two requests are independent and their replies may arrive in either order. The OR'ed
        // flags let the later reply build the full grid.
        queryVehicleInfo();
        queryVehicleEnergy();
    }

    /**
     * 车辆信息
     */
    private void queryVehicleInfo() {

        RequestParams params = new RequestParams(ServerManage.getVehicleInfo());

        // selectedVehicle must not be null here, because its id is read directly.
        params.addBodyParameter("carId",selectedVehicle.getId());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {

                ObjectResponse<CarInfo> response = ResponseParser.toObjectResponse(result,CarInfo.class);

                // A msgType of 1 counts as success; any other value shows placeholders.
                if(response.getMsgType() == 1) {

                    carInfo = response.getData();

                    // The status now comes from the fetched details and replaces the cached status
                    // that updateView showed. The grid click still checks the cached status on
                    // selectedVehicle.
                    vehicleStatusTV.setText(getStatusName(carInfo.getCarSt()));

                    // After the driver is shown, the grid is rebuilt with flag 2. Now that carInfo
                    // is set, addVideoFunc can decide whether to offer the video item.
                    driverTV.setText("驾驶员：" + CommonUtil.stringToEmpty(carInfo.getDrvName()));

                    //加载摄像头功能（如果有）
                    initFunctionList(2);

                }else{
                    vehicleStatusTV.setText("-");
                    driverTV.setText("驾驶员：-");
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                // On a failed request carInfo stays null, so the video item is never added for
                // this load.
                vehicleStatusTV.setText("-");
                driverTV.setText("驾驶员：-");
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
     * 能耗
     */
    private void queryVehicleEnergy(){
        RequestParams params = new RequestParams(ServerManage.getVehicleEnergy());

        params.addBodyParameter("carId",selectedVehicle.getId());
        // The selected date's time type decides the period the energy totals cover.
        params.addBodyParameter("dateType",selectedDate.getTimeType());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {

                ListResponse<CarEnergy> response = ResponseParser.toListResponse(result,CarEnergy.class);

                List<CarEnergy> resultList = response.getData();

                if(response.getMsgType() == 1) {

                    if (null != resultList && resultList.size() > 0) {
                        // Only the first entry of the list is used.
                        CarEnergy data = resultList.get(0);
                        String mile = CommonUtil.stringToEmpty(data.getTotalMile());
                        String oilEnergy = CommonUtil.stringToEmpty(data.getOilEnergy());
                        String eleEnergy = CommonUtil.stringToEmpty(data.getElecEnergy());
                        String gasEnergy = CommonUtil.stringToEmpty(data.getGasEnergy());
                        // The argument order is mile, oil, electric, gas, which follows the
                        // setEnergyValues signature rather than the tile order.
                        setEnergyValues(mile,oilEnergy,eleEnergy,gasEnergy);
                    }else{
                        setEnergyValues("-","-","-","-");
                    }

                }else{
                    // A reply that is not a success, like an empty list, sets all four values to
                    // "-". This hides the electric, gas and oil tiles.
                    setEnergyValues("-","-","-","-");
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                setEnergyValues("-","-","-","-");
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                // The progress dialog shown by initData is removed only here.
                removeProgressDialog();
            }
        });
    }

    /**
     * 更新页面显示内容
     */
    private void updateView(){
        // The line row and the analysis bundle both depend on this parent organization.
        parentLine = OrganizationManage.getParentOrg(selectedVehicle);

        String type = selectedVehicle.getTypeDetail();
        String status = selectedVehicle.getStatus();

        navigation.setTitle(CommonUtil.getResourceString(context,R.string.vehicle_analysis));
        updateNavigationSubtitle();

        navigation.setListener(this);
        vehicleTypeTV.setText(getTypeName(type));
        // Shows the cached status until the info reply replaces it.
        vehicleStatusTV.setText(getStatusName(status));

        lineTV.setText(parentLine.getName());
        driverTV.setText("驾驶员：-");
        // Placeholder values hide the electric, gas and oil tiles and show "-" for mileage until
        // the energy reply arrives.
        setEnergyValues("-","-","-","-");
    }

    /**
     * Maps the type flag to a fuel name plus a group suffix. For example, a flag equal to
     * TRADITIONAL_CAR_2 gives the gasoline label followed by the tradition label in brackets.
     * Empty text or a flag that matches no case gives "-".
     */
    private String getTypeName(String type){
        String typeName = "-";

        if(!CommonUtil.checkStringEmpty(type)){
            String diesel = "("+CommonUtil.getResourceString(context,R.string.tradition)+")";

            String newEnergy = "("+CommonUtil.getResourceString(context,R.string.new_energy)+")";

            if(CarType.TRADITIONAL_CAR_1.getFlag().equals(type)){
                typeName = CommonUtil.getResourceString(context,R.string.diesel_oil) +diesel;
            }else if(CarType.TRADITIONAL_CAR_2.getFlag().equals(type)){
                typeName = CommonUtil.getResourceString(context,R.string.gasoline)+diesel;
            }else if(CarType.NEW_ENERGY_CAR_1.getFlag().equals(type)){
                typeName = CommonUtil.getResourceString(context,R.string.hybrid_power)+newEnergy;
            }else if(CarType.NEW_ENERGY_CAR_2.getFlag().equals(type)){
                typeName = CommonUtil.getResourceString(context,R.string.pure_ele)+newEnergy;
            }else if(CarType.NEW_ENERGY_CAR_3.getFlag().equals(type)){
                typeName = "CNG"+newEnergy;
            }else if(CarType.NEW_ENERGY_CAR_4.getFlag().equals(type)){
                typeName = "LNG"+newEnergy;
            }
        }

        return typeName;
    }

    /**
     * Parses the status as an int and compares it with the CarState flags. CAR_STATUS_1 shows the
     * not-online label, and STATUS_2 or STATUS_3 shows the online-not-speeding label. Non-numeric
     * text throws in parseInt and the empty catch keeps "-", and any other number also gives "-".
     */
    private String getStatusName(String status){
        String statusName = "-";

        boolean empty = CommonUtil.checkStringEmpty(status);
        try {
            if (!empty){
                int state = Integer.parseInt(status);

                if (CarState.CAR_STATUS_1.getFlag() == state) {
                    statusName = CommonUtil.getResourceString(context, R.string.not_online);
                } else if (CarState.CAR_STATUS_2.getFlag() == state ||
                        CarState.CAR_STATUS_3.getFlag() == state) {
                    statusName = CommonUtil.getResourceString(context, R.string.online_not_speed);
                }
            }
        }catch (Exception e){

        }

        return statusName;
    }

    /**
     * Mileage always goes into tile 0. The electric tile hides on "0" or "-", but the gas and oil
     * tiles hide only on "-", so a reading of "0" for gas or oil is still shown.
     */
    private void setEnergyValues(String mile,String oil,String ele,String gas){

        String type = selectedVehicle.getTypeDetail();

        vehicleAnalysisEnergies.get(0).setValue(mile);

        if("0".equals(ele)||"-".equals(ele)){
            vehicleAnalysisEnergies.get(1).setVisibility(View.GONE);
        }else{
            vehicleAnalysisEnergies.get(1).setVisibility(View.VISIBLE);
            vehicleAnalysisEnergies.get(1).setValue(ele);

            //刷新功能列表
            if(!CarType.NEW_ENERGY_CAR_2.getFlag().equals(type)){
                // Showing electric use adds the electric items to the grid, except when the
                // vehicle's type flag equals NEW_ENERGY_CAR_2.
                initFunctionList(1);
            }
        }

        if("-".equals(gas)){
            vehicleAnalysisEnergies.get(2).setVisibility(View.GONE);
        }else{
            vehicleAnalysisEnergies.get(2).setVisibility(View.VISIBLE);
            vehicleAnalysisEnergies.get(2).setValue(gas);
        }

        if("-".equals(oil)){
            vehicleAnalysisEnergies.get(3).setVisibility(View.GONE);
        }else{
            vehicleAnalysisEnergies.get(3).setVisibility(View.VISIBLE);
            vehicleAnalysisEnergies.get(3).setValue(oil);
        }

        // Shows the energy row on every call, whichever tiles ended up hidden.
        energyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 返回按钮点击事件
     */
    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void rightImageOnClick() {
        // Opens the vehicle and time dialog. The choice comes back through onSelected.
        showCarTimeDialog();
    }

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // Stores the dialog's choice and then reloads everything for it. initData reads these
        // fields, so they must be set first.
        selectedVehicle = organ;
        selectedDate = date;
        updateNavigationSubtitle();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first resume, because onCreate has already loaded. Later, when
        // CommonUtil.isReloadView reports a reload for the current selection, the selection is
        // re-read from the cache and reloaded.
        if(!isFirstLoad&&CommonUtil.isReloadView(selectedVehicle, selectedDate, OrganType.CAR)){

            selectedVehicle = CacheManage.getCar();
            selectedDate = CacheManage.getDate();
            initData();
        }

        if(this.isFirstLoad){
            this.isFirstLoad = false;
        }
    }

    @Override
    protected void updateNavigationSubtitle(){
        // Subtitle text is delegated to CommonUtil for the car organization level.
        CommonUtil.updateNavigationSubtitle(navigation,OrganType.CAR);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    //车辆监控点击事件
    private AdapterView.OnItemClickListener monitorGridViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read before the vehicle check and is used only if the jump goes ahead.
            Function func = (Function)functionGridViewAdapter.getItem(position);

            try {
                if(null == selectedVehicle){
                    Helper.showMsg(context, R.string.function_must_choose_vehicle);

                    //模拟菜单栏的选择点击事件进行车辆的选择
                    showCarTimeDialog();

                }else{
                    boolean isTurn = true;//能否进行跳转
                    String status = selectedVehicle.getStatus();//车辆状态
                    // Position 1 is the track review item, which may open while the vehicle is
                    // offline.
                    if(position!=1){//回放不需要判断车辆是否在线
                        // An empty status, or one equal to CAR_STATUS_1, blocks the jump. A
                        // non-numeric status makes Integer.valueOf throw, and the exception lands
                        // in the catch below.
                        if(CommonUtil.checkStringEmpty(status)||CarState.CAR_STATUS_1.getFlag()==Integer.valueOf(selectedVehicle.getStatus())){
                            isTurn = false;
                            Helper.showMsg(context, R.string.track_failed_because_not_online);
                        }
                    }

                    if(isTurn) {

                        // The target screen is resolved by name through reflection. Any exception
                        // here or above goes to the catch, which only logs it and opens nothing.
                        Class<?> c = Class.forName(func.getActivityName());

                        Bundle bundle = new Bundle();

                        // carInfo is included only once the info reply has loaded it.
                        if(null!=carInfo) {
                            bundle.putSerializable("carInfo", carInfo);
                        }

                        startActivity(c, bundle);
                    }
                }

            }catch(Exception e){
                Log.d(TAG,"解析activity失败");
            }
        }
    };

    //车辆分析点击事件
    private AdapterView.OnItemClickListener analysisListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Every analysis screen gets the vehicle, the date and the parent line id. parentLine
            // must therefore be set before any item can be clicked.
            bundle.putSerializable("organization", selectedVehicle);
            bundle.putSerializable("date", selectedDate);
            //线路
            bundle.putString("lineId",parentLine.getId());
            switch (position){
                //能耗分析
                case 0:
                    // The energy analysis screen gets the electric, gas and oil tile visibility,
                    // so it shows the same energy kinds this screen showed.
                    bundle.putBoolean("isShowElec", vehicleAnalysisEnergies.get(1).getVisibility() == View.VISIBLE);
                    bundle.putBoolean("isShowGas", vehicleAnalysisEnergies.get(2).getVisibility() == View.VISIBLE);
                    bundle.putBoolean("isShowOil", vehicleAnalysisEnergies.get(3).getVisibility() == View.VISIBLE);
                    startActivity(EnergyAnalysisActivity.class,bundle);
                    break;

                //故障分析
                case 1:
                    startActivity(FaultAnalysisActivity.class,bundle);
                    break;
                //保养信息
                case 2:
                    startActivity(MaintenanceDetailActivity.class,bundle);
                    break;
                //行为分析
                case 3:
                    startActivity(UnsafeBehaviorAnalysisActivity.class,bundle);
                    break;
                //行车记录分析
                case 4:
                    startActivity(DrivingRecordAnalysisActivity.class,bundle);
                    break;

                default:break;
            }
        }
    };

    //线路点击事件
    private View.OnClickListener lineLayoutClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The line screen receives the parent organization that updateView resolved.
            bundle.putSerializable("organization",parentLine);
            startActivity(LineTrafficActivity.class,bundle);
        }
    };

    @Override
    public void onScrollViewRefresh() {
        // Pull-to-refresh reruns the full load, including both requests and the grid reset.
        initData();
    }

    /**
     * Load-more is not used; this screen loads a single fixed page.
     */
    @Override
    public void onScrollViewLoadMore() {

    }
}
