/*
 * Shows the driving-record files passed in through the intent, lets the user request a download of
 * one file or of every waiting one, and polls the server for each file's state. initData reads the
 * vehicle, time range and file list from the intent before initView builds the navigation bar and
 * the list, and initView relies on that order. downloadFile sends one request per file and marks
 * the file as downloading on success. A Timer started in onResume calls getFileStatus every 4
 * seconds, which copies each state the server reports into the shared fileLists entries and
 * refreshes the adapter. onPause and onDestroy cancel the timer.
 */
package com.braratra.cloud.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.enumrate.DownloadState;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.report.adapter.DrivingRecordAnalysisDownLoadAdapter;
import com.braratra.cloud.report.entity.DrivingReportAnalysisListEntity;
import com.braratra.cloud.report.view.DownloadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

public class DrivingRecordAnalysisDownLoadActivity extends BaseActivity {
    private Navigation navigation;

    /**
     * Vehicle taken from the intent; when it is null, downloads, polling and the subtitle are all
     * skipped.
     */
    private OrganizationEntity selectedVehicle;

    /**
     * Query range taken from the intent, used only to build the navigation subtitle.
     */
    private String queryBeginTime, queryEndTime;

    private DownloadView downloadView;

    private ListView listView;

    private DrivingRecordAnalysisDownLoadAdapter adapter;

    /**
     * The same list object is handed to the adapter, so a state set on one of its entries shows
     * once notifyDataSetChanged runs.
     */
    private List<DrivingReportAnalysisListEntity> fileLists;

    /**
     * A new Timer is created on each onResume and cancelled in onPause and onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record_analysis_download);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        selectedVehicle = (OrganizationEntity) getIntent().getSerializableExtra("vehicle");
        queryBeginTime = getIntent().getStringExtra("beginTime");
        queryEndTime = getIntent().getStringExtra("endTime");
        // Unchecked cast that may give null when the intent carries no list; every later use
        // checks for that.
        fileLists = (List<DrivingReportAnalysisListEntity>) getIntent().getSerializableExtra("fileList");
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.driving_record_analysis_download_nav);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.driving_record_analysis));
        navigation.setMiddleCenter();
        // Needs initData to have run first, since it reads selectedVehicle and the query times.
        updateNavigationSubtitle();
        navigation.setListener(this);

        downloadView = new DownloadView(context);
        downloadView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载列表所有准备下载的文件
                if (fileLists != null && fileLists.size() > 0) {
                    // Counts the requests sent, so an empty result can be reported to the user.
                    int downloadNum = 0;
                    for (int i = 0; i < fileLists.size(); i++) {
                        DrivingReportAnalysisListEntity entity = fileLists.get(i);
                        // A null state counts as ready, so a file the server has never reported on
                        // can still be requested. With three entries in states ready, downloading
                        // and null, two requests go out and downloadNum ends at 2.
                        if (DownloadState.DOWNLOAD_READY.getFlag().equals(entity.getFileSt()) || entity.getFileSt() == null) {
                            downloadNum++;
                            downloadFile(i);
                        }
                    }
                    //没有等待下载中的文件
                    if (downloadNum == 0) {
                        // Shown only when the list is non-empty but no entry is ready or unset.
                        Helper.showMsg(context, "无等待下载的文件");
                    }
                }
            }
        });
        navigation.setRightCustomView(downloadView);

        listView = (ListView) findViewById(R.id.driving_record_analysis_download_list);
        // The adapter starts empty and receives fileLists below only when the intent supplied one.
        adapter = new DrivingRecordAnalysisDownLoadAdapter(context, new ArrayList<DrivingReportAnalysisListEntity>());
        adapter.setOnInViewClickListener(R.id.driving_record_download_button, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // Indexes fileLists directly, which matches the row because the adapter was given
                // that same list.
                DrivingReportAnalysisListEntity entity = fileLists.get(position);
                //下载
                if (DownloadState.DOWNLOAD_READY.getFlag().equals(entity.getFileSt()) || entity.getFileSt() == null) {
                    downloadFile(position);
                }
                //下载中
                else if (DownloadState.DOWNLOADING.getFlag().equals(entity.getFileSt())) {
                    Helper.showMsg(context, "正在下载中,请稍候...");
                }
                //下载完成
                else if (DownloadState.DOWNLOADED.getFlag().equals(entity.getFileSt())) {
                    // A finished file opens the data screen, which receives both the vehicle and
                    // the file entry.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vehicle", selectedVehicle);
                    bundle.putSerializable("dataEntity", entity);
                    startActivity(DrivingRecordAnalysisDataActivity.class, bundle);
                }
            }
        });
        listView.setAdapter(adapter);
        if (fileLists != null) {
            adapter.setList(fileLists);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts only with a non-empty list; the first check runs 4 seconds after
        // resuming, then every 4 seconds on the timer's own thread.
        if (fileLists != null && fileLists.size() > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getFileStatus();
                }
            }, 4000, 4000);
        }
    }

    @Override
    protected void onPause() {
        if (timer != null) {
            // Stops polling while the screen is hidden; the next onResume creates a fresh Timer,
            // because a cancelled Timer cannot be scheduled again.
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling again after onPause has no effect, since repeated Timer.cancel calls are
        // ignored.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 下载列表中指定位置的文件
     *
     * @param index 文件在列表中的位置
     */
    private void downloadFile(final int index) {
        // No request is sent without a vehicle; the entry is looked up by index at call time.
        if (selectedVehicle != null) {
            final DrivingReportAnalysisListEntity entity = fileLists.get(index);
            RequestParams params = new RequestParams(ServerManage.getLoadFiles());
            params.addBodyParameter("carIds", selectedVehicle.getId());
            params.addBodyParameter("fileNames", entity.getFileName());
            params.addBodyParameter("componentType", "01");
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ObjectResponse<DrivingReportAnalysisListEntity> response = ResponseParser.toObjectResponse(result, DrivingReportAnalysisListEntity.class);
                    // A msgType of 1 counts as success here, and only then does the entry move to
                    // downloading, which keeps both the row button and the download-all action
                    // from requesting it again.
                    if (response != null && response.getMsgType() == 1) {
                        entity.setFileSt(DownloadState.DOWNLOADING.getFlag());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply that fails to parse, or carries no message, shows nothing.
                        String errorMsg = response != null ? response.getMessage() : null;
                        if (errorMsg != null) {
                            Helper.showMsg(context, errorMsg);
                        }
                    }
                }

                // Errors, invalid replies and completion are ignored, so the entry keeps its
                // previous state and can be requested again.
                @Override
                public void error(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {

                }
            });
        }
    }

    //每隔4秒轮询查一次文件下载状态
    private void getFileStatus() {
        // Each entry not yet downloaded gets its own status request on every tick, so requests per
        // tick equal the number of pending files; downloaded entries are no longer polled.
        if (selectedVehicle != null && fileLists != null && fileLists.size() > 0) {
            for (int i = 0; i < fileLists.size(); i++) {
                final DrivingReportAnalysisListEntity entity = fileLists.get(i);
                if (!DownloadState.DOWNLOADED.getFlag().equals(entity.getFileSt())) {
                    RequestParams params = new RequestParams(ServerManage.getLoadFilesSt());
                    params.addBodyParameter("carIds", selectedVehicle.getId());
                    params.addBodyParameter("beginTime", entity.getFileBeginTime());
                    params.addBodyParameter("endTime", entity.getFileEndTime());
                    params.addBodyParameter("fileNames", entity.getFileName());
                    params.addBodyParameter("componentType", "01");
                    HttpRequest.request(Method.Get, params, new xResponse() {
                        @Override
                        public void success(String result) {
                            ListResponse<DrivingReportAnalysisListEntity> response = ResponseParser.toListResponse(result, DrivingReportAnalysisListEntity.class);
                            if (response != null && response.getMsgType() == 1) {
                                List<DrivingReportAnalysisListEntity> resultList = response.getData();
                                if (resultList != null && resultList.size() > 0) {
                                    // Only the first returned record is used, since each request
                                    // names a single file.
                                    DrivingReportAnalysisListEntity resultEntity = resultList.get(0);
                                    // The adapter refreshes only when the state actually changes,
                                    // for example from downloading to downloaded; a null local
                                    // state is always overwritten.
                                    if (entity.getFileSt() == null || !entity.getFileSt().equals(resultEntity.getFileSt())) {
                                        entity.setFileSt(resultEntity.getFileSt());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void error(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void invaild() {

                        }

                        @Override
                        public void finished() {

                        }
                    });
                }
            }
        }
    }

    @Override
    protected void updateNavigationSubtitle() {
        if (selectedVehicle != null) {
            // substring(5) drops the first five characters of each time, so a 16-character value
            // keeps its last 11.
            String beginTime = queryBeginTime.substring(5, queryBeginTime.length());
            String endTime = queryEndTime.substring(5, queryEndTime.length());
            String desc = beginTime + "-" + endTime;
            // The vehicle label is built from the vehicle's two codes.
            String vehicleNo = CommonUtil.getOrganVehicle(selectedVehicle.getCd(), selectedVehicle.getCarInCd());
            CommonUtil.updateNavigationSubtitle(navigation, vehicleNo, desc);
        }
    }

    @Override
    public void leftImageOnClick() {
        // The back arrow simply closes this screen.
        finish();
    }
}
