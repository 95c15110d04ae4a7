/*
 * Feeds a ViewPager with one full-size ImageView page per list entry. Pages are made in
 * instantiateItem and removed in destroyItem, and each page view is itself the key the pager
 * tracks.
 */
package com.braratra.cloud.report.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braratra.cloud.business.R;

import java.util.List;

/**
 * 图表分页适配器
 * 每个条目一页，每页显示一张图表图片
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> list;

    public ImagePagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page's size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every page shows the chart_demo mipmap; the list's strings only set the page count.
        imageView.setImageResource(R.mipmap.chart_demo);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
