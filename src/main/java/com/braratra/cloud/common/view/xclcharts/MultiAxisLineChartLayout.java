/*
 * Draws several line series over one shared X axis, with one LineChartView per series stacked at
 * the same width inside a horizontally scrolling area. Series listed in the left or right index
 * arrays also get an axis-only view on that side and a unit label in the row above it. Callers set
 * the index arrays and X labels, add series, then call reload, which builds every view; clear
 * removes them. One stacked view, the front chart, shows the X axis and takes touch, and legend
 * taps hide or show series and move that role to the first visible one.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;

public class MultiAxisLineChartLayout extends LinearLayout implements ChartLegendLayoutListener {

	private Context context;
	private RelativeLayout unitRelativeLayout;
	private RelativeLayout axisChartRelativeLayout;
	private ChartLegendLayout chartLegendLayout;
	private HorizontalScrollView horizontalScrollView;
	private RelativeLayout innerLayout;

	/**
	 * Series indexes that get a left Y axis, outermost first: entry 0 sits against the left edge,
	 * and each entry adds one yAxisLabelWidth of left margin.
	 */
	private int[] yAxisLeftPositionIndexs;
	/**
	 * Series indexes that get a right Y axis, innermost first: the last entry sits against the
	 * right edge.
	 */
	private int[] yAxisRightPositionIndexs;
	/**
	 * Filled in array order, so each entry can be placed RIGHT_OF the one before it.
	 */
	private List<TextView> leftPositionUnitTVs = new ArrayList<TextView>();
	/**
	 * Filled in reverse array order, outermost first, so each new label can be placed LEFT_OF the
	 * one added before it.
	 */
	private List<TextView> rightPositionUnitTVs = new ArrayList<TextView>();

	/**
	 * Axis-only views, each tagged with its series index; chartLegendClick finds them by that tag
	 * rather than by position.
	 */
	private List<LineChartView> yAxisChartViews = new ArrayList<LineChartView>();
	/**
	 * One view per series, in the same order as chartEntities, so a series index is also an index
	 * here.
	 */
	private List<LineChartView> lineChartViews = new ArrayList<LineChartView>();
	
	private List<String> xAxisLabels = new ArrayList<String>();
	private List<ChartEntity> chartEntities = new ArrayList<ChartEntity>();
	/**
	 * Sized to the series count by reload; slot i holds i while series i is shown and -1 once the
	 * legend hides it.
	 */
	private int[] displayChartIndex;
	/**
	 * Number of intervals each Y range is split into when the step is computed.
	 */
	private final int DATA_AXIS_STEP_NUMBER = 5;

	/**
	 * Pixel width of one Y axis label column and of one unit label; margins and paddings are whole
	 * multiples of it.
	 */
	private int yAxisLabelWidth = 0;
	/**
	 * Index of the front chart; -1 until reload runs and again after clear.
	 */
	private int fontChartViewIndex = -1;

	public MultiAxisLineChartLayout(Context context) {
		super(context);

		initView(context);
	}

	public MultiAxisLineChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public MultiAxisLineChartLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this as the root attaches the layout's views directly to this
		// LinearLayout, so the findViewById calls below resolve against them.
		LayoutInflater.from(context).inflate(R.layout.layout_multi_axis_line_chart, this);
		unitRelativeLayout = (RelativeLayout) findViewById(R.id.multi_axis_line_chart_unit_layout);
		axisChartRelativeLayout = (RelativeLayout) findViewById(R.id.multi_axis_chart_layout);
		chartLegendLayout = (ChartLegendLayout) findViewById(R.id.multi_axis_line_chart_legend);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.multi_axis_line_chart_scrollView);
		innerLayout = (RelativeLayout) findViewById(R.id.multi_axis_line_chart_scrollView_innerLayout);

		// Registers this class as the legend listener, so legend title taps reach chartLegendClick
		// with the tapped series index.
		chartLegendLayout.hiddenTitleUnit();
		chartLegendLayout.setListener(this);
		chartLegendLayout.setEnableTitleNodeClick(true);

		yAxisLabelWidth = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_large);
	}
	
	public void setYAxisLeftPositionIndex(int[] leftIndexs){
		yAxisLeftPositionIndexs = leftIndexs;
	}
	
	public void setYAxisRightPositionIndex(int[] rightIndexs){
		yAxisRightPositionIndexs = rightIndexs;
	}
	
	/**
	 * Stores the caller's list itself, so clear later empties that same list.
	 */
	public void setXAxisLabels(List<String> labels){
		xAxisLabels = labels;
	}

	public void addLineChart(String name, List<Double> dataSet, int colorId, double yAxisMin, double yAxisMax, String unit) {
		ChartEntity chartEntity = new ChartEntity();
		chartEntity.setName(name);
		chartEntity.setDataSet(dataSet);
		chartEntity.setColorId(colorId);
		chartEntity.setyAxisMin(yAxisMin);
		chartEntity.setyAxisMax(yAxisMax);
		chartEntity.setUnit(unit);
		chartEntities.add(chartEntity);
	}
	
	/**
	 * Views are only built here, and nothing is drawn unless at least one series was added. Widths
	 * come from getChartViewWidth, so this must run after the view has been laid out.
	 */
	public void reload(){
		int chartCount = chartEntities.size();
		if(checkChartNumber()){
			// Drawn before the loop because drawYAxisChartView reads yAxisRightPositionIndexs and
			// the unit labels reference each other's generated ids.
			drawUnitLayout();
			
			fontChartViewIndex = 0;
			displayChartIndex = new int[chartCount];
			int chartViewWidth = getChartViewWidth();
			float padding = CommonUtil.getResourceDimension(context, R.dimen.line_chart_title);
			List<String> chartTitleNames = new ArrayList<String>();
			List<Integer> chartTitleColorIds = new ArrayList<Integer>();
			for (int i = 0; i < chartCount; i++) {
				ChartEntity chartEntity = chartEntities.get(i);
				chartTitleNames.add(chartEntity.getName());
				chartTitleColorIds.add(chartEntity.getColorId());
				
				Double[] yAxisParams = getYAxisParam(chartEntity);
				
				// Each series gets its own view holding a single LineData, so series can be
				// hidden, reordered and given their own Y scale independently.
				LinkedList<LineData> chartLineData = new LinkedList<LineData>();
				LineChartView lineChartView = new LineChartView(context);
				lineChartView.setTag(i);
				
				lineChartView.showDyLine();
				lineChartView.setChartPadding(padding, 0, padding, 0);
				lineChartView.setLables(xAxisLabels);
				// The stacked views hide their own Y axis; the scale is shown instead by the
				// separate axis-only views built in drawYAxisChartView.
				lineChartView.setYAxisDisplay(false);
				LineData lineData = lineChartView.addDataSet(chartEntity.getName(), chartEntity.getDataSet(), chartEntity.getColorId());
				chartLineData.add(lineData);
				lineChartView.setYAxis(yAxisParams[0], yAxisParams[1], yAxisParams[2].doubleValue());
				lineChartView.setDataSource(chartLineData);
				lineChartView.setEnableOnTouchEvent(false);
				lineChartView.setHorizontalLinesDisplay(false);
				// Touch starts off on every view and is turned on below only for the front chart,
				// so the overlapping views do not all react.
				lineChartView.setLayerType(View.LAYER_TYPE_NONE, null);
				
				// A series listed at position j of an index array gets its axis drawn at slot j on
				// that side; a series listed on both sides gets both.
				if(yAxisLeftPositionIndexs != null){
					for (int j = 0; j < yAxisLeftPositionIndexs.length; j++) {
						int yAxisLeftIndex = yAxisLeftPositionIndexs[j];
						if(yAxisLeftIndex == i){
							drawYAxisChartView(ChartYAxisPosition.Left, i, j);
							break;
						}
					}
				}
				
				if(yAxisRightPositionIndexs != null){
					for (int j = 0; j < yAxisRightPositionIndexs.length; j++) {
						int yAxisRightIndex = yAxisRightPositionIndexs[j];
						if(yAxisRightIndex == i){
							drawYAxisChartView(ChartYAxisPosition.Right, i, j);
							break;
						}
					}
				}
				
				// Only the front chart, index 0 here, draws the X axis and grid lines, so the
				// overlapping views do not repeat them.
				if (i == fontChartViewIndex) {
					lineChartView.setXAxisDisplay(true);
					lineChartView.setHorizontalLinesDisplay(true);
				} else {
					lineChartView.setXAxisDisplay(false);
				}

				// All series views share one width and sit at the same spot in the RelativeLayout,
				// so they overlap exactly and line up point for point.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(chartViewWidth, LayoutParams.MATCH_PARENT);
				innerLayout.addView(lineChartView, layoutParams);
				lineChartViews.add(lineChartView);
				displayChartIndex[i] = i;
			}

			// The view added first would otherwise lie beneath the later ones; bringing it to the
			// front lets it receive touch and show its X axis on top.
			innerLayout.bringChildToFront(lineChartViews.get(fontChartViewIndex));
			lineChartViews.get(fontChartViewIndex).setEnableOnTouchEvent(true);
			chartLegendLayout.setTitleDataSet(chartTitleNames, chartTitleColorIds);
		}
	}
	
	/**
	 * Returns true only when series exist. If either index array is set, it also sets the scroll
	 * view's side margins to make room for the axes. A side with no array still gets one label
	 * width: with left {0, 2}, right null and a 30 px label width, the margins are 60 px and 30
	 * px.
	 */
	private boolean checkChartNumber(){
		boolean result = false;
		int chartCount = chartEntities.size();
		if(chartCount > 0){
			if(yAxisLeftPositionIndexs != null || yAxisRightPositionIndexs != null){
				int leftMargin = yAxisLabelWidth;
				int rightMargin = yAxisLabelWidth;
				if(yAxisLeftPositionIndexs != null){
					leftMargin = yAxisLeftPositionIndexs.length * yAxisLabelWidth;
				}
				
				if(yAxisRightPositionIndexs != null){
					rightMargin = yAxisRightPositionIndexs.length * yAxisLabelWidth;
				}
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalScrollView.getLayoutParams();
				layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
				horizontalScrollView.setLayoutParams(layoutParams);
			}
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Builds the scale-only view for one series. Its paddings push the labels into slot
	 * yAxisChartViewIndex on that side. On the left, slot 0 ends one label width in and slot 1 two
	 * widths in. On the right, with two right axes, slot 0 gets 60 px of right padding and slot 1
	 * gets 30 px (at a 30 px label width), which matches the unit label order.
	 */
	private void drawYAxisChartView(ChartYAxisPosition position, int chartEntityIndex, int yAxisChartViewIndex){
		ChartEntity chartEntity = chartEntities.get(chartEntityIndex);
		Double[] yAxisParams = getYAxisParam(chartEntity);
		
		LineChartView yAxisChartView = new LineChartView(context);
		yAxisChartView.setTag(chartEntityIndex);
		yAxisChartView.setYAxisDisplay(true);
		yAxisChartView.setYAxisLineDisplay(false);
		yAxisChartView.setYAxisTickMarkDisplay(false);
		yAxisChartView.setHorizontalLinesDisplay(false);
		yAxisChartView.setYAxis(yAxisParams[0], yAxisParams[1], yAxisParams[2].doubleValue());
		yAxisChartView.setXAxisDisplay(false);
		yAxisChartView.setYAxisPosition(position);
		// The axis labels take the series colour, so each scale can be told apart among the
		// overlapping lines.
		yAxisChartView.setYAxisLabelColor(CommonUtil.getResourceColor(context, chartEntity.getColorId()));
		
		if(position == ChartYAxisPosition.Left){
			yAxisChartView.setChartPadding(yAxisLabelWidth * (yAxisChartViewIndex + 1) , 0, yAxisLabelWidth, 0);
		} else {
			int rightYAxisChartCount = yAxisRightPositionIndexs.length;
			yAxisChartView.setChartPadding(yAxisLabelWidth, 0, yAxisLabelWidth * (rightYAxisChartCount - yAxisChartViewIndex), 0);
		}
		
		// The axis-only view still needs a data source to render its axis, so it gets a blank
		// placeholder series.
		setYAxisDataSource(yAxisChartView);

		RelativeLayout.LayoutParams yAxisChartLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Axis views fill the whole chart area outside the scroll view, so their labels stay fixed
		// while the series scroll horizontally.
		axisChartRelativeLayout.addView(yAxisChartView, yAxisChartLayoutParams);
		yAxisChartViews.add(yAxisChartView);
	}
	
	/**
	 * Lays out the unit row from both edges inward. Left labels go left to right in array order.
	 * Right labels go from the last array entry at the right edge leftward. For i = len-2 the
	 * anchor is rightPositionUnitTVs.get(0), the label just added for i = len-1.
	 */
	private void drawUnitLayout() {
		if (yAxisLeftPositionIndexs != null && yAxisLeftPositionIndexs.length > 0) {
			for (int i = 0; i < yAxisLeftPositionIndexs.length; i++) {
				TextView unitTextView = createUnitTextView(yAxisLeftPositionIndexs[i]);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(yAxisLabelWidth, ViewGroup.LayoutParams.MATCH_PARENT);

				if (i == 0) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else {
					layoutParams.addRule(RelativeLayout.RIGHT_OF, leftPositionUnitTVs.get(i - 1).getId());
				}
				unitRelativeLayout.addView(unitTextView, layoutParams);
				leftPositionUnitTVs.add(unitTextView);
			}
		}
		
		if (yAxisRightPositionIndexs != null && yAxisRightPositionIndexs.length > 0) {
			int rightUnitLength = yAxisRightPositionIndexs.length;
			for (int i = (rightUnitLength - 1); i >= 0; i--) {
				TextView unitTextView = createUnitTextView(yAxisRightPositionIndexs[i]);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(yAxisLabelWidth, ViewGroup.LayoutParams.MATCH_PARENT);

				if (i == (rightUnitLength - 1)) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					layoutParams.addRule(RelativeLayout.LEFT_OF, rightPositionUnitTVs.get(rightUnitLength - i - 2).getId());
				}
				unitRelativeLayout.addView(unitTextView, layoutParams);
				rightPositionUnitTVs.add(unitTextView);
			}
		}
	}
	
	private TextView createUnitTextView(int chartEntityIndex) {
		// A generated id is needed because RIGHT_OF and LEFT_OF rules refer to sibling views by
		// id.
		int displayUnitTextViewId = CommonUtil.generateViewId();
		
		ChartEntity chartEntity = chartEntities.get(chartEntityIndex);
		TextView textView = new TextView(context);
		textView.setId(displayUnitTextViewId);
		textView.setText(chartEntity.getUnit());
		textView.setTextColor(CommonUtil.getResourceColor(context, chartEntity.getColorId()));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_mini));
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		return textView;
	}
	
	@Override
	public void chartLegendClick(int chartEntityIndex, String chartEntityName, boolean currentSelectedStatus) {
		LineChartView currentChartView = lineChartViews.get(chartEntityIndex);
		
		if (currentSelectedStatus) {
			currentChartView.hideDyLine();
			displayChartIndex[chartEntityIndex] = -1;
			
			if (fontChartViewIndex == chartEntityIndex) {
				currentChartView.setXAxisDisplay(false);
				
				// If every series is now hidden, getFontDisplayChartIndex returns -1 and
				// fontChartViewIndex keeps pointing at the hidden view until another series is
				// shown.
				if (displayChartIndex.length > 0) {
					int displayIndex = getFontDisplayChartIndex();
					if (displayIndex != -1) {
						innerLayout.bringChildToFront(lineChartViews.get(displayIndex));
						lineChartViews.get(displayIndex).setXAxisDisplay(true);
						lineChartViews.get(displayIndex).showDyLine();
						changeOnTouchEvent(displayIndex);
						
						fontChartViewIndex = displayIndex;
					}
				}
			}
		} else {
			int displayIndex = getFontDisplayChartIndex();
			if (displayIndex == -1) {
				currentChartView.setXAxisDisplay(true);
				lineChartViews.get(chartEntityIndex).showDyLine();
				changeOnTouchEvent(chartEntityIndex);
				
				fontChartViewIndex = chartEntityIndex;
			}
			
			displayChartIndex[chartEntityIndex] = chartEntityIndex;
		}
		
		// At most one axis view carries this series tag, so the loop stops at the first match;
		// series without an axis view have none.
		for (int i = 0; i < yAxisChartViews.size(); i++) {
			LineChartView yAxisChartView = yAxisChartViews.get(i);
			int index = (Integer)yAxisChartView.getTag();
			if(index == chartEntityIndex){
				yAxisChartView.setYAxisDisplay(!currentSelectedStatus);
				yAxisChartView.postInvalidate();
				break;
			}
		}
		
		currentChartView.changeShowLine(0, chartEntityName, currentSelectedStatus ? false : true);
		
		chartLegendLayout.changeSelect(chartEntityIndex);
	}
	
	/**
	 * Leaves touch enabled on exactly one stacked view, so only the front chart reacts to
	 * gestures.
	 */
	private void changeOnTouchEvent(int chartEntityIndex) {
		for (int i = 0; i < lineChartViews.size(); i++) {
			if (i == chartEntityIndex) {
				lineChartViews.get(i).setEnableOnTouchEvent(true);
			} else {
				lineChartViews.get(i).setEnableOnTouchEvent(false);
			}
		}
	}
	
	/**
	 * Returns the lowest series index still shown, or -1 when all are hidden or when reload has
	 * left the array empty.
	 */
	private int getFontDisplayChartIndex() {
		int index = -1;
		
		for (int i = 0; i < displayChartIndex.length; i++) {
			if (displayChartIndex[i] != -1) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	private void setYAxisDataSource(LineChartView yAxisChartView) {
		List<String> yAxisChartLabels = new ArrayList<String>();
		yAxisChartLabels.add("");
		
		List<Double> yAxisChartValues = new ArrayList<Double>();
		yAxisChartValues.add(0D);
		
		LinkedList<LineData> yAxisChartLineDatas = new LinkedList<LineData>();
		yAxisChartLineDatas.add(yAxisChartView.addDataSet("", yAxisChartValues, R.color.transparent));
		yAxisChartView.setLables(yAxisChartLabels);
		yAxisChartView.setDataSource(yAxisChartLineDatas);
	}
	
	/**
	 * Uses whichever is larger, the space left after the axis columns or one fixed spacing per X
	 * label. For example, 12 labels at 40 px give 480; a 720 px width with three 30 px axis
	 * columns leaves 630, so 630 is used. With 24 labels, 960 is used and the scroll view scrolls.
	 * getWidth() is 0 before layout.
	 */
	private int getChartViewWidth() {
		int xAxisWidth = (int) (xAxisLabels.size() * CommonUtil.getResourceDimension(context, R.dimen.circle_two_margin));
		
		int innerLayoutWidth = getWidth();
		if(yAxisLeftPositionIndexs != null && yAxisLeftPositionIndexs.length > 0){
			innerLayoutWidth -= yAxisLeftPositionIndexs.length * yAxisLabelWidth;
		}
		
		if(yAxisRightPositionIndexs != null && yAxisRightPositionIndexs.length > 0){
			innerLayoutWidth -= yAxisRightPositionIndexs.length * yAxisLabelWidth;
		}
		
		int result = innerLayoutWidth;
		if (xAxisWidth >= innerLayoutWidth) {
			result = xAxisWidth;
		}

		return result;
	}
	
	/**
	 * Returns {min, max, step} for one series. Normally the configured range is cut into five
	 * steps: 0..100 gives a step of 20. The data maximum starts at 0, so all-negative data never
	 * widens the range.
	 */
	private Double[] getYAxisParam(ChartEntity chartEntity) {
		double yAxisMin = chartEntity.getyAxisMin();
		double yAxisMax = chartEntity.getyAxisMax();
		double yAxisStep = (yAxisMax - yAxisMin) / DATA_AXIS_STEP_NUMBER;
		double dataMaxValue = 0;

		List<Double> datas = chartEntity.getDataSet();
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				double data = datas.get(i);
				if (dataMaxValue < data) {
					dataMaxValue = data;
				}
			}
		}
		
		// When the data exceeds the configured maximum, the step is rounded up to one leading
		// digit. For data max 137: 137/5 = 27.4, ceil 28, two digits, so ceil(2.8)*10 = 30, and
		// the new max is 150. A negative min is scaled by the same factor: -20 * 150/100 = -30.
		if (dataMaxValue > yAxisMax) {
			yAxisStep = Math.ceil(Math.ceil(dataMaxValue) / DATA_AXIS_STEP_NUMBER);
			int valLen = String.valueOf((int) yAxisStep).length();
			if(valLen > 1){
				double pow = Math.pow(10, valLen - 1);
				double temp = Math.ceil(yAxisStep / pow);
				yAxisStep = temp * pow;
			}
			double last = DATA_AXIS_STEP_NUMBER * yAxisStep;
			dataMaxValue = last;
			yAxisMax = dataMaxValue;
			
			if (yAxisMin < 0 && chartEntity.getyAxisMax() > 0) {
				yAxisMin *= (yAxisMax / chartEntity.getyAxisMax());
			}
		}
		
		return new Double[] {yAxisMin, yAxisMax, yAxisStep};
	}
	
	/**
	 * Removes every built view and series so that reload can start again. It does not reset the
	 * axis index arrays. Because the labels list is the caller's own, that list is emptied too.
	 */
	public void clear(){
		fontChartViewIndex = -1;
		
		yAxisChartViews.clear();
		lineChartViews.clear();
		xAxisLabels.clear();
		chartEntities.clear();
		leftPositionUnitTVs.clear();
		rightPositionUnitTVs.clear();
		
		unitRelativeLayout.removeAllViews();
		axisChartRelativeLayout.removeAllViews();
		innerLayout.removeAllViews();
		chartLegendLayout.clear();
	}
}
