/*
 * Trajectory playback dialog that picks a lookback value and a vehicle and reports a time window
 * that ends now. A lookback pick reports the cached car. Picking a different vehicle saves it as
 * the cached car and reports it with the lookback value currently chosen. Both paths go through
 * callback, which turns the value into begin and end time strings. Every pick, and every tap on
 * the choose button, closes the dialog.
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
import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.organization.entity.MonitorTimeEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.listener.OrganizationMonitorTimeListener;
import com.braratra.cloud.organization.util.CloudTime;
import com.braratra.cloud.organization.view.OrganSelectLayout;
import com.braratra.cloud.organization.view.TimeSelectLayout;

/**
 * 轨迹回放页面
 *
 */
public class OrganizationTrajDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = OrganizationTrajDialog.class.getSimpleName();

    /**
     * 最后查询次数
     */
    private TimeSelectLayout timeSelectLayout;

    private FrameLayout frameLastTime;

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

    public static OrganizationTrajDialog getInstance() {
        OrganizationTrajDialog dialog = new OrganizationTrajDialog();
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
        View view = inflater.inflate(R.layout.dialog_organization_traj, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        frameLastTime = (FrameLayout) view.findViewById(R.id.frame_last_time);
        frameOrgan = (FrameLayout) view.findViewById(R.id.organ_traj_organSelect);
        chooseImageButton = (ImageButton) view.findViewById(R.id.organ_traj_chooseImageBtn);
        chooseImageButton.setOnClickListener(this);

        // Read before the pickers are built, because the tree starts from it and the lookback
        // callback reports it.
        originalOrgan = CacheManage.getCar();

        initLastTime();
        initOrganizationSelect();
    }

    /**
     * 创建最后更新次数
     */
    private void initLastTime() {
        timeSelectLayout = new TimeSelectLayout(
                getActivity(),
                CommonUtil.getResourceString(getActivity(), R.string.last_time),
                null,
                CloudTime.getInstance().getTrajTimes());
        timeSelectLayout.setListener(new TimeSelectLayout.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Object date) {
                // Other item types are not reported, but the dialog still closes.
                if (date instanceof MonitorTimeEntity) {
                    callback(((MonitorTimeEntity) date).getVal(), originalOrgan);
                }
                dismiss();
            }
        });
        frameLastTime.addView(timeSelectLayout);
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
                        CacheManage.saveCar(organ);
                        // Uses the lookback value selected at the moment of the vehicle pick.
                        MonitorTimeEntity time = (MonitorTimeEntity) timeSelectLayout.getSelectDate();
                        callback(time.getVal(), organ);
                    }
                }
                dismiss();
            }
        });
        frameOrgan.addView(organSelectLayout);
    }

    /**
     * With lastTime "2", the offset 120 is passed for the begin time and 0 for the end time, and
     * both are formatted as "yyyy-MM-dd HH:mm". A value that is not a number makes parseInt throw.
     */
    private void callback(String lastTime, OrganizationEntity selectOrgan) {
        String beginTime;
        String endTime;
        // The format has minute precision, so seconds are dropped from both ends of the window.
        String dateFormat = "yyyy-MM-dd HH:mm";
        beginTime = DateHelper.getBeforTimeFromNow(Integer.parseInt(lastTime) * 60, dateFormat);
        endTime = DateHelper.getBeforTimeFromNow(0, dateFormat);

        // The begin and end strings fill the two slots where OrganizationMonitorDialog passes its
        // last-time and interval values.
        listener.onSelected(selectOrgan, beginTime, endTime);
    }

    @Override
    public void onClick(View v) {
        // A tap on the choose button closes the dialog without saving or reporting anything.
        dismiss();
    }
}
