/*
 * Shows an energy-feature analysis for one line and date period: a pie chart, oil, gas and
 * electricity averages with year-on-year and period-on-period change, and two behavior lists.
 * initView binds the views, gives both lists empty adapters and copies the cached line and date
 * into selectedOrgan and selectedDate. initData then opens a progress dialog and starts four
 * separate GET requests, each sending lineId and dateType. Each request's callback fills only its
 * own view. The dialog is closed by the fourth request's finished callback, or at once by each
 * query when no line is selected. Pull-to-refresh, a new selection and being shown again re-run
 * the queries.
 */
package com.braratra.cloud.energy.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.PieChart3DView;
import com.braratra.cloud.energy.adapter.EnergyFeatureAdjustBehaviorListAdapter;
import com.braratra.cloud.energy.adapter.EnergyFeatureUnBehaviorListAdapter;
import com.braratra.cloud.entity.EnergyFeatureAdjustDriveBehavior;
import com.braratra.cloud.entity.EnergyFeatureAnalysis;
import com.braratra.cloud.entity.EnergyFeatureInfo;
import com.braratra.cloud.entity.EnergyFeatureReason;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 功能：能耗特征模型
 */
public class EnergyFeatureFragment extends BaseFragment implements IXScrollViewListener {

    /**
     * EnergyHomeFragment passes this tag to findFragmentByTag, so the fragment manager holds only
     * one instance of this fragment.
     */
    public static final String TAG = EnergyFeatureFragment.class.getSimpleName();// fragment的tag

    // 图表和Tab的变量
	 
	private TabLayout energyFeatureChartTab;// 自定义TabLayout
	private PieChart3DView energyFeatureChart;// 自定义饼图
    /**
     * The oil, gas and electricity labels each come in threes: the average, then year-on-year from
     * the Yoy getter, then period-on-period from the Mom getter. The Mom getter feeds the Qoq
     * label.
     */
    private TextView oilAvgTV;
    private TextView oilYoyTV;
    private TextView oilQoqTV;
    private TextView gasAvgTV;
    private TextView gasYoyTV;
    private TextView gasQoqTV;
    private TextView eleAvgTV;
    private TextView eleYoyTV;
    private TextView eleQoqTV;
    private ListView unBehaviorList;// 不合理行为列表
    /**
     * Starts with an empty list. setList replaces the rows only when a request returns non-empty
     * data.
     */
    private EnergyFeatureUnBehaviorListAdapter energyFeatureUnBehaviorListAdapter;
    private ListView adjustBehaviorList;// 对驾驶行为调整列表
    private EnergyFeatureAdjustBehaviorListAdapter energyFeatureAdjustBehaviorListAdapter;

    private XScrollView scrollView;// 自定义ScrollView

    /**
     * Set in initView. The response callbacks use it to look up strings and colors, so any query
     * run before initView would have no context.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the root of the XML layout are
        // not applied here.
        View view = inflater.inflate(R.layout.fragment_energy_feature, null);
        // initView must run before initData, because the queries use the chart, the adapters and
        // the selection fields that initView sets up.
        initView(view);// 初始化视图
        initData();// 初始化数据
        return view;
    }

    /**
     * 初始化视图
     */
     @Override
     protected void initView(View view) {
    	energyFeatureChartTab = (TabLayout) view.findViewById(R.id.energy_feature_chartTab);
    	energyFeatureChart = (PieChart3DView) view.findViewById(R.id.energy_feature_pieChart);
        oilAvgTV = (TextView) view.findViewById(R.id.energy_feature_oil_avg);
        oilYoyTV = (TextView) view.findViewById(R.id.energy_feature_oil_yoy);
        oilQoqTV = (TextView) view.findViewById(R.id.energy_feature_oil_qoq);
        gasAvgTV = (TextView) view.findViewById(R.id.energy_feature_gas_avg);
        gasYoyTV = (TextView) view.findViewById(R.id.energy_feature_gas_yoy);
        gasQoqTV = (TextView) view.findViewById(R.id.energy_feature_gas_qoq);
        eleAvgTV = (TextView) view.findViewById(R.id.energy_feature_ele_avg);
        eleYoyTV = (TextView) view.findViewById(R.id.energy_feature_ele_yoy);
        eleQoqTV = (TextView) view.findViewById(R.id.energy_feature_ele_qoq);
        unBehaviorList = (ListView) view.findViewById(R.id.energy_feature_unBehavior_list);
        adjustBehaviorList = (ListView) view.findViewById(R.id.energy_feature_adjust_behavior_list);
        scrollView = (XScrollView) view.findViewById(R.id.energy_feature_scrollView);
        // Taken after the views are found and before any resource lookups below that need it.
        context = CommonUtil.getFragmentContext(this);
 
        // Enabling pull-to-refresh and registering this fragment routes a pull to
        // onScrollViewRefresh, which runs all four queries again.
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);
        
        // The queries read these two fields, not the cache directly. Later changes to the cache
        // only take effect once the fields are updated.
        selectedOrgan = CacheManage.getLine();
        selectedDate = CacheManage.getDate();
        
        // Only one tab cell is added, at index 0. reload is then called so the tab bar draws it.
        energyFeatureChartTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_feature_analysis), 0);
        energyFeatureChartTab.reload();//重新加载
        
        // Each adapter gets an empty list up front, so removeAll and setList can be called before
        // any data has arrived.
        energyFeatureUnBehaviorListAdapter = new EnergyFeatureUnBehaviorListAdapter(context, new ArrayList<EnergyFeatureReason>());
        unBehaviorList.setAdapter(energyFeatureUnBehaviorListAdapter);
        unBehaviorList.setFocusable(false);

        energyFeatureAdjustBehaviorListAdapter = new EnergyFeatureAdjustBehaviorListAdapter(context, new ArrayList<EnergyFeatureAdjustDriveBehavior>());
        adjustBehaviorList.setAdapter(energyFeatureAdjustBehaviorListAdapter);
        adjustBehaviorList.setFocusable(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // One dialog covers all four requests. Only queryAdjustDriveBehavior closes it on the
        // network path, in its finished callback.
        showProgressDialog();
        queryEnergyFeatureAnalysisChart();// 加载能耗统计分析图
        queryEnergyFeatureInfo();// 加载能耗特征分析信息
        queryEnergyFeatureChangeReason();// 加载不合理行为信息
        queryAdjustDriveBehavior();// 加载对驾驶行为调整
    }

    /**
     * 查询能耗特征分析图信息
     */
    private void queryEnergyFeatureAnalysisChart() {
    	// The chart is cleared even when no line is selected. In that case no data set is added
    	// and reload is not called.
    	energyFeatureChart.clear();
        // With no line selected, no request is sent and the dialog is closed right away.
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getEnergyFeatureModelAyalysis());
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                	 ListResponse<EnergyFeatureAnalysis> response = ResponseParser.toListResponse(result, EnergyFeatureAnalysis.class);
                     List<EnergyFeatureAnalysis> resultList = new ArrayList<EnergyFeatureAnalysis>();
                     // Only msgType 1 counts as success. Any other value keeps the empty list, and
                     // the chart then shows the no-data placeholder.
                     if (response.getMsgType() == 1) {
                         resultList = response.getData();
                     }
                     updatePieCharView(resultList);// 更新饼图视图
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                	// A network error also draws the placeholder, so the chart is never left blank
                	// after a request fails.
                	updatePieCharView(new ArrayList<EnergyFeatureAnalysis>());// 更新饼图视图
                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {

                }
                /**
                 *  更新饼图视图
                 * @param energyFeatureAnalysisList 能耗分析列表数据
                 */
                public void updatePieCharView(List<EnergyFeatureAnalysis> energyFeatureAnalysisList) {
                    // A null or empty list becomes one slice labelled with the empty_data string
                    // and valued 100.0, so the chart shows a single full slice.
                    if (energyFeatureAnalysisList == null || energyFeatureAnalysisList.size() == 0){
                    	String noData = CommonUtil.getResourceString(context, R.string.empty_data);
                    	energyFeatureChart.addDataSet(noData, 100.0);
                    } else {
                        for (int i = 0; i < energyFeatureAnalysisList.size(); i++) {
                        	EnergyFeatureAnalysis energyFeatureAnalysis = energyFeatureAnalysisList.get(i);
                            String propertyItem = CommonUtil.stringToEmpty(energyFeatureAnalysis.getPropertyItem());
                            double propertyVal = energyFeatureAnalysis.getPropertyVal();
                            // For example, item "A" with value 12.5 becomes the label "A:12.5%"
                            // and a slice of 12.5. The values are used exactly as received and are
                            // not scaled to add up to 100.
                            String showLabel = propertyItem + ":" + propertyVal + "%";
                            energyFeatureChart.addDataSet(showLabel, propertyVal);
                        }
                    }
                    // Data sets are only rendered after reload, so it runs once, after every slice
                    // has been added.
                    energyFeatureChart.reload();
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 查询能耗特征信息
     */
    private void queryEnergyFeatureInfo() {
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getEnergyFeatureInfo());
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                	// Only the first element of the data list is shown. If msgType is not 1 or the
                	// list is empty, a newly built EnergyFeatureInfo is shown instead, with
                	// whatever its defaults are.
                	ListResponse<EnergyFeatureInfo> response = ResponseParser.toListResponse(result, EnergyFeatureInfo.class);
                	EnergyFeatureInfo energyFeatureInfo = new EnergyFeatureInfo();
                    List<EnergyFeatureInfo> resultList = response.getData();
                    if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0) {
                    	energyFeatureInfo = resultList.get(0);
                    }
                    updateFeatureInfo(energyFeatureInfo);// 更新视图
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                	// On error the labels are filled from a blank EnergyFeatureInfo, so values
                	// from an earlier line or period do not stay on screen.
                	updateFeatureInfo(new EnergyFeatureInfo());// 更新视图
                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {

                }
                /**
                 * 更新视图(列表的形式展示)
                 * @param energyFeatureInfo 能耗特征分析对象
                 */
                public void updateFeatureInfo(EnergyFeatureInfo energyFeatureInfo) {
                    if (energyFeatureInfo != null) {
                        // Averages get a unit suffix: "L" for oil and gas, "KW" for electricity.
                        // The change labels are formatted by setTextView.
                        oilAvgTV.setText(energyFeatureInfo.getOilConsum() + "L");
                        setTextView(oilYoyTV, energyFeatureInfo.getOilYoyPer());
                        setTextView(oilQoqTV, energyFeatureInfo.getOilMomPer());
                        gasAvgTV.setText(energyFeatureInfo.getGasConsum() + "L");
                        setTextView(gasYoyTV, energyFeatureInfo.getGasYoyPer());
                        setTextView(gasQoqTV, energyFeatureInfo.getGasMomPer());
                        eleAvgTV.setText(energyFeatureInfo.getElecConsum() + "KW");
                        setTextView(eleYoyTV, energyFeatureInfo.getElecYoyPer());
                        setTextView(eleQoqTV, energyFeatureInfo.getElecMomPer());
                    }
                }
                /**
                 *  设置（环比/同比/绝对值）文本
                 * @param textView 展示内容的textView
                 * @param val 数字值
                 */
                public void setTextView(TextView textView,double val) {                	
                	// Zero is shown as "0.0%" in black. A negative value gets the 下降 prefix with
                	// its absolute value in green, and a positive one the 上升 prefix in red. For
                	// example, -3.5 becomes "下降3.5%" in green.
                	if (val == 0) {
						textView.setText((val + "%"));
						textView.setTextColor(CommonUtil.getResourceColor(context, R.color.font_black));
                    }else if (val < 0) {
						textView.setText("下降" + (Math.abs(val) + "%"));
						textView.setTextColor(CommonUtil.getResourceColor(context, R.color.green));
                    }else {
						textView.setText("上升" + (val + "%"));
						textView.setTextColor(CommonUtil.getResourceColor(context, R.color.red));
                    }
                }
                
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 查询能耗影响因素信息
     */
    private void queryEnergyFeatureChangeReason() {
        // The list is emptied before the request. If the request fails or returns msgType other
        // than 1, it stays empty instead of keeping the previous selection's rows.
        energyFeatureUnBehaviorListAdapter.removeAll();// 列表移除所有数据
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getEnergyFeatureChangeReason());
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<EnergyFeatureReason> response = ResponseParser.toListResponse(result, EnergyFeatureReason.class);
                    List<EnergyFeatureReason> resultList = response.getData();
                    // Rows are replaced only with non-empty data from a successful response. An
                    // empty success leaves the list cleared.
                    if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0) {
                        energyFeatureUnBehaviorListAdapter.setList(resultList);
                    }
                }

                // Errors change nothing here, so the list stays empty from the earlier removeAll.
                @Override
                public void error(Throwable ex, boolean isOnCallback) {


                }

                @Override
                public void invaild() {

                }

                // This query does not close the dialog. Closing is left to the adjust-behavior
                // request.
                @Override
                public void finished() {

            }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 查询对驾驶员进行调整的信息
     */
    private void queryAdjustDriveBehavior() {
        // Cleared before the request for the same reason as the reason list, so failures leave it
        // empty.
        energyFeatureAdjustBehaviorListAdapter.removeAll();// 列表移除所有数据
        if (selectedOrgan != null) {
            RequestParams params = new RequestParams(ServerManage.getAdjustDriverBehavior());
            params.addBodyParameter("lineId", selectedOrgan.getId());
            params.addBodyParameter("dateType", selectedDate.getTimeType());
            HttpRequest.request(Method.Get, params, new xResponse() {
                @Override
                public void success(String result) {
                    ListResponse<EnergyFeatureAdjustDriveBehavior> response = ResponseParser.toListResponse(result, EnergyFeatureAdjustDriveBehavior.class);
                    List<EnergyFeatureAdjustDriveBehavior> resultList = response.getData();
                    if (response.getMsgType() == 1 && resultList != null && resultList.size() > 0) {
                        energyFeatureAdjustBehaviorListAdapter.setList(resultList);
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
                    // This is the only network path that closes the dialog. It depends only on
                    // this request, so the other three may still be pending when the dialog
                    // disappears.
                    removeProgressDialog();
                }
            });
        } else {
            removeProgressDialog();
        }
    }

    /**
     * 选择事件发生(日期、线路)
     */
    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // Note the argument order: the line first, then the date.
        reloadView(organ, date);
    }

    /**
     * 隐藏状态变化
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs only when the fragment becomes visible. It reloads from the cached line and
            // date only when CommonUtil.isReloadView reports that selectedOrgan and selectedDate
            // need it for the LINE type.
            if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
                reloadView(CacheManage.getLine(), CacheManage.getDate());
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onScrollViewRefresh() {
        // Re-runs all four queries with selectedOrgan and selectedDate as they are now. It does
        // not read CacheManage again.
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onScrollViewLoadMore() {

    }
}
