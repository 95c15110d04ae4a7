/*
 * Dialog that lets the user change either the date or the organization, with a date picker and an
 * organization tree placed in two frames. getInstance puts the current organization and date into
 * the fragment arguments, and initView reads them back before either picker is built, because both
 * pickers start from those originals. A pick that differs from its original is saved to
 * CacheManage and reported to the listener together with the other, unchanged original. Every
 * pick, and every tap on the choose button, closes the dialog.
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
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.listener.OrganizationTimeListener;
import com.braratra.cloud.organization.util.CloudTime;
import com.braratra.cloud.organization.view.OrganSelectLayout;
import com.braratra.cloud.organization.view.TimeSelectLayout;

/**
 * 组织机构页面
 */
public class OrganTimeDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = OrganTimeDialog.class.getSimpleName();
    /**
     * 日期选择Layout
     */
    private TimeSelectLayout timeSelectLayout;
    /**
     * 组织机构Layout
     */
    private OrganSelectLayout organSelectLayout;
    /**
     * 日期选择
     */
    private FrameLayout frameTime;
    /**
     * 组织机构选择
     */
    private FrameLayout frameOrgan;
    /**
     * 监听
     */
    private OrganizationTimeListener listener;
    /**
     * 原先的组织机构
     */
    private OrganizationEntity originalOrgan;
    /**
     * 原先的日期
     */
    private DateEntity originalDate;

    private ImageButton imgChoose;

    public void setListener(OrganizationTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Both entities go in as Serializable arguments, so they are restored from the Bundle when the
     * system recreates the fragment.
     */
    public static OrganTimeDialog getInstance(DateEntity date, OrganizationEntity organ) {
        OrganTimeDialog dialog = new OrganTimeDialog();
        Bundle args = new Bundle();
        args.putSerializable("organ", organ);
        args.putSerializable("date", date);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, and AppTheme_Organ supplies the look.
        setStyle(0, R.style.AppTheme_Organ);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here rather than later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_organization_time, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before initTimes and initOrganizationSelect, which pass originalDate and
        // originalOrgan to the pickers they build.
        getBundleData();
        frameTime = (FrameLayout) view.findViewById(R.id.frame_time);
        frameOrgan = (FrameLayout) view.findViewById(R.id.frame_organ);
        imgChoose = (ImageButton) view.findViewById(R.id.img_choose);
        imgChoose.setOnClickListener(this);

        // The frames must be looked up first, because both init methods add their picker into
        // them.
        initTimes();
        initOrganizationSelect();
    }

    /**
     * 获取参数
     */
    private void getBundleData() {
        Bundle args = getArguments();
        if (args != null) {
            originalOrgan = ((OrganizationEntity) args.getSerializable("organ"));
            originalDate = (DateEntity) args.getSerializable("date");
        }
    }

    /**
     * 初始化日期选择
     */
    public void initTimes() {
        // originalDate is handed to the picker with the date list from the CloudTime singleton, so
        // the picker can start from the current date.
        timeSelectLayout = new TimeSelectLayout(
                getActivity(),
                CommonUtil.getResourceString(getActivity(), R.string.orgin_time_selection),
                originalDate,
                CloudTime.getInstance().getDates());
        timeSelectLayout.setListener(new TimeSelectLayout.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Object date) {
                DateEntity selDate = ((DateEntity) date);
                // Picking the same time type, or any date in the line dialog (no originalDate),
                // only closes the dialog without saving or notifying.
                if (originalDate != null && !originalDate.getTimeType().equals(selDate.getTimeType())) {
                    // With no listener, a new time type is not saved to the cache either, and the
                    // dialog only closes.
                    if (listener != null) {
                        // Saved before the listener runs, so code in onSelected that reads
                        // CacheManage already sees the new date.
                        CacheManage.saveDate(selDate);
                        listener.onSelected(selDate, originalOrgan);
                    }
                }
                dismiss();
            }
        });
        frameTime.addView(timeSelectLayout);
    }

    /**
     * 初始化机构树
     */
    public void initOrganizationSelect() {
        // The tree is seeded with the organization that was passed in.
        organSelectLayout = new OrganSelectLayout(getActivity(), originalOrgan);
        organSelectLayout.setListener(new OrganSelectLayout.OnOrganSelectListener() {
            @Override
            public void onOrganSelect(OrganizationEntity organ) {
                // Compared by id, so picking the organization that is already current only closes
                // the dialog.
                if (!originalOrgan.getId().equals(organ.getId())) {
                    if (listener != null) {
                        // Types are matched exactly: "LINE" goes to saveLine and "CAR" to saveCar,
                        // while any other value, including lower-case "line", goes to saveOrgan.
                        if (organ.getType().equals("LINE")) {
                            CacheManage.saveLine(organ);
                        } else if (organ.getType().equals("CAR")) {
                            CacheManage.saveCar(organ);
                        } else {
                            CacheManage.saveOrgan(organ);
                        }
                        // The date stays the original, so only the organization changes for the
                        // listener.
                        listener.onSelected(originalDate, organ);
                    }
                }
                dismiss();
            }
        });
        frameOrgan.addView(organSelectLayout);
    }

    @Override
    public void onClick(View v) {
        // imgChoose is the only view registered with this listener, so a tap closes the dialog
        // without saving or reporting anything.
        dismiss();
    }
}
