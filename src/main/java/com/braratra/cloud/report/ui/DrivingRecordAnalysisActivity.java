/*
 * Lets the user choose a begin and end time for a vehicle, validates the window, then fetches the
 * recorded files for it and opens DrivingRecordAnalysisDownLoadActivity with the results. onCreate
 * loads the vehicle from the launching intent before building the views. Clicks on the two time
 * layouts open a picker that writes beginTime or endTime and its label. The query button runs
 * checkTime and, only if it passes, getFileRecords, which sends the vehicle id and both times and
 * forwards a non-empty list in a Bundle. beginTime, endTime and selectedVehicle are the shared
 * state read by these steps, and onSelected from the navigation can replace all three.
 */
package com.braratra.cloud.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.DateHelper;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.common.view.spinnerwheel.custom.DateTimePickerDialog;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.report.entity.DrivingReportAnalysisListEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class DrivingRecordAnalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * checkTime parses beginTime and endTime with this pattern. The picker callbacks format with
     * the same literal string, so the strings they store parse back without loss.
     */
    private final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    // 返回,组织机构选择
    private Navigation navigation;
    // 开始日期
    private TextView beginTimeTV;
    // 结束日期
    private TextView endTimeTV;
    // 开始日期布局
    private LinearLayout beginTimeLayout;
    // 结束日期布局
    private LinearLayout endTimeLayout;
    // 查询按钮
    private Button queryButton;
    // 开始日期
    private String beginTime;
    // 结束日期
    private String endTime;
    // 车辆信息
    private OrganizationEntity selectedVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record_analysis);
        // initData must run first: initView calls updateNavigationSubtitle, which draws nothing
        // while selectedVehicle is still null.
        initData();
        initView();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.driving_record_analysis_nav);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.driving_record_analysis));
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setMiddleCenter();
        updateNavigationSubtitle();
        navigation.setListener(this);

        beginTimeLayout = (LinearLayout) findViewById(R.id.driving_record_analysis_begin_layout);
        beginTimeLayout.setOnClickListener(this);

        endTimeLayout = (LinearLayout) findViewById(R.id.driving_record_analysis_end_layout);
        endTimeLayout.setOnClickListener(this);

        beginTimeTV = (TextView)findViewById(R.id.driving_record_analysis_begin_tv);
        endTimeTV = (TextView)findViewById(R.id.driving_record_analysis_end_tv);

        queryButton = (Button) findViewById(R.id.driving_record_analysis_query_button);
        queryButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras. Intent.getExtras returns null when none
        // were given, and this line would then throw. A missing "organization" entry just leaves
        // selectedVehicle null.
        selectedVehicle = (OrganizationEntity) getIntent().getExtras().get("organization");
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.driving_record_analysis_begin_layout) {

            // The picker is seeded with the current beginTime, which is still null before the
            // first pick.
            final DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(beginTime, DATE_FORMAT_STR, 7, false);
            dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
                @Override
                public void onDateTimePicked(long millis) {
                    Date selectDate = new Date(millis);
                    // The picked millis are divided by 1000 before formatting, so longToString
                    // receives whole seconds. For example, 1,700,000,000,123 ms becomes
                    // 1,700,000,000 s and the 123 ms are dropped.
                    beginTime = DateHelper.longToString(selectDate.getTime() / 1000, "yyyy-MM-dd HH:mm:ss");
                    beginTimeTV.setText(beginTime);
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), DateTimePickerDialog.TAG);

        } else if (view.getId() == R.id.driving_record_analysis_end_layout) {

            final DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(endTime, DATE_FORMAT_STR, 7, false);
            dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
                @Override
                public void onDateTimePicked(long millis) {
                    Date selectDate = new Date(millis);
                    endTime = DateHelper.longToString(selectDate.getTime() / 1000, "yyyy-MM-dd HH:mm:ss");
                    endTimeTV.setText(endTime);
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), DateTimePickerDialog.TAG);

        } else if (view.getId() == R.id.driving_record_analysis_query_button) {
            // Nothing is requested unless every check in checkTime passes; each failed check has
            // already shown its own message.
            if (checkTime()) {
                getFileRecords();
            }
        }

    }

    /**
     * Returns true only when both times are set, end is not before begin, end is not after now,
     * and begin is no earlier than 2700 seconds before end. Otherwise it returns false after
     * showing exactly one message for the first check that failed.
     */
    private boolean checkTime() {
        boolean result = false;
        if (beginTime == null) {
            Helper.showMsg(this, "请选择开始时间");
        } else if (endTime == null) {
            Helper.showMsg(this, "请选择结束时间");
        } else {

            Date nowDate = DateHelper.getCurrentDateWithFormat(DATE_FORMAT_STR);
            Date beginDate = DateHelper.stringToDate(beginTime, DATE_FORMAT_STR);
            Date endDate = DateHelper.stringToDate(endTime, DATE_FORMAT_STR);

            // Only a strictly earlier end is rejected, so equal begin and end times pass this
            // check.
            if (endDate.compareTo(beginDate) < 0) {
                Helper.showMsg(this, "开始时间应小于结束时间");
            } else if (endDate.compareTo(nowDate) > 0) {
                Helper.showMsg(this, "结束时间应不大于当前时间");
            } else {
                //判断时间间隔是否大于45分钟
                String fromDate = DateHelper.givedTimeToBefer(endTime, 2700L, DATE_FORMAT_STR);
                Date startDate = DateHelper.stringToDate(fromDate, DATE_FORMAT_STR);
                if (beginDate.compareTo(startDate) >= 0) {
                    result = true;
                } else {
                    Helper.showMsg(context, "时间间隔不得大于45分钟");
                }
            }
        }
        return result;
    }

    private void getFileRecords() {
        showProgressDialog();
        // With no vehicle known, no request is built or sent.
        if (selectedVehicle != null) {

            RequestParams params = new RequestParams(ServerManage.getLoadFileRcd());
            params.addBodyParameter("carIds", selectedVehicle.getId());
            params.addBodyParameter("beginTime", beginTime);
            params.addBodyParameter("endTime", endTime);
            params.addBodyParameter("componentType", "01");

            HttpRequest.request(Method.Get, params, new xResponse() {

                @Override
                public void success(String result) {
                    ListResponse<DrivingReportAnalysisListEntity> response = ResponseParser.toListResponse(result, DrivingReportAnalysisListEntity.class);
                    if (response != null) {
                        // Only msgType 1 is handled. A null parse result or any other type shows
                        // nothing to the user.
                        if (response.getMsgType() == 1) {
                            List<DrivingReportAnalysisListEntity> resultList = response.getData();
                            if (resultList != null && resultList.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("beginTime", beginTime);
                                bundle.putString("endTime", endTime);
                                bundle.putSerializable("vehicle", selectedVehicle);
                                // putSerializable needs a Serializable, so the parsed list is cast
                                // to one; the cast throws if that list's class does not implement
                                // Serializable.
                                bundle.putSerializable("fileList",(Serializable)resultList);
                                // The next screen gets the query window, the vehicle and the file
                                // list under these four keys, so the keys must match what that
                                // screen reads.
                                startActivity(DrivingRecordAnalysisDownLoadActivity.class, bundle);
                            } else {
                                // A successful reply with a null or empty list shows a "no data"
                                // message and stays on this screen.
                                Helper.showMsg(context, "暂无数据");
                            }
                        }
                    }
                }

                // Failures and invalid replies show no message here; the progress dialog is closed
                // only in finished.
                @Override
                public void error(Throwable throwable, boolean isOnCallback) {

                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {
                    // This is the only place the progress dialog opened in getFileRecords is
                    // removed.
                    removeProgressDialog();
                }
            });

        }
    }

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void onSelected(OrganizationEntity organ, String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        if (selectedVehicle == null) {
            selectedVehicle = (OrganizationEntity) getIntent().getExtras().get("organization");
        }
        if (organ != null) {
            selectedVehicle = organ;
        }
        updateNavigationSubtitle();
        // initData reloads the vehicle from the intent only when no organ was chosen.
        if (organ == null) {
            initData();
        }
    }

    @Override
    protected void updateNavigationSubtitle() {
        // Without a vehicle, the subtitle is left as it was.
        if (selectedVehicle != null) {
            // The subtitle text is built from the vehicle's getCd and getCarInCd values, and "-"
            // is passed along with it to CommonUtil.updateNavigationSubtitle.
            String nav_subtitle = CommonUtil.getOrganVehicle(selectedVehicle.getCd(),selectedVehicle.getCarInCd());
            CommonUtil.updateNavigationSubtitle(navigation, nav_subtitle, "-");
        }
    }
}
