/*
 * Builds the energy abnormal dashboard: two index tiles, a single-tab bar chart and a swipeable
 * list with a header row. onCreateView inflates the layout, and initView binds and configures the
 * views and remembers the cached line and date. initData then shows a progress dialog before
 * filling the tiles, the chart and the list from Math.random values. The list step is last, so it
 * closes the dialog. A new selection through onSelected, or a changed cached selection when the
 * fragment becomes visible, triggers reloadView.
 */
package com.braratra.cloud.energy.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.index.IndexLayout;
import com.braratra.cloud.common.view.listview.SwipeListView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.BarChartLayout;
import com.braratra.cloud.energy.adapter.EnergyAbnormalListAdapter;
import com.braratra.cloud.entity.EnergyAbnormalItem;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarData;

public class EnergyAbnormalFragment extends BaseFragment {
    public static final String TAG = EnergyAbnormalFragment.class.getSimpleName();
    private IndexLayout abnormalNumber;//异常数
    private IndexLayout eleHKEC;//百公里能耗
    private TabLayout energyAbnormalTab;//切换TAB
    private BarChartLayout barChartLayout;//柱状图
    private SwipeListView swipeListView;//异常列表
    private View energyAbnormalListHeadView;
    private EnergyAbnormalListAdapter energyAbnormalListAdapter;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout parameters are ignored until
        // the fragment container attaches the view.
        View view = inflater.inflate(R.layout.fragment_energy_abnormal, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        abnormalNumber = (IndexLayout) view.findViewById(R.id.energy_abnormal_number);
        eleHKEC = (IndexLayout) view.findViewById(R.id.energy_abnormal_ele_hkec);
        energyAbnormalTab = (TabLayout) view.findViewById(R.id.energy_abnormal_chartTab);//切换TAB
        barChartLayout = (BarChartLayout) view.findViewById(R.id.energy_abnormal_chart);//柱状图
        swipeListView = (SwipeListView) view.findViewById(R.id.energy_abnormal_listView);//列表

        // The context must be resolved here, before the setAll, tab and header calls below that
        // use it.
        context = CommonUtil.getFragmentContext(this);
        // The line and date stored now are what onHiddenChanged later compares against to decide
        // whether to reload.
        selectedOrgan = CacheManage.getLine();
        selectedDate = CacheManage.getDate();
        abnormalNumber.setAll(CommonUtil.getResourceString(context, R.string.energy_abnormal_number), null, null);
        eleHKEC.setAll(CommonUtil.getResourceString(context, R.string.ele_ahkec), null, null);
        energyAbnormalTab.addTabCell(CommonUtil.getResourceString(context, R.string.energy_abnormal_chart), 0);
        energyAbnormalTab.reload();
        barChartLayout.setTitleUnit(R.string.frequency);

        // The header is inflated without a parent and added before setAdapter. It takes list row
        // 0, so list item positions are offset by one from adapter positions.
        energyAbnormalListHeadView = LayoutInflater.from(context).inflate(R.layout.layout_energy_abnormal_listview_header, null);//创建HeadView
        energyAbnormalListAdapter = new EnergyAbnormalListAdapter(context, new ArrayList<EnergyAbnormalItem>());//创建适配器
        energyAbnormalListAdapter.setItemRightOnClick(energyAbnormalIgnoreClick);//设置列表item右边菜单事件监听
        swipeListView.setRightViewWidth((int) CommonUtil.getResourceDimension(context, R.dimen.item_right_width));//设置列表item滑动式右边菜单长度
        swipeListView.addHeaderView(energyAbnormalListHeadView);//给列表设置头
        swipeListView.setAdapter(energyAbnormalListAdapter);//给列表设置适配器
        swipeListView.setFocusable(false);//列表不获取焦点
    }

    @Override
    protected void initData() {
        showProgressDialog();
        queryEnergyAbnormalIndex();//查询异常指标
        queryEnergyAbnormalTrend();//查询趋势
        queryEnergyAbnormalList();//查询详情列表
    }

    /**
     * 查询异常指标
     */
    private void queryEnergyAbnormalIndex() {
        // TODO: 查询异常指标
        abnormalNumber.setItemValue("" + (int) (Math.random() * 210));
        // Each value is truncated to an int, so the number tile shows 0 to 209 with a float value
        // of 0 to 2. For the energy tile, (int)(-Math.random() * 2) truncates toward zero and
        // gives -1 or 0; for example, -1.4 becomes -1.
        abnormalNumber.setFloatValue("" + (int) (Math.random() * 3));
        eleHKEC.setItemValue("" + (int) (Math.random() * 80));
        eleHKEC.setFloatValue("" + (int) (-Math.random() * 2));
    }

    /**
     * 查询趋势
     */
    private void queryEnergyAbnormalTrend() {
        // Clearing first keeps labels and data sets from a previous load off the chart.
        barChartLayout.clear();

        List<String> lables = new ArrayList<>();
        List<List<Double>> datas = new ArrayList<>();
        //X轴坐标
        for (int i = 0; i < 7; i++) {
            double random = Math.abs(Math.random()) * 10;
            // Each label is "12/1" plus one digit from 0 to 9, so 3.7 gives "12/13". Seven labels
            // are drawn, and they may repeat.
            lables.add("12/1" + (int) random);
        }
        barChartLayout.setLables(lables);
        //Y轴数据集合
        LinkedList<BarData> dataSet = new LinkedList<>();
        //  异常次数集合
        for (int i = 0; i < 1; i++) {
            // Only one series is built (i = 0), with seven values in [0, 1000) to match the seven
            // labels. The switch adds it as the "times" data set, and any other index would add
            // nothing.
            List<Double> list = new ArrayList<>();
            //异常次数详情
            for (int j = 0; j < 7; j++) {
                list.add(Math.abs(Math.random()) * 1000);
            }
            datas.add(list);
            BarData barData;
            switch (i) {
                case 0:
                    barData = barChartLayout.addDataSet(R.string.energy_abnormal_times, list, R.color.bar_chart);
                    dataSet.add(barData);
                    break;
                default:
                    break;
            }
        }
        // The data set is applied after the labels, and reloadAll then redraws the whole chart.
        barChartLayout.setDataSet(dataSet);
        barChartLayout.reloadAll();
    }

    /**
     * 查询异常列表
     */
    private void queryEnergyAbnormalList() {
        // TODO: 查询异常详情列表
        energyAbnormalListAdapter.removeAll();
        // The adapter was emptied just above and is refilled with 0 to 14 items; a size of 0
        // leaves the list empty.
        List<EnergyAbnormalItem> listDatas = new ArrayList<>();
        int size = (int) (Math.random() * 15);
        for (int x = 0; x < size; x++) {
            EnergyAbnormalItem energyAbnormalItem = new EnergyAbnormalItem();
            // Line names are "11" followed by the 1-based index, so x = 0 gives "111路" and x = 9
            // gives "1110路".
            energyAbnormalItem.setLine("11" + (x + 1) + "路");
            energyAbnormalItem.setVehicleNo("闽DD" + (int) (Math.abs(Math.random()) * 1000));
            energyAbnormalItem.setDriver("赵某某");
            // The seconds part is 0 to 99 and is not zero-padded, so 7 gives "15/12/23 16:00:7".
            energyAbnormalItem.setTime("15/12/23 16:00:" + (int) (Math.abs(Math.random()) * 100));
            listDatas.add(energyAbnormalItem);
        }
        energyAbnormalListAdapter.addAll(listDatas);
        // Dismisses the dialog opened in initData. This query is the last of the three, so the
        // dialog closes once everything is filled.
        removeProgressDialog();
    }

    /**
     * 列表item忽略事件
     */
    private BaseListAdapter.onInternalClickListener energyAbnormalIgnoreClick = new BaseListAdapter.onInternalClickListener() {
        @Override
        public void OnClickListener(View parentV, View v, Integer position, Object values) {
            // The toast shows the adapter position of the row whose right-hand menu was tapped.
            Toast.makeText(getActivity(), "right onclick " + position, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // reloadView takes the organization first and then the date, the reverse of this method's
        // parameters.
        reloadView(organ, date);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible. It reloads with the cached line and date
        // only if CommonUtil.isReloadView returns true for the stored selection at the line level.
        if (!hidden) {
            if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
                reloadView(CacheManage.getLine(), CacheManage.getDate());
            }
        }
    }
}
