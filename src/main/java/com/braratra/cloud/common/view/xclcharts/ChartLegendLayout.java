/*
 * Builds a chart legend bar: a unit label, then a horizontally scrolling row of coloured title
 * nodes between left and right arrow images. setTitleDataSet turns parallel name and colour-id
 * lists into ChartTitleNode entries in titleList, and reloadTitleView rebuilds one
 * ChartTitleNodeLayout per entry. It then shows the right arrow when the row is wider than the
 * screen minus 16dp per side. If clicks were enabled when the nodes were built, a tap reports the
 * node's index, name and current state to the ChartLegendLayoutListener without changing it, and
 * the caller toggles the node through changeSelect. After a drag ends, a Handler polls the scroll
 * offset until it settles and then sets both arrows.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.entity.ChartTitleNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.common.DensityUtil;

/**
 * 自定义图例控件
 */
public class ChartLegendLayout extends LinearLayout {

    /**
     * 单位显示控件
     */
    private TextView unitTV;

    /**
     * 左边空白部分
     */
    private TextView leftBufferTV;

    /**
     * 标题部分的Scroll
     */
    private HorizontalScrollView titleScrollView;

    /**
     * 标题部分的Layout
     */
    private LinearLayout titleLayout;

    /**
     * 左侧控制方块
     */
    private ImageView leftDirection;

    /**
     * 右侧控制方块
     */
    private ImageView rightDirection;

    private Context context;

    /**
     * 是否允许用户点击标题节点
     */
    private boolean enableTitleNodeClick = false;

    /**
     * Receives legend taps; while it is null, taps are ignored.
     */
    private ChartLegendLayoutListener listener;

    /**
     * Filled by reloadTitleView in titleList order, but only when clicks were enabled at that
     * time; otherwise it stays empty and changeSelect finds nothing. A node's tag equals its index
     * here.
     */
    private List<ChartTitleNodeLayout> chartTitleNodeLayouts = new LinkedList<>();

    private List<ChartTitleNode> titleList = new ArrayList<>();

    public ChartLegendLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChartLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChartLegendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_chart_legend, this);

        leftBufferTV = (TextView) findViewById(R.id.chart_legend_left_buffer);
        unitTV = (TextView) findViewById(R.id.chart_legend_unit);
        titleScrollView = (HorizontalScrollView) findViewById(R.id.chart_legend_title_scroll);
        titleScrollView.setOnTouchListener(titleScrollViewTouchListener);
        titleLayout = (LinearLayout) findViewById(R.id.chart_legend_title);
        leftDirection = (ImageView) findViewById(R.id.chart_legend_left_direction);
        rightDirection = (ImageView) findViewById(R.id.chart_legend_right_direction);
    }

    /**
     * 设定单位Text
     *
     * @param unitId 资源Id
     */
    public void setTitleUnit(int unitId) {
        unitTV.setText(CommonUtil.getResourceString(context, unitId));
    }

    /**
     * 隐藏TextUnit
     */
    public void hiddenTitleUnit() {
        unitTV.setVisibility(View.GONE);
        leftBufferTV.setVisibility(View.VISIBLE);
    }

    public void setListener(ChartLegendLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 设定图例的标题信息
     *
     * @param nameStrList  标题名称集合
     * @param colorIdList  样式颜色Id集合
     */
    public void setTitleDataSet(List<String> nameStrList, List<Integer> colorIdList) {
        // Clearing first means a call with null or mismatched lists leaves an empty legend rather
        // than the previous titles.
        clear();
        if (nameStrList != null && colorIdList != null && nameStrList.size() == colorIdList.size()) {
            for (int i = 0; i < nameStrList.size(); i++) {
                String name = nameStrList.get(i);
                int color = CommonUtil.getResourceColor(context, colorIdList.get(i));
                titleList.add(new ChartTitleNode(name, color));
            }
        }
        reloadTitleView();
    }

    /**
     * 重新绘制标题栏
     */
    public void reloadTitleView() {
        chartTitleNodeLayouts.clear();
        titleLayout.removeAllViews();
        for (int i = 0; i < titleList.size(); i++) {
            ChartTitleNode title = titleList.get(i);
            ChartTitleNodeLayout lineChartTitleNodeLayout = new ChartTitleNodeLayout(context);

            lineChartTitleNodeLayout.setTextName(title.getItemName());
            lineChartTitleNodeLayout.setNodeColor(title.getColor());
            lineChartTitleNodeLayout.setTag(i);

            // The flag is read at build time, so setEnableTitleNodeClick must be called before
            // setTitleDataSet or reloadTitleView for the nodes to be clickable.
            if (enableTitleNodeClick) {
                chartTitleNodeLayouts.add(lineChartTitleNodeLayout);
                lineChartTitleNodeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag is the node's index, which also indexes
                            // chartTitleNodeLayouts because both follow titleList order; the
                            // reported state is the node's current one, not a toggled one. Any
                            // exception here is swallowed.
                            int tag = (Integer) v.getTag();
                            ChartTitleNodeLayout chartTitleNodeLayout = chartTitleNodeLayouts.get(tag);
                            if (listener != null) {
                                listener.chartLegendClick(tag, chartTitleNodeLayout.getTextName(), chartTitleNodeLayout.getIsSelected());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }

            titleLayout.addView(lineChartTitleNodeLayout);
        }

        // 如果标题的实际宽度大于可用宽度，则显示右移动按钮，否则不显示
        int screenWidth = ScreenHelper.getScreenWidthPix(context);
        int chartPaddingLeft = DensityUtil.dip2px(context, 16);
        int chartPaddingRight = DensityUtil.dip2px(context, 16);
        // Example: on a 1080px screen where 16dp is 48px, the available width is 1080 - 48 - 48 =
        // 984px; a title row measuring 1200px shows the right arrow and one measuring 900px hides
        // it. The left arrow is not touched here.
        int titleLayoutWidth = screenWidth - chartPaddingLeft - chartPaddingRight;
        titleLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int titleLayoutRealWidth = titleLayout.getMeasuredWidth();
        if (titleLayoutRealWidth > titleLayoutWidth) {
            rightDirection.setVisibility(VISIBLE);
        } else {
            rightDirection.setVisibility(GONE);
        }
    }

    /**
     * 点击切换显示
     *
     * @param position 对应的图例下标
     * @return 对应当前的位置是否被选中
     */
    public boolean changeSelect(int position) {
        boolean isSelected = false;
        // Positions beyond the clickable nodes, which means every position when clicks were
        // disabled at the last reload, change nothing and return false. Otherwise the state flips,
        // e.g. a selected node becomes unselected and false is returned.
        if (position < chartTitleNodeLayouts.size()) {
            ChartTitleNodeLayout chartTitleNodeLayout = chartTitleNodeLayouts.get(position);
            if (!chartTitleNodeLayout.getIsSelected()) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            chartTitleNodeLayout.setIsSelected(isSelected);
        }
        return isSelected;
    }

    /**
     * 是否允许图例点击
     *
     * @param enableTitleNodeClick 是否允许
     */
    public void setEnableTitleNodeClick(boolean enableTitleNodeClick) {
        this.enableTitleNodeClick = enableTitleNodeClick;
    }

    private View.OnTouchListener titleScrollViewTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Returning false lets the scroll view handle the touch as usual; on finger-up a
                // first check is queued 3ms later, since the view can keep scrolling after the
                // finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 3);
            }
            return false;
        }

        // Scroll offset seen at the previous poll, kept between polls so that a stop shows up as
        // two equal readings.
        private int lastX = 0;
        private int touchEventId = -9983761;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Equal readings 5ms apart mean scrolling has stopped and the arrows are
                    // updated; otherwise the next poll is queued and the new offset recorded.
                    if (lastX == scroller.getScrollX()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                        lastX = scroller.getScrollX();
                    }
                }
            }

        };

        private void handleStop(Object view) {
            HorizontalScrollView scroller = (HorizontalScrollView) view;
            int scrollX = scroller.getScrollX();
            int minScrollX = 30;
            // With a 900px row in a 600px viewport, maxScrollX is 300: scrollX 10 (below 30) shows
            // only the right arrow, exactly 300 shows only the left, and 150 shows both. When the
            // row fits, with maxScrollX 0 or less, the arrows keep their current state.
            int maxScrollX = titleLayout.getMeasuredWidth() - scroller.getWidth();
            if (maxScrollX > 0) {
                if (scrollX < minScrollX) {
                    leftDirection.setVisibility(View.GONE);
                    rightDirection.setVisibility(View.VISIBLE);
                } else if (scrollX == maxScrollX) {
                    leftDirection.setVisibility(View.VISIBLE);
                    rightDirection.setVisibility(View.GONE);
                } else {
                    leftDirection.setVisibility(View.VISIBLE);
                    rightDirection.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 重置图例
     */
    public void clear() {
        // Empties the data and node views only; the unit text and the arrow visibility stay as
        // they were.
        titleList.clear();
        chartTitleNodeLayouts.clear();
        titleLayout.removeAllViews();
    }
}
