/*
 * Shows one maintenance plan that arrives in the launching intent under the "maintenancePlan"
 * extra, and fills six text views from the plan's getters. onCreate calls initView before
 * initData, because initView binds the views and reads the plan, and initData then reads the
 * plan's fields into those views. The right navigation image stores the plan's vehicle in the
 * cache and opens the analysis screen. The left image closes this screen.
 */
package com.braratra.cloud.maintenance.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.MaintenancePlan;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;

/**
 * 车辆保养提醒-详情
 *
 */
public class MaintenanceVehicleDetailActivity extends BaseActivity {
    public static final String TAG = MaintenanceVehicleDetailActivity.class
            .getSimpleName();//TAG

    private Navigation navigation;
    private TextView runMileageTV, lastMaintenanceMileageTV, lastMaintenanceTimeTV, planMaintenanceMileageTV, planMaintenanceTimeTV, remarkTV;
    private MaintenancePlan maintenancePlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_vehicle_detail);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.maintenance_vehicle_detail_nav);
        runMileageTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_run_mileage);
        lastMaintenanceMileageTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_last_mileage);
        lastMaintenanceTimeTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_last_time);
        planMaintenanceMileageTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_plan_mileage);
        planMaintenanceTimeTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_plan_time);
        remarkTV = (TextView) findViewById(R.id.maintenance_vehicle_detail_remark);

        // The launching intent must carry a MaintenancePlan under this key, because initData
        // dereferences the plan without a null check.
        maintenancePlan = (MaintenancePlan) getIntent().getExtras().get("maintenancePlan");

        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightImage(R.mipmap.icon_analysis);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.maintenance_expire_detail));
        // This call must come after the plan is read, since the subtitle is built from the plan's
        // vehicle identifier.
        updateNavigationSubtitle();
        navigation.setListener(this);
    }

    @Override
    protected void initData() {
        // Only the running mileage gets the "KM" suffix; the other mileage fields are shown
        // exactly as the plan returns them.
        runMileageTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getTotalMile()) + "KM");
        lastMaintenanceMileageTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getLastMaintenMile()));
        lastMaintenanceTimeTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getLastMaintenDate()));
        planMaintenanceMileageTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getPlanMaintenMile()));
        planMaintenanceTimeTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getPlanMaintenDate()));
        remarkTV.setText(CommonUtil.stringToEmpty(maintenancePlan.getRemark()));
    }

    @Override
    public void leftImageOnClick() {
        this.finish();
    }

    @Override
    public void rightImageOnClick() {
        // The analysis screen reads its vehicle from the cache, so the plan's car is saved there
        // first.
        OrganizationEntity vehicleOrgan = OrganizationManage.getCarById(maintenancePlan.getCarId());
        // If no vehicle matches the plan's car id, the cache keeps whatever car was stored before,
        // and the analysis screen opens for that car.
        if (vehicleOrgan != null) {
            CacheManage.saveCar(vehicleOrgan);
        }
        startActivity(MaintenanceVehicleAnalysisActivity.class);
    }

    @Override
    protected void updateNavigationSubtitle() {
        String vehicleNo = null;
        if (maintenancePlan != null) {
            // CommonUtil.isShowVehicleNo decides whether the subtitle shows getLicPltNo or
            // getCarInCd.
            if (CommonUtil.isShowVehicleNo()) {
                vehicleNo = CommonUtil.stringToEmpty(maintenancePlan.getLicPltNo());
            } else {
                vehicleNo = CommonUtil.stringToEmpty(maintenancePlan.getCarInCd());
            }
        }
        // vehicleNo stays null when no plan is loaded; the second part of the subtitle is always
        // the fixed text "今天".
        CommonUtil.updateNavigationSubtitle(navigation, vehicleNo, "今天");
    }
}
