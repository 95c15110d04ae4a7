/*
 * Hosts a navigation bar whose two switch buttons swap a fault child fragment and a safety child
 * fragment inside one container. onCreateView builds the navigation, then initData reads the
 * current line organization and date from CacheManage, takes the FragmentManager and shows the
 * fault child. select hides the current child, reuses one found by tag or adds a new one, and
 * shows it, keeping the field fragment on the shown child. Organization or date changes, from the
 * dialog or found in the cache on resume, are stored and forwarded to that child through
 * onSelected.
 */
package com.braratra.cloud.safty.ui;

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
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * 行车上的安全Fragment
 * <p/>
 */
public class SaftyHomeFragment extends BaseFragment {

    public static final String TAG = SaftyHomeFragment.class.getSimpleName();

    //上下文
    private Context context;

    //局部导航
    private Navigation navigation;
    //fragment管理器
    private FragmentManager fm;
    //当前加载的fragment
    private Fragment fragment;

    /**
     * 行车信息选项切换点击按钮
     */
    private View.OnClickListener saftyButtonSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is unboxed to int, so each switch button must carry an Integer tag; position
            // 0 maps to select(1) and position 1 to select(2), shifting by one to match select's
            // numbering.
            int index = (int) v.getTag();
            switch (index) {
                // 故障
                case 0:
                    select(1);
                    break;
                // 安全
                case 1:
                    select(2);
                    break;
                default:
                    break;
            }
        }
    };

    /*
    * (non-Javadoc)
    * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
    * android.view.ViewGroup, android.os.Bundle)
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safty_home, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void initData() {
        //当前机构
        selectedOrgan = CacheManage.getLine();
        //当前日期
        selectedDate = CacheManage.getDate();
        //得到相应的fragment管理器
        fm = getFragmentManager();
        // fm is assigned just above because select begins a transaction on it; the fault child is
        // the one shown first.
        select(1);
    }

    /*
    * (non-Javadoc)
    * @see android.app.Fragment#onResume()
    */
    @Override
    public void onResume() {
        super.onResume();
        // Only when CommonUtil reports a reload are both values re-read from the cache, so the
        // header and the visible child get the same organization and date.
        if (CommonUtil.isReloadView(selectedOrgan, selectedDate, OrganType.LINE)) {
            //重新获取机构和机构下面日期
            selectedOrgan = CacheManage.getLine();
            selectedDate = CacheManage.getDate();
            //更新组件标题
            updateNavigationSubtitle();
            //刷新数据
            ((BaseFragment) fragment).onSelected(selectedDate, selectedOrgan);
        }
    }

    @Override
    protected void initView(View view) {
        // View Object
        navigation = (Navigation) view.findViewById(R.id.safty_home_nav);
        // Initialize
        context = CommonUtil.getFragmentContext(this);
        // Clicks on this right image reach rightImageOnClick, because this fragment is registered
        // as the navigation listener on the next line.
        navigation.setRightImage(R.mipmap.function_select);
        //注册组件点击事件
        navigation.setListener(this);
        //设置切换按钮的名称
        int[] buttonNameIdList = new int[]{R.string.fault, R.string.safety};
        navigation.setButtonSwitchList(buttonNameIdList, saftyButtonSwitchClick);
        updateNavigationSubtitle();
    }

    /**
     * 切换行车信息模块
     *
     * @param index 序号（1 故障，2 安全）
     */
    public void select(int index) {
        //开启事务
        FragmentTransaction ft = fm.beginTransaction();
        // On the first call fragment is still null, so there is nothing to hide; later calls hide
        // the old child so only one child is visible.
        if (fragment != null) {
            //隐藏掉当前的fragment
            ft.hide(fragment);
        }
        //选择对应的fragment，并显示
        switch (index) {
            // 故障
            case 1:
                //通过标识从FragmentManager中查找相应的Fragment，赋值给当前fragment
                fragment = fm.findFragmentByTag(SaftyFaultFragment.TAG);
                // The lookup by tag returns an instance already held by the manager, so a child is
                // added at most once per tag; a new child gets an empty argument Bundle.
                if (fragment == null) {
                    fragment = new SaftyFaultFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    //添加到FragmentTransaction中
                    ft.add(R.id.safty_container, fragment, SaftyFaultFragment.TAG);
                }
                break;
            // 安全
            case 2:
                //通过标识从FragmentManager中查找相应的Fragment，如果找到则返回Fragment实例对象，否则返回null
                fragment = fm.findFragmentByTag(SaftySafeFragment.TAG);
                if (fragment == null) {
                    fragment = new SaftySafeFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    ft.add(R.id.safty_container, fragment, SaftySafeFragment.TAG);
                }
                break;
            // Any other index leaves fragment unchanged, so the child hidden above is shown again
            // by the same transaction.
            default:
                break;
        }
        //不使用切换动画
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        //显示指定fragment
        ft.show(fragment);
        //最后提交事务
        ft.commit();
    }


    // 局部菜单点击
    @Override
    public void rightImageOnClick() {
        showLineTimeDialog();
    }

    //日期或机构改变时，更新页面
    @Override
    public void onSelected(DateEntity date, OrganizationEntity organ) {
        // Values are stored before the subtitle update; only the currently shown child is
        // notified, the hidden one is not.
        selectedOrgan = organ;
        selectedDate = date;
        updateNavigationSubtitle();
        ((BaseFragment) fragment).onSelected(date, organ);
    }

    // 当Fragment对用户的可见性发生改变的时候就会回调此方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment becomes visible again, the header is refreshed and the visibility
        // change is passed on to the current child.
        if (!hidden) {
            updateNavigationSubtitle();
            fragment.onHiddenChanged(hidden);
        }
    }

    // 更新导航的标题
    @Override
    protected void updateNavigationSubtitle() {
        CommonUtil.updateNavigationSubtitle(navigation, OrganType.LINE);
    }
}
