/*
 * Monitoring setup dialog with three pickers: last-time values, interval values, and a vehicle
 * tree seeded from the cached car. Picking a last-time value reports the current vehicle with that
 * value and whatever the interval picker holds. Picking a different vehicle saves it as the cached
 * car and reports it with the current choice of both time pickers. An interval pick only changes
 * what the other two callbacks read later. A last-time pick, a vehicle pick and the choose button
 * all close the dialog.
 */
package com.braratra.cloud.organization.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.organization.entity.MonitorTimeEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.listener.OrganizationMonitorTimeListener;
import com.braratra.cloud.organization.util.CloudTime;
import com.braratra.cloud.organization.view.OrganSelectLayout;
import com.braratra.cloud.organization.view.TimeSelectLayout;

/**
 * 监控页面
 *
 */
public class OrganizationMonitorDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = OrganizationMonitorDialog.class.getSimpleName();
    /**
     * 最后查询次数
     */
    private TimeSelectLayout lastTimeSelectLayout;

    /**
     * 查询间隔
     */
    private TimeSelectLayout timeIntervalSelectLayout;

    private FrameLayout frameLastTime;

    private FrameLayout frameTimeInterval;

    private FrameLayout frameOrgan;

    private ImageButton chooseImageButton;
    /**
     * 监听事件
     */
    private OrganizationMonitorTimeListener listener;

    /**
     * 车辆Layout
     */
    private OrganSelectLayout organSelectLayout;
    /**
     * 当前车辆
     */
    private OrganizationEntity originalOrgan;

    public void setListener(OrganizationMonitorTimeListener listener) {
        this.listener = listener;
    }

    /**
     * No arguments are stored. The vehicle comes from CacheManage when the view is built.
     */
    public static OrganizationMonitorDialog getInstance() {
        OrganizationMonitorDialog dialog = new OrganizationMonitorDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.AppTheme_Organ);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_organization_monitor, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        frameLastTime = (FrameLayout) view.findViewById(R.id.frame_last_time);
        frameTimeInterval = (FrameLayout) view.findViewById(R.id.frame_time_interval);
        frameOrgan = (FrameLayout) view.findViewById(R.id.organ_monitor_organSelect);
        chooseImageButton = (ImageButton) view.findViewById(R.id.organ_monitor_chooseImageBtn);
        chooseImageButton.setOnClickListener(this);

        // Read before the pickers are built, because the vehicle tree starts from it and both
        // callbacks compare against it or report it.
        originalOrgan = CacheManage.getCar();

        // The last-time callback reads timeIntervalSelectLayout only when a pick happens, after
        // all three pickers exist, so building it first is fine.
        initLastTime();
        initIntervalTime();
        initOrganizationSelect();
    }

    /**
     * 创建最后更新次数
     */
    private void initLastTime() {
        lastTimeSelectLayout = new TimeSelectLayout(
                getActivity(),
                CommonUtil.getResourceString(getActivity(), R.string.monitor_time),
                null,
                CloudTime.getInstance().getLastTimes());
        lastTimeSelectLayout.setListener(new TimeSelectLayout.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Object date) {
                // Other item types are not reported, but the dialog still closes.
                if (date instanceof MonitorTimeEntity) {
                    // Reads the interval picker's selection at the moment of the pick. For
                    // example, with an interval value of "30" and a last-time pick of "10", the
                    // listener gets (car, "10", "30").
                    MonitorTimeEntity intervalTime = (MonitorTimeEntity) timeIntervalSelectLayout.getSelectDate();
                    listener.onSelected(originalOrgan, ((MonitorTimeEntity) date).getVal(), intervalTime.getVal());
                }
                dismiss();
            }
        });
        frameLastTime.addView(lastTimeSelectLayout);
    }

    /**
     * 创建间隔更新时间
     */
    private void initIntervalTime() {
        timeIntervalSelectLayout = new TimeSelectLayout(
                getActivity(),
                CommonUtil.getResourceString(getActivity(), R.string.interval_time),
                null,
                CloudTime.getInstance().getIntervalTimes());
        // The empty callback means an interval pick neither reports nor closes. Its value is read
        // later through getSelectDate.
        timeIntervalSelectLayout.setListener(new TimeSelectLayout.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Object date) {

            }
        });
        frameTimeInterval.addView(timeIntervalSelectLayout);
    }

    /**
     * 初始化机构树
     */
    public void initOrganizationSelect() {
        organSelectLayout = new OrganSelectLayout(getActivity(), originalOrgan);
        organSelectLayout.setListener(new OrganSelectLayout.OnOrganSelectListener() {
            @Override
            public void onOrganSelect(OrganizationEntity organ) {
                // Compared by id, so picking the current vehicle again only closes the dialog.
                if (!originalOrgan.getId().equals(organ.getId())) {
                    if (listener != null) {
                        // Every tree pick is saved as the car, whatever its type.
                        CacheManage.saveCar(organ);
                        // Both time pickers are read at the moment of the vehicle pick, so earlier
                        // interval picks take effect here.
                        MonitorTimeEntity intervalTime = (MonitorTimeEntity) timeIntervalSelectLayout.getSelectDate();
                        MonitorTimeEntity lastTime = (MonitorTimeEntity) lastTimeSelectLayout.getSelectDate();
                        // The argument order is the last-time value first and the interval value
                        // second, the same as in the last-time callback.
                        listener.onSelected(organ, lastTime.getVal(), intervalTime.getVal());
                    }
                }
                dismiss();
            }
        });
        frameOrgan.addView(organSelectLayout);
    }

    @Override
    public void onClick(View v) {
        // A tap on the choose button closes the dialog without saving or reporting anything.
        dismiss();
    }
}
