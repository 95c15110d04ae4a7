/*
 * Wraps a bar chart with a row of legend entries and a unit caption, all inflated from one layout.
 * Most calls are handed straight to the inner BarChartView. reloadAll first rebuilds the legend
 * from the series names and colours that the chart gathered in addDataSet, then rescales and
 * redraws the chart.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.ChartTitleNode;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarData;

public class BarChartLayout extends LinearLayout {

    private Context context;

    private BarChartView barChartView;
    private LinearLayout titleLayout;
    private TextView unitTV;

    public BarChartLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BarChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BarChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view, so the lookups below must find their ids in it.
        LayoutInflater.from(context).inflate(R.layout.layout_bar_chart, this);
        unitTV = (TextView) findViewById(R.id.bar_chart_unit);
        titleLayout = (LinearLayout) findViewById(R.id.bar_chart_title);
        barChartView = (BarChartView) findViewById(R.id.bar_chart_content);
    }

    public void setLables(List<String> labels) {
        barChartView.setLables(labels);
    }

    /**
     * The chart also records a legend entry for each call; the returned series must still be
     * passed to setDataSet.
     */
    public BarData addDataSet(int nameId, List<Double> datas, int colorId) {
        return barChartView.addDataSet(nameId, datas, colorId);
    }

    public void setTitleUnit(int unitId) {
        unitTV.setText(CommonUtil.getResourceString(context, unitId));
    }

    public void setDataSet(LinkedList<BarData> dataSet) {
        barChartView.setDataSet(dataSet);
    }

    public BarChartView getBarChartView() {
        return barChartView;
    }


    public void reloadAll() {
        reloadTitle();
        reloadBarChart();
    }

    public void reloadTitle() {
        if (barChartView != null) {
            // Old entries are removed first, so calling this again does not duplicate the legend.
            titleLayout.removeAllViews();
            List<ChartTitleNode> titleList = barChartView.getTitleList();
            // One legend view per entry, in the order the series were added; entries build up
            // until clear.
            for (ChartTitleNode title : titleList) {
                ChartTitleNodeLayout lineChartTitleNodeLayout = new ChartTitleNodeLayout(context);
                lineChartTitleNodeLayout.setTextName(title.getItemName());
                lineChartTitleNodeLayout.setNodeColor(title.getColor());
                titleLayout.addView(lineChartTitleNodeLayout);
            }
        }
    }

    public void reloadBarChart() {
        if (barChartView != null) {
            // Recomputes the axis scale from the current data before redrawing.
            barChartView.update();
        }
    }

    public void clear() {
        if (barChartView != null) {
            // Also empties the chart's legend list, but the views already in titleLayout stay
            // until reloadTitle runs.
            barChartView.clear();
        }
    }
}
