/*
 * Hosts a navigation bar with four switch buttons above a container, and swaps among four child
 * fragments: trend, mileage, cost and feature. initView sets up the navigation, then initData
 * takes the fragment manager and shows the trend child. select hides the current child and shows
 * the chosen one, reusing an instance found by tag or adding a new one. Selection changes and
 * being shown again refresh the subtitle and are passed on to the child currently shown.
 */
package com.braratra.cloud.energy.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 功能：新能耗
 */
public class EnergyHomeFragment extends BaseFragment {

    /**
     * The tag by which this fragment can be found through findFragmentByTag.
     */
    public static final String TAG = EnergyHomeFragment.class.getSimpleName();// fragment的tag

    /**
     * Assigned in initData. select uses it, so select cannot run before initData.
     */
    private FragmentManager fm;

    private Navigation navigation;// 头部导航
    
    /**
     * Null until the first select. onSelected and onHiddenChanged both use it, so they rely on
     * select having run at least once.
     */
    private Fragment fragment;// 当前显示的新能耗fragment

    private Context context;

    /**
     * Reads the zero-based index from the clicked view's tag and adds one to match select's cases.
     * For example, tag 3 calls select(4), the feature view. Any other tag does nothing.
     */
    private View.OnClickListener energyButtonSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            switch (index) {
                case 0:
                    select(1);
                    break;

                case 1:
                    select(2);
                    break;
                    
                case 2:
                	select(3);
                    break;

                case 3:
                	select(4);
                    break;
            }

        }
    };

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_home, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // getFragmentManager returns the manager that holds this fragment. The children are added
        // to and found in that same manager.
        fm = getFragmentManager();
        select(1);// 显示能耗趋势Fragment
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(View view) {
        navigation = (Navigation) view.findViewById(R.id.energy_home_nav);
        context = CommonUtil.getFragmentContext(this);

        // The right image leads to rightImageOnClick, which opens the line and time dialog.
        navigation.setRightImage(R.mipmap.function_select);
        navigation.setListener(this);

        // The order of these labels sets the button indexes, and so the select cases 1 to 4:
        // trend, mileage, cost, feature.
        int[] buttonNameIdList = new int[]{R.string.trend, R.string.mileage, R.string.cost, R.string.feature};
        navigation.setButtonSwitchList(buttonNameIdList, energyButtonSwitchClick);
        
        updateNavigationSubtitle();	
    }

    /**
     * 根据对应标识显示Fragment
     * @param index 当前选择的fragment
     */
    public void select(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        // The previous child is hidden, not removed, so it keeps its state. If the same index is
        // chosen again, the same fragment is hidden and shown in one transaction.
        if (fragment != null) {
            ft.hide(fragment);
        }
        switch (index) {
            case 1:// 能耗趋势
                // An existing instance is reused by tag, which avoids adding a duplicate. A new
                // one is added to energy_container with an empty Bundle as arguments.
                fragment = fm.findFragmentByTag(EnergyTrendFragment.TAG);
                if (fragment == null) {
                    fragment = new EnergyTrendFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    ft.add(R.id.energy_container, fragment, EnergyTrendFragment.TAG);
                }
                break;

            case 2:// 能耗里程
                fragment = fm.findFragmentByTag(EnergyMileageFragment.TAG);
                if (fragment == null) {
                    fragment = new EnergyMileageFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    ft.add(R.id.energy_container, fragment, EnergyMileageFragment.TAG);
                }
                break;
                
            case 3:// 能耗成本
                fragment = fm.findFragmentByTag(EnergyCostFragment.TAG);
                if (fragment == null) {
                    fragment = new EnergyCostFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    ft.add(R.id.energy_container, fragment, EnergyCostFragment.TAG);
                }
                break;
                
            case 4:// 能耗特征
                fragment = fm.findFragmentByTag(EnergyFeatureFragment.TAG);
                if (fragment == null) {
                    fragment = new EnergyFeatureFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    ft.add(R.id.energy_container, fragment, EnergyFeatureFragment.TAG);
                }
                break;
        }
        // For an index outside 1 to 4, fragment still points to the previous child, so the
        // transaction hides and then shows that same child again.
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.show(fragment);
        ft.commit();// 确定提交
    }

    /**
     * 导航栏右箭头单击事件
     */
    @Override
    public void rightImageOnClick() {
        showLineTimeDialog();// 显示线路时间对话框
    }

    /**
     * 选择发生事件
     */
    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
    	// The subtitle is updated, then the new date and line are passed on only to the child
    	// currently shown.
    	updateNavigationSubtitle();
        ((BaseFragment)fragment).onSelected(date, organ);
    }

    /**
     * 隐藏事件发生
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
        	// Only becoming visible is handled. The subtitle is refreshed and the shown child
        	// receives hidden=false, so it can check whether it needs to reload.
        	updateNavigationSubtitle();
            fragment.onHiddenChanged(hidden);
        }
    }
    
    /**
     * 标题更新
     */
    @Override
    protected void updateNavigationSubtitle() {
    	// The subtitle is built by CommonUtil for the LINE organization type.
    	CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE);
    }
}
