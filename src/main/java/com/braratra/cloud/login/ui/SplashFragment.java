/*
 * Intro pager hosted as a fragment: four LaunchView pages, each with its own image, sit in a
 * ViewPager above a row of four dot indicators. currentViewPage is shared by initViewPager,
 * initDotLayout and the page-change listener: it picks the starting page, the dot lit at start and
 * the dot to dim when the page changes. The action button appears only on the fourth page; tapping
 * it starts LoginFirstActivity and finishes the host activity. Both setup methods run from
 * onCreateView, so the pager and dots exist before the user can swipe.
 */
package com.braratra.cloud.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.login.view.LaunchView;
import com.braratra.cloud.main.adapter.PagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页Fragment
 */

public  class SplashFragment extends BaseFragment
{

    /**
     * Equals the simple class name, "SplashFragment".
     */
    public static final String TAG = SplashFragment.class.getSimpleName();

    /**
     * ViewPager视图
     */
    private ViewPager launchViewPager;
    /**
     * ViewPager适配器
     */
    private PagerViewAdapter pagerViewAdapter;
    /**
     * ViewPager视图页底部滑动圆点VIEW
     */
    private LinearLayout dotLayout;

    /**
     * ViewPager视图页底部滑动圆点VIEW集合
     */
    private List<ImageView> dotImageList = new ArrayList<ImageView>();
    /**
     * 当前可视的ViewPager-Page
     */
    private int currentViewPage = 0;

    /**
     * ViewPager控件监听器
     */
    private ViewPager.OnPageChangeListener launchViewPagerPageChangeListener = new ViewPager.OnPageChangeListener()
     {
         @Override
         public void onPageScrollStateChanged(int state)
         {

         }

         @Override
         public void onPageSelected(int position)
         {
             // The new page's dot is lit before the old one is dimmed, and currentViewPage is then
             // updated so the next change knows which dot to dim; for example, a swipe from page 0
             // to page 1 lights dot 1, dims dot 0 and stores 1.
             dotImageList.get(position).setBackgroundResource(R.mipmap.icon_dot2_force);
             dotImageList.get(currentViewPage).setBackgroundResource(R.mipmap.icon_dot2_normal);
             currentViewPage = position;
             // Index 3 is the last of the four pages, so the button shows only there and hides
             // again after a swipe back.
             if (position == 3)
             {
                 activeBtn.setVisibility(View.VISIBLE);
             } else
             {
                 activeBtn.setVisibility(View.GONE);
             }


         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
         {

         }
     };
    /**
     * 跳转Button
     */
    private Button activeBtn;
    /**
     * 激活按钮点击事件监听器
     */
    private View.OnClickListener activeButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Goes straight to the first-login screen and closes the host activity.
            redirectToActivity(LoginFirstActivity.class);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null root, so no parent applies the root's layout params; the fragment
        // framework attaches the returned view.
        View showView = inflater.inflate(R.layout.fragment_splash, null);
        // Views are found and wired before the view is returned.
        initView(showView);
        return showView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(  View view)
    {
        launchViewPager = (ViewPager) view.findViewById(R.id.welcome_viewPager);
        // activeBtn must be found here, because the page listener toggles its visibility.
        activeBtn = (Button) view.findViewById(R.id.welcome_button);
        activeBtn.setOnClickListener(activeButtonClick);
        dotLayout = (LinearLayout) view.findViewById(R.id.welcome_dot);
        // The listener attached in initViewPager indexes dotImageList, which initDotLayout fills
        // right after; both finish before any swipe can arrive.
        initViewPager();
        initDotLayout();
    }

    @Override
    protected void initData()
    {

    }
    /**
     * 初始化ViewPager
     */
    private void initViewPager()
    {
        List<View> viewList = new ArrayList<View>();

        LaunchView launchView1 = new LaunchView(getActivity(), R.mipmap.launch_1);
        viewList.add(launchView1);
        LaunchView launchView2 = new LaunchView(getActivity(), R.mipmap.launch_2);
        viewList.add(launchView2);
        LaunchView launchView3 = new LaunchView(getActivity(), R.mipmap.launch_3);
        viewList.add(launchView3);
        LaunchView launchView4 = new LaunchView(getActivity(), R.mipmap.launch_4);
        viewList.add(launchView4);

        pagerViewAdapter = new PagerViewAdapter(viewList);
        launchViewPager.setAdapter(pagerViewAdapter);
        // Opens on currentViewPage, which is 0 when the fragment is first created.
        launchViewPager.setCurrentItem(currentViewPage);
        // A limit of 4 keeps all four pages in memory.
        launchViewPager.setOffscreenPageLimit(4);
        // Keeps the dots and the action button in step with the selected page.
        launchViewPager.addOnPageChangeListener(launchViewPagerPageChangeListener);
    }


    /**
     * 初始化ViewPager底部，展示滑动圆点
     */
    private void initDotLayout()
    {
        // This bound must stay equal to the page count in initViewPager, and the last-page check
        // in onPageSelected depends on the same count.
        for (int i = 0; i < 4; i++)
        {
            ImageView dotImage = new ImageView(getActivity());
            // Only the dot at currentViewPage starts lit.
            if (i == currentViewPage)
            {
                dotImage.setBackgroundResource(R.mipmap.icon_dot2_force);
            } else
            {
                dotImage.setBackgroundResource(R.mipmap.icon_dot2_normal);
            }
            // The same margin, read from a dimension resource, is applied on all four sides of
            // each dot.
            int homeDotMarginSize = (int) CommonUtil.getResourceDimension(getActivity(), R.dimen.home_dot_margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(homeDotMarginSize, homeDotMarginSize, homeDotMarginSize, homeDotMarginSize);
            dotImage.setLayoutParams(lp);
            // Dots are stored in page order, so a dotImageList index equals a page index for the
            // listener.
            dotImageList.add(dotImage);
            dotLayout.addView(dotImage);
        }

    }
    /**
     * 跳转到具体Activity
     *
     * @param cls 目标类
     */
    private void redirectToActivity(Class<?> cls)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // The target is started and then the host is finished, so Back from the target does not
        // return to the intro.
        startActivity(intent);
        getActivity().finish();
    }
}
