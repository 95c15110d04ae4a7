/*
 * Shows one category of line statistics as a grid inside a dialog, then loads the values from the
 * server for a chosen line and date. Callers set the type, line entity and date before the view is
 * created; onCreateView builds placeholder rows through DataStatisticsUtil, binds them to the
 * adapter and starts the request. The response callback either writes values into those same row
 * objects by index or appends new rows for behaviors, then passes the list back to the adapter. A
 * progress dialog is shown on the most recent activity while a request runs and is removed in the
 * finished callback.
 */
package com.braratra.cloud.main.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.enumrate.StatisticsType;
import com.braratra.cloud.main.adapter.TypeDataStatisticsAdapter;
import com.braratra.cloud.main.entity.DataStatisticsEntity;
import com.braratra.cloud.main.entity.DataStatisticsViewEntity;
import com.braratra.cloud.main.entity.LineBehaviorStatisticsEntity;
import com.braratra.cloud.main.entity.LineEnergyStatisticsEntity;
import com.braratra.cloud.main.entity.LineFaultStatisticsEntity;
import com.braratra.cloud.main.util.DataStatisticsUtil;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * <p>数据分析项目统计界面</p>
 */

public class DataStatisticsDialogFragment extends DialogFragment {

    public static final String TAG = DataStatisticsDialogFragment.class.getSimpleName();

    /**
     * Defaults to Fault when setStatisticsType is never called; it chooses both the placeholder
     * rows and the request endpoint, so it must be set before the view is created.
     */
    private StatisticsType statisticsType = StatisticsType.Fault;

    private DataStatisticsUtil dataStatisticsUtil;

    private GridView gridView;
    /**
     * The same list object that the util caches and the adapter displays; the network callback
     * mutates it in place.
     */
    private List<DataStatisticsViewEntity> dataSource;
    private TypeDataStatisticsAdapter adapter;

    /**
     * The line whose details are requested; when it is null, initData sends nothing and the grid
     * keeps its placeholders.
     */
    private DataStatisticsEntity lineDataStatistics;
    private String reportDate;

    @Override
    public void onStart() {
        super.onStart();
        // 设置dialog宽度
        int width = ScreenHelper.getScreenWidthPix(getActivity())*9/10;
        // Width is 90% of the screen in integer pixels, multiplied before dividing, e.g. 1080*9/10
        // = 972 on a 1080 px screen; height wraps the content. This is applied in onStart, once
        // the dialog window exists.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Removing the title has to happen before any content is installed in the window, which is
        // why it comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The parent is passed only for layout params and attachToRoot is false; the dialog
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_data_statistics,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        ImageView closeImage = (ImageView) view.findViewById(R.id.dialog_data_statistics_image);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each view gets a new util and therefore its own rows; the data source is chosen from
        // statisticsType as it stands at this moment.
        dataStatisticsUtil = new DataStatisticsUtil();
        dataSource = dataStatisticsUtil.getStatisticsByType(statisticsType);
        gridView = (GridView) view.findViewById(R.id.dialog_data_statistics_grid);
        adapter = new TypeDataStatisticsAdapter(getActivity(), dataSource);
        gridView.setAdapter(adapter);
        // The request starts only after the adapter is bound, because the callback writes into
        // dataSource and hands it back to the adapter.
        initData();
        return view;
    }

    /**
     * These setters take effect only when called before onCreateView, which reads the values once.
     */
    public void setStatisticsType(StatisticsType statisticsType) {
        this.statisticsType = statisticsType;
    }

    public void setLineDataStatistics(DataStatisticsEntity dataStatisticsEntity) {
        this.lineDataStatistics = dataStatisticsEntity;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    private void initData() {
        // Nothing happens without a line. Otherwise the progress dialog goes on the last activity
        // from ActivityManager, which is cast to BaseActivity, so that activity must be one.
        if (lineDataStatistics != null) {
            ((BaseActivity) ActivityManager.getInstance().getLastActivity()).showProgressDialog();
            String lineId = CommonUtil.stringToEmpty(lineDataStatistics.getLineId());
            String reportDateTemp = reportDate;
            RequestParams params = null;
            // Fault and Behavior each have their own endpoint; the three energy types share one
            // endpoint and differ only in the enerType value: oil, elec or gas.
            switch (statisticsType) {
                case Fault:
                    params = new RequestParams(ServerManage.getLineFaultDataReport());
                    params.addBodyParameter("lineId", lineId);
                    params.addBodyParameter("date", reportDateTemp);
                    break;
                case Behavior:
                    params = new RequestParams(ServerManage.getLineBhvData());
                    params.addBodyParameter("lineId", lineId);
                    params.addBodyParameter("date", reportDateTemp);
                    break;
                case Oil:
                    params = new RequestParams(ServerManage.getLineEnergyData());
                    params.addBodyParameter("lineId", lineId);
                    params.addBodyParameter("date", reportDateTemp);
                    params.addBodyParameter("enerType", "oil");
                    break;
                case Elec:
                    params = new RequestParams(ServerManage.getLineEnergyData());
                    params.addBodyParameter("lineId", lineId);
                    params.addBodyParameter("date", reportDateTemp);
                    params.addBodyParameter("enerType", "elec");
                    break;
                case Gas:
                    params = new RequestParams(ServerManage.getLineEnergyData());
                    params.addBodyParameter("lineId", lineId);
                    params.addBodyParameter("date", reportDateTemp);
                    params.addBodyParameter("enerType", "gas");
                    break;
                default:break;
            }
            if (params != null) {
                 HttpRequest.request(Method.Get, params, new xResponse() {

                    // The unit suffix lives in a field of the anonymous callback and starts empty,
                    // so the fall-through below can tell whether an earlier case has already
                    // chosen it.
                    String energyUnit = "";

                    @Override
                    public void success(String result) {
                        switch (statisticsType) {
                            case Fault:
                                ObjectResponse<LineFaultStatisticsEntity> response = ResponseParser.toObjectResponse
                                        (result, LineFaultStatisticsEntity.class);
                                LineFaultStatisticsEntity resultData = response.getData();
                                if (resultData != null) {
                                    // Indices 0 to 4 follow the util's fault order: the total
                                    // count first, then the level 1 to 4 counts into the serious,
                                    // warning, normal and other rows; index 5, the padding cell,
                                    // stays blank.
                                    dataSource.get(0).setItemInfo(String.valueOf(resultData.getMftTotalCount()));
                                    dataSource.get(1).setItemInfo(String.valueOf(resultData.getMftLevel1Count()));
                                    dataSource.get(2).setItemInfo(String.valueOf(resultData.getMftLevel2Count()));
                                    dataSource.get(3).setItemInfo(String.valueOf(resultData.getMftLevel3Count()));
                                    dataSource.get(4).setItemInfo(String.valueOf(resultData.getMftLevel4Count()));
                                    adapter.setList(dataSource);
                                }
                                break;
                            case Behavior:
                                ListResponse<LineBehaviorStatisticsEntity> behaviorResponse = ResponseParser
                                        .toListResponse(result, LineBehaviorStatisticsEntity.class);
                                // Behavior rows are not prebuilt, because the util returns an
                                // empty list for this type; each behavior becomes a new row made
                                // from the empty template with its name and count, so three
                                // behaviors yield three appended rows.
                                List<LineBehaviorStatisticsEntity> behaviorData = behaviorResponse.getData();
                                if (behaviorData != null && behaviorData.size() > 0) {
                                    for (int i = 0; i < behaviorData.size(); i++) {
                                        LineBehaviorStatisticsEntity entity = behaviorData.get(i);
                                        DataStatisticsViewEntity viewEntity = dataStatisticsUtil.getEmptyStatistics();
                                        viewEntity.setItemName(CommonUtil.stringToEmpty(entity.getBhvName()));
                                        viewEntity.setItemInfo(String.valueOf(entity.getBhvCount()));
                                        dataSource.add(viewEntity);
                                    }
                                    adapter.setList(dataSource);
                                }
                                break;
                            // 油、电、气依次贯穿，先确定单位再共用同一解析
                            case Oil:
                                // Oil sets L here, and the two checks below see a non-empty unit
                                // and keep it.
                                energyUnit = "L";
                            case Elec:
                                // Electricity enters here with an empty unit and gets KWH, while
                                // oil passes through still holding L.
                                energyUnit = "".equals(energyUnit)?"KWH":energyUnit;
                            case Gas:
                                // Gas enters here with an empty unit and gets L. Each row's text
                                // is the number followed by the unit, e.g. a total of 120.5 with
                                // KWH reads "120.5KWH".
                                energyUnit = "".equals(energyUnit)?"L":energyUnit;
                                ObjectResponse<LineEnergyStatisticsEntity> energyResponse = ResponseParser.toObjectResponse
                                        (result, LineEnergyStatisticsEntity.class);
                                LineEnergyStatisticsEntity energyData = energyResponse.getData();
                                if (energyData != null) {
                                    dataSource.get(0).setItemInfo(String.valueOf(energyData.getTotalEnergy())+energyUnit);
                                    dataSource.get(1).setItemInfo(String.valueOf(energyData.getLineAvgEnergy())+energyUnit);
                                    dataSource.get(2).setItemInfo(String.valueOf(energyData.getLineAvgEnergyPerCons())+energyUnit);
                                }
                                // The adapter is refreshed even when the response carried no data,
                                // unlike the fault and behavior cases.
                                adapter.setList(dataSource);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void error(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void invaild() {

                    }

                    // Runs when the request ends and removes the progress dialog shown in initData
                    // from whichever activity is last at that moment.
                    @Override
                    public void finished() {
                        ((BaseActivity) ActivityManager.getInstance().getLastActivity()).removeProgressDialog();
                    }
                });
            }
        }
    }
}
