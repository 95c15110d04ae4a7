/*
 * Draws one or more smoothed line series with XCLCharts in a fixed, non-scrolling plot whose x
 * coordinates are spread across the screen width. Series are collected through addDataSet into
 * parallel name, data, color and legend lists. update turns them into chart series, finds the
 * highest point, derives a rounded y step and axis maximum, and redraws. clear empties every list
 * and the chart together, and render logs exceptions instead of throwing them.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.entity.ChartTitleNode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PointD;
import org.xclcharts.chart.SplineChart;
import org.xclcharts.chart.SplineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

/**
 * 曲线图
 */
public class SplineChartView extends ChartView {
    public static final String TAG = SplineChartView.class.getSimpleName();
    // 数据轴刻度数量
    private static final int DATA_AXIS_STEP_NUMBER = 5;
    // x轴最小刻度数量
    private static final int CATEGORY_AXIS_MIN_NUMBER = 5;
    private Context context;
    private SplineChart splineChart = new SplineChart();
    /**
     * Rebuilt by setDataSet from the parallel lists below; getMaxValue scans it, so it must be
     * rebuilt before the maximum is computed.
     */
    private List<SplineData> chartData = new LinkedList<SplineData>();
    private List<ChartTitleNode> titleList = new ArrayList<ChartTitleNode>();
    /**
     * nameList, colorIdList, datasList and titleList grow together in addDataSet, so index i in
     * each refers to the same series.
     */
    private List<String> nameList = new ArrayList<String>();
    /**
     * Holds the resolved color values returned by getResourceColor.
     */
    private List<Integer> colorIdList = new ArrayList<Integer>();
    private List<List<Double>> datasList = new ArrayList<List<Double>>();
    /**
     * Set to the highest y by getMaxValue, then overwritten in update with the rounded axis
     * maximum.
     */
    private double maxValue = 0;
    /**
     * Label count floored at CATEGORY_AXIS_MIN_NUMBER; read only by setPlotAreaWidth.
     */
    private int xAxisLength = 0;

    public SplineChartView(Context context) {
        super(context);
        this.context = context;
        initChart();
    }

    public SplineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChart();
    }

    public SplineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initChart();
    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> list = new ArrayList<XChart>();
        list.add(splineChart);
        return list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        splineChart.setChartRange(w, h);
    }

    @Override
    public void render(Canvas canvas) {
        try {
            splineChart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Runs once from each constructor; one try covers every setting, so a failure stops the
     * remaining styling.
     */
    private void initChart() {
        try {
            // 禁止滚动
            splineChart.disablePanMode();
            // 禁止缩放
            splineChart.disableScale();
            // 隐藏垂直提示对齐的虚线
            splineChart.hideDyLine();
            // 设置为开放式图表
            splineChart.setAxesClosed(false);
            // 设置不显示图例
            splineChart.setLegendHide();

            int chartPaddingLeft = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_left);
            int chartPaddingTop = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_top);
            int chartPaddingRight = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_right);
            int chartPaddingBottom = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_bottom);
            splineChart.setPadding(chartPaddingLeft, chartPaddingTop, chartPaddingRight, chartPaddingBottom);

            // 网格：数据轴网格（即y轴）线显示
            splineChart.getPlotGrid().showHorizontalLines();
            // 画笔
            Paint horizontalPaint = splineChart.getPlotGrid().getHorizontalLinePaint();
            horizontalPaint.setColor(CommonUtil.getResourceColor(context, R.color.bg_app));
            horizontalPaint.setStrokeWidth(0.5f);

            // 隐藏Y轴横线
            splineChart.getDataAxis().hideAxisLine();
            // 隐藏Y线刻度线
            splineChart.getDataAxis().hideTickMarks();
            // Y轴数字画笔
            Paint yLabelPaint = splineChart.getDataAxis().getTickLabelPaint();
            yLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            yLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

            // 隐藏轴X横线
            splineChart.getCategoryAxis().hideAxisLine();
            // 隐藏轴X刻度线
            splineChart.getCategoryAxis().hideTickMarks();
            // X轴阿拉伯数字画笔
            Paint xLabelPaint = splineChart.getCategoryAxis().getTickLabelPaint();
            xLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            xLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

            // dip2px converts 15 dp to pixels for the screen density, spacing the x labels away
            // from the plot.
            splineChart.getCategoryAxis().setTickLabelMargin(DensityUtil.dip2px(context, 15f));
            // Y轴数字格式化器
            splineChart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // Axis labels arrive as text, so they are parsed back to a number; the #0
                    // pattern then drops decimals, e.g. 90.0 becomes 90.
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return label;
                }
            });

            // 线点上方显示的提示数字格式化器
            splineChart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(value).toString();
                    return label;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 设置手机图例显示名
     * @param labels 图例名称
     */
    public void setLables(List<String> labels) {
        // The count is floored at five, so three labels still give xAxisLength 5; the labels
        // themselves go to the chart unchanged.
        xAxisLength = labels.size();

        // 设置最小刻度数量，点数量少于最小刻度时，显示最小刻度
        if (xAxisLength < CATEGORY_AXIS_MIN_NUMBER) {
            xAxisLength = CATEGORY_AXIS_MIN_NUMBER;
        }
        splineChart.setCategories(labels);
    }

    /**
     * update - 更新设置折线图显示效果
     */
    public void update() {
        // Order matters: setDataSet builds chartData, getMaxValue scans it, and roundInterval
        // reads the maximum it leaves.
        setDataSet();
        getMaxValue();
        double interval = roundInterval();

        // 设置状态栏最大值为 刻度值乘刻度数量
        // 这样能保证 最上方的值 不会覆盖在顶部
        maxValue = interval * DATA_AXIS_STEP_NUMBER;
        setMaxVal(maxValue);
        setInterval(interval);
        splineChart.setDataSource(chartData);
        this.postInvalidate();
    }

    /**
     * addDataSet - 添加数据集合
     *
     * @param name    图例名称
     * @param datas   数据源
     * @param colorId 颜色
     */
    public void addDataSet(String name, List<Double> datas, int colorId) {
        // The data list is held by reference and read only when update runs.
        nameList.add(name);
        datasList.add(datas);
        // 解析颜色
        int color = CommonUtil.getResourceColor(context, colorId);
        colorIdList.add(color);
        titleList.add(new ChartTitleNode(name, color));
    }

    /**
     * setDataSet - 设置数据集
     */
    public void setDataSet() {
        // 屏幕宽度
        int screenWidth = ScreenHelper.getScreenWidthPix(context);
        // 图表内边距
        int chartPaddingLeft = (int) splineChart.getPaddingLeft();
        // Widths use the full screen width minus the chart's left and right padding, not the
        // view's own width.
        int chartPaddingRight = (int) splineChart.getPaddingRight();
        // 图表显示区域宽度
        int chartWidth = screenWidth - chartPaddingLeft - chartPaddingRight;
        // 点与点的间隔
        float avgWidth = 0;
        // 第一个图片datasList集合中数据size
        if (titleList.size() > 0) {
            // Spacing comes from the first series' length and is applied to every series. Example:
            // with chartWidth 1000 and 4 points, integer division gives avgWidth 250, points at 0,
            // 250, 500 and 750, and an axis max of 750, so the last point sits at the right end;
            // with 3 points avgWidth is 333.
            int dataSize = datasList.get(0).size();
            if (dataSize > 0) {
                if (dataSize == 1) {
                    avgWidth = 0;
                } else {
                    avgWidth = chartWidth / dataSize;
                }
            }
        }

        // 设置X轴最右方点的现实坐标，这样保证界面上X轴保持一致，不会出现折线图太少来回变换横向的数据点的效果
        splineChart.setCategoryAxisMax(chartWidth - avgWidth);
        // 设置X轴最左方点的显示坐标，不能大于最右方的
        splineChart.setCategoryAxisMin(0);
        // 数据源
        List<SplineData> dataSet = new LinkedList<SplineData>();
        List<PointD> dataSeries;
        PointD pointD;
        SplineData splineData;
        double x;
        for (int i = 0; i < titleList.size(); i++) {
            // 纵坐标点集合
            dataSeries = new LinkedList<PointD>();
            for (int j = 0; j < datasList.get(i).size(); j++) {
                // A series with a single point is placed at chartWidth, which equals the axis
                // maximum when the first series also has one point, so the lone point appears at
                // the right end.
                x = j == 0 ? 0 : j * avgWidth;
                if (datasList.get(i).size() == 1) {
                    x = chartWidth;
                }
                pointD = new PointD(x, datasList.get(i).get(j));
                dataSeries.add(pointD);
            }
            splineData = new SplineData(nameList.get(i), dataSeries, colorIdList.get(i));
            // 顶点处不显示多余的数值
            splineData.setLabelVisible(false);
            // 顶点样式
            splineData.setDotStyle(XEnum.DotStyle.RING);
            dataSet.add(splineData);
        }

        // Only chartData is replaced here; the chart receives it later in update through
        // setDataSource.
        chartData = dataSet;
    }

    /**
     * setMaxVal - 设置图表状态栏最大值
     * @param maxVal 最大值
     */
    public void setMaxVal(double maxVal) {
        // A maximum of zero or below falls back to 1000, so an empty or all-zero chart still gets
        // an axis range.
        splineChart.getDataAxis().setAxisMax(maxVal <= 0 ? 1000 : maxVal);
    }

    /**
     * setInterval - 设置刻度
     * @param interval 刻度值
     */
    public void setInterval(double interval) {
        // A zero step is replaced by 200, which with the 1000 fallback maximum gives five steps.
        splineChart.getDataAxis().setAxisSteps(interval == 0 ? 200 : interval);
    }

    /**
     * getMaxValue - 获取所有折线图上最高点数值
     */
    public void getMaxValue() {
        // With no series the method returns early and leaves this.maxValue as it was.
        if (chartData == null || chartData.size() <= 0) {
            return;
        }
        // The scan starts from 0, so series holding only negative values yield a maximum of 0.
        double maxValue = 0;

        for (SplineData splineData : chartData) {
            List<PointD> dataSet = splineData.getLineDataSet();
            if (dataSet == null || dataSet.size() <= 0) {
                continue;
            }

            for (PointD value : dataSet) {
                if (value.y > maxValue) {
                    maxValue = value.y;
                }
            }
        }

        this.maxValue = maxValue;
    }

    /**
     * roundInterval - 根据最高点刻度值折算刻度间隔
     */
    public double roundInterval() {
        // Splits the ceiling of the maximum into five steps and rounds each step up to one
        // significant digit. Example: 437 gives ceil(87.4) = 88, two digits, so pow is 10 and the
        // step becomes ceil(8.8) * 10 = 90; 1234 gives 247, then ceil(2.47) * 100 = 300.
        // Single-digit steps are kept, e.g. 3 gives 1.
        double interval = Math.ceil(Math.ceil(maxValue) / DATA_AXIS_STEP_NUMBER);
        int valLen = String.valueOf((int) interval).length();
        if (valLen > 1) {
            double pow = Math.pow(10, valLen - 1);
            double temp = Math.ceil(interval / pow);
            interval = temp * pow;
        }

        return interval;
    }

    public void setPlotAreaWidth() {
        splineChart.getPlotArea().extWidth(xAxisLength * 100f);
    }

    public List<ChartTitleNode> getTitleList() {
        // The live list is returned, so callers see later additions and clears.
        return titleList;
    }

    /**
     * clear - 清空图表相关数据
     */
    public void clear() {
        nameList.clear();
        datasList.clear();
        colorIdList.clear();
        titleList.clear();
        // A fresh empty list and empty categories go to the chart so the redraw shows nothing;
        // xAxisLength and the y axis range are left as they were.
        chartData = new ArrayList<SplineData>();
        splineChart.setCategories(new ArrayList<String>());
        splineChart.setDataSource(chartData);
        this.postInvalidate();
    }

    public int getDataSetSize() {
        // Counts added series, which can differ from the drawn series until update runs.
        return datasList.size();
    }
}
