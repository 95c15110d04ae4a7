/*
 * Combines a LineChartView with a legend row built like the one in ChartLegendLayout: a unit
 * label, a horizontally scrolling row of ChartTitleNodeLayout nodes, and left and right arrows.
 * Line data, X labels and axis steps pass straight through to the LineChartView, while
 * setTitleDataSet and setTitleDataSetByString fill titleList and rebuild the nodes. If clicks were
 * enabled when the nodes were built, tapping node i toggles that node and passes i, its name and
 * its new state to the chart's changeShowLine. Setting a new data set marks every clickable node
 * selected again. After a drag, a Handler polls the scroll offset to set the arrows.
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

import org.xclcharts.chart.LineData;

/**
 * 折线图布局
 */
public class LineChartLayout extends LinearLayout {

    private TextView unitTV;

    private HorizontalScrollView titleScrollView;

    private LinearLayout titleLayout;

    /**
     * Inflated from the layout; every chart call on this class is forwarded to it.
     */
    private LineChartView lineChartView;

    private ImageView leftDirection;

    private ImageView rightDirection;

    private Context context;

    /**
     * 是否允许用户点击标题节点切换折线显示
     */
    private boolean enableTitleNodeClick = false;

    /**
     * Filled by reloadTitleView in titleList order, but only when clicks were enabled at that
     * time. A node's tag is its index here, and that index is also the line index passed to the
     * chart.
     */
    private List<ChartTitleNodeLayout> chartTitleNodeLayouts = new LinkedList<>();

    private List<ChartTitleNode> titleList = new ArrayList<>();

    public LineChartLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LineChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LineChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_line_chart, this);

        unitTV = (TextView) findViewById(R.id.line_chart_unit);
        titleScrollView = (HorizontalScrollView) findViewById(R.id.line_chart_title_scroll);
        titleScrollView.setOnTouchListener(titleScrollViewTouchListener);
        titleLayout = (LinearLayout) findViewById(R.id.line_chart_title);
        lineChartView = (LineChartView) findViewById(R.id.line_chart_content);
        leftDirection = (ImageView) findViewById(R.id.line_chart_left_direction);
        rightDirection = (ImageView) findViewById(R.id.line_chart_right_direction);
    }

    /**
     * 设置X轴坐标
     *
     * @param labels X轴坐标集合
     */
    public void setLineChartLables(List<String> labels) {
        lineChartView.setLables(labels);
    }

    /**
     * 添加一条折线
     *
     * @param nameId  标题文本Id
     * @param datas   折线数据集合
     * @param colorId 折线样式颜色Id
     * @return LineData
     */
    public LineData addLineChartDataSet(int nameId, List<Double> datas, int colorId) {
        String name = CommonUtil.getResourceString(context, nameId);
        // The title is resolved from a string resource before being handed on; the returned
        // LineData comes from the chart view.
        return lineChartView.addDataSet(name, datas, colorId);
    }

    /**
     * 添加一条折线
     *
     * @param nameStr  标题Str
     * @param datas   折线数据集合
     * @param colorId 折线样式颜色Id
     * @return LineData
     */
    public LineData addLineChartDataSet(String nameStr, List<Double> datas, int colorId) {
        return lineChartView.addDataSet(nameStr, datas, colorId);
    }

    /**
     * 设定单位
     *
     * @param unitId 单位Id
     */
    public void setTitleUnit(int unitId) {
        unitTV.setText(CommonUtil.getResourceString(context, unitId));
    }

    /**
     * 设定折线的标题信息
     *
     * @param nameIdList  标题Id集合
     * @param colorIdList 样式颜色Id集合
     */
    public void setTitleDataSet(List<Integer> nameIdList, List<Integer> colorIdList) {
        titleList.clear();
        // Null lists, or lists of different sizes, leave titleList empty, so the reload below
        // clears the legend.
        if (nameIdList != null && colorIdList != null && nameIdList.size() == colorIdList.size()) {
            for (int i = 0; i < nameIdList.size(); i++) {
                String name = CommonUtil.getResourceString(context, nameIdList.get(i));
                int color = CommonUtil.getResourceColor(context, colorIdList.get(i));
                titleList.add(new ChartTitleNode(name, color));
            }
        }
        reloadTitleView();
    }

    /**
     * 设定折线的标题信息
     *
     * @param nameStrList  标题名称集合
     * @param colorIdList 样式颜色Id集合
     */
    public void setTitleDataSetByString(List<String> nameStrList, List<Integer> colorIdList) {
        titleList.clear();
        // Example: 4 names with 2 colour ids build two nodes, for the first two names; a null list
        // builds none.
        if (nameStrList != null && colorIdList != null) {
            // Callers pass every name but colours only for the lines drawn; names are paired with
            // colours by index, so the legend matches the drawn lines.
            for (int i = 0; i < nameStrList.size() && i < colorIdList.size(); i++) {
                String name = nameStrList.get(i);
                int color = CommonUtil.getResourceColor(context, colorIdList.get(i));
                titleList.add(new ChartTitleNode(name, color));
            }
        }
        reloadTitleView();
    }

    /**
     * 设定图表所有的折线数据
     *
     * @param dataSet 图表折线信息
     */
    public void setChartDataSet(LinkedList<LineData> dataSet) {
        // New data replaces the lines, so nodes greyed out by earlier taps are shown as selected
        // again.
        lineChartView.setDataSet(dataSet);
        // 重置所有标题节点选中状态
        resetAllTitleNodeSelected();
    }

    /**
     * 重置所有标题节点选中状态
     */
    public void resetAllTitleNodeSelected() {
        for (ChartTitleNodeLayout layout : chartTitleNodeLayouts) {
            layout.setIsSelected(true);
        }
    }

    /**
     * 获取当前的chart view
     *
     * @return LineChartView
     */
    public LineChartView getLineChartView() {
        return lineChartView;
    }

    /**
     * 重新绘制标题栏
     */
    public void reloadTitleView() {
        titleLayout.removeAllViews();
        chartTitleNodeLayouts.clear();

        for (int i = 0; i < titleList.size(); i++) {
            ChartTitleNode title = titleList.get(i);
            ChartTitleNodeLayout lineChartTitleNodeLayout = new ChartTitleNodeLayout(context);

            lineChartTitleNodeLayout.setTextName(title.getItemName());
            lineChartTitleNodeLayout.setNodeColor(title.getColor());
            lineChartTitleNodeLayout.setTag(i);

            // The flag is read when the nodes are built, so setEnableTitleNodeClick must come
            // before the title data is set.
            if (enableTitleNodeClick) {
                chartTitleNodeLayouts.add(lineChartTitleNodeLayout);
                lineChartTitleNodeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag is the node's index; any exception raised while toggling is
                            // swallowed.
                            changeLineChartShow((Integer) v.getTag());
                        } catch (Exception ignored) {
                        }
                    }
                });
            }

            titleLayout.addView(lineChartTitleNodeLayout);
        }

        // 如果标题的实际宽度大于可用宽度，则显示右移动按钮，否则不显示
        int screenWidth = ScreenHelper.getScreenWidthPix(context);
        // Unlike ChartLegendLayout, the side margins come from the chart's own padding. Example: a
        // 1080px screen with paddings of 40 and 60 leaves 980px, so a 1100px title row shows the
        // right arrow.
        int chartPaddingLeft = (int) lineChartView.getChartPaddingLeft();
        int chartPaddingRight = (int) lineChartView.getChartPaddingRight();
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
     * 设定数据轴的分级数量
     *
     * @param number 分成几份
     */
    public void setDataAxisStep(int number) {
        lineChartView.setDataAxisStep(number);
    }

    /**
     * 设定LineChart的高度
     *
     * @param height 高度值
     */
    public void setChartHeight(float height) {
        // Height is truncated to whole pixels, e.g. 300.7 becomes 300; the width fills the parent,
        // and any earlier layout params of the chart are replaced.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (height));
        lineChartView.setLayoutParams(layoutParams);
    }

    /**
     * 是否允许图例点击
     *
     * @param flag 是否允许
     */
    public void setEnableTitleNodeClick(boolean flag) {
        this.enableTitleNodeClick = flag;
    }

    private View.OnTouchListener titleScrollViewTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Returning false keeps normal scrolling; on finger-up a first check is queued 3ms
                // later.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 3);
            }
            return false;
        }

        // Offset from the previous poll, shared by the polls of one scroll.
        private int lastX = 0;
        private int touchEventId = -9983761;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Readings that are equal across a 5ms gap mean the scroll has settled and the
                    // arrows are updated; otherwise the next poll is queued and this offset
                    // recorded.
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
            // With a 1000px row in a 700px viewport, maxScrollX is 300: scrollX below 30 shows
            // only the right arrow, exactly 300 shows only the left, and anything in between shows
            // both. If the row fits, nothing changes.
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
     * 点击切换折线的显示
     *
     * @param position 对应的LineData下标
     */
    private void changeLineChartShow(int position) {
        // position indexes chartTitleNodeLayouts, which follows titleList order. The state flips
        // first and the new value goes to the chart with the node's name, e.g. tapping a selected
        // node makes it unselected and passes false.
        ChartTitleNodeLayout chartTitleNodeLayout = chartTitleNodeLayouts.get(position);
        boolean isSelected = !chartTitleNodeLayout.getIsSelected();
        chartTitleNodeLayout.setIsSelected(isSelected);
        lineChartView.changeShowLine(position, chartTitleNodeLayout.getTextName(), isSelected);
    }

    /**
     * 重置
     */
    public void clear() {
        // Clears only the chart; the titles, the nodes and their selected states stay as they are.
        lineChartView.clear();
    }
}
