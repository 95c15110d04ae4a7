/*
 * Lists energy abnormal records for the line and date passed in the intent, using an XListView
 * with pull-to-refresh. initView reads the extras and wires the adapter and listeners, and
 * initData then runs the first query. onRefresh and onLoadMore set isLoadMore and page before
 * calling the same query. That query builds five records, replaces or extends the adapter's list,
 * enables load-more and stops both indicators. Tapping a row opens EnergyAbnormalDetailActivity
 * with the record under the "energyAbnormal" key.
 */
package com.braratra.cloud.energy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.listview.xlistview.XListView;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.energy.adapter.EnergyAbnormalListListAdapter;
import com.braratra.cloud.entity.EnergyAbnormalItem;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 异常列表
 */
public class EnergyAbnormalListActivity extends BaseActivity implements XListView.IXListViewListener {
    public static final String TAG = EnergyAbnormalListActivity.class.getSimpleName();
    private Navigation navigation;//头部导航
    private XListView listView;//异常列表
    private List<EnergyAbnormalItem> energyAbnormalItemList = new ArrayList<>();
    private EnergyAbnormalListListAdapter energyAbnormalListListAdapter;//异常列表适配器
    private OrganizationEntity selectedLine;//选中的组织
    private DateEntity selectedDate;//选中的日期
    private int page = 1;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_abnomal_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        //组件
        navigation = (Navigation) findViewById(R.id.energy_abnormal_list_nav);
        listView = (XListView) findViewById(R.id.energy_abnormal_list_listView);
        //初始化数据
        Bundle bundle = this.getIntent().getExtras();
        // Both extras are read by key and cast. A missing bundle throws here, and a missing
        // "organization" leaves selectedLine null, which turns every query into a no-op.
        selectedLine = (OrganizationEntity) bundle.get("organization");
        selectedDate = (DateEntity) bundle.get("date");

        //加载头部
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitles(CommonUtil.getResourceString(context, R.string.energy_abnormal), null);
        navigation.setMiddleCenter();
        navigation.setListener(this);

        //给列表设置适配器
        energyAbnormalListListAdapter = new EnergyAbnormalListListAdapter(context, energyAbnormalItemList);
        listView.setAdapter(energyAbnormalListListAdapter);
        // 禁用上拉加载，使能下拉刷新
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // 设置回调
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(energyAbnormalListItemClick);
    }

    @Override
    protected void initData() {
        //查询数据
        queryEnergyAbnormalList();
    }

    /**
     * 查询数据
     */
    private void queryEnergyAbnormalList() {
        // TODO: 查询异常列表
        if (selectedLine != null) {
            // Runs only when selectedLine is set; otherwise nothing is loaded and neither pull
            // indicator is stopped.
            List<EnergyAbnormalItem> tempList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                EnergyAbnormalItem energyAbnormalItem = new EnergyAbnormalItem();
                energyAbnormalItem.setLine(selectedLine.getName());
                energyAbnormalItem.setVehicleNo("闽D" + (int) (Math.random() * 10000));
                // Every record gets the current time in yyyy-MM-dd HH:mm:ss form, so records from
                // one call normally share a timestamp.
                energyAbnormalItem.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                tempList.add(energyAbnormalItem);
            }

            // A refresh replaces the list through setList, and a load-more appends to it. After a
            // refresh and two loads, the adapter holds 15 records.
            if (isLoadMore) {
                energyAbnormalListListAdapter.addAll(tempList);
            } else {
                energyAbnormalListListAdapter.setList(tempList);
            }
            energyAbnormalListListAdapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);
            onComplete();
        }
    }

    private void onComplete() {
        // Both indicators are stopped whichever one triggered the query, so one completion path
        // serves refresh and load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * item点击事件
     */
    private AdapterView.OnItemClickListener energyAbnormalListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position includes the XListView's header row, so one is subtracted: tapping
            // position 1 reads adapter item 0.
            EnergyAbnormalItem energyAbnormalItem = (EnergyAbnormalItem) energyAbnormalListListAdapter.getItem(position - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("energyAbnormal", energyAbnormalItem);
            startActivity(EnergyAbnormalDetailActivity.class, bundle);
        }
    };

    @Override
    public void leftImageOnClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // Returns to the first page and clears isLoadMore so that the query replaces the list
        // instead of appending.
        page = 1;
        queryEnergyAbnormalList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Advances the page counter, and isLoadMore makes the next query append its five records.
        page++;
        queryEnergyAbnormalList();
    }
}
