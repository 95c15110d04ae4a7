/*
 * A chart with two Y axes that stacks one LineChartView per series inside a horizontally scrolling
 * RelativeLayout, flanked by two fixed charts that draw only a left and a right Y axis. Callers
 * set the X labels, add series with addLineChart, then call reload to build the stacked views;
 * clear resets everything for another round. Two slot indices record which series own the left and
 * right axes, with -1 marking a free slot. Legend clicks toggle series in and out of those slots.
 * Only the series on top of the stack receives touch and draws the X axis.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;

public class MultiAxisChartLayout extends LinearLayout implements ChartLegendLayoutListener {

    private final int default_show_number = 2;
    private Context context;
    private ChartLegendLayout chartLegendLayout;
    private TextView leftUnitTV;
    private TextView rightUnitTV;
    private LineChartView leftAxisChartView;
    private LineChartView rightAxisChartView;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout innerLayout;
    private List<LineChartView> lineChartViews = new ArrayList<>();
    private List<String> xAxisLabels = new ArrayList<>();
    private List<ChartEntity> chartEntities = new ArrayList<>();
    /**
     * Slot owners, as indexes into chartEntities and lineChartViews. The defaults 0 and 1 make
     * reload give the first two series the left and right axes; -1 means the slot is free.
     */
    private int leftAxisChartIndex = 0;
    private int rightAxisChartIndex = 1;

    public MultiAxisChartLayout(Context context) {
        super(context);
        initView(context);
    }

    public MultiAxisChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiAxisChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_multi_axis_chart, this);
        leftUnitTV = (TextView) findViewById(R.id.multi_axis_chart_unit_left);
        rightUnitTV = (TextView) findViewById(R.id.multi_axis_chart_unit_right);
        leftAxisChartView = (LineChartView) findViewById(R.id.multi_axis_left_axis_chart);
        rightAxisChartView = (LineChartView) findViewById(R.id.multi_axis_right_axis_chart);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.multi_axis_scrollView);
        innerLayout = (RelativeLayout) findViewById(R.id.multi_axis_scrollView_innerLayout);
        chartLegendLayout = (ChartLegendLayout) findViewById(R.id.multi_axis_chart_legend);
        chartLegendLayout.hiddenTitleUnit();
        chartLegendLayout.setListener(this);
        chartLegendLayout.setEnableTitleNodeClick(true);

        leftAxisChartView.setYAxisPosition(ChartYAxisPosition.Left);
        rightAxisChartView.setYAxisPosition(ChartYAxisPosition.Right);

        // The axis charts only draw their Y axes, so they get a single placeholder point
        List<String> tempLabels = new ArrayList<>();
        tempLabels.add("");
        List<Double> tempValues = new ArrayList<>();
        tempValues.add(0d);
        LinkedList<LineData> lineDatas = new LinkedList<>();
        // Both axis charts share this one placeholder data list.
        lineDatas.add(leftAxisChartView.addDataSet("", tempValues, R.color.white));
        leftAxisChartView.setXAxisDisplay(false);
        leftAxisChartView.setLables(tempLabels);
        leftAxisChartView.setDataSource(lineDatas);
        rightAxisChartView.setXAxisDisplay(false);
        rightAxisChartView.setLables(tempLabels);
        rightAxisChartView.setDataSource(lineDatas);
        rightAxisChartView.setHorizontalLinesDisplay(false);
        // Only the right axis chart gets a left padding, and it has no horizontal grid lines, so
        // the left axis chart alone draws them.
        rightAxisChartView.setChartPadding(0f, 0f, CommonUtil.getResourceDimension(this.context, R.dimen.line_chart_left), 0f);

        horizontalScrollView.setLayerType(View.LAYER_TYPE_NONE, null);
        innerLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public void setXAxisLabels(List<String> xAxisLabels) {
        // The list is kept by reference, so clear() later empties the caller's own list.
        this.xAxisLabels = xAxisLabels;
    }

    public void addLineChart(String name, List<Double> datas, int colorId, double yAxisMin, double yAxisMax, String unit) {
        ChartEntity chartEntity = new ChartEntity();
        chartEntity.setName(name);
        chartEntity.setDataSet(datas);
        chartEntity.setColorId(colorId);
        chartEntity.setyAxisMin(yAxisMin);
        chartEntity.setyAxisMax(yAxisMax);
        chartEntity.setUnit(unit);
        this.chartEntities.add(chartEntity);
    }

    /**
     * Builds one chart view per added series, in order, so view index, tag and entity index all
     * match. Does nothing when no series were added.
     */
    public void reload() {
        int count = chartEntities.size();
        int displayChartNumber;
        // Content width grows by 60 px per label, e.g. 24 labels give a 1440 px wide view that the
        // horizontal scroll view pans across.
        int chartViewWidth = xAxisLabels.size() * 60;
        float marginLeft = CommonUtil.getResourceDimension(context, R.dimen.line_chart_margin_left);
        if (count > default_show_number) {
            displayChartNumber = default_show_number;
        } else {
            displayChartNumber = count;
        }

        // displayChartNumber is at most 2, and it is above zero exactly when count is above zero.
        if (displayChartNumber > 0) {
            List<String> names = new ArrayList<>();
            List<Integer> colorIds = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ChartEntity chartEntity = chartEntities.get(i);
                names.add(chartEntity.getName());
                colorIds.add(chartEntity.getColorId());

                LinkedList<LineData> lineDatas = new LinkedList<>();
                LineChartView lineChartView = new LineChartView(context);
                lineChartView.setTag(i);
                lineChartView.showDyLine();
                lineChartView.setChartPadding(marginLeft, 0.1f, marginLeft, 0f);
                lineChartView.setLables(xAxisLabels);
                lineChartView.setYAxisDisplay(false);
                lineDatas.add(lineChartView.addDataSet(chartEntity.getName(), chartEntity.getDataSet(), chartEntity.getColorId()));
                // The Y step is a fifth of the range, e.g. min 0 and max 100 give ticks every 20.
                lineChartView.setYAxis(chartEntity.getyAxisMin(), chartEntity.getyAxisMax(), (chartEntity.getyAxisMax() - chartEntity.getyAxisMin()) / 5d);
                lineChartView.setDataSource(lineDatas);
                // Touch starts off on every view; it is turned back on only for the top view after
                // the loop.
                lineChartView.setEnableOnTouchEvent(false);
                lineChartView.setHorizontalLinesDisplay(false);
                lineChartView.setLayerType(View.LAYER_TYPE_NONE, null);

                if (i == leftAxisChartIndex) {
                    leftUnitTV.setText(chartEntity.getUnit());
                    leftAxisChartView.setYAxisDisplay(true);
                    leftAxisChartView.setYAxisLineColor(CommonUtil.getResourceColor(context, chartEntity.getColorId()));
                    leftAxisChartView.setYAxis(chartEntity.getyAxisMin(), chartEntity.getyAxisMax(), (chartEntity.getyAxisMax() - chartEntity.getyAxisMin()) / 5d);
                    leftAxisChartView.postInvalidate();
                } else if (i == rightAxisChartIndex) {
                    rightUnitTV.setText(chartEntity.getUnit());
                    rightAxisChartView.setYAxisDisplay(true);
                    rightAxisChartView.setYAxisLineColor(CommonUtil.getResourceColor(context, chartEntity.getColorId()));
                    rightAxisChartView.setYAxis(chartEntity.getyAxisMin(), chartEntity.getyAxisMax(), (chartEntity.getyAxisMax() - chartEntity.getyAxisMin()) / 5d);
                    rightAxisChartView.postInvalidate();
                } else {
                    lineChartView.changeShowLine(0, chartEntity.getName(), false);
                }
                // Only the first view draws X axis labels, so the stacked views do not print them
                // several times over.
                if (i == 0) {
                    lineChartView.setXAxisDisplay(true);
                } else {
                    lineChartView.setXAxisDisplay(false);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(chartViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                innerLayout.addView(lineChartView, layoutParams);
                lineChartViews.add(lineChartView);
            }
            // With a single series no view takes index 1, so the right slot is marked free. That
            // lets a later legend click claim it.
            if (count <= rightAxisChartIndex) {
                rightAxisChartIndex = -1;
            }
            // Index 1 is raised first, then index 0 on top of it, so the left-axis series ends up
            // frontmost and is the one that takes touch.
            if (lineChartViews.size() > 1) {
                innerLayout.bringChildToFront(lineChartViews.get(1));
            }
            innerLayout.bringChildToFront(lineChartViews.get(0));
            lineChartViews.get(0).setEnableOnTouchEvent(true);

            chartLegendLayout.setTitleDataSet(names, colorIds);

            // Toggles the legend entry of each series left outside the two slots, matching the
            // lines hidden above.
            for (int i = 0; i < count; i++) {
                if (i != leftAxisChartIndex && i != rightAxisChartIndex) {
                    chartLegendLayout.changeSelect(i);
                }
            }
        }
    }

    @Override
    public void chartLegendClick(int position, String lineName, boolean currentSelectedStatus) {
        // Turning a series on while both slots are taken is refused with a message. The legend and
        // line state stay unchanged.
        if (leftAxisChartIndex != -1 && rightAxisChartIndex != -1 && !currentSelectedStatus) {
            Helper.showMsg(context, "最多展示2个运行参数.");
            return;
        }

        ChartEntity chartEntity = chartEntities.get(position);
        LineChartView lineChartView = lineChartViews.get(position);
        // Deselect path: frees the slot this series held and gives touch, front position and the X
        // axis to the series in the other slot, if there is one.
        if (currentSelectedStatus) {
            lineChartView.hideDyLine();
            if (leftAxisChartIndex == position) {
                leftAxisChartIndex = -1;
                leftUnitTV.setText("");
                leftAxisChartView.setYAxisDisplay(false);
                leftAxisChartView.postInvalidate();
                if (rightAxisChartIndex != -1) {
                    changeOnTouchEvent(rightAxisChartIndex);
                    innerLayout.bringChildToFront(lineChartViews.get(rightAxisChartIndex));
                    lineChartView.setXAxisDisplay(false);
                    lineChartViews.get(rightAxisChartIndex).setXAxisDisplay(true);
                } else {
                    changeOnTouchEvent(-1);
                }
            } else if (rightAxisChartIndex == position) {
                rightAxisChartIndex = -1;
                rightUnitTV.setText("");
                rightAxisChartView.setYAxisDisplay(false);
                rightAxisChartView.postInvalidate();
                if (leftAxisChartIndex != -1) {
                    changeOnTouchEvent(leftAxisChartIndex);
                    innerLayout.bringChildToFront(lineChartViews.get(leftAxisChartIndex));
                    lineChartView.setXAxisDisplay(false);
                    lineChartViews.get(leftAxisChartIndex).setXAxisDisplay(true);
                } else {
                    changeOnTouchEvent(-1);
                }
            } else {
                changeOnTouchEvent(-1);
            }
        } else {
            lineChartView.showDyLine();
            if (leftAxisChartIndex == -1) {
                leftAxisChartIndex = position;
                leftUnitTV.setText(chartEntity.getUnit());
                lineChartView.setYAxisPosition(ChartYAxisPosition.Left);
                leftAxisChartView.setYAxisDisplay(true);
                // The axis chart takes this series' range with the same one-fifth step that reload
                // uses.
                leftAxisChartView.setYAxis(chartEntity.getyAxisMin(), chartEntity.getyAxisMax(), (chartEntity.getyAxisMax() - chartEntity.getyAxisMin()) / 5d);
                leftAxisChartView.postInvalidate();
                if (rightAxisChartIndex != -1) {
                    // The X axis moves to the newly selected view (see below), so the other slot's
                    // view stops drawing it.
                    lineChartViews.get(rightAxisChartIndex).setXAxisDisplay(false);
                }
            } else if (rightAxisChartIndex == -1) {
                rightAxisChartIndex = position;
                rightUnitTV.setText(chartEntity.getUnit());
                lineChartView.setYAxisPosition(ChartYAxisPosition.Right);
                rightAxisChartView.setYAxisDisplay(true);
                rightAxisChartView.setYAxis(chartEntity.getyAxisMin(), chartEntity.getyAxisMax(), (chartEntity.getyAxisMax() - chartEntity.getyAxisMin()) / 5d);
                rightAxisChartView.postInvalidate();
                if (leftAxisChartIndex != -1) {
                    lineChartViews.get(leftAxisChartIndex).setXAxisDisplay(false);
                }
            }
            // The newly selected series becomes the top view, the only touch target and the only
            // view drawing the X axis.
            innerLayout.bringChildToFront(lineChartView);
            changeOnTouchEvent(position);
            lineChartView.setXAxisDisplay(true);
        }
        // Both the legend entry and the line visibility flip to the opposite of their previous
        // state.
        chartLegendLayout.changeSelect(position);
        lineChartView.changeShowLine(0, lineName, !currentSelectedStatus);
    }

    /**
     * Enables touch on the view at the given index only. Passing -1, or any index outside the
     * list, disables touch on every view.
     */
    private void changeOnTouchEvent(int position) {
        for (int i = 0; i < lineChartViews.size(); i++) {
            if (i == position) {
                lineChartViews.get(i).setEnableOnTouchEvent(true);
            } else {
                lineChartViews.get(i).setEnableOnTouchEvent(false);
            }
        }
    }

    /**
     * Resets the text, slots and lists so another setXAxisLabels / addLineChart / reload round
     * starts fresh. The slots return to their 0 and 1 defaults, and all stacked views are removed
     * from the scroll content.
     */
    public void clear() {
        leftUnitTV.setText("");
        rightUnitTV.setText("");
        rightAxisChartView.setYAxisDisplay(false);
        rightAxisChartView.postInvalidate();
        leftAxisChartIndex = 0;
        rightAxisChartIndex = 1;
        lineChartViews.clear();
        xAxisLabels.clear();
        chartEntities.clear();
        innerLayout.removeAllViews();
    }
}
