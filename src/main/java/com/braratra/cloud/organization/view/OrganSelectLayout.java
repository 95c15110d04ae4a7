/*
 * A LinearLayout that lets the user walk down an organization tree and pick one entry, with a
 * TabLayout as a breadcrumb of the path taken and a ListView listing the children of the last tab.
 * The constructor that takes the previously chosen entity sets the selection mode from that
 * entity's type string. initView then rebuilds the breadcrumb by walking up through
 * OrganizationManage parents and fills the list from the deepest one. Clicking a row either pushes
 * a new tab and refills the list, or reports the entity through OnOrganSelectListener when it is
 * of the wanted kind. Selecting an earlier tab trims the breadcrumb back to it.
 */
package com.braratra.cloud.organization.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.organization.adapter.OrganResultAdapter;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选布局
 *
 */
public class OrganSelectLayout extends LinearLayout {

    /**
     * Selection modes held in type; the one-argument constructor leaves type at 0, so none of the
     * branches in initView or initResultList set a title or load rows.
     */
    private static final int SELECT_ORGAN = 2;
    private static final int SELECT_LINE = 3;
    private static final int SELECT_CAR = 4;

    private Context context;
    private TextView txvTitle;
    private TabLayout tabLayout;
    private ListView resultListView;

    /**
     * Breadcrumb: entry i belongs to tab i, and the last entry is the organization whose children
     * are listed.
     */
    private List<OrganizationEntity> selectedList; //已点击的tab列表
    private OrganizationEntity originalOrgan; //原来选择的组织
    private List<OrganizationEntity> resultList; //当前显示的列表
    private OrganResultAdapter resultAdapter;

    /**
     * Last tab position handled by onTabSelected; starting at -1 lets the first user tab selection
     * through the guard.
     */
    private int selPos = -1;

    private OnOrganSelectListener listener;

    private int type; //选择类型 2:组织 3:线路 4:车辆

    public OrganSelectLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrganSelectLayout(Context context, OrganizationEntity originalOrgan) {
        super(context);

        // Returning here skips initView, so the layout is never inflated and the view stays empty.
        if (originalOrgan == null) {
            Helper.showMsg(context, "参数错误");
            return;
        }

        this.originalOrgan = originalOrgan;
        // Any type containing "COM" means organization mode, exactly "LINE" in any case (e.g.
        // "line") means line mode, and every other type falls to car mode.
        if (originalOrgan.getType().contains("COM")) {
            type = SELECT_ORGAN;
        } else if (originalOrgan.getType().equalsIgnoreCase("LINE")) {
            type = SELECT_LINE;
        } else {
            type = SELECT_CAR;
        }

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_organ_select, this);
        txvTitle = ViewHolder.get(view, R.id.txv_title);
        tabLayout = ViewHolder.get(view, R.id.tab);
        resultListView = ViewHolder.get(view, R.id.result_list);

        resultListView.setFocusable(false);
        // Must run after the views are looked up, since it adds tabs and sets the list adapter.
        initSelectList();

        if (type == SELECT_ORGAN) {
            txvTitle.setText(R.string.orgin_selection);
        } else if (type == SELECT_LINE) {
            txvTitle.setText(R.string.orgin_line_selection);
        } else if (type == SELECT_CAR) {
            txvTitle.setText(R.string.orgin_car_selection);
        }
    }

    /**
     * 初始化上次选择列表
     */
    private void initSelectList() {
        selectedList = new ArrayList<>();
        // Ancestors are inserted at index 0, so the list runs from the root down; originalOrgan
        // itself is not added, so the deepest tab is its direct parent and the list shows the
        // original among that parent's children.
        findParentOrgan(originalOrgan);
        // With no ancestors found, the top organization from OrganizationManage becomes the single
        // tab.
        if (selectedList.size() == 0) {
            OrganizationEntity topOrgan = OrganizationManage.getTopOrgan();
            selectedList.add(topOrgan);
            TabLayout.Tab tab = addTab(true, topOrgan.getName());
            setTabSelected(0, tab, true);
            initResultList(topOrgan);
        } else {
            for (int i = 0; i < selectedList.size(); i++) {
                String text = selectedList.get(i).getName();
                TabLayout.Tab tab;
                // Only the first tab hides its divider image.
                if (i == 0) {
                    tab = addTab(false, text);
                } else {
                    tab= addTab(true, text);
                }

                if (i == selectedList.size() - 1) {
                    setTabSelected(i, tab, true);//选中最后一个
                } else {
                    setTabSelected(i, tab, false);
                }
            }

            // The list shows the children of the deepest ancestor, matching the selected last tab.
            OrganizationEntity parent = selectedList.get(selectedList.size() - 1);
            initResultList(parent);
        }

        // The listener is attached after the initial tabs are selected, so those programmatic
        // selections trim nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selPos != tabLayout.getSelectedTabPosition()) {
                    selPos = tabLayout.getSelectedTabPosition();
                    setTabSelected(selPos, tab, true);
                    OrganizationEntity clickOrgan = selectedList.get(selPos);
                    initResultList(clickOrgan);

                    int size = selectedList.size();
                    // Removes tabs from the end down to selPos + 1, going backwards so the
                    // remaining indexes stay valid; e.g. with 4 tabs and position 1 chosen, tabs 3
                    // and 2 go and selectedList becomes its first two entries.
                    for (int i = size - 1; i > selPos; i--) {
                        tabLayout.removeTabAt(i);
                    }
                    List<OrganizationEntity> newList = new ArrayList<>();
                    for (int i = 0; i <= selPos; i++) {
                        newList.add(selectedList.get(i));
                    }
                    selectedList = newList;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Position is unused when selected is false; this only turns the text white.
                setTabSelected(-1, tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a tab with the tab_item custom view, appends it to the end of the strip and returns
     * it so the caller can colour and select it.
     */
    private TabLayout.Tab addTab(boolean showDivider, String text) {
        TabLayout.Tab newTab = tabLayout.newTab();
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        newTab.setCustomView(view);
        TextView txvName = (TextView) view.findViewById(R.id.txv_name);
        ImageView imgDivider = (ImageView) view.findViewById(R.id.img_divider);

        if (!showDivider) {
            imgDivider.setVisibility(GONE);
        } else {
            imgDivider.setVisibility(VISIBLE);
        }

        txvName.setText(text);
        tabLayout.addTab(newTab);

        return newTab;
    }

    private void setTabSelected(int position, TabLayout.Tab tab, boolean selected) {
        TextView txvName = (TextView) tab.getCustomView().findViewById(R.id.txv_name);

        if (selected) {
            // The tab at position must already exist; selecting it also fires onTabSelected once
            // the listener is attached.
            tabLayout.getTabAt(position).select();
            txvName.setTextColor(getResources().getColor(R.color.font_blue));
        } else {
            txvName.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 查找父结构
     *
     * @param child
     */
    private void findParentOrgan(OrganizationEntity child) {
        // Recurses until getParentOrg returns null, so the breadcrumb depth equals the number of
        // ancestors found.
        OrganizationEntity parent = OrganizationManage.getParentOrg(child);
        if (parent != null) {
            selectedList.add(0, parent); //添加到第一个
            findParentOrgan(parent);
        }
    }

    /**
     * 初始化结果列表
     */
    private void initResultList(OrganizationEntity parent) {
        // Each call creates a fresh list and adapter and registers the row click handler again,
        // replacing whatever was shown.
        resultList = new ArrayList<>();
        resultAdapter = new OrganResultAdapter(context, resultList);
        resultListView.setAdapter(resultAdapter);

        resultAdapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                OrganizationEntity clickOrgan = (OrganizationEntity) resultAdapter.getItem(position);

                if (clickOrgan == null) {
                    Helper.showMsg(context, "数据错误，请联系管理员");
                    return;
                }

                if (type == SELECT_CAR) { //选择车辆
                    handleCarTypeClick(clickOrgan);

                } else if (type == SELECT_LINE) { //选择线路
                    handleLineTypeClick(clickOrgan);

                } else if (type == SELECT_ORGAN) { //选择组织
                    handleOrganTypeClick(clickOrgan);
                }
            }
        });

        // Rows are ordered organizations, then lines, then cars; car mode shows all three kinds,
        // line mode organizations and lines, organization mode organizations only.
        if (type == SELECT_CAR) {
            resultList.addAll(OrganizationManage.getOrgansByOrgan(parent));
            resultList.addAll(OrganizationManage.getLinesByOrgan(parent));
            resultList.addAll(OrganizationManage.getCarsByOrgan(parent));

        } else if (type == SELECT_LINE) {
            resultList.addAll(OrganizationManage.getOrgansByOrgan(parent));
            resultList.addAll(OrganizationManage.getLinesByOrgan(parent));

        } else if (type == SELECT_ORGAN) {
            resultList.addAll(OrganizationManage.getOrgansByOrgan(parent));
        }

        // Highlights the original entity in the new list; the index from indexOf is passed through
        // unchanged.
        int index = OrganizationManage.indexOf(resultList, originalOrgan);
        resultAdapter.setSelected(index);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * In car mode a company row opens organizations, lines and cars, a line row opens its cars
     * only, and any other row is a car and is reported.
     */
    private void handleCarTypeClick(OrganizationEntity clickOrgan) {
        if (clickOrgan.getType().contains("COM")) { //组织
            handleClick(3, clickOrgan);

        } else if (clickOrgan.getType().equalsIgnoreCase("LINE")) {//线路
            handleClick(1, clickOrgan);

        } else { //车辆
            if (listener != null) {
                listener.onOrganSelect(clickOrgan);
            }
        }
    }

    /**
     * In line mode a company row opens organizations and lines, a line row is reported, and other
     * rows are ignored.
     */
    private void handleLineTypeClick(OrganizationEntity clickOrgan) {
        if (clickOrgan.getType().contains("COM")) { //组织
            handleClick(2, clickOrgan);

        } else if (clickOrgan.getType().equalsIgnoreCase("LINE")) {//线路
            if (listener != null) {
                listener.onOrganSelect(clickOrgan);
            }
        }
    }

    private void handleOrganTypeClick(OrganizationEntity clickOrgan) {
        // An organization with no child organizations (null or empty) is the final choice;
        // otherwise its children replace the rows and a tab is pushed, without the scroll that
        // handleClick does.
        List<OrganizationEntity> nexts = OrganizationManage.getOrgansByOrgan(clickOrgan);
        if (nexts == null || nexts.size() == 0) {
            if (listener != null) {
                listener.onOrganSelect(clickOrgan);
            }

        } else {
            selectedList.add(clickOrgan);
            TabLayout.Tab tab = addTab(true, clickOrgan.getName());
            // selectedList is extended before the tab is selected, so the tab listener finds
            // clickOrgan at the new position and trims nothing.
            setTabSelected(selectedList.size() - 1, tab, true);

            resultAdapter.removeAll();
            resultAdapter.addAll(nexts);
        }
    }

    /**
     * 进入下一级
     *
     * @param type 3:组织、线路和车辆 2:组织和线路 1:车辆
     */
    private void handleClick(int type, OrganizationEntity clickOrgan) {
        selectedList.add(clickOrgan);
        TabLayout.Tab tab = addTab(true, clickOrgan.getName());
        setTabSelected(selectedList.size() - 1, tab, true);
        // Scrolls the tab strip to the new last tab without animation.
        tabLayout.setScrollPosition(selectedList.size() - 1, 0, false);

        resultAdapter.removeAll();

        // This type is the parameter, shadowing the field: 3 comes from company rows in car mode,
        // 2 from company rows in line mode, 1 from line rows in car mode.
        if (type == 3) {
            resultAdapter.addAll(OrganizationManage.getOrgansByOrgan(clickOrgan));
            resultAdapter.addAll(OrganizationManage.getLinesByOrgan(clickOrgan));
            resultAdapter.addAll(OrganizationManage.getCarsByOrgan(clickOrgan));

        } else if (type == 2) {
            resultAdapter.addAll(OrganizationManage.getOrgansByOrgan(clickOrgan));
            resultAdapter.addAll(OrganizationManage.getLinesByOrgan(clickOrgan));

        } else if (type == 1) {
            resultAdapter.addAll(OrganizationManage.getCarsByOrgan(clickOrgan));
        }
    }

    /**
     * Optional; every call site checks for null before reporting a choice.
     */
    public void setListener(OnOrganSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOrganSelectListener {
        void onOrganSelect(OrganizationEntity selectOrg);//选择监听
    }
}
